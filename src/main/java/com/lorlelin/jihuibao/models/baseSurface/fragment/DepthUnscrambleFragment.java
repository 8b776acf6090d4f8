/*
 * Shows a paged list of articles grouped by publish date, with lazy setup, offline caching,
 * pull-to-refresh and load-more. On first visibility it finds its views, binds the adapter and
 * shows cached groups if they have not expired. It then requests page 1 through loadDatas, whose
 * callbacks drive all state changes. A success response merges the new groups into Datas, decides
 * whether load-more stays on and rewrites the cache. A failure rolls the page counter back. The
 * fields page, isrefreash and isNocontent are shared between the scroll, pull and retry triggers
 * and the response callbacks.
 */
package com.lorlelin.jihuibao.models.baseSurface.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;

import com.lorlelin.jihuibao.R;
import com.lorlelin.jihuibao.http.okhttp.OkPostListener;
import com.lorlelin.jihuibao.http.okhttp.OkResponse;
import com.lorlelin.jihuibao.models.common.MethodName;
import com.lorlelin.jihuibao.models.common.OnDelayItemClickListener;
import com.lorlelin.jihuibao.models.home.activity.ReadDetailActivity;
import com.lorlelin.jihuibao.models.home.bean.ReadDayBean;
import com.lorlelin.jihuibao.widget.myRecyclerView.XRecyclerView;
import com.lorlelin.jihuibao.widget.ptr.MyPtrLayout;
import com.google.gson.reflect.TypeToken;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 深度解读
 */
public class DepthUnscrambleFragment extends BaseViewpagerFragment {
    /**
     * One-based page index sent as PageIndex; reset to 1 by every refresh path and incremented
     * only by load-more.
     */
    private int page = 1;
    private LinearLayout noActivity;
    protected LinearLayout mNoInteenet;
    protected Button mReTry_btn;
    private XRecyclerView mRecyclerView;
    private ReadDayAdapterForRecyclerview mAdapter;
    protected MyPtrLayout mMyPtrLayout;
    /**
     * Groups in display order, each holding the articles of one publish date; the adapter and the
     * cache are both fed from this list.
     */
    private List<ReadDayBean.ReadInfo> Datas = new ArrayList<>();
    /**
     * Guards the one-time initialisation in onFragmentVisibleChange so later visibility changes do
     * not re-find views or re-register listeners.
     */
    private boolean isFirstVisible = true;
    /**
     * Set only by refresh(); makes the next successful response discard the current groups even if
     * page is not 1, then is cleared on success or error.
     */
    private boolean isrefreash = false;
    private boolean isNocontent = false;//判断是否为下拉刷新
    /**
     * Messages with what 1 come from onLoadMore after a one-second delay and trigger the actual
     * request; onDestroy drops any still pending.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            int what = msg.what;
            switch (what) {
                case 1://加载更多
                    loadDatas();
                    break;

            }
            return true;
        }
    });

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept in contentView and reused, so a recreated fragment view keeps
        // its finished state instead of inflating again.
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.fragment_depth_unscramble, null);
        }
        return contentView;
    }

    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);
        // Order matters: initData needs the views from initView, and initEvent needs the adapter
        // that initData creates.
        if (isVisible && isFirstVisible) {
            initView();
            initData();
            initEvent();
            isFirstVisible = false;
        }
    }

    private void initEvent() {
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                page = 1;
                loadDatas();
            }

            @Override
            public void onLoadMore() {
                // The page is bumped before the delayed load; if that request fails, onError steps
                // it back so the same page is asked for again.
                page++;
                mHandler.sendEmptyMessageDelayed(1, 1000);
            }
        });
        // 点击事件
        mAdapter.setOnItemClickListener(new ReadDayAdapterForRecyclerview.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Only view type 1 rows are articles. The loop maps the flat adapter position to a
                // group and an offset by subtracting each group's article count. For example, with
                // groups of 3 and 2 articles, position 4 fails the first group (0 to 2), count
                // becomes 3, and it resolves to article 1 of group 1.
                int viewType = mAdapter.getItemViewType(position);
                if (viewType == 1) {
                    //条目
                    int count = 0;
                    //条目点击效果切换到接口对应的本地index
                    ReadDayBean.ReadInfo.ArticlesEntity info = null;
                    for (int j = 0; j < Datas.size(); j++) {
                        if (count <= position
                                && position < count + Datas.get(j).getArticles().size()) {
                            info = Datas.get(j).getArticles().get(position - count);
                            break;
                        } else {
                            count += Datas.get(j).getArticles().size();
                        }
                    }
                    Intent intent = new Intent(getActivity(), ReadDetailActivity.class);
                    intent.putExtra("ArticleId", info.getArticleId());
                    intent.putExtra("Cover", info.getCover());
                    startActivity(intent);
                }
            }
        });

        //重试
        mReTry_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean networkConnected = isNetworkConnected();
                if (networkConnected) {
                    loadDatas();
                } else {
                    showToast("网络不给力请稍后再试！");
                }
            }
        });

        mMyPtrLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // The pull layout is disabled while its request runs; isNocontent tells both
                // callbacks to end its refresh animation and enable it again.
                mMyPtrLayout.setEnabled(false);
                isNocontent = true;
                page = 1;
                loadDatas();
            }
        });
    }

    private OnDelayItemClickListener onDelayItemClickListener = new OnDelayItemClickListener() {
        @Override
        protected void onDelayItemClick(AdapterView<?> parent, View view, int position, long id) {
            int viewType = mAdapter.getItemViewType(position);
            if (viewType == 1) {
                //条目
                int count = 0;
                //条目点击效果切换到接口对应的本地index
                ReadDayBean.ReadInfo.ArticlesEntity info = null;
                for (int j = 0; j < Datas.size(); j++) {
                    if (count + j < position
                            && position < count + j + Datas.get(j).getArticles().size() + 1) {
                        info = Datas.get(j).getArticles().get(position - count - j - 1);
                        break;
                    } else {
                        count += Datas.get(j).getArticles().size();
                    }
                }
                Intent intent = new Intent(getActivity(), ReadDetailActivity.class);
                intent.putExtra("ArticleId", info.getArticleId());
                intent.putExtra("Cover", info.getCover());
                startActivity(intent);
            }
        }
    };

    private void initData() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter is built on the current list before the cache lookup replaces Datas, so
        // cached groups reach it only through setData.
        mAdapter = new ReadDayAdapterForRecyclerview(getContext(), Datas);
        mRecyclerView.setAdapter(mAdapter);
        Datas = mCachManager.getCache("DepthUnscrambleFragment", Datas, new TypeToken<List<ReadDayBean.ReadInfo>>() {
        }.getType());
        boolean isDue = mCachManager.getIsDue("DepthUnscrambleFragment");
        // Cached groups are shown only while the cache entry is not marked due; a due entry is
        // still kept in Datas until the network response replaces it.
        if (Datas != null && Datas.size() > 0 && !isDue) {
            mAdapter.setData(Datas);
        }

        if (isNetworkConnected()) {
            mRecyclerView.autoRefresh();
            loadDatas();
        } else {
            // When offline, the list stays visible if cached groups exist and the no-internet
            // layout is shown above them; it is hidden only when there is nothing to show.
            if (Datas.size() <= 0) {
                mRecyclerView.setVisibility(View.GONE);
            }
            mNoInteenet.setVisibility(View.VISIBLE);
            noActivity.setVisibility(View.GONE);
        }
    }

    private void loadDatas() {
        // Each call writes fresh parameters into the shared requestBean, so the page value read
        // here is whatever the last trigger set.
        Map<String, Object> map = new HashMap<>();
        map.put("PageIndex", page);
        map.put("PageSize", 20);
        map.put("CategoryId", 0);

        requestBean.setParameters(map);
        doPost(requestBean, new OkPostListener() {

            @Override
            public void onSuccess(OkResponse returnObject) {
                if (isNocontent) {
                    mMyPtrLayout.refreshComplete();
                    mMyPtrLayout.setEnabled(true);
                    isNocontent = false;
                }
                mRecyclerView.refreshComplete();
                String data = (String) returnObject.getData();
                List<ReadDayBean.ReadInfo> mDatas = gson.fromJson(data, new TypeToken<List<ReadDayBean.ReadInfo>>() {
                }.getType());
                // The threshold counts articles across all groups, not groups; a page asks for 20,
                // and fewer than 20 articles turns load-more off.
                if (getDataSize(mDatas) < 20) {
                    mRecyclerView.setLoadingMoreEnabled(false);
                } else {
                    mRecyclerView.setLoadingMoreEnabled(true);
                }

                // When the list is cleared, mergeData's empty branch adopts the parsed list as
                // Datas instead of appending to it.
                if (isrefreash || page == 1) {
                    isrefreash = false;
                    if (mDatas.size() >= 0) {
                        Datas.clear();
                    }
                }
                Datas = mergeData(Datas, mDatas);

                // An empty merged result shows the no-activity layout and leaves the cache
                // untouched; a non-empty one updates the adapter and saves the whole list under
                // the fragment's cache key.
                if (Datas.size() == 0) {
                    mRecyclerView.setVisibility(View.GONE);
                    noActivity.setVisibility(View.VISIBLE);
                    mNoInteenet.setVisibility(View.GONE);
                } else {
                    mRecyclerView.setVisibility(View.VISIBLE);
                    mNoInteenet.setVisibility(View.GONE);
                    noActivity.setVisibility(View.GONE);
                    mAdapter.setData(Datas);
                    mCachManager.saveByDueTime("DepthUnscrambleFragment", Datas);
                }
            }

            @Override
            public void onError(OkResponse returnObject) {
                if (isNocontent) {
                    mMyPtrLayout.refreshComplete();
                    mMyPtrLayout.setEnabled(true);
                    isNocontent = false;
                }
                // On failure existing rows are redrawn and both refresh indicators are stopped, so
                // the user keeps the old content.
                if (Datas.size() > 0) {
                    mAdapter.notifyDataSetChanged();
                }
                mRecyclerView.refreshComplete();
                isrefreash = false;
                if (page > 1) {
                    --page;
                }
                int state = returnObject.getState();
                // State -1 shows the server message as a toast, and any other state goes to
                // del401State.
                if (state != -1) {
                    del401State(state);
                } else if (state == -1) {
                    showToast(returnObject.getMsg());
                }
            }
        }, MethodName.Article_GetArticlesByDate);
    }

    /**
     * The getContext check keeps this public trigger from running before the fragment is attached;
     * it scrolls to the top and reloads page 1 with isrefreash set.
     */
    public void refresh() {
        if (getContext() != null) {
            isrefreash = true;
            mRecyclerView.scrollToPosition(0);
            mRecyclerView.autoRefresh();
            page = 1;
            loadDatas();
        }
    }

    /**
     * Counts articles across all groups, for example groups of 12 and 9 articles give 21, which
     * keeps load-more on.
     */
    private int getDataSize(List<ReadDayBean.ReadInfo> datas) {
        int count = 0;
        for (int i = 0; i < datas.size(); i++) {
            count += datas.get(i).getArticles().size();
        }
        return count;
    }

    private void initView() {
        noActivity = (LinearLayout) contentView.findViewById(R.id.noactivity);
        mRecyclerView = (XRecyclerView) contentView.findViewById(R.id.recyclerView);
        mNoInteenet = (LinearLayout) contentView.findViewById(R.id.nointernet_lyout);
        mReTry_btn = (Button) contentView.findViewById(R.id.reTry_btn);
        mMyPtrLayout = (MyPtrLayout) contentView.findViewById(R.id.ptr_layout);
    }

    /**
     * 合并数据
     *
     * @param oldDatas 老数据
     * @param newDatas 新数据
     * @return 合并后的数据
     */
    private List<ReadDayBean.ReadInfo> mergeData(List<ReadDayBean.ReadInfo> oldDatas, List<ReadDayBean.ReadInfo> newDatas) {
        // This merge mutates both lists. Suppose old ends with date D holding 2 articles and new
        // begins with date D holding 3. The old last group grows to 5 articles, the first new
        // group is removed, and the remaining new groups are appended. That way one date is never
        // split across two groups at a page boundary.
        if (oldDatas.size() == 0) {//正常情况只为第一次加载数据时执行(包括下拉刷新)
            oldDatas = newDatas;
        } else {
            if (newDatas.size() != 0) {
                int oldlength = oldDatas.size();
                ReadDayBean.ReadInfo readInfo = oldDatas.get(oldlength - 1);
                String lastpublishDate = readInfo.getPublishDate();
                ReadDayBean.ReadInfo readInfo1 = newDatas.get(0);
                String publishDate = readInfo1.getPublishDate();
                if (lastpublishDate.equals(publishDate)) {//判断老数据最后一个日期与新数据第一个日期是否相同
                    readInfo.getArticles().addAll(readInfo1.getArticles());
                    newDatas.remove(0);
                    oldDatas.addAll(newDatas);
                } else {
                    oldDatas.addAll(newDatas);
                }
            }
        }
        return oldDatas;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing every callback and message stops a delayed load-more from firing a request
        // after the fragment is destroyed.
        mHandler.removeCallbacksAndMessages(null);
    }
}
