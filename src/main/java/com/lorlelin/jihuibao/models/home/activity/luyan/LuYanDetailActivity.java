/*
 * Shows the detail screen for one road show, identified by the RoadShowID intent extra. It fills
 * the views from a RoadShowModelBean, which comes from the intent at first and later from a detail
 * request. It also lists comments twenty at a time and lets the user reserve, switch or cancel
 * attendance, post comments and replies, share, and open related screens. Clicks arrive in
 * onClick, which checks Constants.USER_ID, mLevelState and the stored user's qualification before
 * calling the request methods. Every request method refills the one inherited requestBean before
 * doPost. Reservation successes call getRoadShowDetatil, which rebinds through setDatas and then
 * chains getLeveState to update mLevelState. mHandler runs the delayed pull-to-refresh and ends
 * the refresh indicator, and the scroll callbacks slide the bottom bar out of view and back.
 */
package com.lorlelin.jihuibao.models.home.activity.luyan;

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
import com.lorlelin.jihuibao.models.baseSurface.bean.RoadShowModelBean;
import com.lorlelin.jihuibao.models.common.ActivityManager;
import com.lorlelin.jihuibao.models.common.Constants;
import com.lorlelin.jihuibao.models.common.MethodName;
import com.lorlelin.jihuibao.models.home.activity.company.ComHomePageActivity;
import com.lorlelin.jihuibao.models.home.activity.replay.ReplayActivity;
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
 * 活动详情页
 *
 */
public class LuYanDetailActivity extends BaseRelativeRecommandActivity implements ObservableScrollView.ScrollViewListener {

    /**
     * The road show on screen. onCreate replaces it with the intent's serialized "RoadDetail"
     * extra, and each non-null detail response replaces it again. Every click handler and view
     * binder reads it.
     */
    private RoadShowModelBean bean = new RoadShowModelBean();
    /**
     * The most recently parsed comment page. getComment sets it and addComment reads it straight
     * away.
     */
    private CommentReturnModelBean commentBeans = new CommentReturnModelBean();
    /**
     * The comment list of the last page only, reassigned on each addComment. Earlier pages live
     * only as rows in layoutCharge.
     */
    private List<CommentModelBean> CommentList = new ArrayList<>();

    private ImageView ivBack, iv, ivShare, ivComLogo, ivPl;
    private TextView tvTitle, tvOfflineAddress, tvBookShowTime, tvRoadshowClassify, tvRoadShowHost, tvSummary, tvCount, tvMore, tvYuYue;
    private TextView tvAll;
    private LinearLayout layout1, layout2, layout3, layoutOffline, layoutCanYu, layoutTuijian;
    private LinearLayout layoutUser, layoutCharge, layoutWeiXin, layoutFriend, layoutPYQ, layoutMsg;
    private MyPtrLayout luyan_detail_ptr_layout;
    protected MyAlertDialog mDialogShare;
    /**
     * The row picked in showChangeYuyue: 0 means nothing picked yet, 1 means switch the attend
     * way, 2 means cancel.
     */
    private int way = 0;
    /**
     * The attend way to send when switching. It holds 3 when the current way is 1, 1 when the
     * current way is 3, and 0 after the cancel row is picked.
     */
    private int UserAttendWay = 0;
    /**
     * The parent comment id for a reply. It is null for a top-level comment, and addContent adds
     * ParentCommentId to the request only when it is non-null.
     */
    private Integer id = null;
    private Intent intent;
    /**
     * Read from the intent, defaulting to 0. A zero id makes onCreate load nothing and makes the
     * refresh message do nothing.
     */
    private Integer RoadShowID;
    private LinearLayout leftLy;
    /**
     * The access level that decides what the tvYuYue button does. 1 sends the user to login, 2
     * opens showNoRenZhengDialog, 3 shows a permission toast and 4 allows joining or watching. It
     * comes first from the intent and then from each getLeveState response.
     */
    protected int mLevelState;
    /**
     * The comment page index, starting at 1. tvMore increments it before each request, and the
     * refresh message resets it to 1.
     */
    private int page = 1;
    /**
     * When false, the next setDatas skips the full rebind in setData and only updates the button.
     * cancelyuyue clears it before refetching, and setDatas sets it back to true right after
     * checking it, so it skips exactly one rebind.
     */
    private boolean needLoadMore = false, isLoadAll = true;
    private RelativeLayout suspended_rl;
    private TextView dianyan_tv, liajie_tv;
    private LinearLayout llRelativeLayout;
    private boolean hasSetMaxLine = false;
    /**
     * True from the start of a pull until the next comment page arrives. It lets handler message 1
     * reload the screen, and it makes getComment clear layoutCharge so the refreshed page replaces
     * the rows instead of appending.
     */
    private boolean isRefresh = false;
    /**
     * what 1 is the delayed refresh posted by the pull handler, and what 2 stops the pull
     * indicator after a failed request. onDestroy removes everything still queued on this handler.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // The refresh runs only while a pull is pending and the id is non-zero. It
                    // reloads the detail and page 1 of the comments, and getComment later clears
                    // the old rows because isRefresh is still true.
                    if (isRefresh && RoadShowID != 0) {
                        page = 1;
                        getRoadShowDetatil();
                        getComment(page);
                    }
                    break;
                case 2:
                    if (luyan_detail_ptr_layout != null){
                        luyan_detail_ptr_layout.refreshComplete();
                    }
                    break;
            }
        }
    };
    /**
     * The comment popup views are inflated anew on each showPingLunPop, so these fields always
     * point at the newest popup.
     */
    private IMRelativeLayout layoutPinglun;
    private EditText etInput;
    private MyAlertDialog mDialog;
    private TextView tvAnnoune;
    /**
     * The reply container under the comment being answered. addContent appends the new reply here
     * when type is "2".
     */
    private LinearLayout commentView;
    /**
     * "1" for a top-level comment and "2" for a reply. It is set before or just after the popup
     * opens and read by addContent on success.
     */
    private String type;
    private ObservableScrollView sv;
    private TextView company_name;
    /**
     * False while scrolling and true after a stop. The runnable posted in onScrollStop checks it,
     * so the bar reappears only if scrolling has not resumed within 1.5 seconds.
     */
    private boolean isIdle = true;
    /**
     * Whether the bottom bar counts as shown. It changes only when an animation ends, so during
     * the 200 ms slide it still holds the previous value.
     */
    private boolean isSuspendedShow = true;
    /**
     * Both animators are created on first use and reused after that. onDestroy cancels them and
     * sets them to null.
     */
    private ObjectAnimator dimisssAnimator;
    private ObjectAnimator showAnimator;
    private boolean OnlineRight;
    private boolean OfflineRight;
    private boolean LiveRight;
    private boolean ReplayRight;
    /**
     * Belongs to the current comment popup. Its state is sent as IsAnonymous when a comment is
     * posted.
     */
    private AnomymousView anonymous_view;
    /**
     * Set when the user is sent to login or shown the qualification dialog from the tvYuYue
     * button. onResume then refetches the detail, and with it the level, once.
     */
    private boolean isrefreshLeveState=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NavigationbarUtil.setBarColor(this, R.color.white);
        setContentView(R.layout.activity_luyan_detail);
        intent = getIntent();
        // A missing extra yields 0 for both the id and the level. A level of 0 matches none of the
        // cases tested in the tvYuYue branch.
        RoadShowID = intent.getIntExtra("RoadShowID", 0);
        mLevelState = intent.getIntExtra("LevelState", 0);
        initViews();
        if (RoadShowID != 0) {
            // The detail is not requested here. The screen shows the bean passed by the caller,
            // and only the first comment page is fetched. If the extra is absent, bean is null and
            // nothing is bound.
            bean = (RoadShowModelBean) intent.getSerializableExtra("RoadDetail");
            if (bean != null) {
                OnlineRight = bean.isOnlineRight();
                OfflineRight = bean.isOfflineRight();
                LiveRight = bean.isLiveRight();
                ReplayRight = bean.isReplayRight();
                setDatas();
            }
            getComment(page);
        }
    }

    @Override
    protected void initViews() {
        layout1 = (LinearLayout) findViewById(R.id.layout1);
        // The participants header stays hidden. setData sets it to GONE in both of its branches.
        layout1.setVisibility(View.GONE);
        layout2 = (LinearLayout) findViewById(R.id.layout2);
        layout3 = (LinearLayout) findViewById(R.id.layout3);
        suspended_rl = (RelativeLayout) findViewById(R.id.layout);
        iv = (ImageView) findViewById(R.id.iv);
        tvCount = (TextView) findViewById(R.id.tvCount);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvOfflineAddress = (TextView) findViewById(R.id.tvOfflineAddress);
        tvBookShowTime = (TextView) findViewById(R.id.tvBookShowTime);
        tvRoadshowClassify = (TextView) findViewById(R.id.tvRoadshowClassify);
        tvRoadShowHost = (TextView) findViewById(R.id.tvRoadShowHost);
        tvSummary = (TextView) findViewById(R.id.tvSummary);
        layoutOffline = (LinearLayout) findViewById(R.id.layoutOffline);
        tvMore = (TextView) findViewById(R.id.tvMore);
        tvMore.setOnClickListener(this);
        // Hidden until a comment page of 20 arrives.
        tvMore.setVisibility(View.GONE);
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
        luyan_detail_ptr_layout = (MyPtrLayout) findViewById(R.id.luyan_detail_ptr_layout);
        // Starting a pull only sets isRefresh and posts message 1 with a one-second delay. The
        // handler then does the actual reload.
        luyan_detail_ptr_layout.setPtrHandler(new PtrDefaultHandler() {

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                isRefresh = true;
                mHandler.sendEmptyMessageDelayed(1, 1 * 1000);
            }

        });
        leftLy = (LinearLayout) findViewById(R.id.leftLy);
        leftLy.setOnClickListener(this);
        tvAll = (TextView) findViewById(R.id.tvAll);
        layoutUser = (LinearLayout) findViewById(R.id.layoutUser);
        layoutUser.setOnClickListener(this);
        // Horizontal gestures do not start a pull.
        luyan_detail_ptr_layout.disableWhenHorizontalMove(true);
        ivComLogo = (ImageView) findViewById(R.id.ivComLogo);
        company_name = (TextView) findViewById(R.id.company_name);
        dianyan_tv = (TextView) findViewById(R.id.dianyan_tv);
        dianyan_tv.setOnClickListener(this);
        liajie_tv = (TextView) findViewById(R.id.liajie_tv);
        liajie_tv.setOnClickListener(this);
        // Routes onMove, onScroll and onScrollStop to this activity, which slides the suspended
        // bar out and back in.
        sv.setScrollViewListener(this);
    }

    @Override
    protected void initDatas() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared here so that later resumes, such as returning from a share, do not
        // refetch.
        if(isrefreshLeveState) {
            getRoadShowDetatil();
            isrefreshLeveState=false;
        }
    }


    /**
     * Also receives clicks from the comment popup's layoutPinglun and tvAnnoune, since
     * showPingLunPop registers this activity as their listener.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.leftLy:
                // Both back paths, and onKeyDown, return result code 1 to the caller.
                setResult(1);
                finish();
                break;
            case R.id.ivBack:
                setResult(1);
                finish();
                break;
            case R.id.dianyan_tv://调研公司
                onClickDiaoyanTaBtn();
                break;
            case R.id.liajie_tv:
                // The company page opens only when the belonging unit has a non-zero id.
                if (bean != null && bean.getBelongUnit().getUnitId() != 0) {
                    Intent intent = new Intent(LuYanDetailActivity.this, ComHomePageActivity.class);
                    intent.putExtra("unitId", bean.getBelongUnit().getUnitId());
                    startActivity(intent);
                }
                break;
            case R.id.layoutUser:
                // The whole bean is passed to PersonListActivity as JSON under "bean", and only
                // when the user list is not empty.
                if (bean.getUserList().size() > 0) {
                    Intent intent = new Intent(LuYanDetailActivity.this, PersonListActivity.class);
                    intent.putExtra("bean", gson.toJson(bean));
                    startActivity(intent);
                }
                break;
            case R.id.tvMore:
                page++;
                getComment(page);
                break;
            case R.id.tvYuYue:

                // For real states 4 and 5, only level 4 opens ReplayActivity, which gets the id,
                // the real state and the bean. The analytics stat is "living" for state 4 and
                // "replay" for state 5. Otherwise level 1 or a missing user id goes to login,
                // level 2 opens the qualification dialog, and level 3 shows a toast. Both of the
                // first two mark the level for a refresh on resume.
                if (bean.getRealState() == 4 || bean.getRealState() == 5) {//判断是否是直播是
                    if (mLevelState == 4) {
                        HashMap<String, String> map = new HashMap<>();
                        if (bean.getRealState() == 4) {//已通过就进直播
                            map.put("stat", "living");
                        } else if (bean.getRealState() == 5) {//已过期就进回放
                            map.put("stat", "replay");
                        }
                        MobclickAgent.onEvent(THIS, "click_activity_join", map);
                        Intent intent = new Intent(this, ReplayActivity.class);
                        intent.putExtra("RoadShowID", bean.getRoadShowID());
                        intent.putExtra("state", bean.getRealState());
                        final Bundle mBundle = new Bundle();
                        mBundle.putSerializable("RoadDetail", bean);
                        intent.putExtras(mBundle);
                        startActivity(intent);
                    } else {
                        if (mLevelState == 1||(Constants.USER_ID==0)) {//没登录
                            isrefreshLeveState=true;
                            startActivity(LoginActivity.class);
                        } else if (mLevelState == 2) {//没资格
                            isrefreshLeveState=true;
                            showNoRenZhengDialog();
                        } else if (mLevelState == 3) {
                            showToast(getString(R.string.sponsor_has_set_permission_you_can_access));
                        }
                    }
                } else {
                    // The reservation path needs a logged-in user whose level is neither 1 nor 2
                    // and whose stored info is qualified. A logged-in user who fails the level 2
                    // or qualification test sees showNoRenZhengDialog. Level 3 only shows a toast,
                    // and level 4 reserves, switches or cancels.
                    if (Constants.USER_ID != 0 && mLevelState != 1) {
                        if (mLevelState != 2 && ShareprefessUtill.getUserInfo(THIS).isHasQualified()) {//判断是否有资格
                            if (mLevelState == 3) {
                                showToast(getString(R.string.sponsor_has_set_permission_you_can_access));
                            } else if (mLevelState == 4) {
                                // Way 2 offers both online and offline. If both rights are held,
                                // the user picks one in showRenZhengDialog2. If exactly one is
                                // held, yuyue is called with its attend way, 1 for online or 3
                                // for offline.
                                if (bean.getWay() == 2) {//线上线下都有
                                    if (!bean.isIsEverJoined()) {
                                        if (OnlineRight && OfflineRight) {
                                            showRenZhengDialog2();
                                        } else if (!OnlineRight && !OfflineRight) {
                                            showToast(getString(R.string.sponsor_has_set_permission_you_can_access));
                                        } else if (OnlineRight || OfflineRight) {
                                            HashMap<String, String> map = new HashMap<>();
                                            map.put("stat", "join");
                                            MobclickAgent.onEvent(THIS, "click_activity_join", map);
                                            yuyue(OnlineRight ? 1 : 3);
                                        }
                                    } else {
                                        // The user has already joined a way-2 road show, so the
                                        // dialog offers switching between 1 and 3 or cancelling.
                                        showChangeYuyue();

                                    }

                                } else {
                                    // For any way other than 2, a single right is enough and
                                    // online is preferred. With OnlineRight true the request sends
                                    // 1 even if OfflineRight is also true. Way 3 with only
                                    // OfflineRight sends 3. A user who has already joined is
                                    // offered only cancelling, through showcancelyuyue, instead of
                                    // the switch dialog.
                                    if (!bean.isIsEverJoined()) {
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
                        } else {
                            showNoRenZhengDialog();//未认证
                        }
                    } else {//没登录
                        isrefreshLeveState=true;
                        startActivity(LoginActivity.class);
                    }
                }


                break;
            case R.id.ivShare:
                // Share analytics are tagged with "from" = "meet" before the share sheet opens.
                HashMap<String, String> map = new HashMap<>();
                map.put("from", "meet");
                MobclickAgent.onEvent(this, "open_page_share", map);
                showPopWindow();
                break;
            case R.id.ivPl:
                // A top-level comment needs a logged-in, qualified user. type "1" and a null id
                // make addContent send no ParentCommentId.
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
                // Tapping the popup's outer layout throws the draft away, hides the keyboard and
                // closes the popup.
                etInput.setText("");
                etInput.clearFocus();
                KeyBoardUtils.closeKeybord(etInput, this);
                mDialog.dismiss();
                break;
            case R.id.tvAnnoune:
                // The login test also covers missing stored user info, before its qualification is
                // read.
                if (ShareprefessUtill.getUserInfo(THIS) == null || Constants.USER_ID == 0) {
                    onNoLogin();
                    return;
                }
                User user = ShareprefessUtill.getUserInfo(THIS);
                if (!user.isHasQualified()) {//未认证
                    showNoRenZhengDialog();
                    return;
                }
                // Only space characters are removed before the emptiness test. Input of only
                // spaces is rejected, but other whitespace such as a newline counts as content.
                if ((etInput.getText().toString() == null || "".equals
                        (etInput.getText().toString().replaceAll(" ", "")))) {
                    showToast(getString(R.string.please_input_effective_content));
                    return;
                }
                KeyBoardUtils.closeKeybord(etInput, THIS);
                HashMap<String, String> map2 = new HashMap<>();
                map2.put("from", "DetailPage");
                MobclickAgent.onEvent(this, "open_page_comment", map2);
                // The raw text, spaces included, is posted. Whether it becomes a comment or a
                // reply depends on the id and type already set.
                addContent(etInput.getText().toString());
                break;
        }
    }

    /**
     * 对调研按钮进行处理
     */
    private void onClickDiaoyanTaBtn() {
        // Requires a logged-in user with stored info; when that info is missing, nothing happens.
        // A qualified user is routed by unit type. Types 1 and 4 get a toast. Type 2 opens
        // FaBuDiaoYanActivity with the company abbreviation and unit id, but only if the unit is
        // on record and the user category equals one of two fixed strings; otherwise a
        // ComfirmDialog appears. Any other type does nothing.
        if (Constants.USER_ID != 0) {
            if (ShareprefessUtill.getUserInfo(this) != null) {
                User user = ShareprefessUtill.getUserInfo(this);
                if (user.isHasQualified()) {
                    LastestUserInfoModelBean userbean = ShareprefessUtill.getLastUserInfo(this);
                    if (userbean.getBelongUnitType() == 1) {//该用户为私募
                        showToast(getString(R.string.survey_isonly_for_institutinal_investors));
                    } else if (userbean.getBelongUnitType() == 2) {//该用户为券商
                        if (userbean.isBelongUnitIsRecord() &&
                                (userbean.getUserCategory().equals(getString(R.string.institutional_administrator)) ||
                                userbean.getUserCategory().equals("机构投研人员"))) {//已备案
                            Intent intent = new Intent(this, FaBuDiaoYanActivity.class);
                            intent.putExtra("ChiNameAbbr", bean.getBelongUnit().getChiNameAbbr());
                            intent.putExtra("UnitId", bean.getBelongUnit().getUnitId());
                            startActivity(intent);
                        } else {//未备案
                            ComfirmDialog noPermissionDialog = new ComfirmDialog(THIS, true);
                            noPermissionDialog.setTitle(getString(R.string.permisions_isonly_for_institutional_research_personnel));
                            noPermissionDialog.show();
                            return;
                        }
                    } else if (userbean.getBelongUnitType() == 4) {//该用户为银行
                        showToast(getString(R.string.survey_isonly_for_institutinal_investors));
                    }

                } else {
                    showNoRenZhengDialog();
                }
            }
        } else {
            startActivity(LoginActivity.class);
        }
    }

    /**
     * Inflates a new popup each time and overwrites etInput, tvAnnoune, anonymous_view and
     * mDialog. Callers that focus the input must therefore do so after this call. The keyboard
     * listener methods are empty.
     */
    private void showPingLunPop() {
        View view = this.getLayoutInflater().inflate(R.layout.popup_pinglun, null);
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
                // The send button turns red once any text is present and grey when the text is
                // emptied.
                if (s.length() > 0) {
                    tvAnnoune.setBackgroundResource(R.drawable.rec_bg_red);
                } else if (s.length() == 0) {
                    tvAnnoune.setBackgroundResource(R.drawable.rec_grey);
                }
            }
        });
        // Tapping the area around the box closes the popup and the keyboard but keeps the text in
        // etInput until the next popup replaces it.
        View container = view.findViewById(R.id.container);
        mDialog = new MyAlertDialog(this, view, true);
        mDialog.show();
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();

                KeyBoardUtils.closeKeyboard(LuYanDetailActivity.this);

            }
        });
        // The keyboard is requested after the dialog is shown, so it targets the input that is now
        // on screen.
        KeyBoardUtils.openKeybord(etInput, THIS);// 弹软键盘
    }


    /**
     * Only cancelling is offered. The dialog cannot be dismissed with back, so it closes only
     * through its two buttons.
     */
    @SuppressWarnings("deprecation")
    private void showcancelyuyue() {

        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.setCancelable(false);
        // The custom layout is set on the window after show(). From SDK 21 on, a plain
        // ColorDrawable replaces the window background, and the area behind is dimmed to 0.6.
        dialog.show();
        Window window = dialog.getWindow();
        View view = View.inflate(this, R.layout.dailog_cancelyuyue, null);
        window.setContentView(view);
        // 设置window背景
        if (Build.VERSION.SDK_INT > 20) {
            window.setBackgroundDrawable(new ColorDrawable());
        }
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.alpha = (float) 1.0;
        lp.dimAmount = 0.6f;
        dialog.onWindowAttributesChanged(lp);
        window.setAttributes(lp);

        TextView cancel = (TextView) view.findViewById(R.id.cancel_btn);
        TextView comfirm = (TextView) view.findViewById(R.id.comfirm_btn);
        cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        comfirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The cancel request is started before the dialog closes. Its progress dialog and
                // toast come from cancelyuyue.
                cancelyuyue();
                dialog.dismiss();
            }
        });

    }

    private void showChangeYuyue() {
        // Resetting way makes a reopened dialog ignore confirm until a row is tapped again.
        way = 0;
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.setCancelable(false);
        dialog.show();
        Window window = dialog.getWindow();
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_luyan_change_yuyue, null);
        window.setContentView(view);
        // 设置window背景
        if (Build.VERSION.SDK_INT > 20) {
            window.setBackgroundDrawable(new ColorDrawable());
        }
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.alpha = (float) 1.0;
        lp.dimAmount = 0.6f;
        dialog.onWindowAttributesChanged(lp);
        window.setAttributes(lp);

        TextView tv_changeyuyue = (TextView) view.findViewById(R.id.tv_changeyuyue);
        ImageView iv1 = (ImageView) view.findViewById(R.id.iv_changeyuyue);
        // Preselects the opposite attend way. If the current way is 1, the dialog offers offline
        // and stores 3. If it is 3, the dialog offers online and stores 1. Any other value leaves
        // UserAttendWay as it was.
        if (bean.getCurrentUserAttendWay() == 1) {
            iv1.setBackgroundResource(R.drawable.offline_shidi);
            tv_changeyuyue.setText(getString(R.string.change_to_offline_appointetment));
            UserAttendWay = 3;
        } else if (bean.getCurrentUserAttendWay() == 3) {
            iv1.setBackgroundResource(R.drawable.toonline);
            tv_changeyuyue.setText(getString(R.string.change_to_onfline_appointetment));
            UserAttendWay = 1;
        }
        ImageView view1 = (ImageView) view.findViewById(R.id.iv2);
        ImageView ivClose = (ImageView) view.findViewById(R.id.ivClose);
        TextView btnConfirm = (TextView) view.findViewById(R.id.btnConfirm);
        LinearLayout ll_changeyuyue = (LinearLayout) view.findViewById(R.id.ll_changeyuyue);
        LinearLayout ll_cancelyuyue = (LinearLayout) view.findViewById(R.id.ll_cancelyuyue);
        // Picking the switch row highlights it and recomputes the swapped way. For example, with
        // current way 3, UserAttendWay becomes 1 and confirm sends changeyuyue(1).
        ll_changeyuyue.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                ll_changeyuyue.setBackgroundColor(ContextCompat.getColor(LuYanDetailActivity.this, R.color.line2));
                ll_cancelyuyue.setBackgroundColor(ContextCompat.getColor(LuYanDetailActivity.this, R.color.white));
                way = 1;
                btnConfirm.setBackgroundResource(R.drawable.rec_red);
                if (bean.getCurrentUserAttendWay() == 1) {
                    UserAttendWay = 3;
                } else if (bean.getCurrentUserAttendWay() == 3) {
                    UserAttendWay = 1;
                }
            }
        });
        // Picking the cancel row sets way 2 and zeroes UserAttendWay so that a switch cannot be
        // sent.
        ll_cancelyuyue.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                ll_cancelyuyue.setBackgroundColor(ContextCompat.getColor(LuYanDetailActivity.this, R.color.line2));
                ll_changeyuyue.setBackgroundColor(ContextCompat.getColor(LuYanDetailActivity.this, R.color.white));
                way = 2;
                UserAttendWay = 0;
                btnConfirm.setBackgroundResource(R.drawable.rec_red);
            }
        });

        btnConfirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // way 0 means neither row has been picked, so confirm does nothing. 1 sends the
                // switched attend way and 2 cancels. way is reset to 0 each time the dialog
                // is opened.
                if (way != 0) {
                    if (way == 1) {
                        // A zero UserAttendWay under way 1 leaves the dialog open and sends
                        // nothing.
                        if (UserAttendWay != 0) {
                            changeyuyue(UserAttendWay);
                            dialog.dismiss();
                        }
                    } else if (way == 2) {
                        cancelyuyue();
                        dialog.dismiss();
                    }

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
     * 修改预约方式
     */
    private void changeyuyue(int way) {
        // The parameter way is the attend way to switch to, 1 or 3, and hides the dialog-state
        // field of the same name. On success the detail is refetched so the button and rights
        // reflect the new reservation.
        showDialog(getString(R.string.submitting));
        HashMap<String, Object> map = new HashMap<>();
        map.put("RoadShowID", RoadShowID);
        map.put("UserId", Constants.USER_ID);
        map.put("UserAttendWay", way);

        requestBean.setDeviceId(Constants.deviceId);
        requestBean.setIsEncrypt(EncryptType);
        requestBean.setParameters(map);
        requestBean.setUserId(Constants.USER_ID);
        requestBean.setToken(Constants.TOEKN);
        // setType is called only here and in cancelyuyue. The other request methods leave whatever
        // type the shared requestBean last held.
        requestBean.setType(0);
        doPost(requestBean, new OkPostListener() {
            @Override
            public void onSuccess(OkResponse returnObject) {
                closeDialog();
                showToast(getString(R.string.change_sussessful));
                getRoadShowDetatil();
            }

            @Override
            public void onError(OkResponse returnObject) {
                closeDialog();
                // An error state of -1 is skipped. Any other state goes to the inherited
                // del401State.
                if(returnObject.getState()!=-1){
                    del401State(returnObject.getState());
                }
            }
        }, MethodName.RoadShow_RoadShowAppointmentEdit);
    }

    /**
     * 取消预约
     */
    private void cancelyuyue() {
        // Sends only RoadShowID. The user is identified through the requestBean's user id and
        // token.
        showDialog(getString(R.string.submitting));
        HashMap<String, Object> map = new HashMap<>();
        map.put("RoadShowID", RoadShowID);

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
                // Clearing isLoadAll makes the refetched detail update only the button, not
                // rebuild the whole page.
                isLoadAll = false;
                getRoadShowDetatil();
                Intent intentYuyueSucess = new Intent();
                // Broadcasts action "222" with the road show id and cancel true. The dialog shown
                // after a successful reservation sends the same action with cancel false.
                intentYuyueSucess.setAction("222");
                intentYuyueSucess.putExtra("ActivityId", RoadShowID);
                intentYuyueSucess.putExtra("cancel", true);
                sendBroadcast(intentYuyueSucess);
            }

            @Override
            public void onError(OkResponse returnObject) {
                closeDialog();
                if(returnObject.getState()!=-1){
                    del401State(returnObject.getState());
                }
            }
        }, MethodName.RoadShow_CancelReserveRoadShow);
    }

    /**
     * Builds the share sheet. The analytics map is shared by all four targets, and each click
     * overwrites "channel" before logging. Every target closes the sheet after starting its share.
     */
    private void showPopWindow() {
        View view = this.getLayoutInflater().inflate(R.layout.dialog_share, null);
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
                // The contacts share sends the title, a colon and the summary with its HTML tags
                // removed by Html.fromHtml.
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
                // The SMS body wraps the title between two string resources.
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
                // Both wxShareMeeting calls pass the same page address built from the road show
                // id, the title and the plain-text summary. They differ only in the last argument,
                // 1 here and 0 for the other button.
                wxShareMeeting("http://www.meeting.example/app/Waiting/" + bean.getRoadShowID() + "/1", bean.getTitle(), Html.fromHtml(bean.getSummary()).toString(), 1);
                mDialogShare.dismiss();
            }
        });
        layoutWeiXin = (LinearLayout) view.findViewById(R.id.layoutWeiXin);
        layoutWeiXin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                map.put("channel", "WeChat");
                MobclickAgent.onEvent(THIS, "click_share_but", map);
                wxShareMeeting("http://www.meeting.example/app/Waiting/" + bean.getRoadShowID() + "/1", bean.getTitle(), Html.fromHtml(bean.getSummary()).toString(), 0);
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
     * 根据ID获取路演详情
     */
    private void getRoadShowDetatil() {
        // IsView false separates this detail request from the level request in getLeveState, which
        // calls the same method name.
        HashMap<String, Object> map = new HashMap<>();
        map.put("RoadShowID", RoadShowID);
        map.put("UserId", Constants.USER_ID);
        map.put("IsView",false);
        requestBean.setDeviceId(Constants.deviceId);
        requestBean.setIsEncrypt(EncryptType);
        requestBean.setParameters(map);
        requestBean.setUserId(Constants.USER_ID);
        requestBean.setToken(Constants.TOEKN);

        doPost(requestBean, new OkPostListener() {
            @Override
            public void onSuccess(OkResponse returnObject) {
                // The pull indicator is stopped on success as well, since this request can be part
                // of a refresh.
                luyan_detail_ptr_layout.refreshComplete();
                RoadShowModelBean detail = gson.fromJson((String) returnObject.getData(), new TypeToken<RoadShowModelBean>() {
                }.getType());
                if (detail != null) {
                    bean = detail;
                    OnlineRight = bean.isOnlineRight();
                    OfflineRight = bean.isOfflineRight();
                    LiveRight = bean.isLiveRight();
                    ReplayRight = bean.isReplayRight();
                    setDatas();
                }
                // The level request is chained here, after the detail response. This way the two
                // requests never refill the shared requestBean at the same time, and mLevelState
                // is refreshed after every successful detail load, even when the parse returned
                // null.
                getLeveState();
            }

            @Override
            public void onError(OkResponse returnObject) {
                    mHandler.sendEmptyMessage(2);
                    if(returnObject.getState()!=-1){
                        del401State(returnObject.getState());
                    }
                }
            }, MethodName.RoadShow_GetRoadShowDetail);
        }
    /**
     * 获取用户权限
     */
        private void getLeveState(){
            // Same method name as the detail request, but with IsView true. Only LevelState is
            // read from the response, and the body is ignored.
            HashMap<String, Object> map = new HashMap<>();
            map.put("RoadShowID", RoadShowID);
            map.put("UserId", Constants.USER_ID);
            map.put("IsView",true);
            requestBean.setDeviceId(Constants.deviceId);
            requestBean.setIsEncrypt(EncryptType);
            requestBean.setParameters(map);
            requestBean.setUserId(Constants.USER_ID);
            requestBean.setToken(Constants.TOEKN);

            doPost(requestBean, new OkPostListener() {
                @Override
                public void onSuccess(OkResponse returnObject) {
                    mLevelState=returnObject.getLevelState();
                }

                @Override
                public void onError(OkResponse returnObject) {
                    // The level is taken from the response even on error.
                    mLevelState=returnObject.getLevelState();
                    mHandler.sendEmptyMessage(2);
                    if(returnObject.getState()!=-1){
                        del401State(returnObject.getState());
                    }
                }
            }, MethodName.RoadShow_GetRoadShowDetail);
        }

        /**
         * Rebinds the page unless isLoadAll was cleared, then always updates the tvYuYue button
         * through the inherited setBtnText.
         */
        private void setDatas() {

            if (isLoadAll) {
                setData();
            }
            isLoadAll = true;
            if (Constants.USER_ID != 0 && bean.getCreator() != null) {
                // The creator sees the button for state 3 unless the real state is 4. For example,
                // a creator viewing a state-5 road show gets setBtnText(3, ...), while at state 4
                // the creator gets the same button as anyone else.
                if (Constants.USER_ID == bean.getCreator().getUserId() && bean.getRealState() != 4) {
                    setBtnText(3, tvYuYue, bean.isIsEverJoined(), bean.isIsWaitingReply());
                } else {
                    setBtnText(bean.getRealState(), tvYuYue, bean.isIsEverJoined(), bean.isIsWaitingReply());
                }
            } else {
                setBtnText(bean.getRealState(), tvYuYue, bean.isIsEverJoined(), bean.isIsWaitingReply());
            }
        }

        /**
         * 获取评论
         */
        private void getComment(int page) {

            // The parameter page hides the field of the same name. Callers pass the field, so the
            // request and the visibility checks below use the page that was just requested.
            HashMap<String, Object> map = new HashMap<>();
            map.put("Id", RoadShowID);
            map.put("PageIndex", page);
            map.put("PageSize", 20);
            requestBean.setDeviceId(Constants.deviceId);
            requestBean.setIsEncrypt(EncryptType);
            requestBean.setParameters(map);
            requestBean.setUserId(Constants.USER_ID);
            requestBean.setToken(Constants.TOEKN);

            doPost(requestBean, new OkPostListener() {
                @Override
                public void onSuccess(OkResponse returnObject) {
                    luyan_detail_ptr_layout.refreshComplete();
                    commentBeans = gson.fromJson((String) returnObject.getData(), new TypeToken<CommentReturnModelBean>() {
                    }.getType());
                    // A refresh replaces the comment rows. Otherwise the new page is appended
                    // below the rows already shown, as tvMore needs.
                    if (isRefresh) {
                        layoutCharge.removeAllViews();
                    }
                    isRefresh = false;
                    addComment();
                    // An empty first page hides the comment section. addComment shows it again
                    // whenever a page has rows.
                    if (page == 1 && commentBeans.getCommentList().size() == 0) {
                        layout3.setVisibility(View.GONE);
                    }
                    // A page of fewer than 20 comments hides "more", matching the page size of the
                    // request.
                    if (commentBeans.getCommentList().size() < 20) {
                        tvMore.setVisibility(View.GONE);
                    } else {
                        tvMore.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onError(OkResponse returnObject) {
                    luyan_detail_ptr_layout.refreshComplete();
                    mHandler.sendEmptyMessage(2);
                    if(returnObject.getState()!=-1){
                        del401State(returnObject.getState());
                    }
                }
            }, MethodName.RoadShow_GetRoadShowCommentList);
        }

        /**
         * 根据bean设置数据
         */
        private void setData() {
            // Binds every field of the bean to the views. setDatas calls setBtnText after this, so
            // the button text set here for a joined user can be overwritten there.
            tvTitle.setText("" + bean.getTitle());
            // The offline section with its address, or a placeholder string when the address is
            // empty, is shown for every way except 1. Nothing in the shown code hides it again.
            if (bean.getWay() != 1) {// 1 线上 2 线下有线上 3 线下
                layoutOffline.setVisibility(View.VISIBLE);
                if (bean.getOfflineAddress() == null || bean.getOfflineAddress().length() <= 0) {
                    tvOfflineAddress.setText(getString(R.string.provisional));
                } else {
                    tvOfflineAddress.setText(bean.getOfflineAddress());
                }
            }
            if (!bean.getCover().equals("")) {
                ImageLoderUtil.displayWhiteImage(bean.getCover(), iv);
            }
            tvBookShowTime.setText(getString(R.string.time) + bean.getBookShowTime());
            tvRoadshowClassify.setText(getString(R.string.activity_type) + bean.getRoadshowClassify());
            // The host label depends on whether the trimmed classify text equals the
            // shipingdiaoyan string resource.
            if (bean.getRoadshowClassify().trim().equals(getString(R.string.shipingdiaoyan))) {
                tvRoadShowHost.setText(getString(R.string.diaoyantarget) + bean.getRoadShowHost());
            } else {
                tvRoadShowHost.setText(getString(R.string.main_speaker) + bean.getRoadShowHost());
            }
            ImageLoderUtil.displayImage(bean.getBelongUnit().getLogo(), ivComLogo);
            company_name.setText(bean.getBelongUnit().getChiNameAbbr());
            // The dianyan_tv entry is shown only for units that can be surveyed.
            boolean canBeSurveyed = bean.getBelongUnit().isCanBeSurveyed();
            if (canBeSurveyed) {
                dianyan_tv.setVisibility(View.VISIBLE);
            } else {
                dianyan_tv.setVisibility(View.GONE);
            }
            String s = Html.fromHtml(bean.getSummary()).toString();
            tvSummary.setText(s);
            if (bean.isIsEverJoined()) {
                tvYuYue.setEnabled(false);
                tvYuYue.setText(getString(R.string.wait_for_start));

                tvYuYue.setTextColor(getResources().getColor(R.color.six));
            }
            // The count shows the full list size, while addPerson draws at most three rows. For
            // example, five users give a count of 5 and three rows.
            if (bean.getUserList().size() != 0) {
                layoutUser.setVisibility(View.VISIBLE);
                tvCount.setText("" + bean.getUserList().size());
            } else {
                layoutUser.setVisibility(View.GONE);
            }
            if (bean.getUserList().size() > 0) {
                layout1.setVisibility(View.GONE);
                addPerson();
            } else {
                layout1.setVisibility(View.GONE);
            }
            // The related block appears when either related list has entries. The inherited
            // addRelativeView draws both.
            if (bean.getRelateRoadShows().size() > 0 || bean.getRelateSurveys().size() > 0) {
                layout2.setVisibility(View.VISIBLE);
                addRelated();
            } else {
                layout2.setVisibility(View.GONE);
            }
        }

        /**
         * 设置参与人员
         */
        private void addPerson() {
            // Clears the old rows first, so repeated rebinds do not add duplicates. The first row
            // hides its divider.
            layoutCanYu.removeAllViews();
            for (int i = 0; i < bean.getUserList().size(); i++) {
                View view = LayoutInflater.from(this).inflate(R.layout.item_luyan_canyu, null);
                View divider = view.findViewById(R.id.divider);
                if (i == 0) {
                    divider.setVisibility(View.GONE);
                }
                CircleImageView ivUser = (CircleImageView) view.findViewById(R.id.ivUser);
                ImageLoderUtil.displayWhiteImage(bean.getUserList().get(i).getHeadImage(), ivUser);
                TextView tvName = (TextView) view.findViewById(R.id.tvName);
                tvName.setText(bean.getUserList().get(i).getTrueName());
                TextView tvCom = (TextView) view.findViewById(R.id.tvCom);
                tvCom.setText(bean.getUserList().get(i).getBelongUnitName() + bean.getUserList().get(i).getPosition());
                layoutCanYu.addView(view);
                // Each row captures its own user id for the profile jump.
                final int id = bean.getUserList().get(i).getUserId();
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        JumptoFriend(id);
                    }
                });
                // The loop stops after the row at index 2, so at most three rows are added.
                if (i >= 2)
                    break;
            }
        }

        private void addRelated() {
            addRelativeView(layoutTuijian, bean.getRelateRoadShows(),bean.getRelateSurveys(), llRelativeLayout);
        }
        /**
         * Builds one row per comment of the current page, in response order, with that comment's
         * replies nested inside. Rows are appended to layoutCharge. The local bean in the loop
         * hides the road show field.
         */
        private void addComment () {
            CommentList = commentBeans.getCommentList();
            if (CommentList != null && CommentList.size() > 0) {
                layout3.setVisibility(View.VISIBLE);
            }
            for (int i = 0; i < CommentList.size(); i++) {
                View view3 = LayoutInflater.from(this).inflate(R.layout.item_luyan_pinglun, null);
                final CommentModelBean bean = CommentList.get(i);
                CircleImageView ivCreatorImage = (CircleImageView) view3.findViewById(R.id.ivCreatorImage);
                ImageLoderUtil.displayWhiteImage(bean.getCreatorImage(), ivCreatorImage);
                ivCreatorImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // A creator name equal to the anonymousname resource opens the anonymity
                        // tip instead of a profile. Reply avatars below follow the same rule.
                        if(bean.getCreatorName().equals(getResources().getString(R.string.anonymousname))){
                            NimingtipsDialog.show(LuYanDetailActivity.this);

                        }else{
                            JumptoFriend(bean.getCreatorId());

                        }

                    }
                });
                TextView tvCreatorName = (TextView) view3.findViewById(R.id.tvCreatorName);
                tvCreatorName.setText(bean.getCreatorName());
                TextView tvCreateTime = (TextView) view3.findViewById(R.id.tvCreateTime);
                // Only the first 19 characters, date and time to the second, are parsed with the
                // fixed pattern, so any fraction or zone suffix is dropped.
                tvCreateTime.setText(DateUtil.getReadableTime(DateUtil.convert(bean.getCreateTime().substring(0, 19),
                        "yyyy-MM-dd'T'HH:mm:ss")));
                TextView tvContent = (TextView) view3.findViewById(R.id.tvContent);
                tvContent.setText(bean.getContent());
                final LinearLayout layoutPingLun = (LinearLayout) view3.findViewById(R.id.layoutPingLun);
                final TextView tvCharge = (TextView) view3.findViewById(R.id.tvCharge);
                tvCharge.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (Constants.USER_ID == 0) {
                            onNoLogin();
                            return;
                        }
                        if (!ShareprefessUtill.getUserInfo(THIS).isHasQualified()) {
                            showNoRenZhengDialog();
                            return;
                        }
                        // The popup is created first, because it replaces etInput. Only then are
                        // the parent id, type "2" and the target reply container set and the new
                        // input focused.
                        showPingLunPop();
                        InputMethodManager imm = (InputMethodManager) tvCharge.getContext()
                                .getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                        id = bean.getId();
                        type = "2";
                        commentView = layoutPingLun;
                        etInput.requestFocus();
                    }
                });
                // Each reply becomes a row in the comment's layoutPingLun, in list order.
                List<CommentModelBean> replyList = bean.getReplyList();
                if (replyList.size() > 0) {
                    for (int j = 0; j < replyList.size(); j++) {
                        View view4 = LayoutInflater.from(this).inflate(R.layout.item_luyan_reply, null);
                        final CommentModelBean bean11 = replyList.get(j);
                        CircleImageView ivCreatorImage1 = (CircleImageView) view4.findViewById(R.id.ivCreatorImage);
                        ImageLoderUtil.displayWhiteImage(replyList.get(j).getCreatorImage(), ivCreatorImage1);
                        TextView tvCreatorName1 = (TextView) view4.findViewById(R.id.tvCreatorName);
                        tvCreatorName1.setText(replyList.get(j).getCreatorName());
                        ivCreatorImage1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                if(bean11.getCreatorName().equals(getResources().getString(R.string.anonymousname))){
                                    NimingtipsDialog.show(LuYanDetailActivity.this);

                                }else{
                                    JumptoFriend(bean11.getCreatorId());

                                }

                            }
                        });
                        TextView tvCreateTime1 = (TextView) view4.findViewById(R.id.tvCreateTime);
                        tvCreateTime1
                                .setText(DateUtil.getReadableTime(DateUtil.convert(replyList.get(j).getCreateTime().substring(0, 19),
                                        "yyyy-MM-dd'T'HH:mm:ss")));
                        TextView tvContent1 = (TextView) view4.findViewById(R.id.tvContent);
                        tvContent1.setText(replyList.get(j).getContent());
                        layoutPingLun.addView(view4);
                    }
                }
                layoutCharge.addView(view3);
            }
        }

        private void addContent(String str) {
            MobclickAgent.onEvent(THIS, "click_comment_send");
            showDialog("正在提交...");
            HashMap<String, Object> map = new HashMap<>();
            map.put("MainId", RoadShowID);
            // Sent as a reply only when id was set by a reply button; a null id makes a top-level
            // comment.
            if (id != null) {
                map.put("ParentCommentId", id);
            }
            map.put("UserId", Constants.USER_ID);
            map.put("PostText", str);
            map.put("IsAnonymous",anonymous_view.isAnomymous());
            requestBean.setDeviceId(Constants.deviceId);
            requestBean.setIsEncrypt(EncryptType);
            requestBean.setParameters(map);
            requestBean.setUserId(Constants.USER_ID);
            requestBean.setToken(Constants.TOEKN);

            doPost(requestBean, new OkPostListener() {
                @Override
                public void onSuccess(OkResponse returnObject) {
                    closeDialog();
                    AddCommentModelBean bean = gson.fromJson((String) returnObject.getData(),
                            new TypeToken<AddCommentModelBean>() {
                            }.getType());
                    etInput.setText("");
                    layout3.setVisibility(View.VISIBLE);
                    mDialog.dismiss();
                    // A reply row is appended to commentView, the container remembered when its
                    // reply button was tapped. A new top-level comment is inserted at index 0, so
                    // it appears above the loaded comments. Both rows link the avatar to the
                    // current user.
                    if (type.equals("2")) {
                        View view4 = LayoutInflater.from(LuYanDetailActivity.this).inflate(R.layout.item_luyan_reply, null);
                        CircleImageView ivCreatorImage2 = (CircleImageView) view4.findViewById(R.id.ivCreatorImage);
                        ivCreatorImage2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                JumptoFriend(Constants.USER_ID);

                            }
                        });
                        ImageLoderUtil.displayWhiteImage(bean.getCreatorHeaderImage(), ivCreatorImage2);
                        TextView tvCreatorName2 = (TextView) view4.findViewById(R.id.tvCreatorName);
                        tvCreatorName2.setText(bean.getCreatorName());
                        TextView tvCreateTime2 = (TextView) view4.findViewById(R.id.tvCreateTime);
                        tvCreateTime2.setText(DateUtil.getReadableTime(DateUtil.convert(bean.getDateCreated().substring(0, 19),
                                "yyyy-MM-dd'T'HH:mm:ss")));
                        TextView tvContent2 = (TextView) view4.findViewById(R.id.tvContent);
                        tvContent2.setText(bean.getPostText());
                        commentView.addView(view4);
                    } else {
                        View view3 = LayoutInflater.from(LuYanDetailActivity.this).inflate(R.layout.item_luyan_pinglun, null);
                        CircleImageView ivCreatorImage = (CircleImageView) view3.findViewById(R.id.ivCreatorImage);
                        ImageLoderUtil.displayWhiteImage(bean.getCreatorHeaderImage(), ivCreatorImage);

                        ivCreatorImage.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                JumptoFriend(Constants.USER_ID);
                            }
                        });
                        TextView tvCreatorName = (TextView) view3.findViewById(R.id.tvCreatorName);
                        tvCreatorName.setText(bean.getCreatorName());
                        TextView tvCreateTime = (TextView) view3.findViewById(R.id.tvCreateTime);
                        tvCreateTime.setText(DateUtil.getReadableTime(DateUtil.convert(bean.getDateCreated().substring(0, 19),
                                "yyyy-MM-dd'T'HH:mm:ss")));
                        TextView tvContent = (TextView) view3.findViewById(R.id.tvContent);
                        tvContent.setText(bean.getPostText());
                        final LinearLayout layoutPingLun = (LinearLayout) view3.findViewById(R.id.layoutPingLun);
                        final TextView tvCharge = (TextView) view3.findViewById(R.id.tvCharge);
                        // The new comment's reply button uses its QadetailId as the parent id and
                        // its own container as the target. It skips the login and qualification
                        // checks that loaded rows perform.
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
                        layoutCharge.addView(view3, 0);
                    }
                }

                @Override
                public void onError(OkResponse returnObject) {
                    closeDialog();
                    if(returnObject.getState()!=-1){
                        del401State(returnObject.getState());
                    }
                }
            }, MethodName.RoadShow_AddRoadShowComment);
        }

        /**
         * state is the attend way sent to the server, 1 for online or 3 for offline. On success
         * the detail is refetched, the button is disabled with the cancel text, the confirmation
         * dialog is shown, and an open HomeSingleListActivity found through ActivityManager is
         * told of the reservation.
         */
        private void yuyue(final Integer state){

            showDialog(getString(R.string.submitting));
            HashMap<String, Object> map = new HashMap<>();
            map.put("RoadShowID", RoadShowID);
            map.put("UserId", Constants.USER_ID);
            map.put("UserAttendWay", state);
            requestBean.setDeviceId(Constants.deviceId);
            requestBean.setIsEncrypt(EncryptType);
            requestBean.setParameters(map);
            requestBean.setUserId(Constants.USER_ID);
            requestBean.setToken(Constants.TOEKN);

            doPost(requestBean, new OkPostListener() {
                @Override
                public void onSuccess(OkResponse returnObject) {
                    closeDialog();
                    getRoadShowDetatil();
                    tvYuYue.setText(getString(R.string.cancel_appointetment));
                    showRenZhengDialog();
                    tvYuYue.setEnabled(false);
                    HomeSingleListActivity homeSingleActivity = (HomeSingleListActivity) ActivityManager.getInstance().findActivity(HomeSingleListActivity.class);
                    if (homeSingleActivity != null)
                        homeSingleActivity.yuyueRoadShow(RoadShowID);
                }



                @Override
                public void onError(OkResponse returnObject) {
                    closeDialog();
                    if(returnObject.getState()!=-1){
                        del401State(returnObject.getState());
                    }
                }
            }, MethodName.RoadShow_RoadShowAppointment);
        }

        /**
         * A confirmation dialog that closes with back or an outside tap. Only a tap on its parent
         * layout broadcasts action "222" with cancel false, so the other ways of closing send no
         * broadcast.
         */
        private void showRenZhengDialog() {
            final AlertDialog dialog = new AlertDialog.Builder(this).create();
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();
            Window window = dialog.getWindow();
            View view = LayoutInflater.from(this).inflate(R.layout.yuyue_dialog, null);
            final LinearLayout parent = (LinearLayout) view.findViewById(R.id.parent);
            window.setContentView(view);
            // 设置window背景
            if (Build.VERSION.SDK_INT > 20) {
                window.setBackgroundDrawable(new ColorDrawable());
            }
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.alpha = (float) 1.0;
            lp.dimAmount = 0.6f;
            dialog.onWindowAttributesChanged(lp);
            window.setAttributes(lp);

            ImageView view1 = (ImageView) view.findViewById(R.id.ivClose);


            parent.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intentYuyueSucess = new Intent();
                    intentYuyueSucess.setAction("222");
                    intentYuyueSucess.putExtra("ActivityId", RoadShowID);
                    intentYuyueSucess.putExtra("cancel", false);
                    sendBroadcast(intentYuyueSucess);
                    dialog.dismiss();
                }
            });
        }

        /**
         * Lets the user choose online or offline when both rights are held. It cannot be dismissed
         * with back and closes through its close icon or a confirmed choice.
         */
        private void showRenZhengDialog2() {
            final AlertDialog dialog = new AlertDialog.Builder(this).create();
            dialog.setCancelable(false);
            dialog.show();
            Window window = dialog.getWindow();
            View view = View.inflate(this, R.layout.dialog_luyan, null);
            window.setContentView(view);
            // 设置window背景
            if (Build.VERSION.SDK_INT > 20) {
                window.setBackgroundDrawable(new ColorDrawable());
            }
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.alpha = (float) 1.0;
            lp.dimAmount = 0.6f;
            dialog.onWindowAttributesChanged(lp);
            window.setAttributes(lp);
            final CheckBox iv1 = (CheckBox) view.findViewById(R.id.iv1);
            final CheckBox iv2 = (CheckBox) view.findViewById(R.id.iv2);
            // The two check boxes act as a pair: checking one unchecks the other, so at most one
            // is checked.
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
                    // Confirm needs one box checked. iv1 reserves with way 1 and iv2 with way 3,
                    // and the dialog closes before the request starts.
                    if (iv1.isChecked() || iv2.isChecked()) {
                        dialog.dismiss();
                        if (iv1.isChecked()) {
                            yuyue(1);
                        } else {
                            yuyue(3);
                        }
                    } else {
                        showToast("请选择");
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
         * Public entry for other code to reload. It refetches the detail and redraws the related
         * views from the bean as it is at call time.
         */
        public void refreshCom() {
            getRoadShowDetatil();
            addRelated();
        }

        @Override
        public boolean onKeyDown(int keyCode, KeyEvent event) {
            // Back returns result 1 and finishes, then the key is still passed to the superclass.
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                setResult(1);
                finish();
            }
            return super.onKeyDown(keyCode, event);
        }

        @Override
        protected void onPause() {
            super.onPause();
            // Leaving the screen hides the keyboard and closes any open comment popup.
            hideKeyBoard(this);
            if (mDialog != null && mDialog.isShowing()) {
                mDialog.dismiss();
            }
        }

        @Override
        protected void onDestroy() {
            super.onDestroy();
            // Drops the queued delayed refresh and bar-show runnables so they cannot run after
            // destroy.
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
        public void onScrollChanged(ScrollView v, int l, int t, int oldl, int oldt) {

        }

        @Override
        public void onMove(float yVelocity, float dy) {
            // Both directions need a move longer than 100 with a velocity magnitude above 500. For
            // example, velocity 800 with dy 150 shows the bar, -800 with dy 150 hides it, and 300
            // does nothing.
            if (yVelocity > 500 && dy > 100) {
                showSuspended();
            } else if (yVelocity < -500 && dy > 100) {
                dimissSuspended();
            }
        }

        @Override
        public void onScroll(int scrollY) {
            isIdle = false;
        }

        @Override
        public void onScrollStop() {
            isIdle = true;
            // Each stop posts its own check 1.5 seconds later. Several checks may run, but
            // showSuspended does nothing while the bar counts as shown.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isIdle) {
                        showSuspended();
                    }
                }
            }, 1500);
        }

        private void showSuspended() {
            if (!isSuspendedShow) {
                if (showAnimator == null) {
                    // The start offset is twice the bar height measured when the animator is first
                    // built. For example, a height of 60 slides from 120 to 0 over 200 ms, and
                    // later height changes are not picked up.
                    showAnimator = ObjectAnimator.ofFloat(suspended_rl, "translationY", suspended_rl.getHeight() * 2, 0);
                    showAnimator.setDuration(200);
                    showAnimator.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            isSuspendedShow = true;
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    });
                }
                // The slide starts only when neither animator is running, so a hide in progress is
                // never reversed midway.
                if (!showAnimator.isRunning()) {
                    if (dimisssAnimator == null) {
                        showAnimator.start();
                    } else {
                        if (!dimisssAnimator.isRunning()) {
                            showAnimator.start();
                        }
                    }
                }
            }
        }

        private void dimissSuspended() {
            if (isSuspendedShow) {
                if (dimisssAnimator == null) {
                    // The mirror of showSuspended: it slides the bar down by twice its
                    // first-measured height and marks it hidden when the animation ends.
                    dimisssAnimator = ObjectAnimator.ofFloat(suspended_rl, "translationY", 0, suspended_rl.getHeight() * 2);
                    dimisssAnimator.setDuration(200);
                    dimisssAnimator.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            isSuspendedShow = false;
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    });
                }
                // Starts only when neither animator is running, for the same reason as in
                // showSuspended.
                if (!dimisssAnimator.isRunning()) {
                    if (showAnimator == null) {
                        dimisssAnimator.start();
                    } else {
                        if (!showAnimator.isRunning()) {
                            dimisssAnimator.start();
                        }
                    }
                }
            }
        }
}
