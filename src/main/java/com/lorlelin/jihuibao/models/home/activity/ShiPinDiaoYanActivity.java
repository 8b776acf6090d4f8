/*
 * Shows a paged list of roadshow and survey entries, loaded from the server 20 at a time into a
 * shared list that the adapter renders. On create, views are bound and cached entries are read;
 * when online, the first page is then requested. A pull-to-refresh on either the list or the outer
 * layout restarts at page 1, and loading more moves to the next page. Each response clears the
 * list for page 1, then appends the batch and switches between the list, empty and offline views.
 * It also caches a non-empty list. Tapping an item opens a roadshow or survey target chosen by its
 * activity type.
 */
package com.lorlelin.jihuibao.models.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;

import com.lorlelin.jihuibao.R;
import com.lorlelin.jihuibao.http.okhttp.OkPostListener;
import com.lorlelin.jihuibao.http.okhttp.OkResponse;
import com.lorlelin.jihuibao.models.baseSurface.activity.BaseRelativeRecommandActivity;
import com.lorlelin.jihuibao.models.baseSurface.activity.HttpBaseActivity;
import com.lorlelin.jihuibao.models.common.Constants;
import com.lorlelin.jihuibao.models.common.MethodName;
import com.lorlelin.jihuibao.models.common.MyApplication;
import com.lorlelin.jihuibao.models.common.OnDelayItemClickListener;
import com.lorlelin.jihuibao.models.home.activity.search.SearchActivity;
import com.lorlelin.jihuibao.models.home.adapter.ZiXunTwoTypeAdapter;
import com.lorlelin.jihuibao.models.home.bean.JiGouJiaoLiuFragmentBean;
import com.lorlelin.jihuibao.utils.NavigationbarUtil;
import com.lorlelin.jihuibao.widget.ptr.MyPtrLayout;
import com.lorlelin.jihuibao.widget.ptr.MyPtrListView;
import com.lorlelin.jihuibao.widget.ptr.interfaces.PtrPullListener;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShiPinDiaoYanActivity  extends BaseRelativeRecommandActivity {

    /**
     * 1-based page index sent as PageIndex. onLoading increments it before the request, and
     * onError steps it back when above 1, so a failed next-page request is retried with the same
     * index.
     */
    private int page = 1;
    /**
     * Shared entry list: the response callbacks clear and append to it, and the item click
     * listener reads entries from it by list position.
     */
    List<JiGouJiaoLiuFragmentBean.DataAdInfo> list = new ArrayList<>();
    protected LinearLayout mNoActivity;
    protected LinearLayout mNoInteenet;
    protected Button mReTry_btn;
    protected ZiXunTwoTypeAdapter mAdapter;
    protected MyPtrListView mLv;
    protected MyPtrLayout mMyPtrLayout;
    private boolean isrefreash = false;//下拉刷新判断
    private boolean isFirstVisible = true;//是否第一次展示界面
    /**
     * Set when the outer MyPtrLayout starts a refresh; the next onSuccess or onError calls its
     * refreshComplete, re-enables it and clears the flag.
     */
    private boolean isNocontent = false;

    @Override
    protected void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NavigationbarUtil.setBarColor(this,R.color.df3031);
        addContentView(R.layout.fragment_jigoujiaoliu);
        // initView must run before initData and initEvents, because both dereference the view
        // fields it assigns.
        initView();
        initData();
        initEvents();
    }

    private void initEvents () {
        mLv.setOnItemClickListener(onDelayItemClickListener);

        mLv.setPullListener(new PtrPullListener() {
            @Override
            public void onRefresh () {
                // Blocks item clicks and pulls on the list during a refresh. onSuccess and onError
                // set it back to enabled.
                mLv.setEnabled(false);
                isrefreash = true;
                // A refresh restarts at page 1 and sets isrefreash, so the response replaces the
                // list instead of appending to it.
                page = 1;
                loadDatas();
            }

            @Override
            public void onLoading () {
                // The page is advanced before the request is sent; if page 3 fails, onError brings
                // it back to 2.
                page++;
                isrefreash = false;
                loadDatas();

            }
        });

        mReTry_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick (View view) {
                // Retry sends a request only when connected, and it reuses the current page value.
                if (isNetworkConnected()) {

                    loadDatas();
                } else {
                    showToast(getString(R.string.network_suck_please_try_again_later));
                }
            }
        });
        mMyPtrLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // The outer layout stays disabled while the request runs; isNocontent tells
                // whichever callback fires to finish its refresh and enable it again.
                mMyPtrLayout.setEnabled(false);
                isNocontent =true;
                page = 1;
                loadDatas();

            }
        });
    }

    private void initData() {
        mLv.hideFootView();//页面初始化隐藏footView
        mAdapter = new ZiXunTwoTypeAdapter(MyApplication.getContext(), list);
        mLv.setAdapter(mAdapter);
        // Replaces list with the entries cached under this activity's key, read as a list of
        // DataAdInfo through the TypeToken.
        list = mCachManager.getCache("ShiPinDiaoYanActivity", list, new TypeToken<List<JiGouJiaoLiuFragmentBean.DataAdInfo>>() {
        }.getType());
        boolean isDue = mCachManager.getIsDue("ShiPinDiaoYanActivity");
        // The adapter is notified about cached entries only when the cache is non-empty and
        // getIsDue reports false.
        if (list != null && list.size() > 0 && isDue == false) {
            int i = (int) (list.size() / 20 + 0.9f);
            mAdapter.notifyDataSetChanged();
        }
        // Online, the list starts its refresh animation and page 1 is requested. Offline with no
        // entries, only the no-internet view is shown.
        if (isNetworkConnected()) {
            mLv.autoRefresh();
            loadDatas();
        } else {
            if (list.size() > 0) {

            } else {
                mLv.setVisibility(View.GONE);
                mNoActivity.setVisibility(View.GONE);
                mNoInteenet.setVisibility(View.VISIBLE);
            }
        }
    }
    private void loadDatas () {

        Map<String, Object> map = new HashMap<>();
        // PageSize 20 is the same threshold onSuccess uses to decide whether more pages may exist.
        map.put("UserId", Constants.USER_ID);
        map.put("PageIndex", page);
        map.put("PageSize", 20);
        map.put("Classify", 1);

        requestBean.setParameters(map);
        requestBean.setDeviceId(Constants.deviceId);
        requestBean.setIsEncrypt(EncryptType);
        requestBean.setUserId(Constants.USER_ID);
        requestBean.setType(0);

        doPost(requestBean, new OkPostListener() {
            @Override
            public void onSuccess (OkResponse returnObject) {
                if(isNocontent){
                    mMyPtrLayout.refreshComplete();
                    mMyPtrLayout.setEnabled(true);
                    isNocontent =false;
                }
                mLv.refreshComplete();
                mLv.compeleteLoading(true);

                // The response data is a JSON string, parsed with the shared Gson instance into a
                // list of DataAdInfo.
                List<JiGouJiaoLiuFragmentBean.DataAdInfo> mDatas = HttpBaseActivity.gson.fromJson((String) returnObject.getData(), new TypeToken<List<JiGouJiaoLiuFragmentBean.DataAdInfo>>() {
                }.getType());
                // A refresh or page 1 replaces the list, while later pages append to it. For
                // example, a first page of 20 followed by page 2 with 20 more gives 40 entries.
                if ((isrefreash || page == 1) && mDatas.size() >= 0) {
                    list.clear();
                }
                list.addAll(mDatas);
                // With no entries at all, only the empty-content view is shown; otherwise only the
                // list is shown.
                if (list.size() == 0) {
                    mLv.setVisibility(View.GONE);
                    mNoActivity.setVisibility(View.VISIBLE);
                    mNoInteenet.setVisibility(View.GONE);
                } else {
                    mLv.setVisibility(View.VISIBLE);
                    mNoActivity.setVisibility(View.GONE);
                    mNoInteenet.setVisibility(View.GONE);

                    mAdapter.notifyDataSetChanged();
                    // The footer for loading more is shown only when this batch has 20 or more
                    // items. A shorter batch is taken as the last page.
                    if (mDatas.size() < 20) {
                        mLv.hideFootView();
                    } else {
                        mLv.showFootView();
                    }
                }

                mLv.setEnabled(true);
                // Only a non-empty list is saved with a due time, so an empty result leaves the
                // earlier cache in place.
                if(list !=null && list.size() >0) {
                    mCachManager.saveByDueTime("ShiPinDiaoYanActivity", list);
                }
            }

            @Override
            public void onError (OkResponse returnObject) {
                if(isNocontent){
                    mMyPtrLayout.refreshComplete();
                    mMyPtrLayout.setEnabled(true);
                    isNocontent =false;
                }
                // On failure the list keeps the entries it already had, and the adapter is
                // refreshed if there are any.
                if (list.size() > 0) {
                    mAdapter.notifyDataSetChanged();
                }
                mLv.compeleteLoading(false);
                mLv.refreshComplete();
                mLv.setEnabled(true);

                // Undoes the increment from onLoading so the next load-more asks for the same
                // page; page 1 is never lowered.
                if (page > 1) {
                    page--;
                }
                // State -1 shows the server's message as a toast; every other state is passed to
                // del401State.
                if (returnObject.getState() == -1) {
                    showToast(returnObject.getMsg());
                } else {
                    del401State(returnObject.getState());
                }
            }
        }, MethodName.RoadShow_GetRoadShowsByClassify);
    }

    private void initView(){
        initTitle();

        mLv = (MyPtrListView) findViewById(R.id.lvptr);
        mNoActivity = (LinearLayout) findViewById(R.id.noactivity);
        mNoInteenet = (LinearLayout) findViewById(R.id.nointernet_lyout);
        mReTry_btn = (Button) findViewById(R.id.reTry_btn);
        mMyPtrLayout = (MyPtrLayout) findViewById(R.id.ptr_layout);
    }

    private void initTitle() {
        // The title bar uses the same df3031 color set on the navigation bar in onCreate, with
        // white text and back arrow.
        titleView.setVisibility(View.VISIBLE);
        titleView.setBackColor(ContextCompat.getColor(this,R.color.df3031));
        titleView.setTitleMiddleColor(ContextCompat.getColor(this,R.color.white));
        titleView.setTitleLeftBackground(R.drawable.back_arrow_white, ContextCompat.getColor(this,R.color.white));
        titleView.setTitleMiddleText(getString(R.string.shipingdiaoyan));
        titleView.setTitleLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        titleView.setTitleRightBackground(R.drawable.searc_white);
        titleView.setTitleRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Logs the open_page_search analytics event with from=main, then opens
                // SearchActivity with the boolean extra ISFROMDIAOYANLUYANACTIVITY set to true.
                HashMap<String, String > map = new HashMap<>();
                map.put("from", "main");
                MobclickAgent.onEvent(THIS, "open_page_search", map);
                Intent intent = new Intent(THIS, SearchActivity.class);
                intent.putExtra("ISFROMDIAOYANLUYANACTIVITY", true);
                startActivity(intent);
                overridePendingTransition(R.anim.anim_right2left_in, 0);
            }
        });
    }

    private OnDelayItemClickListener onDelayItemClickListener = new OnDelayItemClickListener() {
        @Override
        protected void onDelayItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Activity type 1 goes to RoadShowJumpSeclete and type 2 to SurveyJumpSeclete, both
            // with the entry's ID and state; any other type does nothing.
            int state = list.get(position).getState();
            if (list.get(position).getActivityType() == 1) {
                RoadShowJumpSeclete(list.get(position).getID(),state );
            } else if (list.get(position).getActivityType() == 2) {
                SurveyJumpSeclete(list.get(position).getID(), state );
            }
        }
    };


}
