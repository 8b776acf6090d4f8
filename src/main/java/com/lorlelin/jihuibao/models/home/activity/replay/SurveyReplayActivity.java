/*
 * Plays a survey session either as a live room, through an RtSdk session started by RtComp, or as
 * a recorded replay through VodSite and a VODPlayer. The live path is taken when the bean's real
 * state is 4 and the replay path otherwise. Network broadcasts, lifecycle callbacks and the
 * loading overlay's buttons all lead into startShow, palyVideo, pausePlay and resumePlay, while
 * SDK, player and sensor callbacks post numbered messages to myHandler so that view changes run on
 * the main thread. userMap orders the room's users so that its last entry feeds the main video and
 * its first feeds a small second window. A hands-up flow switches the screen into a portrait chat
 * layout with the local camera and the host's video, and side panels slide up from below the video
 * area.
 */
package com.lorlelin.jihuibao.models.home.activity.replay;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lorlelin.jihuibao.R;
import com.lorlelin.jihuibao.http.okhttp.OkPostListener;
import com.lorlelin.jihuibao.http.okhttp.OkResponse;
import com.lorlelin.jihuibao.models.baseSurface.activity.BaseSlideFinishActivity;
import com.lorlelin.jihuibao.models.baseSurface.activity.BaseSupportEssenceReplayActivity;
import com.lorlelin.jihuibao.models.baseSurface.activity.HttpBaseActivity;
import com.lorlelin.jihuibao.models.baseSurface.bean.SurveyModelBean;
import com.lorlelin.jihuibao.models.common.CommentRelateType;
import com.lorlelin.jihuibao.models.common.Constants;
import com.lorlelin.jihuibao.models.common.MethodName;
import com.lorlelin.jihuibao.models.common.TempDates;
import com.lorlelin.jihuibao.models.dialog.ConfirmDialogFragment;
import com.lorlelin.jihuibao.models.home.activity.NetWorkStateReceiver;
import com.lorlelin.jihuibao.models.home.activity.replay.fragment.ChatFragment;
import com.lorlelin.jihuibao.models.home.activity.replay.fragment.ContentFragment;
import com.lorlelin.jihuibao.models.home.activity.replay.fragment.IntroduceFrament2;
import com.lorlelin.jihuibao.models.home.activity.replay.fragment.QuestionFragment2;
import com.lorlelin.jihuibao.models.home.activity.replay.fragment.TabConversationFragment;
import com.lorlelin.jihuibao.models.minterface.OnClickCloseListener;
import com.lorlelin.jihuibao.models.minterface.OnFromPlay2ComListener;
import com.lorlelin.jihuibao.models.minterface.OnFromPlay2PlayListener;
import com.lorlelin.jihuibao.utils.DateUtil;
import com.lorlelin.jihuibao.utils.ImageLoderUtil;
import com.lorlelin.jihuibao.utils.NavigationbarUtil;
import com.lorlelin.jihuibao.utils.PermissionUtils;
import com.lorlelin.jihuibao.utils.ScreenUtils;
import com.lorlelin.jihuibao.utils.SharedPreferenceUtils;
import com.lorlelin.jihuibao.utils.ShareprefessUtill;
import com.lorlelin.jihuibao.widget.HandsUpNotificationView;
import com.lorlelin.jihuibao.widget.MyAlertDialog;
import com.lorlelin.jihuibao.widget.PingLunView;
import com.lorlelin.jihuibao.widget.PlayBgAnimalView;
import com.lorlelin.jihuibao.widget.ProgressWheel;
import com.lorlelin.jihuibao.widget.SwitchViewpager;
import com.lorlelin.jihuibao.widget.switchbutton.ComfirmDialog;
import com.gensee.callback.IAsCallBack;
import com.gensee.callback.IAudioCallBack;
import com.gensee.callback.IChatCallBack;
import com.gensee.callback.IDocCallBack;
import com.gensee.callback.ILodCallBack;
import com.gensee.callback.IQACallback;
import com.gensee.callback.IRoomCallBack;
import com.gensee.callback.IVideoCallBack;
import com.gensee.common.PlayerEnv;
import com.gensee.common.ServiceType;
import com.gensee.download.VodDownLoader;
import com.gensee.entity.ChatMsg;
import com.gensee.entity.DocInfo;
import com.gensee.entity.InitParam;
import com.gensee.entity.QAMsg;
import com.gensee.entity.VodObject;
import com.gensee.media.GSOLPlayer;
import com.gensee.media.VODPlayer;
import com.gensee.net.RtComp;
import com.gensee.pdu.AbsAnno;
import com.gensee.pdu.GSDocView;
import com.gensee.pdu.PduDoc;
import com.gensee.pdu.PduPage;
import com.gensee.qa.QaQuestion;
import com.gensee.room.RtSdk;
import com.gensee.routine.LiveodItem;
import com.gensee.routine.UserInfo;
import com.gensee.taskret.OnTaskRet;
import com.gensee.utils.GenseeLog;
import com.gensee.view.GSDocViewGx;
import com.gensee.view.GSVideoView;
import com.gensee.view.LocalVideoView;
import com.gensee.view.LocalVideoViewEx;
import com.gensee.vod.VodSite;
import com.google.gson.reflect.TypeToken;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ObjectAnimator;
import com.umeng.analytics.MobclickAgent;
import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The activity is itself the callback for the room, audio, video, chat, document, QA, LOD and
 * screen-share interfaces, and onInit registers it with RtSdk for each of them. Only the init,
 * room, video, audio and document callbacks change the screen; the chat, QA, LOD and screen-share
 * ones are empty.
 */
public class SurveyReplayActivity extends BaseSupportEssenceReplayActivity implements View.OnClickListener, RtComp.Callback, IRoomCallBack, IAudioCallBack, IChatCallBack, IAsCallBack,
        IVideoCallBack, ILodCallBack, IQACallback, VodSite.OnVodListener, IDocCallBack, OnClickCloseListener, PingLunView.OnPinglunClickListener {
    private boolean frist = true;
    private static int position;
    /**
     * 播放相关
     */
    private static final String DURATION = "DURATION";
    /**
     * RtComp of the current live attempt. startShow sets the old instance's callback to null
     * before creating a new one, so results of an earlier attempt no longer reach this activity.
     */
    RtComp action;
    /**
     * Used by the mic button and by ivEnd to switch between earpiece routing in communication mode
     * and normal speakerphone output.
     */
    private AudioManager audioManager;

    private FragmentManager fragmentManager;
    private FrameLayout fragment_container;
    private FrameLayout fragment_container1;
    private FrameLayout fragment_container2;
    protected FrameLayout mFragment_container4;
    /**
     * Created with the activity because both the room and the replay player draw documents into
     * its view: onInit passes pptFragment.getview() to RtSdk and initPlayer passes it to the
     * VODPlayer.
     */
    private ChatFragment pptFragment = new ChatFragment();

    /**
     * Added to fragment_container only when the bean's real state is not 4, which matches jiyao_ib
     * being hidden for state 4.
     */
    private ContentFragment homeFragemnt6 = new ContentFragment();
    /**
     * Set when the user starts dragging the seek bar, so MSG_ON_POSITION stops moving the bar
     * under the finger. Only MSG_ON_SEEK clears it, after the player reports the seek sent from
     * onStopTrackingTouch.
     */
    private boolean isTouch = false;
    /**
     * Seek bar position saved by onResume before a torn-down replay is rebuilt; onPlayResume seeks
     * the new player to it while isGoToNews is still set.
     */
    private int mProgress;
    private int i = 0;
    /**
     * Users with open audio or video, in display order. The last entry feeds videoViewCast and the
     * first feeds videoViewCast2 when there are two or more. New audio-only users are put at the
     * front and new video users at the end, and onVideoActived moves an activated user to the end.
     */
    private List<UserInfo> userMap = new ArrayList<>();
    private int state = 1;// 1停止2播放

    private LinearLayout mLayoutCarChange;
    private ImageView mIvCarChange;
    private TextView mTvCarChange;

    private SensorManager mManager = null;
    private Sensor mSensor = null;
    /**
     * Created in initView. It is registered only while the system auto-rotate setting is on, and
     * unregistered when the user's own video joins, when playback stops, when auto-rotate is
     * switched off, and in onDestroy.
     */
    private SensorEventListener mListener = null;
    /**
     * Holds the opposite of the orientation the full-screen button last picked: false after
     * forcing landscape, true after forcing portrait. The sensor listener waits until the device
     * reading enters the picked orientation, then flips this and turns isSennor back on.
     */
    private boolean isLandscape = false;
    /**
     * True from a button-forced orientation change until the sensor reading matches it. toLanscape
     * also reads it, forcing plain landscape instead of choosing by the last sensor angle.
     */
    private boolean isClickFullScreenButton = false;
    /**
     * When false, the listener still computes the orientation but does not post message 888, so a
     * button-forced orientation is not overridden by the sensor.
     */
    private boolean isSennor = true;
    /**
     * Last orientation in degrees, 0 to 359, taken from message 888. toLanscape uses it to choose
     * landscape for 46 to 135 and reverse landscape for 226 to 315.
     */
    private int angle = 0;

    private PingLunView pinglun_ib;

    protected ImageButton mPpt_replaychat;

    protected ImageButton mComment_replaychat;

    protected ImageView mIv_chattransparent;

    private ImageButton jiyao_ib;

    private ImageButton ppt_ib;

    private ImageButton share_ib;
    /**
     * Button overlay of the chat layout; showButton and hideButton fade it in and out, and message
     * 12 hides it 5 seconds after it appears.
     */
    private RelativeLayout rl_all_btn;
    /**
     * Floating buttons below the video; they are made invisible in landscape and visible again in
     * portrait or when back leaves landscape.
     */
    private RelativeLayout suspended_rl;
    private IntroduceFrament2 homeFragemnt1;
    private QuestionFragment2 homeFragemnt2;
    /**
     * A second QuestionFragment2 placed in fragment_container4 and opened by comment_replaychat
     * inside the chat layout, separate from homeFragemnt2 opened by the comment button.
     */
    private QuestionFragment2 homeFragemntchat;
    private TabConversationFragment homeFragemnt3;
    /**
     * Last value seen of the system auto-rotate setting. onWindowFocusChanged compares it with the
     * current setting to register or unregister the sensor listener only when the setting changed.
     */
    protected boolean mAutoRotateOn;
    /**
     * Publish state values written by onRoomPublish. The two boxed codes stay null until the first
     * publish event, which is why the audio-only listener checks them for null before comparing.
     */
    private int stateCode;
    private Integer pauseStateCode;
    private Integer runningStateCode;

    /**
     * Audio-only toggle. Its checked state is mirrored inversely by viewTag, and its listener is
     * installed only by getSurveyModel.
     */
    private CheckBox cbMusic;
    private LocalVideoView locVideo;
    /**
     * Main video surface: it receives the VODPlayer's video, frames from the fixed inserted-stream
     * id, and frames of the last userMap entry outside the chat layout.
     */
    private GSVideoView videoViewCast;
    /**
     * Small window for the first userMap entry when two or more users have media; messages 102 and
     * 103 show and hide it.
     */
    private GSVideoView videoViewCast2;
    /**
     * While the chat layout is visible it shows only frames whose sender is HostId; messages 121,
     * 122 and 123 switch it and its cover.
     */
    private GSVideoView videoViewCast3;
    private LocalVideoViewEx videoViewCast4;// 本地视频

    private ImageView ivCamera;
    private ImageView ivMic;
    private TextView tvCamera;
    private TextView tvMic;
    private TextView tvHandsUp;
    private ImageView ivCoverTransparent;
    private ImageView ivLocalViewCover;
    private ImageView ivLocalViewCover1;
    private ImageView ivCoverCast3Bg;
    private ImageView ivCoverCast2Bg;
    protected TextView mTv_chat;
    private ImageView ivCoverBg;
    private LinearLayout layoutCamera;
    private LinearLayout layoutMic;
    private LinearLayout layout_notification;

    private TextView tvTime;
    private View black_view;
    /**
     * Shown when replay playback stops and when the room is left with reason 3; ivRePlay and
     * ivPlay hide it again.
     */
    private ImageView endliving;

    private ImageView ivHandsUp;
    private ImageView ivEnd;
    private ImageView ivFullScreen;

    private SeekBar mSeekBarPlayViedo;// 拖动条
    private ImageView ivRePlay;
    private LinearLayout leftLy, ll_replaychaBot;
    private ImageView ivCover;

    private RelativeLayout layoutView;
    private RelativeLayout paly_view_top_layout, play_view_bottom_layout;
    private LinearLayout layoutReplay;
    private View ChangeVedioView;

    protected PlayBgAnimalView mPlay_bg_animal;
    protected NetWorkStateReceiver mNetWorkStateReceiver;

    /**
     * Room number taken from the bean. startShow passes it as the number only when it is exactly 8
     * characters long.
     */
    private String LiveID = "";
    private String AdminKey = "";
    private String GuestKey = "";
    private LinearLayout layoutLive;
    /**
     * Own UserInfo, stored when onRoomJoin reports result 0 and set to null by release(). Many
     * callbacks compare user ids against it.
     */
    private UserInfo self;
    private ImageView ivPlay;
    /**
     * Visible while the user is in the chat layout after hands up. Its visibility decides where
     * incoming frames are drawn and whether the sensor may be registered.
     */
    private RelativeLayout layoutChat;

    TabPageIndicator indicator;
    SwitchViewpager pager;

    /**
     * Parameter delivered by onInited and kept so that onJoin can call initWithParam again after a
     * failed join; onRoomLeave clears it.
     */
    private String rtParam;

    private RtSdk rtSdk;

    private Intent intent;
    private int realState;
    private int currentFragmentId;
    private long currentId;
    /**
     * Set to 1 by a pause report and to 0 by a resume report from the player, through handler
     * messages 9 and 10.
     */
    private int VIEDOPAUSEPALY = 0;

    /**
     * True after the room confirms own hands up (message 101) and false after hands down (message
     * 100) or leaving chat (105); it picks the waiting or normal hands-up icon.
     */
    private boolean isHandup = false;
    private boolean isCameraOpen = true;
    private boolean isMicOpen = true;
    private boolean isAudioOpen = false;

    /**
     * Number of documents open in the room. onDocOpened adds one and onDocClosed removes one and
     * tells pptFragment to stop showing once it falls below 1.
     */
    private int pptNum = 0;
    /**
     * True while the audio-only box is unchecked. Message 112 restores the box from it after an
     * orientation change.
     */
    private boolean viewTag = true;
    /**
     * Replaced in onCreate by the SurveyDetail extra; the fragments, state checks and share texts
     * all read the replaced object.
     */
    private SurveyModelBean bean = new SurveyModelBean();
    /**
     * SurveyID is the intent extra, defaulting to 0, and gates getSurveyModel; surveyID is read
     * from the bean and gates the comment badge request.
     */
    private Integer SurveyID;
    private Integer surveyID;

    /**
     * Picks small or big icon variants and which hands-up notification view is used.
     */
    private boolean isProtait = true;

    private String id;

    private boolean myTag = false;
    /**
     * Set once the user leaves by back or the left button. onPause then only unregisters
     * receivers, onStop skips pausing, and onDestroy skips leaveCast.
     */
    private Boolean isBack = false;
    /**
     * Makes the first onResume skip its resume logic. onStop and onPause set it again when
     * background play is allowed and the app left the foreground, so returning leaves playback as
     * it is.
     */
    private Boolean isFirst = true;
    private Boolean carmeraFront = true;
    private boolean isOnlyMicOpen = false;
    /**
     * False until playback has started; dealWithPlayLayout ignores taps and auto-hide requests
     * before that.
     */
    private Boolean hasstarted = false;
    /**
     * changeCode is 1 after the chat buttons were hidden and 2 after they were shown. hideCode 1
     * tells showButton to fade them in, 2 that a hide timer has been started.
     */
    private int hideCode = 0;
    private int changeCode = 0;
    private boolean hasppt = false;
    /**
     * Set by the introduction fragment's listener when it opens another screen; onPause then
     * pauses, and onResume clears it.
     */
    private boolean isGoToCom = false;
    private boolean isHaveChangeVedio = false;
    private int ChangeVedioPosition = 0;
    /**
     * Set by releseAll after the room and player were torn down. onPause and onResume then rebuild
     * playback instead of resuming, and onPlayResume or the live branch of onResume clear it.
     */
    private boolean isGoToNews = false;

    private String path;

    /**
     * Guards the bottom bar fades; a second fade request while one of 500 ms is running is
     * dropped.
     */
    private boolean isDoingAnimator = false;
    /**
     * True once startShow has begun a room session. The receiver, onDestroy and the overlay check
     * it before calling leaveCast.
     */
    private boolean isHavePlaying = false;
    private long activeId = 0;
    /**
     * True until onVideoJoin has seeded userMap from the room's full user list.
     */
    private boolean isAtonce = true;
    /**
     * True while frames arrive from the fixed inserted-stream id; frames from other users are
     * dropped then. onVideoLeave for that id clears it.
     */
    private boolean IsChaBoAlive = false;
    /**
     * Id of the room's host, found while seeding userMap. In the chat layout only its frames reach
     * videoViewCast3.
     */
    private long HostId;

    /**
     * Handler message codes. Codes 100 to 123, 888, 1003 and 1004 are used as bare numbers in
     * myHandler and by the callbacks that post them.
     */
    private final static int MSG_ON_INIT = 1;
    private final static int MSG_ON_STOP = 2;
    private final static int MSG_ON_POSITION = 3;
    private final static int MSG_ON_VIDEOSIZE = 4;
    private final static int MSG_ON_PAGE = 5;
    private final static int MSG_ON_SEEK = 6;
    private final static int MSG_ON_AUDIOLEVEL = 7;
    private final static int MSG_ON_ERROR = 8;
    private final static int MSG_ON_PAUSE = 9;
    private final static int MSG_ON_RESUME = 10;
    private final static int MSG_ON_VIDEO_START = 11;
    private final static int MSG_ON_HIDE_NOTIFICATION = 13;
    private final static int MSG_ON_CONNECTING = 14;
    private final static int MSG_ON_SHOW_INIT = 15;

    private long tempId;
    private long speakId;
    private HandsUpNotificationView handsUpNotificationView_protait;
    private HandsUpNotificationView handsUpNotificationView_landscape;

    private long tempID = 0;
    private long tempSize = 0;

    private GSDocViewGx mDocView;

    private VodDownLoader mVodDownLoader;

    /**
     * Lets onRoomUserUpdate skip its view refresh when a user with no audio and no video was not
     * in userMap. Any removal clears it so the next refresh runs, and the refresh sets it back.
     */
    private boolean isReturn = true;

    /**
     * Makes the first onRoomUserUpdate always run its refresh, even for a user with no media.
     */
    private boolean isFRIST = true;

    private int cameraOpSucceeded = 0;//0 不成功，1成功
    private boolean isgotwo = false;
    private MyAlertDialog mDialog;

    protected boolean mIsreplay = false;

    private boolean isShowOrHide = false;
    /**
     * Preference read in onCreate, defaulting to true; when set, leaving the foreground does not
     * pause playback.
     */
    private boolean mIsCanBacgroundPlay;

    /**
     * Landscape height of the video area, read from the default display in toLanscape and passed
     * to the overlay's margins.
     */
    private int heighthorizontal;
    int newLW;
    int newLY;
    private boolean haveLandScale = false;
    /**
     * Landscape scale factors, computed once by toLanscape from the portrait baseline.
     */
    float scaleLY = 1.0F;
    float scaleLW = 1.0F;
    /**
     * Both start at screenWidth; initView replaces oldPY with the layout's own height before it
     * sets the area height to screenWidth, so it is the baseline toLanscape divides by.
     */
    int oldPW = Constants.screenWidth;
    int oldPY = Constants.screenWidth;
    private boolean haveProScale = false;
    float scalePY = 1.0F;
    float scalePW = 1.0F;

    /**
     * Reacts to the app's own GETWIFI, 4G and NONET broadcasts. It is registered and unregistered
     * together with mNetWorkStateReceiver, whose null value means both are off.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // On wifi the live path restarts the room, leaving first if a session is running and
            // no overlay is up. The replay path resumes if the seek bar has moved, and otherwise
            // builds a new player through palyVideo.
            if (intent.getAction().equals("GETWIFI")) {
                if (bean.getRealState() == 4) {
                    // Below API 23, a black window background and isSlideLanscape are set before
                    // joining the room.
                    if (BaseSlideFinishActivity.getAndroidOSVersion() < 23) {
                        isSlideLanscape = true;
                        getWindow().setBackgroundDrawable(new ColorDrawable(Color.BLACK));
                    }
                    if (isHavePlaying && mPlay_bg_animal.getVisibility() != View.VISIBLE) {
                        mPlay_bg_animal.setPlayVisibility(View.VISIBLE, PlayBgAnimalView.SHOW_LOADING);
                        leaveCast();
                        startShow();
                    } else {
                        mPlay_bg_animal.setPlayVisibility(View.VISIBLE, PlayBgAnimalView.SHOW_LOADING);
                        startShow();
                    }
                    // Unchecks audio-only, so video shows again once the room is back.
                    cbMusic.setChecked(false);
                } else if (mSeekBarPlayViedo.getProgress() > 0) {
                    mPlay_bg_animal.setPlayVisibility(View.GONE, PlayBgAnimalView.SHOW_LOADING);
                    resumePlay();
                } else {
                    mPlay_bg_animal.setPlayVisibility(View.VISIBLE, PlayBgAnimalView.SHOW_LOADING);
                    palyVideo();
                }
            }
            // On mobile data playback pauses, any room session is left, and the overlay shows the
            // switch-network state, whose play_continue button restarts.
            if (intent.getAction().equals("4G")) {
                if (mSeekBarPlayViedo.getProgress() > 0) {
                    pausePlay();
                }
                if (isHavePlaying) {
                    leaveCast();
                }
                mPlay_bg_animal.setPlayVisibility(View.VISIBLE, PlayBgAnimalView.SHOW_SWITCH_NET);
            }
            // With no network the same teardown happens, and the overlay shows the failure state,
            // whose play_getagin button restarts its timeout.
            if (intent.getAction().equals("NONET")) {
                if (mSeekBarPlayViedo.getProgress() > 0) {
                    pausePlay();
                }
                if (isHavePlaying) {
                    leaveCast();
                }
                mPlay_bg_animal.setPlayVisibility(View.VISIBLE, PlayBgAnimalView.SHOW_GET_FAIL);
            }
        }
    };

    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NavigationbarUtil.setBarColor(this, R.color.black);
        // Both receivers are registered here and again in onResume whenever mNetWorkStateReceiver
        // is null.
        mNetWorkStateReceiver = new NetWorkStateReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(mNetWorkStateReceiver, filter);
        IntentFilter filter1 = new IntentFilter();
        filter1.addAction("NONET");
        filter1.addAction("GETWIFI");
        filter1.addAction("4G");
        registerReceiver(mReceiver, filter1);

        isFirst = true;
        setContentView(R.layout.activity_replay);
        intent = getIntent();
        SurveyID = intent.getIntExtra("SurveyID", 0);
        realState = intent.getIntExtra("state", 0);
        // The bean must be read before initView, which builds the fragments from it and reads its
        // real state and flags.
        bean = (SurveyModelBean) intent.getSerializableExtra("SurveyDetail");
        audioManager = (AudioManager) this.getSystemService(Context.AUDIO_SERVICE);
        // For state 4 on API 23 and lower the window background is black from the start.
        if (bean != null && bean.getRealState() == (long) 4 && getAndroidOSVersion() <= 23) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.BLACK));
        }
        initView();
        // Created after initView; getSurveyModel, which initView may call, does not use it.
        rtSdk = new RtSdk();

        mManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        mSensor = mManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        // Defaults to true when the preference is missing.
        mIsCanBacgroundPlay = SharedPreferenceUtils.getBoolean(THIS, "IsCanBacgroundPlay", true);
    }

    @Override
    public void touchFinish() {
        layoutView.removeAllViews();
        super.touchFinish();
    }

    /**
     * Copies the room and record numbers and keys into the fields read by startShow and palyVideo,
     * loads the cover, and installs the audio-only listener. initView calls it only when the
     * SurveyID extra is non-zero, so otherwise LiveID stays empty and cbMusic has no listener.
     */
    private void getSurveyModel() {

        LiveID = bean.getLiveNumber();
        RecoredId = bean.getRecordNumber();
        AdminKey = bean.getAdminKey();
        GuestKey = bean.getGuestKey();
        UserKey = bean.getUserKey();

        firstVideoTitle = bean.getTitle();
        firstVideoRecordId = RecoredId;

        if (bean.getCover() != null&& !"".equals(bean.getCover())) {
            ImageLoderUtil.displayWhiteImage(bean.getCover(), ivCoverBg);
        }

        cbMusic.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checked means audio only: both covers show, with the landscape or portrait
                // artwork chosen by the requested orientation.
                if (isChecked) {
                    viewTag = false;
                    ivCover.setVisibility(View.VISIBLE);
                    ivCoverBg.setVisibility(View.VISIBLE);
                    if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                        ivCover.setImageResource(R.drawable.lang_landspace);
                    } else {
                        ivCover.setImageResource(R.drawable.lang_protait);
                    }

                    if (mGSOLPlayer1 != null) {
                        initPlayer(id, true);
                    }
                } else {
                    viewTag = true;
                    if (mGSOLPlayer1 != null) {
                        initPlayer(id, false);
                    }

                    // Unchecked: the black cover goes only if the main user's video is active, and
                    // is shown only when no inserted stream is playing.
                    if (userMap.size() != 0) {
                        if (userMap.get(userMap.size() - 1).IsVideoActived()) {
                            ivCover.setVisibility(View.GONE);
                        } else if (!IsChaBoAlive) {
                            ivCover.setVisibility(View.VISIBLE);
                            ivCover.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#000000")));
                        }
                    }
                    // States 4 and 5 hide the background cover and 5 also the black cover; for
                    // other states it hides only while playing (state 2).
                    if (bean.getRealState() == 4) {
                        ivCoverBg.setVisibility(View.GONE);
                    } else if(bean.getRealState() == 5){
                        ivCoverBg.setVisibility(View.GONE);
                        ivCover.setVisibility(View.GONE);
                    }else if (state == 2) {
                        ivCoverBg.setVisibility(View.GONE);
                    }

                    // Checks for null come first because comparing the int stateCode with a null
                    // Integer would throw while unboxing. A paused publish state shows the pause
                    // cover, a running one hides both covers.
                    if (pauseStateCode != null) {
                        if (stateCode == pauseStateCode) {
                            ivCover.setVisibility(View.VISIBLE);
                            ivCover.setImageResource(R.drawable.localviewcoverbig);
                            ivCoverBg.setVisibility(View.VISIBLE);
                        }
                    }
                    if (runningStateCode != null) {
                        if (stateCode == runningStateCode) {
                            ivCover.setVisibility(View.GONE);
                            ivCoverBg.setVisibility(View.GONE);
                        }
                    }


                }
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mIsCanBacgroundPlay && !isForeground(this)) {
            isFirst = true;
        } else {
            if (!isGoToNews && !isBack) {
                pausePlay();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (isBack) {
            if (mNetWorkStateReceiver != null) {
                // The catch swallows any exception from unregistering; mNetWorkStateReceiver is
                // nulled either way so onResume registers both again.
                try {
                    unregisterReceiver(mNetWorkStateReceiver);
                    unregisterReceiver(mReceiver);
                } catch (Exception e) {
                }
                mNetWorkStateReceiver = null;
            }
        } else {
            if (mIsCanBacgroundPlay && !isForeground(this)) {
                isFirst = true;
            } else {
                if (isForeground(this)) {
                    if (isGoToNews) {
                        // The live path leaves the room; the replay path releases the player
                        // fully, so onResume builds a new one with palyVideo and seeks back.
                        if (bean.getRealState() == 4) {
                            leaveCast();
                        } else {
                            if (mGSOLPlayer1 != null) {
                                mGSOLPlayer1.pause();
                                mGSOLPlayer1.release();
                                mGSOLPlayer1 = null;
                            }
                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

                            ivRePlay.setVisibility(View.VISIBLE);
                            if (isProtait) {
                                ivPlay.setImageResource(R.drawable.play_samll);
                            } else {
                                ivPlay.setImageResource(R.drawable.play_small_big);
                            }
                            state = 1;
                        }
                    } else if (isGoToCom) {
                        pausePlay();
                    }
                }
            }
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            boolean autoRotateOn = (Settings.System.getInt(getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0) == 1);
            if (mAutoRotateOn && !autoRotateOn) {
                mManager.unregisterListener(mListener);
                mAutoRotateOn = autoRotateOn;
            }
            if (!mAutoRotateOn && autoRotateOn && layoutChat.getVisibility() != View.VISIBLE) {
                mManager.registerListener(mListener, mSensor, SensorManager.SENSOR_DELAY_GAME);
                mAutoRotateOn = autoRotateOn;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mNetWorkStateReceiver == null) {
            mNetWorkStateReceiver = new NetWorkStateReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            registerReceiver(mNetWorkStateReceiver, filter);
            IntentFilter filter1 = new IntentFilter();
            filter1.addAction("NONET");
            filter1.addAction("GETWIFI");
            filter1.addAction("4G");
            registerReceiver(mReceiver, filter1);
        }

        // Skipped on the first resume and while the overlay is up; there the overlay's buttons
        // decide what starts.
        if (!isFirst && mPlay_bg_animal.getVisibility() != View.VISIBLE) {
            // Rebuild path, only on wifi: the live path restarts the room and clears isGoToNews at
            // once, while the replay path saves the bar position and lets onPlayResume seek to it
            // and clear the flag.
            if (isGoToNews) {
                if (isWifi(this)) {
                    mPlay_bg_animal.setPlayVisibility(View.VISIBLE, PlayBgAnimalView.SHOW_LOADING);
                    if (bean.getRealState() == 4) {
                        startShow();
                        isGoToNews = false;
                    } else {
                        mProgress = mSeekBarPlayViedo.getProgress();
                        palyVideo();
                    }
                }
            } else {
                resumePlay();
            }
        }
        isFirst = false;
        isGoToCom = false;

    }

    /**
     * Closes the room's mic, speaker and camera and pauses the replay player; both are attempted
     * whichever path is active. Only the player branch shows the replay button, lets the screen
     * turn off and sets state 1.
     */
    private void pausePlay() {
        rtSdk.audioCloseMic(null);
        rtSdk.audioCloseSpeaker(null);
        rtSdk.videoCloseCamera(null);

        if (mGSOLPlayer1 != null) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            mGSOLPlayer1.pause();
            ivRePlay.setVisibility(View.VISIBLE);
            if (isProtait) {
                ivPlay.setImageResource(R.drawable.play_samll);
            } else {
                ivPlay.setImageResource(R.drawable.play_small_big);
            }
            state = 1;
        }
    }

    /**
     * Hides the covers and reopens the room speaker, then puts the audio-only cover back if the
     * box is checked. Only with a player present does it resume it, keep the screen on and set
     * state 2.
     */
    private void resumePlay() {
        ivLocalViewCover.setVisibility(View.GONE);
        ivCoverBg.setVisibility(View.GONE);
        mTv_chat.setVisibility(View.GONE);
        ivCover.setVisibility(View.GONE);
        rtSdk.audioOpenSpeaker(null);
        if (!cbMusic.isChecked()) {
            ivCoverBg.setVisibility(View.GONE);
        } else {

            ivCover.setVisibility(View.VISIBLE);
            ivCoverBg.setVisibility(View.VISIBLE);
            if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                ivCover.setBackgroundResource(R.drawable.lang_landspace);
            } else {
                ivCover.setBackgroundResource(R.drawable.lang_protait);
            }
        }
        if (mGSOLPlayer1 != null) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            mGSOLPlayer1.resume();
            ivRePlay.setVisibility(View.GONE);
            if (isProtait) {
                ivPlay.setImageResource(R.drawable.pause_small);
            } else {
                ivPlay.setImageResource(R.drawable.pause_small_big);
            }
            ivCoverTransparent.setVisibility(View.GONE);
            state = 2;
        }
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        homeFragemnt2.dismissPopuwindow();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mManager.unregisterListener(mListener);
        if (mNetWorkStateReceiver != null) {
            try {
                unregisterReceiver(mNetWorkStateReceiver);
                unregisterReceiver(mReceiver);
            } catch (Exception e) {
            }
            mNetWorkStateReceiver = null;
        }
        if (!isBack && isHavePlaying) {
            leaveCast();
        }
        if (mGSOLPlayer1 != null) {
            mGSOLPlayer1.stop();
            mGSOLPlayer1.release();
            mGSOLPlayer1 = null;
        }
        hideKeyBoard(this);
    }

    /**
     * Finds the views, commits one fragment per container and wires the listeners, seek bar,
     * sensor listener and overlay buttons. It ends with the comment badge request and the document
     * button visibility.
     */
    private void initView() {

        fragmentManager = getSupportFragmentManager();
        fragment_container = (FrameLayout) findViewById(R.id.fragment_container);
        fragment_container1 = (FrameLayout) findViewById(R.id.fragment_container1);
        fragment_container2 = (FrameLayout) findViewById(R.id.fragment_container2);
        mFragment_container4 = (FrameLayout) findViewById(R.id.fragment_container4);

        if (bean != null) {
            homeFragemnt1 = new IntroduceFrament2(bean);
            homeFragemnt2 = new QuestionFragment2(bean);
            homeFragemntchat = new QuestionFragment2(bean);
        } else {
            homeFragemnt1 = new IntroduceFrament2();
            homeFragemnt2 = new QuestionFragment2();
            homeFragemntchat = new QuestionFragment2();
        }
        homeFragemnt2.setOnClickCloseListener(this);
        homeFragemntchat.setOnClickCloseListener(this);
        // The introduction fragment can pause playback, or flag that it opens another screen,
        // which onPause turns into a pause.
        homeFragemnt1.setOnFromPlay2PlayListener(new OnFromPlay2PlayListener() {

            @Override
            public void OnFromPlay2Play() {
                pausePlay();
            }
        });
        homeFragemnt1.setOnFromPlay2ComListener(new OnFromPlay2ComListener() {

            @Override
            public void OnFromPlay2Com() {
                isGoToCom = true;
            }
        });
        pptFragment.setOnClickCloseListener(this);
        // Each container gets its own replace transaction; the summary container is filled only
        // for states other than 4.
        fragmentManager.beginTransaction().replace(R.id.introduce_fragment_container, homeFragemnt1).commit();
        if (bean.getRealState() != 4) {
            fragmentManager.beginTransaction().replace(R.id.fragment_container, homeFragemnt6).commit();
        }


        fragmentManager.beginTransaction().replace(R.id.fragment_container1, pptFragment).commit();

        fragmentManager.beginTransaction().replace(R.id.fragment_container2, homeFragemnt2).commit();
        fragmentManager.beginTransaction().replace(R.id.fragment_container4, homeFragemntchat).commit();
        progress_bar_one = (ProgressWheel) findViewById(R.id.progress_bar_one);

        mPlay_bg_animal = (PlayBgAnimalView) findViewById(R.id.play_bg_anima);
        cbMusic = (CheckBox) findViewById(R.id.cbMusic);
        cbMusic.setBackgroundDrawable(getResources().getDrawable(R.drawable.cb_video_bg));
        layoutCamera = (LinearLayout) findViewById(R.id.layoutCamera);
        layoutMic = (LinearLayout) findViewById(R.id.layoutMic);
        mLayoutCarChange = (LinearLayout) findViewById(R.id.layoutCar);
        mIvCarChange = (ImageView) findViewById(R.id.ivCar);
        mLayoutCarChange.setOnClickListener(this);
        layoutCamera.setOnClickListener(this);
        layoutMic.setOnClickListener(this);
        tvCamera = (TextView) findViewById(R.id.tvCamera);
        tvMic = (TextView) findViewById(R.id.tvMic);
        ivCamera = (ImageView) findViewById(R.id.ivCamera);
        ivMic = (ImageView) findViewById(R.id.ivMic);
        ivCoverTransparent = (ImageView) findViewById(R.id.ivCoverTransparent);
        ivLocalViewCover = (ImageView) findViewById(R.id.ivLocalViewCover);
        ivLocalViewCover1 = (ImageView) findViewById(R.id.ivLocalViewCover1);
        ivCoverBg = (ImageView) findViewById(R.id.ivCoverBg);
        ivCoverCast3Bg = (ImageView) findViewById(R.id.ivCoverCast3Bg);
        ivCoverCast2Bg = (ImageView) findViewById(R.id.ivCoverCast2Bg);
        mTv_chat = (TextView) findViewById(R.id.tv_chat);
        ivLocalViewCover.setOnClickListener(this);
        ivLocalViewCover1.setOnClickListener(this);
        leftLy = (LinearLayout) findViewById(R.id.leftLy);
        leftLy.setOnClickListener(this);
        ivCover = (ImageView) findViewById(R.id.ivCover);
        layoutLive = (LinearLayout) findViewById(R.id.layoutLive);
        layoutLive.setOnClickListener(this);
        layoutReplay = (LinearLayout) findViewById(R.id.layoutReplay);
        layoutChat = (RelativeLayout) findViewById(R.id.layoutChat);
        layoutChat.setOnClickListener(this);

        locVideo = (LocalVideoView) findViewById(R.id.locVideo);
        locVideo.setOrientation(1);
        videoViewCast = (GSVideoView) findViewById(R.id.videoViewCast);
        black_view = (View) findViewById(R.id.black_view);
        videoViewCast.setRenderMode(GSVideoView.RenderMode.RM_FILL_CENTER_CROP);

        videoViewCast2 = (GSVideoView) findViewById(R.id.videoViewCast2);
        videoViewCast2.setZOrderOnTop(true);
        videoViewCast2.setRenderMode(GSVideoView.RenderMode.RM_FILL_CENTER_CROP);

        videoViewCast3 = (GSVideoView) findViewById(R.id.videoViewCast3);
        videoViewCast3.setZOrderOnTop(true);
        videoViewCast3.setRenderMode(GSVideoView.RenderMode.RM_FILL_CENTER_CROP);
        videoViewCast4 = (LocalVideoViewEx) findViewById(R.id.videoViewCast4);
        videoViewCast4.setOrientation(1);
        videoViewCast4.setOnClickListener(this);


        tvTime = (TextView) findViewById(R.id.tvTime);
        endliving = (ImageView) findViewById(R.id.endliving);
        ivHandsUp = (ImageView) findViewById(R.id.ivHandsUp);
        ivEnd = (ImageView) findViewById(R.id.ivEnd);
        ivEnd.setOnClickListener(this);
        ivPlay = (ImageView) findViewById(R.id.ivPlay);
        ivPlay.setOnClickListener(this);
        // Play stays unclickable until MSG_ON_INIT reports a loaded replay.
        ivPlay.setClickable(false);
        ivFullScreen = (ImageView) findViewById(R.id.ivFullScreen);
        ivFullScreen.setOnClickListener(this);
        layout = (RelativeLayout) findViewById(R.id.layout);
        layoutView = (RelativeLayout) findViewById(R.id.layoutView);
        paly_view_top_layout = (RelativeLayout) findViewById(R.id.paly_view_top_layout);
        play_view_bottom_layout = (RelativeLayout) findViewById(R.id.play_view_bottom_layout);
        layoutView.setOnClickListener(this);
        // The height from the layout file is kept in oldPY before the area height is set to
        // screenWidth; toLanscape divides by it.
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) layoutView.getLayoutParams();

        oldPY = linearParams.height;

        linearParams.height = Constants.screenWidth;

        layoutView.setLayoutParams(linearParams);

        mSeekBarPlayViedo = (SeekBar) findViewById(R.id.mSeekBarPlayViedo);
        mSeekBarPlayViedo.setProgress(0);
        mSeekBarPlayViedo.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The seek is sent only when the finger lifts; MSG_ON_SEEK then clears isTouch and
                // moves the bar to the confirmed position.
                if (mGSOLPlayer1 != null) {
                    int pos = seekBar.getProgress();
                    // 相比onTouch, 变动最终的位置
                    mGSOLPlayer1.seekTo(pos);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Stops MSG_ON_POSITION from moving the bar while dragging.
                isTouch = true;
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }
        });
        ivRePlay = (ImageView) findViewById(R.id.ivRePlay);
        ivRePlay.setOnClickListener(this);

        // Only a non-zero SurveyID extra loads the room and record fields and the audio-only
        // listener.
        if (SurveyID != 0) {
            getSurveyModel();
        }

        mListener = new SensorEventListener() {
            @Override
            public void onSensorChanged(SensorEvent event) {
                // Turns the accelerometer vector into a screen angle. Upright portrait, X = 0 and
                // Y = 9.8, gives atan2(-9.8, 0) = -90 degrees and orientation 90 - (-90) = 180. X
                // = 9.8 and Y = 0 gives 90, landscape, and X = -9.8 gives -90, normalized to 270,
                // reverse landscape.
                float[] values = event.values;
                int orientation = 0;
                float X = event.values[SensorManager.DATA_X];
                float Y = event.values[SensorManager.DATA_Y];
                float Z = event.values[SensorManager.DATA_Z];
                // Squared tilt in the screen plane. A device lying flat has X and Y near 0, fails
                // the test below and keeps orientation 0, which the handler treats as portrait.
                float magnitude = X * X + Y * Y;
                // Don't trust the angle if the magnitude is small compared to the z value
                if (magnitude * 4 >= Z * Z) {
                    // Degrees per radian.
                    float OneEightyOverPi = 57.29577957855f;
                    float angle = (float) Math.atan2(-Y, X) * OneEightyOverPi;
                    orientation = 90 - (int) Math.round(angle);
                    // normalize to 0 - 359 range
                    while (orientation >= 360) {
                        orientation -= 360;
                    }
                    while (orientation < 0) {
                        orientation += 360;
                    }
                }
                // While a button-forced orientation is active, readings only watch for the device
                // to catch up: 316 to 359, 0 to 45 and 136 to 225 count as portrait, 46 to 135 and
                // 226 to 315 as landscape.
                if (isClickFullScreenButton) {
                    if (isLandscape && ((orientation > 315 && orientation <= 359) || (orientation >= 0 && orientation <= 45) || (orientation > 135 && orientation <= 225))) {
                        isLandscape = false;
                        isClickFullScreenButton = false;
                        isSennor = true;
                    }

                    if (!isLandscape && ((orientation > 45 && orientation <= 135) || (orientation > 225 && orientation <= 315))) {
                        isLandscape = true;
                        isClickFullScreenButton = false;
                        isSennor = true;
                    }
                }

                // Message 888 carries the angle to the main thread, where the orientation switch
                // happens.
                if (isSennor) {
                    if (myHandler != null) {
                        myHandler.sendMessage(myHandler.obtainMessage(888, orientation));
                    }
                }

            }

            @Override
            public void onAccuracyChanged(Sensor sensor, int accuracy) {

            }
        };

        suspended_rl = (RelativeLayout) findViewById(R.id.suspended_rl);
        jiyao_ib = (ImageButton) findViewById(R.id.jiyao_ib);
        // State 4 has no summary panel, so its button is hidden.
        if (bean.getRealState() == 4) {
            jiyao_ib.setVisibility(View.GONE);
        }
        ppt_ib = (ImageButton) findViewById(R.id.ppt_ib);
        pinglun_ib = (PingLunView) findViewById(R.id.pinglun_ib);
        share_ib = (ImageButton) findViewById(R.id.share_ib);

        mPpt_replaychat = (ImageButton) findViewById(R.id.ppt_replaychat);
        mComment_replaychat = (ImageButton) findViewById(R.id.comment_replaychat);
        ll_replaychaBot = (LinearLayout) findViewById(R.id.ll_replaychaBot);
        mIv_chattransparent = (ImageView) findViewById(R.id.iv_chattransparent);
        mPpt_replaychat.setOnClickListener(this);
        mComment_replaychat.setOnClickListener(this);
        jiyao_ib.setOnClickListener(this);
        ppt_ib.setOnClickListener(this);
        pinglun_ib.setOnPinglunClickListener(this);
        share_ib.setOnClickListener(this);
        rl_all_btn = (RelativeLayout) findViewById(R.id.rl_all_btn);
        handsUpNotificationView_protait = (HandsUpNotificationView) findViewById(R.id.handsUpNotificationView_protait);
        handsUpNotificationView_landscape = (HandsUpNotificationView) findViewById(R.id.handsUpNotificationView_landscape);

        // The comment badge is requested only for a non-zero survey id.
        surveyID = bean.getSurveyID();
        if (surveyID != 0) {
            getHasNewComment();
        }
        // Both document buttons are hidden when the bean reports no PPT.
        if (bean != null && !bean.isHasppt()) {
            ppt_ib.setVisibility(View.GONE);
            mPpt_replaychat.setVisibility(View.GONE);
        } else {
            ppt_ib.setVisibility(View.VISIBLE);
            mPpt_replaychat.setVisibility(View.VISIBLE);
        }


        // Handles the overlay's buttons: continue restarts the room or the replay, settings opens
        // system settings, and retry restarts the overlay's timeout and shows loading again.
        mPlay_bg_animal.setPlayBgOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.play_continue:
                        mPlay_bg_animal.setPlayVisibility(View.VISIBLE, PlayBgAnimalView.SHOW_LOADING);
                        // Live: restarts the room and unchecks audio-only. Replay: resumes if the
                        // bar has moved, otherwise builds a new player.
                        if (bean.getRealState() == 4) {
                            if (getAndroidOSVersion() < 23) {
                                isSlideLanscape = true;
                                getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.BLACK));
                            }
                            if (isHavePlaying) {
                                mPlay_bg_animal.setPlayVisibility(View.GONE, PlayBgAnimalView.SHOW_LOADING);
                                startShow();
                            } else {
                                startShow();
                            }
                            cbMusic.setChecked(false);
                        } else {
                            if (mSeekBarPlayViedo.getProgress() > 0) {
                                mPlay_bg_animal.setPlayVisibility(View.GONE, PlayBgAnimalView.SHOW_LOADING);
                                resumePlay();
                            } else {
                                palyVideo();
                            }
                        }
                        break;
                    case R.id.play_toset:
                        Intent intent = new Intent(Settings.ACTION_SETTINGS);
                        startActivity(intent);
                        break;
                    case R.id.play_getagin:
                        mPlay_bg_animal.setOutTime(1);
                        mPlay_bg_animal.setPlayVisibility(View.VISIBLE, PlayBgAnimalView.SHOW_LOADING);
                        break;

                    default:
                        break;
                }
            }
        });
    }

    /**
     * Posts the survey id, user id and relate type to Comment_HasNewComment. The comment button
     * shows its badge when the response data parses as JSON true; any other value or an error
     * clears it.
     */
    private void getHasNewComment() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("Id", surveyID);
        map.put("UserId", Constants.USER_ID);
        map.put("CommentRelateType", CommentRelateType.RoadShow);

        requestBean.setDeviceId(Constants.deviceId);
        requestBean.setIsEncrypt(EncryptType);
        requestBean.setParameters(map);
        requestBean.setUserId(Constants.USER_ID);
        requestBean.setToken(Constants.TOEKN);

        doPost(requestBean, new OkPostListener() {
            @Override
            public void onSuccess(OkResponse returnObject) {
                Boolean result = HttpBaseActivity.gson.fromJson((String) returnObject.getData(), new TypeToken<Boolean>() {
                }.getType());
                if (result) {
                    pinglun_ib.setHasNewMessage(true);
                } else {
                    pinglun_ib.setHasNewMessage(false);
                }
            }

            @Override
            public void onError(OkResponse returnObject) {
                pinglun_ib.setHasNewMessage(false);
            }
        }, MethodName.Comment_HasNewComment);
    }

    /**
     * Does nothing before playback has started. Auto calls only fade the bottom bar out; taps
     * toggle it.
     */
    private void dealWithPlayLayout(boolean auto) {
        if (hasstarted) {
            if (auto) {
                alphaDismssView(play_view_bottom_layout);
            } else {

                if (play_view_bottom_layout.getVisibility() == View.GONE) {
                    alphaShowView(play_view_bottom_layout);
                } else if (play_view_bottom_layout.getVisibility() == View.VISIBLE) {
                    alphaDismssView(play_view_bottom_layout);
                }
            }
        }
    }

    /**
     * Fades the view in over 500 ms, or does nothing if a fade is already running. When the fade
     * ends it schedules MSG_ON_VIDEO_START in 5 seconds unless one is already pending, which fades
     * the bar out again.
     */
    private void alphaShowView(final View view) {
        if (!isDoingAnimator) {
            isDoingAnimator = true;
            view.setVisibility(View.VISIBLE);
            view.setAlpha(0);
            ObjectAnimator objectanimator = ObjectAnimator.ofFloat(view, "alpha", 0, 1);
            objectanimator.setDuration(500);
            objectanimator.start();
            objectanimator.addListener(new Animator.AnimatorListener() {

                @Override
                public void onAnimationStart(Animator arg0) {

                }

                @Override
                public void onAnimationRepeat(Animator arg0) {

                }

                @Override
                public void onAnimationEnd(Animator arg0) {
                    view.setVisibility(View.VISIBLE);
                    isDoingAnimator = false;
                    if (!myHandler.hasMessages(MSG_ON_VIDEO_START)) {
                        Message msg = Message.obtain();
                        msg.what = MSG_ON_VIDEO_START;
                        myHandler.sendMessageDelayed(msg, 5000);
                    }
                }

                @Override
                public void onAnimationCancel(Animator arg0) {

                }
            });
        }
    }

    /**
     * Fades the view out over 500 ms and sets it GONE at the end, or does nothing while another
     * fade runs.
     */
    private void alphaDismssView(final View view) {

        if (!isDoingAnimator) {
            isDoingAnimator = true;
            ObjectAnimator objectanimator = ObjectAnimator.ofFloat(view, "alpha", 1, 0);
            objectanimator.setDuration(500);
            objectanimator.start();
            objectanimator.addListener(new Animator.AnimatorListener() {

                @Override
                public void onAnimationStart(Animator arg0) {

                }

                @Override
                public void onAnimationRepeat(Animator arg0) {

                }

                @Override
                public void onAnimationEnd(Animator arg0) {
                    view.setVisibility(View.GONE);
                    isDoingAnimator = false;
                }

                @Override
                public void onAnimationCancel(Animator arg0) {

                }
            });
        }

    }

    /**
     * Back while landscape returns to portrait and stays on the screen. Back in portrait leaves
     * the room, releases the player, sets result 1 and marks isBack, so onPause unregisters the
     * receivers, unless the introduction tab only changes its state. The key is always consumed.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                    || getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
                isProtait = true;
                // Message 112 swaps the icons to their portrait variants.
                myHandler.sendEmptyMessage(112);
                WindowManager.LayoutParams params = getWindow().getAttributes();
                params.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getWindow().setAttributes(params);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
                // The screen stays on only while playing (state 2).
                if (state != 2) {
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                }
                leftLy.setVisibility(View.VISIBLE);
                layout.setVisibility(View.VISIBLE);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) layoutView.getLayoutParams();
                linearParams.height = Constants.screenWidth;
                layoutView.setLayoutParams(linearParams);
                if (suspended_rl != null && suspended_rl.getVisibility() != View.VISIBLE) {
                    suspended_rl.setVisibility(View.VISIBLE);
                }


            } else {
                if (position != 0 || homeFragemnt1.getData() != 0) {
                    leaveCast();
                    if (mGSOLPlayer1 != null) {
                        mGSOLPlayer1.pause();
                        mGSOLPlayer1.release();
                        mGSOLPlayer1 = null;
                    }
                    setResult(1);
                    isBack = true;
                }
                // Position values outside 0 to 5 fall through, so the key is consumed without any
                // action.
                switch (position) {
                    case 0:
                        if (homeFragemnt1.getData() == 0) {
                            homeFragemnt1.changeState();
                        } else {
                            finish();
                        }
                        break;
                    case 1:
                        finish();
                        break;
                    case 2:
                        finish();
                        break;
                    case 3:
                        finish();
                        break;
                    case 4:
                        finish();
                        break;
                    case 5:
                        finish();
                        break;
                    default:
                        break;
                }
            }

        } else {
            return super.onKeyDown(keyCode, event);
        }
        return true;
    }

    /**
     * Starts the live path: keeps the screen on, shows the hands-up button when the bean allows
     * it, builds the room parameters and starts RtComp. The nickname is the unit abbreviation
     * followed by the true name; with abbreviation "Unit" and name "Name" it becomes "UnitName",
     * with the login name or a default label used when no true name exists.
     */
    private void startShow() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        ivCoverBg.setVisibility(View.GONE);
        if (bean.isEnableHandsUp()) {
            layoutLive.setVisibility(View.VISIBLE);
            ivHandsUp.setBackgroundResource(R.drawable.handsup);
        }

        String domain = "webcast.example";
        String number = LiveID;
        String account = "";
        String pwd = "";
        String nickname = TempDates.me.getTrueName();
        String joinPwd = UserKey;
        String k = "";
        if (action != null) {
            action.setCallback(null);
        }
        action = new RtComp(this, this);

        InitParam p = new InitParam();
        p.setDomain(domain);
        // An 8-character number is passed as the room number; any other length, including an empty
        // LiveID, sets an empty live id instead.
        if (number.length() == 8) {
            p.setNumber(number);
        } else {
            p.setLiveId("");
        }
        p.setLoginAccount(account);
        p.setLoginPwd(pwd);
        String s = "";
        if (ShareprefessUtill.getUserInfo(THIS) != null && ShareprefessUtill.getUserInfo(THIS).getBelongUnitChiNameAbbr() != null) {
            s = ShareprefessUtill.getUserInfo(THIS).getBelongUnitChiNameAbbr();
        }
        if (TempDates.me.getTrueName() != null && !"".equals(TempDates.me.getTrueName())) {
            p.setNickName(s + TempDates.me.getTrueName());
        } else if (Constants.USER_ID != 0) {
            p.setNickName(s + Constants.USER_NAME);
        } else {
            p.setNickName(s + "Android用户");
        }

        p.setJoinPwd(joinPwd);// 设置访客口令
        p.setServiceType(serviceType);
        p.setK(k);
        // The result arrives in onInited, which calls RtSdk.initWithParam, whose onInit joins the
        // room. isHavePlaying is set before any of this completes.
        action.initWithGensee(p);
        isHavePlaying = true;
    }

    @Override
    public void onErr(int errCode) {
        GenseeLog.d("aaa", "onErr = " + errCode);
        switch (errCode) {

            default:
                break;
        }
    }

    @Override
    public void onQaJoinConfirm(int code) {
    }

    @Override
    public void onQaQuestion(QaQuestion question, int index) {
    }

    @Override
    public void onQaSettingUpdate(boolean enableQa, boolean enableAnonymous, boolean enableQuestion) {
    }

    @Override
    public void onLodAdd(LiveodItem item) {
    }

    @Override
    public void onLodFailed(String reason) {
    }

    @Override
    public void onLodPause(LiveodItem item) {
    }

    @Override
    public void onLodPlaying(LiveodItem item) {

    }

    @Override
    public void onLodRemove(String id) {
    }

    @Override
    public void onLodSkip(LiveodItem item) {
    }

    @Override
    public void onLodStart(LiveodItem item) {
    }

    @Override
    public void onLodStop(LiveodItem item) {
    }

    @Override
    public void onVideoActived(UserInfo user, boolean bActived) {
        Log.e("aaa", "onVideoActived==");
        if (user != null) {
            long uiUserId = user.getId();
            if (bActived) {

                for (int i = 0; i < userMap.size(); i++) {
                    if (userMap.get(i).getId() == uiUserId) {
                        userMap.remove(i);
                        userMap.add(user);
                        break;
                    }
                }
                activeId = uiUserId;
                speakId = uiUserId;
                rtSdk.displayVideo(uiUserId, null);
            } else {
                activeId = 0;
                speakId = 0;
                rtSdk.unDisplayVideo(uiUserId, null);
            }
        }
    }

    @Override
    public void onVideoCameraAvailiable(boolean arg0) {
    }

    @Override
    public void onVideoCameraClosed() {
    }

    @Override
    public void onVideoCameraOpened() {
        myHandler.sendEmptyMessage(MSG_ON_CONNECTING);
        try {
            Thread.currentThread();
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        myHandler.sendEmptyMessage(MSG_ON_HIDE_NOTIFICATION);


        Log.e("aaa", "onVideoCameraOpened");
        rtSdk.videoActive(self.getId(), true, null);
    }

    @Override
    public void onVideoDataRender(long userId, int width, int height, int rotation, float timestamp, byte[] frame) {
        // fixed id of the inserted broadcast stream
        if (userId == 9151314442816847872L) {
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    ivCover.setVisibility(View.GONE);
                }
            });
            IsChaBoAlive = true;
            videoViewCast.onReceiveFrame(frame, width, height);
        } else {
            if (IsChaBoAlive || userMap.size() == 0) {
                return;
            }
            // The main user's frames go to videoViewCast, or to the host view in the chat layout.
            // When that user has audio but no video, the black cover is shown instead.
            if (userMap.get(userMap.size() - 1).getId() == userId) {
                if (layoutChat.getVisibility() == View.VISIBLE) {
                    if (HostId == userId) {
                        videoViewCast3.onReceiveFrame(frame, width, height);
                    }
                } else {
                    if (!userMap.get(userMap.size() - 1).IsVideoOpen() &&
                            userMap.get(userMap.size() - 1).IsAudioOpen()) {
                        runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                ivCover.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#000000")));
                                ivCover.setVisibility(View.VISIBLE);
                            }
                        });
                    } else {
                        videoViewCast.onReceiveFrame(frame, width, height);
                    }
                }


            } else {
                // Frames of other users: in the chat layout only the host's are drawn; otherwise
                // only the first userMap entry is considered.
                if (layoutChat.getVisibility() == View.VISIBLE) {
                    if (HostId == userId) {
                        videoViewCast3.onReceiveFrame(frame, width, height);
                    }
                } else {
                    // With userMap = [A, B] outside the chat layout, A's frames go to
                    // videoViewCast2 when audio-only is off and A is not self; if A has audio but
                    // no video, the small window is replaced by its cover. With one user, or
                    // otherwise, the window is hidden.
                    if (userId == userMap.get(0).getId()) {
                        if (userMap.size() < 2) {
                            if (layoutChat.getVisibility() != View.VISIBLE) {
                                myHandler.sendEmptyMessage(103);
                            }
                        } else if (viewTag && self != null && userId != self.getId()
                                && layoutChat.getVisibility() == View.GONE) {
                            if (!userMap.get(0).IsVideoOpen() &&
                                    userMap.get(0).IsAudioOpen()) {
                                runOnUiThread(new Runnable() {

                                    @Override
                                    public void run() {
                                        videoViewCast2.setVisibility(View.GONE);
                                        ivCoverCast2Bg.setVisibility(View.VISIBLE);
                                    }
                                });
                            } else {
                                videoViewCast2.onReceiveFrame(frame, width, height);
                            }
                        } else {
                            myHandler.sendEmptyMessage(103);
                        }
                    }
                }

            }
        }
        // Every frame posts MSG_ON_SHOW_INIT, which hides black_view.
        myHandler.sendEmptyMessage(MSG_ON_SHOW_INIT);

    }


    @Override
    public void onVideoDisplay(UserInfo user) {
    }

    @Override
    public void onVideoJoin(UserInfo user) {
        Log.e("aaa", "onVideoJoin==");
        if (user != null) {
            List<UserInfo> list = rtSdk.getAllUsers();
            if (isAtonce) {
                for (int i = 0; i < list.size(); i++) {
                    // The flag is cleared inside the loop, so an empty user list leaves seeding
                    // for the next join.
                    isAtonce = false;
                    if (list.get(i).IsAudioOpen() || list.get(i).IsVideoOpen()) {
                        userMap.add(list.get(i));
                    }
                    if (list.get(i).IsHost()) {
                        HostId = list.get(i).getId();
                    }
                }
            }
            long uiUserId = user.getId();
            rtSdk.displayVideo(uiUserId, null);
            if (self.getId() == user.getId()) {
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        videoViewCast2.setVisibility(View.GONE);
                        ivCoverCast2Bg.setVisibility(View.GONE);
                    }
                });

                isCameraOpen = true;

                if (!isProtait) {
                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            setButtonFullScreenClicked();
                            setIsSennor();
                            toProtait();
                            setIsLandscape(true);
                        }
                    });
                }
                mManager.unregisterListener(mListener);
                myHandler.sendEmptyMessage(104);

                if (9151314442816847872L == uiUserId && cbMusic.isChecked()) {
                    IsChaBoAlive = true;
                }
            }
        }
    }

    @Override
    public void onVideoJoinConfirm(boolean confirmed) {
    }

    @Override
    public void onVideoLeave(long userId) {
        if (9151314442816847872L == userId) {
            IsChaBoAlive = false;
            rtSdk.unDisplayVideo(userId, null);
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    if (!cbMusic.isChecked()) {
                        ivCover.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#000000")));
                        ivCover.setVisibility(View.VISIBLE);
                    }
                }
            });

        }
        // Own video leaving: with the mic also closed, chat ends through 105 and the hand is
        // lowered; with the mic open only the camera-closed view (108) is shown.
        if (self.getId() == userId) {
            isCameraOpen = false;
            if (!isAudioOpen) {
                myHandler.sendEmptyMessage(105);
                isReturn = false;
                rtSdk.roomHanddown(false, new OnTaskRet() {

                    @Override
                    public void onTaskRet(boolean arg0, int arg1, String arg2) {
                    }
                });
            } else {
                myHandler.sendEmptyMessage(108);
            }
        }


    }

    /**
     * Leaves the room and releases the RtSdk session; used before restarting the live path and on
     * every teardown.
     */
    private void leaveCast() {
        rtSdk.leave(false, null);
        rtSdk.release(null);
    }

    @Override
    public void onVideoUndisplay(long userid) {
    }

    @Override
    public void onAsBegin(long userId) {
    }

    @Override
    public void onAsData(byte[] data, int width, int height) {
    }

    @Override
    public void onAsEnd() {
    }

    @Override
    public void onAsJoinConfirm(boolean confirmed) {
    }

    @Override
    public void onChatEnable(boolean enabled) {
    }

    @Override
    public void onChatCensor(long userId, String message) {
    }

    @Override
    public void onChatJoinConfirm(boolean confirmed) {
    }

    @Override
    public void onChatMessage(ChatMsg chatMsg) {
    }

    @Override
    public void onAudioJoinConfirm(boolean confirmed) {
        myHandler.sendEmptyMessageDelayed(1004, 500);
    }

    @Override
    public void onAudioLevel(int level, long userId) {
    }

    @Override
    public void onAudioMicAvailable(boolean arg0) {
    }

    @Override
    public void onAudioMicClosed() {
        isAudioOpen = false;
        if (!isCameraOpen && layoutChat.getVisibility() == View.VISIBLE) {
            myHandler.sendEmptyMessage(105);
            isReturn = false;
            System.out.println("关闭音频");
        }
    }

    @Override
    public void onAudioMicOpened() {
        isAudioOpen = true;
        myHandler.sendEmptyMessage(14);
        try {
            Thread.currentThread();
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        myHandler.sendEmptyMessage(13);
        myTag = true;
        if (!isProtait) {
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    setButtonFullScreenClicked();
                    setIsSennor();
                    toProtait();
                    setIsLandscape(true);
                }
            });
        }
        myHandler.sendEmptyMessage(104);
    }

    @Override
    public void onAudioSpeakerClosed() {

    }

    @Override
    public void onAudioSpeakerOpened() {

    }

    @Override
    public void OnUpgradeNotify(String arg0) {

    }

    @Override
    public ServiceType getServiceType() {
        return null;
    }

    @Override
    public void onChatMode(int arg0) {

    }

    @Override
    public void onFreeMode(boolean arg0) {

    }

    @Override
    public Context onGetContext() {
        return this;
    }

    @Override
    public void onInit(boolean result) {
        if (result) {
            if (null == mDocView) {
                mDocView = pptFragment.getview();
                mDocView.setOnDocViewClickedListener(new GSDocView.OnDocViewEventListener() {
                    @Override
                    public boolean onSingleClicked(GSDocView gsDocView) {
                        return false;
                    }

                    @Override
                    public boolean onEndHDirection(GSDocView gsDocView, int i, int i1) {
                        return false;
                    }

                    @Override
                    public boolean onDoubleClicked(GSDocView view) {
                        // Double tap toggles: any show mode other than 1 switches to fill view,
                        // mode 1 to adapt view.
                        int docfillMode = view.getShowMode();
                        if (docfillMode != 1) {
                            view.showFillView();
                        } else {
                            view.showAdaptView();
                        }
                        return true;
                    }
                });
            }
            if (mDocView != null) {
                rtSdk.setGSDocViewGx(mDocView);
            } else {
                Log.e("PPTFragment", "文件域为空");
            }
            rtSdk.setLocalVideoView(videoViewCast4);
            rtSdk.setVideoCallBack(this);
            rtSdk.setAudioCallback(this);
            rtSdk.setDocCallback(this);
            rtSdk.setLodCallBack(this);
            rtSdk.setChatCallback(this);
            rtSdk.setAsCallBack(this);
            rtSdk.setQACallback(this);

            rtSdk.join(new OnTaskRet() {

                @Override
                public void onTaskRet(boolean ret, int id, String desc) {
                    GenseeLog.i("join ret = " + ret);
                    if (!ret) {
                        leaveCast();
                        startShow();
                    }
                }
            });
        }
    }

    @Override
    public void onJoin(boolean result) {
        if (!result) {
            release(new OnTaskRet() {

                @Override
                public void onTaskRet(boolean arg0, int arg1, String arg2) {
                    if (rtParam != null) {
                        rtSdk.initWithParam("", rtParam, SurveyReplayActivity.this);
                    }
                }
            });
        }
    }

    @Override
    public void onLottery(byte type, String message) {

    }

    @Override
    public void onNetworkBandwidth(int arg0, int arg1) {
    }

    @Override
    public void onNetworkReport(byte arg0) {
    }

    @Override
    public void onRoomBroadcastMsg(String message) {
    }

    @Override
    public void onRoomData(String message, long senderId) {
    }

    @Override
    public void onRoomHanddown(long userId) {
        if (userId == self.getId()) {
            myHandler.sendEmptyMessage(100);
        }
    }

    @Override
    public void onRoomHandup(long UserId, String message) {
        if (UserId == self.getId()) {
            myHandler.sendEmptyMessage(101);
            Log.e("aaa", "举手成功");
        }
    }

    @Override
    public void onRoomJoin(int result, UserInfo self, boolean isJoinBefore) {
        GenseeLog.d("aaa", "onRoomJoin = " + result + " self " + self);
        switch (result) {
            case 0: {
                myHandler.sendEmptyMessage(100);
                this.self = self;
                break;
            }

            default:
                break;
        }

        if (result != 0) {
            release();
        }
    }

    private void release() {
        self = null;

        release(new OnTaskRet() {
            @Override
            public void onTaskRet(boolean ret, int id, String desc) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }
        });
    }

    private void release(OnTaskRet listener) {
    }

    private void toast(final String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    @Override
    public void onRoomLeave(int reason) {
        rtParam = null;
        switch (reason) {
            case 1: {
                if (layoutChat.getVisibility() == View.VISIBLE) {
                    myHandler.sendEmptyMessage(105);
                    isReturn = false;
                }
                leaveCast();
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        final ConfirmDialogFragment mConfirmDlg = new ConfirmDialogFragment(0.8f, true);
                        mConfirmDlg.setTitle(getString(R.string.kick_out_of_room_is_leave));
                        mConfirmDlg.setCancel(getString(R.string.cancle));
                        mConfirmDlg.setConfirm(getString(R.string.confirm));
                        mConfirmDlg.setCancelable(false);
                        mConfirmDlg.setConfirmListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View arg0) {
                                finish();
                            }
                        });
                        mConfirmDlg.setCancelListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View arg0) {
                                mConfirmDlg.dismiss();
                            }
                        });
                        mConfirmDlg.show(getSupportFragmentManager(), "leve");
                    }
                });
            }
            break;
            case 3: {
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        endliving.setVisibility(View.VISIBLE);
                    }
                });
            }
            break;
            default:
                break;
        }
        release();

    }

    @Override
    public void onRoomLock(boolean lock) {

    }

    @Override
    public void onRoomPublish(final com.gensee.routine.State publish) {
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                stateCode = (int) publish.getValue();
                pauseStateCode = (int) com.gensee.routine.State.S_PAUSED.getValue();
                runningStateCode = (int) com.gensee.routine.State.S_RUNNING.getValue();
                System.out.println(stateCode);
                System.out.println(mGSOLPlayer1);
                if (stateCode == pauseStateCode) {
                    rtSdk.audioCloseMic(null);
                    rtSdk.audioCloseSpeaker(null);
                    rtSdk.videoCloseCamera(null);
                    rtSdk.videoCloseCamera(null);
                    ivCoverBg.setVisibility(View.VISIBLE);
                    ivLocalViewCover.setVisibility(View.VISIBLE);

                } else if (stateCode == runningStateCode) {
                    ivLocalViewCover.setVisibility(View.GONE);
                    ivCoverBg.setVisibility(View.GONE);
                    mTv_chat.setVisibility(View.GONE);
                    ivCover.setVisibility(View.GONE);
                    rtSdk.audioOpenSpeaker(null);
                }
            }
        });
    }

    @Override
    public void onRoomReconnecting() {

    }

    @Override
    public void onRoomRecord(com.gensee.routine.State arg0) {

    }

    @Override
    public void onRoomRollcall(int arg0) {

    }

    @Override
    public void onRoomRollcallAck(long arg0) {

    }

    @Override
    public void onRoomUserJoin(UserInfo arg0) {

    }

    @Override
    public void onRoomUserLeave(UserInfo arg0) {

    }

    @Override
    public void onRoomUserUpdate(final UserInfo userInfo) {
        // temp keeps the order before this update, used when an audio-only newcomer is put at the
        // front.
        List<UserInfo> temp = new ArrayList<>();
        temp.clear();
        temp.addAll(userMap);
        final boolean a = userInfo.IsAudioOpen();
        final boolean b = userInfo.IsVideoOpen();
        userInfo.IsHandup();
        rtSdk.getAllUsers().size();

        // isadd stays true when the user is not in userMap yet; isHostVideoOpen is read from the
        // entries as they are during this loop.
        boolean isadd = true;
        boolean isHostVideoOpen = false;
        for (int i = 0; i < userMap.size(); i++) {

            if ((userMap.get(i).getId() == self.getId())) {

                if (userMap.get(i).IsVideoOpen()) {

                }
            }

            if ((userMap.get(i).getId() == HostId)) {

                if (userMap.get(i).IsVideoOpen()) {
                    isHostVideoOpen = true;
                }
            }

            // An existing entry with no audio and no video is removed, which clears isReturn so
            // the refresh below runs; otherwise it is replaced with the new info. If one entry
            // remains, the small window and its cover are hidden.
            if (userMap.get(i).getId() == userInfo.getId()) {
                isadd = false;
                if (!a && !b) {
                    isReturn = false;
                    userMap.remove(i);
                    if (userMap.size() == 1) {
                        runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                videoViewCast2.setVisibility(View.GONE);
                                ivCoverCast2Bg.setVisibility(View.GONE);
                            }
                        });
                    }
                } else {
                    userMap.set(i, userInfo);
                }
            }
        }

        // Skips the refresh only for a user with no media who was not in userMap, after the first
        // update; for example, a listener without audio or video joining changes nothing.
        if (isReturn && !a && !b && !isFRIST) {
            isReturn = true;
        } else {
            isFRIST = false;
            // New users with video go to the end and become the main video; new audio-only users
            // go first, ahead of the saved order. With userMap = [A], a new audio-only B gives [B,
            // A], and a new video user C then gives [B, A, C]. A new user with neither is not
            // added.
            if (isadd && b) {
                userMap.add(userInfo);
            }

            if (isadd && a && !b) {
                userMap.clear();
                userMap.add(userInfo);
                userMap.addAll(temp);
            }

            // In the chat layout the small window is kept hidden. Outside it the host view is
            // hidden for a user without media, and the small window is hidden when self has media.
            if (layoutChat.getVisibility() == View.VISIBLE) {
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        videoViewCast2.setVisibility(View.GONE);
                        ivCoverCast2Bg.setVisibility(View.GONE);
                    }
                });
            } else {
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        if (!a && !b) {
                            videoViewCast3.setVisibility(View.GONE);
                            ivCoverCast3Bg.setVisibility(View.GONE);
                        }

                        if (userInfo.getId() == self.getId()) {
                            if (a || b) {

                                videoViewCast2.setVisibility(View.GONE);
                                ivCoverCast2Bg.setVisibility(View.GONE);
                            }
                        }

                    }

                });

            }
            // In the chat layout the host view follows isHostVideoOpen through 122 or 121.
            if (layoutChat.getVisibility() == View.VISIBLE) {
                if (isHostVideoOpen) {
                    myHandler.sendEmptyMessage(122);
                } else {
                    myHandler.sendEmptyMessage(121);
                }
            } else {
                // Outside it, the black cover follows whether the main user's video is active,
                // unless audio-only mode is showing its own cover.
                if (userMap.size() != 0) {
                userMap.get(userMap.size() - 1).IsVideoOpen();
                userMap.get(userMap.size() - 1).IsAudioOpen();
                userMap.get(userMap.size() - 1).getId();
                userMap.get(userMap.size() - 1).getName();
                if (!userMap.get(userMap.size() - 1).IsVideoActived()) {
                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            if (!cbMusic.isChecked()) {
                                ivCover.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#000000")));
                                ivCover.setVisibility(View.VISIBLE);
                            }
                        }
                    });
                } else {
                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            if (!cbMusic.isChecked()) {
                                ivCover.setVisibility(View.GONE);
                            }
                        }
                    });
                }
                }
                // Small window: hidden with fewer than two users; replaced by its cover when the
                // first user has audio only and the main user is not self; otherwise shown through
                // 102, except that self with media and audio-only off posts 103.
                if (userMap.size() < 2) {
                    if (layoutChat.getVisibility() != View.VISIBLE) {
                        runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                videoViewCast2.setVisibility(View.GONE);
                            }
                        });
                        myHandler.sendEmptyMessage(103);
                    }
                } else if (!userMap.get(0).IsVideoOpen() && userMap.get(0).IsAudioOpen()
                        && userMap.get(userMap.size() - 1).getId() != self.getId()) {
                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            videoViewCast2.setVisibility(View.GONE);
                            ivCoverCast2Bg.setVisibility(View.VISIBLE);
                        }
                    });
                } else {
                    if (!cbMusic.isChecked() && userInfo.getId() == self.getId() && (a || b)) {
                        myHandler.sendEmptyMessage(103);
                    } else {
                        myHandler.sendEmptyMessage(102);
                    }
                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            ivCoverCast2Bg.setVisibility(View.GONE);
                        }
                    });
                }

            }
            isReturn = true;
        }
    }

    @Override
    public String onSettingQuery(String key) {
        return null;
    }

    @Override
    public int onSettingQuery(String key, int defaultVaule) {
        return 0;
    }

    @Override
    public void onSettingSet(String key, int setting) {
    }

    @Override
    public void onSettingSet(String key, String setting) {
    }

    @Override
    public void onInited(String param) {
        rtParam = param;

        rtSdk.initWithParam("", rtParam, SurveyReplayActivity.this);
    }

    @SuppressLint("HandlerLeak")
    protected Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_ON_POSITION:
                    // Position reports are in milliseconds; the current time label is updated on
                    // every report.
                    final int position = (int) msg.obj;
                    ((TextView) findViewById(R.id.tv_current_time)).setText(DateUtil.convertToTime(position) + " / ");
                    // black_view is hidden once playback is past 50 ms.
                    if (position > 50 && (black_view).getVisibility() == View.VISIBLE) {
                        (black_view).setVisibility(View.INVISIBLE);
                    }

                    if (position > 0 && mPlay_bg_animal.getVisibility() == View.VISIBLE) {
                        play_view_bottom_layout.setVisibility(View.VISIBLE);
                    }
                    // While dragging, the label updates but the bar is left to the finger.
                    if (isTouch) {
                        return;
                    }
                    isTouch = false;
                    mSeekBarPlayViedo.setProgress(position);
                    int vTime = position / 1000;
                    break;
                case MSG_ON_INIT:
                    // The duration becomes the bar's maximum and the total time label. Playback
                    // resumes, the play controls become clickable, state becomes 2, and the bottom
                    // bar fades out 5 seconds later through MSG_ON_VIDEO_START.
                    isChangeVideo = false;
                    layoutReplay.setVisibility(View.VISIBLE);
                    layoutReplay.setClickable(true);
                    Log.e("aaa", "初始化成功");
                    int max = msg.getData().getInt(DURATION);
                    mSeekBarPlayViedo.setMax(max);
                    mSeekBarPlayViedo.setProgress(0);
                    tvTime.setText(DateUtil.convertToTime(max));
                    homeFragemnt1.setFirstTitleTime(max);
                    if (msg.obj != null) {
                        @SuppressWarnings("unchecked")
                        List<DocInfo> temp = (List<DocInfo>) msg.obj;
                    }

                    ivCoverTransparent.setVisibility(View.VISIBLE);
                    ivCoverBg.setVisibility(View.VISIBLE);
                    endliving.setVisibility(View.INVISIBLE);

                    getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                    if (mGSOLPlayer1 != null) {
                        mGSOLPlayer1.resume();
                    }
                    ivRePlay.setVisibility(View.GONE);
                    if (isProtait) {
                        ivPlay.setImageResource(R.drawable.pause_small);
                    } else {
                        ivPlay.setImageResource(R.drawable.pause_small_big);
                    }
                    ivCoverTransparent.setVisibility(View.GONE);
                    if (!cbMusic.isChecked()) {
                        ivCoverBg.setVisibility(View.GONE);
                    }
                    ivPlay.setClickable(true);
                    ivRePlay.setClickable(true);

                    state = 2;
                    hasstarted = true;
                    Message msg0 = Message.obtain();
                    msg0.what = MSG_ON_VIDEO_START;
                    myHandler.sendMessageDelayed(msg0, 5000);

                    break;
                case MSG_ON_STOP:
                    mManager.unregisterListener(mListener);
                    endliving.setVisibility(View.VISIBLE);
                    break;
                // Only error code 3 rebuilds the player: it is released and nulled so initPlayer
                // will create a new one. palyVideo runs on the UI thread after a 2 s sleep on a
                // separate thread.
                case 8:
                    isChangeVideo = false;
                    int errorCode = (int) msg.obj;
                    switch (errorCode) {
                        case 3:
                            if (null != mGSOLPlayer1) {
                                mGSOLPlayer1.pause();
                                mGSOLPlayer1.release();
                                mGSOLPlayer1 = null;
                            }
                            new Thread() {
                                public void run() {
                                    try {
                                        sleep(2000);
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            palyVideo();
                                        }
                                    });
                                }
                            }.start();
                            break;

                        default:
                            break;
                    }
                    break;
                case MSG_ON_VIDEOSIZE:
                    break;
                case MSG_ON_PAGE:

                    break;
                case MSG_ON_AUDIOLEVEL:

                    break;
                case 9:
                    VIEDOPAUSEPALY = 1;
                    break;
                case 10:
                    VIEDOPAUSEPALY = 0;
                    break;
                // MSG_ON_VIDEO_START: auto fade-out of the bottom bar.
                case 11:
                    dealWithPlayLayout(true);
                    break;
                // Delayed hide of the chat buttons, posted 5 seconds after they appear.
                case 12:
                    hideCode = 1;
                    hideButton();
                    break;
                case 13:
                    hideNotification();
                    break;
                // MSG_ON_CONNECTING: the notification view for the current orientation shows its
                // connecting state.
                case 14:
                    if (isProtait) {
                        handsUpNotificationView_protait.setConnectionState();
                    } else {
                        handsUpNotificationView_landscape.setConnectionState();
                    }
                    break;

                case 15:
                    (black_view).setVisibility(View.INVISIBLE);
                    break;
                // Hand down or room joined: normal hands-up icon and the speaker reopened.
                case 100:
                    isHandup = false;
                    if (isProtait) {
                        ivHandsUp.setBackgroundResource(R.drawable.handsup);
                    } else {
                        ivHandsUp.setBackgroundResource(R.drawable.handsupbig);
                    }
                    rtSdk.audioOpenSpeaker(new OnTaskRet() {

                        @Override
                        public void onTaskRet(boolean arg0, int arg1, String arg2) {

                        }
                    });
                    break;
                case 101:
                    // Hands up confirmed: waiting icon.
                    isHandup = true;

                    if (isProtait) {
                        ivHandsUp.setBackgroundResource(R.drawable.handsupwait);
                    } else {
                        ivHandsUp.setBackgroundResource(R.drawable.handsupwaitbig);
                    }

                    break;
                case 102:
                    videoViewCast2.setVisibility(View.VISIBLE);

                    break;
                case 103:
                    videoViewCast2.setVisibility(View.GONE);
                    break;
                // Opens the chat layout for own audio or video, forcing portrait first if needed.
                case 104:

                    if (!isProtait) {
                        setButtonFullScreenClicked();
                        setIsSennor();
                        toProtait();
                        setIsLandscape(true);
                    }
                    myHandler.sendEmptyMessage(103);
                    ivCoverCast2Bg.setVisibility(View.GONE);

                    // The check needs the 103 posted just above to have run, and portrait to be in
                    // effect; until then 104 is posted again and retried after the queued
                    // messages.
                    if (videoViewCast2.getVisibility() != View.VISIBLE
                            && ivCoverCast2Bg.getVisibility() != View.VISIBLE && getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {// 横屏
                        isProtait = true;
                        myHandler.sendEmptyMessage(112);
                        layout.setVisibility(View.VISIBLE);
                        leftLy.setVisibility(View.VISIBLE);

                        WindowManager.LayoutParams params = getWindow().getAttributes();
                        params.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
                        getWindow().setAttributes(params);
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

                        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) layoutView.getLayoutParams();
                        linearParams.height = Constants.screenWidth;
                        layoutView.setLayoutParams(linearParams);
                        rl_all_btn.setVisibility(View.VISIBLE);
                        livewShowBtn(rl_all_btn);
                        mComment_replaychat.setVisibility(View.VISIBLE);
                        ll_replaychaBot.setVisibility(View.VISIBLE);
                        mLayoutCarChange.setVisibility(View.VISIBLE);
                        layoutChat.setVisibility(View.VISIBLE);
                        ivLocalViewCover.setVisibility(View.GONE);
                        ivLocalViewCover1.setVisibility(View.VISIBLE);
                        videoViewCast3.setVisibility(View.VISIBLE);
                        videoViewCast4.setVisibility(View.VISIBLE);
                        mTv_chat.setVisibility(View.GONE);
                        ivCamera.setImageResource(R.drawable.video_open);
                        tvCamera.setTextColor(ContextCompat.getColor(SurveyReplayActivity.this, R.color.white));
                        mIvCarChange.setVisibility(View.VISIBLE);
                        if (isgotwo) {
                            videoViewCast4.doCameraSwitch();
                            videoViewCast4.doCameraSwitch();
                        }
                        if (!isCameraOpen) {
                            myHandler.sendEmptyMessage(108);
                        }
                        // The chat buttons hide 5 seconds after the layout opens.
                        Message message = new Message();
                        message.what = 12;
                        myHandler.sendMessageDelayed(message, 5000);

                    } else {
                        myHandler.sendEmptyMessage(104);
                    }
                    break;
                // Leaves the chat layout and resets hands-up and camera state; the host view and
                // its cover go 200 ms later through 123.
                case 105:
                    layoutChat.setVisibility(View.GONE);
                    videoViewCast3.setVisibility(View.GONE);
                    myHandler.sendEmptyMessageDelayed(123, 200);
                    videoViewCast4.setVisibility(View.GONE);
                    mIvCarChange.setVisibility(View.GONE);
                    ivCamera.setImageResource(R.drawable.video_open);
                    tvCamera.setTextColor(ContextCompat.getColor(SurveyReplayActivity.this, R.color.white));
                    ivLocalViewCover.setVisibility(View.GONE);
                    mTv_chat.setVisibility(View.GONE);
                    isCameraOpen = false;
                    frist = true;
                    isHandup = false;

                    if (isProtait) {
                        ivHandsUp.setBackgroundResource(R.drawable.handsup);
                    } else {
                        ivHandsUp.setBackgroundResource(R.drawable.handsupbig);
                    }

                    rtSdk.audioOpenSpeaker(new OnTaskRet() {

                        @Override
                        public void onTaskRet(boolean arg0, int arg1, String arg2) {

                        }
                    });

                    showToastBlack(getString(R.string.end_of_communication));
                    break;

                case 106: // 麦克风关闭
                    ivMic.setBackgroundResource(R.drawable.audio_close);
                    tvMic.setTextColor(ContextCompat.getColor(SurveyReplayActivity.this, R.color.num_grey));
                    isMicOpen = false;
                    break;
                case 107: // 麦克风打开
                    ivMic.setBackgroundResource(R.drawable.audio_open);
                    tvMic.setTextColor(ContextCompat.getColor(SurveyReplayActivity.this, R.color.white));
                    isMicOpen = true;

                    break;

                case 108: // 摄像头关闭
                    ivLocalViewCover.setVisibility(View.VISIBLE);
                    mTv_chat.setVisibility(View.VISIBLE);
                    videoViewCast4.setVisibility(View.GONE);
                    mIvCarChange.setVisibility(View.GONE);
                    ivCamera.setImageResource(R.drawable.video_closed);
                    tvCamera.setTextColor(ContextCompat.getColor(SurveyReplayActivity.this, R.color.num_grey));
                    isCameraOpen = false;
                    break;

                case 109:// 摄像头打开
                    ivLocalViewCover.setVisibility(View.GONE);
                    mTv_chat.setVisibility(View.GONE);
                    videoViewCast4.setVisibility(View.VISIBLE);
                    mIvCarChange.setVisibility(View.VISIBLE);
                    ivCamera.setImageResource(R.drawable.video_open);
                    tvCamera.setTextColor(ContextCompat.getColor(SurveyReplayActivity.this, R.color.white));
                    isCameraOpen = true;
                    break;
                case 110:
                    // 110 and 111 tell the document fragment whether documents are open, from
                    // onDocOpened and onDocClosed.
                    pptFragment.set(true);
                    break;
                case 111:
                    pptFragment.set(false);
                    break;
                // Applies the icon variants for the current orientation and re-syncs the
                // audio-only box from viewTag; setChecked fires the listener only when the state
                // changes.
                case 112:
                    if (isProtait) {
                        if (isHandup) {
                            ivHandsUp.setBackgroundResource(R.drawable.handsupwait);
                        } else {
                            ivHandsUp.setBackgroundResource(R.drawable.handsup);
                        }
                        if (state == 2) {
                            ivPlay.setImageResource(R.drawable.pause_small);
                        } else if (state == 1) {
                            ivPlay.setImageResource(R.drawable.play_samll);
                        }
                        ivFullScreen.setBackgroundResource(R.drawable.fullscream);
                        cbMusic.setBackgroundDrawable(getResources().getDrawable(R.drawable.cb_video_bg));

                    } else {
                        if (isHandup) {
                            ivHandsUp.setBackgroundResource(R.drawable.handsupwaitbig);
                        } else {
                            ivHandsUp.setBackgroundResource(R.drawable.handsupbig);
                        }
                        if (state == 2) {
                            ivPlay.setImageResource(R.drawable.pause_small_big);
                        } else if (state == 1) {
                            ivPlay.setImageResource(R.drawable.play_small_big);
                        }
                        ivFullScreen.setBackgroundResource(R.drawable.fullscream_big);
                        cbMusic.setBackgroundDrawable(getResources().getDrawable(R.drawable.cb_video_bg_big));
                    }
                    if (viewTag) {
                        cbMusic.setChecked(false);
                    } else {
                        cbMusic.setChecked(true);
                    }
                    break;
                case 120:
                    videoViewCast4.setVisibility(View.VISIBLE);
                    mIvCarChange.setVisibility(View.VISIBLE);
                    break;
                case 121:
                    ivCoverCast3Bg.setVisibility(View.VISIBLE);
                    videoViewCast3.setVisibility(View.GONE);
                    break;
                case 122:
                    ivCoverCast3Bg.setVisibility(View.GONE);
                    videoViewCast3.setVisibility(View.VISIBLE);
                    break;
                case 123:
                    ivCoverCast3Bg.setVisibility(View.GONE);
                    videoViewCast3.setVisibility(View.GONE);
                    break;
                // Hides the transparent cover, and the background cover unless audio-only mode
                // needs it.
                case 114:
                    ivCoverTransparent.setVisibility(View.GONE);
                    if (!cbMusic.isChecked()) {
                        ivCoverBg.setVisibility(View.GONE);
                    }
                    break;
                // Puts back the transparent window background 300 ms after hideNotification made
                // it black.
                case 1003:
                    getWindow().setBackgroundDrawableResource(R.color.transparent);
                    break;
                // Hides the loading overlay; posted after the audio join and when the replay
                // resumes under the overlay.
                case 1004:
                    mPlay_bg_animal.setPlayVisibility(View.GONE, PlayBgAnimalView.SHOW_LOADING);
                    break;
                // MSG_ON_SEEK: the player confirmed the seek, so the bar follows the player again.
                case 6:
                    isTouch = false;
                    int anyPosition1 = (int) msg.obj;
                    mSeekBarPlayViedo.setProgress(anyPosition1);
                    int vTime2 = anyPosition1 / 1000;
                    break;
                // 46 to 135 and 226 to 315 are landscape, all else portrait: 90 calls toLanscape,
                // 180 or a flat 0 calls toProtait.
                case 888:
                    angle = (int) msg.obj;
                    if ((angle > 45 && angle <= 135) || (angle > 225 && angle <= 315)) {
                        toLanscape();
                    } else {
                        toProtait();
                    }
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Starts the replay path: the proxy hook returns host and port unchanged, VodSite is
     * initialized, and a VodSite request asks for the recording by RecoredId with UserKey as its
     * password. The answer arrives in onVodObject, which builds the player, or onVodErr, which
     * shows the failure overlay.
     */
    private void palyVideo() {
        layoutReplay.setVisibility(View.VISIBLE);

        VodSite.setTcpProxy(new PlayerEnv.IProxy() {

            @Override
            public String getProxyIP(String ip) {
                return ip;
            }

            @Override
            public int getProxyPort(int port) {
                return port;
            }
        });
        VodSite.init(this, new OnTaskRet() {

            @Override
            public void onTaskRet(boolean arg0, int arg1, String arg2) {

            }
        });
        InitParam initParam = new InitParam();
        initParam.setDomain("webcast.example");
        initParam.setNumber(RecoredId);
        initParam.setLoginAccount("");
        initParam.setLoginPwd("");
        initParam.setVodPwd(UserKey);

        if (TempDates.me.getTrueName() != null && !"".equals(TempDates.me.getTrueName())) {
            initParam.setNickName(TempDates.me.getTrueName());
        } else {
            initParam.setNickName(Constants.USER_NAME);
        }
        initParam.setServiceType(serviceType);
        String k = "";
        initParam.setK(k);
        vodSite = new VodSite(this);
        vodSite.setVodListener(this);
        vodSite.getVodObject(initParam);


    }

    @Override
    public void onChatHistory(String arg0, List<ChatMsg> arg1, int arg2, boolean arg3) {

    }

    @Override
    public void onQaHistory(String arg0, List<QAMsg> arg1, int arg2, boolean arg3) {

    }

    @Override
    public void onVodDetail(VodObject vodObj) {
        if (null != vodObj) {
            vodObj.getDuration();
            vodObj.getEndTime();
            vodObj.getStartTime();
            vodObj.getStorage();

        }
    }

    @Override
    public void onVodErr(int errCode) {
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                mPlay_bg_animal.setPlayVisibility(View.VISIBLE, PlayBgAnimalView.SHOW_GET_FAIL);
            }
        });

    }

    @Override
    public void onVodObject(String vodId) {
        id = vodId;
        initPlayer(vodId, false);
    }

    private String getErrMsg(int errCode) {
        String msg = "";
        return msg;
    }

    @SuppressLint("NewApi")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Tap on the video area shows or hides the bottom bar.
            case R.id.layoutView:
                dealWithPlayLayout(false);
                break;
            // Resumes a paused replay: sensor back on if auto-rotate is set, screen kept on,
            // covers cleared through 114, state 2, and the bottom bar fades out after 5 seconds.
            case R.id.ivRePlay:
                boolean autoRotateOn = (Settings.System.getInt(getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0) == 1);
                if (autoRotateOn) {
                    mManager.registerListener(mListener, mSensor, SensorManager.SENSOR_DELAY_GAME);
                }
                endliving.setVisibility(View.GONE);
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                state = 2;
                if (mGSOLPlayer1 != null) {
                    mGSOLPlayer1.resume();
                }
                myHandler.sendEmptyMessage(114);
                hasstarted = true;
                Message msg = Message.obtain();
                msg.what = MSG_ON_VIDEO_START;
                myHandler.sendMessageDelayed(msg, 5000);
                ivRePlay.setVisibility(View.GONE);
                if (isProtait) {
                    ivPlay.setImageResource(R.drawable.pause_small);
                } else {
                    ivPlay.setImageResource(R.drawable.pause_small_big);
                }
                break;
            // Portrait: leaves the room, releases the player and finishes with result 1.
            // Landscape: returns to portrait and lets the sensor take over once the device reads
            // portrait.
            case R.id.leftLy:
                isBack = true;
                if (isProtait) {
                    leaveCast();
                    if (mGSOLPlayer1 != null) {
                        mGSOLPlayer1.pause();
                        mGSOLPlayer1.release();
                        mGSOLPlayer1 = null;
                    }
                    hideKeyBoard(this);
                    setResult(1);
                    this.finish();

                } else {
                    setButtonFullScreenClicked();
                    setIsSennor();
                    setIsLandscape(true);
                    toProtait();
                }

                break;
            // Switches camera only while it is open; carmeraFront records the side so ivEnd can
            // switch back to the front.
            case R.id.layoutCar:

                if (isCameraOpen) {
                    videoViewCast4.doCameraSwitch();
                    if (carmeraFront) {
                        mIvCarChange.setImageResource(R.drawable.carmer_close);
                        carmeraFront = !carmeraFront;
                    } else {
                        carmeraFront = !carmeraFront;
                        mIvCarChange.setImageResource(R.drawable.carmer_open);
                    }
                }
                break;
            case R.id.ivBack:

                isBack = true;
                hideKeyBoard(this);
                setResult(1);
                this.finish();
                break;
            // Logs the share event, opens the share sheet and toggles the bottom bar.
            case R.id.share_ib:
                HashMap<String, String> map2 = new HashMap<>();
                map2.put("from", "replay");
                MobclickAgent.onEvent(this, "open_page_share", map2);
                showPopWindow();
                dealWithPlayLayout(false);
                break;

            // Button-forced switch: the sensor is muted and isLandscape set to the opposite side,
            // so the sensor resumes only after the device turns the same way.
            case R.id.ivFullScreen:
                if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                        || getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
                    setButtonFullScreenClicked();
                    setIsSennor();
                    toProtait();
                    setIsLandscape(true);

                } else {
                    setButtonFullScreenClicked();
                    setIsSennor();
                    toLanscape();
                    setIsLandscape(false);

                }
                break;
            // Hands up requires a login, then a qualified account; unqualified users with state 0
            // get one dialog, states 1 and 5 another, and other states nothing.
            case R.id.layoutLive:
                MobclickAgent.onEvent(this, "click_play_raisehands");
                if (Constants.USER_ID == 0) {
                    onNoLogin();
                } else {
                    if (!ShareprefessUtill.getUserInfo(THIS).isHasQualified()) {
                        if (ShareprefessUtill.getUserInfo(THIS).getUserShowQualifyState() != null && ShareprefessUtill.getUserInfo(THIS).getUserShowQualifyState() == 0) {
                            if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                                setButtonFullScreenClicked();
                                setIsSennor();
                                toProtait();
                                setIsLandscape(true);
                            }
                            showNoRenZhengDialog();
                        } else if (ShareprefessUtill.getUserInfo(THIS).getUserShowQualifyState() != null && (ShareprefessUtill.getUserInfo(THIS).getUserShowQualifyState() == 5 || ShareprefessUtill.getUserInfo(THIS).getUserShowQualifyState() == 1)) {
                            if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                                setButtonFullScreenClicked();
                                setIsSennor();
                                toProtait();
                                setIsLandscape(true);
                            }
                            ShowSHDialog();
                        }
                    } else {
                        // Already raised: the hand is lowered and the notification hidden.
                        // Otherwise camera and audio permission are both needed; without either, a
                        // dialog offers the app's settings page.
                        if (isHandup) {
                            rtSdk.roomHanddown(false, new OnTaskRet() {

                                @Override
                                public void onTaskRet(boolean arg0, int arg1, String arg2) {
                                }
                            });
                            hideNotification();
                        } else {
                            boolean cam = PermissionUtils.isHasCaemeraPermission(this);
                            boolean audio = PermissionUtils.isHasAudioPermission(this);
                            if (cam && audio) {
                                rtSdk.roomHandup("", new OnTaskRet() {

                                    @Override
                                    public void onTaskRet(boolean ret, int id, String desc) {
                                        myHandler.sendEmptyMessage(101);
                                    }
                                });
                                showNotification();
                            } else {
                                ComfirmDialog comfirmDialog = null;
                                if (!cam && !audio) {
                                    comfirmDialog = ComfirmDialog.show(THIS, getString(R.string.please_setup_open_permissions), true);
                                }

                                if (!cam && audio) {
                                    comfirmDialog = ComfirmDialog.show(THIS, getString(R.string.please_setup_open_permissions), true);
                                }

                                if (cam && !audio) {
                                    comfirmDialog = ComfirmDialog.show(THIS, getString(R.string.please_setup_open_permissions), true);
                                }
                                comfirmDialog.setOnComfirmAndCancelListener(new ComfirmDialog.ComfirmAndCancelListener() {
                                    @Override
                                    public void onCancel() {

                                    }

                                    @Override
                                    public void onComfirm() {
                                        Intent intent = new Intent();
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        // API 9 and later open the application details screen with
                                        // the package URI; older versions use the settings
                                        // component with the package extra.
                                        if (Build.VERSION.SDK_INT >= 9) {
                                            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                                            intent.setData(Uri.fromParts("package", getPackageName(), null));
                                        } else if (Build.VERSION.SDK_INT <= 8) {
                                            intent.setAction(Intent.ACTION_VIEW);
                                            intent.setClassName("com.android.settings",
                                                    "com.android.settings.InstalledAppDetails");
                                            intent.putExtra("com.android.settings.ApplicationPkgName",
                                                    getPackageName());
                                        }
                                        startActivity(intent);
                                    }
                                });
                            }
                        }
                    }
                }
                break;
            case R.id.ivPlay:
                // Toggles between playing (2) and paused (1), swapping the icon variant for the
                // orientation and keeping the screen on only while playing.
                endliving.setVisibility(View.GONE);
                mAutoRotateOn = (Settings.System.getInt(getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0) == 1);
                if (mAutoRotateOn) {
                    mManager.registerListener(mListener, mSensor, SensorManager.SENSOR_DELAY_GAME);
                }
                if (state == 1) {
                    getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                    if (mGSOLPlayer1 != null) {
                        mGSOLPlayer1.resume();
                    }
                    ivRePlay.setVisibility(View.GONE);
                    myHandler.sendEmptyMessage(114);

                    hasstarted = true;
                    Message msg1 = Message.obtain();
                    msg1.what = MSG_ON_VIDEO_START;
                    myHandler.sendMessageDelayed(msg1, 5000);
                    if (isProtait) {
                        ivPlay.setImageResource(R.drawable.pause_small);
                    } else {
                        ivPlay.setImageResource(R.drawable.pause_small_big);
                    }

                    state = 2;

                } else if (state == 2) {
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                    if (mGSOLPlayer1 != null) {
                        mGSOLPlayer1.pause();
                    }
                    ivRePlay.setVisibility(View.VISIBLE);
                    if (isProtait) {
                        ivPlay.setImageResource(R.drawable.play_samll);
                    } else {
                        ivPlay.setImageResource(R.drawable.play_small_big);
                    }

                    state = 1;
                }
                break;
            // Opens the summary panel from below.
            case R.id.jiyao_ib:
                MobclickAgent.onEvent(this, "click_play_summary");
                currentFragmentId = R.id.jiyao_ib;
                fragment_container.setVisibility(View.VISIBLE);

                showOtherFragment(fragment_container);
                break;
            case R.id.ppt_ib:
                MobclickAgent.onEvent(this, "click_play_ppt");
                currentFragmentId = R.id.ppt_ib;
                // The second assignment is the one dimissOtherFragment sees, so closing this panel
                // also takes the ppt_replaychat branch.
                currentFragmentId = R.id.ppt_replaychat;
                // The top margin equals the video area height, so the panel opens below the video.
                RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) fragment_container1.getLayoutParams();
                linearParams.topMargin = layoutView.getHeight();
                fragment_container1.setLayoutParams(linearParams);
                fragment_container1.setVisibility(View.VISIBLE);

                showOtherFragment(fragment_container1);
                break;
            // Taps on the local video or its covers toggle the chat buttons; isShowOrHide blocks
            // further taps until the fade ends.
            case R.id.videoViewCast4:
            case R.id.ivLocalViewCover:
            case R.id.ivLocalViewCover1:
                if (!isShowOrHide) {
                    isShowOrHide = true;
                    if (changeCode == 1) {
                        showButton();
                    } else if (changeCode == 2) {
                        hideCode = 1;
                        hideButton();
                    }
                }
                break;
            // Opens the document panel inside the chat layout, dims the rest and hides the chat
            // buttons.
            case R.id.ppt_replaychat:
                MobclickAgent.onEvent(this, "click_play_ppt");
                currentFragmentId = R.id.ppt_replaychat;
                currentFragmentId = R.id.ppt_replaychat;
                RelativeLayout.LayoutParams linearParams1 = (RelativeLayout.LayoutParams) fragment_container1.getLayoutParams();
                linearParams1.topMargin = layoutView.getHeight();
                fragment_container1.setLayoutParams(linearParams1);
                mIv_chattransparent.setVisibility(View.VISIBLE);
                fragment_container1.setVisibility(View.VISIBLE);

                showOtherFragment(fragment_container1);
                hideCode = 1;
                hideButton();
                break;
            // Opens the second comment panel inside the chat layout, dims the rest and hides the
            // chat buttons.
            case R.id.comment_replaychat:
                currentFragmentId = R.id.comment_replaychat;
                mIv_chattransparent.setVisibility(View.VISIBLE);

                mFragment_container4.setVisibility(View.VISIBLE);
                showOtherFragment(mFragment_container4);
                hideCode = 1;
                hideButton();

                break;
            // The views change only after RtSdk reports success, through 108 or 109.
            case R.id.layoutCamera:

                HashMap<String, String> map = new HashMap<>();
                map.put("from", "Audio");
                MobclickAgent.onEvent(this, "click_play_audio", map);

                frist = false;
                if (isCameraOpen) {
                    myTag = true;
                    rtSdk.videoCloseCamera(new OnTaskRet() {

                        @Override
                        public void onTaskRet(boolean arg0, int arg1, String arg2) {
                            if (arg0) {
                                myHandler.sendEmptyMessage(108);
                                cameraOpSucceeded = 1;
                            }
                        }
                    });

                } else {
                    rtSdk.videoOpenCamera(new OnTaskRet() {

                        @Override
                        public void onTaskRet(boolean arg0, int arg1, String arg2) {
                            if (arg0) {
                                cameraOpSucceeded = 1;
                                myHandler.sendEmptyMessage(109);
                            }

                        }
                    });
                }

                break;


            // Ends the own chat: self is removed from userMap, the hide timer cancelled, the front
            // camera restored, audio back to speaker, then camera close (105 on success), hands
            // down (100) and mic close are sent. The sensor is registered again if auto-rotate is
            // set.
            case R.id.ivEnd:
                for (int i = 0; i < userMap.size(); i++) {
                    if (userMap.get(i).getId() == self.getId()) {
                        userMap.remove(i);
                        isReturn = false;
                    }
                }
                myHandler.removeMessages(12);
                videoViewCast3.setVisibility(View.GONE);
                ivCoverCast3Bg.setVisibility(View.GONE);
                if (!carmeraFront) {
                    videoViewCast4.doCameraSwitch();
                    mIvCarChange.setImageResource(R.drawable.carmer_open);
                }
                carmeraFront = true;
                myTag = true;
                audioManager.setMode(AudioManager.MODE_NORMAL);
                audioManager.setSpeakerphoneOn(true);
                myHandler.sendEmptyMessage(107);
                rtSdk.videoCloseCamera(new OnTaskRet() {

                    @Override
                    public void onTaskRet(boolean ret, int id, String desc) {
                        if (ret) {

                            myHandler.sendEmptyMessage(105);
                            isCameraOpen = false;
                        }
                    }
                });

                rtSdk.roomHanddown(false, new OnTaskRet() {
                    @Override
                    public void onTaskRet(boolean ret, int id, String desc) {
                        myHandler.sendEmptyMessage(100);
                    }
                });

                rtSdk.audioCloseMic(new OnTaskRet() {

                    @Override
                    public void onTaskRet(boolean ret, int id, String desc) {
                    }
                });
                mAutoRotateOn = (Settings.System.getInt(getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0) == 1);
                if (mAutoRotateOn) {
                    mManager.registerListener(mListener, mSensor, SensorManager.SENSOR_DELAY_GAME);
                }
                hideNotification();
                break;

            // Toggles audio routing: mic-closed icon with earpiece routing in communication mode,
            // or normal mode with speakerphone.
            case R.id.layoutMic:

                HashMap<String, String> map1 = new HashMap<>();
                map1.put("from", "Video");
                MobclickAgent.onEvent(this, "click_play_audio", map1);
                if (isMicOpen) {
                    myHandler.sendEmptyMessage(106);
                    audioManager.setSpeakerphoneOn(false);
                    setVolumeControlStream(AudioManager.STREAM_VOICE_CALL);
                    audioManager.setRouting(AudioManager.MODE_NORMAL, AudioManager.ROUTE_EARPIECE, AudioManager.ROUTE_ALL);
                    audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
                } else {
                    audioManager.setMode(AudioManager.MODE_NORMAL);
                    audioManager.setSpeakerphoneOn(true);
                    myHandler.sendEmptyMessage(107);
                }
                break;

            default:
                break;
        }

    }

    @Override
    public void onPinglunClick() {
        currentFragmentId = R.id.pinglun_ib;
        fragment_container2.setVisibility(View.VISIBLE);
        pinglun_ib.setHasNewMessage(false);
        showOtherFragment(fragment_container2);
    }


    /**
     * In portrait the full-screen flag is cleared; on API 23 and later the window goes black and
     * returns to transparent 300 ms later through 1003. Both notification views reset to waiting
     * and hide.
     */
    private void hideNotification() {
        if (isProtait) {
            if (getAndroidOSVersion() >= 23) {
                getWindow().setBackgroundDrawableResource(R.color.black);
            }
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        handsUpNotificationView_protait.setWaitingState();
        handsUpNotificationView_protait.setVisibility(View.GONE);
        handsUpNotificationView_landscape.setWaitingState();
        handsUpNotificationView_landscape.setVisibility(View.GONE);
        if (isProtait && getAndroidOSVersion() >= 23) {
            myHandler.sendEmptyMessageDelayed(1003, 300);
        }
    }


    /**
     * Shows the notification for the current orientation; in portrait the window also goes full
     * screen.
     */
    private void showNotification() {
        if (isProtait) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            handsUpNotificationView_protait.setVisibility(View.VISIBLE);
            handsUpNotificationView_landscape.setVisibility(View.GONE);
        } else {
            handsUpNotificationView_landscape.setVisibility(View.VISIBLE);
            handsUpNotificationView_protait.setVisibility(View.GONE);
        }
    }

    /**
     * Fades the chat buttons in when hideCode is 1, restarts the 5-second hide timer, and marks
     * them shown (changeCode 2, hideCode 2).
     */
    private void showButton() {
        Message message = new Message();
        message.what = 12;
        if (hideCode == 2 || changeCode == 1) {
            myHandler.removeMessages(12);

        }
        if (hideCode == 1) {

            livewShowBtn(rl_all_btn);
        }
        myHandler.sendMessageDelayed(message, 5000);
        changeCode = 2;
        hideCode = 2;
    }

    /**
     * The fade-in end releases isShowOrHide, so taps can toggle again.
     */
    private void livewShowBtn(final View views) {
        views.setVisibility(View.VISIBLE);
        views.setAlpha(0);
        ObjectAnimator objectanimator = ObjectAnimator.ofFloat(views, "alpha", 0, 1);
        objectanimator.setDuration(500);
        objectanimator.start();
        objectanimator.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator arg0) {

            }

            @Override
            public void onAnimationRepeat(Animator arg0) {

            }

            @Override
            public void onAnimationEnd(Animator arg0) {
                views.setVisibility(View.VISIBLE);
                isShowOrHide = false;

            }

            @Override
            public void onAnimationCancel(Animator arg0) {

            }
        });
    }

    /**
     * Marks the buttons hidden so the next tap shows them.
     */
    private void hideButton() {
        changeCode = 1;
        liveHideBtn(rl_all_btn);
    }

    /**
     * INVISIBLE keeps the buttons' space in the layout; the fade end releases isShowOrHide.
     */
    private void liveHideBtn(final View views) {
        ObjectAnimator objectanimator = ObjectAnimator.ofFloat(views, "alpha", 1, 0);
        objectanimator.setDuration(500);
        objectanimator.start();
        objectanimator.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator arg0) {

            }

            @Override
            public void onAnimationRepeat(Animator arg0) {

            }

            @Override
            public void onAnimationEnd(Animator arg0) {
                views.setVisibility(View.INVISIBLE);
                isShowOrHide = false;
            }

            @Override
            public void onAnimationCancel(Animator arg0) {

            }
        });
    }

    /**
     * Slides the panel up from below. With a panel 1000 px high and a 60 px status bar it starts
     * 1060 px down and reaches 0 in 200 ms.
     */
    private void showOtherFragment(FrameLayout fragment_container) {
        int heightStatus = ScreenUtils.getStatusHeight(THIS);// 状态栏的高度
        ObjectAnimator objectanimator = ObjectAnimator.ofFloat(fragment_container, "translationY", fragment_container.getHeight() + heightStatus, 0);
        objectanimator.setDuration(200);
        objectanimator.start();
    }

    /**
     * A null vod id clears isChangeVideo and returns. A VODPlayer is created and started only when
     * none exists, bound to videoViewCast and the document view, and each player callback becomes
     * a handler message.
     */
    private void initPlayer(String vodid, boolean isAudio) {
        String vodIdOrLocalPath = vodid;
        if (null == vodIdOrLocalPath) {

            isChangeVideo = false;
            return;
        }

        if (null == mGSOLPlayer1) {
            mGSOLPlayer1 = new VODPlayer();
            mGSOLPlayer1.setGSVideoView(videoViewCast);
            mGSOLPlayer1.setGSDocViewGx(pptFragment.getview());
            mGSOLPlayer1.play(vodIdOrLocalPath, new GSOLPlayer.OnOLPlayListener() {
                @Override
                public void onSeek(final int result) {
                    myHandler.sendMessage(myHandler.obtainMessage(MSG_ON_SEEK, result));
                }

                @Override
                public void onPosition(int destTime) {
                    myHandler.sendMessage(myHandler.obtainMessage(MSG_ON_POSITION, destTime));
                }

                @Override
                public void onPlayStop() {
                    myHandler.sendMessage(myHandler.obtainMessage(MSG_ON_STOP, 0));

                }

                @Override
                public void onPlayResume() {
                    // On the rebuild path the new player seeks back to the saved position, and the
                    // loading overlay is cleared through 1004 if it is up.
                    if (isGoToNews) {
                        if (mGSOLPlayer1 != null) {
                            mGSOLPlayer1.seekTo(mProgress);
                        }
                        isGoToNews = false;
                    }
                    myHandler.sendMessage(myHandler.obtainMessage(MSG_ON_RESUME, 0));
                    if (mPlay_bg_animal.getVisibility() == View.VISIBLE) {
                        myHandler.sendEmptyMessage(1004);
                    }
                    mIsreplay = true;
                }

                @Override
                public void onPlayPause() {
                    myHandler.sendMessage(myHandler.obtainMessage(MSG_ON_PAUSE, 0));
                }

                @Override
                public void onPageSize(int docId, int pageCount, int pageIndex) {
                    myHandler.sendMessage(myHandler.obtainMessage(MSG_ON_PAGE, position));
                }

                // Passes the duration in the message's bundle and the document list as its object
                // to MSG_ON_INIT.
                @Override
                public void onInit(int videoId, boolean audioOnly, int duration, List<DocInfo> docs) {
                    Message message = new Message();
                    message.what = MSG_ON_INIT;
                    message.obj = docs;
                    Bundle bundle = new Bundle();
                    bundle.putInt(DURATION, duration);
                    message.setData(bundle);
                    myHandler.sendMessage(message);
                }

                // Error codes reach the handler, where only code 3 rebuilds the player.
                @Override
                public void onError(final int errCode) {
                    myHandler.sendMessage(myHandler.obtainMessage(MSG_ON_ERROR, errCode));
                }

                @Override
                public void onChat(List<ChatMsg> chatMsgs) {

                }

                @Override
                public void onDocInfo(List<DocInfo> list) {

                }

                @Override
                public void onChatCensor(String s, String s1) {

                }

                @Override
                public void onCaching(final boolean start) {

                }

                @Override
                public void onAudioLevel(final int level) {

                }

                @Override
                public void onVideoSize(int videoId, int videoW, int videoH) {
                    myHandler.sendMessage(myHandler.obtainMessage(MSG_ON_VIDEOSIZE, 0));
                }

                @Override
                public void onVideoStart() {

                }

            }, "", isAudio);
        }
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void initDatas() {
    }

    /**
     * With two documents open, one close leaves pptNum at 1 and no message; the second brings it
     * to 0 and posts 111.
     */
    @Override
    public void onDocClosed(int docId) {
        hasppt = false;
        pptNum--;
        if (pptNum < 1) {
            myHandler.sendEmptyMessage(111);
        }
    }

    @Override
    public void onDocGotoAnimation(int docId, int pageId, int step) {

    }

    @Override
    public void onDocGotoPage(int docId, int pageId, int step) {

    }

    @Override
    public void onDocJoinConfirm(boolean arg0) {
    }

    @Override
    public void onDocOpened(PduDoc doc) {
        hasppt = true;
        pptNum++;
        myHandler.sendEmptyMessage(110);
    }

    @Override
    public void onDocPageReady(int docId, PduPage page, byte[] data) {
    }

    @Override
    public void onDocReceiveAnno(int docId, int page, AbsAnno anno) {
    }

    @Override
    public void onDocRemoveAnno(int docId, int page, long animId) {
    }

    @Override
    public void onDocSavedOnServer(int docId, boolean ret, boolean firePause) {
    }

    @Override
    public void onDocPageSize(int docId, int page) {
    }

    @Override
    public void onDocUploadStatus(int arg0, int arg1) {
    }

    @Override
    public void onRoomPhoneCallingStatus(String arg0, int arg1, int arg2) {
    }

    @Override
    public void onRoomPhoneServiceStatus(boolean arg0) {
    }

    /**
     * Only turns sensor updates off; the sensor listener turns them back on.
     */
    public void setIsSennor() {
        isSennor = false;
    }

    public void setIsLandscape(boolean bool) {
        isLandscape = bool;
    }

    public void setButtonFullScreenClicked() {
        isClickFullScreenButton = true;
    }

    /**
     * Switches the screen to full-screen landscape: covers follow audio-only mode, icons swap
     * through 112, the title layout hides, and the video area takes the display height. The
     * overlay margins use scales computed once.
     */
    private void toLanscape() {
        if (!cbMusic.isChecked()) {
            ivCoverBg.setVisibility(View.GONE);
        } else {
            ivCover.setVisibility(View.VISIBLE);
            ivCoverBg.setVisibility(View.VISIBLE);
            ivCover.setBackgroundResource(R.drawable.lang_landspace);
        }
        // Left alone only below API 23 with state 4, where the receiver and overlay set it before
        // joining.
        if (getAndroidOSVersion() >= 23 || bean.getRealState() != 4) {
            isSlideLanscape = true;
        }
        isProtait = false;
        myHandler.sendEmptyMessage(112);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setAttributes(params);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

        layout.setVisibility(View.GONE);
        // The button forces plain landscape; the sensor angle picks landscape (46 to 135) or
        // reverse landscape (226 to 315).
        if (isClickFullScreenButton) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            if (angle > 45 && angle <= 135) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else if (angle > 225 && angle <= 315) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
            }
        }
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) layoutView.getLayoutParams();
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        // The default display's height as read now becomes the landscape video height.
        int width = wm.getDefaultDisplay().getHeight();
        Rect frame = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        heighthorizontal = width;
        linearParams.height = heighthorizontal;
        layoutView.setLayoutParams(linearParams);
        newLY = layoutView.getHeight();
        newLW = layoutView.getWidth();
        // Computed once with float division: a 1080 px new height over a 600 px baseline gives 1.8
        // + 0.35 = 2.15. getHeight returns the size from the last layout pass, since
        // setLayoutParams only requests a new one.
        if (!haveLandScale) {
            scaleLY = (float) newLY / oldPY + 0.35F;
            scaleLW = (float) newLW / oldPW;
            haveLandScale = true;
        }
        mPlay_bg_animal.setMargain(heighthorizontal, scaleLY, scaleLW);

        if (suspended_rl != null && suspended_rl.getVisibility() != View.INVISIBLE) {
            suspended_rl.setVisibility(View.INVISIBLE);
        }

        // A notification shown in portrait moves to its landscape view.
        if (handsUpNotificationView_protait.getVisibility() == View.VISIBLE) {
            showNotification();
        }

    }

    /**
     * Returns to portrait: covers follow audio-only mode, icons swap through 112, the title and
     * back layouts show, the window leaves full screen, and the video area height goes back to
     * screenWidth.
     */
    private void toProtait() {
        if (!cbMusic.isChecked()) {
            ivCoverBg.setVisibility(View.GONE);
        } else {
            ivCover.setVisibility(View.VISIBLE);
            ivCoverBg.setVisibility(View.VISIBLE);
            ivCover.setBackgroundResource(R.drawable.lang_protait);
        }
        if (getAndroidOSVersion() >= 23 || bean.getRealState() != 4) {
            isSlideLanscape = false;
        }
        isProtait = true;
        myHandler.sendEmptyMessage(112);
        layout.setVisibility(View.VISIBLE);
        leftLy.setVisibility(View.VISIBLE);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setAttributes(params);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) layoutView.getLayoutParams();
        linearParams.height = Constants.screenWidth;
        layoutView.setLayoutParams(linearParams);

        int newY = layoutView.getHeight();
        int newW = layoutView.getWidth();

        // Computed once after a landscape scale exists; scalePY ends up as the inverse of scaleLY,
        // so 2.15 gives about 0.465.
        if (!haveProScale && haveLandScale) {
            scalePY = (float) newY / newLY;
            scalePY = 1.0f / scaleLY;
            scalePW = (float) newW / newLW;
            haveProScale = true;
        }
        // Portrait margins use screenWidth with unit scales.
        mPlay_bg_animal.setMargain(Constants.screenWidth, 1.0f, 1.0f);

        if (suspended_rl != null && suspended_rl.getVisibility() != View.VISIBLE) {
            suspended_rl.setVisibility(View.VISIBLE);
        }
        if (handsUpNotificationView_landscape.getVisibility() == View.VISIBLE) {
            showNotification();
        }

    }

    @Override
    public void onClickClose() {
        dimissOtherFragment();
    }

    /**
     * Slides the panel named by currentFragmentId down by its height plus the status bar in 200
     * ms. The two chat-layout panels also remove the dimming view and restart the button timer
     * through showButton.
     */
    private void dimissOtherFragment() {
        int heightStatus = ScreenUtils.getStatusHeight(THIS);
        if (currentFragmentId == R.id.jiyao_ib) {
            ObjectAnimator objectanimator = ObjectAnimator.ofFloat(fragment_container, "translationY", 0, fragment_container.getHeight() + heightStatus);
            objectanimator.setDuration(200);
            objectanimator.start();
        } else if (currentFragmentId == R.id.ppt_ib) {
            ObjectAnimator objectanimator = ObjectAnimator.ofFloat(fragment_container1, "translationY", 0, fragment_container1.getHeight() + heightStatus);
            objectanimator.setDuration(200);
            objectanimator.start();
        } else if (currentFragmentId == R.id.pinglun_ib) {
            ObjectAnimator objectanimator = ObjectAnimator.ofFloat(fragment_container2, "translationY", 0, fragment_container2.getHeight() + heightStatus);
            objectanimator.setDuration(200);
            objectanimator.start();
        } else if (currentFragmentId == R.id.ppt_replaychat) {
            ObjectAnimator objectanimator = ObjectAnimator.ofFloat(fragment_container1, "translationY", 0, fragment_container1.getHeight() + heightStatus);
            objectanimator.setDuration(200);
            objectanimator.start();
            mIv_chattransparent.setVisibility(View.GONE);
            myHandler.removeMessages(12);
            showButton();
        } else if (currentFragmentId == R.id.comment_replaychat) {
            ObjectAnimator objectanimator = ObjectAnimator.ofFloat(mFragment_container4, "translationY", 0, mFragment_container4.getHeight() + heightStatus);
            objectanimator.setDuration(200);
            objectanimator.start();
            mIv_chattransparent.setVisibility(View.GONE);
            myHandler.removeMessages(12);
            showButton();
        }

    }

    /**
     * Share sheet in a MyAlertDialog. Each channel logs click_share_but with its channel name and
     * dismisses the sheet; the summary HTML is converted to plain text first.
     */
    private void showPopWindow() {
        View vPopWindow = getLayoutInflater().inflate(R.layout.dialog_share, null);
        LinearLayout layout = (LinearLayout) vPopWindow.findViewById(R.id.layout);
        mDialog = new MyAlertDialog(this, vPopWindow, true);
        layout.startAnimation(AnimationUtils.loadAnimation(this, R.anim.share_pop_trans_in));
        mDialog.show();

        final HashMap<String, String> map = new HashMap<>();
        LinearLayout parent = (LinearLayout) vPopWindow.findViewById(R.id.parent);
        parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialog.dismiss();
            }
        });

        LinearLayout layoutFriend = (LinearLayout) vPopWindow.findViewById(R.id.layoutFriend);
        layoutFriend.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                map.put("channel", "Other");
                MobclickAgent.onEvent(THIS, "click_share_but", map);
                sendMessageToContacts(bean.getTitle() + ":" + Html.fromHtml(bean.getSummary()).toString());
                mDialog.dismiss();
            }
        });
        LinearLayout layoutMsg = (LinearLayout) vPopWindow.findViewById(R.id.layoutMsg);

        layoutMsg.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                map.put("channel", "Other");
                MobclickAgent.onEvent(THIS, "click_share_but", map);
                String smsBody = getResources().getString(R.string.msshare_addmeeting1) + bean.getTitle() + getResources().getString(R.string.msshare_addmeeting2);
                sendSMS(smsBody);
                mDialog.dismiss();
            }
        });
        LinearLayout layoutPYQ = (LinearLayout) vPopWindow.findViewById(R.id.layoutPYQ);

        layoutPYQ.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                map.put("channel", "TimeLine");
                MobclickAgent.onEvent(THIS, "click_share_but", map);
                wxShareMeeting("http://www.meeting-share.example/app/Waiting/" + bean.getSurveyID() + "/2", bean.getTitle(),
                        Html.fromHtml(bean.getSummary()).toString(), 1);
                mDialog.dismiss();
            }
        });
        LinearLayout layoutWeiXin = (LinearLayout) vPopWindow.findViewById(R.id.layoutWeiXin);
        layoutWeiXin.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                map.put("channel", "WeChat");
                MobclickAgent.onEvent(THIS, "click_share_but", map);
                wxShareMeeting("http://www.meeting-share.example/app/Waiting/" + bean.getSurveyID() + "/2", bean.getTitle(),
                        Html.fromHtml(bean.getSummary()).toString(), 0);
                mDialog.dismiss();
            }
        });
        TextView tvCancl = (TextView) vPopWindow.findViewById(R.id.tvCancl);
        tvCancl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
    }

    /**
     * Public teardown: unregisters both receivers, leaves the room, releases the player, and sets
     * isGoToNews so onPause and onResume later rebuild playback.
     */
    public void releseAll() {
        if (mNetWorkStateReceiver != null) {
            try {
                unregisterReceiver(mNetWorkStateReceiver);
                unregisterReceiver(mReceiver);
            } catch (Exception e) {
            }
            mNetWorkStateReceiver = null;
        }

        leaveCast();
        if (mGSOLPlayer1 != null) {
            mGSOLPlayer1.pause();
            mGSOLPlayer1.release();
            mGSOLPlayer1 = null;
        }
        isGoToNews = true;
    }


    /**
     * Repeats the private message codes and also names 12, the delayed chat-button hide used by
     * myHandler.
     */
    interface MSG {
        int MSG_ON_INIT = 1;
        int MSG_ON_STOP = 2;
        int MSG_ON_POSITION = 3;
        int MSG_ON_VIDEOSIZE = 4;
        int MSG_ON_PAGE = 5;
        int MSG_ON_SEEK = 6;
        int MSG_ON_AUDIOLEVEL = 7;
        int MSG_ON_ERROR = 8;
        int MSG_ON_PAUSE = 9;
        int MSG_ON_RESUME = 10;
        int MSG_ON_VIDEO_START = 11;
        int MSG_ON_chat_START = 12;
        int MSG_ON_HIDE_NOTIFICATION = 13;
        int MSG_ON_CONNECTING = 14;
        int MSG_ON_SHOW_INIT = 15;
    }
}
