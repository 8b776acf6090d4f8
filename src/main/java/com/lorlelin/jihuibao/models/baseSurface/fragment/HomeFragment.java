/*
 * Builds the home tab. Its header holds a banner carousel, a countdown strip of upcoming
 * activities and a scrolling article ticker, and a paged recommendation list sits below it. The
 * first time the fragment becomes visible, it registers a receiver, wires every view in initView
 * and calls getAllData. getAllData starts up to four separate POST requests through the inherited
 * doPost and the shared requestBean. Each request's first success sets its own completion flag and
 * reposts a debounced message 5, and the handler sends a broadcast once all four flags are true.
 * Pull-to-refresh, load-more, auto-refresh and countdown expiry all re-enter the same request
 * methods through Handler messages, while page and list carry the recommendation paging state
 * between them.
 */
package com.lorlelin.jihuibao.models.baseSurface.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorlelin.jihuibao.R;
import com.lorlelin.jihuibao.http.okhttp.OkPostListener;
import com.lorlelin.jihuibao.http.okhttp.OkResponse;
import com.lorlelin.jihuibao.models.add.activity.FaBuDiaoYanActivity;
import com.lorlelin.jihuibao.models.baseSurface.activity.MainActivity;
import com.lorlelin.jihuibao.models.baseSurface.activity.WebViewActivity;
import com.lorlelin.jihuibao.models.baseSurface.adapter.RollPagerAdapter;
import com.lorlelin.jihuibao.models.baseSurface.bean.HomePageBean;
import com.lorlelin.jihuibao.models.baseSurface.bean.LastestUserInfoModelBean;
import com.lorlelin.jihuibao.models.baseSurface.bean.RoadShowModelBean;
import com.lorlelin.jihuibao.models.baseSurface.bean.SurveyModelBean;
import com.lorlelin.jihuibao.models.baseSurface.bean.ViewPointBean;
import com.lorlelin.jihuibao.models.common.ActivityManager;
import com.lorlelin.jihuibao.models.common.Constants;
import com.lorlelin.jihuibao.models.common.MethodName;
import com.lorlelin.jihuibao.models.common.OnDelayClickListener;
import com.lorlelin.jihuibao.models.home.activity.ReadDetailActivity;
import com.lorlelin.jihuibao.models.home.activity.company.ComHomePageActivity;
import com.lorlelin.jihuibao.models.home.adapter.RecyclerviewShouyeAdapter;
import com.lorlelin.jihuibao.models.home.adapter.ShouyeType3Adapter;
import com.lorlelin.jihuibao.models.home.bean.HomeFragmentBean;
import com.lorlelin.jihuibao.models.home.bean.ReadDayHomeBean;
import com.lorlelin.jihuibao.models.home.bean.RecentActivityModelBean;
import com.lorlelin.jihuibao.models.me.activity.UpLoadCardActivity;
import com.lorlelin.jihuibao.models.user.bean.User;
import com.lorlelin.jihuibao.utils.GlideImageLoader;
import com.lorlelin.jihuibao.utils.ImageLoderUtil;
import com.lorlelin.jihuibao.utils.ScreenUtils;
import com.lorlelin.jihuibao.utils.SharedPreferenceUtils;
import com.lorlelin.jihuibao.utils.ShareprefessUtill;
import com.lorlelin.jihuibao.utils.StringUtil;
import com.lorlelin.jihuibao.utils.TimeUtils;
import com.lorlelin.jihuibao.widget.MyTimeClock;
import com.lorlelin.jihuibao.widget.banner.Banner;
import com.lorlelin.jihuibao.widget.banner.listener.OnBannerClickListener;
import com.lorlelin.jihuibao.widget.card_slidepanel.CardSlidePanel;
import com.lorlelin.jihuibao.widget.marqueeview.MarqueeView;
import com.lorlelin.jihuibao.widget.myRecyclerView.XRecyclerView;
import com.lorlelin.jihuibao.widget.ptr.MyPtrLayout;
import com.lorlelin.jihuibao.widget.ptr.MyPtrScollView;
import com.lorlelin.jihuibao.widget.rollviewpager.RollPagerView;
import com.lorlelin.jihuibao.widget.switchbutton.ComfirmDialog;
import com.lorlelin.jihuibao.widget.switchbutton.ReadDayTextView;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 首页
 */
public class HomeFragment extends BaseViewpagerFragment implements View.OnClickListener {
    private Banner banner;
    private LinearLayout content_layout_ll;
    private LinearLayout layoutTuiJian;

    private LinearLayout nointernet_lyout;
    private Button reTry_btn;
    private RollPagerAdapter rollPagerAdapter;
    private RollPagerView rollPagerView;
    private LinearLayout title_leftLy;
    private LinearLayout title_rightLy;
    private TextView tvIsWatched;
    private TextView tvTitle;
    /**
     * Holds the articles shown by mMarqueeView. getReadList replaces its contents, and the marquee
     * click handler indexes it by position, so the two must stay in step.
     */
    private List<ReadDayHomeBean.DataEntity> dataList = new ArrayList<>();
    private List<HomePageBean> advertiList = new ArrayList<>();
    /**
     * Holds every running countdown created by addTimeClock, so that addTimer and onDestroy can
     * stop them before their views are dropped.
     */
    private List<MyTimeClock> myTimeClocks = new ArrayList<>();
    /**
     * Holds the banner slides in the same order as the images handed to the banner.
     * getViewPagerData reassigns it to only the slides that have an image, so a banner index maps
     * straight onto it.
     */
    private List<HomePageBean> bean = new ArrayList<>();
    private ArrayList<ViewPointBean> mBean = new ArrayList<>();
    /**
     * Chooses the branch taken by handler message 1. True runs getAllData plus ActivityManager's
     * refresh; false runs getDtade.
     */
    private boolean loadAllData = true;
    /**
     * One-based page index that getRecommand sends as PageIndex. Every refresh path resets it to
     * 1, load-more raises it, and a failed request lowers it again.
     */
    private int page = 1;
    /**
     * Accumulated recommendation items shown by mRecyclerviewShouyeAdapter. Both item click
     * handlers index into it directly.
     */
    private List<HomeFragmentBean.DataAdInfo> list = new ArrayList<>();
    private RelativeLayout layoutTitle;
    private RelativeLayout mTorenzhen;
    private int height;
    private boolean isloading = true;
    /**
     * When true, initView skips adding headView to the list.
     */
    private boolean isrefreash = false;
    private XRecyclerView mRecyclerView;
    private View headView;
    /**
     * Lets the first slide load set the image loader and start the banner; later loads only call
     * update.
     */
    private boolean isFirstGetViewPageData = true;
    /**
     * Guards onFragmentVisibleChange so that receiver registration, initView and the first load
     * run once per fragment instance.
     */
    private boolean isFirstVisible = true;
    private Intent intent;
    protected ShouyeType3Adapter mAdapter;
    protected int mItemCountCureent;
    MyPtrLayout mPtrFrame;
    MyPtrScollView myScollView;
    protected TextView mTv_top;
    protected TextView mTv_bot;
    private MarqueeView mMarqueeView;
    protected List<ReadDayHomeBean.DataEntity> mReadInfo;
    private LinearLayout layoutTimer;
    protected CardSlidePanel mSlidePanel;
    /**
     * Set by refresh and cleared by message 4 two seconds later, so any further refresh calls
     * inside that window are ignored.
     */
    private boolean isAutoRefreshing = false;
    /**
     * Tracks registration so that onDestroy unregisters only a receiver that was actually
     * registered.
     */
    private boolean receiverRegistered = false;


    protected RecyclerviewShouyeAdapter mRecyclerviewShouyeAdapter;
    protected TextView mTvMore;

    /**
     * These are the four first-load flags. Each is set once by its own request, and message 5
     * broadcasts only when all four are true.
     */
    private boolean isFirstGetTimerCompleted = false;
    private boolean isFirstGetViewpagerDataCompleted = false;
    private boolean isFirstGetReadListCompelted = false;
    private boolean isFirstGetRecommandCompleted = false;
    /**
     * Debounce delay in milliseconds for message 5. Each completion removes any pending 5 and
     * posts a new one, so the check runs 500 ms after the last completion in a burst.
     */
    private int delayTime = 500;

    MainActivity activity = new MainActivity();

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Message codes: 1 resets paging and reloads, 2 ends the list's refresh indicator, 3
            // loads the next recommendation page, 4 ends the auto-refresh lockout, and 5 checks
            // the first-load flags.
            switch (msg.what) {
                case 1:
                    page = 1;
                    // The break inside the if keeps the two load paths exclusive. getAllData also
                    // covers the first-load flag for users whose timer is hidden; getDtade does
                    // not.
                    if (loadAllData) {
                        getAllData();
                        ActivityManager.getInstance().refresh();
                        break;
                    }
                    getDtade();
                    break;
                case 2:
                    mRecyclerView.refreshComplete();
                    break;
                case 3:
                    getRecommand();
                    break;
                case 4:
                    isAutoRefreshing = false;
                    break;
                case 5:
                    // 首次加载的各项数据都完成后通知
                    if (isFirstGetTimerCompleted && isFirstGetViewpagerDataCompleted
                            && isFirstGetReadListCompelted
                            && isFirstGetRecommandCompleted) {
                        getActivity().sendBroadcast(new Intent("333"));
                    }
                    break;
                default:
                    break;
            }
        }
    };

    private OnDelayClickListener onDelayClickListener = new OnDelayClickListener() {
        @Override
        protected void onDelayClick(View v) {
            v.getId();
        }
    };


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated layout is cached, so a recreated view hierarchy returns the same views that
        // initView already looked up and wired.
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.fragment_home, null);
        }
        return contentView;
    }

    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        // Runs only on the first visible transition. initView must come before initData, because
        // the request callbacks write into the views it assigns.
        if (isVisible && isFirstVisible) {
            IntentFilter filter = new IntentFilter();
            filter.addAction("focus");
            getActivity().registerReceiver(receiver, filter);
            receiverRegistered = true;
            initView();
            initData();
            isFirstVisible = false;
        }
    }

    private void initData() {
        getAllData();
    }

    /**
     * Public entry point that reloads only the countdown strip. A qualified user gets getTimer; a
     * missing or unqualified user gets the strip hidden. The getContext check skips all of this
     * while the fragment is detached.
     */
    public void refreshTimerData() {
        if (getContext() != null) {
            if (ShareprefessUtill.getLastUserInfo(getActivity()) != null) {
                if (ShareprefessUtill.getLastUserInfo(getActivity()).isHasQualified()) {
                    getTimer();
                } else {
                    layoutTimer.setVisibility(View.GONE);
                }
            } else {
                layoutTimer.setVisibility(View.GONE);
            }
        }
    }


    /**
     * 获取所有数据
     */
    private void getAllData() {
        // For a user without qualification, the timer request is skipped, so its first-load flag
        // is set here directly. Otherwise message 5 could never see all four flags true.
        if (ShareprefessUtill.getLastUserInfo(getActivity()) != null
                && ShareprefessUtill.getLastUserInfo(getActivity()).isHasQualified()) {
            getTimer();
        } else {
            if (!isFirstGetTimerCompleted) {
                isFirstGetTimerCompleted = true;
                mHandler.removeMessages(5);
                Message msg = Message.obtain();
                msg.what = 5;
                mHandler.sendMessageDelayed(msg, delayTime);
            }
        }

        getViewPagerData();
        getRecommand();
        getReadList();
    }

    /**
     * 获取推荐路演
     */
    private void getRecommand() {

        // Sets only the fields this request needs on the shared requestBean. Fields it leaves
        // alone, such as the token, keep whatever the previous request set.
        Map<String, Object> map = new HashMap<>();
        map.put("PageIndex", page);
        requestBean.setParameters(map);
        requestBean.setDeviceId(Constants.deviceId);
        requestBean.setIsEncrypt(EncryptType);
        requestBean.setUserId(Constants.USER_ID);
        requestBean.setType(0);
        doPost(requestBean, new OkPostListener() {
            @Override
            public void onSuccess(OkResponse returnObject) {
                // The refresh or load-more indicator is ended on success and on error alike.
                mRecyclerView.refreshComplete();
                List<HomeFragmentBean.DataAdInfo> mDatas = gson.fromJson((String) returnObject.getData(), new TypeToken<List<HomeFragmentBean.DataAdInfo>>() {
                }.getType());
                // Page 1 replaces the list and later pages append. For example, page 1 returning
                // 10 items gives 10; load-more then sets page 2, and 10 more give 20, all handed
                // to the adapter again.
                if (page == 1) {
                    list.clear();
                }
                list.addAll(mDatas);
                mRecyclerviewShouyeAdapter.setData(list);
                // An empty result on page 1 hides the whole list view, and a later non-empty load
                // shows it again.
                if (list.size() == 0) {
                    mRecyclerView.setVisibility(View.GONE);
                } else {
                    mRecyclerView.setVisibility(View.VISIBLE);
                }
                if (!isFirstGetRecommandCompleted) {
                    isFirstGetRecommandCompleted = true;
                    mHandler.removeMessages(5);
                    Message msg = Message.obtain();
                    msg.what = 5;
                    mHandler.sendMessageDelayed(msg, delayTime);
                }
            }

            @Override
            public void onError(OkResponse returnObject) {
                mRecyclerView.refreshComplete();
                // Undoes load-more's increment, so the next load-more asks for the same page
                // again; page never drops below 1 here.
                if (page > 1) {
                    page--;
                }
                // State -1 shows the server message as a toast; any other state goes to
                // del401State.
                if (returnObject.getState() != -1) {
                    del401State(returnObject.getState());
                } else {
                    showToast(returnObject.getMsg());
                }
            }
        }, MethodName.RoadShow_GetRecommandRoadShowsNEWS);
    }


    private void initView() {
        // headView is inflated only once and reused if initView runs again.
        if (headView == null) {
            headView = LayoutInflater.from(getContext()).inflate(R.layout.headerview, null);
        }
        //实例化recyclerview
        mRecyclerView = (XRecyclerView) contentView.findViewById(R.id.lvpt);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        if (!isrefreash) {
            mRecyclerView.addHeaderView(headView);
        }


        //没有网络界面布局
        nointernet_lyout = (LinearLayout) contentView.findViewById(R.id.nointernet_lyout);
        layoutTuiJian = (LinearLayout) headView.findViewById(R.id.layoutTuiJian);
//无网络情况重新刷新页面数据
        reTry_btn = (Button) contentView.findViewById(R.id.reTry_btn);
        reTry_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry reloads only when connected. refreshHome then restores the content layout
                // and reruns initData.
                if (isNetworkConnected()) {
                    refreshHome();
                } else {
                    showToast("网络不给力请稍后再试！");
                }
            }
        });
        //下拉刷新
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Forces loadAllData to true so that message 1, fired 200 ms later, resets page
                // and reloads everything through getAllData.
                mRecyclerView.setEnabled(false);
                isrefreash = true;
                page = 1;
                loadAllData = true;
                mHandler.sendEmptyMessageDelayed(1, 200);
            }

            @Override
            public void onLoadMore() {
                // The next page is fetched 500 ms later by message 3. If that request fails,
                // getRecommand's onError rolls page back.
                page++;
                isrefreash = false;
                mHandler.sendEmptyMessageDelayed(3, 500);
            }
        });
        // 标题布局
        layoutTitle = (RelativeLayout) headView.findViewById(R.id.layoutTitle);
        //r认证界面布局
        mTorenzhen = (RelativeLayout) contentView.findViewById(R.id.torenzhen);
        //查询这个界面是否需要显示
        isShow();
        FrameLayout flclose = (FrameLayout) contentView.findViewById(R.id.renzhenclose);
        ImageView ivrenzhen = (ImageView) contentView.findViewById(R.id.renzhen);
        // Stores the current time in milliseconds under the user id as key. isShow reads the same
        // key to keep the prompt hidden for 30 days.
        flclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mTorenzhen.setVisibility(View.GONE);
                //设置关闭点击这个事件
                long currenttime = System.currentTimeMillis();
                SharedPreferenceUtils.putlong(getContext(), "" + ShareprefessUtill.getUserInfo(getContext()).getUserId(), currenttime);
            }
        });
        ivrenzhen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //去认证界面
                long currenttime = System.currentTimeMillis();
                // Records the same timestamp as the close button, so opening the upload screen
                // also starts the 30-day quiet period. Before leaving, "ischecked" is stored as
                // false.
                SharedPreferenceUtils.putBoolean(getContext(), "ischecked", false);
                SharedPreferenceUtils.putlong(getContext(), "" + ShareprefessUtill.getUserInfo(getContext()).getUserId(), currenttime);
                startActivity(UpLoadCardActivity.class);
                mTorenzhen.setVisibility(View.GONE);

            }
        });


        // 获取标题布局参数
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) layoutTitle.getLayoutParams();
        // 获取标题布局高度
        height = layoutParams.height;

        //计时器布局
        layoutTimer = (LinearLayout) headView.findViewById(R.id.layoutTimer);
        //设置广告轮播
        this.banner = (Banner) headView.findViewById(R.id.banner);
        banner.setOnBannerClickListener(new OnBannerClickListener() {
            @Override
            public void OnBannerClick(int position) {
                // The banner reports positions one higher than the index in bean, so position 1
                // opens bean.get(0).
                setOnClickListener(position - 1);
            }
        });
        //刷新数据的主界面
        content_layout_ll = (LinearLayout) contentView.findViewById(R.id.content_layout_ll);
        mTvMore = (TextView) headView.findViewById(R.id.tv_more);
        mTvMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the action string shown and does nothing else locally.
                getActivity().sendBroadcast(new Intent("555"));
            }
        });


        // 设置推荐看板
        mMarqueeView = (MarqueeView) headView.findViewById(R.id.marqueeView);
        mMarqueeView.setOnItemClickListener(new MarqueeView.OnItemClickListener() {
            @Override
            public void onItemClick(int position, ReadDayTextView textView) {
                //跳转到看板详情
                Intent intent = new Intent(getActivity(), ReadDetailActivity.class);
                // position is used as an index into dataList, the same list that getReadList
                // passed to startWithList.
                intent.putExtra("ArticleId", dataList.get(position).getArticleId());
                intent.putExtra("Cover", dataList.get(position).getCover());
                startActivity(intent);
            }
        });


        mRecyclerviewShouyeAdapter = new RecyclerviewShouyeAdapter(getActivity());
        //给个item点击事件接口需要些条件判断是那个跳转
        mRecyclerView.setAdapter(mRecyclerviewShouyeAdapter);
        //给条目点击事件
        mRecyclerviewShouyeAdapter.setOnItemClickListener(new RecyclerviewShouyeAdapter.OnItemClickListener() {
            @Override
            public void onClickLayout(int i, View view, boolean tab) {
                //判断跳转
                //判断尽调条目点击跳转
                if (i == 5 && tab) {
                    //需要判断认证和不认证的情况
                    if (ShareprefessUtill.getUserInfo(getContext()) != null) {
                        User user = ShareprefessUtill.getUserInfo(getContext());
                        if (user.isHasQualified()) {
                            LastestUserInfoModelBean userbean = ShareprefessUtill.getLastUserInfo(getContext());
                            if (userbean.getBelongUnitType() == 1) {
                                showToast(getString(R.string.survey_isonly_for_institutinal_investors));
                            } else if (userbean.getBelongUnitType() == 2) {
                                //机构的情况
                                if (userbean.isBelongUnitIsRecord() && (userbean.getUserCategory().equals(getString(R.string.institutional_administrator)) || userbean.getUserCategory().equals(getString(R.string.institutional_research_personnel)))) {
                                    //如果是机构管理员或者是机构研究人员的话可以发布尽调
                                    startActivity(FaBuDiaoYanActivity.class);
                                } else {
                                    //没有发布尽调的权限
                                    ComfirmDialog noPermissionDialog = new ComfirmDialog(getActivity(), true);
                                    noPermissionDialog.setTitle(getString(R.string.permisions_isonly_for_institutional_research_personnel));
                                    noPermissionDialog.show();
                                }
                            } else if (userbean.getBelongUnitType() == 4) {
                                showToast(getString(R.string.survey_isonly_for_institutinal_investors));
                            }
                        } else {
                            //没有认证是弹出来的
                            showToast(getString(R.string.survey_isonly_for_institutinal_investors));
                        }
                    }
                } else if (i == 11 && tab) {
                    ActivityManager.getInstance().showFragmentFromSelect(7);
                } else if (i == 17 && tab) {
                    //分享给好友页面
                    showPopWindow();
                } else if (i == 23 && tab) {
                    ActivityManager.getInstance().showFragmentFromSelect(6);
                } else {
                    //目前这里是主条目的点击
                    if (list.get(i).getActivityType() == 1) {
                        //这是路演信息
                        int state = list.get(i).getState();
                        RoadShowJumpSeclete(list.get(i).getID(), state, list.get(i).isIsWaitingReply());
                    } else if (list.get(i).getActivityType() == 2) {
                        //这是尽调信息
                        int state = list.get(i).getState();
                        SurveyJumpSeclete(list.get(i).getID(), state, list.get(i).isIsWaitingReply());
                    }
                }
            }
            @Override
            public void onClickCom(int position, View view) {
                //跳转到公司界面
                Intent intent = new Intent(getContext(), ComHomePageActivity.class);
                // position indexes list, so the item's BelongUnit must be present for its unit id
                // to be read.
                intent.putExtra("unitId",list.get(position).getBelongUnit().getUnitId());
                getContext().startActivity(intent);
            }
        });

        //无网络情况隐藏数据界面，显示无网络界面
        if (!isNetworkConnected()) {
            content_layout_ll.setVisibility(View.GONE);
            nointernet_lyout.setVisibility(View.VISIBLE);
        }
    }


    //分享给好友
    private void showPopWindow() {
        // Builds a bottom share sheet anchored to content_layout_ll. Every option logs an
        // analytics event and then dismisses the popup.
        View view = getActivity().getLayoutInflater().inflate(R.layout.pop_window_share, null);
        LinearLayout layout = (LinearLayout) view.findViewById(R.id.layout);
        final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // Outside touches are not treated as dismissal, so closing is left to the container and
        // cancel handlers set below.
        popupWindow.setOutsideTouchable(false);
        // 设置此参数获得焦点，否则无法点击
        popupWindow.setFocusable(true);
        // 添加动画
        layout.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.share_pop_trans_in));
        // 弹出popupWindow
        popupWindow.showAtLocation(content_layout_ll, Gravity.BOTTOM, 0, 0);
        // 添加蒙层
        setBackgroundAlpha(getActivity(), 0.6f, popupWindow);

        //隐藏好友选项
        LinearLayout layoutFriend = (LinearLayout) view.findViewById(R.id.layoutFriend);
        layoutFriend.setVisibility(View.GONE);

        //点击消失
        View container = view.findViewById(R.id.container);
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        LinearLayout layoutMsg = (LinearLayout) view.findViewById(R.id.layoutMsg);
        // One map is shared by all the share options. Each click overwrites "channel" before
        // logging the event, so the event never carries an earlier channel.
        final HashMap<String, String> map = new HashMap<String, String>();
        layoutMsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The message option sends a string resource as the text and records "Other" as
                // the channel.
                sendSMS(getString(R.string.msshare_addjhb));
                map.put("channel", "Other");
                MobclickAgent.onEvent(getActivity(), "click_activity_join", map);
                popupWindow.dismiss();
            }
        });
        LinearLayout layoutPYQ = (LinearLayout) view.findViewById(R.id.layoutPYQ);
        layoutPYQ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                map.put("channel", "TimeLine");
                MobclickAgent.onEvent(getActivity(), "click_activity_join", map);
                // The two remaining options call wxShareApp with the same link argument, differing
                // only in mode 1 versus 0.
                wxShareApp("http://t.cn/RtHBAjg", 1);
                popupWindow.dismiss();
            }
        });
        LinearLayout layoutWeiXin = (LinearLayout) view.findViewById(R.id.layoutWeiXin);
        layoutWeiXin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                map.put("channel", "WeChat");
                MobclickAgent.onEvent(getActivity(), "click_activity_join", map);
                wxShareApp( "http://t.cn/RtHBAjg", 0);
                popupWindow.dismiss();
            }
        });

        TextView tvCancl = (TextView) view.findViewById(R.id.tvCancl);
        tvCancl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
    }

    //判断认证弹窗是否显示
    public void isShow() {

        // The prompt shows only when user info exists, the user id is non-zero, the user is
        // unqualified, and either no timestamp is stored (0) or more than 30 days have passed. It
        // is hidden for qualified users or missing info; a user id of 0 leaves its visibility
        // unchanged.
        long time = 0;
        if (getContext() != null) {

            if (ShareprefessUtill.getUserInfo(getContext()) != null) {
                if (ShareprefessUtill.getUserInfo(getContext()).getUserId() != 0) {
                    time = SharedPreferenceUtils.getlong(getContext(), "" + ShareprefessUtill.getUserInfo(getContext()).getUserId());
                }
            } else {
                time = 0;
            }
            long corrent = System.currentTimeMillis();
            // 30 * 24 * 60 * 60 = 2,592,000 fits in an int. Multiplying by 1000L switches to long
            // and gives 2,592,000,000 ms, a value past Integer.MAX_VALUE.
            long mils = 30 * 24 * 60 * 60 * 1000L;
            if (ShareprefessUtill.getUserInfo(getContext()) != null) {//用户信息是否存在
                if (ShareprefessUtill.getUserInfo(getContext()).getUserId() != 0) {
                    if (!ShareprefessUtill.getUserInfo(getContext()).isHasQualified()) {//是否认证
                        // 是否第一次
                        if (time == 0) {
                            //第一次显示
                            mTorenzhen.setVisibility(View.VISIBLE);
                        } else {
                            // 显示间隔
                            if (corrent - time > mils) {//超过30天弹出窗口
                                mTorenzhen.setVisibility(View.VISIBLE);
                            } else {
                                mTorenzhen.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        //已经认证没有弹窗
                        mTorenzhen.setVisibility(View.GONE);
                    }
                }
            } else if (ShareprefessUtill.getUserInfo(getContext()) == null) {
                mTorenzhen.setVisibility(View.GONE);
            }
        }

    }


    /**
     * 轮播网络请求
     */
    private void getViewPagerData() {

        // The slide request sends no parameters, and clears any parameters left on requestBean by
        // a previous call.
        requestBean.setDeviceId(Constants.deviceId);
        requestBean.setIsEncrypt(EncryptType);
        requestBean.setParameters(null);
        requestBean.setUserId(Constants.USER_ID);
        requestBean.setToken(Constants.TOEKN);

        doPost(requestBean, new OkPostListener() {
            @Override
            public void onSuccess(OkResponse returnObject) {

                bean = gson.fromJson((String) returnObject.getData(), new TypeToken<List<HomePageBean>>() {
                }.getType());

                // An empty response leaves the banner as it was; only the flag update below still
                // runs.
                if (bean.size() > 0) {
                    ArrayList<String> bannerImages = new ArrayList<String>();
                    List<HomePageBean> shownSlides = new ArrayList<>();
                    for (int i = 0; i < bean.size(); i++) {
                        String mobileShowImage = bean.get(i).getMobileShowImage();
                        // Slides with a null or empty MobileShowImage are dropped from both lists,
                        // keeping the banner and bean aligned. For example, three slides where the
                        // second has no image give two banner images and bean = [first, third].
                        if (mobileShowImage != null && !"".equals(mobileShowImage)) {
                            bannerImages.add(mobileShowImage);
                            shownSlides.add(bean.get(i));
                        }
                    }
                    bean = shownSlides;
                    if (isFirstGetViewPageData) {
                        banner.setImageLoader(new GlideImageLoader());
                        banner.setImages(bannerImages);
                        banner.start();
                        isFirstGetViewPageData = false;
                    } else {
                        //刷新轮播图数据
                        banner.update(bannerImages);
                    }
                }

                // Only success sets this flag, so a failing slide request leaves message 5 unable
                // to broadcast.
                if (!isFirstGetViewpagerDataCompleted) {
                    isFirstGetViewpagerDataCompleted = true;
                    mHandler.removeMessages(5);
                    Message msg = Message.obtain();
                    msg.what = 5;
                    mHandler.sendMessageDelayed(msg, delayTime);
                }
            }

            @Override
            public void onError(OkResponse returnObject) {
                if (returnObject.getState() != -1) {
                    del401State(returnObject.getState());
                } else {
                    showToast(returnObject.getMsg());
                }
            }
        }, MethodName.Jhb_GetSlides);
    }

    //加载最近活动时间线
    private void addTimer(List<RecentActivityModelBean> bean) {
        // Stops the old clocks before removing their views, so no stale countdown keeps writing to
        // detached TextViews or calling getTimer.
        layoutTimer.setVisibility(View.VISIBLE);
        for (MyTimeClock oldClock : myTimeClocks) {
            oldClock.stop();
        }
        myTimeClocks.clear();
        layoutTimer.removeAllViews();
        for (int i = 0; i < bean.size(); i++) {
            final RecentActivityModelBean activityModelBean = bean.get(i);
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_shouye_timer, null);
            // Countdown length is the item's start time in UTC milliseconds minus now; a start
            // time already past gives a negative value.
            addTimeClock(view, TimeUtils.getUTCMinllions(activityModelBean.getStartTime()) - System.currentTimeMillis());
            //封面
            ImageView ivImage = (ImageView) view.findViewById(R.id.ivImage);
            ImageLoderUtil.displayWhiteImage(activityModelBean.getImage(), ivImage);
            TextView tvClassify = (TextView) view.findViewById(R.id.tvClassify);
            tvClassify.setText(activityModelBean.getClassify());
            TextView tvTitle = (TextView) view.findViewById(R.id.tvTitle);
            tvTitle.setText(activityModelBean.getTitle());
            final RelativeLayout layout = (RelativeLayout) view.findViewById(R.id.layout);
            // A lone item is stretched to the screen width with no side margins, and its inner rl
            // gets a 15 dp right margin. With two or more items, the XML sizes are kept.
            if (bean.size() == 1) {

                final RelativeLayout layout2 = (RelativeLayout) view.findViewById(R.id.rl);
                final LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) layout.getLayoutParams();
                final RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) layout2.getLayoutParams();
                params.setMargins(0, params.topMargin, 0, params.bottomMargin);
                params2.setMargins(0, params.topMargin, ScreenUtils.dp2px(getContext(), 15), params.bottomMargin);
                params.width = ScreenUtils.getScreenWidth(getActivity());
                layout.setLayoutParams(params);
                layout2.setLayoutParams(params2);
            }
            // Type 1 routes to the road-show jump and 2 to the survey jump, each with only the
            // item's id; other types do nothing.
            layout.setOnClickListener(new OnDelayClickListener() {
                @Override
                public void onDelayClick(View v) {
                    if (activityModelBean.getType() == 1) {
                        RoadShowJumpSeclete(activityModelBean.getId());
                    } else if (activityModelBean.getType() == 2) {
                        SurveyJumpSeclete(activityModelBean.getId());
                    }
                }
            });
            layoutTimer.addView(view);
        }
    }


    /**
     * 获取最近活动列表
     */
    private void getTimer() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("UserId", Constants.USER_ID);
        requestBean.setDeviceId(Constants.deviceId);
        requestBean.setIsEncrypt(EncryptType);
        requestBean.setParameters(map);
        requestBean.setType(0);
        requestBean.setUserId(Constants.USER_ID);
        requestBean.setToken(Constants.TOEKN);
        doPost(requestBean, new OkPostListener() {
            @Override
            public void onSuccess(OkResponse returnObject) {
                // closeDialog runs on both outcomes.
                closeDialog();
                List<RecentActivityModelBean> bean = gson.fromJson((String) returnObject.getData(), new TypeToken<List<RecentActivityModelBean>>() {
                }.getType());
                // A null list leaves the previous strip untouched.
                if (bean != null) {
                    addTimer(bean);
                }
                // The flag is set on success only. On error it stays false, and no message 5 is
                // posted from here.
                if (!isFirstGetTimerCompleted) {
                    mHandler.removeMessages(5);
                    Message msg = Message.obtain();
                    msg.what = 5;
                    mHandler.sendMessageDelayed(msg, delayTime);
                    isFirstGetTimerCompleted = true;
                }


            }

            @Override
            public void onError(OkResponse returnObject) {
                closeDialog();
                // Unlike the other requests, state -1 shows no toast here.
                if (returnObject.getState() != -1) {
                    del401State(returnObject.getState());
                }
            }
        }, MethodName.Jhb_GetRecentActivityList);

    }


    /**
     * Fetches one survey by id with IsView false, then routes through SurveyJumpSeclete using the
     * response's SurveyID, RealState and waiting flag. Banner type 3 reaches it. Message 2 ends
     * the list's refresh indicator.
     */
    public void getSurveyModel(String id) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("SurveyID", id);
        map.put("UserId", Constants.USER_ID);
        map.put("IsView", false);
        requestBean.setDeviceId(Constants.deviceId);
        requestBean.setIsEncrypt(EncryptType);
        requestBean.setParameters(map);
        requestBean.setType(0);
        requestBean.setUserId(Constants.USER_ID);
        requestBean.setToken(Constants.TOEKN);
        doPost(requestBean, new OkPostListener() {
            @Override
            public void onSuccess(OkResponse returnObject) {
                mHandler.sendEmptyMessage(2);
                closeDialog();
                SurveyModelBean bean = gson.fromJson((String) returnObject.getData(), new TypeToken<SurveyModelBean>() {
                }.getType());
                if (bean != null) {

                    SurveyJumpSeclete(bean.getSurveyID(), bean.getRealState(), bean.isIsWaitingReply());
                } else {
                    showToast(getString(R.string.date_null));
                }
            }

            @Override
            public void onError(OkResponse returnObject) {
                closeDialog();
                if (returnObject.getState() != -1) {
                    del401State(returnObject.getState());
                }
            }
        }, MethodName.Survey_GetSurveyDetail);
    }

    /**
     * Splits a millisecond count into hours, minutes and seconds. For 3,725,000 ms: hour = 1,
     * minute = (3,725,000 − 3,600,000) / 60,000 = 2, second = (125,000 − 120,000) / 1000 = 5.
     * Hours are not capped at 24.
     */
    private void addTimeClock(final View view, long time_stamp) {
        final TextView t1 = (TextView) view.findViewById(R.id.tvTime1);
        final TextView t2 = (TextView) view.findViewById(R.id.tvTime2);
        final TextView t3 = (TextView) view.findViewById(R.id.tvTime3);
        //转化为00:00:00形式
        int shijian = (int) time_stamp;
        int hour = shijian / 1000 / 60 / 60;
        int mimute = (shijian - hour * 1000 * 60 * 60) / 1000 / 60;
        int second = (shijian - hour * 1000 * 60 * 60 - mimute * 1000 * 60) / 1000;
        t1.setText(StringUtil.getTwo(hour));
        t2.setText(StringUtil.getTwo(mimute));
        t3.setText(StringUtil.getTwo(second));
        MyTimeClock myTimeClock = new MyTimeClock(new MyTimeClock.IClock() {
            @Override
            public void doClock(long lastTime) {
                // Each tick repeats the same split on the remaining time the clock passes in.
                int shijian = (int) lastTime;
                int hour = shijian / 1000 / 60 / 60;
                int mimute = (shijian - hour * 1000 * 60 * 60) / 1000 / 60;
                int second = (shijian - hour * 1000 * 60 * 60 - mimute * 1000 * 60) / 1000;
                t1.setText(StringUtil.getTwo(hour));
                t2.setText(StringUtil.getTwo(mimute));
                t3.setText(StringUtil.getTwo(second));
                // Once under 1000 ms remain, or the time is negative, integer division gives 0 or
                // less and the list is requested again. A successful reload runs addTimer, which
                // stops every stored clock, this one included.
                if (shijian / 1000 <= 0) {
                    //循环请求列表
                    getTimer();
                }
            }
        }, time_stamp);
        // The clock is stored so that addTimer and onDestroy can stop it later.
        myTimeClock.start();
        myTimeClocks.add(myTimeClock);

    }


    @Override
    public void onDestroy() {
        // Stops the countdowns so none keep calling getTimer after destruction. The receiver is
        // unregistered only when registered, since unregistering an unknown receiver throws
        // IllegalArgumentException.
        for (MyTimeClock mTimeClock : myTimeClocks) {
            mTimeClock.stop();
        }
        if (receiverRegistered && getActivity() != null) {
            getActivity().unregisterReceiver(receiver);
            receiverRegistered = false;
        }
        super.onDestroy();
    }

    public void setOnClickListener(int position) {
        //友盟统计
        MobclickAgent.onEvent(getActivity(), "click_banner");

        // Routes a banner tap by FunctionType. Type 1 opens the company page with FunctionValue as
        // the unit id, 2 loads the road-show detail for that id, 3 loads the survey detail with
        // the raw string, and 4 opens a web view titled ShowName. Types 1 and 2 need a numeric
        // FunctionValue for Integer.valueOf; other types only log the event.
        HomePageBean homePageBean = bean.get(position);
        if (homePageBean.getFunctionType() == 1) {
            Intent intent = new Intent(getActivity(), ComHomePageActivity.class);
            intent.putExtra("unitId", Integer.valueOf(homePageBean.getFunctionValue()));
            startActivity(intent);
        } else if (homePageBean.getFunctionType() == 2) {
            //跳转路演信息
            getRoadShowDetatil(Integer.valueOf(homePageBean.getFunctionValue()));
        } else if (homePageBean.getFunctionType() == 3) {
            getSurveyModel(homePageBean.getFunctionValue());
        } else if (homePageBean.getFunctionType() == 4) {
            Intent intent = new Intent(getActivity(), WebViewActivity.class);
            intent.putExtra("title", homePageBean.getShowName());
            intent.putExtra("url", homePageBean.getFunctionValue());
            startActivity(intent);
        }
    }

    // http访问获取数据
    public void getRoadShowDetatil(int id) {
        // Fetches road-show detail with IsView false. The jump uses the id that was requested,
        // together with RealState and the waiting flag from the response.
        HashMap<String, Object> map = new HashMap<>();
        map.put("RoadShowID", id);
        map.put("UserId", Constants.USER_ID);
        map.put("IsView", false);

        requestBean.setDeviceId(Constants.deviceId);
        requestBean.setIsEncrypt(EncryptType);
        requestBean.setParameters(map);
        requestBean.setUserId(Constants.USER_ID);
        requestBean.setToken(Constants.TOEKN);
        doPost(requestBean, new OkPostListener() {
            @Override
            public void onSuccess(OkResponse returnObject) {
                mHandler.sendEmptyMessage(2);
                closeDialog();
                RoadShowModelBean bean = gson.fromJson((String) returnObject.getData(), new TypeToken<RoadShowModelBean>() {
                }.getType());
                if (bean != null) {
                    RoadShowJumpSeclete(id, bean.getRealState(), bean.isIsWaitingReply());
                } else {
                    showToast(getString(R.string.date_null));
                }
            }

            @Override
            public void onError(OkResponse returnObject) {
                closeDialog();
                if (returnObject.getState() != -1) {
                    del401State(returnObject.getState());
                }
            }
        }, MethodName.RoadShow_GetRoadShowDetail);

    }


    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("focus")) {
            }
        }
    };

    @Override
    public void onClick(View view) {
    }


    public void refreshCom() {
    }

    public void refreshHome() {
        // Brings the content back after an offline start and reruns getAllData through initData.
        isrefreash = true;
        content_layout_ll.setVisibility(View.VISIBLE);
        nointernet_lyout.setVisibility(View.GONE);
        initData();
    }

    public void refresh() {
        // Scrolls to the top and triggers the list's auto-refresh. The isAutoRefreshing flag,
        // cleared by message 4 after 2000 ms, drops repeat calls within that window.
        if (!isAutoRefreshing) {
            if (getContext() != null) {
                isrefreash = true;
                isAutoRefreshing = true;
                mHandler.sendEmptyMessageDelayed(4, 2000);
                mRecyclerView.scrollToPosition(0);
                mRecyclerView.autoRefresh();
                // Message 1 reads loadAllData only when it fires. The false set here, after
                // autoRefresh, therefore picks getDtade unless onRefresh sets it back to true
                // after this point.
                loadAllData = false;
                page = 1;
            }
        }
    }

    /**
     * Reload used when loadAllData is false. It makes the same four requests, but for an
     * unqualified user the timer strip is neither fetched nor hidden, and no first-load flag is
     * set here.
     */
    private void getDtade() {
        if (ShareprefessUtill.getLastUserInfo(getActivity()) != null) {
            if (ShareprefessUtill.getLastUserInfo(getActivity()).isHasQualified()) {
                getTimer();
            }
        }
        getRecommand();
        getViewPagerData();
        getReadList();
    }

    //获取看板数据并且设置跑马灯
    private void getReadList() {
        // Always asks for page 1 with 10 articles of category 0, whatever page holds. Only
        // parameters are set on requestBean; the device and encryption fields come from earlier
        // calls.
        Map<String, Object> map = new HashMap<>();
        map.put("PageIndex", 1);
        map.put("PageSize", 10);
        map.put("CategoryId", 0);
        requestBean.setParameters(map);
        doPost(requestBean, new OkPostListener() {
            @Override
            public void onSuccess(OkResponse returnObject) {
                // dataList is cleared before filling, so each load replaces the ticker. A null
                // result leaves it empty, which hides layoutTuiJian.
                dataList.clear();
                mReadInfo = gson.fromJson((String) returnObject.getData(), new TypeToken<List<ReadDayHomeBean.DataEntity>>() {
                }.getType());
                if (mReadInfo != null) {
                    dataList.addAll(mReadInfo);
                }

                if (dataList.size() > 0) {
                    layoutTuiJian.setVisibility(View.VISIBLE);
                    mMarqueeView.startWithList(dataList);
                } else {
                    layoutTuiJian.setVisibility(View.GONE);
                }

                if (!isFirstGetReadListCompelted) {
                    isFirstGetReadListCompelted = true;
                    mHandler.removeMessages(5);
                    Message msg = Message.obtain();
                    msg.what = 5;
                    mHandler.sendMessageDelayed(msg, delayTime);
                }
            }

            @Override
            public void onError(OkResponse returnObject) {
                closeDialog();
                if (page > 1) {
                    page--;
                }
                if (returnObject.getState() != -1) {
                    del401State(returnObject.getState());
                } else {
                    showToast(returnObject.getMsg());
                }
            }

        }, MethodName.Article_GetArticles);
    }


    //点击叉号
    public void deletrenzheng() {
        // mTorenzhen is assigned only in initView, so this can safely be called before the
        // fragment first becomes visible.
        if (mTorenzhen != null) {
            mTorenzhen.setVisibility(View.GONE);
        }

    }

    public void showrenzheng() {
        // Has no null check, so it expects initView to have run already.
        mTorenzhen.setVisibility(View.VISIBLE);
    }


    @Override
    public void onStart() {
        super.onStart();
        //开始轮播
        if (banner != null) {
            banner.startAutoPlay();
        }

    }

    @Override
    public void onStop() {
        super.onStop();
        //结束轮播
        if (banner != null) {
            banner.stopAutoPlay();
        }

    }

}
