package com.lorlelin.jihuibao.models.conversation.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.lorlelin.jihuibao.R;
import com.lorlelin.jihuibao.models.baseSurface.activity.BaseSlideFinishActivity;
import com.lorlelin.jihuibao.models.common.TempDates;
import com.lorlelin.jihuibao.models.conversation.adapter.UserListSeclectSearchAdapter;
import com.lorlelin.jihuibao.models.conversation.bean.GroupBean;
import com.lorlelin.jihuibao.models.user.activity.UserActivity;
import com.lorlelin.jihuibao.widget.SimpleSearchView;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索群成员
 * Searches the rows UserListSelectActivity put in TempDates.tempSelects by name. In ADD and
 * REMOVE mode a tap toggles the row's selection (the beans are the caller's own, so the caller
 * sees the change when it comes back); in NOMAL mode a tap opens the member's profile.
 */
public class UserListSelectSearchActivity extends BaseSlideFinishActivity implements AdapterView.OnItemClickListener {

    private SimpleSearchView searchView;
    private ListView listView;
    private TextView emptyTv;
    private UserListSeclectSearchAdapter adapter;
    private List<GroupBean> results = new ArrayList<>();
    private int type = UserListSelectActivity.NOMAL;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initDatas();
        initViews();
    }

    @Override
    protected void initDatas() {
        type = getIntent().getIntExtra(UserListSelectActivity.INTENT_USETLIST_TYPE, UserListSelectActivity.NOMAL);
    }

    @Override
    protected void initViews() {
        hideTitleView(true);
        addContentView(R.layout.activity_simple_search_list);
        searchView = (SimpleSearchView) findViewById(R.id.simple_search_view);
        listView = (ListView) findViewById(R.id.simple_search_listview);
        emptyTv = (TextView) findViewById(R.id.simple_search_emptyTv);
        searchView.setHint(getString(R.string.search));
        adapter = new UserListSeclectSearchAdapter(THIS, results);
        listView.setAdapter(adapter);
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
                doSearch(s.toString());
            }
        });
    }

    private void doSearch(String key) {
        results = new ArrayList<>();
        String text = key.trim();
        if (!TextUtils.isEmpty(text) && TempDates.tempSelects != null) {
            for (GroupBean bean : TempDates.tempSelects) {
                if (bean.getUserName() != null && bean.getUserName().contains(text)) {
                    results.add(bean);
                }
            }
        }
        emptyTv.setVisibility(!TextUtils.isEmpty(text) && results.isEmpty() ? View.VISIBLE : View.GONE);
        adapter.refresh(results);
    }

    private void close() {
        hideKeyBoard(this);
        setResult(RESULT_OK);
        finish();
        overridePendingTransition(0, R.anim.animation_2);
    }

    @Override
    public void onBackPressed() {
        close();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position >= results.size()) {
            return;
        }
        GroupBean bean = results.get(position);
        if (type == UserListSelectActivity.ADD || type == UserListSelectActivity.REMOVE) {
            bean.setSelect(!bean.isSelect());
            adapter.notifyDataSetChanged();
        } else {
            Intent intent = new Intent(THIS, UserActivity.class);
            intent.putExtra("userId", bean.getUserId());
            startActivity(intent);
        }
    }
}
