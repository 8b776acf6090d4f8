/*
 * A ViewPager page that lists road shows of one fixed classification in a pull-to-refresh list
 * view, 20 per page, loaded lazily when the page is first shown. As in the sibling fragment,
 * initView, initData and initEvent run once in that order. initData restores the cached list and
 * requests page 1 when online. The shared fields page and isrefreash tell the loadDatas callbacks
 * whether to replace list or append to it. The callbacks also hide or show the footer depending on
 * whether a full page came back, and store non-empty results under a fixed cache key.
 */
package com.lorlelin.jihuibao.models.home.ShouYeFragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;

import com.lorlelin.jihuibao.R;
import com.lorlelin.jihuibao.http.okhttp.OkPostListener;
import com.lorlelin.jihuibao.http.okhttp.OkResponse;
import com.lorlelin.jihuibao.models.baseSurface.fragment.BaseViewpagerFragment;
import com.lorlelin.jihuibao.models.common.Constants;
import com.lorlelin.jihuibao.models.common.MethodName;
import com.lorlelin.jihuibao.models.common.OnDelayItemClickListener;
import com.lorlelin.jihuibao.models.home.adapter.ZiXunTwoTypeAdapter;
import com.lorlelin.jihuibao.models.home.bean.JiGouJiaoLiuFragmentBean;
import com.lorlelin.jihuibao.widget.ptr.MyPtrListView;
import com.lorlelin.jihuibao.widget.ptr.interfaces.PtrPullListener;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SiXiangHuiFragment extends BaseViewpagerFragment {
    protected MyPtrListView mLv;
    private int page = 1;
    protected ZiXunTwoTypeAdapter mAdapter;
    /**
     * The rows shown by the adapter. It is replaced by the cached list in initData and filled in
     * place by loadDatas.
     */
    List<JiGouJiaoLiuFragmentBean.DataAdInfo> list = new ArrayList<JiGouJiaoLiuFragmentBean.DataAdInfo>();
    private boolean isrefreash = false;
    protected LinearLayout mNoActivity;//没有参与过活动
    protected LinearLayout mNoInteenet;
    private boolean isFirstVisible = true;
    /**
     * Holds the position of the row clicked last.
     */
    private int temp;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (contentView == null) {
            // The view is inflated once and returned again on later calls.
            contentView = inflater.inflate(R.layout.fragment_jigoujiaoliu, null);
        }
        return contentView;
    }

    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);
        // Guarded by isFirstVisible, so the views, adapter and listeners are set up only once.
        if (isVisible && isFirstVisible) {
            initView();
            initData();
            initEvent();
            isFirstVisible = false;
        }
    }

    private void initEvent() {
        mLv.setOnItemClickListener(onDelayItemClickListener);
        mLv.setPullListener(new PtrPullListener() {
            @Override
            public void onRefresh() {
                // The list is disabled while a refresh runs; onSuccess and onError enable it again.
                mLv.setEnabled(false);
                isrefreash = true;
                page = 1;
                loadDatas();
            }

            @Override
            public void onLoading() {
                // Load-more moves to the next page and appends. onError steps page back if the
                // request fails.
                isrefreash = false;
                page++;
                loadDatas();
            }
        });
    }

    private void initData() {
        // The footer starts hidden and is shown only after a full page of 20 arrives.
        mLv.hideFootView();
        mAdapter = new ZiXunTwoTypeAdapter(getContext(), list);
        mAdapter.setIndustry();
        mLv.setAdapter(mAdapter);
        // A fixed key, so every instance of this fragment shares one cache entry.
        list = mCachManager.getCache("SiXiangHuiFragment", list, new TypeToken<List<JiGouJiaoLiuFragmentBean.DataAdInfo>>() {
        }.getType());
        boolean isDue = mCachManager.getIsDue("SiXiangHuiFragment");
        // Cached rows are redrawn only when present and the cache entry is not due.
        if (null != list && list.size() > 0 && !isDue) {
            int i = (int) (list.size() / 20 + 0.9f);
            mAdapter.notifyDataSetChanged();
        }
        if (isNetworkConnected()) {
            mLv.autoRefresh();
            loadDatas();
        } else {
            // With no connection and nothing cached, only the no-internet panel is shown.
            if (list.size() <= 0) {
                mLv.setVisibility(View.GONE);
                mNoActivity.setVisibility(View.GONE);
                mNoInteenet.setVisibility(View.VISIBLE);
            }
        }
    }

    private void loadDatas() {
        Map<String, Object> map = new HashMap<>();
        map.put("UserId", Constants.USER_ID);
        map.put("PageIndex", page);
        map.put("PageSize", 20);
        // The classification is fixed for this fragment, and the page size matches the footer
        // check in onSuccess.
        map.put("Classify", 8);
        requestBean.setParameters(map);
        requestBean.setDeviceId(Constants.deviceId);
        requestBean.setIsEncrypt(EncryptType);
        requestBean.setUserId(Constants.USER_ID);
        requestBean.setType(0);
        doPost(requestBean, new OkPostListener() {
            @Override
            public void onSuccess(OkResponse returnObject) {
                // Both indicators are completed whichever one started the load. True here and
                // false in onError tell the footer whether the load succeeded.
                mLv.refreshComplete();
                mLv.compeleteLoading(true);
                List<JiGouJiaoLiuFragmentBean.DataAdInfo> mDatas = gson.fromJson((String) returnObject.getData(), new TypeToken<List<JiGouJiaoLiuFragmentBean.DataAdInfo>>() {
                }.getType());
                // A refresh or page 1 clears the list first. A later page is appended after the
                // rows already shown.
                if (isrefreash || page == 1) {
                    if (mDatas.size() >= 0) {
                        list.clear();
                    }
                }
                list.addAll(mDatas);
                if (list.size() == 0) {
                    mLv.setVisibility(View.GONE);
                    mNoActivity.setVisibility(View.VISIBLE);
                    mNoInteenet.setVisibility(View.GONE);
                } else {
                    mLv.setVisibility(View.VISIBLE);
                    mNoInteenet.setVisibility(View.GONE);
                    mNoActivity.setVisibility(View.GONE);
                    mAdapter.notifyDataSetChanged();

                    // A page with fewer than 20 items is taken as the last one and hides the
                    // footer, e.g. 12 items hide it and 20 show it.
                    if (mDatas.size() < 20) {
                        mLv.hideFootView();
                    } else {
                        mLv.showFootView();
                    }
                }
                // Re-enables the list that onRefresh disabled.
                mLv.setEnabled(true);
                if (null != list && list.size() > 0) {
                    // Only a non-empty list is written, with saveByDueTime, so an empty reply
                    // keeps the last stored rows.
                    mCachManager.saveByDueTime("SiXiangHuiFragment", list);
                }

            }

            @Override
            public void onError(OkResponse returnObject) {
                // On failure the current rows stay, and the empty and no-internet panels are left
                // as they were.
                if (list.size() > 0) {
                    mAdapter.notifyDataSetChanged();
                }
                mLv.compeleteLoading(false);
                mLv.refreshComplete();
                mLv.setEnabled(true);
                // Steps back the page raised by onLoading, so the next load-more asks for the same
                // page again.
                if (page > 1) {
                    page--;
                }
                // A state other than -1 goes to del401State. State -1 shows the server's message
                // as a toast.
                if (returnObject.getState() != -1) {
                    del401State(returnObject.getState());
                } else {
                    showToast(returnObject.getMsg());
                }
            }
        }, MethodName.RoadShow_GetRoadShowsByClassify);
    }

    private void initView() {
        mLv = (MyPtrListView) contentView.findViewById(R.id.lvptr);
        mNoActivity = (LinearLayout) contentView.findViewById(R.id.noactivity);
        mNoInteenet = (LinearLayout) contentView.findViewById(R.id.nointernet_lyout);
        // Retry reloads the current page if a connection is present, or else shows a toast.
        Button reTry_btn = (Button) contentView.findViewById(R.id.reTry_btn);
        reTry_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isNetworkConnected()) {
                    loadDatas();
                } else {
                    showToast(getString(R.string.network_suck_please_try_again_later));
                }
            }
        });
    }


    /**
     * listView的点击事件
     */
    private OnDelayItemClickListener onDelayItemClickListener = new OnDelayItemClickListener() {
        // Records the row position and opens the road show using that row's ID, state and
        // waiting-reply flag.
        @Override
        protected void onDelayItemClick(AdapterView<?> parent, View view, int position, long id) {
            temp = position;
            mAdapter.getView(position, null, mLv);
            int state = list.get(position).getState();
            RoadShowJumpSeclete(list.get(position).getID(), state, list.get(position).isIsWaitingReply());
        }
    };

    /**
     * Resets to page 1 with replace mode, scrolls to the top, starts the list's refresh indicator
     * and requests the first page. It does nothing without a context.
     */
    public void refresh() {
        if (getContext() != null) {
            isrefreash = true;
            mLv.setSelection(0);
            mLv.autoRefresh();
            page = 1;
            loadDatas();
        }
    }
}
