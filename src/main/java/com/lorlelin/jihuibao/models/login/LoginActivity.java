/*
 * Runs the login screen, which offers phone login with an SMS captcha and account login with a
 * password. onCreate reads the "tag" and "switch" extras and the last used phone and account from
 * preferences, then initDatas builds the 60-second countdown before init wires the views. Getting
 * an SMS takes two posts: the first fetches a picture check code that CheckCodeAlertDialog shows,
 * and the second sends the typed code with the mobile number so the server sends the SMS. Both
 * login paths post credentials, persist the user through saveUerInfo, fill the global caches,
 * broadcast "666", set result 2 and finish.
 */
package com.lorlelin.jihuibao.models.login;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorlelin.jihuibao.R;
import com.lorlelin.jihuibao.http.okhttp.OkPostListener;
import com.lorlelin.jihuibao.http.okhttp.OkResponse;
import com.lorlelin.jihuibao.models.baseSurface.activity.BaseSlideFinishActivity;
import com.lorlelin.jihuibao.models.baseSurface.activity.DailogActivity;
import com.lorlelin.jihuibao.models.baseSurface.activity.MainActivity;
import com.lorlelin.jihuibao.models.common.ActivityManager;
import com.lorlelin.jihuibao.models.common.Constants;
import com.lorlelin.jihuibao.models.common.MethodName;
import com.lorlelin.jihuibao.models.common.TempDates;
import com.lorlelin.jihuibao.models.login.bean.CheckCode;
import com.lorlelin.jihuibao.models.login.bean.LoginRes;
import com.lorlelin.jihuibao.models.user.bean.User;
import com.lorlelin.jihuibao.utils.BitmapUtils;
import com.lorlelin.jihuibao.utils.KeyBoardUtils;
import com.lorlelin.jihuibao.utils.NavigationbarUtil;
import com.lorlelin.jihuibao.utils.SharedPreferenceUtils;
import com.lorlelin.jihuibao.utils.ShareprefessUtill;
import com.lorlelin.jihuibao.widget.CheckCodeAlertDialog;
import com.lorlelin.jihuibao.widget.MyAlertDialog;
import com.lorlelin.jihuibao.widget.SixtyTimeClock;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;

/**
 * 用户登录界面(登陆方式:账号、手机)
 */
public class LoginActivity extends BaseSlideFinishActivity implements
        View.OnClickListener {

    protected EditText Ed_account;

    protected EditText Ed_password;

    private TextView forget_pwd;

    protected EditText mEd_account;
    private EditText et_password;

    protected LinearLayout Ll_phone_login;

    protected LinearLayout Ll_account_login;
    protected TextView mTv_getNub;

    protected EditText mUsernameEt;

    /**
     * Comes from the "switch" extra, default 3; methodBack opens MainActivity at tab 0 only when
     * it is 0, and at tab 3 otherwise.
     */
    protected int mSw;

    /**
     * Built on the first picture code and reused afterwards, so its listeners are registered only
     * once.
     */
    private CheckCodeAlertDialog checkCodeAlertDialog;

    /**
     * Holds the launching intent at first; onClick later replaces it with the register or
     * forget-password intent.
     */
    private Intent intent;
    private ImageView loginPhone, yanzhengma_iv;
    private EditText phone_rightEt, captchar_rightEt;
    private Button login_btn, login_change_btn;
    private TextView titleTv, registerTv, btn;
    private LinearLayout back_ll;
    private SixtyTimeClock mClock;

    private MyAlertDialog identifyDialog;

    /**
     * tag, from the "tag" extra, makes back and login success go to MainActivity instead of just
     * returning a result. isSent is true from a successful SMS send until the countdown ends, and
     * it blocks another send.
     */
    private boolean tag,isSent = false;
    /**
     * Picks which layout is shown and which request the login button makes; the screen starts in
     * phone mode.
     */
    private boolean isPhoneLogin = true;
    /**
     * Remember each mode's last entered value, so switching modes restores the other field's text.
     */
    private String phone = "", account = "";
    /**
     * On the first switch away from phone mode, phone keeps the stored value instead of reading
     * the phone field.
     */
    private boolean isFirst = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NavigationbarUtil.setBarColor(this, R.color.white);

        intent = getIntent();
        tag = intent.getBooleanExtra("tag", false);
        mSw = intent.getIntExtra("switch", 3);
        titleView.setTitleLeftBack();
        titleView.setVisibility(View.GONE);
        // The layout must be added before init, because init looks its views up by id.
        addContentView(R.layout.activity_login);
        phone = SharedPreferenceUtils.getString(THIS,"phoneNUmber");
        account = SharedPreferenceUtils.getString(THIS,"AccountNUmber");
        // Nothing stored yet (first login) reads as null; the fields below compare with "".
        if (phone == null) phone = "";
        if (account == null) account = "";

        // initDatas runs first so mClock exists before any click can start it.
        initDatas();
        init();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret = true;

        // Back is consumed, returning true, and mirrors methodBack, except that it always uses tab
        // 3 and leaves the keyboard alone; other keys go to the base class.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (tag) {
                    Intent intent = new Intent(LoginActivity.this,
                            MainActivity.class);
                    intent.putExtra("fPosition", 3);
                    startActivity(intent);
                    finish();
                } else {
                    Intent intent = new Intent();
                    // Result code 1 tells the caller that login was left without success; code 2
                    // is used on success.
                    setResult(1, intent);
                    finish();
                }
                break;
            default:
                ret = super.onKeyDown(keyCode, event);
                break;
        }
        return ret;
    }

    /**
     * 初始化
     */
    private void init() {
        btn = (TextView) findViewById(R.id.btn);
        back_ll = (LinearLayout) findViewById(R.id.activity_login_back_ll);

        Ll_phone_login = (LinearLayout) findViewById(R.id.ll_phone_login);
        Ll_account_login = (LinearLayout) findViewById(R.id.ll_account_login);
        titleTv = (TextView) findViewById(R.id.activity_login_titil_tv);
        registerTv = (TextView) findViewById(R.id.activity_login_register_tv);// 注册账号按钮
        loginPhone = (ImageView) findViewById(R.id.activity_login_phone_iv);// 手机登陆图标
        phone_rightEt = (EditText) findViewById(R.id.phone_rightEt);
        // Phone mode is shown first, so the keyboard opens on the phone field.
        KeyBoardUtils.openKeybord(phone_rightEt, this);
        yanzhengma_iv = (ImageView) findViewById(R.id.activity_login_yanzhengma_iv);// 验证码图标
        login_btn = (Button) findViewById(R.id.activity_login_btn);// 登陆按钮
        login_change_btn = (Button) findViewById(R.id.activity_login_change_btn);// 切换登陆方式
        captchar_rightEt = (EditText) findViewById(R.id.captchar_rightEt);
        Ed_account = (EditText) findViewById(R.id.ed_account);// 用户账号
        Ed_password = (EditText) findViewById(R.id.ed_password);// 用户密码
        forget_pwd = (TextView) findViewById(R.id.forget_pwd);// 忘记密码按钮


        // Prefills the last phone that logged in successfully and puts the cursor after it.
        phone_rightEt.setText(phone);
        phone_rightEt.setSelection(phone_rightEt.getText().length());

        back_ll.setOnClickListener(this);
        registerTv.setOnClickListener(this);
        login_btn.setOnClickListener(this);
        login_change_btn.setOnClickListener(this);
        forget_pwd.setOnClickListener(this);
        btn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_login_back_ll:
                methodBack();
                break;

            // 点击获取验证码
            case R.id.btn:
                // Focus moves to the captcha field so the user can type the SMS code once it
                // arrives.
                captchar_rightEt.requestFocus();
                getSmsGetCheckCode();
                break;
            // 点击注册账号
            case R.id.activity_login_register_tv:
                intent = new Intent(LoginActivity.this,
                        ForgetOrRegisterActivity.class);
                intent.putExtra("TAG", true);
                startActivity(intent);
                break;
            // 点击忘记密码
            case R.id.forget_pwd:
                intent = new Intent(LoginActivity.this,
                        ForgetOrRegisterActivity.class);
                startActivity(intent);
                break;

            case R.id.activity_login_btn:
                // 手机号登陆
                if (isPhoneLogin) {
                    yanzhengmaLogin();
                } else { // 账号登陆
                    login();

                }
                // Hides the keyboard right after the request starts, whichever mode sent it.
                hideKeyBoard(LoginActivity.this);
                break;

            // 切换登陆方式
            case R.id.activity_login_change_btn:
                // The field of the mode being left is saved into phone or account, then the other
                // mode's remembered value is restored and its layout slides in.
                if (isPhoneLogin) {
                    if (isFirst) {
                        isFirst = false;
                    } else {
                        phone = phone_rightEt.getText().toString();
                    }
                    if (!account.equals("")){
                        Ed_account.setText(account);
                    }else {
                        Ed_account.setText("");
                    }
                    titleTv.setText(getString(R.string.accountlogin));
                    login_change_btn.setText(getString(R.string.phonelogin));
                    Ed_account.setSelection(Ed_account.getText().length());
                    isPhoneLogin = false;
                    Ed_account.requestFocus();
                    loadanim(Ll_phone_login, Ll_account_login);
                } else {
                    account = Ed_account.getText().toString();
                    if (!phone.equals("")){
                        phone_rightEt.setText(phone);
                    }else {
                        phone_rightEt.setText("");
                    }
                    titleTv.setText(getString(R.string.phonelogin));
                    login_change_btn.setText(getString(R.string.accountlogin));
                    phone_rightEt.setSelection(phone_rightEt.getText().length());
                    isPhoneLogin = true;
                    phone_rightEt.requestFocus();
                    loadanim(Ll_account_login, Ll_phone_login);
                }
                break;
            default:
                break;
        }
    }

    private void loadanim(LinearLayout hidingLayout, LinearLayout showingLayout) {

        // Both slides use the phone layout's width as their distance, so both layouts are taken to
        // be the same width. For a width of 1080 the old layout moves from 0 to -1080 while the
        // new one moves from 1080 to 0, both over 200 ms. The hidden layout stays VISIBLE and is
        // only moved off screen.
        ObjectAnimator anim1 = ObjectAnimator.ofFloat(hidingLayout, "translationX", 0, -Ll_phone_login.getWidth());
        anim1.setDuration(200);
        anim1.start();

        showingLayout.setVisibility(View.VISIBLE);
        ObjectAnimator anim2 = ObjectAnimator.ofFloat(showingLayout, "translationX", Ll_phone_login.getWidth(), 0);
        anim2.setDuration(200);
        anim2.start();
    }

    /*-----------------------用户获取验证码---------------------------*/
    private void getSmsGetCheckCode() {
        // 获取验证码
        btn.setEnabled(false);
        // requestBean is shared with the base activity; each request replaces its parameters
        // before posting.
        Map<String,Object> map = new HashMap<>();
        map.put("Mobile",phone_rightEt.getText().toString());
        requestBean.setDeviceId(Constants.deviceId);
        requestBean.setIsEncrypt(EncryptType);
        requestBean.setParameters(map);
        doPost(requestBean, new OkPostListener() {

            @Override
            public void onSuccess(OkResponse returnObject) {
                // The response data is a JSON string whose PictureData field holds the picture as
                // Base64.
                CheckCode code = gson.fromJson((String)returnObject.getData(),new TypeToken<CheckCode>(){}.getType());
                Bitmap checkcodeBitmap = BitmapUtils.fromBase64(code.PictureData);

                if (checkcodeBitmap != null) {
                    showIdentifyDialog(checkcodeBitmap);
                } else {
                    // If the picture cannot be decoded, no dialog is shown and the button is
                    // enabled again so the user can retry.
                    btn.setEnabled(true);
                }
            }

            @Override
            public void onError(OkResponse returnObject) {
                btn.setEnabled(true);
                showToast(returnObject.getMsg());
            }
        }, MethodName.Sms_GetCheckCode);
    }

    //===================get sms code==============

    private void smsCheckCode2SendCaptcha(final String code) {
        // While an SMS is already out and the countdown runs, a second send is skipped.
        if (!isSent) {
            Map<String,Object> map = new HashMap<>();
            map.put("Mobile",phone_rightEt.getText().toString());
            map.put("CheckCode",code);
            map.put("Action",4);
            requestBean.setDeviceId(Constants.deviceId);
            requestBean.setIsEncrypt(EncryptType);
            requestBean.setParameters(map);
            doPost(requestBean, new OkPostListener() {
                @Override
                public void onSuccess(OkResponse returnObject) {
                    if (!isSent) {
                        isSent = true;
                    }
                    btn.setTextColor(getResources().getColor(R.color.nine));
                    // The countdown re-enables the button and clears isSent when it reaches its
                    // end.
                    mClock.start();
                    checkCodeAlertDialog.dismiss();
                }

                @Override
                public void onError(OkResponse returnObject) {
                    // After a rejected code the dialog shows its error, and a new picture is
                    // requested, which calls showIdentifyDialog again with the new image.
                    checkCodeAlertDialog.showErrorTips();
                    getSmsGetCheckCode();
                    showToast(returnObject.getMsg());
                }
            }, MethodName.Sms_CheckCode2SendCaptcha);
        }
    }

    /*-----------------------------------------------------*/
    private void showIdentifyDialog(Bitmap checkcodeBitmap) {
        // Later calls only swap the picture and show the same dialog again.
        if (checkCodeAlertDialog == null) {
            checkCodeAlertDialog = new CheckCodeAlertDialog(LoginActivity.this);
            //===提交
            checkCodeAlertDialog.setCommitListener(new CheckCodeAlertDialog.CommitListener() {
                @Override
                public void onCommit(String code) {
                    // Only a 4-character code reaches the server; any other length shows the error
                    // tips with no request.
                    if (code.length() == 4) {
                        smsCheckCode2SendCaptcha(code);
                    } else {
                        checkCodeAlertDialog.showErrorTips();
                    }
                }
            });
            //重新获取
            checkCodeAlertDialog.setCheckCodeRegetListener(new CheckCodeAlertDialog.CheckCodeRegetListener() {
                @Override
                public void onRegetCheckCode() {
                    getSmsGetCheckCode();
                }
            });
            // 关闭弹窗
            checkCodeAlertDialog.setOnCloseListener(new CheckCodeAlertDialog.OnCloseListener() {
                @Override
                public void onClose() {
                    // Closing the dialog enables the get-code button again and clears any error
                    // shown in it.
                    btn.setEnabled(true);
                    checkCodeAlertDialog.dimissErrorTips();
                }
            });
        }
        checkCodeAlertDialog.setIdentifyBitmap(checkcodeBitmap);
        checkCodeAlertDialog.show();
    }

    private void methodBack() {
        hideKeyBoard(LoginActivity.this);
        // With tag set, MainActivity opens at a tab chosen by mSw; for example the default switch
        // value 3 gives fPosition 3.
        if (tag) {
            Intent intent = new Intent(LoginActivity.this, MainActivity.class);
            if (mSw == 0) {
                intent.putExtra("fPosition", 0);
            } else {
                intent.putExtra("fPosition", 3);
            }
            startActivity(intent);
            finish();
        } else {
            Intent intent = new Intent();
            setResult(1, intent);
            finish();
        }
    }

    @Override
    protected void initViews() {
    }

    /**
     * 初始化数据
     */
    @Override
    protected void initDatas() {
        // Counts down from 60 seconds. Each tick shows the seconds left before the retry text, for
        // example "42 重新获取". At the end it clears isSent and restores the button so a new code can
        // be requested.
        mClock = new SixtyTimeClock(60, new SixtyTimeClock.ISixClocl() {

            @Override
            public void doClock(int second) {
                btn.setTextColor(getResources().getColor(R.color.nine));
                btn.setText(second +" "+ "重新获取");
            }

            @Override
            public void doFinish() {
                isSent = false;
                btn.setEnabled(true);
                btn.setText(getString(R.string.get_yanzhengma));
                btn.setTextColor(getResources().getColor(R.color.red_fe644a));
            }
        });

    }

    //    ============登录=============

    /**
     * 验证码登录
     */
    private void yanzhengmaLogin() {
        // The progress dialog is closed in both callbacks, so it cannot stay on screen after the
        // request ends.
        showDialog("正在登录");
        Map<String, Object> map = new HashMap<>();
        map.put("Mobile", phone_rightEt.getText().toString());
        map.put("Captcha", captchar_rightEt.getText().toString());
        requestBean.setDeviceId(Constants.deviceId);
        requestBean.setIsEncrypt(EncryptType);
        requestBean.setParameters(map);
        doPost(requestBean, new OkPostListener() {

            @Override
            public void onSuccess(OkResponse returnObject) {
                closeDialog();

                LoginRes res = gson.fromJson((String)returnObject.getData(),new TypeToken<LoginRes>(){}.getType());

                // The user has to be saved first, because the next lines read TempDates.me and the
                // token back from the stored preferences.
                saveUerInfo(res);

                TempDates.me = ShareprefessUtill.getUserInfo(THIS);
                Constants.TOEKN = ShareprefessUtill.getToken(THIS);
                //全局缓存
                Constants.USER_ID = TempDates.me.getUserId();
                Constants.USER_NAME = TempDates.me.getUserName();

                // Tells the parts of the app listening for the "666" action that a login happened.
                sendBroadcast(new Intent("666"));

                SharedPreferenceUtils.putString(THIS, "isBack", "0");
                //存入最后登陆过的手机号
                SharedPreferenceUtils.putString(THIS,"phoneNUmber",phone_rightEt.getText().toString());
                if (tag) {
                    startActivity(MainActivity.class);
                } else {

                    // When the caller expects a result (tag false), a true mobile that starts with
                    // "999" also opens DailogActivity with the extra "999".
                    if (!res.getUser().getTrueMobile().equals("")
                            && res.getUser().getTrueMobile().substring(0, 3).equals("999")) {
                        Intent intent = new Intent(THIS,
                                DailogActivity.class);
                        intent.putExtra("999", 999);
                        startActivity(intent);
                    }
                }
                ActivityManager.getInstance().refreshFriend();

                // Result 2 is set and the screen finishes in every success case, even after
                // MainActivity has been started.
                Intent intent = new Intent();
                setResult(2, intent);
                finish();
            }

            @Override
            public void onError(OkResponse returnObject) {
                closeDialog();
                showToast(returnObject.getMsg());
            }
        }, MethodName.User_RegisterLogin);
    }

    //    ===========账号登录================
    private void login() {
        showDialog("正在登录");
        Map<String, Object> map = new HashMap<>();
        // Same flow as the captcha login, but it sends UserName and Password to User_Login.
        map.put("UserName", Ed_account.getText().toString());
        map.put("Password", Ed_password.getText().toString());

        requestBean.setDeviceId(Constants.deviceId);
        requestBean.setIsEncrypt(EncryptType);
        requestBean.setParameters(map);

        doPost(requestBean, new OkPostListener() {

            @Override
            public void onSuccess(OkResponse returnObject) {
                closeDialog();
                LoginRes res = new LoginRes();

                res = gson.fromJson((String)returnObject.getData(),new TypeToken<LoginRes>(){}.getType());

                saveUerInfo(res);

                //缓存信息
                TempDates.me = ShareprefessUtill.getUserInfo(THIS);
                Constants.TOEKN = ShareprefessUtill.getToken(THIS);
                //全局缓存
                Constants.USER_ID = TempDates.me.getUserId();
                Constants.USER_NAME = TempDates.me.getUserName();
                //存入最后登陆过的账号
                SharedPreferenceUtils.putString(THIS,"AccountNUmber",Ed_account.getText().toString());

                sendBroadcast(new Intent("666"));

                SharedPreferenceUtils.putString(THIS, "isBack", "0");
                if (tag) {
                    startActivity(MainActivity.class);
                } else {

                    if (!res.getUser().getTrueMobile().equals("")
                            && res.getUser().getTrueMobile().substring(0, 3).equals("999")) {
                        Intent intent = new Intent(THIS,
                                DailogActivity.class);
                        intent.putExtra("999", 999);
                        startActivity(intent);
                    }
                }
                ActivityManager.getInstance().refreshFriend();

                Intent intent = new Intent();
                setResult(2, intent);
                finish();
            }

            @Override
            public void onError(OkResponse returnObject) {
                closeDialog();
                showToast(returnObject.getMsg());
            }
        }, MethodName.User_Login);
    }

    private void saveUerInfo(LoginRes res) {
        // The qualification flag and the header image are copied from LastestUserInfo into the
        // User, so the stored user carries those latest values.
        String token = res.getToken();
        User me = res.getUser();
        me.setHasQualified((res.getLastestUserInfo()).isHasQualified());
        me.setAvatar(res.getLastestUserInfo().getHeaderImage());

        ShareprefessUtill.saveUserId(THIS, me.getUserId());
        ShareprefessUtill.saveUserInfo(me, THIS);
        ShareprefessUtill.saveToken(THIS, token);
        ShareprefessUtill.saveLastUserInfo(res.getLastestUserInfo(), THIS);
        // After the user id, user, token and latest info are written, the "logining" flag is set
        // to true.
        SharedPreferenceUtils.putBoolean(THIS, "logining", true);
    }

}
