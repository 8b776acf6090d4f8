/*
 * Plays a recorded session through the Gensee VOD player in a square video area, with a seek bar,
 * play and pause, an audio-only switch, full screen driven by the sensor or a button, and slide-up
 * panels for the summary, document and question fragments. palyVideo creates a VodSite,
 * onVodObject hands the returned id to initPlayer, and the player's callbacks post messages to
 * myHandler, which updates the controls on the main thread. Switching to a related essence goes
 * through switchVideo and switchPlayVideo, and a stop message moves on to the next essence.
 * Network broadcasts and the flags isBack, isGoToNews and isGoToCom decide when playback pauses,
 * resumes or restarts.
 */
package com.lorlelin.jihuibao.models.home.activity.replay;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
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
import com.lorlelin.jihuibao.models.baseSurface.activity.BaseSupportEssenceReplayActivity;
import com.lorlelin.jihuibao.models.baseSurface.activity.HttpBaseActivity;
import com.lorlelin.jihuibao.models.baseSurface.bean.RoadShowModelBean;
import com.lorlelin.jihuibao.models.common.BaseRequestBean;
import com.lorlelin.jihuibao.models.common.CommentRelateType;
import com.lorlelin.jihuibao.models.common.Constants;
import com.lorlelin.jihuibao.models.common.MethodName;
import com.lorlelin.jihuibao.models.common.TempDates;
import com.lorlelin.jihuibao.models.home.activity.NetWorkStateReceiver;
import com.lorlelin.jihuibao.models.home.activity.replay.fragment.ChatFragment;
import com.lorlelin.jihuibao.models.home.activity.replay.fragment.NewContentFragment;
import com.lorlelin.jihuibao.models.home.activity.replay.fragment.NewIntroduceFrament;
import com.lorlelin.jihuibao.models.home.activity.replay.fragment.NewQuestionFragmen;
import com.lorlelin.jihuibao.models.home.bean.EssenceDetailBean;
import com.lorlelin.jihuibao.models.home.bean.EssencesBean;
import com.lorlelin.jihuibao.models.minterface.OnClickCloseListener;
import com.lorlelin.jihuibao.models.minterface.OnFromPlay2ComListener;
import com.lorlelin.jihuibao.models.minterface.OnFromPlay2PlayListener;
import com.lorlelin.jihuibao.models.minterface.OnScrollListener;
import com.lorlelin.jihuibao.models.minterface.OnVideoChangeListener;
import com.lorlelin.jihuibao.utils.DateUtil;
import com.lorlelin.jihuibao.utils.ImageLoderUtil;
import com.lorlelin.jihuibao.utils.NavigationbarUtil;
import com.lorlelin.jihuibao.utils.SharedPreferenceUtils;
import com.lorlelin.jihuibao.widget.MyAlertDialog;
import com.lorlelin.jihuibao.widget.MyToast;
import com.lorlelin.jihuibao.widget.PingLunView;
import com.lorlelin.jihuibao.widget.PlayBgAnimalView;
import com.lorlelin.jihuibao.widget.ProgressWheel;
import com.lorlelin.jihuibao.widget.SwitchEssenceView;
import com.lorlelin.jihuibao.widget.SwitchViewpager;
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
import com.gensee.routine.State;
import com.gensee.routine.UserInfo;
import com.gensee.taskret.OnTaskRet;
import com.gensee.utils.GenseeLog;
import com.gensee.view.GSDocViewGx;
import com.gensee.view.GSVideoView;
import com.gensee.view.LocalVideoView;
import com.gensee.vod.VodSite;
import com.google.gson.reflect.TypeToken;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ObjectAnimator;
import com.umeng.analytics.MobclickAgent;

import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Description:会议播放界面
 */
public class ReplayNewActivity extends BaseSupportEssenceReplayActivity implements View.OnClickListener, RtComp.Callback, IRoomCallBack, IAudioCallBack, IChatCallBack, IAsCallBack, IVideoCallBack, ILodCallBack, IQACallback, VodSite.OnVodListener, IDocCallBack, OnClickCloseListener, OnScrollListener, PingLunView.OnPinglunClickListener {

    /**
     * Read by onKeyDown to pick the Back behaviour and sent as the object of MSG_ON_PAGE. The
     * position parameters of switchVideo, OnVideoChange and the adapter shadow this field rather
     * than writing it.
     */
    private static int position;
    /**
     * Page titles for TabPageIndicatorAdapter. Its length is also the adapter's page count, so
     * with one entry the adapter reports a single page.
     */
    private final static String TITLE[] = {"简介"};
    /**
     * Bundle key for the clip length in the MSG_ON_INIT message. initPlayer's onInit writes it,
     * and the handler reads it back under the same literal name.
     */
    private final static String DURATION = "DURATION";
    private MyAlertDialog mDialog;
    private RelativeLayout suspended_rl;
    private ImageButton jiyao_ib, ppt_ib, share_ib;
    private PingLunView pinglun_ib;
    private RelativeLayout layoutView;
    private LocalVideoView locVideo;
    private VodDownLoader mVodDownLoader;
    private boolean frist = true;
    private List<Fragment> lists = new ArrayList<>();
    private NewIntroduceFrament homeFragemnt1;
    private NewQuestionFragmen homeFragemnt2;
    private NewContentFragment homeFragemnt6;
    private Intent intent;
    private FragmentManager fragmentManager;
    private String id;
    private String path;
    private SwitchViewpager pager;
    /**
     * Created eagerly because initPlayer and onInit both call getview() on it to get the document
     * view, and initView places it in fragment_container1 before either of them runs.
     */
    private ChatFragment pptFragment = new ChatFragment();
    private GSDocViewGx mDocView;
    private FrameLayout fragment_container, fragment_container1, fragment_container2;
    /**
     * Id of the first user reported by onVideoJoin. onVideoDataRender sends that user's frames to
     * the main videoViewCast and treats everyone else as a secondary stream.
     */
    private long speakId;
    private GSVideoView videoViewCast, videoViewCast2;
    /**
     * Set by onRoomJoin when the result is 0 and cleared by release(). onVideoCameraOpened reads
     * its id, so that callback depends on a successful room join.
     */
    private UserInfo self;
    private long currentId;
    /**
     * Parameter string from onInited, kept so that onJoin can call initWithParam again after a
     * failed join. onRoomLeave sets it to null, which stops that retry.
     */
    private String rtParam;
    private RtSdk rtSdk;
    RtComp action;
    private SeekBar mSeekBarPlayViedo;
    private TextView tvTime, tvCurrentTime;
    private CheckBox cbMusic;
    private LinearLayout layoutLive, layoutReplay, leftLy;
    private View black_view, ChangeVedioView;
    private ImageView endliving, ivCoverTransparent, ivCover, ivFullScreen, ivCoverBg;
    private RelativeLayout paly_view_top_layout, play_view_bottom_layout;
    /**
     * True from onStartTrackingTouch until the next MSG_ON_SEEK arrives. While it is set,
     * MSG_ON_POSITION updates the time text but leaves the seek bar thumb where the user is
     * dragging it.
     */
    private boolean isTouch = false;
    /**
     * Counts joins only until the first one, so speakId is taken from the first onVideoJoin and
     * later joins never replace it.
     */
    private int i = 0;
    /**
     * Ids of users whose video has joined, in join order. onVideoLeave removes the first matching
     * id, and onVideoDataRender shows only the last entry in the secondary view.
     */
    private List<Long> userMap = new ArrayList<Long>();
    /**
     * Play state: 1 shows the play icon and means paused or not started, 2 shows the pause icon
     * and means playing. The ivPlay click toggles between the two, and message 112 picks icons
     * from this value.
     */
    private int state = 1;
    private SensorManager mManager = null;
    private Sensor mSensor = null;
    private SensorEventListener mListener = null;
    /**
     * Used with isClickFullScreenButton to mute the sensor after a full-screen button press. false
     * right after the button forces landscape means the device has not yet been held in a
     * landscape range, and the listener waits for that.
     */
    private boolean isLandscape = false;
    private boolean isClickFullScreenButton = false;
    /**
     * When false, onSensorChanged stops forwarding angles to myHandler. setIsSennor clears it, and
     * the sensor listener sets it again once the device orientation matches the forced one.
     */
    private boolean isSennor = true;
    /**
     * Last angle in degrees delivered by message 888. toLanscape uses it to choose normal or
     * reverse landscape when the button was not pressed.
     */
    private int angle = 0;
    /**
     * Set once playback has started. dealWithPlayLayout ignores taps and auto-hide until then, so
     * the bottom controls stay as they are before the first start.
     */
    private boolean hasstarted = false;
    /**
     * Handles the app's own "GETWIFI", "4G" and "NONET" broadcasts, which the network receiver is
     * expected to send. Wi-Fi resumes or starts playback, while mobile data and no network pause
     * it and show a prompt on the overlay.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // On Wi-Fi the loading state is shown first. A switch recorded by switchVideo while
            // the overlay was up takes priority; otherwise progress above 0 means a player exists
            // and can simply resume, and progress 0 means nothing has loaded yet, so palyVideo
            // fetches from the start.
            if (intent.getAction().equals("GETWIFI")) {
                mPlay_bg_animal.setPlayVisibility(View.VISIBLE, PlayBgAnimalView.SHOW_LOADING);
                // switchVideo has already stored the target recording in RecoredId, so only the
                // player needs rebuilding. isChangeVideo is cleared so that a later switchVideo
                // call is not blocked.
                if (isHaveChangeVedio) {
                    isChangeVideo = false;
                    isHaveChangeVedio = false;
                    mPlay_bg_animal.setPlayVisibility(View.GONE, PlayBgAnimalView.SHOW_LOADING);
                    switchPlayVideo();
                } else {
                    if (mSeekBarPlayViedo.getProgress() > 0) {
                        mPlay_bg_animal.setPlayVisibility(View.GONE, PlayBgAnimalView.SHOW_LOADING);
                        resumePlay();
                    } else {
                        palyVideo();
                    }
                }
            }
            // Pauses only if something has played, then shows the switch-network prompt. Its
            // play_continue button runs the same logic as the Wi-Fi branch.
            if (intent.getAction().equals("4G")) {
                if (mSeekBarPlayViedo.getProgress() > 0) {
                    pausePlay();
                }
                mPlay_bg_animal.setPlayVisibility(View.VISIBLE, PlayBgAnimalView.SHOW_SWITCH_NET);
            }
            // Same pause rule as the mobile-data branch, but the overlay shows the fetch-failure
            // state, whose play_getagin button goes back to loading.
            if (intent.getAction().equals("NONET")) {
                if (mSeekBarPlayViedo.getProgress() > 0) {
                    pausePlay();
                }
                mPlay_bg_animal.setPlayVisibility(View.VISIBLE, PlayBgAnimalView.SHOW_GET_FAIL);
            }
        }

    };
    /**
     * Tells dimissOtherFragment which panel is up. onClick and onPinglunClick assign the same
     * constants that dimissOtherFragment compares against, and 0 matches none of them, so closing
     * with no panel open does nothing.
     */
    private double currentFragmentId;
    private long activeId = 0;
    /**
     * Set to 0 by MSG_ON_RESUME and to 1 by MSG_ON_PAUSE, following the player's own resume and
     * pause callbacks.
     */
    private int VIEDOPAUSEPALY = 0;
    /**
     * initView requests the new-comment flag only when this is non-zero.
     */
    private Integer RoadShowID = 0;
    private RoadShowModelBean bean = new RoadShowModelBean();
    private BaseRequestBean requestBean = new BaseRequestBean();
    /**
     * Chooses between the small and the big icon sets for ivPlay, ivFullScreen and cbMusic.
     * toLanscape clears it and toProtait sets it.
     */
    private boolean isProtait = true;
    /**
     * True while audio-only is off. Message 112 restores cbMusic's checked state from it after an
     * orientation change.
     */
    private boolean viewTag = true;
    /**
     * Set when the user leaves through Back or the back buttons. onPause then unregisters both
     * receivers, and onStop skips its pause because the player is already released.
     */
    private Boolean isBack = false;
    /**
     * Makes the first onResume skip resuming, because no player exists yet at that point.
     */
    private Boolean isFirst = true;
    protected boolean mIsreplay = false;
    /**
     * Read from shared preferences with a default of true. When false, onStop and onPause pause
     * even when the app has moved to the background.
     */
    private boolean mIsCanBacgroundPlay;
    /**
     * Set by releseAll after the player has been dropped. onResume then restarts through palyVideo
     * on Wi-Fi and saves the progress, and onPlayResume seeks to that progress and clears the
     * flag.
     */
    private boolean isGoToNews = false;
    /**
     * Set when the introduce fragment reports a move to the comments. onPause then pauses
     * playback, and onResume clears the flag again.
     */
    private boolean isGoToCom = false;
    /**
     * Pending switch recorded while the loading overlay is visible. The GETWIFI broadcast or the
     * play_continue button performs it later using ChangeVedioPosition and ChangeVedioView.
     */
    private boolean isHaveChangeVedio = false;
    private int ChangeVedioPosition = 0;
    protected PlayBgAnimalView mPlay_bg_animal;
    /**
     * Seek bar progress saved by onResume before restarting through palyVideo. onPlayResume seeks
     * the new player to it so playback continues from the same point.
     */
    private int mProgress;
    /**
     * Main-thread handler. Player callbacks and the sensor listener only post messages to it, so
     * every view change from those sources happens here.
     */
    protected Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG.MSG_ON_VIDEOSIZE:
                    break;
                case MSG.MSG_ON_PAGE:
                    break;
                // A seek has finished, so the drag lock is released and the thumb is moved to the
                // position the player reports.
                case MSG.MSG_ON_SEEK:
                    isTouch = false;
                    int pos = (Integer) msg.obj;
                    mSeekBarPlayViedo.setProgress(pos);
                    int mSecond = pos / 1000;
                    break;
                // Position in milliseconds, on the same scale as the seek bar max set in
                // MSG_ON_INIT. The black cover is removed once playback passes 50 ms, and the
                // bottom controls are forced visible if the overlay is still up while time is
                // running.
                case MSG.MSG_ON_POSITION:
                    int time = (Integer) msg.obj;
                    tvCurrentTime.setText(DateUtil.convertToTime(time) + " / ");
                    if (time > 50 && black_view.getVisibility() == View.VISIBLE) {
                        black_view.setVisibility(View.INVISIBLE);
                    }
                    if (time > 0 && mPlay_bg_animal.getVisibility() == View.VISIBLE) {
                        play_view_bottom_layout.setVisibility(View.VISIBLE);
                    }
                    // while the user drags the seek bar the progress is left alone
                    if (isTouch) {
                        return;
                    }
                    mSeekBarPlayViedo.setProgress(time);
                    break;
                // Playback ended. Position 0 is the main recording and positions 1 to size are the
                // related essences. For example, with size 2 and currentPostion 1 the next switch
                // goes to 2; with currentPostion 2, which equals size, the end image is shown and
                // the sensor is stopped.
                case MSG.MSG_ON_STOP:
                    int size = detailBean.getRelateEssences().size();
                    if (size == 0) {
                        mManager.unregisterListener(mListener);
                        endliving.setVisibility(View.VISIBLE);
                    } else {
                        if (currentPostion < size) {
                            isHaveChangeVedio = true;
                            ChangeVedioPosition = currentPostion + 1;
                            // No essence view is passed, so switchVideo falls back to
                            // homeFragemnt1's own essence view for highlighting.
                            ChangeVedioView = null;
                            switchVideo(null, currentPostion + 1);
                        } else if (currentPostion == size) {
                            mManager.unregisterListener(mListener);
                            endliving.setVisibility(View.VISIBLE);
                        }
                    }
                    break;
                case MSG.MSG_ON_RESUME:
                    VIEDOPAUSEPALY = 0;
                    break;
                case MSG.MSG_ON_PAUSE:
                    VIEDOPAUSEPALY = 1;
                    break;
                // 110 and 111 switch the document fragment on and off. onPageSize and onDocOpened
                // send 110, and onDocClosed sends 111.
                case 110:
                    pptFragment.set(true);
                    break;
                case 111:
                    pptFragment.set(false);
                    break;
                // Angle from the sensor listener. For example, 100 and 300 fall in the landscape
                // ranges and call toLanscape, while 20 and 200 call toProtait.
                case 888:
                    angle = (Integer) msg.obj;
                    if (angle > 45 && angle <= 135 || angle > 225 && angle <= 315) {
                        toLanscape();
                    } else {
                        toProtait();
                    }
                    break;
                // Redraws the play, full-screen and audio-only icons for the current orientation
                // and play state, then puts cbMusic back to match viewTag.
                case 112:
                    if (isProtait) {
                        if (state == 2) {
                            ivPlay.setImageResource(R.drawable.pause_small);
                        } else if (state == 1) {
                            ivPlay.setImageResource(R.drawable.play_samll);
                        }
                        ivFullScreen.setBackgroundResource(R.drawable.fullscream);
                        cbMusic.setBackgroundDrawable(getResources().getDrawable(R.drawable.cb_video_bg));
                    } else {
                        if (state == 2) {
                            ivPlay.setImageResource(R.drawable.pause_small_big);
                        } else if (state == 1) {
                            ivPlay.setImageResource(R.drawable.play_small_big);
                        }
                        ivFullScreen.setBackgroundResource(R.drawable.fullscream_big);
                        cbMusic.setBackgroundDrawable(getResources().getDrawable(R.drawable.cb_video_bg_big));
                    }
                    if (viewTag == true) {
                        cbMusic.setChecked(false);
                    } else {
                        cbMusic.setChecked(true);
                    }

                    break;
                // Removes the transparent cover once playback resumes. The cover image stays only
                // in audio-only mode, where it replaces the video.
                case 114:
                    ivCoverTransparent.setVisibility(View.GONE);
                    if (!cbMusic.isChecked())
                        ivCoverBg.setVisibility(View.GONE);
                    break;
                // Auto-hide of the bottom controls, posted 5 seconds after a start, resume or
                // switch. The auto flag makes dealWithPlayLayout fade the controls out instead of
                // toggling them.
                case 11:
                    dealWithPlayLayout(true);
                    break;
                // Hides the loading overlay. It is posted by onPlayResume when the overlay is up
                // and 500 ms after onAudioJoinConfirm.
                case 1004:
                    mPlay_bg_animal.setPlayVisibility(View.GONE, PlayBgAnimalView.SHOW_LOADING);
                    break;
                // Player is ready. The seek bar max is set to the duration in milliseconds so that
                // positions map directly: with a duration of 90000, a position of 45000 puts the
                // thumb halfway.
                case MSG.MSG_ON_INIT:
                    isChangeVideo = false;
                    Log.e("aaa", "初始化成功");
                    layoutReplay.setVisibility(View.VISIBLE);
                    ivPlay.setClickable(true);
                    Bundle data = msg.getData();
                    int DURATION = data.getInt("DURATION");
                    mSeekBarPlayViedo.setMax(DURATION);
                    mSeekBarPlayViedo.setProgress(0);
                    tvTime.setText(DateUtil.convertToTime(DURATION));
                    homeFragemnt1.setFirstTitleTime(DURATION);
                    endliving.setVisibility(View.GONE);

                    if (msg.obj != null) {
                        List<DocInfo> docInfos = (List<DocInfo>) msg.obj;
                    }
                    ivCoverTransparent.setVisibility(View.VISIBLE);
                    ivCoverBg.setVisibility(View.VISIBLE);
                    // Keeps the screen on while playing. pausePlay and the pause branch of ivPlay
                    // clear the flag again.
                    getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                    // Resuming right after init is what starts playback, so no separate play call
                    // is made here.
                    if (mGSOLPlayer1 != null) {
                        mGSOLPlayer1.resume();
                    }
                    ivRePlay.setVisibility(View.GONE);
                    endliving.setVisibility(View.INVISIBLE);
                    if (isProtait) {
                        ivPlay.setImageResource(R.drawable.pause_small);
                    } else {
                        ivPlay.setImageResource(R.drawable.pause_small_big);
                    }
                    ivCoverTransparent.setVisibility(View.GONE);
                    if (!cbMusic.isChecked())
                        ivCoverBg.setVisibility(View.GONE);
                    ivPlay.setClickable(true);
                    ivRePlay.setClickable(true);
                    // Marks the state as playing and allows the tap and auto-hide handling in
                    // dealWithPlayLayout, then schedules the first auto-hide.
                    state = 2;
                    hasstarted = true;
                    Message msg0 = Message.obtain();
                    msg0.what = 11;
                    myHandler.sendMessageDelayed(msg0, 5000);
                    break;
                // Any player error releases the switch lock. Only code 3 is handled: the player is
                // released and, after a 2 second sleep on a background thread, palyVideo runs on
                // the UI thread to fetch the recording again.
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
            }
            // Passes the message on to Handler's default handling after the switch.
            super.handleMessage(msg);
        }
    };
    /**
     * The landscape scale factors are computed only on the first switch to landscape and then
     * reused on every later rotation.
     */
    private boolean haveLandScale = false;
    float scaleLY = 1;
    float scaleLW = 1;
    /**
     * Both fields start at the screen width. initView overwrites oldPY with the video area's
     * initial layout height before making the area square.
     */
    int oldPW = Constants.screenWidth;
    int oldPY = Constants.screenWidth;
    int newLY;
    int newLW;
    private boolean haveProScale = false;
    float scalePY = 1;
    float scalePW = 1;
    /**
     * Whether the floating button bar is up. It changes only when a show or hide animation ends,
     * so a running animation still sees the old value.
     */
    private boolean isSuspendedShow = true;
    /**
     * Both animators are built on first use with the bar height at that moment and are reused
     * afterwards.
     */
    private ObjectAnimator dimisssAnimator;
    private ObjectAnimator showAnimator;
    /**
     * Cleared by onScroll(int) and set by onScrollStop. The delayed show in onScrollStop runs only
     * if no scroll came in during the wait.
     */
    private boolean isIdle = true;
    private EssenceDetailBean detailBean;
    private LinearLayout mLayoutCarChange;
    private TextView mTvCarChange;
    private ImageView mIvCarChange;
    /**
     * Mirrors the system auto-rotate setting. The sensor listener is registered only while it is
     * on, and onWindowFocusChanged and the play buttons refresh it.
     */
    protected boolean mAutoRotateOn;
    /**
     * Non-null means both receivers are registered. It is set to null whenever they are
     * unregistered, which lets onResume register them again.
     */
    protected NetWorkStateReceiver mNetWorkStateReceiver;

    /**
     * Receivers are registered first and the intent extra "bean" must be present, because its road
     * show is read straight away. The fragments are built before initView, which commits them, and
     * UserKey and RecoredId are set afterwards for palyVideo to read. initView creates mListener,
     * and the sensor it listens to is fetched last.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NavigationbarUtil.setBarColor(this, R.color.black);
        setContentView(R.layout.activity_replay);

        mNetWorkStateReceiver = new NetWorkStateReceiver();
        IntentFilter mIntentFilter = new IntentFilter();
        mIntentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(mNetWorkStateReceiver, mIntentFilter);

        IntentFilter mIntentFilter1 = new IntentFilter();
        mIntentFilter1.addAction("NONET");
        mIntentFilter1.addAction("GETWIFI");
        mIntentFilter1.addAction("4G");
        registerReceiver(mReceiver, mIntentFilter1);
        // Background play defaults to true when the preference has never been stored.
        mIsCanBacgroundPlay = SharedPreferenceUtils.getBoolean(THIS, "IsCanBacgroundPlay", true);
        isFirst = true;
        rtSdk = new RtSdk();
        intent = getIntent();
        detailBean = (EssenceDetailBean) intent.getSerializableExtra("bean");
        bean = detailBean.getRoadShow();
        // firstVideoRecordId keeps the main recording's number, because RecoredId is overwritten
        // on every switch and switchVideo needs the original for position 0.
        firstVideoTitle = bean.getTitle();
        firstVideoRecordId = bean.getRecordNumber();
        homeFragemnt1 = new NewIntroduceFrament(detailBean);
        homeFragemnt1.setOnScrollListener(this);
        // Records the requested switch before calling switchVideo so that it can be replayed later
        // if the overlay is up. A visible overlay also releases isChangeVideo so that a stuck
        // switch does not block the new one.
        homeFragemnt1.setOnVideoChangeListener(new OnVideoChangeListener() {
            @Override
            public void OnVideoChange(View v, int position) {
                isHaveChangeVedio = true;
                ChangeVedioPosition = position;
                ChangeVedioView = v;
                if (mPlay_bg_animal.getVisibility() == View.VISIBLE) {
                    isChangeVideo = false;
                }
                switchVideo(v, position);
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
        homeFragemnt6 = new NewContentFragment();
        homeFragemnt6.init(detailBean.getViewPoint());
        homeFragemnt6.setOnClickCloseListener(this);
        homeFragemnt2 = new NewQuestionFragmen();
        homeFragemnt2.setOnClickCloseListener(this);
        homeFragemnt2.init(detailBean.getRoadShow().getRoadShowID(), bean.getRealState());

        Conversation.ConversationType mConversationType = Conversation.ConversationType.GROUP;
        initView();
        // UserKey becomes the VOD password and RecoredId the recording number in palyVideo's
        // InitParam.
        UserKey = detailBean.getRoadShow().getUserKey();
        RecoredId = detailBean.getRoadShow().getRecordNumber();

        mManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        mSensor = mManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);

    }

    /**
     * Clears the player area's views before the base class completes the finish.
     */
    @Override
    public void touchFinish() {
        layoutView.removeAllViews();
        super.touchFinish();
    }

    /**
     * Position 0 stands for the main recording and position n for related essence n-1. The call
     * does nothing when the target is already current or has no view number. It switches at once
     * when the overlay is hidden; otherwise it only stores RecoredId and marks the switch as
     * pending. For example, with related [A, B], currentPostion 0 and position 2, RecoredId
     * becomes B's view number.
     */
    private void switchVideo(View v, int position) {
        SwitchEssenceView myEssenceView = null;
        if (v != null) {
            myEssenceView = (SwitchEssenceView) v;
        } else {
            myEssenceView = homeFragemnt1.getEssenceview();
        }
        String newNumber;
        // newNumber only decides whether the switch is allowed, while currentRecordID below is the
        // number actually played.
        if (position != 0) {
            newNumber = ((EssencesBean) detailBean.getRelateEssences().get(position - 1)).getViewNumber();
        } else {
            newNumber = RecoredId;
        }
        if (currentPostion != position && newNumber != null && !"".equals(newNumber)) {
            // isChangeVideo blocks a second switch until MSG_ON_INIT or MSG_ON_ERROR clears it,
            // but a visible overlay overrides the block.
            if (!isChangeVideo || mPlay_bg_animal.getVisibility() == View.VISIBLE) {//判断是否在操作开关或者是在加载中
                myEssenceView.setCurrentPosition(position, currentPostion);
                hasstarted = true;
                // Restarts the 5 second auto-hide timer so the controls stay up for the new clip.
                myHandler.removeMessages(11);
                Message msg = Message.obtain();
                msg.what = 11;
                myHandler.sendMessageDelayed(msg, 5000);
                isChangeVideo = true;
                currentPostion = position;
                String currentRecordID = "";
                // For position 0 the target is firstVideoRecordId instead of RecoredId, because
                // RecoredId currently holds the essence being left.
                if (currentPostion == 0) {
                    currentRecordID = firstVideoRecordId;
                } else {
                    currentRecordID = ((EssencesBean) detailBean.getRelateEssences().get(currentPostion - 1)).getViewNumber();
                }
                if (mPlay_bg_animal.getVisibility() != View.VISIBLE) {
                    RecoredId = currentRecordID;
                    switchPlayVideo();
                    isHaveChangeVedio = false;
                } else {
                    RecoredId = currentRecordID;
                    isHaveChangeVedio = true;
                }
            }
        }
    }

    /**
     * Stops and drops the current player, then asks the existing vodSite for the new recording,
     * and onVodObject builds the next player from the returned id. vodSite is created only by
     * palyVideo, so nothing is fetched until that has run once. The play buttons stay disabled and
     * the time labels reset until MSG_ON_INIT.
     */
    private void switchPlayVideo() {
        if (mGSOLPlayer1 != null) {
            mGSOLPlayer1.stop();
            mGSOLPlayer1.release();
            mGSOLPlayer1 = null;
        }
        InitParam initParam = getParms();
        if (vodSite != null) {
            vodSite.getVodObject(initParam);
        }
        if (mPlay_bg_animal != null) {
            mPlay_bg_animal.setPlayVisibility(View.VISIBLE, PlayBgAnimalView.SHOW_LOADING);
        }
        if (ivRePlay != null) {
            ivRePlay.setClickable(false);
            ivRePlay.setVisibility(View.INVISIBLE);
        }
        if (ivPlay != null) {
            ivPlay.setClickable(false);
        }
        tvCurrentTime.setText(R.string.time0);
        tvTime.setText(R.string.time1);
    }

    /**
     * Pauses when background play is off or the app is still in the foreground, but not after Back
     * or after releseAll, because in those cases the player is already gone.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if ((!mIsCanBacgroundPlay || isForeground(this)) && !isGoToNews && !isBack) {
            pausePlay();
        }
    }

    /**
     * The sensor is always unregistered here. After Back, both receivers are dropped; the catch
     * covers unregistering a receiver that is not registered, which Android reports with an
     * exception.
     */
    @Override
    protected void onPause() {
        super.onPause();
        mManager.unregisterListener(mListener);
        if (isBack) {
            if (mNetWorkStateReceiver != null) {
                try {
                    unregisterReceiver(mNetWorkStateReceiver);// 注销网络广播接收者
                    unregisterReceiver(mReceiver);
                } catch (Exception e) {
                    // 如果该类没有网络状态改变广播接收过，会引起程序崩溃，需要捕获异常
                }
                mNetWorkStateReceiver = null;
            }
        } else {
            // While in the foreground, a pending restart (isGoToNews) releases the player and
            // shows the paused controls, and leaving for the comments only pauses.
            if (!mIsCanBacgroundPlay || isForeground(this)) {
                if (isForeground(this)) {
                    if (isGoToNews) {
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
                    } else if (isGoToCom) {
                        pausePlay();
                    }
                }
            }
        }
    }

    /**
     * Pauses but keeps the player, so resumePlay can continue from the same position. The replay
     * button and play icon appear, state becomes 1 and the screen may sleep again.
     */
    private void pausePlay() {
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

    /**
     * Reads the system auto-rotate setting each time focus returns and registers or unregisters
     * the sensor only when the setting has changed. For example, if auto-rotate was turned off in
     * quick settings, the listener is removed when the user comes back.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            boolean autoRotateOn = (Settings.System
                    .getInt(getContentResolver(),
                            Settings.System.ACCELEROMETER_ROTATION, 0) == 1);

            if (mAutoRotateOn && !autoRotateOn) {
                mManager.unregisterListener(mListener);
                mAutoRotateOn = autoRotateOn;
            }

            if (!mAutoRotateOn && autoRotateOn) {
                mManager.registerListener(mListener, mSensor, SensorManager.SENSOR_DELAY_GAME);
                mAutoRotateOn = autoRotateOn;
            }
        }
    }

    /**
     * Registers the receivers again if onPause dropped them. After the first resume, with no
     * overlay up, it either restarts through palyVideo on Wi-Fi after saving the progress for
     * onPlayResume, or resumes the existing player.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (mAutoRotateOn) {
            mManager.registerListener(mListener, mSensor, SensorManager.SENSOR_DELAY_GAME);
        }


        if (mNetWorkStateReceiver == null) {
            mNetWorkStateReceiver = new NetWorkStateReceiver();
            IntentFilter mIntentFilter = new IntentFilter();
            mIntentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            registerReceiver(mNetWorkStateReceiver, mIntentFilter);

            IntentFilter mIntentFilter1 = new IntentFilter();
            mIntentFilter1.addAction("NONET");
            mIntentFilter1.addAction("GETWIFI");
            mIntentFilter1.addAction("4G");
            registerReceiver(mReceiver, mIntentFilter1);
        }
        if (!isFirst&&mPlay_bg_animal.getVisibility() != View.VISIBLE) {
            if (isGoToNews) {
                if (isWifi(ReplayNewActivity.this)) {
                    mPlay_bg_animal.setPlayVisibility(View.VISIBLE, PlayBgAnimalView.SHOW_LOADING);
                    mProgress = mSeekBarPlayViedo.getProgress();
                    palyVideo();
                }
            } else {
                resumePlay();
            }

        }
        isFirst = false;
        isGoToCom = false;
    }

    /**
     * Mirror of pausePlay: screen kept on, pause icon shown, covers hidden unless audio-only, and
     * state set to 2. With no player it only updates the views.
     */
    private void resumePlay() {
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
        if (!cbMusic.isChecked())
            ivCoverBg.setVisibility(View.GONE);
        state = 2;
    }

    /**
     * Closes the question fragment's popup before the new configuration applies.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        homeFragemnt2.dissmissPopuwindow();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The sensor listener and player are released here, the player may still be running after
        // onStop; releseAll then drops the receivers.
        mManager.unregisterListener(mListener);

        if (mGSOLPlayer1 != null) {
            mGSOLPlayer1.stop();
            mGSOLPlayer1.release();
            mGSOLPlayer1 = null;
        }
        releseAll();
        hideKeyBoard(this);
        // Cancelling the bar animators keeps their end listeners from running after destruction.
        if (dimisssAnimator != null) {
            dimisssAnimator.cancel();
            dimisssAnimator = null;
        }
        if (showAnimator != null) {
            showAnimator.cancel();
            showAnimator = null;
        }
    }

    /**
     * Commits the four fragments into their containers in separate transactions, finds the views,
     * and sets up the audio toggle, seek bar, sensor listener, floating buttons and overlay
     * buttons. It runs from onCreate before UserKey and RecoredId are set.
     */
    private void initView() {
        fragmentManager = getSupportFragmentManager();
        fragment_container = (FrameLayout) findViewById(R.id.fragment_container);
        fragment_container1 = (FrameLayout) findViewById(R.id.fragment_container1);
        fragment_container2 = (FrameLayout) findViewById(R.id.fragment_container2);
        pptFragment.setOnClickCloseListener(this);
        fragmentManager.beginTransaction().replace(R.id.introduce_fragment_container, homeFragemnt1).commit();
        fragmentManager.beginTransaction().replace(R.id.fragment_container, homeFragemnt6).commit();
        fragmentManager.beginTransaction().replace(R.id.fragment_container1, pptFragment).commit();
        fragmentManager.beginTransaction().replace(R.id.fragment_container2, homeFragemnt2).commit();

        progress_bar_one = (ProgressWheel) findViewById(R.id.progress_bar_one);
        mPlay_bg_animal = (PlayBgAnimalView) findViewById(R.id.play_bg_anima);

        ivCoverBg = (ImageView) findViewById(R.id.ivCoverBg);
        // The cover image is loaded into the background view that covers the video until playback
        // starts, or while audio-only is on.
        ImageLoderUtil.displayWhiteImage(bean.getCover(), ivCoverBg);
        cbMusic = (CheckBox) findViewById(R.id.cbMusic);
        cbMusic.setBackgroundDrawable(getResources().getDrawable(R.drawable.cb_video_bg));
        // The audio-only switch rebuilds the player with the matching isAudio flag from the saved
        // vod id, and only if a player exists. The new player goes through MSG_ON_INIT again,
        // which resets the seek bar to 0.
        cbMusic.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                if (isChecked) {
                    viewTag = false;
                    ivCover.setVisibility(View.VISIBLE);
                    ivCoverBg.setVisibility(View.VISIBLE);
                    // The audio-only cover follows the requested orientation, not the physical
                    // one.
                    if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                        ivCover.setBackgroundResource(R.drawable.lang_landspace);
                    } else {
                        ivCover.setBackgroundResource(R.drawable.lang_protait);
                    }
                    if (mGSOLPlayer1 != null) {
                        mGSOLPlayer1.stop();
                        mGSOLPlayer1.release();
                        mGSOLPlayer1 = null;
                        initPlayer(id, true);
                    }
                } else {
                    if (mGSOLPlayer1 != null) {
                        mGSOLPlayer1.stop();
                        mGSOLPlayer1.release();
                        mGSOLPlayer1 = null;
                        initPlayer(id, false);
                    }
                    viewTag = true;

                    // The cover is removed only while playing, so a paused player keeps showing
                    // it.
                    if (state == 2) {
                        ivCoverBg.setVisibility(View.GONE);
                    }
                    ivCover.setVisibility(View.GONE);
                }
            }
        });
        ivCover = (ImageView) findViewById(R.id.ivCover);

        layoutLive = (LinearLayout) findViewById(R.id.layoutLive);
        layoutLive.setOnClickListener(this);
        layoutReplay = (LinearLayout) findViewById(R.id.layoutReplay);
        ivCoverTransparent = (ImageView) findViewById(R.id.ivCoverTransparent);
        locVideo = (LocalVideoView) findViewById(R.id.locVideo);
        locVideo.setOrientation(1);
        leftLy = (LinearLayout) findViewById(R.id.leftLy);
        leftLy.setOnClickListener(this);
        videoViewCast = (GSVideoView) findViewById(R.id.videoViewCast);
        black_view = (View) findViewById(R.id.black_view);
        videoViewCast.setRenderMode(GSVideoView.RenderMode.RM_FILL_CENTER_CROP);
        videoViewCast2 = (GSVideoView) findViewById(R.id.videoViewCast2);
        videoViewCast2.setZOrderOnTop(true);
        videoViewCast2.setRenderMode(GSVideoView.RenderMode.RM_FILL_CENTER_CROP);
        tvTime = (TextView) findViewById(R.id.tvTime);
        tvCurrentTime = (TextView) findViewById(R.id.tv_current_time);
        endliving = (ImageView) findViewById(R.id.endliving);
        ivPlay = (ImageView) findViewById(R.id.ivPlay);
        ivPlay.setOnClickListener(this);
        ivPlay.setClickable(false);
        ivFullScreen = (ImageView) findViewById(R.id.ivFullScreen);
        ivFullScreen.setOnClickListener(this);

        layout = (RelativeLayout) findViewById(R.id.layout);
        layoutView = (RelativeLayout) findViewById(R.id.layoutView);
        paly_view_top_layout = (RelativeLayout) findViewById(R.id.paly_view_top_layout);
        play_view_bottom_layout = (RelativeLayout) findViewById(R.id.play_view_bottom_layout);
        layoutView.setOnClickListener(this);
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) layoutView.getLayoutParams();//取控件layoutView当前的布局参数
        // When the screen width was not set earlier, it falls back to the "phonewidth" preference.
        // If that is missing as well, the width stays 0.
        if (Constants.screenWidth == 0) {
            SharedPreferences sPreferences = getSharedPreferences("phonewidth",
                    Activity.MODE_PRIVATE);
            int width = sPreferences.getInt("screenWidth", 0);
            Constants.screenWidth = width;
        }
        // Saves the initial height for the landscape scale, then makes the video area as tall as
        // the screen is wide; for example, a width of 1080 gives a 1080 px square area.
        oldPY = linearParams.height;
        linearParams.height = Constants.screenWidth;
        layoutView.setLayoutParams(linearParams);
        mSeekBarPlayViedo = (SeekBar) findViewById(R.id.mSeekBarPlayViedo);
        mSeekBarPlayViedo.setProgress(0);
        // Seeking happens only when the finger lifts. onStartTrackingTouch sets isTouch, so
        // position messages do not move the thumb during the drag, and the player's onSeek clears
        // the flag.
        mSeekBarPlayViedo.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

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
        ivRePlay.setOnClickListener(this);//重播按钮
        // Turns accelerometer readings into a device angle in degrees. The angle is computed only
        // when 4(x²+y²) ≥ z², that is when the device is tilted enough; lying flat leaves it at 0,
        // which counts as portrait.
        mListener = new SensorEventListener() {

            @Override
            public void onAccuracyChanged(Sensor sensor, int accuracy) {
            }

            @Override
            public void onSensorChanged(SensorEvent event) {
                float values[] = event.values;
                float x = event.values[0];
                float y = event.values[1];
                float z = event.values[2];
                int orientation = 0;

                if (4 * (x * x + y * y) >= z * z) {
                    float OneEightyOverPi = 57.29577957855f;
                    // atan2 gives radians and the constant converts them to degrees. For example,
                    // upright with x=0 and y=9.8 gives -90°, so orientation is 90+90=180, which
                    // the handler treats as portrait; x=9.8 and y=0 gives 0°, so orientation is
                    // 90, which is landscape.
                    float gravityAngle = (float) Math.atan2(-y, x) * OneEightyOverPi;
                    orientation = 90 - (int) Math.round(gravityAngle);
                    // Normalises the result into 0 to 359 so that the range checks in the handler
                    // and in toLanscape apply.
                    while (orientation >= 360) {
                        orientation -= 360;
                    }
                    while (orientation < 0) {
                        orientation += 360;
                    }
                }
                // After a full-screen button press the sensor waits until the device is really
                // held the way the button forced it. Only then is sensor control given back, so a
                // portrait-held phone does not flip straight back after forcing landscape.
                if (isClickFullScreenButton) {
                    if (isLandscape && ((orientation > 315 && orientation <= 360) || (orientation >= 0 && orientation <= 45) || (orientation > 135 && orientation <= 225))) {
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

                // Angles are posted to the handler rather than applied here, so the orientation
                // changes run on the main thread.
                if (isSennor) {
                    if (myHandler != null) {
                        myHandler.sendMessage(myHandler.obtainMessage(888, orientation));
                    }
                }
            }
        };
        //用户滑动的信息
        suspended_rl = (RelativeLayout) findViewById(R.id.suspended_rl);
        jiyao_ib = (ImageButton) findViewById(R.id.jiyao_ib);
        ppt_ib = (ImageButton) findViewById(R.id.ppt_ib);
        pinglun_ib = (PingLunView) findViewById(R.id.pinglun_ib);
        share_ib = (ImageButton) findViewById(R.id.share_ib);
        jiyao_ib.setOnClickListener(this);
        ppt_ib.setOnClickListener(this);
        pinglun_ib.setOnPinglunClickListener(this);
        share_ib.setOnClickListener(this);
        if (RoadShowID != 0) {
            getHasNewComment();
        }
        // The document button is hidden when the road show has no ppt. A null bean leaves it
        // visible.
        if (bean != null && !bean.isHasppt()) {
            ppt_ib.setVisibility(View.GONE);
        } else {
            ppt_ib.setVisibility(View.VISIBLE);
        }
        if (RoadShowID != 0) {
            getHasNewComment();
        }
        // play_continue follows the same order as the Wi-Fi broadcast. play_toset opens the system
        // settings. play_getagin calls setOutTime(1) and shows loading again.
        mPlay_bg_animal.setPlayBgOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.play_continue:
                        mPlay_bg_animal.setPlayVisibility(View.VISIBLE, PlayBgAnimalView.SHOW_LOADING);
                        if (isHaveChangeVedio) {
                            // The overlay is already visible here, so switchVideo only stores
                            // RecoredId and marks the switch as pending. The next two lines then
                            // clear the mark and play. If the position was already recorded,
                            // switchVideo returns early and RecoredId already holds the target.
                            switchVideo(ChangeVedioView, ChangeVedioPosition);
                            isHaveChangeVedio = false;
                            switchPlayVideo();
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
                        Intent i = new Intent(Settings.ACTION_SETTINGS);//跳转至系统设置
                        startActivity(i);
                        break;
                    case R.id.play_getagin:
                        mPlay_bg_animal.setOutTime(1);
                        mPlay_bg_animal.setPlayVisibility(View.VISIBLE, PlayBgAnimalView.SHOW_LOADING);
                        break;
                }
            }
        });

    }

    /**
     * Posts the road show id, user and comment type to Comment_HasNewComment. The response data is
     * a JSON boolean parsed with Gson, true shows the new-message mark, and an error clears it.
     */
    private void getHasNewComment() {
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
     * auto=true comes from message 11 and always fades out. A tap toggles between fade in and fade
     * out. Before the first start nothing happens, so the controls cannot be hidden while loading.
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
     * Allows only one fade at a time. A show or hide asked for during a running fade is dropped,
     * not queued.
     */
    private boolean isDoingAnimator = false;

    /**
     * Fades from alpha 0 to 1 in 500 ms. When the fade ends it schedules the 5 second auto-hide,
     * unless one is already queued, so repeated shows do not stack timers.
     */
    private void alphaShowView(final View view) {
        if (!isDoingAnimator) {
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
                    if (!myHandler.hasMessages(11)) {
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
     * Fades out over 500 ms and sets the view to GONE only at the end. That matters because
     * dealWithPlayLayout checks GONE to decide between show and hide.
     */
    private void alphaDismssView(final View view) {
        if (!isDoingAnimator) {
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
     * Back in landscape returns to portrait and keeps the screen open. Otherwise, unless
     * homeFragemnt1 only changes its state, the player is
     * released, and isBack makes onPause unregister the receivers and onStop skip its pause. The
     * key is always consumed.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                    || getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
                isProtait = true;
                myHandler.sendEmptyMessage(112);
                WindowManager.LayoutParams attrs = getWindow().getAttributes();
                attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getWindow().setAttributes(attrs);
                getWindow().clearFlags(
                        WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
                if (state != 2) {
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                }
                leftLy.setVisibility(View.VISIBLE);
                layout.setVisibility(View.VISIBLE);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

                LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) layoutView.getLayoutParams();//取控件layoutView当前的布局参数
                linearParams.height = Constants.screenWidth;
                layoutView.setLayoutParams(linearParams);

                if (suspended_rl != null) {
                    if (suspended_rl.getVisibility() != View.VISIBLE) {
                        suspended_rl.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                // The player is released and isBack is set only when Back will finish. With
                // position 0 and getData() 0, homeFragemnt1 handles Back itself and playback
                // continues.
                if (position != 0 || homeFragemnt1.getData() != 0) {
                    if (mGSOLPlayer1 != null) {
                        mGSOLPlayer1.pause();
                        mGSOLPlayer1.release();
                        mGSOLPlayer1 = null;
                    }
                    isBack = true;
                }
                // The result code is set before deciding, so it is already in place whichever
                // branch finishes.
                setResult(1);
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

                }
            }

        } else {
            return super.onKeyDown(keyCode, event);
        }
        return true;
    }

    /**
     * Builds the join parameters for the live room and starts RtComp. Any previous RtComp's
     * callback is cleared first, so only the new one reports to onInited and onErr. A number of 8
     * characters goes to setNumber, and any other length sends an empty live id instead.
     */
    private void startShow() {
        ivCoverBg.setVisibility(View.GONE);
        String domain;
        layoutLive.setVisibility(View.VISIBLE);
        String account;
        String pwd;
        String nickName;
        String joinPwd;
        String k;
        domain = "live.example";
        String number = "61415112";
        account = "";
        pwd = "";
        nickName = "安卓";
        joinPwd = "JOIN_PASSWORD";
        k = "";

        if (action != null) {
            action.setCallback(null);
        }
        action = new RtComp(this, this);
        InitParam p = new InitParam();
        p.setDomain(domain);
        if (number.length() == 8) {
            p.setNumber(number);
        } else {
            p.setLiveId("");
        }
        p.setLoginAccount(account);
        p.setLoginPwd(pwd);
        p.setNickName(nickName);
        p.setJoinPwd(joinPwd);
        p.setServiceType(serviceType);
        p.setK(k);
        action.initWithGensee(p);
    }

    /**
     * Errors from RtComp are only logged.
     */
    @Override
    public void onErr(int errCode) {
        GenseeLog.d("aaa", "onErr = " + errCode);
        switch (errCode) {
            default:

                break;
        }
    }

    @Override
    public void onQaJoinConfirm(int arg0) {

    }

    @Override
    public void onQaQuestion(QaQuestion arg0, int arg1) {

    }

    @Override
    public void onQaSettingUpdate(boolean arg0, boolean arg1, boolean arg2) {

    }

    @Override
    public void onLodAdd(LiveodItem arg0) {

    }

    @Override
    public void onLodFailed(String arg0) {

    }

    @Override
    public void onLodPause(LiveodItem arg0) {

    }

    @Override
    public void onLodPlaying(LiveodItem arg0) {

    }

    @Override
    public void onLodRemove(String arg0) {

    }

    @Override
    public void onLodSkip(LiveodItem arg0) {

    }

    @Override
    public void onLodStart(LiveodItem arg0) {

    }

    @Override
    public void onLodStop(LiveodItem arg0) {

    }

    /**
     * Records the active video user and shows or hides that user's stream through RtSdk. A null
     * user is ignored.
     */
    @Override
    public void onVideoActived(UserInfo user, boolean actived) {
        if (user != null) {
            long userId = user.getId();
            if (actived) {
                activeId = userId;
                rtSdk.displayVideo(userId, null);
            } else {
                activeId = 0;
                rtSdk.unDisplayVideo(userId, null);
            }
        }
    }

    @Override
    public void onVideoCameraAvailiable(boolean arg0) {

    }

    @Override
    public void onVideoCameraClosed() {

    }

    /**
     * Activates this user's own camera stream, using self as set by a successful onRoomJoin.
     */
    @Override
    public void onVideoCameraOpened() {
        rtSdk.videoActive(self.getId(), true, null);
    }

    /**
     * The first speaker's frames always go to the main view. Any other frame is shown only when at
     * least two users have joined and it comes from the most recently joined one. For example,
     * with [s, u1, u2] frames from u2 appear in the secondary view and frames from u1 are dropped.
     */
    @Override
    public void onVideoDataRender(long userId, int width, int height,
                                  int videoSize, float angle, final byte[] data) {

        if (speakId == userId) {
            videoViewCast.onReceiveFrame(data, width, height);
        } else {
            // With fewer than two joined users there is no secondary stream, so its view is
            // hidden.
            if (userMap.size() < 2) {
                videoViewCast2.setVisibility(View.GONE);
                return;
            }
            if (userId == userMap.get(userMap.size() - 1)) {
                videoViewCast2.setVisibility(View.VISIBLE);
                videoViewCast2.onReceiveFrame(data, width, height);
            }
        }
    }

    @Override
    public void onVideoDisplay(UserInfo arg0) {

    }

    /**
     * Registers the user's video for display and keeps the join order in userMap. The first user
     * joined becomes speakId.
     */
    @Override
    public void onVideoJoin(UserInfo user) {
        if (user != null) {
            if (i == 0) {
                speakId = user.getId();
                i++;
            }
            long userId = user.getId();
            userMap.add(userId);
            rtSdk.displayVideo(userId, null);
        }
    }

    @Override
    public void onVideoJoinConfirm(boolean arg0) {

    }

    @Override
    public void onVideoLeave(long userId) {
        // Removes only the first matching entry. The Long from the list is unboxed against the
        // primitive id, so values are compared, not references.
        for (int i = 0; i < userMap.size(); i++) {
            if (userMap.get(i) == userId) {
                userMap.remove(i);
                break;
            }
        }
        if (9151314442816847872L == userId) {
            rtSdk.unDisplayVideo(userId, null);
        }
    }

    /**
     * Leaves the room without ending it, then releases the RtSdk.
     */
    private void leaveCast() {
        rtSdk.leave(false, null);
        rtSdk.release(null);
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
    public void onChatCensor(long id, String content) {
    }

    @Override
    public void onChatJoinConfirm(boolean arg0) {

    }

    @Override
    public void onChatMessage(ChatMsg arg0) {

    }

    /**
     * Audio is joined, so the loading overlay is hidden after a 500 ms delay.
     */
    @Override
    public void onAudioJoinConfirm(boolean arg0) {
        myHandler.sendEmptyMessageDelayed(1004, 500);
    }

    @Override
    public void onAudioLevel(int arg0, long arg1) {

    }

    @Override
    public void onAudioMicAvailable(boolean arg0) {
    }

    @Override
    public void onAudioMicClosed() {

    }

    @Override
    public void onAudioMicOpened() {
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
     * On a successful init, the document view is taken once from pptFragment, where a double tap
     * toggles fill and adapt display. All room callbacks are set before join, so events that
     * follow the join reach this activity.
     */
    @Override
    public void onInit(boolean init) {
        if (init) {
            if (mDocView == null) {
                mDocView = pptFragment.getview();
                mDocView.setOnDocViewClickedListener(new GSDocView.OnDocViewEventListener() {
                    @Override
                    public boolean onSingleClicked(GSDocView docView) {
                        return false;
                    }

                    @Override
                    public boolean onEndHDirection(GSDocView docView, int i, int i1) {
                        return false;
                    }

                    @Override
                    public boolean onDoubleClicked(GSDocView docView) {
                        int docfillMode = docView.getShowMode();
                        // toggles between fill mode (1) and adapt mode
                        if (docfillMode != 1) {
                            docView.showFillView();
                        } else {
                            docView.showAdaptView();
                        }
                        return true;
                    }
                });
            }
            // Without a document view only an error is logged, and the rest of the setup and the
            // join still go ahead.
            if (mDocView != null) {
                rtSdk.setGSDocViewGx(mDocView);
            } else {
                Log.e("PPTFragment", "文件域为空");
            }
            rtSdk.setLocalVideoView(locVideo);
            rtSdk.setVideoCallBack(this);
            rtSdk.setAudioCallback(this);
            rtSdk.setLodCallBack(this);
            rtSdk.setChatCallback(this);
            rtSdk.setAsCallBack(this);
            rtSdk.setQACallback(this);
            rtSdk.join(new OnTaskRet() {

                @Override
                public void onTaskRet(boolean ret, int arg1, String desc) {
                    GenseeLog.i("join ret = " + ret);
                }
            });
        }
    }

    /**
     * On a failed join, passes release a callback that calls initWithParam again with the saved
     * rtParam when one is kept.
     */
    @Override
    public void onJoin(boolean ret) {
        if (!ret) {
            release(new OnTaskRet() {

                @Override
                public void onTaskRet(boolean arg0, int arg1, String arg2) {
                    if (rtParam != null) {
                        rtSdk.initWithParam("", rtParam, ReplayNewActivity.this);
                    }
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
    public void onRoomHanddown(long arg0) {

    }

    @Override
    public void onRoomHandup(long arg0, String arg1) {

    }

    /**
     * Keeps the local user only on result 0, and any other result goes to release(), which clears
     * it again.
     */
    @Override
    public void onRoomJoin(int result, UserInfo self, boolean isHost) {
        GenseeLog.d("aaa", "onRoomJoin = " + result + " self " + self);
        switch (result) {
            case 0:
                this.self = self;
                break;
            default:
                break;

        }
        if (result != 0) {
            release();
        }
    }

    /**
     * Clears self before handing release a callback that finishes the activity on the UI thread.
     */
    private void release() {
        self = null;
        release(new OnTaskRet() {

            @Override
            public void onTaskRet(boolean ret, int arg1, String desc) {
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        finish();
                    }
                });

            }
        });
    }

    private void release(OnTaskRet ret) {
    }

    /**
     * Posts to the UI thread, so callers on SDK threads can show a toast.
     */
    private void toast(final String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MyToast.show(ReplayNewActivity.this, msg);
            }
        });
    }

    /**
     * rtParam is cleared first, so a later onJoin failure will not re-init. Reason 3 shows the end
     * image, posted to the UI thread because this callback touches a view.
     */
    @Override
    public void onRoomLeave(int reason) {
        rtParam = null;
        switch (reason) {
            case 3:
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        endliving.setVisibility(View.VISIBLE);
                    }
                });
                break;
        }
        release();
    }

    @Override
    public void onRoomLock(boolean arg0) {

    }

    @Override
    public void onRoomPublish(State arg0) {

    }

    @Override
    public void onRoomReconnecting() {

    }

    @Override
    public void onRoomRecord(State arg0) {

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
    public void onRoomUserUpdate(UserInfo arg0) {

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
     * Keeps the parameter for onJoin's retry, then starts the room SDK with this activity as the
     * callback.
     */
    @Override
    public void onInited(String param) {
        rtParam = param;
        rtSdk.initWithParam("", param, this);
    }

    /**
     * Sets a TCP proxy that returns the given ip and port unchanged, initialises VodSite, and asks
     * a new VodSite for the recording. RecoredId is the number and UserKey the VOD password, so
     * both must be set first. The result arrives in onVodObject or onVodErr.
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
        //初始化sdk
        VodSite.init(this, new OnTaskRet() {

            @Override
            public void onTaskRet(boolean ret, int arg1, String desc) {
            }
        });
        InitParam initParam = new InitParam();
        initParam.setDomain("live.example");
        initParam.setNumber(RecoredId);
        initParam.setLoginAccount("");
        initParam.setLoginPwd("");
        initParam.setVodPwd(UserKey);
        // Uses the user's real name as the nickname when it is neither null nor empty, and falls
        // back to Constants.USER_NAME otherwise.
        if (TempDates.me.getTrueName() != null && !"".equals(TempDates.me.getTrueName())) {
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
    public void onQaHistory(String arg0, List<QAMsg> arg1, int arg2,
                            boolean arg3) {

    }

    @Override
    public void onVodDetail(VodObject vodObj) {
        if (vodObj != null) {
            int time = vodObj.getDuration();
            long time1 = vodObj.getEndTime();
            long time2 = vodObj.getStartTime();
            int time3 = vodObj.getStorage();
        }
    }

    /**
     * Shows the fetch-failure state on the overlay, posted to the UI thread because the overlay is
     * a view.
     */
    @Override
    public void onVodErr(int errCode) {
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                mPlay_bg_animal.setPlayVisibility(View.VISIBLE, PlayBgAnimalView.SHOW_GET_FAIL);
            }
        });
    }

    /**
     * Saves the vod id so that the audio-only toggle can rebuild the player. initPlayer builds a
     * player only when none exists, which is why switchPlayVideo drops the old one first.
     */
    @Override
    public void onVodObject(String vodId) {
        id = vodId;
        initPlayer(vodId, false);
    }

    private String getErrMsg(int errCode) {
        String msg = "";
        switch (errCode) {
        }
        return msg;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // In portrait this releases the player and finishes. In landscape it works like the
            // full-screen button returning to portrait: isLandscape true makes the sensor wait
            // until the device reaches a portrait range before it takes control again.
            case R.id.leftLy:
                isBack = true;
                if (isProtait) {
                    if (mGSOLPlayer1 != null) {
                        mGSOLPlayer1.pause();
                        mGSOLPlayer1.release();
                        mGSOLPlayer1 = null;
                    }
                    hideKeyBoard(this);
                    setResult(1);
                    finish();
                } else {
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
            // Replay resumes the existing player like the play branch of ivPlay, and it re-reads
            // the auto-rotate setting, since onPause unregistered the sensor.
            case R.id.ivRePlay:
                mAutoRotateOn = (Settings.System.getInt(getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0) == 1);
                if (mAutoRotateOn)
                    mManager.registerListener(mListener, mSensor, SensorManager.SENSOR_DELAY_GAME);
                endliving.setVisibility(View.GONE);
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                state = 2;
                if (mGSOLPlayer1 != null) {
                    mGSOLPlayer1.resume();
                }
                myHandler.sendEmptyMessage(114);
                hasstarted = true;
                Message msg = Message.obtain();
                msg.what = 11;
                myHandler.sendMessageDelayed(msg, 5000);
                ivRePlay.setVisibility(View.GONE);
                if (isProtait) {
                    ivPlay.setImageResource(R.drawable.pause_small);
                } else {
                    ivPlay.setImageResource(R.drawable.pause_small_big);
                }
                break;
            // Each direction mutes the sensor, rotates, and sets isLandscape to the opposite of
            // the new orientation. The listener thereby waits for the device to match before it
            // takes control again.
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
            // Sends a hand-up request to the live room and records an analytics event. The result
            // is ignored.
            case R.id.layoutLive:
                MobclickAgent.onEvent(THIS, "click_play_raisehands");
                rtSdk.roomHandup("", new OnTaskRet() {
                    @Override
                    public void onTaskRet(boolean ret, int arg1, String desc) {
                    }
                });
                break;
            // Toggles between resuming and pausing based on state. Resuming also schedules the
            // auto-hide, and the auto-rotate setting is re-read on every tap.
            case R.id.ivPlay:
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
                MobclickAgent.onEvent(THIS, "click_play_summary");
                // The value stored here is what dimissOtherFragment compares against to find the
                // container to slide away.
                currentFragmentId = 2131493530;
                fragment_container.setVisibility(View.VISIBLE);
                showOtherFragment(fragment_container);
                break;
            case R.id.ppt_ib:
                MobclickAgent.onEvent(THIS, "click_play_ppt");
                currentFragmentId = 2131493531;
                fragment_container1.setVisibility(View.VISIBLE);
                showOtherFragment(fragment_container1);
                break;
            case R.id.share_ib:
                HashMap<String, String> map = new HashMap<>();
                map.put("from", "replay");
                MobclickAgent.onEvent(THIS, "open_page_share", map);
                // Logs which page the share came from, then opens the share dialog.
                showPopWindow();
                break;
        }
    }

    /**
     * Opens the question panel and clears the new-comment mark, since the user is now viewing the
     * comments.
     */
    @Override
    public void onPinglunClick() {
        currentFragmentId = 2131493533;
        fragment_container2.setVisibility(View.VISIBLE);
        pinglun_ib.setHasNewMessage(false);
        showOtherFragment(fragment_container2);
    }

    /**
     * Slides the container up from its own height to 0 in 200 ms. For example, a 600 px panel
     * starts 600 px below its place.
     */
    private void showOtherFragment(FrameLayout fragment_container) {
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(fragment_container, "translationY", fragment_container.getHeight(), 0);
        objectAnimator.setDuration(200);
        objectAnimator.start();
    }

    //初始化
    private void initPlayer(final String vodid, boolean isAudio) {
        // A null id only releases the switch lock. Otherwise a player is built only if none
        // exists, bound to the video view and pptFragment's document view, and started with the
        // isAudio flag. Its callbacks post to myHandler, except onPlayResume, which first seeks to
        // mProgress after a restart.
        final String vodIdOrLocalPath = vodid;
        if (vodIdOrLocalPath == null) {
            isChangeVideo = false;
        } else {
            if (mGSOLPlayer1 == null) {
                mGSOLPlayer1 = new VODPlayer();
                mGSOLPlayer1.setGSVideoView(videoViewCast);
                mGSOLPlayer1.setGSDocViewGx(pptFragment.getview());
                mGSOLPlayer1.play(vodIdOrLocalPath, new GSOLPlayer.OnOLPlayListener() {

                    @Override
                    public void onVideoStart() {
                    }

                    @Override
                    public void onVideoSize(int width, int height,
                                            int hostViewWidth) {
                        myHandler.sendMessage(myHandler.obtainMessage(
                                MSG.MSG_ON_VIDEOSIZE, 0));
                    }

                    @Override
                    public void onSeek(int pos) {
                        myHandler.sendMessage(myHandler.obtainMessage(
                                MSG.MSG_ON_SEEK, pos));
                    }

                    @Override
                    public void onPosition(int millisecond) {
                        myHandler.sendMessage(myHandler.obtainMessage(
                                MSG.MSG_ON_POSITION, millisecond));

                    }

                    @Override
                    public void onPlayStop() {
                        myHandler.sendMessage(myHandler.obtainMessage(
                                MSG.MSG_ON_STOP, 0));

                    }

                    // After a restart triggered by isGoToNews, this seeks to the saved progress
                    // once and clears the flag, so later resumes do not jump back.
                    @Override
                    public void onPlayResume() {
                        if (isGoToNews) {
                            if (mGSOLPlayer1 != null) {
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
                    public void onPlayPause() {
                        myHandler.sendMessage(myHandler.obtainMessage(
                                MSG.MSG_ON_PAUSE, 0));

                    }

                    // Forwards the static position as the message object and turns the document
                    // fragment on with 110.
                    @Override
                    public void onPageSize(int arg0, int arg1, int arg2) {
                        myHandler.sendMessage(myHandler.obtainMessage(
                                MSG.MSG_ON_PAGE, position));
                        myHandler.sendEmptyMessage(110);
                    }

                    // Packs the duration into the bundle under DURATION and the document list into
                    // obj, so the handler gets both in one message.
                    @Override
                    public void onInit(int result, boolean isVideo, int duration, List<DocInfo> docInfos) {
                        Message msg = new Message();
                        msg.what = MSG.MSG_ON_INIT;
                        msg.obj = docInfos;
                        Bundle data = new Bundle();
                        data.putInt(DURATION, duration);
                        msg.setData(data);
                        myHandler.sendMessage(msg);

                    }

                    @Override
                    public void onError(int errCode) {
                        myHandler.sendMessage(myHandler.obtainMessage(
                                MSG.MSG_ON_ERROR, errCode));
                    }

                    @Override
                    public void onChat(List<ChatMsg> msgs) {
                    }

                    @Override
                    public void onDocInfo(List<DocInfo> docInfo) {

                    }

                    @Override
                    public void onChatCensor(String id, String content) {
                    }

                    @Override
                    public void onCaching(boolean isCaching) {

                    }

                    @Override
                    public void onAudioLevel(int audioLevel) {

                    }
                }, "", isAudio);
            }
        }
    }

    /**
     * Appends an id to userMap, the same list that onVideoJoin fills.
     */
    private void updateUserMap(Long id) {
        userMap.add(id);
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initDatas() {

    }

    /**
     * Turns the document fragment off through the handler, paired with onDocOpened's 110.
     */
    @Override
    public void onDocClosed(int id) {
        myHandler.sendEmptyMessage(111);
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
    public void onDocOpened(PduDoc doc) {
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
    public void onDocPageSize(int arg0, int arg1) {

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
     * Splits milliseconds into two-digit hours, minutes and seconds. For example, 3725000 gives 1
     * hour, a remainder of 125000 which is 2 minutes, and then 5 seconds, so "01:02:05".
     */
    private String getCurrentTime(int time) {
        String timeString = "";
        String timeString1 = "";
        String timeString2 = "";
        timeString = String.format("%02d", time / (60 * 60 * 1000));
        timeString1 = String.format("%02d", (time % (60 * 60 * 1000))
                / (60 * 1000));
        timeString2 = String.format("%02d", ((time % (60 * 60 * 1000)) % (60 * 1000)) / 1000);
        return timeString + ":" + timeString1 + ":" + timeString2;
    }//将毫秒转化为时:分:秒格式

    /**
     * Only ever clears the flag. The sensor listener is what sets it back to true.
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
     * Goes full screen and hides the page layout. Orientation is forced to landscape after a
     * button press, otherwise it follows angle: 46 to 135 gives landscape and 226 to 315 reverse
     * landscape. The video area height becomes the display height read here, and the overlay gets
     * that height and the scale factors.
     */
    private void toLanscape() {
        if (!cbMusic.isChecked())
            ivCoverBg.setVisibility(View.GONE);
        else {
            ivCover.setVisibility(View.VISIBLE);
            ivCoverBg.setVisibility(View.VISIBLE);
            ivCover.setBackgroundResource(R.drawable.lang_landspace);
        }

        isSlideLanscape = true;
        isProtait = false;
        myHandler.sendEmptyMessage(112);
        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setAttributes(attrs);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        layout.setVisibility(View.GONE);
        if (isClickFullScreenButton) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else if (angle > 45 && angle <= 135) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else if (angle > 225 && angle <= 315) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);// API9以上支持SCREEN_ORIENTATION_REVERSE_LANDSCAPE
        }
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) layoutView.getLayoutParams();//取控件layoutView当前的布局参数
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getHeight();
        Rect frame = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        heighthorizontal = width;
        linearParams.height = heighthorizontal;
        layoutView.setLayoutParams(linearParams);
        // getHeight and getWidth return the size from the last layout pass, before the new params
        // take effect.
        newLY = layoutView.getHeight();
        newLW = layoutView.getWidth();
        if (!haveLandScale) {
            // Computed once. For example, newLY 720 with oldPY 720 gives 720/720+0.35 = 1.35, and
            // newLW 1080 with oldPW 1080 gives 1.0.
            scaleLY = (float) newLY / oldPY + 0.35f;
            scaleLW = (float) newLW / oldPW;
            haveLandScale = true;
        }
        mPlay_bg_animal.setMargain(heighthorizontal, scaleLY, scaleLW);
        if (suspended_rl != null) {
            if (suspended_rl.getVisibility() != View.INVISIBLE) {
                suspended_rl.setVisibility(View.INVISIBLE);
            }
        }

    }

    /**
     * Video area height used in landscape. It is also the height handed to the overlay.
     */
    private int heighthorizontal;

    /**
     * Leaves full screen, shows the page layout and back button, forces portrait, and makes the
     * video area square again. The overlay margins are reset with scale 1 and the floating bar is
     * shown again.
     */
    private void toProtait() {
        if (!cbMusic.isChecked())
            ivCoverBg.setVisibility(View.GONE);
        else {
            ivCover.setVisibility(View.VISIBLE);
            ivCoverBg.setVisibility(View.VISIBLE);
            ivCover.setBackgroundResource(R.drawable.lang_protait);
        }

        isSlideLanscape = false;
        isProtait = true;
        myHandler.sendEmptyMessage(112);
        layout.setVisibility(View.VISIBLE);
        leftLy.setVisibility(View.VISIBLE);
        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setAttributes(attrs);
        getWindow().clearFlags(
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) layoutView.getLayoutParams();//取控件layoutView当前的布局参数
        linearParams.height = Constants.screenWidth;
        layoutView.setLayoutParams(linearParams);
        int newY = layoutView.getHeight();
        int newW = layoutView.getWidth();

        // Computed only once, and only after a landscape scale exists. scalePY ends up as the
        // inverse of scaleLY.
        if (!haveProScale && haveLandScale) {
            scalePY = (float) newY / newLY;
            scalePY = (float) 1.0 / scaleLY;
            scalePW = (float) newW / newLW;
            haveProScale = true;
        }
        mPlay_bg_animal.setMargain(Constants.screenWidth, 1, 1);
        if (suspended_rl != null) {
            if (suspended_rl.getVisibility() != View.VISIBLE) {
                suspended_rl.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * Close callback from the fragments. It slides away whichever panel is currently open.
     */
    @Override
    public void onClickClose() {

        dimissOtherFragment();
    }

    /**
     * Slides the panel matching currentFragmentId from 0 down to its own height in 200 ms. Any
     * other value does nothing.
     */
    private void dimissOtherFragment() {
        if (currentFragmentId == 2131493530) {
            ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(fragment_container, "translationY", 0, fragment_container.getHeight());
            objectAnimator.setDuration(200);
            objectAnimator.start();
        } else if (currentFragmentId == 2131493531) {
            ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(fragment_container1, "translationY", 0, fragment_container1.getHeight());
            objectAnimator.setDuration(200);
            objectAnimator.start();
        } else if (currentFragmentId == 2131493533) {
            ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(fragment_container2, "translationY", 0, fragment_container2.getHeight());
            objectAnimator.setDuration(200);
            objectAnimator.start();
        }
    }

    /**
     * Shows the floating bar 1.5 seconds after scrolling stops, but only if no scroll set isIdle
     * to false in the meantime.
     */
    @Override
    public void onScrollStop() {
        Log.d(" onScrollStop", "onScrollStop");
        isIdle = true;
        myHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isIdle) {
                    showSuspended();
                }
            }
        }, 1500);
    }

    @Override
    public void onScroll(int t, int oldt) {
    }

    /**
     * A fast move more than 100 px down the content toggles the bar by the sign of the velocity.
     * For example, velocity 800 at y 150 shows it, while -800 at y 50 does nothing because y is
     * not above 100.
     */
    @Override
    public void onMove(float velocity, float y) {
        if (velocity > 500 && y > 100) {
            showSuspended();
        } else if (velocity < -500 && y > 100) {
            dimissSuspended();
        }
    }

    /**
     * Any scroll cancels the pending delayed show by clearing isIdle.
     */
    @Override
    public void onScroll(int y) {
        isIdle = false;
    }

    /**
     * Moves the bar down to twice its height, so 240 px for a 120 px bar. It starts only when
     * neither animator is running, so a show and a hide never overlap, and isSuspendedShow changes
     * only when the animation ends.
     */
    private void dimissSuspended() {
        if (isSuspendedShow) {
            if (dimisssAnimator == null) {
                dimisssAnimator = ObjectAnimator.ofFloat(suspended_rl, "translationY", 0f, suspended_rl.getHeight() * 2);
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

    /**
     * Reverse of dimissSuspended, moving the bar from twice its height back to 0, with the same
     * rule against overlapping animations.
     */
    private void showSuspended() {
        if (!isSuspendedShow) {
            if (showAnimator == null) {
                showAnimator = ObjectAnimator.ofFloat(suspended_rl, "translationY", suspended_rl.getHeight() * 2, 0f);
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
     * Builds and shows the share dialog. The same map object records the chosen channel for the
     * analytics event. Summaries are HTML, converted to plain text before sharing, and a tap on
     * the background or on cancel just dismisses the dialog.
     */
    private void showPopWindow() {
        View shareView = getLayoutInflater().inflate(R.layout.dialog_share, null);
        LinearLayout layout = (LinearLayout) shareView.findViewById(R.id.layout);
        mDialog = new MyAlertDialog(this, shareView, true);
        layout.startAnimation(AnimationUtils.loadAnimation(this, R.anim.share_pop_trans_in));
        mDialog.show();
        final HashMap<String, String> map = new HashMap<>();
        LinearLayout parent = (LinearLayout) shareView.findViewById(R.id.parent);
        parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialog.dismiss();
            }
        });
        LinearLayout layoutFriend = (LinearLayout) shareView.findViewById(R.id.layoutFriend);
        layoutFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                map.put("channel", "Other");
                MobclickAgent.onEvent(THIS, "click_share_but", map);
                sendMessageToContacts(bean.getTitle() + ":" + Html.fromHtml(bean.getSummary()).toString());
                mDialog.dismiss();
            }
        });
        LinearLayout layoutMsg = (LinearLayout) shareView.findViewById(R.id.layoutMsg);
        layoutMsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                map.put("channel", "Other");
                MobclickAgent.onEvent(THIS, "click_share_but", map);
                String msg = getResources().getString(R.string.msshare_addmeeting1)
                        + bean.getTitle() +
                        getResources().getString(R.string.msshare_addmeeting2);
                sendSMS(msg);
                mDialog.dismiss();
            }
        });
        LinearLayout layoutPYQ = (LinearLayout) shareView.findViewById(R.id.layoutPYQ);
        layoutPYQ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                map.put("channel", "TimeLine");
                MobclickAgent.onEvent(THIS, "click_share_but", map);
                // 1: WeChat timeline
                wxShareMeeting("http://www.meeting.example/app/Waiting/" + bean.getRoadShowID() + "/1", bean.getTitle(), Html.fromHtml(bean.getSummary()).toString(), 1);
                mDialog.dismiss();
            }
        });
        LinearLayout layoutWeiXin = (LinearLayout) shareView.findViewById(R.id.layoutWeiXin);
        layoutWeiXin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                map.put("channel", "WeChat");
                MobclickAgent.onEvent(THIS, "click_share_but", map);
                // 0: WeChat session
                wxShareMeeting("http://www.meeting.example/app/Waiting/" + bean.getRoadShowID() + "/1", bean.getTitle(), Html.fromHtml(bean.getSummary()).toString(), 0);
                mDialog.dismiss();
            }
        });
        TextView tvCancl = (TextView) shareView.findViewById(R.id.tvCancl);
        tvCancl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialog.dismiss();
            }
        });
    }


    /**
     * Unregisters both receivers, releases the player and sets isGoToNews. onResume then restarts
     * playback from the saved progress on Wi-Fi, and onStop skips pausing the player that is
     * already gone.
     */
    public void releseAll() {
        if (mNetWorkStateReceiver != null) {
            try {
                unregisterReceiver(mNetWorkStateReceiver);// 注销网络广播接收者
                unregisterReceiver(mReceiver);
            } catch (Exception e) {
                // 如果该类没有网络状态改变广播接收过，会引起程序崩溃，需要捕获异常
            }
            mNetWorkStateReceiver = null;
        }
        if (mGSOLPlayer1 != null) {
            mGSOLPlayer1.pause();
            mGSOLPlayer1.release();
            mGSOLPlayer1 = null;
        }
        isGoToNews = true;
    }

    /**
     * what codes for player events sent to myHandler. MSG_ON_VIDEO_START has the same value as the
     * auto-hide message 11, so a message with that code runs the hide branch.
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
    }

    /**
     * Pages come from lists and titles from TITLE. getCount is TITLE.length, so with one title
     * only index 0 is asked for, and the modulo keeps title lookups in range.
     */
    class TabPageIndicatorAdapter extends FragmentPagerAdapter {

        public TabPageIndicatorAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return lists.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return TITLE[position % TITLE.length];
        }

        @Override
        public int getCount() {
            return TITLE.length;
        }
    }
}
