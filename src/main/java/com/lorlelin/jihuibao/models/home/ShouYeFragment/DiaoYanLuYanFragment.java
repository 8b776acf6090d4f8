/*
 * A lazily loaded ViewPager page that lists activities of one activity type, 20 per page, with
 * pull-to-refresh and load-more. onCreateView inflates the layout once. The first time the page
 * becomes visible, initView, initData and initEvent run in that order. initData shows the cached
 * list and, when online, asks for page 1. loadDatas posts the page and type, and its callbacks
 * merge the result into list. They also switch between the list, the no-activity panel and the
 * no-internet panel, and save non-empty results to the cache. The fields page, isrefreash and
 * isNocontent are shared state between the listeners that start a load and the callbacks that
 * finish it.
 */
package com.lorlelin.jihuibao.models.home.ShouYeFragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.lorlelin.jihuibao.R;
import com.lorlelin.jihuibao.http.okhttp.OkPostListener;
import com.lorlelin.jihuibao.http.okhttp.OkResponse;
import com.lorlelin.jihuibao.models.baseSurface.fragment.BaseViewpagerFragment;
import com.lorlelin.jihuibao.models.common.Constants;
import com.lorlelin.jihuibao.models.common.MethodName;
import com.lorlelin.jihuibao.models.home.adapter.ShouyeHistoryNewAdapter;
import com.lorlelin.jihuibao.models.home.bean.ShouYeHistoryNewBean;
import com.lorlelin.jihuibao.widget.myRecyclerView.XRecyclerView;
import com.lorlelin.jihuibao.widget.ptr.MyPtrLayout;
import com.google.gson.reflect.TypeToken;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("ValidFragment")
public class DiaoYanLuYanFragment extends BaseViewpagerFragment {
    /**
     * The activity type sent as ActivityType in each request and appended to the cache key, so
     * each type keeps its own cache entry.
     */
    private int type;
    protected XRecyclerView mRecyclerview;
    /**
     * One-based page index. Load-more raises it before the request, and a failed request lowers it
     * again.
     */
    private int page = 1;
    protected ShouyeHistoryNewAdapter mAdapter;
    List<ShouYeHistoryNewBean.DataEntity> list = new ArrayList<>();
    /**
     * When true, the next successful response replaces list instead of appending to it.
     */
    private boolean isrefreash = false;
    protected LinearLayout mNoActivity;//没有参与过活动
    private MyPtrLayout mMyPtrLayout;
    private boolean isFirstVisible = true;
    private LinearLayout mNoInteenet;
    /**
     * Combined with type, so type 2 reads and writes the key "HistoryFragment2".
     */
    private String CACHE_KEY = "HistoryFragment";
    protected Button mReTry_btn;
    /**
     * Set while a MyPtrLayout pull is in flight, so whichever callback answers completes that pull
     * and re-enables the layout.
     */
    private boolean isNocontent = false;

    /**
     * An instance built here keeps type at 0, because type is stored only in the field.
     */
    public DiaoYanLuYanFragment() {

    }

    @SuppressLint("ValidFragment")
    public DiaoYanLuYanFragment(int type) {
        this.type = type;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept in contentView and reused, so the page's views are created
        // only once.
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.fragment_history, null);
        }
        return contentView;
    }

    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);
        // The setup runs only on the first visible change, which keeps listeners and the adapter
        // from being created twice.
        if (isVisible && isFirstVisible) {
            // initView must come first, because initData and initEvent use the views it looks up.
            initView();
            initData();
            initEvent();
            isFirstVisible = false;
        }
    }

    private void initEvent() {
        mRecyclerview.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                isrefreash = true;
                // Resetting to page 1 makes onSuccess clear the list before adding the fresh rows.
                page = 1;
                loadDatas();
            }

            @Override
            public void onLoadMore() {
                // The page is advanced before the request, so page 2 is asked for after page 1.
                // onError steps it back if the request fails.
                page++;
                isrefreash = false;
                loadDatas();
            }
        });

        mReTry_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry reloads the current page and does not reset it.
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
                // The layout stays disabled until onSuccess or onError re-enables it, so a second
                // pull cannot start while this request runs.
                mMyPtrLayout.setEnabled(false);
                isNocontent = true;
                page = 1;
                loadDatas();
            }
        });
    }

    private void initData() {
        mAdapter = new ShouyeHistoryNewAdapter(getContext(), list);
        mRecyclerview.setAdapter(mAdapter);
        mAdapter.setShouyeHistoryItemClickListener(new ShouyeHistoryNewAdapter.ShouyeHistoryItemClickListener() {
            @Override
            public void onShouyeHistoryItemClick(View v, int i) {
                // Activity type 1 opens the road show screen and type 2 opens the survey screen.
                // Any other type does nothing.
                if (list.get(i).getActivityType() == 1) {
                    RoadShowJumpSeclete(list.get(i).getActivityId());
                } else if (list.get(i).getActivityType() == 2) {
                    SurveyJumpSeclete(list.get(i).getActivityId());
                }
            }
        });

        // Replaces list with the cached rows stored for this type.
        list = mCachManager.getCache(CACHE_KEY + type, list, new TypeToken<List<ShouYeHistoryNewBean.DataEntity>>() {
        }.getType());
        boolean isDue = mCachManager.getIsDue(CACHE_KEY + type);
        // Cached rows are redrawn only when they exist and the cache entry is not due.
        if (null != list && list.size() > 0 && !isDue) {
            mAdapter.notifyDataSetChanged();
        }
        if (isNetworkConnected()) {
            mRecyclerview.autoRefresh();
            loadDatas();
        } else {
            // With no connection and nothing cached, only the no-internet panel is shown.
            // Otherwise the cached rows stay visible.
            if (list.size() <= 0) {
                mRecyclerview.setVisibility(View.GONE);
                mNoActivity.setVisibility(View.GONE);
                mNoInteenet.setVisibility(View.VISIBLE);
            }
        }
    }

    private void loadDatas() {
        Map<String, Object> map = new HashMap<>();
        map.put("UserId", Constants.USER_ID);
        map.put("ActivityType", type);
        map.put("PageIndex", page);
        map.put("PageSize", 20);
        // requestBean is inherited and shared, so every call overwrites all of its fields before
        // posting.
        requestBean.setParameters(map);
        requestBean.setDeviceId(Constants.deviceId);
        requestBean.setIsEncrypt(EncryptType);
        requestBean.setUserId(Constants.USER_ID);
        requestBean.setType(0);
        doPost(requestBean, new OkPostListener() {
            @Override
            public void onSuccess(OkResponse returnObject) {
                if (isNocontent) {
                    mMyPtrLayout.refreshComplete();
                    mMyPtrLayout.setEnabled(true);
                    isNocontent = false;
                }
                mRecyclerview.refreshComplete();
                List<ShouYeHistoryNewBean.DataEntity> mDatas = gson.fromJson((String) returnObject.getData(), new TypeToken<List<ShouYeHistoryNewBean.DataEntity>>() {
                }.getType());
                // Page 1 or a refresh replaces the list. A later page appends, so page 2 adds its
                // rows after the first 20.
                if (isrefreash || page == 1) {
                    list.clear();
                }
                list.addAll(mDatas);
                // An empty merged list shows the no-activity panel instead of the list.
                if (list.size() == 0) {
                    mRecyclerview.setVisibility(View.GONE);
                    mNoActivity.setVisibility(View.VISIBLE);
                    mNoInteenet.setVisibility(View.GONE);
                } else {
                    mRecyclerview.setVisibility(View.VISIBLE);
                    mNoActivity.setVisibility(View.GONE);
                    mNoInteenet.setVisibility(View.GONE);
                    mAdapter.notifyDataSetChanged();
                }
                // Only a non-empty list is saved, so an empty response leaves the previous cache
                // entry in place.
                if (null != list && list.size() > 0) {
                    mCachManager.save(CACHE_KEY + type, list);
                }
            }

            @Override
            public void onError(OkResponse returnObject) {
                if (isNocontent) {
                    mMyPtrLayout.refreshComplete();
                    mMyPtrLayout.setEnabled(true);
                    isNocontent = false;
                }
                // The rows already shown stay on screen after a failure. Only an empty list
                // switches to the no-activity panel.
                if (list.size() > 0) {
                    mAdapter.notifyDataSetChanged();
                } else {
                    mRecyclerview.setVisibility(View.GONE);
                    mNoActivity.setVisibility(View.VISIBLE);
                    mNoInteenet.setVisibility(View.GONE);
                }
                mRecyclerview.refreshComplete();
                // Undoes the increment from onLoadMore. If page 3 fails, page drops back to 2, and
                // the next load-more asks for 3 again.
                if (page > 1) {
                    page--;
                }
                // Any state other than -1 is passed to del401State. State -1 shows the server's
                // message as a toast.
                if (returnObject.getState() != -1) {
                    del401State(returnObject.getState());
                } else {
                    showToast(returnObject.getMsg());
                }
            }
        }, MethodName.Activity_GetActivityList);
    }

    private void initView() {
        mRecyclerview = (XRecyclerView) contentView.findViewById(R.id.history_fragment_xrecyclerview);
        mRecyclerview.setLayoutManager(new LinearLayoutManager(getContext()));
        mNoActivity = (LinearLayout) contentView.findViewById(R.id.noactivity);
        mMyPtrLayout = (MyPtrLayout) contentView.findViewById(R.id.ptr_layout);
        mNoInteenet = (LinearLayout) contentView.findViewById(R.id.nointernet_lyout);
        mReTry_btn = (Button) contentView.findViewById(R.id.reTry_btn);
    }

    /**
     * Scrolls to the top and starts the recycler's refresh. It does nothing while the fragment has
     * no context.
     */
    public void refresh() {
        if (getContext() != null) {
            mRecyclerview.scrollToPosition(0);
            mRecyclerview.autoRefresh();
        }
    }
    public void autoRefresh(){
    }
}
