/*
 * Sets up the app on launch and holds the splash image until a delayed message opens the next
 * screen. onCreate first fills Constants.deviceId and Constants.JHBVersion, then, if a token and a
 * user with a non-zero id are stored, sends two requests through the shared requestBean: one saves
 * the newest user info and one logs out when no data comes back. The city list is downloaded to
 * external storage when its saved timestamp is more than 604800000 ms old. onDestroy clears the
 * pending message so that a screen closed early does not start the next one.
 */
package com.lorlelin.jihuibao.models.baseSurface.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.animation.Animation;
import android.widget.ImageView;

import cn.jpush.android.api.JPushInterface;

import com.lorlelin.jihuibao.R;
import com.lorlelin.jihuibao.http.okhttp.OkPostListener;
import com.lorlelin.jihuibao.http.okhttp.OkResponse;
import com.lorlelin.jihuibao.models.baseSurface.bean.LastestUserInfoModelBean;
import com.lorlelin.jihuibao.models.common.ActivityManager;
import com.lorlelin.jihuibao.models.common.Constants;
import com.lorlelin.jihuibao.models.common.MethodName;
import com.lorlelin.jihuibao.utils.AppInfoUtils;
import com.lorlelin.jihuibao.utils.SharedPreferenceUtils;
import com.lorlelin.jihuibao.utils.ShareprefessUtill;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import libray.okhttp.OkHttpUtils;
import libray.okhttp.callback.StringCallback;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Response;

/**
 * Splash screen. It shows an image for 3 s, then opens GuideActivity, which forwards to
 * MainActivity once the guide has been seen. On launch it refreshes user info when logged in, and
 * the city list when it is more than a week old.
 */
public class SplashActivity extends BaseActivity {
    private Animation alphaAnimation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int flags = this.getIntent().getFlags();
        // When the launcher only brings an existing task to the front, this new instance closes at
        // once and none of the set-up below runs.
        if ((flags & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
        } else {
            initViews();
            // initDatas must run before the two requests below, because they read
            // Constants.deviceId.
            initDatas();
            // getUserInfo is read again after its null check, so each call must return a value
            // when a user is stored.
            if (ShareprefessUtill.getToken(THIS) != null && ShareprefessUtill.getUserInfo(THIS) != null && ShareprefessUtill.getUserInfo(THIS).getUserId() != 0) {
                getLastUserInfo();
                checkUserIsAlive();
            }

            //1.取当前保存城市时间戳
            long oldTime = SharedPreferenceUtils.getlong(THIS, "CYTYSTIME");
            //2.用户登录时间
            long userTime = System.currentTimeMillis();
            //3.一周城市时间戳大约604800000
            if (userTime - oldTime > 604800000) {
                loadCitys();
            }
        }
    }

    /** 获取城市 */
    private void loadCitys(){
        String mUrl = Constants.SERVER_URL + "/Jhb/Citys";
        // Posts whatever requestBean holds at this moment, so when a user is logged in the body
        // carries the device id, user id and token set just before.
        String postString = gson.toJson(requestBean);
        OkHttpUtils
                .postString()
                .url(mUrl)
                .content(postString)
                .mediaType(MediaType.parse("application/json"))
                .addHeader("type", "android")
                .addHeader("Accept", "application/json")
                .build()
                .connTimeOut(10000)
                .readTimeOut(10000)
                .writeTimeOut(10000)
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response) {
                        saveCitysData(response);
                    }

                    @Override
                    public void onError(Call call, Exception e) {//一些错误如网络错误接口返回错误之类的
                        call.cancel();
                    }

                    @Override
                    public void specialHttpStateDeal(int code, String message) {
                    }

                    // Returns true only for HTTP 401; every other status code returns false.
                    @Override
                    public boolean intercept(Response response) {
                        if (response.code() == 401) {
                            return true;
                        } else {
                            return false;
                        }
                    }
                });
    }
    /**
     * 保存当前城市数据
     *
     * @param data
     */
    private void saveCitysData(String data) {
        // With no mounted external storage the response is dropped and the timestamp is not
        // saved.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) { // 检测sd是否可用
            // Writes to a "path" folder in the root of external storage. mkdir creates only that
            // one level, which is enough because the root already exists.
            File sdCardDir = Environment.getExternalStorageDirectory();// 获取跟目录
            File fileDir = new File(sdCardDir.getAbsolutePath() + "/path/");
            if (!fileDir.exists()) {
                fileDir.mkdir();
            }
            // getBytes uses the platform default charset. FileOutputStream without an append flag
            // replaces any older citys.txt.
            byte[] bytes = data.getBytes();
            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(new File(fileDir, "citys" + ".txt"));
                fos.write(bytes);
                fos.flush();
                //保存用户上次更新时间
                SharedPreferenceUtils.putlong(THIS,"CYTYSTIME", System.currentTimeMillis());
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }


    /**
     * Uses the same method name as getLastUserInfo and the same shared requestBean. Parameters are
     * not reset here, so it sends the null parameters set just before.
     */
    private void checkUserIsAlive() {
        requestBean.setDeviceId(Constants.deviceId);
        requestBean.setIsEncrypt(EncryptType);
        requestBean.setUserId(ShareprefessUtill.getUserInfo(THIS).getUserId());
        requestBean.setToken(ShareprefessUtill.getToken(THIS));

        doPost(requestBean, new OkPostListener() {
            @Override
            public void onSuccess(OkResponse returnObject) {
                // A null or empty data value means the session is no longer valid, so the user is
                // logged out; an error response leaves the session alone.
                if (returnObject.getData() == null || returnObject.getData().toString().length() <= 0) {
                    ActivityManager.getInstance().logout(true);
                }
            }

            @Override
            public void onError(OkResponse returnObject) {

            }
        }, MethodName.User_GetLastestUserInfo);
    }

    private void getLastUserInfo() {
        requestBean.setDeviceId(Constants.deviceId);
        requestBean.setIsEncrypt(EncryptType);
        requestBean.setParameters(null);
        requestBean.setUserId(ShareprefessUtill.getUserInfo(THIS).getUserId());
        requestBean.setToken(ShareprefessUtill.getToken(THIS));

        doPost(requestBean, new OkPostListener() {
            @Override
            public void onSuccess(OkResponse returnObject) {
                // Expects data as a JSON string, which is parsed into a LastestUserInfoModelBean
                // and stored.
                String data = (String) returnObject.getData();
                LastestUserInfoModelBean lastestUserInfoModelBean = gson.fromJson(data, new TypeToken<LastestUserInfoModelBean>() {
                }.getType());
                ShareprefessUtill.saveLastUserInfo(lastestUserInfoModelBean, SplashActivity.this);
            }

            @Override
            public void onError(OkResponse returnObject) {
                // State -1 shows the server message as a toast; any other error state is passed to
                // del401State.
                if (returnObject.getState() != -1) {//出现其它错误,重新重定向
                    del401State(returnObject.getState());
                } else {
                    showToast(returnObject.getMsg());
                }
            }
        }, MethodName.User_GetLastestUserInfo);
    }

    Animation.AnimationListener animationListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {
            startActivity(GuideActivity.class);
            finish();
        }
    };

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_splash);
        ImageView iv_splash = (ImageView) findViewById(R.id.iv_splash);
        // Message 100 after 3000 ms drives the move to GuideActivity; handleMessage acts only on
        // that code.
        iv_splash.setBackgroundResource(R.drawable.splash);
        //图片发呆3秒跳界面
        mhandler.sendEmptyMessageDelayed(100, 3000);
    }

    @Override
    protected void initDatas() {
        Constants.deviceId = AppInfoUtils.getDeviceID(this);
        Constants.JHBVersion = getVersionName();
    }


    private String getVersionName() {
        PackageManager packageManager = this.getPackageManager();
        // getPackageName()是你当前类的包名，0代表是获取版本信息
        PackageInfo packInfo = null;
        // Stays an empty string when the package cannot be found, so JHBVersion is never null.
        String version = "";
        try {
            packInfo = packageManager.getPackageInfo(this.getPackageName(), 0);
            version = packInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return version;
    }

    private Handler mhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 100: {
                    startActivity(GuideActivity.class);
                    finish();
                }
                break;

                default:
                    break;
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        JPushInterface.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        JPushInterface.onPause(this);
    }

    @Override
    protected void onDestroy() {
        // Removing every pending message stops the delayed message 100 from opening GuideActivity
        // after this screen is gone, for example when the user leaves within 3 s.
        mhandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

}
