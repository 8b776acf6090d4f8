/*
 * Shows a paged list of phone meetings fetched from the TelMeeting_GetTelMeetingList method, 20
 * per page, and opens a meeting's detail on tap. Two pull-to-refresh sources feed one loader: the
 * XRecyclerView's own refresh and load-more, and the outer MyPtrLayout. Flags set before each
 * loadDatas call tell its callbacks which refresh to finish and whether to replace or extend list.
 * The callbacks then switch between the list, the empty-state view and the no-internet view, and
 * roll page back when a load fails.
 */
package com.lorlelin.jihuibao.models.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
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
import com.lorlelin.jihuibao.models.home.activity.search.SearchActivity;
import com.lorlelin.jihuibao.models.home.adapter.PhoneMeettingActivityAdapter;
import com.lorlelin.jihuibao.models.home.bean.PhoneMeettingActivityBean;
import com.lorlelin.jihuibao.utils.NavigationbarUtil;
import com.lorlelin.jihuibao.widget.myRecyclerView.XRecyclerView;
import com.lorlelin.jihuibao.widget.ptr.MyPtrLayout;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 电话会议
 */
public class PhoneMeettingActivity extends BaseRelativeRecommandActivity {

    protected XRecyclerView mRecyclerview;
    protected LinearLayout mNoActivity;
    protected PhoneMeettingActivityAdapter mAdapter;
    /**
     * 1-based page index sent as PageIndex. Load-more raises it before the request, and onError
     * lowers it again.
     */
    private int page = 1;
    /**
     * Backing list given to the adapter; loadDatas clears or extends it and then calls
     * notifyDataSetChanged.
     */
    List<PhoneMeettingActivityBean.DataEntity> list = new ArrayList<>();
    /**
     * True only for an XRecyclerView pull-to-refresh. Together with page == 1, it makes onSuccess
     * replace list rather than append to it.
     */
    private boolean isrefreash = false;
    private View mFootView;
    private boolean isFirstVisible = true;
    private String CACHE_KEY = "PhoneMeettingActivity";
    private LinearLayout mNoInteenet;
    private MyPtrLayout mMyPtrLayout;
    /**
     * Set only by the MyPtrLayout handler, so the callbacks know to complete that layout's refresh
     * and enable it again.
     */
    private boolean isNocontent = false;
    protected Button mReTry_btn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        NavigationbarUtil.setBarColor(this,R.color.df3031);
        addContentView(R.layout.activity_phonemeetting);
        initView();
        initData();
        initEvents();
    }

    private void initEvents() {
        mRecyclerview.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                isrefreash = true;
                page = 1;
                loadDatas();
            }

            @Override
            public void onLoadMore() {
                // Incremented before the request so loadDatas asks for the next page; onError
                // undoes this if the request fails.
                page++;
                isrefreash = false;
                loadDatas();
            }
        });
        mReTry_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isNetworkConnected()){
                    // After a failed load-more of page 2, onError has already set page back to 1,
                    // so a retry reloads page 1 and onSuccess replaces list.
                    loadDatas();
                }else {
                    showToast(getString(R.string.network_suck_please_try_again_later));
                }
            }
        });
        mMyPtrLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Disabled while loading so a second pull cannot start another request; both
                // callbacks enable it again.
                mMyPtrLayout.setEnabled(false);
                isNocontent = true;
                page = 1;
                loadDatas();
            }
        });


    }


    private void initData() {
        mAdapter = new PhoneMeettingActivityAdapter(MyApplication.getContext(), list);
        mRecyclerview.setAdapter(mAdapter);
        // The footer is attached hidden and is shown only once a page comes back with fewer than
        // 20 items.
        mRecyclerview.addFootView(mFootView, true);
        mFootView.setVisibility(View.GONE);

        mAdapter.setPhoneMeettingActivityItemClickListener(new PhoneMeettingActivityAdapter.PhoneMeettingActivityItemClickListener() {
            @Override
            public void onPhoneMeettingActivityItemClick(View view, int position) {
                // position is used as an index into list, and that entry's ID is passed to
                // JumpToPhonemeettingDtail.
                JumpToPhonemeettingDtail(list.get(position).getID());
            }
        });


        if (isNetworkConnected()) {
            mRecyclerview.autoRefresh();
            loadDatas();
        } else if (list.size() <= 0) {
            mRecyclerview.setVisibility(View.GONE);
            mNoActivity.setVisibility(View.GONE);
            mNoInteenet.setVisibility(View.VISIBLE);
        }
    }

    private void loadDatas() {

        Map<String, Object> map = new HashMap<>();
        // requestBean is inherited and reused, so all its fields are set again on each call before
        // doPost.
        map.put("UserId", Constants.USER_ID);
        map.put("PageIndex", page);
        map.put("PageSize", 20);
        requestBean.setParameters(map);
        requestBean.setDeviceId(Constants.deviceId);
        requestBean.setIsEncrypt(EncryptType);
        requestBean.setUserId(Constants.USER_ID);
        requestBean.setType(0);

        doPost(requestBean, new OkPostListener() {
            @Override
            public void onSuccess(OkResponse returnObject) {
                // The MyPtrLayout refresh is finished only when that layout started this request;
                // the XRecyclerView refresh is completed on every success.
                if (isNocontent) {
                    mMyPtrLayout.refreshComplete();
                    mMyPtrLayout.setEnabled(true);
                    isNocontent = false;
                }
                mRecyclerview.refreshComplete();
                List<PhoneMeettingActivityBean.DataEntity> mDatas = HttpBaseActivity.gson.fromJson(((String) returnObject.getData()), new TypeToken<List<PhoneMeettingActivityBean.DataEntity>>() {
                }.getType());
                // A short page marks the end. For example, 7 items on page 3 show the footer and
                // stop load-more, while exactly 20 keep load-more on, and the next page may then
                // return 0 and end it.
                if (mDatas.size() < 20) {
                    mFootView.setVisibility(View.VISIBLE);
                    mRecyclerview.noMoreLoading();
                } else {
                    mFootView.setVisibility(View.GONE);
                }
                // A refresh or page 1 replaces the list instead of appending to it, so a reload
                // does not duplicate items.
                if (isrefreash || page == 1) {
                    list.clear();
                }
                list.addAll(mDatas);
               // An empty list after merging shows the empty-state view; the no-internet view is
               // hidden in both cases.
               if (list.size()==0) {
                    mRecyclerview.setVisibility(View.GONE);
                    mNoActivity.setVisibility(View.VISIBLE);
                    mNoInteenet.setVisibility(View.GONE);
                } else {
                    mRecyclerview.setVisibility(View.VISIBLE);
                    mNoActivity.setVisibility(View.GONE);
                    mNoInteenet.setVisibility(View.GONE);
                    mAdapter.notifyDataSetChanged();
                }

            }

            @Override
            public void onError(OkResponse returnObject) {

                if (isNocontent) {
                    mMyPtrLayout.refreshComplete();
                    mMyPtrLayout.setEnabled(true);
                    isNocontent = false;
                }
                // Items already on screen stay after a failure; only an empty list falls back to
                // the empty-state view.
                if (list.size() > 0) {
                    mAdapter.notifyDataSetChanged();
                } else {
                    mRecyclerview.setVisibility(View.GONE);
                    mNoActivity.setVisibility(View.VISIBLE);
                    mNoInteenet.setVisibility(View.GONE);
                }
                mRecyclerview.refreshComplete();
                // Undoes the load-more increment so the same page is requested next time. For
                // example, a failed page 3 leaves page at 2, and page never drops below 1.
                if (page > 1) {
                    page--;
                }
                // State -1 shows the server message as a toast; any other state code is passed to
                // del401State.
                if (returnObject.getState() != -1) {
                    del401State(returnObject.getState());
                } else {
                    showToast(returnObject.getMsg());
                }

            }
        }, MethodName.TelMeeting_GetTelMeetingList);


    }


    private void initView() {
        mRecyclerview = (XRecyclerView) findViewById(R.id.history_fragment_xrecyclerview);
        // Inflated with no parent because initData attaches it to the recycler view as a footer.
        mFootView = LayoutInflater.from(MyApplication.getContext()).inflate(R.layout.phone_meetting_footview, null);
        mRecyclerview.setLayoutManager(new LinearLayoutManager(MyApplication.getContext()));
        mNoActivity = (LinearLayout) findViewById(R.id.noactivity);
        mMyPtrLayout = (MyPtrLayout) findViewById(R.id.ptr_layout);
        mNoInteenet = (LinearLayout) findViewById(R.id.nointernet_lyout);
        mReTry_btn =  (Button) findViewById(R.id.reTry_btn);
        titleView.setVisibility(View.VISIBLE);
        titleView.setBackColor(ContextCompat.getColor(this,R.color.df3031));
        titleView.setTitleMiddleColor(ContextCompat.getColor(this,R.color.white));
        titleView.setTitleLeftBackground(R.drawable.back_arrow_white,ContextCompat.getColor(this,R.color.white));
        titleView.setTitleMiddleText(getString(R.string.phone_meeting));
        titleView.setTitleRightBackground(R.drawable.searc_white);
        titleView.setTitleRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("from", "main");
                MobclickAgent.onEvent(THIS, "open_page_search", map);
                Intent intent = new Intent(THIS, SearchActivity.class);
                // Search is launched with the FromPhoneMeetting extra set to true; the analytics
                // event is still open_page_search with from=main.
                intent.putExtra("FromPhoneMeetting", true);
                startActivity(intent);
                overridePendingTransition(R.anim.anim_right2left_in, 0);
            }
        });
        titleView.setTitleLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


}
