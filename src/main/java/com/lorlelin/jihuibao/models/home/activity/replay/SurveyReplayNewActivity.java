/*
 * Plays a recorded session with the Gensee VOD player and lets the user step through the related
 * recordings listed in the detail bean passed in the intent, while also carrying the live-room
 * callbacks of the same SDK. Start-up reads the bean and builds the introduction, summary,
 * document and comment fragments. palyVideo or switchPlayVideo then asks VodSite for a vod id,
 * onVodObject hands it to initPlayer, and the player's callbacks are posted as messages to
 * myHandler, which updates the seek bar, times, play buttons and auto-advance on the UI thread.
 * The field state (1 paused, 2 playing), mGSOLPlayer1 and the mPlay_bg_animal overlay are shared
 * by the lifecycle methods, the network receiver, the click handler and the handler, and the
 * player must be released and nulled before initPlayer builds a new one. Orientation follows the
 * accelerometer through message 888 unless the full-screen button has just forced a rotation.
 */
package com.lorlelin.jihuibao.models.home.activity.replay;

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
import com.lorlelin.jihuibao.models.baseSurface.bean.SurveyModelBean;
import com.lorlelin.jihuibao.models.common.BaseRequestBean;
import com.lorlelin.jihuibao.models.common.CommentRelateType;
import com.lorlelin.jihuibao.models.common.Constants;
import com.lorlelin.jihuibao.models.common.MethodName;
import com.lorlelin.jihuibao.models.common.TempDates;
import com.lorlelin.jihuibao.models.home.activity.NetWorkStateReceiver;
import com.lorlelin.jihuibao.models.home.activity.replay.fragment.ChatFragment;
import com.lorlelin.jihuibao.models.home.activity.replay.fragment.NewContentFragment;
import com.lorlelin.jihuibao.models.home.activity.replay.fragment.NewIntroduceFrament2;
import com.lorlelin.jihuibao.models.home.activity.replay.fragment.NewQuestionFragment2;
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
import com.gensee.vod.VodSite;
import com.google.gson.reflect.TypeToken;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ObjectAnimator;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 新视频页面
 */
public class SurveyReplayNewActivity extends BaseSupportEssenceReplayActivity implements View.OnClickListener, RtComp.Callback
        , IRoomCallBack, IAudioCallBack, IChatCallBack, IAsCallBack, IVideoCallBack ,
        ILodCallBack, IQACallback, VodSite.OnVodListener, IDocCallBack, OnClickCloseListener, OnScrollListener, PingLunView.OnPinglunClickListener {

    /**
     * Bundle key under which the player's onInit callback passes the total duration to the
     * MSG_ON_INIT branch of myHandler.
     */
    private static final String DURATION = "DURATION";
    /**
     * Static, so it is shared by every instance of this activity; onKeyDown switches on it to
     * decide whether back finishes the screen, and onPageSize forwards it with MSG_ON_PAGE.
     */
    private static int position;
    private EssenceDetailBean detailBean;
    /**
     * Related recordings, read once in onCreate; the playlist position p maps to index p - 1 here,
     * with position 0 being the main recording, and its size bounds the auto-advance in
     * MSG_ON_STOP.
     */
    private List<EssencesBean> relateEssences;

    private NewIntroduceFrament2 homeFragemnt1;
    private NewContentFragment homeFragemnt6;
    private NewQuestionFragment2 homeFragemnt2;
    private Intent intent;
    private SwitchViewpager pager;
    private ImageButton jiyao_ib;
    private ImageButton ppt_ib;
    private PingLunView pinglun_ib;
    private ImageButton share_ib;

    /**
     * Only one title, so the pager adapter below reports a single page.
     */
    private static final String[] TITLE = new String[]{"简介"};
    private FragmentManager fragmentManager;

    private FrameLayout fragment_container;
    private FrameLayout fragment_container1;
    private FrameLayout fragment_container2;

    /**
     * Read in onCreate with a default of true; when false, onStop and onPause always take their
     * pausing branches instead of depending on isForeground.
     */
    private boolean mIsCanBacgroundPlay;

    private boolean frist = true;
    private List<Fragment> lists = new ArrayList<Fragment>();

    private Integer RoadShowID;
    RtComp action;
    private View black_view;
    private CheckBox cbMusic;
    private int heighthorizontal;
    private ImageView ivCover;
    private ImageView ivCoverTransparent;
    private MyAlertDialog mDialog;
    private RelativeLayout suspended_rl;
    private ChatFragment pptFragment = new ChatFragment();
    /**
     * Set to 1 by MSG_ON_PAUSE and to 0 by MSG_ON_RESUME, mirroring the player's own pause and
     * resume callbacks.
     */
    private int VIEDOPAUSEPALY = 0;
    private SurveyModelBean bean = new SurveyModelBean();
    private BaseRequestBean requestBean = new BaseRequestBean();
    /**
     * Chooses between the small portrait icons and the larger landscape icons for the play button;
     * set by toProtait, toLanscape and the back key.
     */
    private boolean isProtait = true;
    /**
     * Remembers whether the audio-only box was unchecked, so MSGID_TO_DISSMISS can restore the box
     * state after the icon backgrounds are swapped.
     */
    private boolean viewTag = true;

    /**
     * Message codes that the player listener in initPlayer posts to myHandler, so that its
     * callbacks are handled on the UI thread.
     */
    interface MSG {
        int MSG_ON_INIT = 1;
        int MSG_ON_STOP = 2;

        int MSG_ON_POSITION = 3;
        int MSG_ON_VIDEOSIZE = 4;
        /**
         * 页码变化
         */
        int MSG_ON_PAGE = 5;
        /**
         * 拖动进度事件
         */
        int MSG_ON_SEEK = 6;
        /**
         * 音频等级事件
         */
        int MSG_ON_AUDIOLEVEL = 7;
        /**
         * 错误事件
         */
        int MSG_ON_ERROR = 8;
        /**
         * 暂停事件
         */
        int MSG_ON_PAUSE = 9;
        /**
         * 恢复事件
         */
        int MSG_ON_RESUME = 10;

        /**
         * Its value 11 is the same as MSGID_Dismiss_send, so a message with this code lands in the
         * auto-hide branch of myHandler.
         */
        int MSG_ON_VIDEO_START = 11;
    }

    /**
     * True from the moment the user grabs the seek bar until the player reports MSG_ON_SEEK; while
     * set, MSG_ON_POSITION leaves the bar where the finger put it.
     */
    private boolean isTouch = false;

    /**
     * Join counter used only so that the first user reported by onVideoJoin becomes speakId.
     */
    private int i = 0;
    /**
     * Ids of users whose video joined, in join order; onVideoDataRender shows the last entry in
     * the second video view once there are at least two.
     */
    private List<Long> userMap = new ArrayList<>();

    /**
     * Play state shared by the buttons and the handler: 1 means paused or not started, 2 means
     * playing.
     */
    private int state = 1;
    private SensorManager mManager = null;
    private Sensor mSensor = null;
    private SensorEventListener mListener = null;
    private boolean isLandscape = false;
    /**
     * Set when the full-screen or back-arrow button forces a rotation; the sensor listener clears
     * it once the device is physically turned to match.
     */
    private boolean isClickFullScreenButton = false;
    /**
     * While false, sensor readings are not forwarded to myHandler, so a button-driven rotation is
     * not immediately undone by the way the phone is held.
     */
    private boolean isSennor = true;
    /**
     * Last orientation in degrees from message 888; toLanscape reads it to choose normal or
     * reverse landscape.
     */
    private int angle = 0;
    /**
     * Becomes true once playback has been started or switched; until then dealWithPlayLayout
     * ignores taps and auto-hide requests.
     */
    private boolean hasstarted = false;
    protected boolean mIsreplay = false;
    /**
     * Marks that the player was torn down so it must be rebuilt on return; onResume then reloads
     * instead of resuming, and onPlayResume seeks back to mProgress.
     */
    private boolean isGoToNews = false;
    /**
     * Set when the introduction fragment opens the comment page, so onPause pauses playback;
     * onResume clears it.
     */
    private boolean isGoToCom = false;
    /**
     * A video switch was chosen while the overlay was showing and has not yet been played; the
     * Wi-Fi broadcast or the continue button performs it.
     */
    private boolean isHaveChangeVedio = false;
    /**
     * Playlist position of the pending switch, replayed by the continue button through
     * switchVideo.
     */
    private int ChangeVedioPosition = 0;
    private View ChangeVedioView;
    private ImageView endliving;
    /**
     * Guards the fade animations of the control bar so that a show and a hide cannot run at the
     * same time.
     */
    private boolean isDoingAnimator = false;
    /**
     * Id of the user whose video was last activated, or 0 after it was deactivated.
     */
    private long activeId = 0;

    /**
     * Reacts to the GETWIFI, 4G and NONET actions: Wi-Fi restarts or resumes playback, while
     * mobile data and no network pause a started video and show the matching overlay.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("GETWIFI")) {//连接wifi
                mPlay_bg_animal.setPlayVisibility(View.VISIBLE, PlayBgAnimalView.SHOW_LOADING);
                // A switch queued while the overlay was up is played now instead of resuming the
                // old video; isChangeVideo is cleared first so the new load is not treated as one
                // already in progress.
                if (isHaveChangeVedio) {
                    isChangeVideo = false;
                    isHaveChangeVedio = false;
                    mPlay_bg_animal.setPlayVisibility(View.GONE, PlayBgAnimalView.SHOW_LOADING);
                    switchPlayVideo();
                } else {
                    if (mSeekBarPlayViedo.getProgress() > 0) {//有进度条进度，说明播放过
                        mPlay_bg_animal.setPlayVisibility(View.GONE, PlayBgAnimalView.SHOW_LOADING);
                        resumePlay();
                    } else {
                        palyVideo();
                    }
                }
            }
            // On mobile data a started video is paused and the overlay asks the user to confirm
            // before any more is played.
            if (intent.getAction().equals("4G")) {// 4g
                if (mSeekBarPlayViedo.getProgress() > 0) {
                    pausePlay();
                }
                mPlay_bg_animal.setPlayVisibility(View.VISIBLE, PlayBgAnimalView.SHOW_SWITCH_NET);
            }
            if (intent.getAction().equals("NONET")) {// 无网络，
                if (mSeekBarPlayViedo.getProgress() > 0) {
                    pausePlay();
                }
                mPlay_bg_animal.setPlayVisibility(View.VISIBLE, PlayBgAnimalView.SHOW_GET_FAIL);
            }
        }
    };

    private TextView mTvCarChange;
    private ImageView mIvCarChange;
    private LinearLayout mLayoutCarChange;
    private ImageView ivCoverBg;

    /**
     * Reads the detail bean, registers both network receivers, builds the fragments and their
     * listeners, then lays out the views; playback itself starts later from the network or overlay
     * paths.
     */
    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        NavigationbarUtil.setBarColor(this, R.color.black);
        setContentView(R.layout.activity_replay);

        // The system connectivity receiver and mReceiver are registered as a pair; onPause,
        // onResume and releseAll all register or unregister them together.
        mNetWorkStateReceiver = new NetWorkStateReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(android.net.ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(mNetWorkStateReceiver, filter);

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("NONET");
        intentFilter.addAction("GETWIFI");
        intentFilter.addAction("4G");
        registerReceiver(mReceiver, intentFilter);

        // Defaults to true when the preference has never been written.
        mIsCanBacgroundPlay = SharedPreferenceUtils.getBoolean(THIS, "IsCanBacgroundPlay", true);

        isFirst = true;

        rtSdk = new RtSdk();
        intent = getIntent();
        // The bean is required: its survey gives the record number, title and cover, and its
        // related list feeds the playlist.
        detailBean = (EssenceDetailBean) intent.getSerializableExtra("bean");
        relateEssences = detailBean.getRelateEssences();
        bean = detailBean.getSurvey();
        RecoredId = bean.getRecordNumber();
        firstVideoTitle = bean.getTitle();
        // Kept apart from RecoredId, which switchVideo overwrites, so that position 0 can always
        // return to the main recording.
        firstVideoRecordId = RecoredId;

        homeFragemnt1 = new NewIntroduceFrament2(detailBean);
        homeFragemnt1.setOnScrollListener(this);
        // A tap on a related item records it as the pending switch before switchVideo runs, so the
        // overlay's continue button can replay it if it cannot play now.
        homeFragemnt1.setOnVideoChangeListener(new OnVideoChangeListener() {
            @Override
            public void OnVideoChange(View v, int position) {
                isHaveChangeVedio = true;
                ChangeVedioPosition = position;
                ChangeVedioView = v;
                // With the overlay showing, clearing isChangeVideo lets switchVideo accept the new
                // position even if an earlier load never finished.
                if (mPlay_bg_animal.getVisibility() == View.VISIBLE) {
                    isChangeVideo = false;
                }
                switchVideo(v, position, detailBean);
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
        homeFragemnt2 = new NewQuestionFragment2();
        homeFragemnt2.setOnClickCloseListener(this);
        // The question fragment gets the survey id and its real state so it can load its own data.
        homeFragemnt2.initFragment(detailBean.getSurvey().getSurveyID(), bean.getRealState());

        UserKey = detailBean.getSurvey().getUserKey();
        RecoredId = detailBean.getSurvey().getRecordNumber();

        // initView uses detailBean, bean and the fragments built above, so it must run after them.
        initView();

        //传感器
        mManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        // The sensor listener itself is built in initView; registration waits for the auto-rotate
        // checks in onWindowFocusChanged or the play buttons.
        mSensor = mManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
    }

    /**
     * Empties the player container before the inherited finish gesture handling runs.
     */
    @Override
    public void touchFinish() {
        layoutView.removeAllViews();
        super.touchFinish();
    }

    /**
     * Moves the playlist to the given position, where 0 is the main recording and p > 0 is related
     * item p - 1. The request is ignored when it repeats the current position or has an empty
     * record number. It is also ignored when a switch is already loading, unless the overlay is
     * visible. With the overlay up, the new RecoredId is only stored and marked pending; otherwise
     * the player is rebuilt at once.
     */
    private void switchVideo(View v, int position, EssenceDetailBean detailBean) {
        SwitchEssenceView myEssenceView = null;
        if (v != null) {
            myEssenceView = (SwitchEssenceView) v;
        } else {
            myEssenceView = homeFragemnt1.getEssenceview();
        }
        int newPosition = position;
        String newNumber = null;
        // Example: position 2 reads the view number of related item 1.
        if (newPosition != 0) {
            newNumber = detailBean.getRelateEssences().get(newPosition - 1).getViewNumber();
        } else {
            newNumber = RecoredId;
        }
        if (currentPostion != newPosition && newNumber != null && ! "".equals(newNumber)) {
            // The essence view marks the new item before loading, so the list highlights it even
            // when the load is deferred behind the overlay.
            if (!isChangeVideo || mPlay_bg_animal.getVisibility() == View.VISIBLE) {
                myEssenceView.setCurrentPosition(position, currentPostion);

                hasstarted = true;
                // Restarts the five-second auto-hide of the control bar from this switch.
                myHandler.removeMessages(MSGID_Dismiss_send);
                myHandler.sendEmptyMessageDelayed(MSGID_Dismiss_send, DISMISS_TIME);
                isChangeVideo = true;
                currentPostion = newPosition;
                String currentRecordID = null;
                if (currentPostion == 0) {
                    currentRecordID = firstVideoRecordId;
                } else {
                    currentRecordID = detailBean.getRelateEssences().get(currentPostion - 1).getViewNumber();
                }
                RecoredId = currentRecordID;
                // A visible overlay means the network prompt is up, so loading waits for the user
                // or for Wi-Fi.
                if (mPlay_bg_animal.getVisibility() != View.VISIBLE) {
                    switchPlayVideo();
                    isHaveChangeVedio = false;
                } else {
                    isHaveChangeVedio = true;
                }
            }
        }
    }

    /**
     * Tears down the current player, which is required because initPlayer only builds one when the
     * field is null, then asks the existing VodSite for the new RecoredId through getParms. It
     * shows the loading overlay, disables both play buttons until MSG_ON_INIT re-enables them, and
     * resets the time labels.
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
     * Pauses when background play is off or isForeground reports true, unless the player was
     * already released for a return reload or the user is leaving through back.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (!mIsCanBacgroundPlay || isForeground(this)) {
            if (!isGoToNews && ! isBack) {
                pausePlay();
            }
        }

    }

    /**
     * Set when the user leaves through back or the top-left arrow; onPause then drops the
     * receivers and onStop skips pausing.
     */
    private Boolean isBack = false;
    private Boolean isFirst = true;

    /**
     * When leaving, only the receivers are dropped. Otherwise, in the foreground case, a pending
     * reload releases the player entirely and shows the paused UI, while a move to comments just
     * pauses.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (isBack) {
            if (mNetWorkStateReceiver != null) {
                // Unregistering an already-unregistered receiver throws, so the exception is
                // swallowed; nulling the field makes onResume register both again.
                try {
                    unregisterReceiver(mNetWorkStateReceiver);
                    unregisterReceiver(mReceiver);
                } catch (Exception e) {

                }
                mNetWorkStateReceiver = null;
            }
        } else {
            if (!mIsCanBacgroundPlay || isForeground(this)) {
                if (isForeground(this)) {//前台调的
                    // The player is released rather than paused here, so onResume must rebuild it
                    // through palyVideo.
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
     * Pauses without releasing: the screen may sleep again, the big replay button appears and
     * state becomes 1, so ivPlay's next tap resumes.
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
     * Last known value of the system auto-rotate setting, kept so the sensor listener is
     * registered or unregistered only when that setting changes.
     */
    protected boolean mAutoRotateOn;

    /**
     * Re-reads the system auto-rotate setting each time focus returns and registers or unregisters
     * the accelerometer listener only on a change.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            boolean autoRotateOn = (Settings.System.getInt(getContentResolver(),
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

    protected NetWorkStateReceiver mNetWorkStateReceiver;

    /**
     * Restores the receivers if onPause dropped them. On every return except the first, and only
     * while the overlay is hidden, it either reloads a released player on Wi-Fi or resumes the
     * paused one.
     */
    @Override
    protected void onResume() {
        super.onResume();

        if (mNetWorkStateReceiver == null) {
            mNetWorkStateReceiver = new NetWorkStateReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction(android.net.ConnectivityManager.CONNECTIVITY_ACTION);
            registerReceiver(mNetWorkStateReceiver, filter);

            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("NONET");
            intentFilter.addAction("GETWIFI");
            intentFilter.addAction("4G");
            registerReceiver(mReceiver, intentFilter);
        }

        // The first onResume follows onCreate, where nothing is playing yet, so it only clears
        // isFirst.
        if (!isFirst && mPlay_bg_animal.getVisibility() != View.VISIBLE) {
            if (isGoToNews) {
                if (isWifi(this)) {
                    mPlay_bg_animal.setPlayVisibility(View.VISIBLE, PlayBgAnimalView.SHOW_LOADING);
                    // The seek bar position is saved before reloading; onPlayResume seeks the new
                    // player back to it.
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
     * Mirror of pausePlay: keeps the screen on, resumes the player, hides the replay button and
     * covers, and sets state to 2.
     */
    private void resumePlay() {

        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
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
        // In audio-only mode the cover background stays visible, since there is no video frame to
        // show.
        if (!cbMusic.isChecked()) {
            ivCoverBg.setVisibility(View.GONE);
        }
        state = 2;
    }

    /**
     * An open popup in the question fragment is dismissed because its placement depends on the old
     * configuration.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        homeFragemnt2.dismissPopuwindow();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Sensor, player and the two reused bar animators are torn down here; releseAll then drops
        // the receivers.
        mManager.unregisterListener(mListener);
        if (mGSOLPlayer1 != null) {
            mGSOLPlayer1.stop();
            mGSOLPlayer1.release();
            mGSOLPlayer1 = null;
        }
        releseAll();
        hideKeyBoard(this);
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
     * Main video view, fed with frames from speakId in onVideoDataRender.
     */
    private GSVideoView videoViewCast;
    /**
     * Second video view, drawn above the main one and shown only when at least two users' videos
     * have joined.
     */
    private GSVideoView videoViewCast2;
    private UserInfo self;
    /**
     * Id of the first user whose video joined; that user's frames go to the main view.
     */
    private long speakId;

    private LocalVideoView locVideo;
    private RtSdk rtSdk;

    // 页面布局变化
    private LinearLayout leftLy;

    private RelativeLayout layoutView;

    private RelativeLayout paly_view_top_layout;

    private RelativeLayout play_view_bottom_layout;

    private ImageView ivPlay;

    private ImageView ivRePlay;

    private TextView tvTime;
    private TextView tvCurrentTime;
    private SeekBar mSeekBarPlayViedo;
    private ImageView ivFullScreen;
    private LinearLayout layoutLive;
    private LinearLayout layoutReplay;

    private String id;
    protected PlayBgAnimalView mPlay_bg_animal;

    /**
     * Attaches the four fragments to their containers and binds every view and listener. It also
     * gives the player area a height equal to the screen width, builds the accelerometer listener
     * and starts the new-comment check.
     */
    private void initView() {

        fragmentManager = getSupportFragmentManager();

        fragment_container = (FrameLayout) findViewById(R.id.fragment_container);
        fragment_container1 = (FrameLayout) findViewById(R.id.fragment_container1);
        fragment_container2 = (FrameLayout) findViewById(R.id.fragment_container2);
        pptFragment.setOnClickCloseListener(this);

        // Each fragment gets its own container; the summary, document and comment containers are
        // slid in and out by showOtherFragment and dimissOtherFragment.
        fragmentManager.beginTransaction().replace(R.id.introduce_fragment_container, homeFragemnt1).commit();
        fragmentManager.beginTransaction().replace(R.id.fragment_container, homeFragemnt6).commit();
        fragmentManager.beginTransaction().replace(R.id.fragment_container1, pptFragment).commit();
        fragmentManager.beginTransaction().replace(R.id.fragment_container2, homeFragemnt2).commit();

        progress_bar_one = (ProgressWheel) findViewById(R.id.progress_bar_one);
        mPlay_bg_animal = (PlayBgAnimalView) findViewById(R.id.play_bg_anima);

        ivCoverBg = (ImageView) findViewById(R.id.ivCoverBg);
        // The cover is loaded into the background image that stays visible while the video is not
        // yet playing or is audio-only.
        ImageLoderUtil.displayWhiteImage(bean.getCover(), ivCoverBg);
        cbMusic = (CheckBox) findViewById(R.id.cbMusic);
        cbMusic.setBackgroundDrawable(getResources().getDrawable(R.drawable.cb_video_bg));
        // Toggling audio-only rebuilds the player with the new isAudio flag and the saved vod id.
        // It shows or hides the portrait or landscape cover, and leaves the background up when
        // unchecked but not playing.
        cbMusic.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    viewTag = false;
                    ivCover.setVisibility(View.VISIBLE);
                    ivCoverBg.setVisibility(View.VISIBLE);
                    if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                        ivCover.setBackgroundResource(R.drawable.lang_landspace);
                    } else {
                        ivCover.setBackgroundResource(R.drawable.lang_protait);
                    }
                    // Only a running player is rebuilt; before the first onVodObject the flag is
                    // picked up by nothing.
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
                    // When unchecked while paused, the background stays so the screen does not go
                    // blank.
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

        leftLy = (LinearLayout) findViewById(R.id.leftLy);
        leftLy.setOnClickListener(this);

        ivFullScreen = (ImageView) findViewById(R.id.ivFullScreen);
        ivFullScreen.setOnClickListener(this);

        layout = (RelativeLayout) findViewById(R.id.layout);

        layoutView = (RelativeLayout) findViewById(R.id.layoutView);

        paly_view_top_layout = (RelativeLayout) findViewById(R.id.paly_view_top_layout);
        play_view_bottom_layout = (RelativeLayout) findViewById(R.id.play_view_bottom_layout);
        layoutView.setOnClickListener(this);

        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) layoutView.getLayoutParams();
        SharedPreferences pre;
        // When the shared width is still 0, it falls back to the value stored in the phonewidth
        // preferences, defaulting to 0.
        if (Constants.screenWidth == 0) {
            pre = getSharedPreferences("phonewidth", 0);
            int screenWidth = pre.getInt("screenWidth", 0);
            Constants.screenWidth = screenWidth;
        }
        // oldPY keeps the layout's original height before it is replaced, and toLanscape uses it
        // as the base of its height scale.
        oldPY = linearParams.height;
        linearParams.height = Constants.screenWidth;
        layoutView.setLayoutParams(linearParams);

        mSeekBarPlayViedo = (SeekBar) findViewById(R.id.mSeekBarPlayViedo);
        mSeekBarPlayViedo.setProgress(0);
        // The bar's range is the duration in milliseconds set by MSG_ON_INIT, so the progress can
        // be passed straight to seekTo.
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
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }
        });
        ivRePlay = (ImageView) findViewById(R.id.ivRePlay);
        ivRePlay.setOnClickListener(this);

        // Turns the gravity vector into a screen angle from 0 to 359 and posts it as message 888,
        // unless a button-driven rotation is waiting for the device to catch up.
        mListener = new SensorEventListener() {
            @Override
            public void onAccuracyChanged(Sensor sensor, int accuracy) {

            }

            @Override
            public void onSensorChanged(SensorEvent event) {
                float X = event.values[0];
                float Y = event.values[1];
                float Z = event.values[2];

                int orientation = 0;
                // Only computes an angle when the device is tilted enough that the x-y component
                // is at least half the z component; a phone lying flat keeps orientation 0 and so
                // maps to portrait.
                if ((X * X + Y * Y) * 4 >= Z * Z) {
                    float OneEightyOverPi = 57.29577957855f;
                    float angle = (float) java.lang.Math.atan2(-Y, X) * OneEightyOverPi;

                    // Example: upright portrait gives X 0 and Y 9.8, so atan2 is -90 and
                    // orientation is 180 (portrait); X 9.8 gives 90 (landscape) and X -9.8 gives
                    // 270 (reverse landscape).
                    orientation = 90 - (int) Math.round(angle);

                    if (orientation >= 360) {
                        orientation -= 360;
                    }

                    if (orientation < 0) {
                        orientation += 360;
                    }
                }

                // After a button rotation, sensor updates resume only once the physical angle
                // agrees with the forced orientation, so tilting the phone later can still rotate
                // the screen back.
                if (isClickFullScreenButton) {
                    if (isLandscape == true && (orientation > 315 && orientation <= 360 || orientation >= 0 && orientation <= 45 || orientation > 135 && orientation <= 225)) {
                        isLandscape = false;
                        isClickFullScreenButton = false;
                        isSennor = true;
                    }
                    if (isLandscape == false && (orientation > 45 && orientation <= 135 || orientation > 225 && orientation <= 315)) {
                        isLandscape = true;
                        isClickFullScreenButton = false;
                        isSennor = true;
                    }
                }
                // myHandler is checked because the listener may fire while the activity is being
                // torn down.
                if (isSennor && myHandler != null) {
                    myHandler.sendMessage(myHandler.obtainMessage(888, orientation));
                }

            }
        };

        suspended_rl = (RelativeLayout) findViewById(R.id.suspended_rl);

        jiyao_ib = (ImageButton) findViewById(R.id.jiyao_ib);
        ppt_ib = (ImageButton) findViewById(R.id.ppt_ib);
        pinglun_ib = (PingLunView) findViewById(R.id.pinglun_ib);
        share_ib = (ImageButton) findViewById(R.id.share_ib);
        jiyao_ib.setOnClickListener(this);
        ppt_ib.setOnClickListener(this);
        pinglun_ib.setOnPinglunClickListener(this);
        share_ib.setOnClickListener(this);

        // The comment badge is fetched only for a non-zero survey id; the document button is
        // hidden when the survey reports no document.
        surveyID = bean.getSurveyID();
        if (surveyID != 0) {
            getHasNewComment();
        }
        if (bean != null && !bean.isHasppt()) {
            ppt_ib.setVisibility(View.GONE);
        } else {
            ppt_ib.setVisibility(View.VISIBLE);
        }

        // Buttons on the overlay: continue plays a pending switch, resumes or starts playback;
        // to-settings opens system settings; get-again restarts the overlay's loading state.
        mPlay_bg_animal.setPlayBgOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.play_continue:
                        mPlay_bg_animal.setPlayVisibility(View.VISIBLE, PlayBgAnimalView.SHOW_LOADING);
                        if (isHaveChangeVedio) {
                            switchVideo(ChangeVedioView, ChangeVedioPosition, detailBean);
                            isHaveChangeVedio = false;
                            switchPlayVideo();
                        } else {
                            if (mSeekBarPlayViedo.getProgress() > 0) {//有进度条进度，说明播放过
                                mPlay_bg_animal.setPlayVisibility(View.GONE, PlayBgAnimalView.SHOW_LOADING);
                                resumePlay();
                            } else {
                                palyVideo();
                            }
                        }
                        break;
                    case R.id.play_toset:
                        Intent intent = new Intent("android.settings.SETTINGS");
                        startActivity(intent);
                        break;
                    case R.id.play_getagin:
                        mPlay_bg_animal.setOutTime(1);
                        mPlay_bg_animal.setPlayVisibility(View.VISIBLE, PlayBgAnimalView.SHOW_LOADING);
                        break;
                }
            }
        });

    }

    private Integer surveyID;

    /**
     * Posts the survey id, user id and road-show relation type to the new-comment method and shows
     * the badge on the comment button when the server returns true; any error clears the badge.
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
     * auto is true for the timed auto-hide, which only fades the bar out; a tap toggles it. Before
     * playback has started both are ignored.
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
     * Fades the bottom bar in over DURATION_TIME and, once visible, schedules the auto-hide unless
     * one is already pending. A call made while another fade runs is dropped.
     */
    private void alphaShowView(final View view) {
        if (!isDoingAnimator) {
            isDoingAnimator = true;
            view.setVisibility(View.VISIBLE);
            view.setAlpha(0f);
            ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f);
            objectAnimator.setDuration(DURATION_TIME);
            objectAnimator.start();
            objectAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {

                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    view.setVisibility(View.VISIBLE);
                    isDoingAnimator = false;
                    if (!myHandler.hasMessages(MSGID_Dismiss_send)) {
                        Message msg = Message.obtain();
                        msg.what = MSGID_Dismiss_send;
                        myHandler.sendMessageDelayed(msg, DISMISS_TIME);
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
     * Fades the bottom bar out and sets it GONE at the end, so the next tap in dealWithPlayLayout
     * shows it again.
     */
    private void alphaDismssView(final View view) {
        if (!isDoingAnimator) {
            isDoingAnimator = true;
            ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, "alpha", 1f, 0f);
            objectAnimator.setDuration(DURATION_TIME);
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
     * Back first leaves landscape, restoring the window flags, portrait orientation, the square
     * player and the floating bar. In portrait, position 0 with introduction data 0 lets the
     * fragment change state instead of closing; otherwise the player is released and cases 0 to 5
     * finish with result 1.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean bRet = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (this.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                    || this.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
                isProtait = true;
                myHandler.sendEmptyMessage(MSGID_TO_DISSMISS);
                WindowManager.LayoutParams attrs = getWindow().getAttributes();
                attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getWindow().setAttributes(attrs);
                getWindow().clearFlags(
                        WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
                // The screen-on flag stays only while playing, state 2.
                if (state != 2) {
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                }
                leftLy.setVisibility(View.VISIBLE);
                layout.setVisibility(View.VISIBLE);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) layoutView
                        .getLayoutParams();
                linearParams.height = Constants.screenWidth;
                layoutView.setLayoutParams(linearParams);
                if (suspended_rl != null && suspended_rl.getVisibility() != View.VISIBLE) {
                    suspended_rl.setVisibility(View.VISIBLE);
                }
            } else {
                // In this case the player is kept and isBack stays false, because the activity
                // does not close.
                boolean staysOpen = position == 0 && homeFragemnt1.getData() == 0;
                if (mGSOLPlayer1 != null && !staysOpen) {
                    mGSOLPlayer1.pause();
                    mGSOLPlayer1.release();
                    mGSOLPlayer1 = null;
                }
                setResult(1);
                isBack = !staysOpen;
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
            bRet = true;
        } else {
            bRet = super.onKeyDown(keyCode, event);
        }

        return bRet;
    }

    /**
     * Joins a live room instead of playing a recording: it shows the hand-up button, creates a new
     * RtComp and passes it the room parameters, and the flow continues in onInited.
     */
    private void startShow() {
        ivCoverBg.setVisibility(View.GONE);
        layoutLive.setVisibility(View.VISIBLE);
        String domain = "vod-site.example";
        String number = "61415112";
        String account = "";
        String pwd = "";
        String nickName = "安卓";
        String joinPwd = "JOIN_PASSWORD";
        String k = "";

        // Detaches the callback of any previous RtComp so its late results do not reach this
        // activity.
        if (action != null) {
            action.setCallback(null);
        }
        action = new RtComp(this, this);
        InitParam p = new InitParam();
        p.setDomain(domain);
        // An eight-character number is passed as the room number; anything else sets an empty live
        // id.
        if (number.length() == 8) {// 房间号
            p.setNumber(number);
        } else {// 直播id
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
     * Starts or stops drawing a user's video when the SDK reports it active or inactive, and
     * remembers the active id.
     */
    @Override
    public void onVideoActived(UserInfo userInfo, boolean isActive) {
        Log.e("aaa", "onVideoActived==");
        if (userInfo != null) {
            final long id = userInfo.getId();
            if (isActive) {
                activeId = id;
                rtSdk.displayVideo(id, null);
            } else {
                activeId = 0;
                rtSdk.unDisplayVideo(id, null);
            }
        }
    }

    @Override
    public void onVideoCameraAvailiable(boolean flag) {
    }

    @Override
    public void onVideoCameraClosed() {
    }

    /**
     * Activates this user's own camera video once the camera reports open; self is only set after
     * a successful onRoomJoin.
     */
    @Override
    public void onVideoCameraOpened() {
        Log.e("aaa", "onVideoCameraOpened");
        rtSdk.videoActive(self.getId(), true, null);
    }

    /**
     * Frames from speakId go to the main view. Other users' frames are drawn in the second view
     * only when at least two videos have joined and the frame belongs to the most recently joined
     * user; with fewer than two the view is hidden.
     */
    @Override
    public void onVideoDataRender(long userId, int width, int height,
                                  int usStride, float rotate, byte[] frame) {
        if (speakId == userId) {
            videoViewCast.onReceiveFrame(frame, width, height);
        } else {
            if (userMap.size() < 2) {
                videoViewCast2.setVisibility(View.GONE);
            } else if (userId == userMap.get(userMap.size() - 1)) {
                videoViewCast2.setVisibility(View.VISIBLE);
                videoViewCast2.onReceiveFrame(frame, width, height);
            }
        }
    }

    @Override
    public void onVideoDisplay(UserInfo userInfo) {
    }

    /**
     * The first user to join becomes speakId; every joined id is appended to userMap and
     * displayed.
     */
    @Override
    public void onVideoJoin(UserInfo userInfo) {
        Log.e("aaa", "onVideoJoin==");
        if (userInfo != null) {
            if (i == 0) {
                speakId = userInfo.getId();
                i++;
            }
            final long id = userInfo.getId();
            userMap.add(id);
            rtSdk.displayVideo(id, null);
        }
    }

    @Override
    public void onVideoJoinConfirm(boolean flag) {
    }

    /**
     * Removes only the first matching entry from userMap, so the last-joined user shown in the
     * second view may change.
     */
    @Override
    public void onVideoLeave(long userId) {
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
     * Leaves the room and then releases the SDK; both calls pass no completion callback.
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
    public void onChatCensor(long arg0, String arg1) {
    }

    @Override
    public void onChatJoinConfirm(boolean arg0) {
    }

    @Override
    public void onChatMessage(ChatMsg arg0) {
    }

    /**
     * The loading overlay is hidden half a second after audio joins, through MSGID_ON_JOIN_AUDIO.
     */
    @Override
    public void onAudioJoinConfirm(boolean confirmed) {
        myHandler.sendEmptyMessageDelayed(MSGID_ON_JOIN_AUDIO, 500);
    }

    @Override
    public void onAudioLevel(int level, long id) {
    }

    @Override
    public void onAudioMicAvailable(boolean available) {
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
     * On success, binds the document view from the document fragment once, then registers this
     * activity for every room callback and joins; the join result is only logged here and handled
     * in onJoin.
     */
    @Override
    public void onInit(boolean success) {
        if (success) {
            if (mDocView == null) {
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
                    public boolean onDoubleClicked(GSDocView arg0) {
                        int docfillMode = arg0.getShowMode();
                        // A double tap switches between fill and adapt display, using show mode 1
                        // to mean fill is already on.
                        if (docfillMode != 1) {
                            arg0.showFillView();
                        } else
                            arg0.showAdaptView();
                        return true;
                    }
                });
            }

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
                public void onTaskRet(boolean arg0, int arg1, String arg2) {
                    GenseeLog.i("join ret = " + arg0);
                }
            });
        }
    }

    /**
     * On a failed join, re-initialises with the saved rtParam when one is still present;
     * onRoomLeave clears it, so no retry follows a leave.
     */
    @Override
    public void onJoin(boolean success) {
        if (!success) {
            release(new OnTaskRet() {

                @Override
                public void onTaskRet(boolean arg0, int arg1, String arg2) {
                    if (rtParam != null) {
                        rtSdk.initWithParam("", rtParam,
                                SurveyReplayNewActivity.this);
                    }
                }
            });
        }
    }

    @Override
    public void onLottery(byte arg0, String arg1) {
    }

    @Override
    public void onNetworkBandwidth(int uplink, int downlink) {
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
     * Result 0 keeps the returned self for later camera activation; any other result releases and
     * closes.
     */
    @Override
    public void onRoomJoin(int result, UserInfo self, boolean signed) {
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
     * Clears self and hands release(OnTaskRet) a callback that finishes the activity on the UI
     * thread.
     */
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

    private void release(OnTaskRet onTaskRet) {

    }

    private void toast(final String text) {
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
            }
        });

    }

    /**
     * Clears rtParam so onJoin cannot retry, shows the end image when the reason code is 3, then
     * releases.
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
            default:
                break;
        }
        release();
    }

    @Override
    public void onRoomLock(boolean arg0) {

    }

    @Override
    public void onRoomPublish(com.gensee.routine.State state) {
    }

    @Override
    public void onRoomReconnecting() {
    }

    @Override
    public void onRoomRecord(com.gensee.routine.State state) {
    }

    @Override
    public void onRoomRollcall(int arg0) {
    }

    @Override
    public void onRoomRollcallAck(long arg0) {
    }

    @Override
    public void onRoomUserJoin(UserInfo userinfo) {
    }

    @Override
    public void onRoomUserLeave(UserInfo userinfo) {
    }

    @Override
    public void onRoomUserUpdate(UserInfo userinfo) {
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
     * Parameter string returned by RtComp, kept for re-initialising the room after a failed join.
     */
    private String rtParam;

    @Override
    public void onInited(String arg0) {
        rtParam = arg0;
        rtSdk.initWithParam("", arg0, this);
    }

    /**
     * Starts a fresh load of RecoredId: makes the replay layout visible, installs a proxy that
     * returns the given host and port unchanged, initialises VodSite and asks a new VodSite for
     * the vod object. The result arrives in onVodObject or onVodErr.
     */
    private void palyVideo() {
        layoutReplay.setVisibility(View.VISIBLE);
        VodSite.setTcpProxy(new PlayerEnv.IProxy() {

            @Override
            public String getProxyIP(String arg0) {
                return arg0;
            }

            @Override
            public int getProxyPort(int arg0) {
                return arg0;
            }
        });
        VodSite.init(this, new OnTaskRet() {

            @Override
            public void onTaskRet(boolean arg0, int arg1, String arg2) {

            }
        });
        InitParam initParam = new InitParam();
        initParam.setDomain("vod-site.example");// 设置的域名
        initParam.setNumber(RecoredId);

        initParam.setLoginAccount("");
        initParam.setLoginPwd("");
        // [点播观看密码]
        initParam.setVodPwd(UserKey);
        // [昵称]
        if (TempDates.me.getTrueName() != null && ! "".equals(TempDates.me.getTrueName())) {
            // The user's true name is the nickname when non-empty; otherwise the stored user name
            // is used.
            initParam.setNickName(TempDates.me.getTrueName());
        } else {
            initParam.setNickName(Constants.USER_NAME);
        }
        initParam.setServiceType(serviceType);
        initParam.setK("");
        // A new VodSite replaces any earlier one, and switchPlayVideo reuses this instance.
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

    // 点播开始拉取点播信息后，回调VodObject对象
    @Override
    public void onVodDetail(VodObject vodObj) {
        // The getters run but their values are not stored.
        if (vodObj != null) {
            vodObj.getDuration();// 时长
            vodObj.getEndTime();// 结束时间
            vodObj.getStartTime(); // 开始时间
            vodObj.getStorage(); // 存储大小
        }
    }

    /**
     * The VOD listener may call back off the UI thread, so the failure overlay is shown through
     * runOnUiThread.
     */
    @Override
    public void onVodErr(final int errCode) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mPlay_bg_animal.setPlayVisibility(View.VISIBLE, PlayBgAnimalView.SHOW_GET_FAIL);
                getErrMsg(errCode);
            }
        });

    }

    /**
     * Stores the id so the audio-only toggle can rebuild the player later, then starts playback
     * with video.
     */
    @Override
    public void onVodObject(String vodId) {
        id = vodId;
        initPlayer(vodId, false);
    }

    private String getErrMsg(int errCode) {
        String strError = "";
        switch (errCode) {
            default:
                break;
        }
        return strError;
    }

    /**
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View v) {
        // Handles the player controls and the floating buttons; the comment button goes through
        // onPinglunClick.
        switch (v.getId()) {
            case R.id.leftLy:
                // In portrait the arrow closes the page after releasing the player; in landscape
                // it acts like the full-screen button returning to portrait.
                if (isProtait) {
                    isBack = true;
                    if (mGSOLPlayer1 != null) {
                        mGSOLPlayer1.pause();
                        mGSOLPlayer1.release();
                        mGSOLPlayer1 = null;
                    }
                    hideKeyBoard(this);
                    setResult(1);
                    finish();
                } else {
                    // Order matters: the flags stop the sensor from overriding the forced rotation
                    // until the device is physically turned.
                    setButtonFullScreenClicked();
                    setIsSennor();
                    setIsLandscape(true);
                    toProtait();
                }

                break;
            case R.id.layoutView:
                dealWithPlayLayout(false);
                break;
            case R.id.ivRePlay:
                // The replay button re-checks auto-rotate, resumes the paused player and schedules
                // the control bar auto-hide.
                mAutoRotateOn = (Settings.System.getInt(getContentResolver(),
                        Settings.System.ACCELEROMETER_ROTATION, 0) == 1);
                if (mAutoRotateOn) {
                    mManager.registerListener(mListener, mSensor, SensorManager.SENSOR_DELAY_GAME);
                }

                endliving.setVisibility(View.GONE);
                getWindow().setFlags(
                        WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                        WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                state = 2;
                myHandler.sendEmptyMessage(MSGID_ISVISIBLE);
                hasstarted = true;
                Message msg = Message.obtain();
                msg.what = MSGID_Dismiss_send;
                myHandler.sendMessageDelayed(msg, DISMISS_TIME);
                if (mGSOLPlayer1 != null) {
                    mGSOLPlayer1.resume();
                }
                ivRePlay.setVisibility(View.GONE);
                if (isProtait) {
                    ivPlay.setImageResource(R.drawable.pause_small);
                } else {
                    ivPlay.setImageResource(R.drawable.pause_small_big);
                }
                break;
            // isLandscape is set to the opposite of the forced orientation, so the sensor listener
            // re-enables itself when the device reaches the forced orientation.
            case R.id.ivFullScreen:
                if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                        && getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
                    setButtonFullScreenClicked();
                    setIsSennor();
                    toLanscape();
                    setIsLandscape(false);
                } else {
                    setButtonFullScreenClicked();
                    setIsSennor();
                    toProtait();
                    setIsLandscape(true);
                }

                break;
            case R.id.layoutLive:
                MobclickAgent.onEvent(this, "click_play_raisehands");
                rtSdk.roomHandup("", new OnTaskRet() {
                    @Override
                    public void onTaskRet(boolean arg0, int arg1, String arg2) {

                    }
                });
                break;

            case R.id.ivPlay:
                mAutoRotateOn = (Settings.System.getInt(getContentResolver(),
                        Settings.System.ACCELEROMETER_ROTATION, 0) == 1);
                if (mAutoRotateOn) {
                    mManager.registerListener(mListener, mSensor, SensorManager.SENSOR_DELAY_GAME);
                }
                endliving.setVisibility(View.GONE);
                // Toggles on state: 1 resumes and starts the auto-hide timer, 2 pauses and shows
                // the replay button.
                if (state == 1) {
                    getWindow().setFlags(
                            WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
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
                    myHandler.sendEmptyMessage(MSGID_ISVISIBLE);

                    hasstarted = true;
                    Message msgs = Message.obtain();
                    msgs.what = MSGID_Dismiss_send;
                    myHandler.sendMessageDelayed(msgs, DISMISS_TIME);
                    state = 2;
                } else if (state == 2) {
                    getWindow().clearFlags(
                            WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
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
            // Each panel button records which container it opened, so onClickClose knows which one
            // to slide away.
            case R.id.jiyao_ib:
                MobclickAgent.onEvent(this, "click_play_summary");
                currentFragmentId = R.id.jiyao_ib;
                fragment_container.setVisibility(View.VISIBLE);
                showOtherFragment(fragment_container);
                break;
            case R.id.ppt_ib:
                MobclickAgent.onEvent(this, "click_play_ppt");
                currentFragmentId = R.id.ppt_ib;
                fragment_container1.setVisibility(View.VISIBLE);
                showOtherFragment(fragment_container1);
                break;
            case R.id.share_ib:
                HashMap<String, String> map2 = new HashMap<>();
                map2.put("from", "replay");
                MobclickAgent.onEvent(this, "open_page_share", map2);
                showPopWindow();

                break;
        }
    }

    /**
     * Opening the comment panel also clears the new-comment badge.
     */
    @Override
    public void onPinglunClick() {
        currentFragmentId = R.id.pinglun_ib;
        fragment_container2.setVisibility(View.VISIBLE);
        pinglun_ib.setHasNewMessage(false);
        showOtherFragment(fragment_container2);
    }

    /**
     * Slides the container up from one full height below to its resting place over 200 ms.
     */
    private void showOtherFragment(final FrameLayout fragment_container) {
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(fragment_container,
                "translationY", fragment_container.getHeight(), 0f);
        objectAnimator.setDuration(200);
        objectAnimator.start();
    }

    /**
     * 初始化播放器
     */
    private void initPlayer(String vodid, boolean isAudio) {

        // A null id can come from the audio-only toggle before any vod object; the switch flag is
        // cleared so a later switch is not blocked.
        String vodIdOrLocalPath = vodid;
        if (vodIdOrLocalPath == null) {
            isChangeVideo = false;
            return;
        }

        // Only builds when no player exists, which is why every caller releases and nulls
        // mGSOLPlayer1 first.
        if (mGSOLPlayer1 == null) {

            mGSOLPlayer1 = new VODPlayer();
            mGSOLPlayer1.setGSVideoView(videoViewCast);
            mGSOLPlayer1.setGSDocViewGx(pptFragment.getview());

            // Every listener callback only posts to myHandler or reads fields, so that views are
            // touched on the UI thread.
            mGSOLPlayer1.play(vodIdOrLocalPath, new GSOLPlayer.OnOLPlayListener() {

                /**
                 * 初始化回调
                 */
                @Override
                public void onInit(int err, boolean haveVideo, int duration, List<DocInfo> list) {
                    // The document list goes in obj and the duration in the bundle under DURATION.
                    Message msg = new Message();
                    msg.what = MSG.MSG_ON_INIT;
                    msg.obj = list;
                    Bundle data = new Bundle();
                    data.putInt(DURATION, duration);
                    msg.setData(data);
                    myHandler.sendMessage(msg);
                }

                /**
                 * 历史消息回调
                 */
                @Override
                public void onChat(List<ChatMsg> arg0) {
                }

                /**
                 * 错误码回调
                 */
                @Override
                public void onError(int errCode) {
                    myHandler.sendMessage(myHandler.obtainMessage(
                            MSG.MSG_ON_ERROR, errCode));
                }

                /**
                 * 播放完成回调
                 */
                @Override
                public void onPlayStop() {
                    myHandler.sendMessage(myHandler.obtainMessage(
                            MSG.MSG_ON_STOP, 0));
                }

                /**
                 * 播放暂停回调
                 */
                @Override
                public void onPlayPause() {
                    myHandler.sendMessage(myHandler.obtainMessage(
                            MSG.MSG_ON_PAUSE, 0));
                }

                /**
                 * 播放恢复回调
                 */
                @Override
                public void onPlayResume() {
                    // After a rebuild caused by returning to the page, the first resume seeks to
                    // the saved position and ends that return mode.
                    if (isGoToNews) {
                        if (mGSOLPlayer1 != null) {
                            mGSOLPlayer1.seekTo(mProgress);
                        }
                        isGoToNews = false;
                    }
                    myHandler.sendMessage(myHandler.obtainMessage(MSG.MSG_ON_RESUME, 0));
                    // A resume while the overlay is still showing hides it through
                    // MSGID_ON_JOIN_AUDIO.
                    if (mPlay_bg_animal.getVisibility() == View.VISIBLE) {
                        myHandler.sendEmptyMessage(MSGID_ON_JOIN_AUDIO);
                    }

                    mIsreplay = true;
                }

                /**
                 * 文档信息回调
                 */
                @Override
                public void onDocInfo(List<DocInfo> arg0) {

                }

                @Override
                public void onVideoStart() {
                }

                /**
                 * 视频大小变化回调
                 */
                @Override
                public void onVideoSize(int arg0, int arg1, int arg2) {
                    myHandler.sendMessage(myHandler.obtainMessage(
                            MSG.MSG_ON_VIDEOSIZE, 0));

                }

                /**
                 * 拖动进度事件
                 */
                @Override
                public void onSeek(int pos) {
                    myHandler.sendMessage(myHandler.obtainMessage(
                            MSG.MSG_ON_SEEK, pos));
                }

                /**
                 * 播放位置事件
                 */
                @Override
                public void onPosition(int arg0) {
                    myHandler.sendMessage(myHandler.obtainMessage(
                            MSG.MSG_ON_POSITION, arg0));
                }

                /**
                 * 当前播放页面大小事件
                 */
                @Override
                public void onPageSize(int arg0, int arg1, int arg2) {
                    // Code 110 tells the document fragment that a page is available.
                    myHandler.sendEmptyMessage(110);
                    myHandler.sendMessage(myHandler.obtainMessage(
                            MSG.MSG_ON_PAGE, position));
                }

                @Override
                public void onAudioLevel(int arg0) {
                }

                @Override
                public void onChatCensor(String arg0, String arg1) {
                }

                @Override
                public void onCaching(boolean arg0) {
                }
            }, "", isAudio);
        }
    }

    /**
     * Appends an id to userMap in join order.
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
     * 关闭文档事件
     */
    @Override
    public void onDocClosed(int arg0) {
        // Code 111 makes the document fragment hide its document.
        myHandler.sendEmptyMessage(111);
    }

    /**
     * 动画播放切换页事件
     */
    @Override
    public void onDocGotoAnimation(int arg0, int arg1, int arg2) {
    }

    /**
     * 切换页事件
     */
    @Override
    public void onDocGotoPage(int arg0, int arg1, int arg2) {
    }

    /**
     * 文档加入是否成功回调
     */
    @Override
    public void onDocJoinConfirm(boolean arg0) {
    }

    /**
     * 文档打开的回调
     *
     * @param pduDoc
     *            打开的文档
     */
    @Override
    public void onDocOpened(PduDoc pduDoc) {
        // Code 110 makes the document fragment show its document.
        myHandler.sendEmptyMessage(110);
    }

    /**
     * 页面已经准备好的回调
     */
    @Override
    public void onDocPageReady(int arg0, PduPage arg1, byte[] arg2) {
    }

    /**
     * 接收到文档标注的回调
     */
    @Override
    public void onDocReceiveAnno(int arg0, int arg1, AbsAnno arg2) {
    }

    /**
     * 文档标注移除的回调
     */
    @Override
    public void onDocRemoveAnno(int arg0, int arg1, long arg2) {
    }

    /**
     * 文档是否成功保存到网页端的回调
     */
    @Override
    public void onDocSavedOnServer(int arg0, boolean arg1, boolean arg2) {
    }

    /**
     * 当前文档页面大小事件
     */
    @Override
    public void onDocPageSize(int arg0, int arg1) {
    }

    /**
     * 文档最终状态
     */
    @Override
    public void onDocUploadStatus(int arg0, int arg1) {
    }


    /**
     * 通话状态
     */
    @Override
    public void onRoomPhoneCallingStatus(String phone, int detail, int code) {
    }

    /**
     * 电话服务状态
     */
    @Override
    public void onRoomPhoneServiceStatus(boolean available) {

    }

    // 自动隐藏播放控制栏
    private static final int MSGID_Dismiss_send = 11;
    // 根据横竖屏刷新播放控制栏图标
    private static final int MSGID_TO_DISSMISS = 112;
    /**
     * Hides the transparent cover, and the background cover unless audio-only is on.
     */
    private static final int MSGID_ISVISIBLE = 114;
    /**
     * Hides the loading overlay; sent after an audio join or a resume.
     */
    private static final int MSGID_ON_JOIN_AUDIO = 1004;

    private String path;

    /**
     * Delay in milliseconds before the control bar fades out after playback starts or the bar is
     * shown.
     */
    private static final long DISMISS_TIME = 5000;
    /**
     * Length in milliseconds of each control bar fade.
     */
    private static final long DURATION_TIME = 500;

    /**
     * Created on the main thread, so every message from the player, the sensor and the room
     * callbacks is handled on the UI thread.
     */
    protected Handler myHandler = new Handler() {

        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case MSGID_Dismiss_send:
                    dealWithPlayLayout(true);
                    break;
                // The player is ready: the switch in progress ends, the seek bar and total time
                // take the duration, the introduction fragment gets it for its first title, and
                // playback resumes at once with state 2.
                case MSG.MSG_ON_INIT:
                    isChangeVideo = false;
                    layoutReplay.setVisibility(View.VISIBLE);
                    ivPlay.setClickable(true);
                    Log.e("aaa", "初始化成功");
                    // Example: a 65,000 ms duration sets the bar maximum to 65000 and the label to
                    // DateUtil's form of 65,000.
                    int duration = msg.getData().getInt(DURATION);
                    mSeekBarPlayViedo.setMax(duration);
                    mSeekBarPlayViedo.setProgress(0);
                    tvTime.setText(DateUtil.convertToTime(duration));
                    homeFragemnt1.setFirstTitleTime(duration);
                    List<DocInfo> list = null;
                    if (msg.obj != null) {
                        list = (List<DocInfo>) msg.obj;
                    }
                    ivCoverTransparent.setVisibility(View.VISIBLE);
                    ivCoverBg.setVisibility(View.VISIBLE);
                    endliving.setVisibility(View.GONE);

                    getWindow().setFlags(
                            WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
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
                    if (!cbMusic.isChecked()) {
                        ivCoverBg.setVisibility(View.GONE);
                    }

                    ivPlay.setClickable(true);
                    ivRePlay.setClickable(true);
                    state = 2;

                    // Enables the tap toggle and starts the five-second auto-hide countdown.
                    hasstarted = true;
                    Message msgs = Message.obtain();
                    msgs.what = MSGID_Dismiss_send;
                    myHandler.sendMessageDelayed(msgs, DISMISS_TIME);
                    break;
                case MSGID_ISVISIBLE:
                    ivCoverTransparent.setVisibility(View.GONE);
                    if (!cbMusic.isChecked()) {
                        ivCoverBg.setVisibility(View.GONE);
                    }
                    break;
                // At the end of a recording it auto-advances: with related items it switches to
                // the next position, and past the last one, or with none, it shows the end image
                // and stops the sensor.
                case MSG.MSG_ON_STOP:
                    int size = relateEssences.size();
                    if (size == 0) {
                        mManager.unregisterListener(mListener);
                        endliving.setVisibility(View.VISIBLE);
                        break;
                    } else if (currentPostion < size) {
                        isHaveChangeVedio = true;
                        ChangeVedioPosition = currentPostion + 1;
                        ChangeVedioView = null;
                        switchVideo(null, currentPostion + 1, detailBean);
                        break;
                    } else if (currentPostion == size) {
                        mManager.unregisterListener(mListener);
                        endliving.setVisibility(View.VISIBLE);
                        break;
                    }
                    break;

                case MSG.MSG_ON_POSITION:// 视频播放当前位置
                    int msecond = (Integer) msg.obj;
                    tvCurrentTime.setText(DateUtil.convertToTime(msecond) + " / ");

                    // The black cover is removed once playback passes 50 ms, so no empty frame
                    // shows at start.
                    if (msecond > 50 && black_view.getVisibility() == View.VISIBLE) {
                        black_view.setVisibility(View.INVISIBLE);
                    }
                    // Once time advances while the overlay is up, the bottom bar is forced
                    // visible.
                    if (msecond > 0 && mPlay_bg_animal.getVisibility() == View.VISIBLE) {
                        play_view_bottom_layout.setVisibility(View.VISIBLE);
                    }
                    // 拖动进度条时不更新进度
                    if (isTouch) {
                        return;
                    }
                    // 更新进度条
                    mSeekBarPlayViedo.setProgress(msecond);
                    break;

                // The player finished a seek, so position updates may move the bar again.
                case MSG.MSG_ON_SEEK:
                    isTouch = false;
                    int pos = (Integer) msg.obj;
                    mSeekBarPlayViedo.setProgress(pos);
                    int cho = pos / 1000;
                    break;

                case MSG.MSG_ON_PAUSE:
                    VIEDOPAUSEPALY = 1;
                    break;
                case MSG.MSG_ON_RESUME:
                    VIEDOPAUSEPALY = 0;
                    break;
                case 110:
                    pptFragment.set(true);
                    break;
                case 111:
                    pptFragment.set(false);
                    break;
                // Refreshes the play, full-screen and audio-only icons for the current orientation
                // and state, then re-applies the audio-only check from viewTag.
                case MSGID_TO_DISSMISS:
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
                    if (viewTag) {
                        cbMusic.setChecked(false);
                    } else {
                        cbMusic.setChecked(true);
                    }

                    break;
                case MSGID_ON_JOIN_AUDIO:
                    mPlay_bg_animal.setPlayVisibility(View.GONE, PlayBgAnimalView.SHOW_LOADING);
                    break;
                // Sensor orientation: 46 to 135 and 226 to 315 degrees turn to landscape,
                // everything else to portrait.
                case 888:
                    angle = (Integer) msg.obj;
                    if ((angle > 45 && angle <= 135) || (angle > 225 && angle <= 315)) {
                        toLanscape();
                    } else {
                        toProtait();
                    }
                    break;
                // Any player error ends the switch in progress; for code 3 the player is released
                // and, after two seconds on a background thread, palyVideo reloads on the UI
                // thread.
                case MSG.MSG_ON_ERROR:
                    isChangeVideo = false;
                    int errCode = (int) msg.obj;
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
                    }
                    break;

            }
            super.handleMessage(msg);
        }
    };

    /**
     * Document view taken from the document fragment on the first successful room init.
     */
    private GSDocViewGx mDocView;
    /**
     * Seek bar position saved before a return reload, sought to in onPlayResume.
     */
    private int mProgress;

    /**
     * Formats milliseconds as two-digit hours, minutes and seconds; example: 3,723,000 ms gives
     * 01:02:03.
     */
    private String getCurrentTime(int time) {
        return String.format("%02d", time / 3600000) + ":"
                + String.format("%02d", time % 3600000 / 60000) + ":"
                + String.format("%02d", time % 3600000 % 60000 / 1000);
    }

    /**
     * Stops sensor-driven rotation until the device matches the button's orientation.
     */
    public void setIsSennor() {
        isSennor = false;
    }

    /**
     * Records the orientation the sensor must reach before it resumes; true means it waits for
     * landscape-to-portrait agreement.
     */
    public void setIsLandscape(boolean bool) {
        isLandscape = bool;
    }

    /**
     * Marks a button-driven rotation for the sensor listener.
     */
    public void setButtonFullScreenClicked() {
        isClickFullScreenButton = true;
    }

    /**
     * The landscape scale factors are computed only on the first switch to landscape.
     */
    private boolean haveLandScale = false;

    /**
     * Switches to full screen: updates the covers and icons, removes window limits, hides the page
     * below the player, and picks normal or reverse landscape from the button or the sensor angle.
     * It then makes the player as tall as the display and resizes the overlay.
     */
    private void toLanscape() {

        // In audio-only mode the landscape cover art is shown instead of the video.
        if (! cbMusic.isChecked()) {
            ivCoverBg.setVisibility(View.GONE);
        } else {
            ivCover.setVisibility(View.VISIBLE);
            ivCoverBg.setVisibility(View.VISIBLE);
            ivCover.setBackgroundResource(R.drawable.lang_landspace);
        }

        isSlideLanscape = true;
        isProtait = false;
        myHandler.sendEmptyMessage(MSGID_TO_DISSMISS);
        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setAttributes(attrs);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        layout.setVisibility(View.GONE);
        // A button press always uses normal landscape; from the sensor, 46 to 135 degrees gives
        // landscape and 226 to 315 degrees gives reverse landscape.
        if (isClickFullScreenButton) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        } else if (angle > 45 && angle <= 135) {

            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        } else if (angle > 225 && angle <= 315) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
        }

        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) layoutView
                .getLayoutParams();
        // The full display height becomes the player height.
        WindowManager wManager = ((WindowManager) getSystemService(Context.WINDOW_SERVICE));
        int screenHeigtht = wManager.getDefaultDisplay().getHeight();
        Rect frame = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        heighthorizontal = screenHeigtht;
        linearParams.height = heighthorizontal;
        layoutView.setLayoutParams(linearParams);

        newLY = layoutView.getHeight();
        newLW = layoutView.getWidth();

        // Example: newLY 1080 over oldPY 720 gives 1.5, plus 0.35 makes a height scale of 1.85.
        if (!haveLandScale) {
            scaleLY = (float) newLY / (float) oldPY + 0.35f;
            scaleLW = (float) newLW / (float) oldPW;
            haveLandScale = true;
        }
        // The overlay is laid out for the landscape height with the stored scales.
        mPlay_bg_animal.setMargain(heighthorizontal, scaleLY, scaleLW);
        // The floating button bar is hidden in landscape and restored by toProtait.
        if (suspended_rl != null && suspended_rl.getVisibility() != View.INVISIBLE) {
            suspended_rl.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Set once the portrait scales have been computed after a landscape switch.
     */
    private boolean haveProScale = false;

    /**
     * 横屏后播放区域的高度
     */
    int newLY;
    /**
     * 横屏后播放区域的宽度
     */
    int newLW;

    float scaleLY = 1f;
    float scaleLW = 1f;
    /**
     * Default base width and height, taken from the shared screen width when the field is created;
     * initView overwrites oldPY.
     */
    int oldPW = Constants.screenWidth;
    int oldPY = Constants.screenWidth;

    /**
     * Reverses toLanscape: restores the covers and icons, shows the page and the back arrow,
     * clears the full-screen flags, forces portrait and brings back the square player and floating
     * bar.
     */
    private void toProtait() {
        if (! cbMusic.isChecked()) {
            ivCoverBg.setVisibility(View.GONE);
        } else {
            ivCover.setVisibility(View.VISIBLE);
            ivCoverBg.setVisibility(View.VISIBLE);
            ivCover.setBackgroundResource(R.drawable.lang_protait);
        }
        isSlideLanscape = false;
        isProtait = true;
        myHandler.sendEmptyMessage(MSGID_TO_DISSMISS);
        layout.setVisibility(View.VISIBLE);
        leftLy.setVisibility(View.VISIBLE);

        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setAttributes(attrs);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) layoutView.getLayoutParams();

        linearParams.height = (Constants.screenWidth);

        layoutView.setLayoutParams(linearParams);
        int newY = layoutView.getHeight();
        int newW = layoutView.getWidth();

        // Runs only after a landscape switch; scalePY ends as the inverse of scaleLY, for example
        // 1 / 1.85, about 0.54.
        if (!haveProScale && haveLandScale) {
            scalePY = (float) newY / (float) newLY;
            scalePY = 1f / scaleLY;
            scalePW = (float) newW / (float) newLW;
            haveProScale = true;
        }
        // The overlay returns to the portrait height with no scaling.
        mPlay_bg_animal.setMargain(Constants.screenWidth, 1f, 1f);
        if (suspended_rl != null && suspended_rl.getVisibility() != View.VISIBLE) {
            suspended_rl.setVisibility(View.VISIBLE);
        }
    }

    float scalePY = 1f;
    float scalePW = 1f;

    /**
     * Called by the panels' close buttons to slide the open panel away.
     */
    @Override
    public void onClickClose() {
        dimissOtherFragment();
    }

    /**
     * Id of the button that opened the current panel; dimissOtherFragment uses it to choose which
     * container to slide.
     */
    private int currentFragmentId;

    /**
     * Slides the panel opened last from its resting place down by its own height over 200 ms; it
     * does nothing if no panel has been opened.
     */
    private void dimissOtherFragment() {
        if (currentFragmentId == R.id.jiyao_ib) {
            ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(fragment_container,
                    "translationY", 0f, fragment_container.getHeight());
            objectAnimator.setDuration(200);
            objectAnimator.start();
        } else if (currentFragmentId == R.id.ppt_ib) {
            ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(fragment_container1,
                    "translationY", 0f, fragment_container1.getHeight());
            objectAnimator.setDuration(200);
            objectAnimator.start();
        } else if (currentFragmentId == R.id.pinglun_ib) {
            ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(fragment_container2,
                    "translationY", 0f, fragment_container2.getHeight());
            objectAnimator.setDuration(200);
            objectAnimator.start();
        }
    }

    /**
     * Cleared by every scroll event; the delayed check in onScrollStop shows the floating bar only
     * if it is still true.
     */
    private boolean isIdle = true;

    /**
     * Shows the floating bar 1.5 seconds after scrolling stops, unless scrolling has resumed in
     * the meantime.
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

    /**
     * A fast positive fling, above 500 with more than 100 moved, shows the bar; a fast negative
     * one hides it.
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
     * Whether the floating bar is on screen; flipped only when a slide animation ends.
     */
    private boolean isSuspendedShow = true;

    @Override
    public void onScroll(int t, int oldt) {
    }

    @Override
    public void onScroll(int y) {
        isIdle = false;
    }

    /**
     * Both animators are created once and reused, with distances fixed from the bar height at
     * their first use.
     */
    private ObjectAnimator dimisssAnimator;
    private ObjectAnimator showAnimator;

    /**
     * Slides the floating bar down by twice its height, starting only when it is showing and
     * neither animator is running.
     */
    private void dimissSuspended() {
        if (isSuspendedShow) {
            if (dimisssAnimator == null) {
                dimisssAnimator = ObjectAnimator.ofFloat(suspended_rl,
                        "translationY", 0f, suspended_rl.getHeight() * 2);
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
     * Slides the floating bar back to its place under the same rule, so the two slides never
     * overlap.
     */
    private void showSuspended() {
        if (! isSuspendedShow) {
            if (showAnimator == null) {
                showAnimator = ObjectAnimator.ofFloat(suspended_rl,
                        "translationY", suspended_rl.getHeight() * 2, 0f);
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
            if (! showAnimator.isRunning()) {
                if (dimisssAnimator == null) {
                    showAnimator.start();
                } else if (! dimisssAnimator.isRunning()) {
                    showAnimator.start();
                }
            }
        }
    }

    /**
     * Opens the share dialog with its entry animation; every choice logs an analytics event with
     * its channel, then shares and dismisses. Tapping outside or cancel just dismisses.
     */
    private void showPopWindow() {
        View view = getLayoutInflater().inflate(R.layout.dialog_share, null);
        LinearLayout parent = (LinearLayout) view.findViewById(R.id.parent);
        LinearLayout layout = (LinearLayout) view.findViewById(R.id.layout);
        mDialog = new MyAlertDialog(this, view, true);
        layout.startAnimation(AnimationUtils.loadAnimation(this, R.anim.share_pop_trans_in));
        mDialog.show();
        final HashMap<String, String> map = new HashMap<String, String>();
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

                // Shares the title and the summary with its HTML tags stripped.
                sendMessageToContacts(bean.getTitle()
                        + ":"
                        +Html.fromHtml(bean.getSummary()).toString());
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
                // The SMS text wraps the title in two string resources.
                String s = getResources().getString(R.string.msshare_addmeeting1) + bean.getTitle() + getResources().getString(R.string.msshare_addmeeting2);
                sendSMS(s);
                mDialog.dismiss();
            }
        });


        LinearLayout layoutPYQ = (LinearLayout) view
                .findViewById(R.id.layoutPYQ);
        // layoutPYQ and layoutWeiXin call wxShareMeeting with the same link, title and summary;
        // only the last argument differs, 1 here and 0 below.
        layoutPYQ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                map.put("channel", "TimeLine");
                MobclickAgent.onEvent(THIS, "click_share_but", map);
                wxShareMeeting("http://www.share-site.example/app/Waiting/" + bean.getSurveyID() + "/" + 2, bean.getTitle(), Html.fromHtml(bean.getSummary()).toString(), 1);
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
                wxShareMeeting("http://www.share-site.example/app/Waiting/" + bean.getSurveyID() + "/" + 2, bean.getTitle(), Html.fromHtml(bean.getSummary()).toString(), 0);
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
     * Drops both receivers and the player, and sets isGoToNews so any later pause in onStop is
     * skipped.
     */
    public void releseAll() {
        if (mNetWorkStateReceiver != null) {
            // Either receiver may already be unregistered, so the exception is ignored.
            try {
                unregisterReceiver(mNetWorkStateReceiver);
                unregisterReceiver(mReceiver);
            } catch (Exception e) {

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
     * Pager adapter that serves fragments from lists with titles from TITLE.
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

        /**
         * The count follows TITLE, not lists, so lists must hold at least one fragment before the
         * adapter asks for an item.
         */
        @Override
        public int getCount() {
            return TITLE.length;
        }
    }


}
