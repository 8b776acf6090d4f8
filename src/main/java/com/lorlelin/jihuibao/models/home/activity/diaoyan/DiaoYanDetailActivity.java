/*
 * Shows one survey's detail page and handles everything a viewer can do on it: booking, changing
 * or cancelling attendance, posting comments and replies, sharing, and opening related people and
 * units. The first bean arrives as an intent extra and is drawn by setDatas. getRoadShowDetatil
 * later replaces it from the server and chains getLeveState to refresh mLevelState. Comments load
 * page by page through getComment and are appended into layoutCharge by addComment, while
 * addContent posts a new comment or reply and inserts its view without reloading. Every request
 * reuses the inherited requestBean and doPost, and mHandler plus the scroll callbacks coordinate
 * pull-to-refresh and the sliding bottom bar.
 */
package com.lorlelin.jihuibao.models.home.activity.diaoyan;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lorlelin.jihuibao.R;
import com.lorlelin.jihuibao.http.okhttp.OkPostListener;
import com.lorlelin.jihuibao.http.okhttp.OkResponse;
import com.lorlelin.jihuibao.models.add.activity.FaBuDiaoYanActivity;
import com.lorlelin.jihuibao.models.baseSurface.activity.BaseRelativeRecommandActivity;
import com.lorlelin.jihuibao.models.baseSurface.bean.LastestUserInfoModelBean;
import com.lorlelin.jihuibao.models.baseSurface.bean.RelatedUserModelBean;
import com.lorlelin.jihuibao.models.baseSurface.bean.SurveyModelBean;
import com.lorlelin.jihuibao.models.common.ActivityManager;
import com.lorlelin.jihuibao.models.common.Constants;
import com.lorlelin.jihuibao.models.common.MethodName;
import com.lorlelin.jihuibao.models.home.activity.company.ComHomePageActivity;
import com.lorlelin.jihuibao.models.home.activity.luyan.PersonListActivity;
import com.lorlelin.jihuibao.models.home.activity.replay.SurveyReplayActivity;
import com.lorlelin.jihuibao.models.home.activity.search.HomeSingleListActivity;
import com.lorlelin.jihuibao.models.home.bean.AddCommentModelBean;
import com.lorlelin.jihuibao.models.home.bean.CommentModelBean;
import com.lorlelin.jihuibao.models.home.bean.CommentReturnModelBean;
import com.lorlelin.jihuibao.models.login.LoginActivity;
import com.lorlelin.jihuibao.models.user.bean.User;
import com.lorlelin.jihuibao.utils.DateUtil;
import com.lorlelin.jihuibao.utils.ImageLoderUtil;
import com.lorlelin.jihuibao.utils.KeyBoardUtils;
import com.lorlelin.jihuibao.utils.NavigationbarUtil;
import com.lorlelin.jihuibao.utils.ShareprefessUtill;
import com.lorlelin.jihuibao.widget.AnomymousView;
import com.lorlelin.jihuibao.widget.CircleImageView;
import com.lorlelin.jihuibao.widget.MyAlertDialog;
import com.lorlelin.jihuibao.widget.imlayout.IMListener;
import com.lorlelin.jihuibao.widget.imlayout.IMRelativeLayout;
import com.lorlelin.jihuibao.widget.ptr.MyPtrLayout;
import com.lorlelin.jihuibao.widget.switchbutton.ComfirmDialog;
import com.lorlelin.jihuibao.widget.switchbutton.NimingtipsDialog;
import com.lorlelin.jihuibao.widget.switchbutton.ObservableScrollView;
import com.google.gson.reflect.TypeToken;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ObjectAnimator;
import com.umeng.analytics.MobclickAgent;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Implements ObservableScrollView.ScrollViewListener so that move, scroll and scroll-stop
 * callbacks can slide the bottom bar held in suspended_rl in and out.
 */
public class DiaoYanDetailActivity extends BaseRelativeRecommandActivity implements ObservableScrollView.ScrollViewListener {
    /**
     * Current survey detail. It starts empty, is replaced by the SurveyDetail extra in onCreate
     * when SurveyID is non-zero, and is replaced again by each successful getRoadShowDetatil
     * result with a non-null body. Click handlers such as the tvYuYue branch read it without a
     * null check.
     */
    private SurveyModelBean bean = new SurveyModelBean();
    /**
     * Last page returned by getComment. addComment reads its comment list, so it must be assigned
     * before addComment runs.
     */
    private CommentReturnModelBean commentBeans = new CommentReturnModelBean();
    private Intent intent;
    /**
     * Id from the SurveyID extra. Zero means no survey was passed: onCreate then loads nothing,
     * and the refresh handler skips reloading. Several requests read the extra again through
     * getIntent instead of this field, so the field and the extra must agree.
     */
    private int surveyId;

    //线上线下，回放直播权限
    private boolean OfflineRight;
    /**
     * Copies of the bean's right flags, refreshed in onCreate and after each detail load.
     * OnlineRight and OfflineRight decide which attend way the tvYuYue branches book.
     */
    private boolean OnlineRight;
    private boolean LiveRight;
    private boolean ReplayRight;


    //TopView
    private TextView tvTitle;
    private TextView tvBookShowTime;
    private TextView tvRoadshowClassify;
    private ImageView ivPl;
    private ImageView ivShare;
    private TextView tvCount;
    protected TextView mTvRoadShowHost;
    protected TextView mTvOfflineAddress;
    private ObservableScrollView sv;
    private TextView tvSummary;
    private TextView tvMore;
    private ImageView iv;
    private ImageView ivBack;
    protected TextView mTv_counts;
    private LinearLayout leftLy;

    protected LinearLayout mLl_roadShowHost;
    protected LinearLayout mLl_roadshowClassify;
    protected LinearLayout mLayoutOffline;

    //contain
    private LinearLayout layout1;
    private LinearLayout layoutCanYu;
    private LinearLayout layoutTuijian;
    private LinearLayout layout2;
    private LinearLayout layout3;
    private LinearLayout llRelativeLayout;
    private LinearLayout layoutPinglun_ll;

    //bottom
    private RelativeLayout suspended_rl;
    private TextView tvYuYue;
    private LinearLayout layoutCharge;
    private TextView dianyan_tv;
    private TextView liajie_tv;
    private TextView tvAll;


    protected MyAlertDialog mDialogShare;

    //ComHead
    private ImageView ivComLogo;
    private TextView company_name;
    private LinearLayout layoutUser;


    //PingLunView
    private IMRelativeLayout layoutPinglun;
    private AnomymousView anonymous_view;
    private EditText etInput;
    private TextView tvAnnoune;

    //share
    private LinearLayout layoutFriend;
    private LinearLayout layoutPYQ;
    private LinearLayout layoutWeiXin;
    private LinearLayout layoutMsg;
    private MyAlertDialog mDialog;

    //refresh
    private MyPtrLayout diaoyan_detail_ptr_layout;

    /**
     * Replaced wholesale by addComment with the newest page's list, so it holds only that page and
     * not every comment on screen.
     */
    private List<CommentModelBean> CommentList = new ArrayList<>();

    //评论类型：1 评论，2 回复
    private String type;


    //报名类型
    private int way = 0;
    /**
     * Attend way chosen in the change dialog. 1 and 3 are the two values showChangeYuyue swaps
     * between, and 0 marks a cancel choice, which is never passed to changeyuyue.
     */
    private int UserAttendWay = 0;
    /**
     * Reply container of the comment being answered. A reply tap sets it, and addContent appends
     * the new reply view into it.
     */
    private LinearLayout commentView;
    /**
     * Parent comment id for the next post. Null sends a top-level comment with no ParentCommentId
     * key; any value sends a reply under that comment.
     */
    private Integer id = null;
    /**
     * Next comment page index, starting at 1. tvMore increments it, and the refresh handler resets
     * it to 1.
     */
    private int page = 1;
    /**
     * When false, the next setDatas skips setData and only refreshes the button. setDatas then
     * sets it back to true, so the skip lasts exactly one call. cancelyuyue is what clears it.
     */
    private boolean isLoadAll = true;

    /**
     * Access level, first from the LevelState extra and later from getLeveState. The tvYuYue
     * branch treats 1 as needing login, 2 as needing the dialog from showNoRenZhengDialog, 3 as a
     * permission toast and 4 as allowed.
     */
    protected int mLevelState;
    /**
     * True from a pull-to-refresh gesture until the next successful getComment, which uses it to
     * clear the old comment views before appending page 1.
     */
    private boolean isRefresh = false;
    /**
     * Created with the activity on the main thread, so its messages run on the UI thread. Message
     * 1 performs the delayed pull-to-refresh reload. Message 2 only stops the refresh indicator
     * after a failed request.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Reached 1000 ms after onRefreshBegin. The page field is reset here so that
                    // later tvMore taps continue from page 2.
                    if (isRefresh&&surveyId!=0) {
                        page = 1;
                        getRoadShowDetatil();
                        getComment(page);
                    }
                    break;
                case 2:
                    if(diaoyan_detail_ptr_layout!=null){
                        diaoyan_detail_ptr_layout.refreshComplete();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NavigationbarUtil.setBarColor(this, R.color.white);
        setContentView(R.layout.activity_diaoyan_detail);
        // A missing SurveyID extra yields 0, and every load step below is then skipped.
        surveyId = getIntent().getIntExtra("SurveyID", 0);
        mLevelState = getIntent().getIntExtra("LevelState", 0);
        initViews();
        if (surveyId != 0) {
            // The detail comes from the SurveyDetail extra rather than from a request, so the page
            // first shows what the caller passed. The server copy arrives only through a refresh
            // or a later action that calls getRoadShowDetatil.
            bean = (SurveyModelBean) getIntent().getSerializableExtra("SurveyDetail");
            setDatas();
            getComment(page);

            // The right flags are kept in fields so that the booking branches can read them after
            // bean is replaced.
            OnlineRight = bean.isOnlineRight();
            OfflineRight = bean.isOfflineRight();
            LiveRight = bean.isLiveRight();
            ReplayRight = bean.isReplayRight();
        }
    }

    @Override
    protected void initViews() {
        // anonymous_view first points at the view in the activity layout. showPingLunPop later
        // reassigns it to the popup's copy, which is the one addContent reads.
        anonymous_view = (AnomymousView) findViewById(R.id.anonymous_view);
        iv = (ImageView) findViewById(R.id.iv);
        layout1 = (LinearLayout) findViewById(R.id.layout1);
        mLl_roadshowClassify = (LinearLayout) findViewById(R.id.ll_RoadshowClassify);
        mLl_roadShowHost = (LinearLayout) findViewById(R.id.ll_RoadShowHost);
        // layout1 is hidden here, and setData keeps it hidden in both of its branches.
        layout1.setVisibility(View.GONE);
        suspended_rl = (RelativeLayout) findViewById(R.id.layout);
        layout2 = (LinearLayout) findViewById(R.id.layout2);
        layout3 = (LinearLayout) findViewById(R.id.layout3);
        tvCount = (TextView) findViewById(R.id.tvCount);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvBookShowTime = (TextView) findViewById(R.id.tvBookShowTime);
        tvRoadshowClassify = (TextView) findViewById(R.id.tvRoadshowClassify);
        tvSummary = (TextView) findViewById(R.id.tvSummary);
        tvMore = (TextView) findViewById(R.id.tvMore);
        // Views registered with this activity as their listener are dispatched through onClick,
        // which switches on the view id.
        tvMore.setOnClickListener(this);

        layoutCanYu = (LinearLayout) findViewById(R.id.layoutCanYu);
        layoutTuijian = (LinearLayout) findViewById(R.id.layoutTuijian);
        llRelativeLayout = (LinearLayout) findViewById(R.id.llRelativeLayout);

        tvYuYue = (TextView) findViewById(R.id.tvYuYue);
        tvYuYue.setOnClickListener(this);

        layoutCharge = (LinearLayout) findViewById(R.id.layoutCharge);

        ivPl = (ImageView) findViewById(R.id.ivPl);
        ivPl.setOnClickListener(this);

        ivShare = (ImageView) findViewById(R.id.ivShare);
        ivShare.setOnClickListener(this);

        sv = (ObservableScrollView) findViewById(R.id.sv);
        ivBack = (ImageView) findViewById(R.id.ivBack);

        leftLy = (LinearLayout) findViewById(R.id.leftLy);
        leftLy.setOnClickListener(this);

        tvAll = (TextView) findViewById(R.id.tvAll);
        mLayoutOffline = (LinearLayout) findViewById(R.id.layoutOffline);
        mTvOfflineAddress = (TextView) findViewById(R.id.tvOfflineAddress);
        mTvRoadShowHost = (TextView) findViewById(R.id.tvRoadShowHost);
        mTv_counts = (TextView) findViewById(R.id.tv_counts);
        layoutUser = (LinearLayout) findViewById(R.id.layoutUser);
        layoutUser.setOnClickListener(this);
        diaoyan_detail_ptr_layout = (MyPtrLayout) findViewById(R.id.diaoyan_detail_ptr_layout);
        layoutPinglun_ll = (LinearLayout) findViewById(R.id.layoutPinglun_ll);
        // The gesture only sets isRefresh and posts message 1 with a 1000 ms delay. The reload
        // itself happens in mHandler, and the request callbacks call refreshComplete.
        diaoyan_detail_ptr_layout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                isRefresh = true;
                mHandler.sendEmptyMessageDelayed(1, 1000);
            }
        });
        // Keeps horizontal drags from starting a pull-to-refresh.
        diaoyan_detail_ptr_layout.disableWhenHorizontalMove(true);

        ivComLogo = (ImageView) findViewById(R.id.ivComLogo);
        company_name = (TextView) findViewById(R.id.company_name);
        dianyan_tv = (TextView) findViewById(R.id.dianyan_tv);
        dianyan_tv.setOnClickListener(this);
        liajie_tv = (TextView) findViewById(R.id.liajie_tv);
        liajie_tv.setOnClickListener(this);
        // Routes scroll events to onMove, onScroll and onScrollStop, which show or hide the bottom
        // bar.
        sv.setScrollViewListener(this);
    }

    @Override
    protected void initDatas() {

    }

    /**
     * Set before sending the user to log in, or to the dialog from showNoRenZhengDialog, so that
     * returning to this screen reloads the detail once in onResume.
     */
    private boolean isrefreshLeveState = false;

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared after the request is issued, so a later resume without a new login
        // attempt does not reload.
        if (isrefreshLeveState) {
            getRoadShowDetatil();
            isrefreshLeveState = false;
        }
    }

    /**
     * Shared click handler for every view registered with this activity, including the popup's
     * layoutPinglun and tvAnnoune. super.onClick runs first for any ids the base class handles.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.leftLy:
                hideKeyBoard(this);
                // Result code 1 is set before finish so the calling screen receives it.
                setResult(1);
                finish();
                break;
            case R.id.ivBack:
                setResult(1);
                finish();
                break;
            case R.id.dianyan_tv:
                onClickDiaoyanTaBtn();
                break;
            case R.id.liajie_tv:
                // Opens the unit home page only when the survey's unit id is non-zero. A zero id
                // leaves the tap with no effect.
                if (bean != null && !(bean.getBelongUnit().getUnitId() == 0)) {
                    Intent intent = new Intent(this, ComHomePageActivity.class);
                    intent.putExtra("unitId", bean.getBelongUnit().getUnitId());
                    startActivity(intent);
                }
                break;
            case R.id.layoutUser:
                // Passes the whole bean as JSON, with DiaoYanTAG 1, so the person list can rebuild
                // it. With no users the tap does nothing.
                if (bean.getUserList().size() > 0) {
                    Intent intent = new Intent(this, PersonListActivity.class);
                    intent.putExtra("bean2", gson.toJson(bean));
                    intent.putExtra("DiaoYanTAG", 1);
                    startActivity(intent);
                }
                break;
            case R.id.tvMore:
                // The field is incremented before the request, so the first tap after page 1 asks
                // for page 2. The new page is appended below the comments already shown.
                page++;
                getComment(page);
                break;
            case R.id.tvYuYue:
                // Real states 4 and 5, tagged living and replay in the analytics map, open
                // SurveyReplayActivity at level 4 instead of booking. Levels 1, 2 and 3 lead to
                // login, to the dialog from showNoRenZhengDialog, or to a toast.
                if (bean.getRealState() == 4 || bean.getRealState() == 5) {
                    if (mLevelState == 4) {
                        HashMap<String, String> map = new HashMap<>();
                        if (bean.getRealState() == 4) {
                            map.put("stat", "living");
                        } else if (bean.getRealState() == 5) {
                            map.put("stat", "replay");
                        }
                        MobclickAgent.onEvent(THIS, "click_activity_join", map);
                        Intent intent = new Intent(this, SurveyReplayActivity.class);
                        intent.putExtra("SurveyID", bean.getSurveyID());
                        intent.putExtra("state", bean.getRealState());
                        Bundle mBundle = new Bundle();
                        mBundle.putSerializable("SurveyDetail", bean);
                        intent.putExtras(mBundle);
                        startActivity(intent);
                    } else if (mLevelState == 1) {
                        // Flagged so that onResume reloads the detail after the login screen
                        // returns.
                        isrefreshLeveState = true;
                        startActivity(LoginActivity.class);
                    } else if (mLevelState == 2) {
                        isrefreshLeveState = true;
                        showNoRenZhengDialog();
                    } else if (mLevelState == 3) {
                        showToast(getString(R.string.sponsor_has_set_permission_you_can_access));
                    }
                } else {
                    // For every other state the checks run in this order. No user id or level 1
                    // goes to login. Level 2 or an unqualified user gets the dialog from
                    // showNoRenZhengDialog. Level 3 gets a toast. Only level 4 reaches booking. A
                    // level of 0 with a qualified user matches none of these and does nothing.
                    if (Constants.USER_ID == 0 || mLevelState == 1) {
                        isrefreshLeveState = true;
                        startActivity(LoginActivity.class);
                    } else if (mLevelState == 2 || !ShareprefessUtill.getUserInfo(THIS).isHasQualified()) {
                        showNoRenZhengDialog();
                    } else if (mLevelState == 3) {
                        showToast(getString(R.string.sponsor_has_set_permission_you_can_access));
                    } else if (mLevelState == 4) {
                        // For way 2 with isFromPubUnit true, real states 10 and 11 open the cancel
                        // dialog, and any other real state is sent to yuyue as the UserAttendWay
                        // value. Without isFromPubUnit, the rights and the joined flag decide.
                        if (bean.getWay() == 2) {
                            if (bean.isFromPubUnit()) {
                                if (bean.getRealState() == 10 || bean.getRealState() == 11) {
                                    showcancelyuyue();
                                } else {
                                    yuyue(bean.getRealState());
                                }

                            } else {
                                if (!bean.isIsEverJoined()) {
                                    // When not yet joined, holding both rights lets the user pick
                                    // in showRenZhengDialog2. A single right books directly with 1
                                    // for online or 3 for offline; for example, OnlineRight false
                                    // and OfflineRight true sends yuyue(3). Holding no right gives
                                    // a toast.
                                    if (OnlineRight && OfflineRight) {
                                        showRenZhengDialog2();
                                    } else if (OnlineRight || OfflineRight) {
                                        HashMap<String, String> map = new HashMap<>();
                                        map.put("stat", "join");
                                        MobclickAgent.onEvent(THIS, "click_activity_join", map);
                                        yuyue(OnlineRight ? 1 : 3);
                                    } else if (!OnlineRight && !OfflineRight) {
                                        showToast(getString(R.string.sponsor_has_set_permission_you_can_access));
                                    }

                                } else {
                                    // A user who already joined a way 2 survey gets the
                                    // change-or-cancel dialog. Other ways only offer cancelling,
                                    // further below.
                                    showChangeYuyue();
                                }
                            }
                        } else {
                            if (bean.isFromPubUnit()) {
                                if (bean.getRealState() == 10 || bean.getRealState() == 11) {
                                    showcancelyuyue();
                                } else {
                                    yuyue(bean.getRealState());
                                }

                            } else {
                                if (!bean.isIsEverJoined()) {
                                    // Here holding both rights does not prompt a choice:
                                    // OnlineRight wins, so true and true sends yuyue(1).
                                    if (OnlineRight || OfflineRight) {
                                        HashMap<String, String> map = new HashMap<>();
                                        map.put("stat", "join");
                                        MobclickAgent.onEvent(THIS, "click_activity_join", map);
                                        yuyue(OnlineRight ? 1 : 3);
                                    } else if (!OnlineRight && !OfflineRight) {
                                        showToast(getString(R.string.sponsor_has_set_permission_you_can_access));
                                    }

                                } else {
                                    showcancelyuyue();
                                }
                            }

                        }

                    }
                }
                break;

            case R.id.ivShare:
                // Logs the share-page event with from=meet before opening the share sheet.
                HashMap<String, String> map = new HashMap<>();
                map.put("from", "meet");
                MobclickAgent.onEvent(this, "open_page_share", map);
                showPopWindow();
                break;
            case R.id.ivPl:
                // Entering a comment needs a logged-in, qualified user. Type 1 with a null id
                // marks the next post as top-level.
                if (Constants.USER_ID == 0) {
                    onNoLogin();
                    return;
                }
                if (!ShareprefessUtill.getUserInfo(THIS).isHasQualified()) {
                    showNoRenZhengDialog();
                    return;
                }
                type = "1";
                id = null;
                showPingLunPop();
                break;
            case R.id.layoutPinglun:
                // Tapping the popup's outer layout discards the typed text, closes the keyboard
                // and dismisses the popup.
                etInput.setText("");
                KeyBoardUtils.closeKeybord(etInput, THIS);
                mDialog.dismiss();
                break;
            case R.id.tvAnnoune:
                // Send checks login and qualification again, then rejects text that is empty once
                // spaces are removed. Only the space character is removed, so "   " is rejected
                // while text made only of other whitespace is sent.
                if (ShareprefessUtill.getUserInfo(THIS) == null || Constants.USER_ID == 0) {
                    onNoLogin();
                } else {
                    User user = ShareprefessUtill.getUserInfo(THIS);
                    if (!user.isHasQualified()) {
                        showNoRenZhengDialog();
                    } else {
                        if (etInput.getText().toString() == null || "".equals(etInput.getText().toString().replaceAll(" ", ""))) {
                            showToast("请输入有效内容");
                        } else {
                            KeyBoardUtils.closeKeybord(etInput, THIS);
                            HashMap<String, String> commentMap = new HashMap<>();
                            commentMap.put("from", "DetailPage");
                            MobclickAgent.onEvent(this, "open_page_comment", commentMap);
                            addContent(etInput.getText().toString());
                        }
                    }
                }
                break;
        }
    }

    /**
     * Gates the FaBuDiaoYanActivity launch. A logged-out user goes to login, an unqualified user
     * gets the dialog from showNoRenZhengDialog, and unit types 1 and 4 get a toast. For unit type
     * 2 the unit must be recorded and the user category must equal one of two string resources;
     * the screen then opens with this survey's unit name and id. Other unit types, and null user
     * info, do nothing.
     */
    private void onClickDiaoyanTaBtn() {
        if (Constants.USER_ID == 0) {
            startActivity(LoginActivity.class);
        } else {
            if (ShareprefessUtill.getUserInfo(this) != null) {
                User user = ShareprefessUtill.getUserInfo(this);
                if (!user.isHasQualified()) {
                    showNoRenZhengDialog();
                } else {
                    LastestUserInfoModelBean userbean = ShareprefessUtill.getLastUserInfo(this);
                    if (userbean.getBelongUnitType() == 1) {
                        showToast(getString(R.string.survey_isonly_for_institutinal_investors));
                    } else if (userbean.getBelongUnitType() == 2) {
                        if (userbean.isBelongUnitIsRecord()) {
                            // The category is compared with equals against the resource text, so a
                            // stored category that differs in any character falls through to the
                            // no-permission dialog.
                            if (userbean.getUserCategory().equals(getString(R.string.institutional_administrator)) || userbean.getUserCategory().equals(getString(R.string.institutional_research_personnel))) {
                                Intent intent = new Intent(this, FaBuDiaoYanActivity.class);
                                intent.putExtra("ChiNameAbbr", bean.getBelongUnit().getUnitName());
                                intent.putExtra("UnitId", bean.getBelongUnit().getUnitId());
                                startActivity(intent);
                            } else {
                                ComfirmDialog noPermissionDialog = new ComfirmDialog(THIS, true);
                                noPermissionDialog.setTitle(getString(R.string.permisions_isonly_for_institutional_research_personnel));
                                noPermissionDialog.show();
                            }

                        } else {
                            ComfirmDialog noPermissionDialog = new ComfirmDialog(THIS, true);
                            noPermissionDialog.setTitle(getString(R.string.permisions_isonly_for_institutional_research_personnel));
                            noPermissionDialog.show();

                        }

                    } else if (userbean.getBelongUnitType() == 4) {
                        showToast(getString(R.string.survey_isonly_for_institutinal_investors));
                    }
                }
            }
        }
    }

    /**
     * Builds a new comment popup on each call and rebinds the layoutPinglun, anonymous_view,
     * etInput and tvAnnoune fields to it. addContent therefore reads the input and anonymity flag
     * of the most recent popup.
     */
    private void showPingLunPop() {
        View view = getLayoutInflater().inflate(R.layout.popup_pinglun, null);
        layoutPinglun = (IMRelativeLayout) view.findViewById(R.id.layoutPinglun);
        anonymous_view = (AnomymousView) view.findViewById(R.id.anonymous_view);
        etInput = (EditText) view.findViewById(R.id.etInput);
        tvAnnoune = (TextView) view.findViewById(R.id.tvAnnoune);
        tvAnnoune.setOnClickListener(this);
        layoutPinglun.setOnClickListener(this);
        layoutPinglun.setIMListener(new IMListener() {
            @Override
            public void onKeyboardShow() {

            }

            @Override
            public void onKeyboardHide() {
                if (layoutPinglun.getVisibility() == View.VISIBLE) {
                    //软键盘隐藏时恢复背景透明度
                    setBackgroundAlpha(DiaoYanDetailActivity.this, 1f);
                }

            }
        });
        etInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The send button turns red when there is text and grey when the box is empty. The
                // test is on raw length, so spaces alone still turn it red, although send rejects
                // them.
                if (s.length() > 0) {
                    tvAnnoune.setBackgroundResource(R.drawable.rec_bg_red);
                } else if (s.length() == 0) {
                    tvAnnoune.setBackgroundResource(R.drawable.rec_grey);
                }
            }
        });
        View container = view.findViewById(R.id.container);
        // The popup is kept in mDialog, which onKeyDown, onPause, layoutPinglun clicks and
        // addContent dismiss.
        mDialog = new MyAlertDialog(this, view, true);
        mDialog.show();
        // Tapping the container dismisses the popup and closes the keyboard. The text is discarded
        // with the view, because the next call inflates a fresh one.
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialog.dismiss();
                KeyBoardUtils.closeKeyboard(DiaoYanDetailActivity.this);
            }
        });
        // The keyboard is opened after show, once the input belongs to a visible window.
        KeyBoardUtils.openKeybord(etInput, THIS);
    }

    /**
     * Shows a confirm dialog that back and outside taps cannot close. Only the confirm button
     * calls cancelyuyue, and both buttons dismiss the dialog.
     */
    private void showcancelyuyue() {
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.setCancelable(false);
        dialog.show();
        Window window = dialog.getWindow();
        final View view = LayoutInflater.from(this).inflate(R.layout.dailog_cancelyuyue, null);
        // Content is set after show so that it replaces the window content the dialog installs
        // when shown. On API levels above 20 the default frame is swapped for a blank
        // ColorDrawable, and the area behind is dimmed by 0.6.
        window.setContentView(view);
        if (Build.VERSION.SDK_INT > 20) {
            window.setBackgroundDrawable(new ColorDrawable());
        }
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.alpha = 1.0f;
        lp.dimAmount = 0.6f;
        dialog.onWindowAttributesChanged(lp);
        window.setAttributes(lp);
        TextView cancel = (TextView) view.findViewById(R.id.cancel_btn);
        TextView comfirm = (TextView) view.findViewById(R.id.comfirm_btn);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        comfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelyuyue();
                dialog.dismiss();
            }
        });
    }


    /**
     * Posts the new UserAttendWay for the current user; the parameter shadows the field of the
     * same name. On success the detail is reloaded so that the button and bean reflect the change.
     * An error state other than -1 goes to del401State.
     */
    private void changeyuyue(int way) {
        showDialog(getString(R.string.submitting));
        HashMap<String, Object> map = new HashMap<>();
        map.put("SurveyID", getIntent().getIntExtra("SurveyID", 0));
        map.put("UserId", Constants.USER_ID);
        map.put("UserAttendWay", way);
        requestBean.setDeviceId(Constants.deviceId);
        requestBean.setIsEncrypt(EncryptType);
        requestBean.setParameters(map);
        requestBean.setUserId(Constants.USER_ID);
        requestBean.setToken(Constants.TOEKN);
        requestBean.setType(0);
        doPost(requestBean, new OkPostListener() {
            @Override
            public void onSuccess(OkResponse returnObject) {
                closeDialog();
                showToast(getString(R.string.change_success));
                getRoadShowDetatil();
            }

            @Override
            public void onError(OkResponse returnObject) {
                closeDialog();
                if (returnObject.getState() != -1) {
                    del401State(returnObject.getState());
                }
            }
        }, MethodName.Survey_SurveyAppointmentEdit);
    }

    /**
     * Cancels the booking, sending only the SurveyID, with the user and token taken from
     * requestBean.
     */
    private void cancelyuyue() {
        showDialog(getString(R.string.submitting));
        HashMap<String, Object> map = new HashMap<>();
        map.put("SurveyID", getIntent().getIntExtra("SurveyID", 0));
        requestBean.setDeviceId(Constants.deviceId);
        requestBean.setIsEncrypt(EncryptType);
        requestBean.setParameters(map);
        requestBean.setUserId(Constants.USER_ID);
        requestBean.setToken(Constants.TOEKN);
        requestBean.setType(0);
        doPost(requestBean, new OkPostListener() {
            @Override
            public void onSuccess(OkResponse returnObject) {
                closeDialog();
                showToast(getString(R.string.cancel_appointetment_success));
                // Clearing isLoadAll makes the following reload refresh only the button state and
                // leave the rest of the page as drawn.
                isLoadAll = false;
                getRoadShowDetatil();
                // Broadcasts action 222 with ActivityId and cancel=true so that other screens can
                // update this survey. showRenZhengDialog sends the same action with cancel=false.
                Intent intentYuyueSucess = new Intent();
                intentYuyueSucess.setAction("222");
                intentYuyueSucess.putExtra("ActivityId", surveyId);
                intentYuyueSucess.putExtra("cancel", true);
                sendBroadcast(intentYuyueSucess);
            }

            @Override
            public void onError(OkResponse returnObject) {
                closeDialog();
                if (returnObject.getState() != -1) {
                    del401State(returnObject.getState());
                }
            }
        }, MethodName.Survey_CancelReserveSurvey);
    }

    /**
     * Lets a joined user either switch the attend way between 1 and 3 or cancel. The choice is
     * confirmed through changeyuyue or cancelyuyue.
     */
    private void showChangeYuyue() {
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.setCancelable(false);
        dialog.show();
        Window window = dialog.getWindow();
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_luyan_change_yuyue, null);
        window.setContentView(view);
        if (Build.VERSION.SDK_INT > 20) {
            window.setBackgroundDrawable(new ColorDrawable());
        }
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.alpha = 1.0f;
        lp.dimAmount = 0.6f;
        dialog.onWindowAttributesChanged(lp);
        window.setAttributes(lp);
        TextView tv_changeyuyue = (TextView) view.findViewById(R.id.tv_changeyuyue);
        final ImageView iv1 = (ImageView) view.findViewById(R.id.iv_changeyuyue);
        // The target way is the opposite of the current one: current 1 selects 3, and current 3
        // selects 1. Any other current value leaves UserAttendWay as it was.
        if (bean.getCurrentUserAttendWay() == 1) {
            iv1.setBackgroundResource(R.drawable.offline_shidi);
            tv_changeyuyue.setText(getString(R.string.change_to_offline_appointetment));
            UserAttendWay = 3;
        } else if (bean.getCurrentUserAttendWay() == 3) {
            iv1.setBackgroundResource(R.drawable.toonline);
            tv_changeyuyue.setText(getString(R.string.change_to_onfline_appointetment));
            UserAttendWay = 1;
        }
        if (bean.getCurrentUserAttendWay() == 1) {
            iv1.setBackgroundResource(R.drawable.offline_shidi);
            UserAttendWay = 3;
        } else if (bean.getCurrentUserAttendWay() == 3) {
            iv1.setBackgroundResource(R.drawable.toonline);
            UserAttendWay = 1;
        }
        ImageView ivOption = (ImageView) view.findViewById(R.id.iv2);
        final ImageView ivClose = (ImageView) view.findViewById(R.id.ivClose);
        final TextView btnConfirm = (TextView) view.findViewById(R.id.btnConfirm);
        final LinearLayout ll_changeyuyue = (LinearLayout) view.findViewById(R.id.ll_changeyuyue);
        final LinearLayout ll_cancelyuyue = (LinearLayout) view.findViewById(R.id.ll_cancelyuyue);
        // way 1 means change and way 2 means cancel. way is reset each time this dialog opens.
        way = 0;
        // Choosing change sets way 1 and recomputes the target. Selecting cancel first and then
        // change therefore restores the target from 0.
        ll_changeyuyue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ll_changeyuyue.setBackgroundColor(ContextCompat.getColor(DiaoYanDetailActivity.this, R.color.line2));
                ll_cancelyuyue.setBackgroundColor(ContextCompat.getColor(DiaoYanDetailActivity.this, R.color.white));
                way = 1;
                btnConfirm.setBackgroundResource(R.drawable.rec_red);
                if (bean.getCurrentUserAttendWay() == 1) {
                    UserAttendWay = 3;
                } else if (bean.getCurrentUserAttendWay() == 3) {
                    UserAttendWay = 1;
                }
            }
        });
        ll_cancelyuyue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ll_cancelyuyue.setBackgroundColor(ContextCompat.getColor(DiaoYanDetailActivity.this, R.color.line2));
                ll_changeyuyue.setBackgroundColor(ContextCompat.getColor(DiaoYanDetailActivity.this, R.color.white));
                way = 2;
                UserAttendWay = 0;
                btnConfirm.setBackgroundResource(R.drawable.rec_red);
            }
        });
        // Confirm keeps the dialog open with a toast when nothing is selected, and does nothing
        // for a change whose target is 0.
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (way == 0) {
                    showToast(getString(R.string.please_selecte_item_you_want_to_operate));
                } else if (way == 1) {
                    if (UserAttendWay != 0) {
                        changeyuyue(UserAttendWay);
                        dialog.dismiss();
                    }
                } else if (way == 2) {
                    cancelyuyue();
                    dialog.dismiss();
                }
            }
        });

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Offers a choice between online and offline attendance when both rights are held. The dialog
     * cannot be closed by back or an outside tap.
     */
    private void showRenZhengDialog2() {
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.setCancelable(false);
        dialog.show();
        Window window = dialog.getWindow();
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_luyan, null);
        window.setContentView(view);
        if (Build.VERSION.SDK_INT > 20) {
            window.setBackgroundDrawable(new ColorDrawable());
        }
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.alpha = 1.0f;
        lp.dimAmount = 0.6f;
        dialog.onWindowAttributesChanged(lp);
        window.setAttributes(lp);
        final CheckBox iv1 = (CheckBox) view.findViewById(R.id.iv1);
        final CheckBox iv2 = (CheckBox) view.findViewById(R.id.iv2);
        // The two check boxes act as a radio pair: checking one unchecks the other, but both can
        // still end up unchecked.
        iv1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    iv2.setChecked(false);
                }
            }
        });
        iv2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    iv1.setChecked(false);
                }
            }
        });
        Button btnConfirm = (Button) view.findViewById(R.id.btnConfirm);
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With neither box checked the dialog stays open. Otherwise iv1 books way 1 and
                // iv2 books way 3.
                if (!iv1.isChecked() && !iv2.isChecked()) {
                    showToast(getString(R.string.please_select));
                } else {
                    dialog.dismiss();
                    if (iv1.isChecked()) {
                        yuyue(1);
                    } else {
                        yuyue(3);
                    }
                }
            }
        });
        ImageView ivClose = (ImageView) view.findViewById(R.id.ivClose);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Shown after a successful yuyue when the survey needs no check. Unlike the other dialogs
     * here, back or an outside tap can close it, and closing it that way neither reloads nor
     * broadcasts.
     */
    private void showRenZhengDialog() {
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        Window window = dialog.getWindow();
        View view = LayoutInflater.from(this).inflate(R.layout.yuyue_dialog, null);
        LinearLayout parent = (LinearLayout) view.findViewById(R.id.parent);
        window.setContentView(view);
        if (Build.VERSION.SDK_INT > 20) {
            window.setBackgroundDrawable(new ColorDrawable());
        }
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.alpha = 1.0f;
        lp.dimAmount = 0.6f;
        dialog.onWindowAttributesChanged(lp);
        window.setAttributes(lp);

        ImageView ivClose = (ImageView) view.findViewById(R.id.ivClose);
        // Tapping the body broadcasts action 222 with cancel=false and reloads the detail. The
        // close icon only reloads.
        parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intentYuyueSucess = new Intent();
                intentYuyueSucess.setAction("222");
                intentYuyueSucess.putExtra("ActivityId", surveyId);
                intentYuyueSucess.putExtra("cancel", false);
                sendBroadcast(intentYuyueSucess);
                dialog.dismiss();
                getRoadShowDetatil();
            }
        });
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                getRoadShowDetatil();
            }
        });


    }

    /**
     * Back always sets result 1. While the comment popup's layout is visible, back only dismisses
     * mDialog and consumes the key. Otherwise the activity finishes, and the event still goes to
     * super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(1);
            if (layoutPinglun != null && layoutPinglun.getVisibility() == View.VISIBLE) {
                mDialog.dismiss();
                return true;
            }
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Builds the share sheet and plays a slide-in animation on its inner layout; tapping the outer
     * parent or cancel dismisses it. Every button uses the same map, and only its channel value is
     * overwritten before each analytics event.
     */
    private void showPopWindow() {
        final View view = getLayoutInflater().inflate(R.layout.pop_window_share, null);
        LinearLayout parent = (LinearLayout) view.findViewById(R.id.parent);
        LinearLayout layout = (LinearLayout) view.findViewById(R.id.layout);
        mDialogShare = new MyAlertDialog(this, view, true);
        layout.startAnimation(AnimationUtils.loadAnimation(this, R.anim.share_pop_trans_in));
        mDialogShare.show();
        final HashMap<String, String> map = new HashMap<>();
        parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialogShare.dismiss();
            }
        });
        layoutFriend = (LinearLayout) view.findViewById(R.id.layoutFriend);
        layoutFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                map.put("channel", "Other");
                MobclickAgent.onEvent(THIS, "click_share_but", map);
                // Sharing to contacts sends the title and the summary, with HTML markup stripped,
                // joined by a colon.
                sendMessageToContacts(bean.getTitle() + ":" + Html.fromHtml(bean.getSummary()).toString());
                mDialogShare.dismiss();

            }
        });
        layoutMsg = (LinearLayout) view.findViewById(R.id.layoutMsg);
        layoutMsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                map.put("channel", "Other");
                MobclickAgent.onEvent(THIS, "click_share_but", map);
                // The SMS body places the title between two string resources.
                String smsBody = getResources().getString(R.string.msshare_addmeeting1) + bean.getTitle() + getResources().getString(R.string.msshare_addmeeting2);
                sendSMS(smsBody);
                mDialogShare.dismiss();
            }
        });
        layoutPYQ = (LinearLayout) view.findViewById(R.id.layoutPYQ);
        layoutPYQ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                map.put("channel", "TimeLine");
                MobclickAgent.onEvent(THIS, "click_share_but", map);
                // The timeline and chat buttons share the same address built from the survey id.
                // They differ only in the channel tag and in the last argument, 1 here and 0
                // below.
                wxShareMeeting("http://www.sharehost.example/app/Waiting/" + bean.getSurveyID() + "/2", bean.getTitle(), Html.fromHtml(bean.getSummary()).toString(), 1);
                mDialogShare.dismiss();

            }
        });
        layoutWeiXin = (LinearLayout) view.findViewById(R.id.layoutWeiXin);
        layoutWeiXin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                map.put("channel", "WeChat");
                MobclickAgent.onEvent(THIS, "click_share_but", map);
                wxShareMeeting("http://www.sharehost.example/app/Waiting/" + bean.getSurveyID() + "/2", bean.getTitle(), Html.fromHtml(bean.getSummary()).toString(), 0);
                mDialogShare.dismiss();

            }
        });
        TextView tvCancl = (TextView) view.findViewById(R.id.tvCancl);
        tvCancl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialogShare.dismiss();
            }
        });
    }

    /**
     * Reloads the survey detail with IsView false. On success a non-null result replaces bean, is
     * redrawn by setDatas and refreshes the right flags. getLeveState runs afterwards even when
     * the result is null. On error, message 2 stops the refresh indicator.
     */
    private void getRoadShowDetatil() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("SurveyID", surveyId);
        map.put("UserId", Constants.USER_ID);
        map.put("IsView", false);
        requestBean.setDeviceId(Constants.deviceId);
        requestBean.setIsEncrypt(EncryptType);
        requestBean.setParameters(map);
        requestBean.setToken(Constants.TOEKN);
        requestBean.setType(0);
        doPost(requestBean, new OkPostListener() {
            @Override
            public void onSuccess(OkResponse returnObject) {
                diaoyan_detail_ptr_layout.refreshComplete();
                // getData is cast to String, so the response must carry the detail as JSON text.
                SurveyModelBean detail = gson.fromJson((String) returnObject.getData(), new TypeToken<SurveyModelBean>() {
                }.getType());
                if (detail != null) {
                    bean = detail;
                    setDatas();
                    OnlineRight = bean.isOnlineRight();
                    OfflineRight = bean.isOfflineRight();
                    LiveRight = bean.isLiveRight();
                    ReplayRight = bean.isReplayRight();
                }
                getLeveState();
                Log.e("aaa",gson.toJson(bean));
            }

            @Override
            public void onError(OkResponse returnObject) {
                mHandler.sendEmptyMessage(2);
                if (returnObject.getState() != -1) {
                    del401State(returnObject.getState());
                }
            }
        }, MethodName.Survey_GetSurveyDetail);
    }

    /**
     * Calls the same detail method again only to read LevelState from the response. It updates
     * mLevelState on both success and error, and the next tvYuYue tap uses the new value.
     */
    private void getLeveState() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("SurveyID", getIntent().getIntExtra("SurveyID", 0));
        map.put("UserId", Constants.USER_ID);
        map.put("IsView", false);
        requestBean.setDeviceId(Constants.deviceId);
        requestBean.setIsEncrypt(EncryptType);
        requestBean.setToken(Constants.TOEKN);
        requestBean.setParameters(map);
        requestBean.setType(0);
        doPost(requestBean, new OkPostListener() {
            @Override
            public void onSuccess(OkResponse returnObject) {
                mLevelState = returnObject.getLevelState();
            }

            @Override
            public void onError(OkResponse returnObject) {
                mLevelState = returnObject.getLevelState();
                mHandler.sendEmptyMessage(2);
                if (returnObject.getState() != -1) {
                    del401State(returnObject.getState());
                }
            }
        }, MethodName.Survey_GetSurveyDetail);
    }

    /**
     * Draws the page through setData unless isLoadAll was cleared, then sets the tvYuYue button
     * through setBtnText.
     */
    private void setDatas() {
        if(isLoadAll){
            setData();
        }
        isLoadAll=true;
        //当前用户是创建者时按编辑状态显示按钮
        if (Constants.USER_ID != 0 && bean.getCreator() != null && Constants.USER_ID == bean.getCreator().getUserId() && bean.getRealState() != 4) {
            if (bean.getRealState() == 8) {
                setBtnText(8, tvYuYue,bean.isIsEverJoined(),bean.isIsWaitingReply());
            } else {
                setBtnText(3, tvYuYue,bean.isIsEverJoined(),bean.isIsWaitingReply());

            }
        } else {
            setBtnText(bean.getRealState(), tvYuYue,bean.isIsEverJoined(),bean.isIsWaitingReply());

        }

    }

    /**
     * Survey_GetSurveyCommentList获取评论
     */
    private void getComment(int page) {
        // The page parameter shadows the field. Requests ask for 20 comments per page, the same
        // size the tvMore visibility test below relies on.
        HashMap<String, Object> map = new HashMap<>();
        map.put("Id", getIntent().getIntExtra("SurveyID", 0));
        map.put("PageIndex", page);
        map.put("PageSize", 20);
        requestBean.setDeviceId(Constants.deviceId);
        requestBean.setIsEncrypt(EncryptType);
        requestBean.setType(0);
        requestBean.setParameters(map);
        doPost(requestBean, new OkPostListener() {

            @Override
            public void onSuccess(OkResponse returnObject) {
                // Stops the pull indicator on every successful load, including pages requested by
                // tvMore.
                diaoyan_detail_ptr_layout.refreshComplete();
                commentBeans = gson.fromJson((String) returnObject.getData(), new TypeToken<CommentReturnModelBean>() {
                }.getType());
                // On a pull-to-refresh the existing comment views are removed before page 1 is
                // appended, so the list is not doubled.
                if(isRefresh){
                    layoutCharge.removeAllViews();
                }
                isRefresh=false;
                addComment();
                // An empty first page hides layout3 and leaves tvMore as it was. For example, 45
                // comments come back as 20, 20 and 5, so tvMore stays visible after pages 1 and 2
                // and is hidden after page 3. Exactly 40 comments leave it visible after page 2;
                // the next tap returns an empty page, which hides it.
                if (page == 1 && commentBeans.getCommentList().size() == 0) {
                    layout3.setVisibility(View.GONE);
                } else {
                    if (page == 1 && commentBeans.getCommentList().size() == 0) {
                        layoutPinglun_ll.setVisibility(View.GONE);
                    }
                    // A page of fewer than 20 comments hides "more", matching the page size of the
                    // request.
                    if (commentBeans.getCommentList().size() < 20) {
                        tvMore.setVisibility(View.GONE);
                    } else {
                        tvMore.setVisibility(View.VISIBLE);
                    }
                }

            }

            @Override
            public void onError(OkResponse returnObject) {
                diaoyan_detail_ptr_layout.refreshComplete();
                // On error the indicator is stopped both directly and through message 2.
                mHandler.sendEmptyMessage(2);
                if (returnObject.getState() != -1) {
                    del401State(returnObject.getState());
                }
            }
        }, MethodName.Survey_GetSurveyCommentList);
    }

    /**
     * Fills the header, offline address, host, member limit, summary, participants and related
     * sections from bean. It finds four views again that initViews already found.
     */
    private void setData() {
        mLayoutOffline = (LinearLayout) findViewById(R.id.layoutOffline);
        mTvOfflineAddress = (TextView) findViewById(R.id.tvOfflineAddress);
        mTvRoadShowHost = (TextView) findViewById(R.id.tvRoadShowHost);
        mTv_counts = (TextView) findViewById(R.id.tv_counts);
        // The offline block shows only for isFromPubUnit surveys. The creator sees the full
        // address. Otherwise, a survey that needs a check shows the full address only in state 11
        // and the city in other states. A survey that needs no check shows the full address, or
        // the undetermined text when the address is null or empty.
        if (bean.isFromPubUnit()) {
            mLayoutOffline.setVisibility(View.VISIBLE);
            if (Constants.USER_ID == bean.getCreator().getUserId()) {
                mTvOfflineAddress.setText(getString(R.string.offline_aameetting_location) + bean.getFullAddress());

            } else {
                if (bean.isNeedCheck()) {
                    if (bean.getRealState() == 11) {
                        mTvOfflineAddress.setText(getString(R.string.offline_aameetting_location) + bean.getFullAddress());

                    } else {
                        mTvOfflineAddress.setText(getString(R.string.offline_aameetting_location) + bean.getCity());
                    }

                } else {
                    if (bean.getFullAddress() == null || bean.getFullAddress().equals("")) {
                        mTvOfflineAddress.setText(getString(R.string.undetermined));
                    } else {
                        mTvOfflineAddress.setText(getString(R.string.offline_aameetting_location) + bean.getFullAddress());

                    }
                }
            }
        } else {
            mLayoutOffline.setVisibility(View.GONE);

        }
        // A null or blank MainSpeaker shows the undetermined text after the label instead of a
        // name.
        if (bean.getMainSpeaker() == null || bean.getMainSpeaker().trim().equals("")) {
            mTvRoadShowHost.setText(bean.getMainSpeakerLabel() + "：" + getString(R.string.undetermined));
        } else {
            mTvRoadShowHost.setText(bean.getMainSpeakerLabel() + "：" + bean.getMainSpeaker());
        }
        // A null or non-positive MaxUsers means no limit. For example, 30 shows the only and
        // appointment_numbers strings around the number 30.
        if (bean.getMaxUsers() == null || bean.getMaxUsers() <= 0) {
            mTv_counts.setText(getString(R.string.add_meete_numbers) + getString(R.string.unlimit_number_of_people));
        } else {
            mTv_counts.setText(getString(R.string.add_meete_numbers) + getString(R.string.only) + bean.getMaxUsers() + getString(R.string.appointment_numbers));
        }
        tvTitle.setText(bean.getTitle());
        // An empty cover string skips image loading, so iv keeps whatever it already shows.
        if (!bean.getCover().equals("")) {
            ImageLoderUtil.displayWhiteImage(bean.getCover(), iv);
        }
        tvBookShowTime.setText(getString(R.string.time) + bean.getStartTime());
        ImageLoderUtil.displayImage(bean.getBelongUnit().getLogo(), ivComLogo);
        company_name.setText(bean.getBelongUnit().getUnitName());

        // Html.fromHtml drops markup so that the summary appears as plain text.
        String summary = Html.fromHtml(bean.getSummary()).toString();
        tvSummary.setText(summary);
        // tvCount shows the full participant count, while addPerson draws at most three rows.
        if (bean.getUserList().size() != 0) {
            tvCount.setText(bean.getUserList().size() + "");
            layoutUser.setVisibility(View.VISIBLE);
        } else {
            layoutUser.setVisibility(View.GONE);
        }
        if (bean.getUserList().size() > 0) {

            layout1.setVisibility(View.GONE);
            addPerson();
        } else {
            layout1.setVisibility(View.GONE);
        }

        // A joined user gets a disabled button with the wait text. setDatas applies setBtnText
        // right after this method returns.
        if (bean.isIsEverJoined()) {
            tvYuYue.setEnabled(false);
            tvYuYue.setText(getString(R.string.wait_for_start));
            tvYuYue.setTextColor(getResources().getColor(R.color.six));
        }
        // The related section shows when either related list is non-empty.
        if (bean.getRelateRoadShows().size() > 0 || bean.getRelateSurveys().size() > 0) {
            layout2.setVisibility(View.VISIBLE);
            addRelated();
        } else {
            layout2.setVisibility(View.GONE);
        }

    }


    /**
     * Rebuilds the participant rows from scratch. The divider is hidden on the first row, and the
     * loop breaks after index 2, so 5 users produce rows 0, 1 and 2. Each row keeps its index in
     * temp so that its click passes that user's id to JumptoFriend.
     */
    private void addPerson() {
        layoutCanYu.removeAllViews();
        for (int i = 0; i < bean.getUserList().size(); i++) {
            final int temp = i;
            View view = LayoutInflater.from(this).inflate(R.layout.item_luyan_canyu, null);
            CircleImageView ivUser = (CircleImageView) view.findViewById(R.id.ivUser);
            View divider = view.findViewById(R.id.divider);
            if (i == 0) {
                divider.setVisibility(View.GONE);
            }
            LinearLayout layout = (LinearLayout) view.findViewById(R.id.linearLayout);
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    JumptoFriend(((RelatedUserModelBean) bean.getUserList().get(temp)).getUserId());
                }
            });
            ImageLoderUtil.displayWhiteImage(((RelatedUserModelBean) bean.getUserList().get(i)).getHeadImage(), ivUser);
            TextView tvName = (TextView) view.findViewById(R.id.tvName);
            tvName.setText(((RelatedUserModelBean) bean.getUserList().get(i)).getTrueName());
            TextView tvCom = (TextView) view.findViewById(R.id.tvCom);
            tvCom.setText(((RelatedUserModelBean) bean.getUserList().get(i)).getBelongUnitName() + ((RelatedUserModelBean) bean.getUserList().get(i)).getPosition());
            layoutCanYu.addView(view);
            if (i == 2) {
                break;
            }
        }
    }

    /**
     * Hands the related road shows and surveys, and both containers, to the base-class
     * addRelativeView.
     */
    private void addRelated() {
        addRelativeView(layoutTuijian, bean.getRelateRoadShows(), bean.getRelateSurveys(), llRelativeLayout);
    }

    /**
     * Appends one view per comment of the last fetched page to layoutCharge, with that comment's
     * replies inside its own layoutPingLun container. It never removes views; getComment clears
     * them on refresh.
     */
    private void addComment() {
        CommentList = commentBeans.getCommentList();
        // The comment section is made visible here but never hidden here; getComment hides layout3
        // for an empty first page.
        if (CommentList != null && CommentList.size() > 0) {
            layoutPinglun_ll.setVisibility(View.VISIBLE);
        }
        for (int i = 0; i < CommentList.size(); i++) {
            View itemView = LayoutInflater.from(this).inflate(R.layout.item_luyan_pinglun, null);
            final CommentModelBean bean = CommentList.get(i);
            CircleImageView ivCreatorImage = (CircleImageView) itemView.findViewById(R.id.ivCreatorImage);
            ivCreatorImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A creator name equal to the anonymousname string is treated as anonymous and
                    // shows NimingtipsDialog instead of calling JumptoFriend.
                    if(bean.getCreatorName().equals(getResources().getString(R.string.anonymousname))){
                        NimingtipsDialog.show(DiaoYanDetailActivity.this);
                    }else{
                    JumptoFriend(bean.getCreatorId());
                    }
                }
            });
            ImageLoderUtil.displayWhiteImage(bean.getCreatorImage(), ivCreatorImage);
            TextView tvCreatorName = (TextView) itemView.findViewById(R.id.tvCreatorName);
            tvCreatorName.setText(bean.getCreatorName());
            TextView tvCreateTime = (TextView) itemView.findViewById(R.id.tvCreateTime);
            // CreateTime is cut to its first 19 characters to fit the yyyy-MM-dd'T'HH:mm:ss
            // pattern, dropping fractional seconds or a zone suffix. A shorter string makes
            // substring throw.
            tvCreateTime.setText(DateUtil.getReadableTime(DateUtil.convert(bean.getCreateTime().substring(0, 19), "yyyy-MM-dd'T'HH:mm:ss")));
            TextView tvContent = (TextView) itemView.findViewById(R.id.tvContent);
            tvContent.setText(bean.getContent());
            final LinearLayout layoutPingLun = (LinearLayout) itemView.findViewById(R.id.layoutPingLun);
            final TextView tvCharge = (TextView) itemView.findViewById(R.id.tvCharge);
            tvCharge.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // A reply tap runs the same login and qualification checks, opens the popup
                    // and toggles the keyboard, and then stores this comment's id, type 2 and its
                    // reply container. addContent reads these only when send is tapped, which
                    // comes after they are set.
                    if (Constants.USER_ID == 0) {
                        onNoLogin();
                    } else if (!ShareprefessUtill.getUserInfo(THIS).isHasQualified()) {
                        showNoRenZhengDialog();
                    } else {
                        showPingLunPop();
                        ((InputMethodManager) tvCharge.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                        id = bean.getId();
                        type = "2";
                        commentView = layoutPingLun;
                    }
                }
            });
            List<CommentModelBean> replyList = bean.getReplyList();
            // Replies get the same anonymous handling and the same 19-character time cut as
            // top-level comments.
            if (replyList.size() > 0) {
                for (int j = 0; j < replyList.size(); j++) {
                    View replyView = LayoutInflater.from(this).inflate(R.layout.item_luyan_reply, null);
                    final CommentModelBean replyBean = replyList.get(j);
                    CircleImageView ivReplyCreatorImage = (CircleImageView) replyView.findViewById(R.id.ivCreatorImage);
                    ImageLoderUtil.displayWhiteImage(replyList.get(j).getCreatorImage(), ivReplyCreatorImage);
                    ivReplyCreatorImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(replyBean.getCreatorName().equals(getResources().getString(R.string.anonymousname))){
                                NimingtipsDialog.show(DiaoYanDetailActivity.this);
                            }else{
                                JumptoFriend(replyBean.getCreatorId());
                            }
                        }
                    });

                    TextView tvReplyCreatorName = (TextView) replyView.findViewById(R.id.tvCreatorName);
                    tvReplyCreatorName.setText(replyList.get(j).getCreatorName());
                    TextView tvReplyCreateTime = (TextView) replyView.findViewById(R.id.tvCreateTime);
                    tvReplyCreateTime.setText(DateUtil.getReadableTime(DateUtil.convert(replyList.get(j).getCreateTime().substring(0, 19), "yyyy-MM-dd'T'HH:mm:ss")));
                    TextView tvReplyContent = (TextView) replyView.findViewById(R.id.tvContent);
                    tvReplyContent.setText(replyList.get(j).getContent());
                    layoutPingLun.addView(replyView);
                }
            }
            layoutCharge.addView(itemView);
        }
    }

    /**
     * Posts a comment, or a reply with ParentCommentId when id is set, together with the popup's
     * anonymity flag. On success it clears and closes the popup and inserts the returned item
     * locally instead of fetching again. Type 2 appends a reply view into commentView; type 1
     * inserts a comment view at the top of layoutCharge.
     */
    private void addContent(final String content) {
        MobclickAgent.onEvent(THIS, "click_comment_send");
        showDialog("正在提交...");
        HashMap<String, Object> map = new HashMap<>();
        map.put("MainId", getIntent().getIntExtra("SurveyID", 0));
        if (id != null) {
            map.put("ParentCommentId", id);
        }
        map.put("UserId", Constants.USER_ID);
        map.put("PostText", content);
        map.put("IsAnonymous", anonymous_view.isAnomymous());
        requestBean.setDeviceId(Constants.deviceId);
        requestBean.setIsEncrypt(EncryptType);
        requestBean.setParameters(map);
        requestBean.setType(0);
        requestBean.setUserId(Constants.USER_ID);
        requestBean.setToken(Constants.TOEKN);
        doPost(requestBean, new OkPostListener() {
            @Override
            public void onSuccess(OkResponse returnObject) {
                closeDialog();
                final AddCommentModelBean bean = gson.fromJson((String) returnObject.getData(), new TypeToken<AddCommentModelBean>() {
                }.getType());
                etInput.setText("");
                // layout3 is shown again in case an empty first page had hidden it.
                layout3.setVisibility(View.VISIBLE);
                mDialog.dismiss();
                if (type.equals("2")) {
                    View replyView = LayoutInflater.from(DiaoYanDetailActivity.this).inflate(R.layout.item_luyan_reply, null);
                    CircleImageView ivReplyCreatorImage = (CircleImageView) replyView.findViewById(R.id.ivCreatorImage);
                    ImageLoderUtil.displayWhiteImage(bean.getCreatorHeaderImage(), ivReplyCreatorImage);

                    TextView tvReplyCreatorName = (TextView) replyView.findViewById(R.id.tvCreatorName);
                    tvReplyCreatorName.setText(bean.getCreatorName());
                    ivReplyCreatorImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The new item is the current user's own, so its avatar passes
                            // Constants.USER_ID to JumptoFriend rather than an id from the
                            // response.
                            JumptoFriend(Constants.USER_ID);
                        }
                    });
                    TextView tvReplyCreateTime = (TextView) replyView.findViewById(R.id.tvCreateTime);
                    tvReplyCreateTime.setText(DateUtil.getReadableTime(DateUtil.convert(bean.getDateCreated().substring(0, 19), "yyyy-MM-dd'T'HH:mm:ss")));
                    TextView tvReplyContent = (TextView) replyView.findViewById(R.id.tvContent);
                    tvReplyContent.setText(bean.getPostText());
                    commentView.addView(replyView);
                } else {
                    View itemView = LayoutInflater.from(DiaoYanDetailActivity.this).inflate(R.layout.item_luyan_pinglun, null);
                    CircleImageView ivCreatorImage = (CircleImageView) itemView.findViewById(R.id.ivCreatorImage);
                    ImageLoderUtil.displayWhiteImage(bean.getCreatorHeaderImage(), ivCreatorImage);
                    ivCreatorImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            JumptoFriend(Constants.USER_ID);
                        }
                    });
                    TextView tvCreatorName = (TextView) itemView.findViewById(R.id.tvCreatorName);
                    tvCreatorName.setText(bean.getCreatorName());
                    final TextView tvCharge = (TextView) itemView.findViewById(R.id.tvCharge);
                    TextView tvCreateTime = (TextView) itemView.findViewById(R.id.tvCreateTime);
                    tvCreateTime.setText(DateUtil.getReadableTime(DateUtil.convert(bean.getDateCreated().substring(0, 19), "yyyy-MM-dd'T'HH:mm:ss")));
                    TextView tvContent = (TextView) itemView.findViewById(R.id.tvContent);
                    tvContent.setText(bean.getPostText());
                    final LinearLayout layoutPingLun = (LinearLayout) itemView.findViewById(R.id.layoutPingLun);
                    // Replies to a newly added comment use getQadetailId from the post response as
                    // their parent id, because this item was not built from the comment list.
                    tvCharge.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            id = bean.getQadetailId();
                            type = "2";
                            showPingLunPop();
                            etInput.requestFocus();
                            KeyBoardUtils.openKeybord(etInput, THIS);
                            commentView = layoutPingLun;
                        }
                    });
                    // Index 0 places the new comment above the ones already loaded.
                    layoutCharge.addView(itemView, 0);
                }
            }

            @Override
            public void onError(OkResponse returnObject) {
                closeDialog();
                if (returnObject.getState() != -1) {
                    del401State(returnObject.getState());
                }
            }
        }, MethodName.Survey_AddSurveyComment);

    }

    /**
     * Books the user with the given UserAttendWay. On success it reloads the detail and disables
     * the button with the cancel text. It then shows showContent for surveys that need a check, or
     * showRenZhengDialog otherwise, and passes this survey id to a live HomeSingleListActivity
     * found through ActivityManager. On error the server message is shown as a toast.
     */
    private void yuyue(final Integer state) {
        showDialog(getString(R.string.submitting));
        HashMap<String, Object> map = new HashMap<>();
        map.put("SurveyID", getIntent().getIntExtra("SurveyID", 0));
        map.put("UserId", Constants.USER_ID);

        map.put("UserAttendWay", state);
        requestBean.setDeviceId(Constants.deviceId);
        requestBean.setIsEncrypt(EncryptType);
        requestBean.setParameters(map);
        requestBean.setUserId(Constants.USER_ID);
        requestBean.setType(0);
        requestBean.setToken(Constants.TOEKN);
        doPost(requestBean, new OkPostListener() {
            @Override
            public void onSuccess(OkResponse returnObject) {
                getRoadShowDetatil();
                tvYuYue.setText(getString(R.string.cancel_appointetment));
                tvYuYue.setEnabled(false);
                closeDialog();
                if(bean.isNeedCheck()){
                    showContent();
                }else{
                    showRenZhengDialog();
                }
                HomeSingleListActivity activity = (HomeSingleListActivity) ActivityManager.getInstance().findActivity(HomeSingleListActivity.class);
                if (activity != null) {
                    activity.yuyueDiaoYan(surveyId);
                }
            }

            @Override
            public void onError(OkResponse returnObject) {
                closeDialog();
                showToast(returnObject.getMsg());
                if (returnObject.getState() != -1) {
                    del401State(returnObject.getState());
                }

            }
        }, MethodName.Survey_SurveyAppointment);
    }

    /**
     * Shows the dialog_shenghe_content layout in a MyAlertDialog whose close icon dismisses it. It
     * passes false where the comment and share dialogs pass true.
     */
    private void showContent() {
        View v=LayoutInflater.from(this).inflate(R.layout.dialog_shenghe_content,null);
        ImageView tv_close  = (ImageView) v.findViewById(R.id.tv_close);
        final MyAlertDialog mDialogSH = new MyAlertDialog(this, v, false);
        mDialogSH.show();
        tv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialogSH.dismiss();
            }
        });

    }

    /**
     * Public entry that reloads the detail and rebuilds the related views. addRelated runs right
     * after the request is issued and uses the bean held at that moment.
     */
    public void refreshCom() {
        getRoadShowDetatil();
        addRelated();
    }


    /**
     * Hides the keyboard and dismisses an open comment popup when the screen loses focus. The next
     * popup starts from a freshly inflated, empty input.
     */
    @Override
    protected void onPause() {
        super.onPause();
        hideKeyBoard(this);
        if(mDialog!=null&&mDialog.isShowing()){
            mDialog.dismiss();
        }
    }

    /**
     * Removes every pending handler message and Runnable, including a delayed refresh and the idle
     * check from onScrollStop, so none of them runs after destruction. Animators are cancelled and
     * released.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mHandler.removeCallbacksAndMessages(null);
        if (dimisssAnimator != null) {
            dimisssAnimator.cancel();
            dimisssAnimator = null;
        }

        if (showAnimator != null) {
            showAnimator.cancel();
            showAnimator = null;
        }

    }


    @Override
    public void onScrollChanged(ScrollView v, int left, int top, int oldLeft, int oldTop) {

    }

    /**
     * A move with velocity above 500 and distance above 100 shows the bar, and velocity below -500
     * with the same distance hides it. Moves in between change nothing. Both values come as
     * ObservableScrollView reports them.
     */
    @Override
    public void onMove(float yVelocity, float dy) {

        if (yVelocity > 500 && dy > 100) {
            showSuspended();
        } else if (yVelocity < -500 && dy > 100) {
            dimissSuspended();
        }

    }


    /**
     * Cleared by every scroll callback and set again when scrolling stops. The delayed check in
     * onScrollStop reads it to learn whether scrolling resumed.
     */
    private boolean isIdle = true;

    @Override
    public void onScroll(int scrollY) {
        isIdle = false;
    }

    @Override
    public void onScrollStop() {
        // If no scroll arrives within 1500 ms, the bar slides back in. A scroll during that window
        // clears isIdle, so the Runnable still runs but does nothing.
        isIdle = true;
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isIdle) {
                    showSuspended();
                }
            }
        }, 1500);

    }


    //初始化为true
    private boolean isSuspendedShow = true;
    /**
     * Both animators are created once, on first use, and then reused. Their start and end offsets
     * come from suspended_rl's height at creation time.
     */
    private ObjectAnimator showAnimator;//显示动画
    private ObjectAnimator dimisssAnimator;//隐藏动画

    /**
     * 显示
     */
    private void showSuspended() {

        // Acts only while the bar is hidden, and starts only if neither animator is running, so a
        // show cannot interrupt a hide in progress. It slides from twice the height back to 0; for
        // example, a 120 px bar moves from 240 to 0 in 200 ms. isSuspendedShow becomes true only
        // when the animation ends.
        if (!isSuspendedShow) {

            if (showAnimator == null) {
                showAnimator = ObjectAnimator.ofFloat(suspended_rl, "translationY", suspended_rl.getHeight() * 2, 0);
                showAnimator.setDuration(200);
                showAnimator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        isSuspendedShow = true;
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {

                    }
                });
            }

            if (!showAnimator.isRunning()) {
                if (dimisssAnimator == null) {
                    showAnimator.start();
                } else if (!dimisssAnimator.isRunning()) {
                    showAnimator.start();
                }

            }


        }
    }

    /**
     * 隐藏
     */
    private void dimissSuspended() {
        // Mirrors showSuspended. It acts only while the bar is shown, slides it from 0 to twice
        // its height, and sets isSuspendedShow false when the animation ends. Calls made during
        // the slide are ignored, because the flag changes only at the end and a running animator
        // blocks any restart.
        if (isSuspendedShow) {

            if (dimisssAnimator == null) {
                dimisssAnimator = ObjectAnimator.ofFloat(suspended_rl, "translationY", 0, suspended_rl.getHeight() * 2);
                dimisssAnimator.setDuration(200);
                dimisssAnimator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        isSuspendedShow = false;
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {

                    }
                });
            }
            if (!dimisssAnimator.isRunning()) {
                if (showAnimator == null) {
                    dimisssAnimator.start();
                } else if (!showAnimator.isRunning()) {
                    dimisssAnimator.start();
                }
            }

        }
    }
}
