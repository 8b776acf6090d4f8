/*
 * Entry screen for search, with a category selector, recent searches and a hot-search grid.
 * onCreate reads the prefilled text and category from the intent and wires the title view. That
 * view's search callback picks the target screen by category, records the term in the history, and
 * starts the target for result code 1. The history is a JSON list stored in SharedPreferences
 * "JHB" under "history": initView loads it and builds one clickable row per entry, and the clear
 * button empties both the rows and the stored list. getHotSearch posts a request and fills the
 * grid. Both history rows and grid items open NewSearchListActivity with just a keyword.
 */
package com.lorlelin.jihuibao.models.home.activity.search;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lorlelin.jihuibao.R;
import com.lorlelin.jihuibao.http.okhttp.OkPostListener;
import com.lorlelin.jihuibao.http.okhttp.OkResponse;
import com.lorlelin.jihuibao.models.baseSurface.activity.BaseSlideFinishActivity;
import com.lorlelin.jihuibao.models.common.Constants;
import com.lorlelin.jihuibao.models.common.MethodName;
import com.lorlelin.jihuibao.models.common.OnDelayClickListener;
import com.lorlelin.jihuibao.models.home.adapter.GridViewAdapter;
import com.lorlelin.jihuibao.models.home.bean.HotSearchBean;
import com.lorlelin.jihuibao.utils.NavigationbarUtil;
import com.lorlelin.jihuibao.widget.MyGridView;
import com.lorlelin.jihuibao.widget.SimpleSearchView;
import com.lorlelin.jihuibao.widget.switchbutton.SearchCategoryView;
import com.lorlelin.jihuibao.widget.switchbutton.SearchTitleView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseSlideFinishActivity implements View.OnClickListener, Serializable, AdapterView.OnItemClickListener {


    private LinearLayout layoutHis, layoutHisAll, layoutSXH, layoutYB, layoutCom, layoutDY, layoutLY, layoutYH;
    private TextView tvClear;
    private SharedPreferences sp;
    /**
     * Recent terms, newest first; addLocal keeps it at four or fewer.
     */
    private List<String> his = new ArrayList<>();
    private Gson gson = new Gson();
    private SimpleSearchView simpleSearchView;
    /**
     * May be null when the caller sent no "Category" extra; it is passed straight to the title
     * view.
     */
    private String category;
    private Intent intent;
    private MyGridView grHotSearch;
    private List<HotSearchBean> bean = new ArrayList<>();
    private String content = "";


    private SearchTitleView search_title_view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NavigationbarUtil.setBarColor(this, R.color.white);
        setContentView(R.layout.activity_search);

        sp = getSharedPreferences("JHB", Context.MODE_PRIVATE);
        category = getIntent().getStringExtra("Category");
        content = getIntent().getStringExtra("content");
        mFromPhoneMeetting = getIntent().getBooleanExtra("FromPhoneMeetting", false);
        ISFROMDIAOYANLUYANACTIVITY = getIntent().getBooleanExtra("ISFROMDIAOYANLUYANACTIVITY", false);
        search_title_view = (SearchTitleView) findViewById(R.id.search_title_view);
        // Prefilled text wins over the hint; a null or empty extra shows the hint.
        if (content != null && !content.equals("")) {
            search_title_view.setText(content);
        } else {
            search_title_view.setHint(getString(R.string.search));
        }
        search_title_view.setOnSearchTitleListener(SearchActivity.this, new SearchTitleView.OnSearchTitleListener() {
            @Override
            public void search(String text) {
                // "全部" sends the term to the combined result list; any other category goes to the
                // single-list screen with that category as "type".
                if (search_title_view.getSearchCategory().equals("全部")) {
                    intent = new Intent(SearchActivity.this, NewSearchListActivity.class);
                    intent.putExtra("keyword", text);
                    intent.putExtra("content", text);
                } else {
                    intent = new Intent(SearchActivity.this, NewSearchResultSingleListActivity.class);
                    intent.putExtra("keyword", text);
                    intent.putExtra("content", text);
                    intent.putExtra("type", search_title_view.getSearchCategory());
                }
                // addLocal runs before saveData so the stored list already holds the new term;
                // request code 1 is what onActivityResult checks.
                addLocal(text);
                saveData();
                startActivityForResult(intent, 1);
                overridePendingTransition(R.anim.anim_right2left_in, 0);
            }

            @Override
            public void cancle() {
                finish();
            }

            @Override
            public void back() {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void selectCategory() {
                // The popup is built once and reused; picking a category writes it to the title
                // view and closes the popup.
                if (mCategoryPopupWindown == null){
                    SearchCategoryView view = new SearchCategoryView(THIS);
                    view.setOnSearchCategoryViewItemClickListener(new SearchCategoryView.OnSearchCategoryViewItemClickListener() {
                        @Override
                        public void onSearchCategoryViewItemClick(String category) {
                            search_title_view.setSearchCategory(category);
                            if (mCategoryPopupWindown != null){
                                mCategoryPopupWindown.dismiss();
                            }
                        }
                    });
                    mCategoryPopupWindown = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
                    mCategoryPopupWindown.setOutsideTouchable(true);
                    // An empty ColorDrawable background together with outside-touchable lets a tap
                    // outside close the popup.
                    mCategoryPopupWindown.setBackgroundDrawable(new ColorDrawable());
                    mCategoryPopupWindown.setFocusable(true);


                }
                mCategoryPopupWindown.showAsDropDown(search_title_view);
            }
        });

        initView();

        // Applied before the two flags below, so either flag overrides the intent's category; if
        // both are set, the video category set last wins.
        setSearchCategory(category);
        getHotSearch();
        if (mFromPhoneMeetting){
            search_title_view.setSearchCategory(getString(R.string.phone_meeting));
        }
        if (ISFROMDIAOYANLUYANACTIVITY){
            search_title_view.setSearchCategory(getString(R.string.shipingdiaoyan));
        }

    }

    private void setSearchCategory(String category) {
        search_title_view.setSearchCategory(category);
    }

    private void getHotSearch() {
        // requestBean, EncryptType and doPost are inherited from the base activity; hot search
        // sends no parameters.
        requestBean.setDeviceId(Constants.deviceId);
        requestBean.setIsEncrypt(EncryptType);
        requestBean.setParameters(null);
        requestBean.setUserId(Constants.USER_ID);
        requestBean.setToken(Constants.TOEKN);
        doPost(requestBean, new OkPostListener() {
            @Override
            public void onSuccess(OkResponse returnObject) {
                // The response data is a JSON array string; it replaces bean, so onItemClick
                // positions match the grid. An empty list leaves the grid with no adapter.
                bean = gson.fromJson((String) returnObject.getData(), new TypeToken<List<HotSearchBean>>() {
                }.getType());
                if (bean.size() > 0) {
                    GridViewAdapter adapter = new GridViewAdapter(SearchActivity.this, bean);
                    grHotSearch.setAdapter(adapter);

                }
            }

            @Override
            public void onError(OkResponse returnObject) {
                // State -1 shows the server's message; any other error state goes to del401State.
                if (returnObject.getState() != -1) {
                    del401State(returnObject.getState());
                } else {
                    showToast(returnObject.getMsg());
                }
            }
        }, MethodName.Search_GetHotSearch);
    }

    protected boolean ISFROMDIAOYANLUYANACTIVITY;
    protected boolean mFromPhoneMeetting;

    private PopupWindow mCategoryPopupWindown;

    @Override
    protected void initViews() {

    }

    @Override
    protected void initDatas() {

    }

    private void initView() {
        layoutHis = (LinearLayout) findViewById(R.id.layoutHis);
        tvClear = (TextView) findViewById(R.id.tvClear);
        tvClear.setOnClickListener(this);
        layoutHisAll = (LinearLayout) findViewById(R.id.layoutHisAll);


        // Loads his before the loop below reads its size and entries.
        getData();
        if (his.size() > 0) {
            layoutHisAll.setVisibility(View.VISIBLE);
            for (int i = 0; i < his.size(); i++) {
                View view = getLayoutInflater().inflate(R.layout.item_search_history, null);
                LinearLayout layout = (LinearLayout) view.findViewById(R.id.layoutHistosy);
                final TextView tvHistosy = (TextView) view.findViewById(R.id.tvHistosy);
                tvHistosy.setText(his.get(i));
                // History rows pass only the keyword, with no type or content, and use
                // startActivity, so result code 2 from them is not handled here.
                layout.setOnClickListener(new OnDelayClickListener() {
                    @Override
                    protected void onDelayClick(View v) {
                        Intent intent = new Intent(SearchActivity.this, NewSearchListActivity.class);
                        intent.putExtra("keyword", tvHistosy.getText().toString());
                        startActivity(intent);
                        overridePendingTransition(R.anim.anim_right2left_in, 0);
                    }
                });
                layoutHis.addView(view);

            }
        }
        // Looked up in initView, which onCreate calls before getHotSearch, so the grid exists when
        // the response arrives.
        grHotSearch = (MyGridView) findViewById(R.id.grHotSearch);
        grHotSearch.setOnItemClickListener(this);

    }

    @Override
    public void onClick(View arg0) {
        switch (arg0.getId()) {
            case R.id.tvClear:
                layoutHis.removeAllViews();
                layoutHisAll.setVisibility(View.GONE);
                // The empty list is saved at once, so the cleared history stays cleared on the
                // next visit.
                his = new ArrayList<>();
                saveData();
                break;
        }

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 2 from the screen started by a search closes this screen as well, returning
        // straight to the caller.
        if (requestCode == 1 && resultCode == 2) {

            finish();
        }
    }

    private void getData() {
        // The default is an empty JSON array, so the first run yields an empty list instead of
        // null.
        his = gson.fromJson(sp.getString("history", gson.toJson(new ArrayList<String>())), new TypeToken<List<String>>() {
        }.getType());
    }

    private void saveData() {
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("history", gson.toJson(his));
        // commit writes at once and blocks until stored, before the next screen starts.
        editor.commit();
    }


    // Moves the text to the front of the history, keeping at most four entries
    private void addLocal(String text) {
        // Blank or whitespace-only terms are not recorded, though the search still starts. E.g.
        // with [a,b,c,d], "e" drops d and gives [e,a,b,c]; "c" is removed first, giving [c,a,b,d].
        if (!text.trim().equals("")) {
            for (int i = 0; i < his.size(); i++) {
                if (text.equals(his.get(i))) {
                    his.remove(i);
                }
            }

            if (his.size() == 4) {
                his.remove(3);
            }
            his.add(0, text);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, NewSearchListActivity.class);
        // Uses the list from the last hot-search response, the same one the grid's adapter shows.
        intent.putExtra("keyword", bean.get(position).getWord());
        startActivity(intent);
        overridePendingTransition(R.anim.anim_right2left_in, 0);

    }

}
