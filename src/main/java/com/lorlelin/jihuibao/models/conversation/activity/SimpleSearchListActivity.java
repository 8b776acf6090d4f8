/*
 * Base for search screens that filter rows already in memory. Subclasses supply the adapter and
 * the filtering, and every way out of the screen goes through close().
 */
package com.lorlelin.jihuibao.models.conversation.activity;

import android.os.Bundle;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lorlelin.jihuibao.R;
import com.lorlelin.jihuibao.models.baseSurface.activity.BaseSlideFinishActivity;
import com.lorlelin.jihuibao.widget.SimpleSearchView;

/**
 * A search screen over rows already loaded (activity_simple_search_list): the box filters them as
 * the user types, back and cancel close the screen with the result code closeResult.
 */
public abstract class SimpleSearchListActivity extends BaseSlideFinishActivity implements AdapterView.OnItemClickListener {

    protected TextView emptyTv;
    /**
     * Result code reported by every way of leaving. Subclasses set it in initDatas to change it.
     */
    protected int closeResult = RESULT_CANCELED;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initDatas runs before initViews, so intent values and closeResult are set before
        // adapter() is called and before any search.
        initDatas();
        initViews();
    }

    /** The adapter of the result list. */
    protected abstract ListAdapter adapter();

    /** Shows the rows matching the key. */
    protected abstract void doSearch(String key);

    @Override
    protected void initViews() {
        hideTitleView(true);
        addContentView(R.layout.activity_simple_search_list);
        SimpleSearchView searchView = (SimpleSearchView) findViewById(R.id.simple_search_view);
        ListView listView = (ListView) findViewById(R.id.simple_search_listview);
        emptyTv = (TextView) findViewById(R.id.simple_search_emptyTv);
        searchView.setHint(getString(R.string.search));
        // adapter() is called once here. Subclasses keep the instance it returns and refresh it
        // from doSearch.
        listView.setAdapter(adapter());
        listView.setOnItemClickListener(this);
        searchView.setOnSimpleSearchListener(this, new SimpleSearchView.OnSimpleSearchListener() {
            @Override
            public void search(String key) {
                doSearch(key);
            }

            @Override
            public void back() {
                close();
            }

            @Override
            public void cancle() {
                close();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // doSearch runs on every text change as well as on an explicit search, so it must
                // give the same rows for a repeated key.
                doSearch(s.toString());
            }
        });
    }

    private void close() {
        hideKeyBoard(this);
        setResult(closeResult);
        finish();
        // Leaves with no enter animation and animation_2 as this screen's exit.
        overridePendingTransition(0, R.anim.animation_2);
    }

    @Override
    public void onBackPressed() {
        // The back key takes the same path as back and cancel in the search box, so it reports the
        // same result code.
        close();
    }
}
