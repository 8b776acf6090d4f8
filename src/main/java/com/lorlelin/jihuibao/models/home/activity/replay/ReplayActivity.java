/*
 * Plays a road-show recording, or, when the bean's real state is 4, joins the live room, and runs
 * the video, document, chat and hands-up UI around it. Recorded playback goes palyVideo →
 * VodSite.getVodObject → onVodObject → initPlayer, and the VODPlayer listener posts MSG codes to
 * myHandler, which updates the seek bar, icons and state. The live path goes startShow → RtComp →
 * onInited → RtSdk.initWithParam → onInit → join, and the many RtSdk callbacks reach views through
 * runOnUiThread or myHandler. userMap, guarded by synchronized blocks, lists the members whose
 * audio or video is on and decides which stream feeds which video view. Rotation follows the
 * accelerometer through message 888 unless a full-screen tap pauses it, and network broadcasts
 * pause, leave or restart playback.
 */
package com.lorlelin.jihuibao.models.home.activity.replay;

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
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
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
import com.lorlelin.jihuibao.models.baseSurface.bean.RoadShowModelBean;
import com.lorlelin.jihuibao.models.common.BaseRequestBean;
import com.lorlelin.jihuibao.models.common.CommentRelateType;
import com.lorlelin.jihuibao.models.common.Constants;
import com.lorlelin.jihuibao.models.common.MethodName;
import com.lorlelin.jihuibao.models.common.TempDates;
import com.lorlelin.jihuibao.models.dialog.ConfirmDialogFragment;
import com.lorlelin.jihuibao.models.home.activity.NetWorkStateReceiver;
import com.lorlelin.jihuibao.models.home.activity.replay.fragment.ChatFragment;
import com.lorlelin.jihuibao.models.home.activity.replay.fragment.ContentFragment;
import com.lorlelin.jihuibao.models.home.activity.replay.fragment.IntroduceFrament;
import com.lorlelin.jihuibao.models.home.activity.replay.fragment.QuestionFragmen;
import com.lorlelin.jihuibao.models.home.activity.replay.fragment.TabConversationFragment;
import com.lorlelin.jihuibao.models.home.bean.EssencesBean;
import com.lorlelin.jihuibao.models.minterface.OnClickCloseListener;
import com.lorlelin.jihuibao.models.minterface.OnFromPlay2ComListener;
import com.lorlelin.jihuibao.models.minterface.OnFromPlay2PlayListener;
import com.lorlelin.jihuibao.models.minterface.OnScrollListener;
import com.lorlelin.jihuibao.models.minterface.OnVideoChangeListener;
import com.lorlelin.jihuibao.utils.DateUtil;
import com.lorlelin.jihuibao.utils.NavigationbarUtil;
import com.lorlelin.jihuibao.utils.PermissionUtils;
import com.lorlelin.jihuibao.utils.ScreenUtils;
import com.lorlelin.jihuibao.utils.SharedPreferenceUtils;
import com.lorlelin.jihuibao.utils.ShareprefessUtill;
import com.lorlelin.jihuibao.widget.HandsUpNotificationView;
import com.lorlelin.jihuibao.widget.MyAlertDialog;
import com.lorlelin.jihuibao.widget.MyToast;
import com.lorlelin.jihuibao.widget.PingLunView;
import com.lorlelin.jihuibao.widget.PlayBgAnimalView;
import com.lorlelin.jihuibao.widget.ProgressWheel;
import com.lorlelin.jihuibao.widget.SwitchEssenceView;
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
 * 路演回放Activity
 */
public class ReplayActivity extends BaseSupportEssenceReplayActivity implements
        View.OnClickListener, RtComp.Callback, IRoomCallBack, IAudioCallBack,
        IChatCallBack, IAsCallBack, IVideoCallBack, ILodCallBack,
        IQACallback, VodSite.OnVodListener, IDocCallBack ,OnClickCloseListener,
        OnScrollListener,PingLunView.OnPinglunClickListener{
    /**
     * RtComp handle for the live path; startShow detaches the callback of any earlier instance
     * before building a new one, so only the newest init reports back to this screen.
     */
    RtComp action;
    private CheckBox cbMusic;
    /**
     * Id of the button that last opened a slide-up panel; dimissOtherFragment reads it to decide
     * which container to slide away and whether the chat buttons must come back.
     */
    private int currentFragmentId;
    private long currentId;
    private ImageView endliving;
    private FragmentManager fragmentManager;
    private FrameLayout fragment_container;
    private FrameLayout fragment_container1;
    private FrameLayout fragment_container2;
    private int heighthorizontal;
    private IntroduceFrament homeFragemnt1;
    private QuestionFragmen homeFragemnt2;
    private TabConversationFragment homeFragemnt3;
    private ContentFragment homeFragemnt6;
    protected QuestionFragmen homeFragemntchat;
    TabPageIndicator indicator;
    private Intent intent;
    private FrameLayout introduce_fragment_container;
    private ImageView ivCamera;
    private ImageView ivCover;
    private ImageView ivCoverBg;
    private ImageView ivCoverCast2Bg;
    private ImageView ivCoverCast3Bg;
    private ImageView ivCoverTransparent;
    private ImageView ivEnd;
    private ImageView ivFullScreen;
    private ImageView ivHandsUp;
    private ImageView ivLocalViewCover;
    private ImageView ivLocalViewCover1;
    private ImageView ivMic;
    private ImageView ivPlay;
    private ImageView ivRePlay;
    private LinearLayout layoutCamera;
    private RelativeLayout layoutChat;
    private LinearLayout layoutLive;
    private LinearLayout layoutMic;
    private RelativeLayout layoutView;
    private LinearLayout layout_notification;
    private LinearLayout leftLy;
    private LocalVideoView locVideo;
    private boolean mIsCanBacgroundPlay;
    private ImageView mIvCarChange;
    private LinearLayout mLayoutCarChange;
    /**
     * Seek position saved in onResume just before a replay is rebuilt after the news page;
     * onPlayResume seeks back to it while isGoToNews is still set.
     */
    private int mProgress;
    private SeekBar mSeekBarPlayViedo;
    private TextView mTvCarChange;
    protected TextView mTv_chat;
    private VodDownLoader mVodDownLoader;
    int newLW;
    int newLY;
    SwitchViewpager pager;
    private RelativeLayout paly_view_top_layout;
    private String path;
    private RelativeLayout play_view_bottom_layout;
    private int position;
    private int realState;
    /**
     * Live-room SDK instance made in onCreate; pausePlay, resumePlay and onRoomPublish also use it
     * to close or open the mic, speaker and camera.
     */
    private RtSdk rtSdk;
    private long speakId;
    private TextView tvCamera;
    private TextView tvHandsUp;
    private TextView tvMic;
    private TextView tvTime;
    private GSVideoView videoViewCast2;
    private GSVideoView videoViewCast3;
    private LocalVideoViewEx videoViewCast4;
    private boolean frist = true;
    /**
     * Document fragment whose GSDocViewGx is given both to the live room in onInit and to the
     * replay player in initPlayer, and whose flag messages 110 and 111 switch.
     */
    private ChatFragment pptFragment = new ChatFragment();
    /**
     * True while the user drags the seek bar. MSG_ON_POSITION then skips moving the thumb so it
     * does not jump under the finger, onStopTrackingTouch seeks the player to where it was let go,
     * and MSG_ON_SEEK clears the flag again.
     */
    private boolean isTouch = false;
    private int loopIndex = 0;
    private long HostId;
    private static final String DURATION = "DURATION";
    private LinearLayout ll_replaychaBot;
    protected PlayBgAnimalView mPlay_bg_animal;
    private long tempId;
    /**
     * Room members whose audio or video is on, shared by SDK callbacks and click handlers under
     * synchronized(userMap). Audio-only members are put at the front and video members at the
     * back; the last entry feeds the main view, and entry 0 feeds the small view once there are
     * two or more entries.
     */
    private List<UserInfo> userMap = new ArrayList<UserInfo>();
    /**
     * Play button state: 1 means paused or not started (play icon), 2 means playing (pause icon).
     * The ivPlay click toggles between them, and message 112 redraws the icon in the size for the
     * current orientation.
     */
    private int state = 1;
    private HandsUpNotificationView handsUpNotificationView_protait;
    private HandsUpNotificationView handsUpNotificationView_landscape;
    private boolean isCameraOpen = false;
    private boolean isMicOpen = true;
    private boolean isAudioOpen = false;
    private AudioManager audioManager;
    private boolean tag = false;
    private Boolean isBack = false;
    private SensorManager mManager = null;
    private Sensor mSensor = null;
    private SensorEventListener mListener = null;
    /**
     * With isClickFullScreenButton and isSennor this lets a full-screen tap override the
     * accelerometer: isSennor false stops message 888, and isLandscape keeps the orientation the
     * device had before the tap, so the sensor listener hands control back once a reading matches
     * the orientation the tap forced.
     */
    private boolean isLandscape = false;
    private boolean isClickFullScreenButton = false;
    private boolean isSennor = true;
    /**
     * Last orientation in degrees, 0 to 359, taken from message 888; toLanscape uses it to choose
     * normal or reverse landscape when no button tap is involved.
     */
    private int angle = 0;
    protected NetWorkStateReceiver mNetWorkStateReceiver;
    /**
     * Mirrors the system auto-rotate setting; the sensor listener is registered only while it is
     * true, and onWindowFocusChanged re-reads it when the screen gets focus back.
     */
    protected boolean mAutoRotateOn;
    protected boolean mIsreplay = false;
    private boolean isShowOrHide = false;
    /**
     * Handles the custom GETWIFI, 4G and NONET broadcasts registered in onCreate and onResume.
     * GETWIFI restarts what the overlay had stopped: the live room for real state 4, otherwise a
     * pending essence switch, a resume when the seek bar has progress, or a fresh start. 4G and
     * NONET pause the replay, leave any live session and show the matching overlay.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(android.content.Context context, Intent intent) {
            if (intent.getAction().equals("GETWIFI")) {
                if (bean.getRealState()==4) {
                    // Below API 23 the live path sets isSlideLanscape and a black window
                    // background before the room is joined again.
                    if (BaseSlideFinishActivity.getAndroidOSVersion()<23) {
                        isSlideLanscape = true;
                        getWindow().setBackgroundDrawable(new ColorDrawable(
                                Color.BLACK));
                    }
                    // A session that is still running with the overlay hidden is left first, so
                    // startShow does not join on top of it; otherwise startShow alone restarts the
                    // room.
                    if (isHavePlaying && mPlay_bg_animal.getVisibility() != View.VISIBLE) {
                        mPlay_bg_animal.setPlayVisibility(View.VISIBLE,
                                PlayBgAnimalView.SHOW_LOADING);
                        leaveCast();
                        startShow();
                    } else {
                        mPlay_bg_animal.setPlayVisibility(View.VISIBLE,PlayBgAnimalView.SHOW_LOADING);
                        startShow();
                    }
                    // Unchecking the audio-only box, if it was checked, fires its listener, which
                    // shows the members' video again.
                    cbMusic.setChecked(false);
                } else {
                    // 换视频播放
                    if (isHaveChangeVedio) {
                        // A switch picked while the overlay was up was only recorded by
                        // switchVideo; it is carried out here now that the network is back.
                        isChangeVideo = false;
                        isHaveChangeVedio = false;
                        mPlay_bg_animal.setPlayVisibility(View.GONE,
                                PlayBgAnimalView.SHOW_LOADING);
                        switchPlayVedio();
                    } else {
                        // Progress above zero means a replay was already loaded, so it is resumed
                        // in place unless a return from the news page will rebuild it; at zero
                        // nothing was loaded yet and palyVideo starts from scratch.
                        if (mSeekBarPlayViedo.getProgress() > 0) {
                            if (!isGoToNews) {
                                mPlay_bg_animal.setPlayVisibility(View.GONE,
                                        PlayBgAnimalView.SHOW_LOADING);
                                resumePlay();
                            }
                        } else {
                            mPlay_bg_animal.setPlayVisibility(View.VISIBLE,
                                    PlayBgAnimalView.SHOW_LOADING);
                            palyVideo();
                        }
                    }
                }
            }
            // On mobile data the replay is paused, the live session left, and the overlay shows
            // its switch-network view so playback waits for the user.
            if (intent.getAction().equals("4G")) {
                if (mSeekBarPlayViedo.getProgress() > 0) {
                    pausePlay();
                }
                if (isHavePlaying) { // 退出课堂
                    leaveCast();
                }
                mPlay_bg_animal.setPlayVisibility(View.VISIBLE,
                        PlayBgAnimalView.SHOW_SWITCH_NET);
            }
            // With no network the same teardown runs, but the overlay shows the failure view
            // instead.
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
    /**
     * Set to 1 by MSG_ON_PAUSE and back to 0 by MSG_ON_RESUME, following the player's own pause
     * callbacks.
     */
    private int VIEDOPAUSEPALY = 0;
    private RoadShowModelBean bean = new RoadShowModelBean();
    private BaseRequestBean requestBean = new BaseRequestBean();
    private String LiveID = "";
    private String AdminKey = "";
    private String GuestKey = "";
    private boolean isHandup = false;
    private int pptNum = 0;
    /**
     * The audio-only listener sets it false when audio-only turns on; message 112 uses it to put
     * the checkbox back after each orientation change.
     */
    private boolean viewTag = true;//记录两个画面是否互换
    // 获取当前屏幕的方向
    private boolean isProtait = true;
    private boolean myTag = false;
    private Boolean isFirst = true;
    private Boolean carmeraFront = true;
    private Boolean hasstarted = false;
    /**
     * hideCode and changeCode track the chat-mode button bar: hideCode 1 means it was hidden and
     * showButton must fade it in, 2 means shown; changeCode is 1 after hideButton and 2 after
     * showButton, and a tap on the local video reads it to toggle.
     */
    private int hideCode = 0;
    private Integer RoadShowID;
    private long activeId = 0;
    private boolean isOnlyMicOpen = false;
    /**
     * Lets the very first onRoomUserUpdate pass the isReturn gate even when that member has
     * neither audio nor video.
     */
    private boolean isFRIST = true;
    /**
     * 1 after a successful camera close from the layoutCamera button, 0 after a successful open.
     */
    private int cameraClosedFlag = 0;
    /**
     * False until the chat layout is first built; on each later entry message 104 switches the
     * local camera twice.
     */
    private boolean isgotwo = false;
    /**
     * Main-thread message hub, built during activity construction. Player callbacks post MSG
     * codes; room callbacks and clicks post raw codes 100 to 123, 888 carries sensor angles and
     * 1003 and 1004 are delayed window and overlay changes.
     */
    protected Handler myHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
        switch (msg.what) {
            // The player is ready: the seek bar's maximum becomes the total time the player
            // reports, so later positions and seeks are in the same unit, and the controls are
            // enabled.
            case MSG.MSG_ON_INIT:
                isChangeVideo = false;
                layoutReplay.setVisibility(View.VISIBLE);
                ivPlay.setClickable(true);
                int max = msg.getData().getInt(DURATION);
                mSeekBarPlayViedo.setMax(max);
                mSeekBarPlayViedo.setProgress(0);
                tvTime.setText(DateUtil.convertToTime(max));

                homeFragemnt1.setFirstTitleTime(max);

                List<DocInfo> infs = null;
                if (msg.obj != null) {
                    infs = (List<DocInfo>) msg.obj;
                }
                ivCoverTransparent.setVisibility(View.VISIBLE);
                ivCoverBg.setVisibility(View.VISIBLE);
                endliving.setVisibility(View.INVISIBLE);
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                        WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                // The player resumes right away so playback starts without a tap; state becomes 2
                // and message 11 fades the bottom bar out 5 s later.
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
                ivRePlay.setClickable(true);
                ivPlay.setClickable(true);
                state = 2;

                hasstarted = true;
                Message msg0 = Message.obtain();
                msg0.what = 11;
                myHandler.sendMessageDelayed(msg0, 5000);
                break;
            // Positions count 0 for the main recording and 1 to size for the related essences.
            // With 3 essences and currentPostion 1 playback moves to 2; once currentPostion
            // reaches 3 the end image shows and sensor rotation stops.
            case MSG.MSG_ON_STOP:
                // 播放结束后自动切换到下一个精华视频
                int size = bean.getRelateEssences().size();
                // No related essences means the replay simply ends: the sensor listener is dropped
                // and the end image shown.
                if (size == 0) {
                    mManager.unregisterListener(mListener);
                    endliving.setVisibility(View.VISIBLE);
                    break;
                }
                if (currentPostion < size) {
                    isHaveChangeVedio = true;
                    ChangeVedioPosition = currentPostion + 1;
                    ChangeVedioView = null;
                    switchVideo(null, currentPostion + 1);
                    break;
                }
                if (currentPostion == size) {
                    mManager.unregisterListener(mListener);
                    endliving.setVisibility(View.VISIBLE);
                }
                break;
            // Position updates set the time label, remove the black cover once the position passes
            // 50, and show the bottom bar while the overlay is still up.
            case MSG.MSG_ON_POSITION:
                int position = (Integer) msg.obj;
                tvCurrentTime.setText(DateUtil.convertToTime(position) + " / ");

                if (position > 50
                        && black_view.getVisibility() == View.VISIBLE) {
                    black_view.setVisibility(View.INVISIBLE);
                }

                if (position > 0
                        && mPlay_bg_animal.getVisibility() == View.VISIBLE) {
                    play_view_bottom_layout.setVisibility(View.VISIBLE);
                }
                // 拖动进度条时不更新进度
                if (isTouch) {
                    return;
                }
                isTouch = false;
                mSeekBarPlayViedo.setProgress(position);
                int i = (int) (position / 1000);
                break;
            // seek
            case MSG.MSG_ON_SEEK:
                isTouch = false;
                mSeekBarPlayViedo.setProgress((Integer) msg.obj);
                break;
            // Only error code 3 is handled: the player is dropped and, after a 2 s sleep on a
            // worker thread, palyVideo runs back on the main thread to fetch and play the
            // recording again.
            case MSG.MSG_ON_ERROR:
                isChangeVideo = false;
                int errCode = (Integer) msg.obj;
                switch (errCode) {
                    case 3:
                        if (mGSOLPlayer1 != null) {
                            mGSOLPlayer1.pause();
                            mGSOLPlayer1.release();
                            mGSOLPlayer1 = null;
                        }
                        new Thread() {
                            @Override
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
            case MSG.MSG_ON_PAUSE:
                VIEDOPAUSEPALY = 1;

                break;
            case MSG.MSG_ON_RESUME:
                VIEDOPAUSEPALY = 0;
                break;
            // Code 11 doubles as the auto-hide timer: every delayed message with what 11 ends here
            // and fades the bottom bar out.
            case MSG.MSG_ON_VIDEO_START:
                dealWithPlayLayout(true);
                break;
            // Code 12 fades the chat-mode button bar out; showButton posts it 5 s ahead and
            // removes pending ones when the bar is shown again.
            case MSG.MSG_ON_chat_START:
                hideCode = 1;
                hideButton();
                break;
            case MSG.MSG_ON_HIDE_NOTIFICATION:
                hideNotification();
                break;
            // Hands-up connecting: only the notice for the current orientation shows the
            // connecting state; the other is reset to waiting.
            case MSG.MSG_ON_CONNECTING:
                if (isProtait) {
                    handsUpNotificationView_protait.setConnectionState();
                    handsUpNotificationView_landscape.setWaitingState();
                } else {
                    handsUpNotificationView_landscape.setConnectionState();
                    handsUpNotificationView_protait.setWaitingState();
                }
                break;
            case MSG.MSG_ON_SHOW_INIT:
                black_view.setVisibility(View.INVISIBLE);
                break;
            // 100 is the hand-down state: the idle hand icon for the current orientation comes
            // back and the speaker is reopened. It follows a room join, onRoomHanddown for the
            // user, and the handdown tasks.
            case 100:
                isHandup = false;
                if(isProtait){
                    ivHandsUp.setBackgroundResource(R.drawable.handsup);
                }else{
                    ivHandsUp.setBackgroundResource(R.drawable.handsupbig);
                }
                rtSdk.audioOpenSpeaker(new OnTaskRet() {

                    @Override
                    public void onTaskRet(boolean arg0, int arg1, String arg2) {

                    }
                });
                break;
            // 101 is the raised-hand wait state, sent after roomHandup and from onRoomHandup for
            // the user.
            case 101:
                isHandup = true;
                if (isProtait) {
                    ivHandsUp.setBackgroundResource(R.drawable.handsupwait);
                } else {
                    ivHandsUp.setBackgroundResource(R.drawable.handsupwaitbig);
                }
                break;
            case 102:
                // 102 and 103 show and hide the small video view that entry 0 of userMap feeds.
                videoViewCast2.setVisibility(View.VISIBLE);
                break;

            case 103:
                videoViewCast2.setVisibility(View.GONE);
                break;
            // 104 builds the chat layout once the user's mic or camera has joined. The small view
            // and its cover must be gone first: 103 is queued ahead, and while either is still
            // visible 104 re-posts itself, so the handler's queue order runs 103 before the retry.
            case 104:
                if(!isProtait){
                    setButtonFullScreenClicked();
                    setIsSennor();
                    toProtait();
                    setIsLandscape(true);
                }
                myHandler.sendEmptyMessage(103);
                ivCoverCast2Bg.setVisibility(View.GONE);
                if(videoViewCast2.getVisibility()!=View.VISIBLE && ivCoverCast2Bg.getVisibility()!=View.VISIBLE){
                    isProtait = true;
                    myHandler.sendEmptyMessage(112);
                    layout.setVisibility(View.VISIBLE);
                    leftLy.setVisibility(View.VISIBLE);
                    // Leaves full screen and forces portrait, with the video area height set to
                    // the screen width as toProtait does.
                    WindowManager.LayoutParams params = getWindow()
                            .getAttributes();
                    params.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    getWindow().setAttributes(params);
                    getWindow().clearFlags(
                            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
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
                    mTv_chat.setVisibility(View.GONE);
                    ivCamera.setImageResource(R.drawable.video_open);
                    tvCamera.setTextColor(ContextCompat.getColor(ReplayActivity.this, R.color.white));
                    videoViewCast4.setVisibility(View.VISIBLE);
                    mIvCarChange.setVisibility(View.VISIBLE);
                    // On the second and later entries the local camera is switched twice, ending
                    // on the side it started from.
                    if(isgotwo){
                        videoViewCast4.doCameraSwitch();
                        videoViewCast4.doCameraSwitch();
                    }
                    isgotwo = true;
                    videoViewCast3.setVisibility(View.VISIBLE);
                    ivLocalViewCover1.setVisibility(View.VISIBLE);
                    // When the user joined with audio only, 108 shows the closed-camera cover;
                    // message 12 then fades the chat buttons 5 s later.
                    if (!isCameraOpen) {
                        myHandler.sendEmptyMessage(108);
                    }
                    Message message = new Message();
                    message.what = 12;
                    myHandler.sendMessageDelayed(message, 5000);
                }else{
                    myHandler.sendEmptyMessage(104);
                }
                break;
            //改变本地视频为结束状态
            case 105:
                layoutChat.setVisibility(View.GONE);
                videoViewCast4.setVisibility(View.GONE);
                mIvCarChange.setVisibility(View.GONE);
                videoViewCast3.setVisibility(View.GONE);
                // The host's video and cover are hidden 200 ms later through 123 rather than at
                // once.
                myHandler.sendEmptyMessageDelayed(123,200);
                ivCamera.setImageResource(R.drawable.video_open);
                tvCamera.setTextColor(ContextCompat.getColor(ReplayActivity.this, R.color.white));
                ivLocalViewCover.setVisibility(View.GONE);
                mTv_chat.setVisibility(View.GONE);
                // Session flags are reset so the next hands-up starts fresh, the raised-hand icon
                // is dropped and audio goes back to the speaker before the end-of-chat toast.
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
            case 106:// 关闭语音
                ivMic.setBackgroundResource(R.drawable.audio_close);
                tvMic.setTextColor(ContextCompat.getColor(ReplayActivity.this, R.color.num_grey));
                isMicOpen = false;
                break;
            case 107:// 打开语音
                ivMic.setBackgroundResource(R.drawable.audio_open);
                tvMic.setTextColor(ContextCompat.getColor(ReplayActivity.this, R.color.white));
                isMicOpen = true;
                break;
            case 108://关闭本地视频进入结束状态
                ivLocalViewCover.setVisibility(View.VISIBLE);
                mTv_chat.setVisibility(View.VISIBLE);
                videoViewCast4.setVisibility(View.GONE);
                mIvCarChange.setVisibility(View.GONE);
                ivCamera.setImageResource(R.drawable.video_closed);
                tvCamera.setTextColor(ContextCompat.getColor(ReplayActivity.this, R.color.num_grey));
                isCameraOpen = false;
                break;
            case 109:// 打开本地视频进入聊天状态
                ivLocalViewCover.setVisibility(View.GONE);
                mTv_chat.setVisibility(View.GONE);
                videoViewCast4.setVisibility(View.VISIBLE);
                mIvCarChange.setVisibility(View.VISIBLE);
                ivCamera.setImageResource(R.drawable.video_open);
                tvCamera.setTextColor(ContextCompat.getColor(ReplayActivity.this, R.color.white));
                isCameraOpen = true;
                break;
            // 110 and 111 switch the document flag in pptFragment; onDocOpened and onDocClosed
            // send them from the pptNum count.
            case 110:
                pptFragment.set(true);
                break;
            case 111:
                pptFragment.set(false);
                break;
            // 112 redraws every control that has portrait and landscape images (hand, play or
            // pause from state, full screen, audio-only box) after an orientation change, then
            // puts the audio-only box back from viewTag.
            case 112:
                if(isProtait){
                    if(isHandup){
                        ivHandsUp.setBackgroundResource(R.drawable.handsupwait);
                    }else{
                        ivHandsUp.setBackgroundResource(R.drawable.handsup);
                    }

                    if (state == 2) {
                        ivPlay.setImageResource(R.drawable.pause_small);
                    } else if (state == 1) {
                        ivPlay.setImageResource(R.drawable.play_samll);
                    }

                    ivFullScreen.setBackgroundResource(R.drawable.fullscream);
                    cbMusic.setBackgroundDrawable(getResources().getDrawable(R.drawable.cb_video_bg));

                }else{
                    if(isHandup){
                        ivHandsUp.setBackgroundResource(R.drawable.handsupwaitbig);
                    }else{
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
                if(viewTag){
                    cbMusic.setChecked(false);
                }else{
                    cbMusic.setChecked(true);
                }
                break;
            // 114 drops the transparent cover and, unless audio-only is on, the grey filter;
            // clicks that restart playback send it.
            case 114:
                ivCoverTransparent.setVisibility(View.GONE);
                if (!cbMusic.isChecked()) {
                    ivCoverBg.setVisibility(View.GONE);
                }
                break;
            case 120:// 小摄像头显示
                videoViewCast4.setVisibility(View.VISIBLE);
                mIvCarChange.setVisibility(View.VISIBLE);
                break;
            case 121:// 显示主讲人背景
                ivCoverCast3Bg.setVisibility(View.VISIBLE);
                videoViewCast3.setVisibility(View.GONE);
                break;
            case 122:// 显示主讲人视频
                ivCoverCast3Bg.setVisibility(View.GONE);
                videoViewCast3.setVisibility(View.VISIBLE);
                break;
            // 123 hides both the host's video and its background cover.
            case 123:
                ivCoverCast3Bg.setVisibility(View.GONE);
                videoViewCast3.setVisibility(View.GONE);

                break;
            // 888 carries a sensor angle: 46 to 135 and 226 to 315 give landscape, anything else
            // portrait, including the 0 left when the device lies flat. For example 90 goes to
            // toLanscape and 180 to toProtait.
            case 888:
                angle = (Integer) msg.obj;

                if ((angle > 45 && angle <= 135)
                        || (angle > 225 && angle <= 315)) {
                    toLanscape();// 横屏
                } else {
                    toProtait();// 竖屏
                }
                break;
            // 1003 replaces the black window background that hideNotification set on API 23 and
            // later with a transparent one.
            case 1003:
                getWindow().setBackgroundDrawableResource(R.color.transparent);
                break;
            // 1004 hides the loading overlay; it is sent 500 ms after the audio join confirmation
            // and when the replay resumes under the overlay.
            case 1004:
                mPlay_bg_animal.setPlayVisibility(View.GONE,PlayBgAnimalView.SHOW_LOADING);
                break;
            default:
                break;
            }
            super.handleMessage(msg);
        }
    };
    private TextView tvCurrentTime;
    private View black_view;
    private RelativeLayout rl_all_btn;
    private LinearLayout layoutReplay;//观看回放时显示的view
    private ImageView livingPause;
    private GSVideoView videoViewCast;
    private boolean hasppt = false;
    private PingLunView pinglun_ib;
    private ImageButton ppt_ib;
    private ImageButton jiyao_ib;
    private ImageButton share_ib;
    private RelativeLayout suspended_rl;//底部按钮
    protected ImageButton mComment_replaychat;
    protected ImageButton mPpt_replaychat;
    protected ImageView mIv_chattransparent;
    protected FrameLayout mFragment_container4;

    /**
     * isHaveChangeVedio, ChangeVedioPosition and ChangeVedioView hold an essence switch requested
     * while the overlay was showing, so the overlay's continue button or GETWIFI can carry it out
     * later.
     */
    private boolean isHaveChangeVedio=false;
    private int ChangeVedioPosition = 0;
    private View ChangeVedioView ;
    /**
     * Set by releseAll and when leaving for the news page; onPause then tears playback down,
     * onResume rebuilds it on Wi-Fi, and onPlayResume seeks back and clears it.
     */
    private boolean isGoToNews = false;
    private boolean isGoToCom = false;
    /**
     * Blocks a second bottom-bar fade while one is running, so quick taps on the video area are
     * dropped instead of stacking animations.
     */
    private boolean isDoingAnimator = false;
    /**
     * Set once startShow has begun a room session; the network handlers check it to leave the old
     * session before starting another.
     */
    private boolean isHavePlaying = false;
    private int changeCode = 0;
    private boolean haveLandScale = false;
    /**
     * Scale factors handed to mPlay_bg_animal in landscape, computed on the first toLanscape from
     * the video area's size against the portrait baselines oldPY and oldPW.
     */
    float scaleLY = 1.0f;
    float scaleLW = 1.0f;
    int oldPW = Constants.screenWidth;
    int oldPY = Constants.screenWidth;
    private boolean haveProScale = false;
    float scalePY = 1.0f;
    float scalePW = 1.0f;
    /**
     * Registers both receivers if none are registered yet, creates RtSdk and the accelerometer
     * handle, and reads whether background play is allowed, true by default, before initView wires
     * up the screen.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NavigationbarUtil.setBarColor(this,R.color.black);
        setContentView(R.layout.activity_replay);
        // The null check pairs the two registrations: onPause and releseAll unregister both and
        // null mNetWorkStateReceiver, so onResume can register them again without doubling.
        if (mNetWorkStateReceiver == null) {
            mNetWorkStateReceiver = new NetWorkStateReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction(android.net.ConnectivityManager.CONNECTIVITY_ACTION);
            registerReceiver(mNetWorkStateReceiver,filter);
            IntentFilter filter1 = new IntentFilter();
            filter1.addAction("NONET");
            filter1.addAction("GETWIFI");
            filter1.addAction("4G");
            registerReceiver(mReceiver,filter1);
        }
        isFirst = true;
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);// 管理声音
        fragmentManager = getSupportFragmentManager();// 创建Fragment管理者
        rtSdk = new RtSdk();
        mManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        mSensor = mManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        mIsCanBacgroundPlay = SharedPreferenceUtils.getBoolean(THIS,"IsCanBacgroundPlay",true);
        initView();
    }
    /**
     * Empties the video area before the base class finishes the slide-to-close gesture.
     */
    @Override
    public void touchFinish() {
        layoutView.removeAllViews();
        super.touchFinish();
    }

    /**
     * Copies the room and recording keys from the bean; the main recording's id is also kept as
     * firstVideoRecordId so switchVideo can return to position 0. It then installs the audio-only
     * listener.
     */
    private void getRoadShowDetatil(RoadShowModelBean bean) {
        LiveID = bean.getLiveNumber();
        RecoredId = bean.getRecordNumber();
        AdminKey = bean.getAdminKey();
        GuestKey = bean.getGuestKey();
        UserKey = bean.getUserKey();
        firstVideoTitle = bean.getTitle();
        firstVideoRecordId = RecoredId;
        // Audio-only switch: checked stops showing every member's video and rebuilds the player
        // for audio only; unchecked rebuilds it with video and restores covers from userMap, the
        // real state and the last published room state. A player is only rebuilt when one exists,
        // using the vod id saved in onVodObject.
        cbMusic.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The lock is held for the whole handler so room callbacks cannot change userMap
                // while it is walked by index.
                synchronized (userMap) {
                for (int i = 0; i < userMap.size(); i++) {
                    if (isChecked) {
                        rtSdk.unDisplayVideo(userMap.get(i).getId(), null);
                    } else {
                        rtSdk.displayVideo(userMap.get(i).getId(), null);
                    }
                }
                if(isChecked){

                    videoViewCast2.setVisibility(View.GONE);
                    ivCoverCast2Bg.setVisibility(View.GONE);
                    viewTag = false;
                    ivCover.setVisibility(View.VISIBLE);
                    ivCoverBg.setVisibility(View.VISIBLE);
                    if(getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE){
                        ivCover.setBackgroundResource(R.drawable.lang_landspace);
                    }else{
                        ivCover.setBackgroundResource(R.drawable.lang_protait);
                    }
                    myHandler.sendEmptyMessageDelayed(103, 300);


                    if (mGSOLPlayer1 != null) {
                        mGSOLPlayer1.stop();
                        mGSOLPlayer1.release();
                        mGSOLPlayer1 = null;
                        initPlayer(id, true);
                    }

                }else{

                    if (mGSOLPlayer1 != null) {
                        mGSOLPlayer1.stop();
                        mGSOLPlayer1.release();
                        mGSOLPlayer1 = null;
                        initPlayer(id, false);
                    }


                    viewTag= true;
                    // With two or more members, entry 0 drives the small view: its cover when it
                    // has audio but no video, its video when video is open.
                    if(userMap.size() > 1)
                    {
                        if(!userMap.get(0).IsVideoOpen() && userMap.get(0).IsAudioOpen()){
                            ivCoverCast2Bg.setVisibility(View.VISIBLE);

                        }else if(userMap.get(0).IsVideoOpen()){

                            videoViewCast2.setVisibility(View.VISIBLE);
                            ivCoverCast2Bg.setVisibility(View.GONE);

                        }
                    }
                    // The last member drives the main view; if its video is not active and the
                    // fixed-id stream is not alive, the main view gets a black cover.
                    if (userMap.size()!=0) {
                        if(userMap.get(userMap.size() - 1).IsVideoActived()){
                            ivCover.setVisibility(View.GONE);
                        }else if(!IsChaBoAlive){
                            ivCover.setVisibility(View.VISIBLE);

                            ivCover.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#000000")));
                        }
                    }


                    // Real states 4 and 5 and a playing replay drop the grey filter; a pause
                    // published by the room puts the pause cover back and a running state removes
                    // the filter.
                    if(bean.getRealState()==4){
                        ivCoverBg.setVisibility(View.GONE);
                    }else if(bean.getRealState()==5){
                        ivCoverBg.setVisibility(View.GONE);
                        ivCover.setVisibility(View.GONE);
                    }else if(state==2){
                        ivCoverBg.setVisibility(View.GONE);
                    }

                    if((pauseStateCode!=null) && stateCode== pauseStateCode){
                        ivCover.setVisibility(View.VISIBLE);
                        ivCover.setBackgroundResource(R.drawable.localviewcoverbig);
                        ivCoverBg.setVisibility(View.VISIBLE);
                    }


                    if((runningStateCode!=null) && stateCode == runningStateCode){
                        ivCoverBg.setVisibility(View.GONE);
                    }
                }
                }
            }
        });
    }

    /**
     * With background play on and the app not in front, playback keeps going and isFirst makes the
     * next onResume skip its automatic resume; otherwise the replay is paused unless the user is
     * going to the news page or leaving.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if(mIsCanBacgroundPlay==true&& !isForeground(this)){
            isFirst = true;
        }else if(!isGoToNews && !isBack){
            pausePlay();
        }
    }

    /**
     * Leaving unregisters the receivers. Going to the news page tears playback down so onResume
     * can rebuild it: live state 4 leaves the room, a replay releases its player and shows the
     * replay button with state 1. Going to comments only pauses.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (isBack) {
            if (mNetWorkStateReceiver != null) {
                // Unregister errors are swallowed so a receiver that is already gone does not
                // crash the pause.
                try {
                    unregisterReceiver(mNetWorkStateReceiver);
                    unregisterReceiver(mReceiver);
                } catch (Exception e) {

                }
                mNetWorkStateReceiver = null;
            }
        }else if(mIsCanBacgroundPlay==true&& !isForeground(this)){
            isFirst = true;
        }else if(isForeground(this)){
            if (isGoToNews) {
                if(bean.getRealState()==4)leaveCast();
                else{
                    if(mGSOLPlayer1 !=null){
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
            }else if(isGoToCom){
                pausePlay();
            }
        }
    }

    /**
     * Re-reads the system auto-rotate setting each time focus returns: switching it off drops the
     * sensor listener, switching it on registers it, except while the chat layout is showing.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            boolean autoRotateOn = (android.provider.Settings.System.getInt(
                    getContentResolver(),
                    Settings.System.ACCELEROMETER_ROTATION, 0) == 1);

            if (mAutoRotateOn && !autoRotateOn) {
                mManager.unregisterListener(mListener);
                mAutoRotateOn = autoRotateOn;
            }
            if (!mAutoRotateOn && autoRotateOn && layoutChat.getVisibility()!=View.VISIBLE) {
                mManager.registerListener(mListener, mSensor,
                        SensorManager.SENSOR_DELAY_GAME);
                mAutoRotateOn = autoRotateOn;
            }
        }
    }


    /**
     * Re-registers the receivers if onPause dropped them. Except on the first resume or while the
     * overlay is visible, it either rebuilds after the news page, only on Wi-Fi, or simply
     * resumes.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (mNetWorkStateReceiver == null) {
            mNetWorkStateReceiver = new NetWorkStateReceiver();
            IntentFilter filter = new IntentFilter();

            // 加入action，接收网络状态变化广播
            filter.addAction(android.net.ConnectivityManager.CONNECTIVITY_ACTION);

            registerReceiver(mNetWorkStateReceiver, filter);
            IntentFilter filter1 = new IntentFilter();
            filter1.addAction("NONET");
            filter1.addAction("GETWIFI");
            filter1.addAction("4G");
            registerReceiver(mReceiver, filter1);
        }

        if ((!isFirst && mPlay_bg_animal.getVisibility() != View.VISIBLE)) {
            if (isGoToNews) {
                if (isWifi(ReplayActivity.this)) {
                    mPlay_bg_animal.setPlayVisibility(View.VISIBLE, PlayBgAnimalView.SHOW_LOADING);
                    if(bean.getRealState()==4){
                        startShow();
                        isGoToNews = false;
                    }else{
                        // The progress is saved before palyVideo rebuilds the player; onPlayResume
                        // later seeks back to it.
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
     * Any configuration change closes the question fragment's popup window.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        homeFragemnt2.dismissPopuwindow();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The rotation listener is unregistered, releseAll drops the receivers, the room and the
        // player, and the bottom-bar animators are cancelled.
        mManager.unregisterListener(mListener);
        releseAll();
        hideKeyBoard(this);
        if(dimisssAnimator!=null ){
            dimisssAnimator.cancel();
            dimisssAnimator = null;
        }
        if(showAnimator!=null ){
            showAnimator.cancel();
            showAnimator = null;
        }
    }



    /**
     * Reads the bean and real state from the intent, creates the fragments and puts them into
     * their containers, finds the views, sets the portrait video height and builds the seek bar,
     * sensor and overlay listeners. Without a bean the fragments are built empty and
     * getRoadShowDetatil is skipped.
     */
    private void initView() {

        fragment_container = (FrameLayout) findViewById(R.id.fragment_container);

        fragment_container1 = (FrameLayout) findViewById(R.id.fragment_container1);

        fragment_container2 = (FrameLayout) findViewById(R.id.fragment_container2);
        mFragment_container4 = (FrameLayout) findViewById(R.id.fragment_container4);
        intent = this.getIntent();
        bean = (RoadShowModelBean) intent.getSerializableExtra("RoadDetail");
        // Up to API 23, live state 4 starts with a black window background.
        if(bean!=null&&bean.getRealState()==4&&getAndroidOSVersion()<=23){
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.BLACK));
        }
        if (bean != null) {
            homeFragemnt1 = new IntroduceFrament(bean);// 创建简介Fragment
            homeFragemnt2 = new QuestionFragmen(bean);// 创建提问Fragment
            homeFragemntchat = new QuestionFragmen(bean);
        } else {
            homeFragemnt1 = new IntroduceFrament();
            homeFragemnt2 = new QuestionFragmen();// 创建提问Fragment
            homeFragemntchat = new QuestionFragmen();
        }
        homeFragemnt1.setOnScrollListener(this);//监听滚动接口
        homeFragemnt2.setOnClickCloseListener(this);
        homeFragemntchat.setOnClickCloseListener(this);
        // Picking an essence in the introduction records the request for the overlay handlers,
        // and, when the overlay is up, clears isChangeVideo so switchVideo is not blocked by an
        // earlier switch.
        homeFragemnt1.setOnVideoChangeListener(new OnVideoChangeListener() {

            @Override
            public void OnVideoChange(View v,int position) {
                isHaveChangeVedio = true;
                ChangeVedioPosition = position;
                ChangeVedioView = v;
                if(mPlay_bg_animal.getVisibility() == View.VISIBLE){
                    isChangeVideo = false;
                }
                switchVideo(v,position);
            }
        });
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
        // 创建内容Fragment
        homeFragemnt6 = new ContentFragment(bean != null ? bean.getViewPoint() : null);
        homeFragemnt6.setOnClickCloseListener(this);
        realState = intent.getIntExtra("state", 0);
        // Only real state 5 adds the content fragment, matching the jiyao_ib button that is hidden
        // for other states further down.
        if(realState == 5){
            fragmentManager.beginTransaction().replace(R.id.fragment_container, homeFragemnt6).commit();
        }

        fragmentManager.beginTransaction().replace(R.id.fragment_container1, pptFragment).commit();

        fragmentManager.beginTransaction().replace(R.id.fragment_container2, homeFragemnt2).commit();// 在事物中添加评论

        fragmentManager.beginTransaction().replace(R.id.fragment_container4, homeFragemntchat).commit();// 在事物中添加评论
        pptFragment.setOnClickCloseListener(this);

        getSupportFragmentManager().beginTransaction()
                .replace(R.id.introduce_fragment_container, homeFragemnt1)
                .commit();//在事物中添加简介

        progress_bar_one = (ProgressWheel) findViewById(R.id.progress_bar_one);

        mPlay_bg_animal = (PlayBgAnimalView) findViewById(R.id.play_bg_anima);
        cbMusic = (CheckBox) findViewById(R.id.cbMusic);
        cbMusic.setBackgroundDrawable(getResources().getDrawable(R.drawable.cb_video_bg));
        ivCoverBg = (ImageView) findViewById(R.id.ivCoverBg);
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
        layoutChat = (RelativeLayout) findViewById(R.id.layoutChat);
        layoutChat.setOnClickListener(this);

        ivCover = (ImageView) findViewById(R.id.ivCover);
        ivCoverCast3Bg = (ImageView) findViewById(R.id.ivCoverCast3Bg);
        ivCoverCast2Bg = (ImageView) findViewById(R.id.ivCoverCast2Bg);
        layoutLive = (LinearLayout) findViewById(R.id.layoutLive);
        layoutLive.setOnClickListener(this);
        layoutReplay = (LinearLayout) findViewById(R.id.layoutReplay);

        ivLocalViewCover = (ImageView) findViewById(R.id.ivLocalViewCover);
        ivLocalViewCover1 = (ImageView) findViewById(R.id.ivLocalViewCover1);
        mTv_chat = (TextView)findViewById(R.id.tv_chat);
        ivLocalViewCover.setOnClickListener(this);
        ivLocalViewCover1.setOnClickListener(this);
        livingPause = (ImageView) findViewById(R.id.livingPause);
        locVideo = (LocalVideoView) findViewById(R.id.locVideo);
        locVideo.setOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        videoViewCast4 = (LocalVideoViewEx) findViewById(R.id.videoViewCast4);
        videoViewCast4.setOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        videoViewCast4.setOnClickListener(this);

        leftLy = (LinearLayout) findViewById(R.id.leftLy);
        leftLy.setOnClickListener(this);
        videoViewCast = (GSVideoView) findViewById(R.id.videoViewCast);
        black_view = findViewById(R.id.black_view);
        videoViewCast.setRenderMode(GSVideoView.RenderMode.RM_FILL_CENTER_CROP);
        ivEnd = (ImageView) findViewById(R.id.ivEnd);
        ivEnd.setOnClickListener(this);

        videoViewCast2 = (GSVideoView) findViewById(R.id.videoViewCast2);
        videoViewCast2.setZOrderOnTop(true);
        videoViewCast2.setRenderMode(GSVideoView.RenderMode.RM_FILL_CENTER_CROP);

        videoViewCast3 = (GSVideoView) findViewById(R.id.videoViewCast3);
        videoViewCast3.setZOrderOnTop(true);
        videoViewCast3.setRenderMode(GSVideoView.RenderMode.RM_FILL_CENTER_CROP);
        tvTime = (TextView) findViewById(R.id.tvTime);
        tvCurrentTime = (TextView) findViewById(R.id.tv_current_time);
        endliving = (ImageView) findViewById(R.id.endliving);

        ivHandsUp = (ImageView) findViewById(R.id.ivHandsUp);
        ivPlay = (ImageView) findViewById(R.id.ivPlay);
        ivPlay.setOnClickListener(this);
        ivPlay.setClickable(false);// 禁用正常播放按钮
        ivFullScreen = (ImageView) findViewById(R.id.ivFullScreen);
        ivFullScreen.setOnClickListener(this);
        // 获取到控件id

        layout = (RelativeLayout) findViewById(R.id.layout);
        layoutView = (RelativeLayout) findViewById(R.id.layoutView);

        paly_view_top_layout = (RelativeLayout) findViewById(R.id.paly_view_top_layout);
        play_view_bottom_layout = (RelativeLayout) findViewById(R.id.play_view_bottom_layout);
        layoutView.setOnClickListener(this);

        // oldPY keeps the layout height from the XML as the portrait baseline for toLanscape's
        // scale before the video area height is set to the screen width.
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) layoutView.getLayoutParams();
        oldPY = linearParams.height;
        linearParams.height = Constants.screenWidth;
        layoutView.setLayoutParams(linearParams);//设置控件高度

        mSeekBarPlayViedo = (SeekBar) findViewById(R.id.mSeekBarPlayViedo);
        mSeekBarPlayViedo.setProgress(0);//滚动条位置

        // Dragging sets isTouch so position updates stop moving the thumb; on release the player
        // seeks to the chosen progress, in the unit of the maximum set by MSG_ON_INIT.
        mSeekBarPlayViedo
                .setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                        if (mGSOLPlayer1 != null) {
                            int pos = seekBar.getProgress();
                            mGSOLPlayer1.seekTo(pos);
                        }
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {
                        isTouch = true;
                    }

                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress,
                                                  boolean fromUser) {

                    }
                });
        ivRePlay = (ImageView) findViewById(R.id.ivRePlay);
        ivRePlay.setOnClickListener(this);
        // Both a non-zero RoadShowID and a bean are needed to read the keys; otherwise LiveID,
        // AdminKey and GuestKey keep their empty defaults.
        RoadShowID = intent.getIntExtra("RoadShowID", 0);
        if (RoadShowID !=0&&bean!=null) {
            getRoadShowDetatil(bean);
        }

        // Turns accelerometer readings into an orientation in degrees and posts it as message 888,
        // unless a full-screen tap has paused sensor control.
        mListener = new SensorEventListener() {

            @Override
            public void onAccuracyChanged(Sensor sensor, int accuracy) {

            }

            @Override
            public void onSensorChanged(SensorEvent event) {

                float[] values = event.values;
                // 测得的方向
                int mOrientation = 0;
                float X = event.values[0];
                float Y = event.values[1];
                float Z = event.values[2];

                // 当手机屏幕接近水平面时，宣布结果是无效的, 排除平放状态
                if (4 * (X * X + Y * Y) >= Z * Z) {
                    // 57.29577957855 is 180 divided by pi, turning the atan2 result from radians
                    // into degrees.
                    float OneEightyOverPi = 57.29577957855f;
                    // atan2() 返回两个参数商的反切(arctangent)值,值的范围是-pi到pi
                    float angle = (float) Math.atan2(-Y, X) * OneEightyOverPi;
                    // Upright, the phone reads about X 0 and Y 9.8: atan2(-9.8, 0) is -90, so the
                    // orientation is 180, portrait. On its side X 9.8 and Y 0 give 0, so 90,
                    // landscape.
                    mOrientation = 90 - Math.round(angle);
                    if (mOrientation >= 360) {
                        mOrientation -= 360;
                    }
                    // Angles above 90 give a negative value, for example 135 becomes -45 and is
                    // wrapped to 315.
                    if (mOrientation < 0) {
                        mOrientation += 360;
                    }
                }


                // After a full-screen tap, sensor control stays off until a reading matches the
                // orientation that tap forced: isLandscape holds the orientation before the tap,
                // and a reading of the opposite kind clears the tap flag and turns isSennor back
                // on.
                if (isClickFullScreenButton) {
                    if (isLandscape) {
                        if ((mOrientation > 315 && mOrientation <= 360)
                                || (mOrientation >= 0 && mOrientation <= 45)
                                || (mOrientation > 135 && mOrientation <= 225)) {
                            isLandscape = false;
                            isClickFullScreenButton = false;
                            isSennor = true;
                        }
                    }
                    if (!isLandscape) {
                        if ((mOrientation > 45 && mOrientation <= 135)
                                || (mOrientation > 225 && mOrientation <= 315)) {
                            isLandscape = true;
                            isClickFullScreenButton = false;
                            isSennor = true;
                        }

                    }
                }
                // Posting through myHandler moves rotation onto the main thread; readings arrive
                // at game rate, so toLanscape or toProtait runs again for each reading while the
                // device is held still.
                if (isSennor) {
                    if (myHandler != null) {
                        myHandler.sendMessage(myHandler.obtainMessage(888,
                                mOrientation));
                    }
                }
            }
        };
        suspended_rl = (RelativeLayout) findViewById(R.id.suspended_rl);
        jiyao_ib = (ImageButton) findViewById(R.id.jiyao_ib);
        // The summary button is shown only for real state 5, where the content fragment was added.
        if(realState!=5){
            jiyao_ib.setVisibility(View.GONE);
        }

        ppt_ib = (ImageButton) findViewById(R.id.ppt_ib);
        pinglun_ib = (PingLunView) findViewById(R.id.pinglun_ib);
        share_ib = (ImageButton) findViewById(R.id.share_ib);
        mPpt_replaychat  = (ImageButton) findViewById(R.id.ppt_replaychat);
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
        handsUpNotificationView_protait = (HandsUpNotificationView)findViewById(R.id.handsUpNotificationView_protait);
        handsUpNotificationView_landscape = (HandsUpNotificationView)findViewById(R.id.handsUpNotificationView_landscape);
        // The new-comment lookup needs a road-show id.
        if(RoadShowID!=0){
            getHasNewComment();
        }

        // The PPT buttons are hidden only when a bean says there is no PPT; with no bean they stay
        // visible.
        if(bean!=null&&!bean.isHasppt()){
            ppt_ib.setVisibility(View.GONE);
            mPpt_replaychat.setVisibility(View.GONE);
        }else{
            ppt_ib.setVisibility(View.VISIBLE);
            mPpt_replaychat.setVisibility(View.VISIBLE);
        }
        // play_continue resumes whatever the overlay interrupted, like the GETWIFI branch of
        // mReceiver; play_toset opens system settings; play_getagin calls setOutTime(1) and shows
        // the loading view again.
        mPlay_bg_animal.setPlayBgOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                // 继续播放 或 开直播
                    case R.id.play_continue:
                        mPlay_bg_animal.setPlayVisibility(View.VISIBLE,PlayBgAnimalView.SHOW_LOADING);
                        if(bean.getRealState()==4){
                            if(BaseSlideFinishActivity.getAndroidOSVersion()<23){
                                isSlideLanscape = true;
                                getWindow().setBackgroundDrawable(new ColorDrawable(
                                        Color.BLACK));}
                            if (isHavePlaying) {
                                mPlay_bg_animal.setPlayVisibility(View.GONE, PlayBgAnimalView.SHOW_LOADING);
                                startShow();
                            } else {
                                startShow();
                            }
                            cbMusic.setChecked(false);
                        }else{
                            // A deferred essence switch is replayed through switchVideo with the
                            // recorded view and position, then started directly.
                            if (isHaveChangeVedio) {
                                switchVideo(ChangeVedioView, ChangeVedioPosition);
                                isHaveChangeVedio = false;
                                switchPlayVedio();
                            } else {
                                if (mSeekBarPlayViedo.getProgress() > 0) {
                                    mPlay_bg_animal.setPlayVisibility(View.GONE, PlayBgAnimalView.SHOW_LOADING);
                                    resumePlay();
                                } else {
                                    palyVideo();
                                }
                            }
                        }

                        break;

                    case R.id.play_toset:
                        Intent intent = new Intent(Settings.ACTION_SETTINGS);
                        startActivity(intent);
                        break;

                    // 直播-----网络变化提交
                    case R.id.play_getagin:
                        mPlay_bg_animal.setOutTime(1);
                        mPlay_bg_animal.setPlayVisibility(View.VISIBLE,PlayBgAnimalView.SHOW_LOADING);
                        break;


                    default:
                        break;
                }
            }
        });


    }
    /**
     * Posts the Comment_HasNewComment request with the road-show id, user id and road-show relate
     * type, and sets the comment button's red dot from the JSON boolean in the response; an error
     * clears the dot.
     */
    private void getHasNewComment(){
        HashMap<String, Object> map = new HashMap<>();
        map.put("Id", RoadShowID);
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
                Boolean result = HttpBaseActivity.gson.fromJson((String) returnObject.getData(), new TypeToken<Boolean>(){}.getType());
                if(result){
                    pinglun_ib.setHasNewMessage(true);
                }else{
                    pinglun_ib.setHasNewMessage(false);
                }
            }

            @Override
            public void onError(OkResponse returnObject) {
                pinglun_ib.setHasNewMessage(false);
            }
        },MethodName.Comment_HasNewComment);

    }
    /**
     * Shows or hides the bottom control bar once playback has started. auto true comes from
     * message 11 and only fades out; a tap on the video area toggles between fading in and fading
     * out.
     */
    private void dealWithPlayLayout(boolean auto){
        if(hasstarted){
            if(auto){//在5秒后执行，判断执行的是什么操作
                alphaDismssView(play_view_bottom_layout);
            }else{
                if(play_view_bottom_layout.getVisibility() ==View.GONE){
                    alphaShowView(play_view_bottom_layout);
                }else if(play_view_bottom_layout.getVisibility() ==View.VISIBLE){
                    alphaDismssView(play_view_bottom_layout);

                }
            }
        }
    }
    /**
     * Fades a view in over 500 ms. When it ends, message 11 is scheduled to fade the bar out 5 s
     * later, unless one is already pending, so repeated taps do not stack timers.
     */
    private void alphaShowView(final View view) {
        if(isDoingAnimator == false) {

            isDoingAnimator = true;

            view.setVisibility(View.VISIBLE);
            view.setAlpha(0);
            ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f);
            objectAnimator.setDuration(500);
            objectAnimator.start();
            objectAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {

                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    view.setVisibility(View.VISIBLE);
                    isDoingAnimator = false;
                    if(!myHandler.hasMessages(11)){//若没有未执行的动画，设置定时
                        Message msg = Message.obtain();
                        msg.what = 11;
                        myHandler.sendMessageDelayed(msg, 5000);
                    }
                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            });
        }
    }

    /**
     * Fades out over 500 ms and sets GONE at the end, which is what the next tap in
     * dealWithPlayLayout checks before fading in.
     */
    private void alphaDismssView(final View view) {
        if(isDoingAnimator == false) {

            isDoingAnimator = true;
            ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, "alpha", 1f, 0f);
            objectAnimator.setDuration(500);
            objectAnimator.start();
            objectAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {

                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    view.setVisibility(View.GONE);
                    isDoingAnimator = false;
                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }
                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            });
        }
    }

    /**
     * Moves playback to position 0, the main recording, or to 1..n, element n-1 of the bean's
     * related essences; position 2 reads element 1's view number. Nothing happens when the
     * position is current or its number is empty. Otherwise it moves the essence highlight,
     * restarts the 5 s auto-hide, sets currentPostion and RecoredId, and switches now or leaves
     * isHaveChangeVedio set while the overlay is showing.
     */
    private void switchVideo(View v,int position) {
        SwitchEssenceView myEssenceView ;
        if (v!=null){
            myEssenceView = (SwitchEssenceView)v;
        }else {
            myEssenceView = homeFragemnt1.getEssenceview();
        }
        int newPosition = position;
        String newNumber;
        if (newPosition!=0){
            newNumber = ((EssencesBean) bean.getRelateEssences().get(newPosition-1)).getViewNumber();
        }else {
            newNumber = RecoredId;
        }
        if (currentPostion !=newPosition&&newNumber!=null&&!"".equals(newNumber)){
            // A switch already under way is not interrupted unless the overlay is up.
            if (isChangeVideo&&mPlay_bg_animal.getVisibility()!=View.VISIBLE) return;
            myEssenceView.setCurrentPosition(position,currentPostion);
            hasstarted = true;
            myHandler.removeMessages(11);
            Message obtain = Message.obtain();
            obtain.what = 11;
            myHandler.sendMessageDelayed(obtain,5000);

            isChangeVideo = true;
            currentPostion = newPosition;
            String currentRecordID ;
            if (currentPostion ==0){
                currentRecordID = firstVideoRecordId;
            }else {
                currentRecordID = ((EssencesBean) bean.getRelateEssences().get(currentPostion-1)).getViewNumber();
            }
            //改变正在播放的recordId
            RecoredId = currentRecordID  ;
            if (mPlay_bg_animal.getVisibility()!=View.VISIBLE){
                switchPlayVedio();
                isHaveChangeVedio = false;
            }else {
                isHaveChangeVedio = true;
            }
        }

    }

    /**
     * Releases the current player and asks vodSite for the vod object of the new RecoredId using
     * getParms; onVodObject then calls initPlayer. The buttons stay disabled and the times reset
     * until MSG_ON_INIT enables them again.
     */
    private void switchPlayVedio() {
        if (mGSOLPlayer1 != null) {
            mGSOLPlayer1.stop();
            mGSOLPlayer1.release();
            mGSOLPlayer1 = null;
        }
        InitParam initParam = getParms();
        if (vodSite!=null){
            vodSite.getVodObject(initParam);
        }

        if (mPlay_bg_animal!=null){
            mPlay_bg_animal.setPlayVisibility(View.VISIBLE,PlayBgAnimalView.SHOW_LOADING);
        }

        if (ivRePlay!=null){
            ivRePlay.setClickable(false);
            ivRePlay.setVisibility(View.INVISIBLE);
        }
        if (ivPlay!=null){
            ivPlay.setClickable(false);// 禁用正常播放按钮
        }

        tvCurrentTime.setText(R.string.time0);
        tvTime.setText(R.string.time1);
    }

    // 退出房间
    private void leaveCast() {
        // Leaves and then releases the room; callers use it before every rejoin and on every exit
        // path.
        rtSdk.leave(false, null);//离开
        rtSdk.release(null);//释放
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back in landscape only returns to portrait. In portrait it leaves the room, releases the
        // player and closes with result 1, unless the introduction tab only changes its state.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (getRequestedOrientation()== ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                    || getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
                isProtait = true;
                if(suspended_rl!=null && suspended_rl.getVisibility()!= View.VISIBLE)
                suspended_rl.setVisibility(View.VISIBLE);
                myHandler.sendEmptyMessage(112);
                WindowManager.LayoutParams params = getWindow()
                        .getAttributes();
                params.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getWindow().setAttributes(params);
                getWindow().clearFlags(
                        WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
                // Outside playback, state 2, the screen is allowed to sleep again.
                if (state != 2) {
                    getWindow().clearFlags(
                            WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                }
                leftLy.setVisibility(View.VISIBLE);
                layout.setVisibility(View.VISIBLE);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) layoutView.getLayoutParams();
                linearParams.height = Constants.screenWidth;
                layoutView.setLayoutParams(linearParams);
            } else {
                // The teardown test matches the switch below: for position 0 with getData() 0
                // neither leaveCast nor finish runs.
                if (position != 0 || homeFragemnt1.getData() != 0) {
                    leaveCast();// 退出房间
                    if (mGSOLPlayer1 != null) {
                        mGSOLPlayer1.pause();
                        mGSOLPlayer1.release();
                        mGSOLPlayer1 = null;
                    }
                    setResult(1);
                    isBack = true;
                }
                switch (position) {
                    case 0:
                        if(homeFragemnt1.getData()==0){
                            homeFragemnt1.changeState();
                        }else{
                            finish();// 关闭页面
                        }
                        break;
                    case 1:
                        finish();// 关闭页面
                        break;
                    case 2:
                        finish();// 关闭页面
                        break;
                    case 3:
                        finish();// 关闭页面
                        break;
                    case 4:
                        finish();// 关闭页面
                        break;
                    case 5:
                        finish();// 关闭页面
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


    // 开始开堂
    private void startShow() {
        // Joins the live room: keeps the screen on, shows hands-up when the bean enables it,
        // starts the sensor if auto-rotate is on, then builds a new RtComp and calls
        // initWithGensee; joining goes on in onInited and onInit. isHavePlaying marks the session
        // for the network handlers.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);// 始终点亮屏幕
        // ivCoverBg是灰色滤镜的背景
        ivCoverBg.setVisibility(View.GONE);
        //判断是否可以有举手功能
        if (bean.isEnableHandsUp()) {
            layoutLive.setVisibility(View.VISIBLE);
            ivHandsUp.setBackgroundResource(R.drawable.handsup);
        }
        int status = Settings.System.getInt(getContentResolver(),
                Settings.System.ACCELEROMETER_ROTATION, 0);
        mAutoRotateOn = (status == 1);
        if (mAutoRotateOn) {
            mManager.registerListener(mListener, mSensor,
                    SensorManager.SENSOR_DELAY_GAME);
        }

        String domain = "site.gensee.example";
        String number = LiveID;
        String account = "";
        String pwd = "";
        String joinPwd = UserKey;
        String k = "";
        if (action != null) {
            action.setCallback(null);
        }
        action = new RtComp(this, this);
        InitParam p = new InitParam();
        p.setDomain(domain);
        // An 8-character live number is passed as the room number; any other length leaves it
        // unset and passes an empty live id.
        if (number.length() == 8) {
            p.setNumber(number);
        } else {
            p.setLiveId("");
        }
        p.setLoginAccount(account);
        p.setLoginPwd(pwd);
        String s = "";
        // The nickname is the user's unit abbreviation, if any, followed by the real name, or the
        // stored user name, or a generic label when USER_ID is 0.
        if(ShareprefessUtill.getUserInfo(THIS)!=null && ShareprefessUtill.getUserInfo(THIS).getBelongUnitChiNameAbbr()!=null){
            s = ShareprefessUtill.getUserInfo(THIS).getBelongUnitChiNameAbbr();
        }
        if (TempDates.me.getTrueName() != null && !"".equals(TempDates.me.getTrueName())) {
            p.setNickName(s+TempDates.me.getTrueName());
        } else {
            if (Constants.USER_ID == 0)
                p.setNickName(s+"Android用户");
            else
                p.setNickName(s+Constants.USER_NAME);

        }

        p.setJoinPwd(joinPwd);
        p.setServiceType(serviceType);
        p.setK(k);
        action.initWithGensee(p);

        isHavePlaying = true;

    }

    @Override
    public void onErr(int code) {
        switch (code) {
            default:
                return;
        }
    }

    @Override
    public void onQaJoinConfirm(int code) {

    }

    @Override
    public void onQaQuestion(QaQuestion item, int opCode) {

    }

    @Override
    public void onQaSettingUpdate(boolean anonymous, boolean hidden,
                                  boolean enabled) {

    }

    @Override
    public void onLodAdd(LiveodItem item) {

    }

    @Override
    public void onLodFailed(String value) {

    }

    @Override
    public void onLodPause(LiveodItem item) {

    }

    @Override
    public void onLodPlaying(LiveodItem item) {

    }

    @Override
    public void onLodRemove(String item) {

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

    /**
     * When a member's video becomes active, its userMap entry is moved to the end so it feeds the
     * main view, and it is shown unless audio-only is on; inactive video is hidden and the active
     * ids reset to 0.
     */
    @Override
    public void onVideoActived(UserInfo userInfo, boolean bActived) {
        if (userInfo != null) {
            long id = userInfo.getId();
            if (bActived) {

                synchronized (userMap) {
                for(int i=0;i<userMap.size();i++){
                    if(userMap.get(i).getId()==id){
                        userMap.remove(i);
                        userMap.add(userInfo);
                        break;
                    }
                }
                }

                activeId = id;
                speakId = id;
                if(!cbMusic.isChecked()){
                    rtSdk.displayVideo(id, null);
                }
            } else {
                activeId = 0;
                speakId = 0;
                rtSdk.unDisplayVideo(id, null);
            }
            IsRefreashId = true;
        }
    }

    @Override
    public void onVideoCameraAvailiable(boolean available) {
    }

    @Override
    public void onVideoCameraClosed() {

    }

    /**
     * Shows the connecting notice with 14, waits one second, hides it with 13, then marks the
     * user's own video active in the room.
     */
    @Override
    public void onVideoCameraOpened() {
        myHandler.sendEmptyMessage(14);
        try {
            Thread.currentThread();
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        myHandler.sendEmptyMessage(13);
        Log.e("aaa", "onVideoCameraOpened");
        rtSdk.videoActive(self.getId(), true, null);
    }

    /**
     * isAtonce limits seeding userMap from all room users to the first onVideoJoin; IsChaBoAlive
     * is true while frames arrive from the fixed id, and onVideoDataRender then ignores every
     * other stream.
     */
    private boolean isAtonce = true;
    private boolean ishasAlive = false;
    private boolean IsRefreashId = false;
    private boolean IsChaBoAlive = false;
    @Override
    public void onVideoDataRender(long id, int nWidth, int nHeight, int fourcc, float rotate, byte[] data) {

        if (9151314442816847872L == id) {

            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    if(cbMusic.isChecked()){
                        ivCover.setVisibility(View.VISIBLE);
                    }else{
                        ivCover.setVisibility(View.GONE);
                    }

                }
            });
            IsChaBoAlive = true;
            videoViewCast.onReceiveFrame(data, nWidth, nHeight);
        } else {
            if (IsChaBoAlive)
                return;
            // An empty userMap drops the frame.
            if (userMap.size()==0){
                return;
            }
            if (userMap.get(userMap.size() - 1).getId() == id) {
                if(layoutChat.getVisibility()==View.VISIBLE){
                    if(HostId == id){
                        videoViewCast3.onReceiveFrame(data, nWidth, nHeight);
                    }

                }else{
                    // A last member with audio but no video gets a black cover instead of frames.
                    if(!userMap.get(userMap.size() - 1).IsVideoOpen() && userMap.get(userMap.size() - 1).IsAudioOpen()){

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ivCover.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#000000")));
                                ivCover.setVisibility(View.VISIBLE);
                            }
                        });
                    }else{
                        videoViewCast.onReceiveFrame(data, nWidth, nHeight);
                    }
                }
            } else {
                if(layoutChat.getVisibility()==View.VISIBLE){
                    if(HostId == id){
                        videoViewCast3.onReceiveFrame(data, nWidth, nHeight);
                    }

                }else{
                    // With fewer than two members the small view is hidden; otherwise entry 0's
                    // frames are drawn only when the small view is in use and the id is not the
                    // user's own.
                    if (id == userMap.get(0).getId()) {
                        if(userMap.size()<2){
                            if(layoutChat.getVisibility()!=View.VISIBLE){
                                myHandler.sendEmptyMessage(103);
                            }
                        }else{
                            if(viewTag && self!=null &&  id!= self.getId() && layoutChat.getVisibility()==View.GONE){
                                if(!userMap.get(0).IsVideoOpen() && userMap.get(0).IsAudioOpen()){
                                    runOnUiThread(new Runnable() {

                                        @Override
                                        public void run() {
                                            videoViewCast2.setVisibility(View.GONE);
                                            ivCoverCast2Bg.setVisibility(View.VISIBLE);
                                        }
                                    });
                                }else{
                                    videoViewCast2.onReceiveFrame(data, nWidth, nHeight);
                                }


                            }else{
                                myHandler.sendEmptyMessage(103);
                            }
                        }
                    }

                }
            }
        }
        myHandler.sendEmptyMessage(15);
    }

    /**
     * Stops sensor rotation once video joins. The first call seeds userMap from the room users
     * with audio or video and records the host id; each call shows the joined video. When the
     * user's own video joins, the small view is hidden, the screen returns to portrait and 104
     * builds the chat layout.
     */
    @Override
    public void onVideoJoin(UserInfo user) {
        if(user!=null){
            mManager.unregisterListener(mListener);//取消监测
            List<UserInfo> list = rtSdk.getAllUsers();
            synchronized (userMap) {
            if(isAtonce){
                for (int i = 0; i < list.size(); i++) {
                    isAtonce = false;
                    if (list.get(i).IsAudioOpen() || list.get(i).IsVideoOpen()) {
                        userMap.add(list.get(i));
                    }
                    if(list.get(i).IsHost()){
                        HostId = list.get(i).getId();
                    }

                }
            }
            }
            long id = user.getId();

            rtSdk.displayVideo(id, null);

            if(self.getId()==user.getId()){
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        videoViewCast2.setVisibility(View.GONE);
                        ivCoverCast2Bg.setVisibility(View.GONE);//这2个是交流框的视频

                    }
                });
                isCameraOpen = true;

                //跳回竖屏
                if(!isProtait){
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
            // In audio-only mode the fixed-id stream is marked alive at once; otherwise
            // onVideoDataRender sets the flag on its first frame.
            if(9151314442816847872L == id){
                if(cbMusic.isChecked()){

                    IsChaBoAlive = true;
                }
            }
            IsRefreashId = true;
        }
    }

    private boolean isReturn = true;

    /**
     * When the user's own video leaves, the chat ends with 105 and a lowered hand if the mic is
     * also off, else 108 shows the closed-camera cover. The fixed-id stream leaving is hidden, and
     * unless audio-only is on the main view gets a black cover.
     */
    @Override
    public void onVideoLeave(long arg0) {

        if(userMap.size()<2){
            myHandler.sendEmptyMessage(103);
        }
        if(self.getId()==arg0){
            isCameraOpen = false;
            if(isAudioOpen==false){
                myHandler.sendEmptyMessage(105);
                isReturn = false;
                rtSdk.roomHanddown(false, new OnTaskRet() {

                    @Override
                    public void onTaskRet(boolean arg0, int arg1, String arg2) {

                    }
                });
            }else{
                myHandler.sendEmptyMessage(108);
            }
        }
        if(9151314442816847872L == arg0){
            IsChaBoAlive = false;
            rtSdk.unDisplayVideo(arg0, null);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if(!cbMusic.isChecked()){
                        ivCover.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#000000")));
                        ivCover.setVisibility(View.VISIBLE);
                    }

                }
            });
        }
        IsRefreashId = true;
    }

    @Override
    public void onVideoDisplay(UserInfo arg0) {

    }

    @Override
    public void onVideoJoinConfirm(boolean arg0) {

    }

    @Override
    public void onVideoUndisplay(long arg0) {
    }

    @Override
    public void onAsBegin(long arg0) {

    }

    @Override
    public void onAsData(byte[] arg0, int arg1, int arg2) {

    }

    @Override
    public void onAsEnd() {

    }

    @Override
    public void onAsJoinConfirm(boolean arg0) {

    }

    @Override
    public void onChatEnable(boolean arg0) {

    }

    @Override
    public void onChatCensor(long arg0, String arg1) {

    }

    @Override
    public void onChatJoinConfirm(boolean arg0) {

    }

    @Override
    public void onChatMessage(ChatMsg arg0) {

    }

    /**
     * Hides the loading overlay 500 ms after audio joins.
     */
    @Override
    public void onAudioJoinConfirm(boolean arg0) {
        myHandler.sendEmptyMessageDelayed(1004,500);
    }

    @Override
    public void onAudioLevel(int arg0, long arg1) {
    }

    @Override
    public void onAudioMicAvailable(boolean arg0) {
        // 麦克风可用
    }

    /**
     * Ends the chat layout only when the camera is also off and the layout is showing; isReturn
     * false lets the next user update through the gate in onRoomUserUpdate.
     */
    @Override
    public void onAudioMicClosed() {
        isAudioOpen = false;
        myTag = false;
        if(isCameraOpen == false && layoutChat.getVisibility()==View.VISIBLE){
            myHandler.sendEmptyMessage(105);
            isReturn = false;
            System.out.println("关闭音频");
        }
    }

    /**
     * The mic is open: shows connecting with 14 for a second, hides it with 13, returns to
     * portrait, stops sensor rotation and builds the chat layout with 104.
     */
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
        if( !isProtait){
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

    /**
     * Document view taken from pptFragment on the first successful onInit and reused on later
     * joins.
     */
    private GSDocViewGx mDocView;

    /**
     * Follows initWithParam: binds the document view once, registers this activity for every RtSdk
     * callback and gives it the local camera view, then joins. A failed join leaves and runs the
     * whole startShow sequence again.
     */
    @Override
    public void onInit(boolean result) {
        if (result) {
            if (mDocView == null) {
                mDocView = pptFragment.getview();
                mDocView.setOnDocViewClickedListener(new GSDocView.OnDocViewEventListener() {

                    @Override
                    public boolean onSingleClicked(GSDocView docView) {
                        return false;
                    }

                    @Override
                    public boolean onEndHDirection(GSDocView docView, int type,
                                                   int mode) {
                        return false;
                    }

                    @Override
                    public boolean onDoubleClicked(GSDocView docView) {
                        // 双击在填充与适应显示之间切换
                        int docfillMode = docView.getShowMode();
                        // Show mode 1 switches to the adapt view; any other mode switches to the
                        // fill view.
                        if (docfillMode != 1)
                            docView.showFillView();
                        else
                            docView.showAdaptView();
                        return true;
                    }
                });
            }
            if (mDocView != null) {
                rtSdk.setGSDocViewGx(mDocView);// 设置文档界面gsdocview
            } else {
                Log.e("PPTFragment", "文件域为空");
            }

            rtSdk.setLocalVideoView(videoViewCast4);//设置本地音视频对象
            rtSdk.setVideoCallBack(this);
            rtSdk.setAudioCallback(this);
            rtSdk.setDocCallback(this);

            rtSdk.setLodCallBack(this);
            rtSdk.setChatCallback(this);
            rtSdk.setAsCallBack(this);
            rtSdk.setQACallback(this);
            rtSdk.join(new OnTaskRet() {
                @Override
                public void onTaskRet(boolean arg0, int arg1, String arg2) {
                    GenseeLog.i("join ret = " + arg0);
                    if (!arg0) {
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
                    if (rtParam != null)
                        rtSdk.initWithParam("", rtParam,
                                ReplayActivity.this);
                }
            });
        }
    }

    @Override
    public void onLottery(byte arg0, String arg1) {

    }

    @Override
    public void onNetworkBandwidth(int arg0, int arg1) {

    }

    @Override
    public void onNetworkReport(byte arg0) {
    }

    @Override
    public void onRoomBroadcastMsg(String arg0) {

    }

    @Override
    public void onRoomData(String arg0, long arg1) {

    }

    @Override
    public void onRoomHanddown(long arg) {
        if (arg == self.getId()) {
            myHandler.sendEmptyMessage(100);
        }
    }

    @Override
    public void onRoomHandup(long arg0, String arg1) {
        if (arg0 == self.getId()) {
            myHandler.sendEmptyMessage(101);
        }
    }

    /**
     * The user's own room identity, set by a successful room join and cleared by release(); many
     * callbacks compare ids against it.
     */
    private UserInfo self;

    /**
     * Error 0 keeps self and shows the lowered-hand state with the speaker on; any other code
     * calls release().
     */
    @Override
    public void onRoomJoin(int errCode, UserInfo self, boolean arg2) {
        GenseeLog.d("aaa", "onRoomJoin = " + errCode + " self " + self);
        switch (errCode) {
            case 0:
                this.self = self;
                myHandler.sendEmptyMessage(100);
                break;
            default:
                break;
        }
        if (errCode != 0) {
            release();
        }
    }

    private void release() {
        self = null;
        release(new OnTaskRet() {
            @Override
            public void onTaskRet(boolean arg0, int arg1, String arg2) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                });
            }
        });
    }

    private void release(OnTaskRet task) {
    }

    /**
     * Shows a MyToast from any thread by posting to the main thread.
     */
    private void toast(final String msg) {
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                MyToast.show(ReplayActivity.this, msg);
            }
        });
    }

    /**
     * Clears the saved domain prefix first. Code 1 ends any chat, leaves the room and shows a
     * dialog that cannot be cancelled by back, whose confirm closes the screen; code 3 shows the
     * end image.
     */
    @Override
    public void onRoomLeave(int arg) {
        rtParam =null;
        switch (arg) {
            case 1:// 用户被踢
                if(layoutChat.getVisibility()==View.VISIBLE){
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
                            public void onClick(View v) {

                                finish();
                            }
                        });
                        mConfirmDlg.setCancelListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mConfirmDlg.dismiss();
                            }
                        });
                        mConfirmDlg.show(getSupportFragmentManager(), "leve");
                    }
                });
                break;
            case 3:
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        endliving.setVisibility(View.VISIBLE);
                    }
                });
                break;
            default:
                break;
        }
        release();
    }


    @Override
    public void onRoomLock(boolean arg0) {

    }

    /**
     * Last published room state and the SDK's paused and running values; the two Integers stay
     * null until the first onRoomPublish, and the audio-only listener checks for null before
     * comparing.
     */
    private int stateCode;
    private Integer pauseStateCode;
    private Integer runningStateCode;



    /**
     * On pause the mic, speaker and camera are closed and the pause cover shown; on running the
     * covers are removed and the speaker reopened. Other states change nothing.
     */
    @Override
    public void onRoomPublish(final com.gensee.routine.State arg0) {
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                stateCode = arg0.getValue();
                pauseStateCode = (int) com.gensee.routine.State.S_PAUSED.getValue();
                runningStateCode = (int) com.gensee.routine.State.S_RUNNING.getValue();
                if (stateCode == pauseStateCode){
                    showToast(getString(R.string.live_pause));
                    rtSdk.audioCloseMic(null);
                    rtSdk.audioCloseSpeaker(null);
                    rtSdk.videoCloseCamera(null);
                    ivCoverBg.setVisibility(View.VISIBLE);
                    ivCover.setVisibility(View.VISIBLE);
                    ivCover.setBackgroundResource(R.drawable.localviewcoverbig);
                }else if(stateCode == runningStateCode){
                    ivLocalViewCover.setVisibility(View.GONE);
                    mTv_chat.setVisibility(View.GONE);

                    ivCoverBg.setVisibility(View.GONE);
                    ivCover.setVisibility(View.GONE);
                    rtSdk.audioOpenSpeaker(null);
                }
            }
        });
    }


    /**
     * Closes the room's mic, speaker and camera, then, if a replay player exists, pauses it, lets
     * the screen sleep and shows the replay button with state 1.
     */
    private void pausePlay(){
        rtSdk.audioCloseMic(null);
        rtSdk.audioCloseSpeaker(null);
        rtSdk.videoCloseCamera(null);
        if (mGSOLPlayer1 != null) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            mGSOLPlayer1.pause();
            ivRePlay.setVisibility(View.VISIBLE);
            if(isProtait){
                ivPlay.setImageResource(R.drawable.play_samll);
            }else{
                ivPlay.setImageResource(R.drawable.play_small_big);
            }
            state = 1;
        }
    }

    /**
     * Reopens the room speaker and sets the covers for audio-only, then, if a replay player
     * exists, resumes it with the screen kept on and state 2.
     */
    private void resumePlay(){
        ivLocalViewCover.setVisibility(View.GONE);
        mTv_chat.setVisibility(View.GONE);

        ivCoverBg.setVisibility(View.GONE);
        ivCover.setVisibility(View.GONE);
        rtSdk.audioOpenSpeaker(null);

        if (!cbMusic.isChecked()) {
            ivCoverBg.setVisibility(View.GONE);
        } else {
            ivCover.setVisibility(View.VISIBLE);
            ivCoverBg.setVisibility(View.VISIBLE);
            if(getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE){
                ivCover.setBackgroundResource(R.drawable.lang_landspace);
            }else{
                ivCover.setBackgroundResource(R.drawable.lang_protait);
            }
        }

        if (mGSOLPlayer1 != null) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                    WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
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
            state = 2;
        }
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
    public void onRoomUserJoin(UserInfo user) {

    }

    @Override
    public void onRoomUserLeave(UserInfo user) {

    }


    private long tempID = 0;
    private long tempSize = 0;

    /**
     * Keeps userMap in step with a member's audio and video flags, then lays out the main and
     * small views again. A member with both off is removed, a known one replaced in place, a new
     * one with video appended and a new audio-only one put first. For example [A with video] plus
     * new audio-only B gives [B, A], so A keeps the main view and B takes the small view.
     */
    @Override
    public void onRoomUserUpdate(final UserInfo user) {
        synchronized (userMap) {

        // Snapshot taken before any change, used to rebuild the list when a new audio-only member
        // is put at the front.
        List<UserInfo> temp = new ArrayList<UserInfo>();
        temp.clear();
        temp.addAll(userMap);

        final boolean audioOpen = user.IsAudioOpen();
        final boolean videoOpen = user.IsVideoOpen();

        final boolean isHandup = user.IsHandup();

        int size = rtSdk.getAllUsers().size();

        boolean isadd = true;
        boolean isHostVideoOpen = false;
        // One pass notes whether the host's video is open and removes or replaces the updated
        // member.
        for (int i = 0; i < userMap.size(); i++) {

            if (userMap.get(i).getId() == self.getId() && userMap.get(i).IsVideoOpen()) {
            }

            if (userMap.get(i).getId() == HostId) {
                if (userMap.get(i).IsVideoOpen()) {
                    isHostVideoOpen = true;

                }
            }

            if (userMap.get(i).getId() == user.getId()) {
                isadd = false;
                //remove用户视频框
                if(audioOpen == false && videoOpen == false){
                    isReturn = false;
                    userMap.remove(i);
                    // Once only one member remains, the small view and its cover are hidden.
                    if(userMap.size()==1){
                        runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                videoViewCast2.setVisibility(View.GONE);
                                ivCoverCast2Bg.setVisibility(View.GONE);
                            }
                        });
                    }

                }else{//替换用户视频框
                    userMap.set(i, user);

                }
            }

        }


        // After the first update, a member with neither audio nor video is skipped here while
        // isReturn is true; removals, mic close, kick and chat end set it false so the refresh
        // runs, and it is set back to true at the end.
        if(isReturn == true && !audioOpen && !videoOpen && !isFRIST){
            isReturn = true;
        }else{
            isFRIST = false;
            if (isadd) {
                //增加用户视频框
                if(videoOpen)
                    userMap.add(user);

                //增加用户音频视频框
                if(audioOpen && !videoOpen){
                    userMap.clear();
                    userMap.add(user);
                    userMap.addAll(temp);
                }
            }


            // In chat layout the small view stays hidden and the host's video or background is
            // chosen from isHostVideoOpen.
            if(layoutChat.getVisibility()==View.VISIBLE){
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        videoViewCast2.setVisibility(View.GONE);
                        ivCoverCast2Bg.setVisibility(View.GONE);
                    }
                });
            }else{

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        if (!audioOpen && !videoOpen  ) {
                            videoViewCast3.setVisibility(View.GONE);
                            ivCoverCast3Bg.setVisibility(View.GONE);
                        }
                        if (user.getId() == self.getId()  ){
                            if(audioOpen || videoOpen){
                                videoViewCast2.setVisibility(View.GONE);
                                ivCoverCast2Bg.setVisibility(View.GONE);
                            }

                        }

                    }
                });
            }

            if(layoutChat.getVisibility()==View.VISIBLE){
                if (isHostVideoOpen) {
                    myHandler.sendEmptyMessage(122);// 显示主讲人视频
                } else {
                    myHandler.sendEmptyMessage(121);// 显示主讲人背景
                }
            }else{


                // The last member's active video decides whether the main view shows frames or a
                // black cover; audio-only mode leaves the cover alone.
                if (userMap.size() != 0) {
                userMap.get(userMap.size() - 1).IsVideoOpen();
                userMap.get(userMap.size() - 1).IsAudioOpen();
                final long tolId = userMap.get(userMap.size() - 1).getId();
                final String userName = userMap.get(userMap.size() - 1).getName();


                //视频大窗口的显示情况
                if( ! userMap.get(userMap.size() - 1).IsVideoActived()){
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if(!cbMusic.isChecked()){
                                ivCover.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#000000")));
                                ivCover.setVisibility(View.VISIBLE);
                            }

                        }
                    });
                }else{
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if(!cbMusic.isChecked()){
                                ivCover.setVisibility(View.GONE);
                            }
                        }
                    });

                }
                }
                // Small view: hidden with fewer than two members. With two or more, an audio-only
                // entry 0 shows its cover unless the last member is the user; otherwise 102 shows
                // the view, except that 103 hides it for the user's own update with audio or video
                // on while audio-only is off.
                if(userMap.size()<2){
                    if(layoutChat.getVisibility()!=View.VISIBLE){
                        runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                videoViewCast2.setVisibility(View.GONE);
                                ivCoverCast2Bg.setVisibility(View.GONE);
                            }
                        });
                        myHandler.sendEmptyMessage(103);
                    }
                }else{
                    //交换隐藏状态
                    if(!userMap.get(0).IsVideoOpen() && userMap.get(0).IsAudioOpen() && userMap.get(userMap.size() - 1).getId()!= self.getId()){
                        runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                videoViewCast2.setVisibility(View.GONE);
                                ivCoverCast2Bg.setVisibility(View.VISIBLE);
                            }
                        });
                    }else{
                        if(!cbMusic.isChecked() && user.getId() == self.getId()  ){
                            if(audioOpen || videoOpen){
                                myHandler.sendEmptyMessage(103);
                            }else{
                                myHandler.sendEmptyMessage(102);
                            }
                        }else{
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

            }

            isReturn = true;//用户视频框update后进行展示不消失
        }
        }

    }

    @Override
    public String onSettingQuery(String arg0) {
        return null;
    }

    @Override
    public int onSettingQuery(String arg0, int arg1) {
        return 0;
    }

    @Override
    public void onSettingSet(String arg0, int arg1) {

    }

    @Override
    public void onSettingSet(String arg0, String arg1) {

    }

    /**
     * SDK domain prefix saved by onInited; onJoin checks it and onRoomLeave clears it.
     */
    private String rtParam;

    /**
     * Second step of the live join: the domain prefix is kept and RtSdk is initialised with it,
     * which leads to onInit.
     */
    @Override
    public void onInited(String sdk5DomainPrefix) {
        rtParam = sdk5DomainPrefix;
        rtSdk.initWithParam("", sdk5DomainPrefix,
                ReplayActivity.this);
    }


    /**
     * Starts replay playback: sets a proxy that hands back host and port unchanged, initialises
     * VodSite and requests the vod object for RecoredId with UserKey as the vod password and the
     * user's name. The result arrives in onVodObject and errors in onVodErr.
     */
    private void palyVideo() {// 点击播放
        layoutReplay.setVisibility(View.VISIBLE);
        VodSite.setTcpProxy(new PlayerEnv.IProxy() {

            @Override
            public int getProxyPort(int port) {
                return port;
            }

            @Override
            public String getProxyIP(String ip) {
                return ip;
            }
        });

        VodSite.init(this, new OnTaskRet() {
            @Override
            public void onTaskRet(boolean arg0, int arg1, String arg2) {

            }
        });
        InitParam initParam = new InitParam();
        initParam.setDomain("site.gensee.example");
        initParam.setNumber(RecoredId);
        initParam.setLoginAccount("");
        initParam.setLoginPwd("");
        initParam.setVodPwd(UserKey);
        if (TempDates.me.getTrueName() != null
                && !"".equals(TempDates.me.getTrueName())) {
            initParam.setNickName(TempDates.me.getTrueName());
        } else {
            initParam.setNickName(Constants.USER_NAME);
        }
        initParam.setServiceType(serviceType);
        initParam.setK("");
        vodSite = new VodSite(this);
        vodSite.setVodListener(this);
        vodSite.getVodObject(initParam);

    }

    @Override
    public void onChatHistory(String arg0, List<ChatMsg> arg1, int arg2,
                              boolean arg3) {

    }

    @Override
    public void onQaHistory(String arg0, List<QAMsg> arg1, int arg2,// 问答
                            boolean arg3) {

    }

    @Override
    public void onVodDetail(VodObject vodObj) {
        if (vodObj != null) {
            vodObj.getDuration();
            vodObj.getEndTime();
            vodObj.getStartTime();
            vodObj.getStorage();

        }
    }
    /**
     * Any vod lookup error shows the failure overlay on the main thread.
     */
    @Override
    public void onVodErr(int errCode) {
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mPlay_bg_animal.setPlayVisibility(View.VISIBLE, PlayBgAnimalView.SHOW_GET_FAIL);
            }
        });
    }
    /**
     * Vod id from the last onVodObject; the audio-only listener rebuilds the player with it.
     */
    private String id;
    @Override
    public void onVodObject(String vodId) {
        id =vodId;

        initPlayer(vodId,false);
    }

    private String getErrMsg(int errCode) {
        String msg = "";
        switch (errCode) {
            default:
                return msg;
        }
    }

    /**
     * pptNum counts open documents: each open adds one and sends 110, each close takes one off and
     * sends 111 once the count drops below 1. Two opens and one close leave 1, so the flag stays
     * on until the second close.
     */
    @Override
    public void onDocClosed(int arg0) {
        hasppt = false;
        pptNum--;
        if (pptNum < 1) {
            myHandler.sendEmptyMessage(111);
        }
    }

    @Override
    public void onDocGotoAnimation(int arg0, int arg1, int arg2) {

    }

    @Override
    public void onDocGotoPage(int arg0, int arg1, int arg2) {

    }

    @Override
    public void onDocJoinConfirm(boolean arg0) {

    }

    @Override
    public void onDocOpened(PduDoc arg0) {
        hasppt = true;
        pptNum++;
        myHandler.sendEmptyMessage(110);
    }

    @Override
    public void onDocPageReady(int arg0, PduPage arg1, byte[] arg2) {

    }

    @Override
    public void onDocReceiveAnno(int arg0, int arg1, AbsAnno arg2) {

    }

    @Override
    public void onDocRemoveAnno(int arg0, int arg1, long arg2) {

    }
    @Override
    public void onDocSavedOnServer(int arg0, boolean arg1, boolean arg2) {
    }

    @Override
    public void onDocPageSize(int arg0, int s) {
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

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Back arrow: in portrait it leaves the room, releases the player and finishes; in
            // landscape it only returns to portrait, pausing sensor control as the full-screen
            // button does.
            case R.id.leftLy:
                isBack = true;
                if (isProtait) {
                    leaveCast();// 退出房间
                    if (mGSOLPlayer1 != null) {
                        mGSOLPlayer1.pause();
                        mGSOLPlayer1.release();
                        mGSOLPlayer1 = null;
                    }
                    hideKeyBoard(this);
                    finish();
                }else{
                    setButtonFullScreenClicked();
                    setIsSennor();
                    setIsLandscape(true);
                    toProtait();
                }
                break;
            case R.id.ivBack:
                isBack = true;
                hideKeyBoard(this);
                setResult(1);
                finish();
                break;
            case R.id.layoutView:
                dealWithPlayLayout(false);
                break;

            // Replay button: resumes the paused player, restarts sensor rotation if auto-rotate is
            // on, keeps the screen on and schedules the bottom bar to fade 5 s later.
            case R.id.ivRePlay:
                mAutoRotateOn = (android.provider.Settings.System.getInt(
                        getContentResolver(),
                        Settings.System.ACCELEROMETER_ROTATION, 0) == 1);
                if (mAutoRotateOn) {
                    mManager.registerListener(mListener, mSensor,
                            SensorManager.SENSOR_DELAY_GAME);
                }
                endliving.setVisibility(View.GONE);
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                        WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                state = 2;
                myHandler.sendEmptyMessage(114);
                hasstarted = true;
                Message msg = Message.obtain();
                msg.what = 11;
                myHandler.sendMessageDelayed(msg, 5000);
                if (mGSOLPlayer1 != null) {
                    mGSOLPlayer1.resume();// 播放暂停后继续播放
                }
                ivRePlay.setVisibility(View.GONE);
                if (isProtait) {
                    ivPlay.setImageResource(R.drawable.pause_small);
                } else {
                    ivPlay.setImageResource(R.drawable.pause_small_big);
                }

                break;
            // Full-screen toggle: sets the tap flag and pauses the sensor before rotating, and
            // records the previous orientation in isLandscape so the sensor listener can take over
            // again.
            case R.id.ivFullScreen:
                if(getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                        || getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE){
                    setButtonFullScreenClicked();
                    setIsSennor();
                    toProtait();
                    setIsLandscape(true);
                }else{
                    setButtonFullScreenClicked();
                    setIsSennor();
                    toLanscape();
                    setIsLandscape(false);
                }
                break;
            // Hands-up needs a login. Users without qualification get a dialog chosen by their
            // show-qualify state, 0 or 1 and 5, after leaving landscape. Qualified users toggle
            // the hand: lowering sends 100 and hides the notice; raising needs camera and audio
            // permission, otherwise a dialog offers this app's settings page.
            case R.id.layoutLive:
                MobclickAgent.onEvent(ReplayActivity.this,
                        "click_play_raisehands");
                if (Constants.USER_ID == 0) {
                    onNoLogin();
                    return;
                }
                if (!ShareprefessUtill.getUserInfo(THIS)
                        .isHasQualified()) {
                    ShareprefessUtill.getUserInfo(THIS)
                            .getUserShowQualifyState();
                    if (ShareprefessUtill
                            .getUserInfo(THIS)
                            .getUserShowQualifyState() != null
                            && ShareprefessUtill
                            .getUserInfo(THIS)
                            .getUserShowQualifyState() == 0) {
                        if(getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE){
                            setButtonFullScreenClicked();
                            setIsSennor();
                            toProtait();
                            setIsLandscape(true);
                        }
                        showNoRenZhengDialog();
                    } else if (ShareprefessUtill
                            .getUserInfo(THIS)
                            .getUserShowQualifyState() != null
                            && (ShareprefessUtill
                            .getUserInfo(THIS)
                            .getUserShowQualifyState() == 5
                            || ShareprefessUtill
                            .getUserInfo(THIS)
                            .getUserShowQualifyState() == 1)) {
                        if(getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE){
                            setButtonFullScreenClicked();
                            setIsSennor();
                            toProtait();
                            setIsLandscape(true);
                        }
                        ShowSHDialog();
                    }
                } else {
                    if (isHandup) {
                        rtSdk.roomHanddown(false, new OnTaskRet() {

                            @Override
                            public void onTaskRet(boolean arg0, int arg1,
                                                  String arg2) {
                                myHandler.sendEmptyMessage(100);
                            }
                        });
                        hideNotification();
                    } else {

                        boolean cam = PermissionUtils
                                .isHasCaemeraPermission(this);
                        boolean audio = PermissionUtils
                                .isHasAudioPermission(this);
                        if (cam && audio) {
                            rtSdk.roomHandup("", new OnTaskRet() {
                                @Override
                                public void onTaskRet(boolean arg0, int arg1,
                                                      String arg2) {
                                    myHandler.sendEmptyMessage(101);

                                }
                            });
                            showNotification();
                        } else {
                            ComfirmDialog comfirmDialog = null;
                            if (!cam && !audio) {
                                comfirmDialog = ComfirmDialog.show(THIS,
                                        getString(R.string.please_setup_open_permissions), true);
                            }

                            if (!cam && audio) {
                                comfirmDialog = ComfirmDialog.show(THIS,
                                        getString(R.string.please_setup_open_permissions), true);
                            }

                            if (cam && !audio) {
                                comfirmDialog = ComfirmDialog.show(THIS,
                                        getString(R.string.please_setup_open_permissions), true);
                            }

                            comfirmDialog.setOnComfirmAndCancelListener(new ComfirmDialog.ComfirmAndCancelListener() {
                                @Override
                                public void onCancel() {
                                }

                                @Override
                                public void onComfirm() {

                                    Intent intent = new Intent();
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    // API 9 and later open the application details screen for this
                                    // package; older versions use the older installed-app details
                                    // activity.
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
                break;
            // Play and pause toggle on state: from 1 it resumes, keeps the screen on and schedules
            // the bar fade; from 2 it pauses and lets the screen sleep.
            case R.id.ivPlay:
                mAutoRotateOn = (android.provider.Settings.System.getInt(
                        getContentResolver(),
                        Settings.System.ACCELEROMETER_ROTATION, 0) == 1);
                if (mAutoRotateOn) {
                    mManager.registerListener(mListener, mSensor,
                            SensorManager.SENSOR_DELAY_GAME);
                }
                endliving.setVisibility(View.GONE);
                if (state == 1) {
                    getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                            WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                    if (mGSOLPlayer1 != null) {
                        mGSOLPlayer1.resume();// 播放暂停后继续播放
                    }
                    ivRePlay.setVisibility(View.GONE);
                    if (isProtait) {
                        ivPlay.setImageResource(R.drawable.pause_small);
                    } else {
                        ivPlay.setImageResource(R.drawable.pause_small_big);
                    }
                    myHandler.sendEmptyMessage(114);
                    hasstarted = true;
                    Message msg1 = Message.obtain();
                    msg1.what = 11;
                    myHandler.sendMessageDelayed(msg1, 5000);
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
            case R.id.jiyao_ib:
                MobclickAgent.onEvent(ReplayActivity.this,
                        "click_play_summary");
                currentFragmentId = R.id.jiyao_ib;
                fragment_container.setVisibility(View.VISIBLE);
                showOtherFragment(fragment_container);
                break;
            // The PPT panel is placed just below the video area by setting its top margin to the
            // video height before it slides up.
            case R.id.ppt_ib:
                MobclickAgent.onEvent(ReplayActivity.this,
                        "click_play_ppt");
                currentFragmentId = R.id.ppt_ib;
                RelativeLayout.LayoutParams linearParams1 = (RelativeLayout.LayoutParams) fragment_container1.getLayoutParams();
                linearParams1.topMargin = layoutView.getHeight();
                fragment_container1.setLayoutParams(linearParams1);
                fragment_container1.setVisibility(View.VISIBLE);
                showOtherFragment(fragment_container1);

                break;
            case R.id.share_ib:
                HashMap<String, String> map2 = new HashMap<>();
                map2.put("from", "replay");
                MobclickAgent.onEvent(this, "open_page_share", map2);

                showPopWindow();//三方分享
                break;

            // Tapping the local video toggles the chat buttons according to changeCode;
            // isShowOrHide ignores further taps until the current fade ends.
            case R.id.videoViewCast4:
            case R.id.ivLocalViewCover:
            case R.id.ivLocalViewCover1:
                if (!isShowOrHide) {
                    isShowOrHide = true;
                    if (changeCode == 1) {
                        showButton();
                    } else if (changeCode == 2) {
                        hideCode =1;
                        hideButton();
                    }
                }
                break;
            // The camera flips only while it is open; carmeraFront tracks the facing so ivEnd can
            // switch back to the front camera.
            case R.id.layoutCar:
                showButton();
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



            case R.id.ppt_replaychat:
                MobclickAgent.onEvent(ReplayActivity.this,
                        "click_play_ppt");
                currentFragmentId = R.id.ppt_replaychat;
                RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) fragment_container1.getLayoutParams();
                linearParams.topMargin = layoutView.getHeight();
                fragment_container1.setLayoutParams(linearParams);
                mIv_chattransparent.setVisibility(View.VISIBLE);
                fragment_container1.setVisibility(View.VISIBLE);
                showOtherFragment(fragment_container1);
                hideCode =1;
                hideButton();
                break;
            case R.id.comment_replaychat:
                currentFragmentId = R.id.comment_replaychat;
                mIv_chattransparent.setVisibility(View.VISIBLE);
                mFragment_container4.setVisibility(View.VISIBLE);
                showOtherFragment(mFragment_container4);
                hideCode =1;
                hideButton();
                break;
            // Camera toggle in chat: hides the small view, then closes or opens the camera; the
            // result callbacks send 108 or 109 to redraw the controls.
            case R.id.layoutCamera:
                HashMap<String, String> map =new HashMap<>();
                map.put("from", "Audio");
                MobclickAgent.onEvent(this, "click_play_audio", map);
                showButton();
                frist = false;
                myHandler.sendEmptyMessage(103);
                if (isCameraOpen) {
                    myHandler.removeMessages(120);
                    myTag = true;
                    rtSdk.videoCloseCamera(new OnTaskRet() {

                        @Override
                        public void onTaskRet(boolean arg0, int arg1, String arg2) {
                            if (arg0) {
                                myHandler.sendEmptyMessage(108);
                                cameraClosedFlag = 1;
                            }
                        }
                    });

                } else {
                    rtSdk.videoOpenCamera(new OnTaskRet() {

                        @Override
                        public void onTaskRet(boolean arg0, int arg1,
                                              String arg2) {
                            if (arg0) {
                                cameraClosedFlag = 0;
                                myHandler.sendEmptyMessage(109);
                            }
                        }
                    });
                }
                break;
            // Ends the chat: removes the user from userMap, returns to the front camera, the
            // speaker and normal audio mode, closes camera and mic, lowers the hand and restarts
            // sensor rotation if auto-rotate is on. The camera-close callback sends 105 to reset
            // the layout.
            case R.id.ivEnd:
                synchronized (userMap) {
                for(int i=0;i<userMap.size();i++){
                    if(userMap.get(i).getId()==self.getId()){
                        userMap.remove(i);
                        isReturn = false;
                    }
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
                audioManager.setSpeakerphoneOn(true);// 打开扬声器
                myHandler.sendEmptyMessage(107);
                rtSdk.videoCloseCamera(new OnTaskRet() {

                    @Override
                    public void onTaskRet(boolean arg0, int arg1, String arg2) {
                        frist = true;
                        isCameraOpen = false;
                        if (arg0) {
                            myHandler.sendEmptyMessage(105);
                        }
                    }
                });

                rtSdk.roomHanddown(false, new OnTaskRet() {

                    @Override
                    public void onTaskRet(boolean arg0, int arg1,
                                          String arg2) {
                        myHandler.sendEmptyMessage(100);
                    }
                });
                rtSdk.audioCloseMic(new OnTaskRet() {
                    @Override
                    public void onTaskRet(boolean arg0, int arg1,
                                          String arg2) {
                    }
                });
                mAutoRotateOn = (android.provider.Settings.System.getInt(
                        getContentResolver(),
                        Settings.System.ACCELEROMETER_ROTATION, 0) == 1);
                if (mAutoRotateOn) {
                    mManager.registerListener(mListener, mSensor,
                            SensorManager.SENSOR_DELAY_GAME);
                }
                hideNotification();
                break;
            // Mic button: the off path routes audio to the earpiece in communication mode and
            // greys the icon with 106; the on path returns to the speaker in normal mode with 107.
            case R.id.layoutMic:
                HashMap<String, String> map1 =new HashMap<>();
                map1.put("from", "Video");
                MobclickAgent.onEvent(this, "click_play_audio", map1);
                showButton();
                if (isMicOpen) {
                    /* 关闭语音设备. */
                    myHandler.sendEmptyMessage(106);
                    audioManager.setSpeakerphoneOn(false);// 关闭扬声器
                    setVolumeControlStream(AudioManager.STREAM_VOICE_CALL);
                    audioManager.setRouting(AudioManager.MODE_NORMAL,
                            AudioManager.ROUTE_EARPIECE, AudioManager.ROUTE_ALL);
                    audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
                } else {
			    	/* 开启语音设备. */
                    audioManager.setMode(AudioManager.MODE_NORMAL);
                    audioManager.setSpeakerphoneOn(true);// 打开扬声器
                    myHandler.sendEmptyMessage(107);
                }
                break;

            default:
                break;
        }
    }
    /**
     * Opens the comment panel and clears its red dot.
     */
    @Override
    public void onPinglunClick() {
        currentFragmentId = R.id.pinglun_ib;
        fragment_container2.setVisibility(View.VISIBLE);
        pinglun_ib.setHasNewMessage(false);
        showOtherFragment(fragment_container2);
    }

    /**
     * 隐藏举手通知
     * */
    private void hideNotification() {
        // In portrait on API 23 and later the window first gets a black background that message
        // 1003 makes transparent 300 ms later; full screen is cleared so the status bar returns.
        if(isProtait){
            if(getAndroidOSVersion()>=23){
                getWindow().setBackgroundDrawableResource(R.color.black);
            }
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        handsUpNotificationView_protait.setWaitingState();
        handsUpNotificationView_protait.setVisibility(View.GONE);
        handsUpNotificationView_landscape.setWaitingState();
        handsUpNotificationView_landscape.setVisibility(View.GONE);
        if(isProtait && getAndroidOSVersion()>=23){
            myHandler.sendEmptyMessageDelayed(1003,300);
        }
    }

    /** 显示举手通知 */
    private void showNotification() {
        // Portrait shows its notice in full screen, otherwise the landscape notice shows.
        // toLanscape and toProtait call this again to move a visible notice to the new
        // orientation.
        if(isProtait){
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            handsUpNotificationView_protait.setVisibility(View.VISIBLE);
            handsUpNotificationView_landscape.setVisibility(View.GONE);
        } else {
            handsUpNotificationView_landscape.setVisibility(View.VISIBLE);
            handsUpNotificationView_protait.setVisibility(View.GONE);
        }
    }


    /**
     * Slides a panel up from just below the screen, its height plus the status bar, to its resting
     * place in 200 ms; dimissOtherFragment runs the reverse.
     */
    private void showOtherFragment(FrameLayout fragment_container) {
        int statusHeight = ScreenUtils.getStatusHeight(THIS);
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(
                fragment_container, "translationY",
                fragment_container.getHeight() + statusHeight, 0);
        objectAnimator.setDuration(200);
        objectAnimator.start();
    }

    /**
     * Creates a VODPlayer for the vod id only when none exists; switchPlayVedio and the audio-only
     * listener release the old one first. Its listener forwards events to myHandler as MSG codes.
     * A null id only clears isChangeVideo.
     */
    private void initPlayer(String vodid,boolean isAudio) {

        if (vodid == null) {
            isChangeVideo = false;
        } else {
            if (mGSOLPlayer1 == null) {
                mGSOLPlayer1 = new VODPlayer();
                mGSOLPlayer1.setGSVideoView(videoViewCast);// 设置显示视频视图

                mGSOLPlayer1.setGSDocViewGx(pptFragment.getview());// 设置显示文档视图

                mGSOLPlayer1.play(vodid, new GSOLPlayer.OnOLPlayListener() {// 播放回放的视频

                            @Override
                            public void onPlayStop() {
                                myHandler.sendMessage(myHandler.obtainMessage(
                                        MSG.MSG_ON_STOP, 0));
                            }

                            // After a return from the news page the player seeks to the saved
                            // mProgress, and a visible loading overlay is hidden through 1004.
                            @Override
                            public void onPlayResume() {
                                if(isGoToNews){
                                    if(mGSOLPlayer1!=null){
                                        mGSOLPlayer1.seekTo(mProgress);
                                    }
                                    isGoToNews = false;
                                }

                                myHandler.sendMessage(myHandler.obtainMessage(
                                        MSG.MSG_ON_RESUME, 0));
                                if (mPlay_bg_animal.getVisibility() == View.VISIBLE) {
                                    myHandler.sendEmptyMessage(1004);
                                }
                                mIsreplay = true;
                            }

                            @Override
                            public void onPlayPause() {//暂停回调
                                myHandler.sendMessage(myHandler.obtainMessage(
                                        MSG.MSG_ON_PAUSE, 0));
                            }

                            @Override
                            public void onPageSize(int arg0, int arg1, int arg2) {

                                myHandler.sendMessage(myHandler.obtainMessage(
                                        MSG.MSG_ON_PAGE, position));
                            }

                            // Init results travel in one message: the document list in obj and the
                            // total time in the DURATION bundle entry.
                            @Override
                            public void onInit(int errorCode, boolean hasVideo,
                                               int totalTime, List<DocInfo> arg3) {// 回放初始化参数
                                Message message = new Message();
                                message.what = MSG.MSG_ON_INIT;
                                message.obj = arg3;// 文档集合信息

                                Bundle bundle = new Bundle();
                                bundle.putInt(DURATION, totalTime);
                                message.setData(bundle);// 设置消息内容及总时长
                                myHandler.sendMessage(message);
                            }

                            @Override
                            public void onError(int errCode) {
                                myHandler.sendMessage(myHandler.obtainMessage(
                                        MSG.MSG_ON_ERROR, errCode));
                            }

                            @Override
                            public void onDocInfo(List<DocInfo> breifDoc) {

                            }

                            @Override
                            public void onAudioLevel(int audioLevel) {

                            }

                            @Override
                            public void onChat(List<ChatMsg> chats) {//聊天

                            }

                            @Override
                            public void onCaching(boolean arg0) {//缓存

                            }

                            @Override
                            public void onChatCensor(String arg0, String arg1) {

                            }

                            @Override
                            public void onPosition(int position) {
                                myHandler.sendMessage(myHandler.obtainMessage(
                                        MSG.MSG_ON_POSITION, position));
                            }

                            @Override
                            public void onSeek(int seek) {
                                myHandler.sendMessage(myHandler.obtainMessage(
                                        MSG.MSG_ON_SEEK, seek));
                            }

                            @Override
                            public void onVideoStart() {
                            }

                            @Override
                            public void onVideoSize(int videoW, int videoH,// 视频大小
                                                    int orientation) {
                                myHandler.sendMessage(myHandler.obtainMessage(
                                        MSG.MSG_ON_VIDEOSIZE, 0));
                            }

                        }, "", isAudio);

            }
        }
    }
    /**
     * Fades the chat button bar out and sets changeCode 1 so the next tap on the local video shows
     * it again.
     */
    private void hideButton() {
        changeCode = 1;
        liveHideBtn(rl_all_btn);
    }

    private void liveHideBtn(final View views) {
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(views, "alpha",
                1f, 0f);
        objectAnimator.setDuration(500);
        objectAnimator.start();
        objectAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                views.setVisibility(View.GONE);
                isShowOrHide = false;
            }
            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
    }

    /**
     * Fades the chat bar back in when it was hidden, hideCode 1, and restarts its 5 s hide timer,
     * message 12, first removing the pending one when the bar was shown or just hidden. Both codes
     * end at 2.
     */
    private void showButton() {
        Message message = new Message();
        message.what = 12;
        if (hideCode == 2||changeCode ==1) {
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
     * Fades in from alpha 0 over 500 ms and clears isShowOrHide when done, so taps on the local
     * video work again.
     */
    private void livewShowBtn(final View view) {
        view.setVisibility(View.VISIBLE);
        view.setAlpha(0);
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, "alpha",
                0f, 1f);
        objectAnimator.setDuration(500);
        objectAnimator.start();
        objectAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                view.setVisibility(View.VISIBLE);
                isShowOrHide = false;
            }
            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });

    }
    @Override
    protected void initViews() {

    }

    @Override
    protected void initDatas() {

    }

    /**
     * Used together before a forced rotation with setButtonFullScreenClicked and setIsLandscape:
     * isSennor false stops message 888 until the sensor listener turns it back on.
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

    // 切换为横屏
    private void toLanscape() {
        // Goes full screen in landscape: a button tap forces normal landscape, a sensor angle of
        // 46 to 135 normal and 226 to 315 reverse. The video height becomes the display height;
        // the first call also fixes the overlay scale, for example a last laid-out height of 1080
        // against a portrait 720 gives 1080/720 + 0.35 = 1.85.
        isProtait = false;
        // isSlideLanscape is set except for live state 4 below API 23.
        if (getAndroidOSVersion() >= 23 || bean.getRealState() != 4) {
            isSlideLanscape = true;
        }
        if (!cbMusic.isChecked()) {
            ivCoverBg.setVisibility(View.GONE);
        } else {
            ivCover.setVisibility(View.VISIBLE);
            ivCoverBg.setVisibility(View.VISIBLE);
            ivCover.setBackgroundResource(R.drawable.lang_landspace);
        }
        myHandler.sendEmptyMessage(112);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setAttributes(params);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        layout.setVisibility(View.GONE);
        if (isClickFullScreenButton) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else if (angle > 45 && angle <= 135) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else if (angle > 225 && angle <= 315) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
        }
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) layoutView.getLayoutParams();
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getHeight();
        Rect frame = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        // 横屏时视频区域高度取屏幕高度
        heighthorizontal = width;
        linearParams.height = heighthorizontal;
        layoutView.setLayoutParams(linearParams);
        // getHeight and getWidth still give the size from the last layout pass, not the height
        // just set.
        newLY = layoutView.getHeight();
        newLW = layoutView.getWidth();
        if (!haveLandScale) {
            scaleLY = (float) newLY / oldPY + 0.35f;
            scaleLW = (float) newLW / oldPW;
            haveLandScale = true;
        }
        mPlay_bg_animal.setMargain(heighthorizontal, scaleLY, scaleLW);
        if (suspended_rl != null && suspended_rl.getVisibility() != View.INVISIBLE) {
            suspended_rl.setVisibility(View.INVISIBLE);
        }
        if (handsUpNotificationView_protait.getVisibility() == View.VISIBLE) {
            showNotification();
        }
    }

    // 切换为竖屏
    private void toProtait() {
        // Reverses toLanscape: portrait, no full screen, video height back to the screen width and
        // overlay margins at scale 1. The portrait ratios are computed once, after the first
        // landscape, and scalePY ends as the reciprocal of scaleLY.
        if (getAndroidOSVersion() >= 23 || bean.getRealState() != 4) {
            isSlideLanscape = false;
        }
        if (!cbMusic.isChecked()) {
            ivCoverBg.setVisibility(View.GONE);
        } else {
            ivCover.setVisibility(View.VISIBLE);
            ivCoverBg.setVisibility(View.VISIBLE);
            ivCover.setBackgroundResource(R.drawable.lang_protait);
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
        if (!haveProScale && haveLandScale) {
            scalePY = (float) newY / newLY;
            scalePY = 1.0f / scaleLY;
            scalePW = (float) newW / newLW;
            haveProScale = true;
        }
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
     * Slides the panel opened last back below the screen; the two chat-mode panels also drop the
     * transparent backdrop and bring the chat buttons back with a fresh hide timer.
     */
    private void dimissOtherFragment() {
        int statusHeight = ScreenUtils.getStatusHeight(THIS);
        if (currentFragmentId == R.id.jiyao_ib) {
            ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(
                    fragment_container, "translationY", 0,
                    fragment_container.getHeight() + statusHeight);
            objectAnimator.setDuration(200);
            objectAnimator.start();
        } else if (currentFragmentId == R.id.ppt_ib) {
            ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(fragment_container1,
                    "translationY", 0,
                    fragment_container1.getHeight() + statusHeight);
            objectAnimator.setDuration(200);
            objectAnimator.start();
        } else if (currentFragmentId == R.id.pinglun_ib) {
            ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(
                    fragment_container2, "translationY", 0,
                    fragment_container2.getHeight() + statusHeight);
            objectAnimator.setDuration(200);
            objectAnimator.start();
        }else if (currentFragmentId == R.id.ppt_replaychat) {
            ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(fragment_container1,
                    "translationY", 0,
                    fragment_container1.getHeight() + statusHeight);
            objectAnimator.setDuration(200);
            objectAnimator.start();
            mIv_chattransparent.setVisibility(View.GONE);
            myHandler.removeMessages(12);
            showButton();
        }else if (currentFragmentId == R.id.comment_replaychat) {
            ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(mFragment_container4,
                    "translationY", 0,
                    mFragment_container4.getHeight() + statusHeight);
            objectAnimator.setDuration(200);
            objectAnimator.start();
            mIv_chattransparent.setVisibility(View.GONE);
            myHandler.removeMessages(12);
            showButton();
        }
    }



    private ObjectAnimator dimisssAnimator;
    private ObjectAnimator showAnimator;
    /**
     * isSuspendedShow tracks whether the bottom bar is on screen; isIdle is cleared by every
     * scroll so a pending delayed show does nothing.
     */
    private boolean isSuspendedShow = true;
    private boolean isIdle = true;
    /**
     * When the introduction stops scrolling, the bottom bar returns after 1.5 s unless another
     * scroll in between cleared isIdle.
     */
    @Override
    public void onScrollStop() {
        Log.d(" onScrollStop", "onScrollStop");
        isIdle = true;
        myHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(isIdle){
                    showSuspended();
                }
            }
        },1500);

    }

    /**
     * A fling faster than 500 with more than 100 of travel shows the bar when the velocity is
     * positive and hides it when negative.
     */
    @Override
    public void onMove(float yVelocity,float dy) {
        if(yVelocity>500 && dy>100){
            showSuspended();
        }else if( yVelocity<-500&& dy>100){
            dimissSuspended();
        }
    }
    @Override
    public void onScroll(int y,int oldy) {

    }

    @Override
    public void onScroll(int y) {
        isIdle = false;
    }


    /**
     * Slides the bar down by twice its height in 200 ms. The animator is made once, so it keeps
     * the height measured then; it starts only when neither it nor the show animation is running,
     * and isSuspendedShow flips when it ends.
     */
    private void dimissSuspended() {
        if(isSuspendedShow){
            if(dimisssAnimator==null){
                dimisssAnimator = ObjectAnimator.ofFloat(
                        suspended_rl, "translationY",0, suspended_rl.getHeight()*2);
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
            if(!dimisssAnimator.isRunning()){
                if(showAnimator==null){
                    dimisssAnimator.start();
                }else if(!showAnimator.isRunning()){
                    dimisssAnimator.start();
                }
            }
        }

    }


    /**
     * Slides the bar back up from twice its height under the same rules as dimissSuspended,
     * setting isSuspendedShow when it ends.
     */
    private void showSuspended() {
        if(!isSuspendedShow){
            if(showAnimator==null){
                showAnimator = ObjectAnimator.ofFloat(
                        suspended_rl, "translationY", suspended_rl.getHeight()*2, 0);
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
            if(!showAnimator.isRunning()){
                if(dimisssAnimator==null){
                    showAnimator.start();
                }else if(!dimisssAnimator.isRunning()){
                    showAnimator.start();
                }
            }
        }

    }
    protected AlertDialog mAlertDialog;
    private MyAlertDialog mDialog;
    /**
     * Opens the share sheet; each channel logs a click_share_but event with its channel, then
     * sends the title and summary with HTML stripped, an SMS invitation, or a link through
     * wxShareMeeting with 1 for the TimeLine channel and 0 for the other.
     */
    private void showPopWindow() {

        View view = getLayoutInflater().inflate(R.layout.dialog_share, null);
        final LinearLayout layout = (LinearLayout) view
                .findViewById(R.id.layout);
        mDialog = new MyAlertDialog(this, view, true);
        layout.startAnimation(AnimationUtils.loadAnimation(this,
                R.anim.share_pop_trans_in));
        mDialog.show();

        final HashMap<String, String> map = new HashMap<>();
        LinearLayout parent = (LinearLayout) view.findViewById(R.id.parent);
        parent.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });

        LinearLayout layoutFriend = (LinearLayout) view
                .findViewById(R.id.layoutFriend);
        layoutFriend.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                map.put("channel", "Other");
                MobclickAgent.onEvent(THIS, "click_share_but", map);
                sendMessageToContacts(bean.getTitle() + ":"
                        + Html.fromHtml(bean.getSummary()).toString());
                mDialog.dismiss();
            }
        });

        LinearLayout layoutMsg = (LinearLayout) view
                .findViewById(R.id.layoutMsg);
        layoutMsg.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                map.put("channel", "Other");
                MobclickAgent.onEvent(THIS, "click_share_but", map);
                String smsBody = getResources().getString(
                        R.string.msshare_addmeeting1)
                        + bean.getTitle()
                        + getResources().getString(
                        R.string.msshare_addmeeting2);
                sendSMS(smsBody);
                mDialog.dismiss();
            }
        });

        LinearLayout layoutPYQ = (LinearLayout) view
                .findViewById(R.id.layoutPYQ);
        layoutPYQ.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                map.put("channel", "TimeLine");
                MobclickAgent.onEvent(THIS, "click_share_but", map);
                wxShareMeeting("http://www.roadshow.example/app/Waiting/"
                        + bean.getRoadShowID()+"/"+1, bean.getTitle(), Html.fromHtml(bean.getSummary()).toString(), 1);
                mDialog.dismiss();
            }
        });
        LinearLayout layoutWeiXin = (LinearLayout) view
                .findViewById(R.id.layoutWeiXin);
        layoutWeiXin.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                map.put("channel", "WeChat");
                MobclickAgent.onEvent(THIS, "click_share_but", map);
                wxShareMeeting("http://www.roadshow.example/app/Waiting/" + bean.getRoadShowID()+"/"+1,
                        bean.getTitle(), Html.fromHtml(bean.getSummary()).toString(), 0);//参数设置
                mDialog.dismiss();
            }
        });

        TextView tvCancl = (TextView) view.findViewById(R.id.tvCancl);
        tvCancl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
    }
    /**
     * Teardown called from onDestroy: unregisters both receivers, ignoring errors for ones already
     * gone, leaves the room, releases the player and sets isGoToNews.
     */
    public void releseAll(){

        if (mNetWorkStateReceiver != null) {
            try {
                unregisterReceiver(mNetWorkStateReceiver);
                unregisterReceiver(mReceiver);
            } catch (Exception e) {

            }
            mNetWorkStateReceiver = null;
        }
        leaveCast();// 退出房间
        if (mGSOLPlayer1 != null) {
            mGSOLPlayer1.pause();
            mGSOLPlayer1.release();
            mGSOLPlayer1 = null;
        }
        isGoToNews = true;
    }

    /**
     * Message codes posted by the replay player's listener and some callbacks. Several also serve
     * other jobs in myHandler: 11 is the 5 s bottom-bar fade, 12 hides the chat buttons, 13 and 14
     * drive the hands-up notice, 15 removes the black cover; 4, 5 and 7 have no case there.
     */
    interface MSG {
        int MSG_ON_AUDIOLEVEL = 7;

        int MSG_ON_CONNECTING = 14;
        //举手连接中通知

        int MSG_ON_ERROR = 8;
        //播放错误

        int MSG_ON_HIDE_NOTIFICATION = 13;
        //隐藏通知

        int MSG_ON_INIT = 1;
        //回放初始化

        int MSG_ON_PAGE = 5;

        int MSG_ON_PAUSE = 9;
        //暂停

        int MSG_ON_POSITION = 3;
        //播放回放的时间

        int MSG_ON_RESUME = 10;
        //继续播放

        int MSG_ON_SEEK = 6;
        //seek回放的时间

        int MSG_ON_SHOW_INIT = 15;

        int MSG_ON_STOP = 2;
        //播放停止

        int MSG_ON_VIDEOSIZE = 4;

        int MSG_ON_VIDEO_START = 11;

        int MSG_ON_chat_START = 12;

    }

}
