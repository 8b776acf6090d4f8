/*
 * Shows a looping loading animation while it works out which detail or replay screen to open, then
 * starts that screen and finishes itself. onCreate reads the launch extras, and getData picks a
 * route. A passed-in detail bean or a phone meeting id is forwarded after a fixed delay through
 * mHandler. Road show and survey ids go through two requests. The first request (IsView true)
 * picks replay or detail, and for detail a second request (IsView false) fetches the data the
 * detail screen receives. Each forward waits until at least 500 ms have passed since onCreate,
 * using mTime and delayed handler messages. The shared isBack flag blocks every pending forward
 * once the user backs out or the activity is destroyed.
 */
package com.lorlelin.jihuibao.models.baseSurface.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.lorlelin.jihuibao.R;
import com.lorlelin.jihuibao.http.okhttp.OkPostListener;
import com.lorlelin.jihuibao.http.okhttp.OkResponse;
import com.lorlelin.jihuibao.models.baseSurface.bean.RoadShowModelBean;
import com.lorlelin.jihuibao.models.baseSurface.bean.SurveyModelBean;
import com.lorlelin.jihuibao.models.common.ActivityManager;
import com.lorlelin.jihuibao.models.common.Constants;
import com.lorlelin.jihuibao.models.common.MethodName;
import com.lorlelin.jihuibao.models.home.activity.PhoneMeettingDetailActivity;
import com.lorlelin.jihuibao.models.home.activity.diaoyan.DiaoYanDetailActivity;
import com.lorlelin.jihuibao.models.home.activity.luyan.LuYanDetailActivity;
import com.lorlelin.jihuibao.models.home.activity.replay.ReplayActivity;
import com.lorlelin.jihuibao.models.home.activity.replay.ReplayNewActivity;
import com.lorlelin.jihuibao.models.home.activity.replay.SurveyReplayActivity;
import com.lorlelin.jihuibao.models.home.activity.replay.SurveyReplayNewActivity;
import com.lorlelin.jihuibao.models.home.bean.EssenceDetailBean;
import com.lorlelin.jihuibao.widget.switchbutton.ComfirmDialog;
import com.google.gson.reflect.TypeToken;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class TransitionActivity extends BaseActivity {


    /**
     * Survey detail parsed from either survey response; it is bundled as "SurveyDetail" into the
     * survey replay or survey detail intent.
     */
    protected SurveyModelBean mSurveyModelBean;
    /**
     * Road show detail parsed from either road show response; it is bundled as "RoadDetail" into
     * the replay or detail intent.
     */
    protected RoadShowModelBean mBean;
    /**
     * Bean passed in the "bean" extra; when it is present with a non-empty id, getData skips all
     * network requests.
     */
    protected EssenceDetailBean mDetailBean;
    private Integer mState;
    private Intent mIntent;
    /**
     * Zero means the extra was absent, because getIntExtra defaults to 0; getData only requests
     * road show data for a non-zero value.
     */
    private int mRoadShowID;
    private int mSurveyID;
    protected boolean mIsView;
    protected boolean mIsClose;
    /**
     * Target intents built by the forwarding methods and kept so the handler case with the same
     * number can start them later: 1 road show replay, 2 road show detail, 3 survey replay, 4
     * survey detail.
     */
    protected Intent mIntent1;
    protected Intent mIntent2;
    protected Intent mIntent3;
    protected Intent mIntent4;
    /**
     * Creation time in milliseconds, stored in mTime; it is the baseline for the 500 ms minimum
     * display time of the loading screen.
     */
    protected Date mDt;
    protected long mTime;
    protected LinearLayout mNoData, mNoInternet;
    protected LinearLayout mIvBack;
    protected ImageView mIvGif;
    /**
     * Frame animation started in initDatas and stopped in onDestroy.
     */
    private AnimationDrawable animation;
    /**
     * Level state from a first-stage response; it is passed to the detail screens as "LevelState"
     * and is set on the detail branch and on errors, never on the replay branch.
     */
    private int levelState;
    //电话会议id
    protected int mTelMeetingId;
    /**
     * Runs the deferred forwards; message what values 1 to 6 match the senders below. Each case
     * checks isBack first, so a message that is still queued after the user left opens nothing.
     * Cases 1, 3 and 5 also call ActivityManager releseAll before finishing, while 2, 4 and 6 only
     * finish.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    if (isBack) {
                        startActivity(mIntent1);
                        overridePendingTransition(0, 0);
                        ActivityManager.getInstance().releseAll();
                        finish();
                    }
                    break;
                case 2:
                    if (isBack) {
                        startActivity(mIntent2);
                        overridePendingTransition(0, 0);
                        finish();
                    }

                    break;
                case 3:
                    if (isBack) {
                        startActivity(mIntent3);
                        overridePendingTransition(0, 0);
                        ActivityManager.getInstance().releseAll();
                        finish();
                    }
                    break;
                case 4:
                    if (isBack) {
                        startActivity(mIntent4);
                        overridePendingTransition(0, 0);
                        finish();
                    }
                    break;
                case 5:
                    if (isBack) {
                        // Source type 1 opens the road show replay and 2 the survey replay; the
                        // view number is copied as a string into the nested record number before
                        // the bean is sent. For any other source type nothing is started and the
                        // loading screen stays.
                        if (mDetailBean.getSourceType() == 1) {
                            Intent intent = new Intent(THIS, ReplayNewActivity.class);
                            mDetailBean.getRoadShow().setRecordNumber(mDetailBean.getViewNumber() + "");
                            intent.putExtra("bean", mDetailBean);
                            startActivity(intent);
                            overridePendingTransition(0, 0);
                            ActivityManager.getInstance().releseAll();
                            finish();
                        } else if (mDetailBean.getSourceType() == 2) {
                            Intent intent = new Intent(THIS, SurveyReplayNewActivity.class);
                            mDetailBean.getSurvey().setRecordNumber(mDetailBean.getViewNumber() + "");
                            intent.putExtra("bean", mDetailBean);
                            startActivity(intent);
                            overridePendingTransition(0, 0);
                            ActivityManager.getInstance().releseAll();
                            finish();
                        }
                    }
                    break;
                case 6:
                    if (isBack) {
                        Intent itent = new Intent(THIS, PhoneMeettingDetailActivity.class);
                        itent.putExtra("TelMeetingId", mTelMeetingId);
                        startActivity(itent);
                        overridePendingTransition(0, 0);
                        finish();
                    }
                    break;
            }
        }
    };
    /**
     * True until the back button, the back layout or onDestroy clears it; every startActivity in
     * this class checks it first.
     */
    private boolean isBack = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mIntent = getIntent();
        // Null when no "bean" extra was supplied, which sends getData down the id-based branches.
        mDetailBean = (EssenceDetailBean) mIntent.getSerializableExtra("bean");
        mRoadShowID = mIntent.getIntExtra("RoadShowID", 0);
        mSurveyID = mIntent.getIntExtra("SurveyID", 0);
        mState = mIntent.getIntExtra("state", 0);
        mTelMeetingId = mIntent.getIntExtra("TelMeetingId", 0);
        mIsClose = mIntent.getBooleanExtra("isClose", false);
        mDt = new Date();
        mTime = mDt.getTime();
        // initViews must run before initDatas, because initDatas uses the image and panel views
        // that initViews looks up.
        initViews();
        initDatas();
    }

    @Override
    public boolean isNetworkConnected() {
        // A null active network counts as offline; a connecting network counts as connected.
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        return ni != null && ni.isConnectedOrConnecting();
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_transition);
        mIvGif = (ImageView) findViewById(R.id.iv_gif);
        mNoData = (LinearLayout) findViewById(R.id.noactivity);
        mIvBack = (LinearLayout) findViewById(R.id.leftLy);
        mNoInternet = (LinearLayout) findViewById(R.id.nointernet_ly);
        Button reTry_btn = (Button) findViewById(R.id.reTry_btn);
        // Retry hides both error panels, shows the animation again and reruns the whole getData
        // routing; if there is still no network it only shows the network dialog.
        reTry_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (isNetworkConnected()) {
                    mNoInternet.setVisibility(View.GONE);
                    mNoData.setVisibility(View.GONE);
                    mIvGif.setVisibility(View.VISIBLE);
                    getData();
                } else {
                    showNoNetWorkDialog();
                }
            }
        });
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // isBack is cleared before finish so that a response or delayed message arriving
                // afterwards does not open a screen.
                isBack = false;
                finish();
            }
        });
    }

    @Override
    protected void initDatas() {
        // The animation starts before the network check, so it is already running when the view is
        // made visible again by retry.
        mIvGif.setBackgroundResource(R.drawable.animation_loading_gif);
        animation = (AnimationDrawable) mIvGif.getBackground();
        animation.start();
        if (!isNetworkConnected()) {
            // 未链接网络
            mNoInternet.setVisibility(View.VISIBLE);
            mNoData.setVisibility(View.GONE);
            mIvGif.setVisibility(View.GONE);
        } else {
            mNoInternet.setVisibility(View.GONE);
            mNoData.setVisibility(View.GONE);
            mIvGif.setVisibility(View.VISIBLE);
        }
        // getData runs even when offline; the request's onError then finds no network and keeps
        // the no-internet panel showing.
        getData();
    }

    private void getData() {
        // Routes are tried in priority order: bean with an id, then phone meeting, then ids. The
        // first two need no request and use a fixed 500 ms delay. If both ids are non-zero, both
        // request chains start; if all are absent, nothing is sent and the animation keeps
        // running.
        if (mDetailBean != null && !mDetailBean.getId().equals("")) {
            mHandler.sendEmptyMessageDelayed(5, 500);
        } else if (mTelMeetingId != 0) {
            mHandler.sendEmptyMessageDelayed(6, 500);
        } else {
            if (mRoadShowID != 0) {
                getRoadShowDetatil();
            }
            if (mSurveyID != 0) {
                getSurveyDetatil();
            }
        }
    }

    /**
     * First-stage road show request, with IsView true; it reuses the inherited requestBean and
     * overwrites its parameters and identity fields on each call.
     */
    public void getRoadShowDetatil() {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("RoadShowID", this.mRoadShowID);
        map.put("UserId", Constants.USER_ID);
        map.put("IsView", true);
        requestBean.setDeviceId(Constants.deviceId);
        requestBean.setIsEncrypt(EncryptType);
        requestBean.setParameters(map);
        requestBean.setUserId(Constants.USER_ID);
        requestBean.setToken(Constants.TOEKN);
        doPost(requestBean, new OkPostListener() {

            @Override
            public void onSuccess(OkResponse returnObject) {
                mBean = gson.fromJson((String) returnObject.getData(), new TypeToken<RoadShowModelBean>() {
                }.getType());
                if (mBean != null) {
                    // Level state 4 with real state 4 or 5 opens the replay. For example, level 4
                    // with real state 5 goes to replay, while level 4 with real state 2 stores the
                    // level and makes the second request for the detail screen.
                    if (returnObject.getLevelState() == 4 && (mBean.getRealState() == 4 || mBean.getRealState() == 5)) {
                        requestRoadPlayDetail();// 跳转到已开始的回放页面
                    } else {
                        levelState = returnObject.getLevelState();
                        requstRoadDetail();// 跳转带已开始的直播页面
                    }
                } else {
                    // A response that parses to null shows the no-data panel and stops the
                    // animation view.
                    mIvGif.setVisibility(View.GONE);
                    mNoData.setVisibility(View.VISIBLE);
                    mNoInternet.setVisibility(View.GONE);
                }

            }

            @Override
            public void onError(OkResponse returnObject) {
                closeDialog();
                if (!isNetworkConnected()) { // 无网络
                    mNoInternet.setVisibility(View.VISIBLE);
                    mNoData.setVisibility(View.GONE);
                    mIvGif.setVisibility(View.GONE);
                } else {
                    // With the network up, levels 1 to 3 still make the second request, and its
                    // own onError reports the level through chekcLevelState; level 0 shows the
                    // network dialog. Any state other than -1 is also passed to del401State.
                    int s = returnObject.getLevelState();
                    levelState = returnObject.getLevelState();
                    if (s == 1 || s == 2 || s == 3) {
                        requstRoadDetail();
                    } else if (s == 0) {
                        showNoNetWorkDialog();
                    }
                    if (returnObject.getState() != -1) {
                        del401State(returnObject.getState());
                    }
                }
            }
        }, MethodName.RoadShow_GetRoadShowDetail);

    }

    /**
     * Second-stage road show request with IsView false; its success result feeds toLuYanDetail.
     */
    private void requstRoadDetail() {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("RoadShowID", this.mRoadShowID);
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
                mBean = gson.fromJson((String) returnObject.getData(), new TypeToken<RoadShowModelBean>() {
                }.getType());
                if (mBean != null) {
                    toLuYanDetail(returnObject, mBean);
                } else {
                    mIvGif.setVisibility(View.GONE);
                    mNoData.setVisibility(View.VISIBLE);
                    mNoInternet.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(OkResponse returnObject) {
                if (!isNetworkConnected()) { // 无网络

                    mNoInternet.setVisibility(View.VISIBLE);
                    mNoData.setVisibility(View.GONE);
                    mIvGif.setVisibility(View.GONE);
                } else {
                    int s = returnObject.getLevelState();
                    // Only the level state decides what the user sees here; unlike the first
                    // stage, no state is passed to del401State.
                    chekcLevelState(s);
                }
            }
        }, MethodName.RoadShow_GetRoadShowDetail);

    }

    /**
     * Maps a level state to a user prompt: 0 shows the network dialog, 1 calls onNoLogin and
     * finishes, 2 shows the no-certification dialog and 3 the no-authority dialog. Any other value
     * does nothing, so the loading screen stays.
     */
    private void chekcLevelState(int s) {

        if (s == 0) {
            showNoNetWorkDialog();
        } else if (s == 1) { // 未登录
            onNoLogin();
            finish();
        } else if (s == 2) {
            showNoRenZhengDialog();
        } else if (s == 3) {
            noAuthority();
        }
    }

    /**
     * Cancel finishes this activity. The confirm callback is empty, so confirming leaves the user
     * on this screen, where the retry button is the way forward.
     */
    private void showNoNetWorkDialog() {
        ComfirmDialog dialog = new ComfirmDialog(THIS, true);
        dialog.setTitle(getString(R.string.networkerror));
        dialog.setOnComfirmAndCancelListener(new ComfirmDialog.ComfirmAndCancelListener() {

            @Override
            public void onCancel() {
                finish();
            }

            @Override
            public void onComfirm() {

            }
        });
        dialog.show();
    }

    /**
     * 无权限提示
     */
    private void noAuthority() {
        final Dialog dialog = new Dialog(THIS);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = getLayoutInflater().inflate(R.layout.dialog_noauthority, null);
        dialog.setContentView(view);
        // The dialog cannot be cancelled, so the sure button is the only exit, and it always
        // closes this activity as well.
        dialog.setCancelable(false);
        RelativeLayout sure = (RelativeLayout) view.findViewById(R.id.sure);
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                finish();
            }
        });
        dialog.show();
    }

    /**
     * Opens the road show replay with the real state and id, or postpones it until 500 ms after
     * creation. For example, a response 320 ms after onCreate sends message 1 with a 180 ms delay,
     * while one at 700 ms starts the replay at once.
     */
    private void requestRoadPlayDetail() {
        if (mBean != null) {
            mIntent1 = new Intent(THIS, ReplayActivity.class);
            mIntent1.putExtra("state", mBean.getRealState());
            mIntent1.putExtra("RoadShowID", mRoadShowID);
            Bundle mBundle = new Bundle();
            mBundle.putSerializable("RoadDetail", mBean);
            mIntent1.putExtras(mBundle);
            long currentTime = new Date().getTime();
            if (currentTime - mTime > 500) {
                if (isBack) {
                    startActivity(mIntent1);
                    overridePendingTransition(0, 0);
                    ActivityManager.getInstance().releseAll();
                    finish();
                }
            } else {
                // The delay is never negative here, because this branch runs only when no more
                // than 500 ms have passed.
                mHandler.sendEmptyMessageDelayed(1, 500 - (currentTime - mTime));
            }
        }

    }

    /**
     * Survey counterpart of requestRoadPlayDetail, using the same 500 ms rule with message 3.
     */
    private void requestDiaoYanPlayDetail() {
        if (mSurveyModelBean != null) {
            mIntent3 = new Intent(THIS, SurveyReplayActivity.class);
            mIntent3.putExtra("state", mSurveyModelBean.getRealState());
            mIntent3.putExtra("SurveyID", mSurveyID);
            Bundle mBundle = new Bundle();
            mBundle.putSerializable("SurveyDetail", mSurveyModelBean);
            mIntent3.putExtras(mBundle);
            long currentTime = new Date().getTime();
            if (currentTime - mTime > 500) {
                if (isBack) {
                    startActivity(mIntent3);
                    overridePendingTransition(0, 0);
                    ActivityManager.getInstance().releseAll();
                    finish();
                }

            } else {
                mHandler.sendEmptyMessageDelayed(3, 500 - (currentTime - mTime));
            }
        }

    }

    /**
     * The mBean parameter hides the field of the same name; callers pass the field's own value, so
     * the bundled bean is the same. Deferred starts go through message 2.
     */
    private void toLuYanDetail(OkResponse returnObject, RoadShowModelBean mBean) {
        mIntent2 = new Intent(THIS, LuYanDetailActivity.class);
        mIntent2.putExtra("RoadShowID", this.mRoadShowID);
        mIntent2.putExtra("LevelState", levelState);
        Bundle mBundle = new Bundle();
        mBundle.putSerializable("RoadDetail", mBean);
        mIntent2.putExtras(mBundle);
        long currentTime = new Date().getTime();
        if (currentTime - mTime > 500) {
            if (isBack) {
                startActivity(mIntent2);
                finish();
            }
        } else {
            mHandler.sendEmptyMessageDelayed(2, 500 - (currentTime - mTime));
        }
    }

    /**
     * First-stage survey request, matching getRoadShowDetatil except that it sets type 0 on the
     * request bean instead of a user id, and it also closes the dialog on success.
     */
    private void getSurveyDetatil() {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("SurveyID", this.mSurveyID);
        map.put("UserId", Constants.USER_ID);
        map.put("IsView", true);
        requestBean.setDeviceId(Constants.deviceId);
        requestBean.setIsEncrypt(EncryptType);
        requestBean.setParameters(map);
        requestBean.setToken(Constants.TOEKN);
        requestBean.setType(0);
        doPost(requestBean, new OkPostListener() {

            @Override
            public void onSuccess(OkResponse returnObject) {
                closeDialog();
                mSurveyModelBean = gson.fromJson((String) returnObject.getData(), new TypeToken<SurveyModelBean>() {
                }.getType());
                if (mSurveyModelBean != null) {
                    // Same choice as on the road show side: level 4 with real state 4 or 5 goes to
                    // the survey replay; anything else stores the level and makes the second
                    // survey request.
                    if (returnObject.getLevelState() == 4 && (mSurveyModelBean.getRealState() == 4 || mSurveyModelBean.getRealState() == 5)) {
                        requestDiaoYanPlayDetail();// 跳转到已开始的回放页面
                    } else {
                        levelState = returnObject.getLevelState();
                        requestDiaoYanDetail();// 跳转带已开始的直播页面
                    }

                } else {
                    mIvGif.setVisibility(View.GONE);
                    mNoData.setVisibility(View.VISIBLE);
                    mNoInternet.setVisibility(View.GONE);
                }

            }

            @Override
            public void onError(OkResponse returnObject) {
                closeDialog();
                if (!isNetworkConnected()) { // 无网络
                    mNoInternet.setVisibility(View.VISIBLE);
                    mNoData.setVisibility(View.GONE);
                    mIvGif.setVisibility(View.GONE);
                } else {
                    int s = returnObject.getLevelState();
                    levelState = returnObject.getLevelState();
                    // Levels 1 to 3 go on to the second request so that its error path can show
                    // the matching prompt.
                    if (s == 1 || s == 2 || s == 3) {
                        requestDiaoYanDetail();
                    } else if (s == 0) {
                        showNoNetWorkDialog();
                    }
                    if (returnObject.getState() != -1) {
                        del401State(returnObject.getState());
                    }
                }
            }
        }, MethodName.Survey_GetSurveyDetail);

    }

    /**
     * Second-stage survey request with IsView false; success hands the parsed bean to
     * toDiaoYanDetail, and errors go through chekcLevelState.
     */
    private void requestDiaoYanDetail() {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("SurveyID", this.mSurveyID);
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
                closeDialog();
                mSurveyModelBean = gson.fromJson((String) returnObject.getData(), new TypeToken<SurveyModelBean>() {
                }.getType());
                if (mSurveyModelBean != null) {
                    toDiaoYanDetail(returnObject, mSurveyModelBean);
                } else {
                    mIvGif.setVisibility(View.GONE);
                    mNoData.setVisibility(View.VISIBLE);
                    mNoInternet.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(OkResponse returnObject) {
                closeDialog();
                if (!isNetworkConnected()) { // 无网络
                    mNoInternet.setVisibility(View.VISIBLE);
                    mNoData.setVisibility(View.GONE);
                    mIvGif.setVisibility(View.GONE);
                } else {
                    int s = returnObject.getLevelState();
                    chekcLevelState(s);
                }
            }
        }, MethodName.Survey_GetSurveyDetail);

    }

    /**
     * Builds the survey detail intent with the id, stored level state and bean, then starts it now
     * or after the rest of the 500 ms through message 4.
     */
    private void toDiaoYanDetail(OkResponse returnObject, SurveyModelBean mBean) {
        mIntent4 = new Intent(THIS, DiaoYanDetailActivity.class);
        mIntent4.putExtra("SurveyID", this.mSurveyID);
        mIntent4.putExtra("LevelState", this.levelState);
        Bundle mBundle = new Bundle();
        mBundle.putSerializable("SurveyDetail", mBean);
        mIntent4.putExtras(mBundle);
        long currentTime = new Date().getTime();
        if (currentTime - mTime > 500) {
            if (isBack) {
                startActivity(mIntent4);
                finish();
            }
        } else {
            mHandler.sendEmptyMessageDelayed(4, 500 - (currentTime - mTime));
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes the activity first; clearing isBack afterwards still comes
        // before any queued handler message can run.
        super.onBackPressed();
        isBack = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isBack = false;
        // A null token removes every pending message, so no forward runs after destruction, even
        // one that was posted before isBack was checked.
        mHandler.removeCallbacksAndMessages(null);
        animation.stop();
    }
}
