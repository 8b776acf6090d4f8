/*
 * Shows a paged list of flash news items grouped by publish date, set up only the first time the
 * fragment becomes visible. initData shows the cached list if it is non-empty and not expired,
 * then requests page 1 when online. Pull-to-refresh, load-more, the retry button and the public
 * refresh() all go through loadData, which shares the page counter and the Datas list. Each
 * successful page is merged so that a date group split across pages stays one group, and the
 * merged list is cached. Any item can be shared from a bottom popup that logs an analytics event
 * naming the channel.
 */
package com.lorlelin.jihuibao.models.baseSurface.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lorlelin.jihuibao.R;
import com.lorlelin.jihuibao.http.okhttp.OkPostListener;
import com.lorlelin.jihuibao.http.okhttp.OkResponse;
import com.lorlelin.jihuibao.models.common.MethodName;
import com.lorlelin.jihuibao.models.home.adapter.InfoAdapterForRecyclerview;
import com.lorlelin.jihuibao.models.home.bean.FlashBean;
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
 * 快讯界面
 */

public class InfoFragment extends BaseViewpagerFragment {

    /**
     * Replaced each time showPopWindow runs; the popup's click handlers dismiss whichever instance
     * is current.
     */
    private PopupWindow popupWindow;


    /**
     * One-based page index. Pull-to-refresh resets it to 1, load-more increments it before
     * requesting, and a failed request rolls it back.
     */
    private int page = 1;//请求第几页
    /**
     * Date groups shown by the adapter. getCache and mergeData can replace this reference, so the
     * adapter is handed the list again after each replacement.
     */
    private List<FlashBean.FlashDataBean> Datas = new ArrayList<>();//获取所有的数据源
    /**
     * Makes the view lookup, data loading and listener setup in onFragmentVisibleChange happen
     * only once.
     */
    private boolean isFirstVisible = true;
    /**
     * Set by refresh() so the next successful response clears the old list first; success and
     * error both reset it.
     */
    private boolean isrefreash = false;//判断是否调用刷新
    /**
     * Bound to the looper of the thread that constructs the fragment; message 1 is the delayed
     * load-more request.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            int what = msg.what;
            switch (what) {
                case 1:
                    loadData();
                    break;
            }

            // Returning true marks the message as handled.
            return true;
        }
    });
    /**
     * True while the outer pull layout is refreshing, so the request callbacks know to finish that
     * refresh and re-enable the layout.
     */
    private boolean isNocontent = false;
    private XRecyclerView mPtr_recyclerview;
    private InfoAdapterForRecyclerview mAdapter;
    private LinearLayout noActivity;
    protected LinearLayout mNoInteenet;
    protected Button mReTry_btn;
    protected MyPtrLayout mMyPtrLayout;


    /**
     * The inflated view is kept in contentView, so recreating the view returns the same instance
     * instead of inflating again.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.fragment_info, null);
        }
        return contentView;
    }

    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);
        // initView must run first because initData and initEvent use the views it finds.
        if (isVisible && isFirstVisible) {
            initView();
            initData();
            initEvent();
            isFirstVisible = false;
        }
    }

    private void initEvent() {
        mPtr_recyclerview.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                page = 1;
                loadData();
            }

            @Override
            public void onLoadMore() {
                page++;
                // Load-more waits 1000 ms and then runs loadData through the handler's message 1.
                mHandler.sendEmptyMessageDelayed(1, 1000);
            }
        });
        mAdapter.setOnShareClickListener(new InfoAdapterForRecyclerview.OnShareClickListener() {
            @Override
            public void shareInfo(FlashBean.FlashDataBean.NewsFlashsBean bean) {
                showPopWindow(bean);
            }
        });
        mReTry_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isNetworkConnected()) {
                    loadData();
                } else {
                    showToast(getString(R.string.network_suck_please_try_again_later));
                }

            }
        });
        mMyPtrLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Disabled so another pull cannot start during the request; loadData's callbacks
                // enable it again.
                mMyPtrLayout.setEnabled(false);
                isNocontent = true;
                page = 1;
                loadData();
            }
        });
    }

    private void showPopWindow(final FlashBean.FlashDataBean.NewsFlashsBean bean) {
        View view = getActivity().getLayoutInflater().inflate(
                R.layout.pop_window_share, null);
        LinearLayout layout = (LinearLayout) view.findViewById(R.id.layout);
        popupWindow = new PopupWindow(view, LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // 点击外部不消失
        popupWindow.setOutsideTouchable(false);
        // 获取具体焦点
        popupWindow.setFocusable(true);
        setBackgroundAlpha(getActivity(), 0.6f, popupWindow);
        layout.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.share_pop_trans_in));
        popupWindow.showAtLocation(mPtr_recyclerview, Gravity.BOTTOM, 0, 0);
        // One map is shared by every share button; each handler overwrites "channel" before
        // logging the event.
        final HashMap<String, String> map = new HashMap<>();

        //点击空白区域消失
        LinearLayout parent = (LinearLayout) view.findViewById(R.id.parent);
        parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        //点击联系人
        LinearLayout layoutFriend = (LinearLayout) view.findViewById(R.id.layoutFriend);
        layoutFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                map.put("channel", "Other");
                MobclickAgent.onEvent(getActivity(), "click_share_but", map);
                // The text is the title joined directly to the share URL, with no separator.
                sendMessageToContacts(bean.getTitle() + bean.getShareUrl());
                popupWindow.dismiss();
            }
        });
        //点击短信
        LinearLayout layoutMsg = (LinearLayout) view.findViewById(R.id.layoutMsg);
        layoutMsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                map.put("channel", "Other");
                MobclickAgent.onEvent(getActivity(), "click_share_but", map);
                String smsBody = bean.getTitle() + bean.getShareUrl();
                sendSMS(smsBody);
                popupWindow.dismiss();
            }
        });
        //点击朋友圈
        LinearLayout layoutPYQ = (LinearLayout) view.findViewById(R.id.layoutPYQ);
        layoutPYQ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                map.put("channel", "TimeLine");
                MobclickAgent.onEvent(getActivity(), "click_share_but", map);
                // The HTML content is reduced to plain text for the description; this handler
                // passes 1 where the WeChat handler passes 0.
                wxShareMeeting(bean.getShareUrl(), bean.getTitle(), Html.fromHtml(bean.getContent()).toString(), 1);
                popupWindow.dismiss();
            }
        });
        //点击微信
        LinearLayout layoutWeiXin = (LinearLayout) view.findViewById(R.id.layoutWeiXin);
        layoutWeiXin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                map.put("channel", "WeChat");
                MobclickAgent.onEvent(getActivity(), "click_share_but", map);
                wxShareMeeting(bean.getShareUrl(), bean.getTitle(), Html.fromHtml(bean.getContent()).toString(), 0);
                popupWindow.dismiss();
            }
        });

        //点击取消
        TextView tvCancl = (TextView) view.findViewById(R.id.tvCancl);
        tvCancl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();// 关闭
            }
        });

    }

    private void initData() {
        mPtr_recyclerview.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new InfoAdapterForRecyclerview(getContext());
        // The adapter starts with the empty list; the cache read below may replace Datas with
        // another list.
        mAdapter.setDada(Datas);
        mPtr_recyclerview.setAdapter(mAdapter);

        //获取数据的缓存
        Datas = (List<FlashBean.FlashDataBean>) mCachManager.getCache("InfoFragment", Datas, new TypeToken<List<FlashBean.FlashDataBean>>() {
        }.getType());
        // Cached data is shown only when it is non-empty and its due time has not passed.
        boolean isDue = mCachManager.getIsDue("InfoFragment");
        if (Datas != null && Datas.size() > 0 && !isDue) {
            mAdapter.setDada(Datas);
            mAdapter.notifyDataSetChanged();
        }


        if (isNetworkConnected()) {
            mPtr_recyclerview.autoRefresh();
            loadData();
        } else {
            // When offline and nothing is cached, only the no-internet view is shown.
            if (Datas.size() <= 0) {
                mPtr_recyclerview.setVisibility(View.GONE);
                noActivity.setVisibility(View.GONE);
                mNoInteenet.setVisibility(View.VISIBLE);
            }
        }
    }

    private void loadData() {
        // Requests the current page with 20 items per page and category 0, and puts these
        // parameters on the shared requestBean.
        Map<String, Object> map = new HashMap<>();
        map.put("PageIndex", page);
        map.put("PageSize", 20);
        map.put("CategoryId", 0);
        requestBean.setParameters(map);

        doPost(requestBean, new OkPostListener() {
            @Override
            public void onSuccess(OkResponse returnObject) {
                // Finishes the outer pull-layout refresh only when it started this request.
                if (isNocontent) {
                    mMyPtrLayout.refreshComplete();
                    mMyPtrLayout.setEnabled(true);
                    isNocontent = false;
                }
                mPtr_recyclerview.refreshComplete();
                List<FlashBean.FlashDataBean> mDatas = gson.fromJson((String) returnObject.getData(),
                        new TypeToken<List<FlashBean.FlashDataBean>>() {
                        }.getType());
                // Counts flash items across all date groups rather than groups; fewer than 20
                // (e.g. groups of 12 and 5 make 17) turns load-more off.
                mPtr_recyclerview.setLoadingMoreEnabled(getDataSize(mDatas) >= 20);
                // On the first page or after an explicit refresh, the old groups are cleared so
                // the response replaces them instead of being appended.
                if (isrefreash || page == 1) {
                    if (mDatas.size() >= 0)
                        Datas.clear();
                    isrefreash = false;
                }
                // When Datas is empty, mergeData returns the parsed list itself, so Datas then
                // refers to mDatas.
                Datas = mergeData(Datas, mDatas);
                // An empty result shows the no-content view rather than the list.
                if (Datas.size() == 0) {
                    mPtr_recyclerview.setVisibility(View.GONE);
                    noActivity.setVisibility(View.VISIBLE);
                    mNoInteenet.setVisibility(View.GONE);
                } else {
                    mPtr_recyclerview.setVisibility(View.VISIBLE);
                    noActivity.setVisibility(View.GONE);
                    mNoInteenet.setVisibility(View.GONE);
                    // The adapter is given the list again because Datas may now be a different
                    // object.
                    mAdapter.setDada(Datas);

                    //保存结果到缓存
                    mCachManager.saveByDueTime("InfoFragment",Datas);
                }
            }

            @Override
            public void onError(OkResponse returnObject) {
                if (isNocontent) {
                    mMyPtrLayout.refreshComplete();
                    mMyPtrLayout.setEnabled(true);
                    isNocontent = false;
                }
                // Redraws any existing rows so the list stays usable after the failed request.
                if (Datas.size() > 0) {
                    mAdapter.notifyDataSetChanged();
                }
                mPtr_recyclerview.refreshComplete();
                isrefreash = false;
                // Undoes the load-more increment so the same page is asked for next time; for
                // example, a failed page 3 sets page to 2, and the next load-more requests 3
                // again.
                if (page > 1)
                    page--;
                // State -1 shows the response message as a toast; any other state goes to
                // del401State.
                if (returnObject.getState() != -1) {
                    del401State(returnObject.getState());
                } else {
                    showToast(returnObject.getMsg());
                }
            }
        }, MethodName.Article_GetArticleFlashByDate);
    }


    /**
     * Does nothing when the fragment has no context. Otherwise it scrolls to the top and reloads
     * page 1, and isrefreash makes the response replace the current list.
     */
    public void refresh() {
        if (getContext() != null) {
            isrefreash = true;
            mPtr_recyclerview.scrollToPosition(0);
            mPtr_recyclerview.autoRefresh();
            page = 1;
            loadData();
        }
    }


    /**
     * Adds up the flash items in every date group; an empty list gives 0.
     */
    private int getDataSize(List<FlashBean.FlashDataBean> datas) {
        int size = 0;
        for (int i = 0; i < datas.size(); i++) {
            size = size + datas.get(i).getNewsFlashs().size();
        }
        return size;
    }

    /**
     * Appends newDatas to oldDatas and changes both lists in place. If oldDatas is empty, newDatas
     * itself is returned; if newDatas is empty, oldDatas is returned unchanged. When the last old
     * group and the first new group have equal publish-date strings, their items are combined: an
     * old group "D" with 8 items and a new group "D" with 4 become one group of 12, and the new
     * group is dropped before the rest are appended.
     */
    private List<FlashBean.FlashDataBean> mergeData(List<FlashBean.FlashDataBean> oldDatas, List<FlashBean.FlashDataBean> newDatas) {
        if (oldDatas.size() == 0) {
            oldDatas = newDatas;
        } else if (newDatas.size() == 0) {
        } else {

            int oldlength = oldDatas.size();
            FlashBean.FlashDataBean flashDataBean = oldDatas.get(oldlength - 1);
            String lastpublishDate = flashDataBean.getPublishDate();
            FlashBean.FlashDataBean flashDataBean1 = newDatas.get(0);
            String publishDate = flashDataBean1.getPublishDate();
            if (lastpublishDate.equals(publishDate)) {
                flashDataBean.getNewsFlashs().addAll(flashDataBean1.getNewsFlashs());
                newDatas.remove(0);
                oldDatas.addAll(newDatas);
            } else {
                oldDatas.addAll(newDatas);
            }
        }
        return oldDatas;
    }


    /**
     * Finds the child views in the cached contentView; it must run before initData and initEvent.
     */
    private void initView() {
        mPtr_recyclerview = (XRecyclerView) contentView.findViewById(R.id.ptr_recyclerview);
        noActivity = (LinearLayout) contentView.findViewById(R.id.noactivity);
        mNoInteenet = (LinearLayout) contentView.findViewById(R.id.nointernet_lyout);
        mReTry_btn = (Button) contentView.findViewById(R.id.reTry_btn);
        mMyPtrLayout = (MyPtrLayout) contentView.findViewById(R.id.ptr_layout);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears any pending delayed load-more message so loadData does not run after the fragment
        // is destroyed.
        mHandler.removeCallbacksAndMessages(null);
    }
}
