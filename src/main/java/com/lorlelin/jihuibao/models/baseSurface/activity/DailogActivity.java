/*
 * Shows a verification dialog over this activity for SMS login or registration, or, when started
 * with the int extra "999" set to 999, for changing the bound mobile number. A picture check code
 * is fetched and shown first. The user types a phone number and the picture digits and asks for an
 * SMS code, which starts a 60-second countdown on the request button. The bind button then posts
 * the phone number and SMS code to mMethodName; on success the user data is stored in preferences
 * and global fields, and the activity finishes. Every request reuses and mutates the inherited
 * requestBean, and the dialog is also published through the static UpDateManager.mDialog.
 */
package com.lorlelin.jihuibao.models.baseSurface.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorlelin.jihuibao.R;
import com.lorlelin.jihuibao.http.okhttp.OkPostListener;
import com.lorlelin.jihuibao.http.okhttp.OkResponse;
import com.lorlelin.jihuibao.models.baseSurface.bean.LastestUserInfoModelBean;
import com.lorlelin.jihuibao.models.common.ActivityManager;
import com.lorlelin.jihuibao.models.common.Constants;
import com.lorlelin.jihuibao.models.common.MethodName;
import com.lorlelin.jihuibao.models.common.TempDates;
import com.lorlelin.jihuibao.models.login.bean.CheckCode;
import com.lorlelin.jihuibao.models.login.bean.LoginRes;
import com.lorlelin.jihuibao.models.user.bean.User;
import com.lorlelin.jihuibao.utils.BitmapUtils;
import com.lorlelin.jihuibao.utils.NavigationbarUtil;
import com.lorlelin.jihuibao.utils.SharedPreferenceUtils;
import com.lorlelin.jihuibao.utils.ShareprefessUtill;
import com.lorlelin.jihuibao.utils.UpDateManager;
import com.lorlelin.jihuibao.widget.MyAlertDialog;
import com.lorlelin.jihuibao.widget.SixtyTimeClock;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;

public class DailogActivity extends BaseActivity {
    /**
     * Countdown that re-enables the get-code button once it ends; created in initData, started
     * only after a successful SMS request.
     */
    private SixtyTimeClock mClock;
    /**
     * Set after an SMS code is sent and cleared when the countdown finishes; getYanZhengMa sends
     * nothing while it is true.
     */
    private boolean isSent = false;
    /**
     * Server method for the bind button: User_UpdateMobile in mode 999, otherwise
     * User_RegisterLogin.
     */
    protected String mMethodName;
    protected int mIsNine;
    /**
     * Stored user, loaded only in mode 999; saveUerInfo's null-result branch writes the new mobile
     * into it.
     */
    protected User mUser;
    /**
     * Current bound mobile in mode 999, sent as OldMobile and as Mobile for picture-code requests;
     * stays "" otherwise.
     */
    protected String mUserMobile = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NavigationbarUtil.setBarColor(this, R.color.df3031);
        setContentView(R.layout.activity_main1);
        titleView.setVisibility(View.GONE);
        // Runs before showBingPhone, so the image view may still be null here; the callback checks
        // for null, and showBingPhone shows any bitmap that is already decoded.
        getSmsGetCheckCode();
        showBingPhone();
        // Must run before any get-code tap, because the SMS success callback calls mClock.start().
        initData();
        // The mode is read after the dialog is built, which works because the listeners read
        // mIsNine and mMethodName only when they are clicked.
        mIsNine = getIntent().getIntExtra("999", 0);
        // 999 switches the dialog to changing the bound mobile number
        if (mIsNine == 999) {
            mMethodName = MethodName.User_UpdateMobile;
            mUser = ShareprefessUtill.getUserInfo(THIS);
            if (mUser != null) {
                mUserMobile = mUser.getTrueMobile();
            }
        } else {
            mMethodName = MethodName.User_RegisterLogin;
        }

    }

    private void getSmsGetCheckCode() {
        Map<String, Object> map = new HashMap<>();
        // When called from onCreate, this runs before mUserMobile is assigned, so that first
        // request sends "". Later calls from the image tap or an error path send the stored mobile
        // in mode 999.
        if (mUserMobile != null && !mUserMobile.equals("")) {
            map.put("Mobile", mUserMobile);
        } else {
            map.put("Mobile", "");
        }
        // requestBean is shared by all requests in this class, so each request sets its own device
        // id, encryption flag and parameters again.
        requestBean.setDeviceId(Constants.deviceId);
        requestBean.setIsEncrypt(EncryptType);
        requestBean.setParameters(map);
        doPost(requestBean, new OkPostListener() {
            @Override
            public void onSuccess(OkResponse returnObject) {
                CheckCode code = gson.fromJson((String) returnObject.getData(), new TypeToken<CheckCode>() {
                }.getType());
                // PictureData is a base64 image; it is kept in mBitmap so the dialog can show it
                // even if it is built after the response arrives.
                mBitmap = BitmapUtils.fromBase64(code.PictureData);
                if (mIv_pic_number != null) {
                    mIv_pic_number.setImageBitmap(mBitmap);
                }
            }

            @Override
            public void onError(OkResponse returnObject) {
                showToast(returnObject.getMsg());
            }
        }, MethodName.Sms_GetCheckCode);

    }

    private void initData() {
        // Counts down from 60; doClock gets the seconds left, and doFinish runs at the end.
        mClock = new SixtyTimeClock(60, new SixtyTimeClock.ISixClocl() {
            @Override
            public void doFinish() {
                isSent = false;
                mTv_getNub.setText(getString(R.string.get_yanzhengma));
                mTv_getNub.setTextColor(ContextCompat.getColor(DailogActivity.this, R.color.fe644a));
                mTv_getNub.setEnabled(true);

            }

            @Override
            public void doClock(int reminder) {
                // With 42 seconds left, the button shows "42" followed by the get_again text. The
                // button stays disabled, because the click handler disabled it.
                mTv_getNub.setText(reminder + getString(R.string.get_again));
                mTv_getNub.setTextColor(ContextCompat.getColor(DailogActivity.this, R.color.nine));
            }
        });

    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initDatas() {

    }

    protected EditText mUsernameEt;
    protected EditText mPic_number;
    protected ImageView mIv_pic_number;
    protected TextView mTv_getNub;
    protected Bitmap mBitmap;
    private MyAlertDialog mOwnDialog;

    @Override
    protected void onDestroy() {
        // Only the dialog this activity created is cancelled. The static slot is cleared only if
        // it still points at that dialog, so a dialog registered elsewhere afterwards is left in
        // place.
        if (mOwnDialog != null) {
            mOwnDialog.cancale();
            if (UpDateManager.mDialog == mOwnDialog) {
                UpDateManager.mDialog = null;
            }
            mOwnDialog = null;
        }
        super.onDestroy();
    }

    private void showBingPhone() {
        View mV = LayoutInflater.from(this).inflate(R.layout.dialog_yanzhengma, null);
        ImageView close = (ImageView) mV.findViewById(R.id.close);
        final ImageView clear = (ImageView) mV.findViewById(R.id.clear);
        TextView bind = (TextView) mV.findViewById(R.id.iv_bind);
        mUsernameEt = (EditText) mV.findViewById(R.id.usernameEt);
        mPic_number = (EditText) mV.findViewById(R.id.pic_number);
        mIv_pic_number = (ImageView) mV.findViewById(R.id.iv_pic_number);
        final EditText mUserphoneEt = (EditText) mV.findViewById(R.id.userphoneEt);
        mTv_getNub = (TextView) mV.findViewById(R.id.tv_getNub);
        if (mBitmap != null) {
            mIv_pic_number.setImageBitmap(mBitmap);
        }
        // Tapping the picture fetches a new picture code.
        mIv_pic_number.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getSmsGetCheckCode();
            }
        });
        // Sets the clear icon's starting visibility; from then on the watcher below keeps it in
        // step with the phone field.
        if (mUsernameEt.getText() != null && !mUsernameEt.getText().toString().equals("")) {
            clear.setVisibility(View.VISIBLE);
        } else {
            clear.setVisibility(View.INVISIBLE);
        }
        mUsernameEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().length() == 0) {
                    clear.setVisibility(View.INVISIBLE);
                } else {
                    clear.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }

        });
        clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mUsernameEt.setText("");
            }
        });
        // The dialog goes into the static slot and into mOwnDialog, so onDestroy can tell whether
        // the slot still holds this dialog.
        UpDateManager.mDialog = new MyAlertDialog(this, mV, false);
        mOwnDialog = UpDateManager.mDialog;
        UpDateManager.mDialog.show();

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing dismisses the dialog, empties the static slot and ends the activity;
                // onDestroy then cancels mOwnDialog as well.
                UpDateManager.mDialog.dismiss();
                UpDateManager.mDialog = null;
                finish();
            }
        });
        bind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Fields are checked in order (phone, picture digits, SMS code), and the first
                // empty one is named in the toast. The picture digits are only checked for
                // presence; they are not passed to yanzhengmaLogin.
                if (mUsernameEt.getText().toString() != null && !mUsernameEt.getText().toString().equals("")) {
                    if (mPic_number.getText().toString() != null && !mPic_number.getText().toString().equals("")) {
                        if (mUserphoneEt.getText().toString() != null && !mUserphoneEt.getText().toString().equals("")) {
                            yanzhengmaLogin(mUsernameEt.getText().toString(), mUserphoneEt.getText().toString());
                        } else {
                            showToast("请输入验证短信中的数字");
                        }

                    } else {
                        showToast("请输入图形数字");
                    }

                } else {
                    showToast("请输入手机号");
                }
            }
        });
        mTv_getNub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button is disabled before the request so that repeated taps send nothing
                // more. It comes back through the countdown's doFinish or through onError.
                mTv_getNub.setEnabled(false);
                mTv_getNub.setTextColor(Color.parseColor("#999999"));
                // The SMS login (register/login mode) asks for its code with the action 4, as MainActivity's does.
                getYanZhengMa(mUsernameEt.getText().toString(), mIsNine == 999 ? MethodName.Captcha_Type_UPDATE_MOBILE : 4, mPic_number.getText().toString());
            }
        });

    }


    private void getYanZhengMa(String phone, int action, String picnumber) {
        if (!isSent) {
            Map<String, Object> map = new HashMap<>();
            map.put("Mobile", phone);
            map.put("Action", action);
            map.put("CheckCode", picnumber);
            requestBean.setDeviceId(Constants.deviceId);
            requestBean.setIsEncrypt(EncryptType);
            requestBean.setParameters(map);
            doPost(requestBean, new OkPostListener() {
                @Override
                public void onSuccess(OkResponse returnObject) {
                    // closeDialog hides the progress dialog from the base class; this method never
                    // opens one itself.
                    closeDialog();
                    if (!isSent) {
                        isSent = true;
                    }
                    // isSent stays true until doFinish, so a tap during the 60 seconds cannot send
                    // another SMS.
                    mClock.start();
                }

                @Override
                public void onError(OkResponse returnObject) {
                    closeDialog();
                    showToast(returnObject.getMsg());
                    // After a failed send, a fresh picture is loaded and the old digits are
                    // cleared, so the next try uses the new picture.
                    getSmsGetCheckCode();
                    mPic_number.setText("");
                    mTv_getNub.setText(getString(R.string.get_yanzhengma));
                    mTv_getNub.setTextColor(Color.parseColor("#fe644a"));
                    mTv_getNub.setEnabled(true);
                }
            }, MethodName.Sms_CheckCode2SendCaptcha);
        }
    }

    private void yanzhengmaLogin(String text, String mUserphoneEtText) {
        showDialog("正在登录");
        Map<String, Object> map = new HashMap<>();
        // Mode 999 sends both the new and the old number and puts the token and user id on the
        // shared requestBean; those stay set for later requests that reuse it.
        if (mIsNine == 999) {
            map.put("NewMobile", text);
            map.put("OldMobile", mUserMobile);
            requestBean.setToken(Constants.TOEKN);
            requestBean.setUserId(Constants.USER_ID);
        } else {
            map.put("Mobile", text);
        }
        map.put("Captcha", mUserphoneEtText);
        requestBean.setDeviceId(Constants.deviceId);
        requestBean.setIsEncrypt(EncryptType);
        requestBean.setParameters(map);
        doPost(requestBean, new OkPostListener() {
            @Override
            public void onSuccess(OkResponse returnObject) {
                closeDialog();
                // The response data is a JSON string, parsed into LoginRes; saveUerInfo takes a
                // different branch when the result is null.
                LoginRes res = gson.fromJson((String) returnObject.getData(),
                        new TypeToken<LoginRes>() {
                        }.getType());
                saveUerInfo(res);
                TempDates.me = ShareprefessUtill.getUserInfo(THIS);
                Constants.TOEKN = ShareprefessUtill.getToken(THIS);
                Constants.USER_ID = TempDates.me.getUserId();
                Constants.USER_NAME = TempDates.me.getUserName();
                // Broadcasts the action "666" and sets "isBack" to "0" before the friend list is
                // refreshed.
                sendBroadcast(new Intent("666"));
                SharedPreferenceUtils.putString(THIS, "isBack","0");
                ActivityManager.getInstance().refreshFriend();
                // Dismisses the dialog through the static slot; the later onDestroy also cancels
                // mOwnDialog.
                UpDateManager.mDialog.dismiss();
                UpDateManager.mDialog = null;
                finish();
            }

            @Override
            public void onError(OkResponse returnObject) {
                // On failure the picture code is refreshed and its field cleared, but the phone
                // number and SMS code are kept.
                closeDialog();
                showToast(returnObject.getMsg());
                getSmsGetCheckCode();
                mPic_number.setText("");
            }
        }, mMethodName);
    }

    private void saveUerInfo(LoginRes res) {
        // A non-null result is a full login: the qualified flag and header image from the latest
        // user info are copied onto the user, and then the user id, user, token and latest info
        // are saved, and "logining" is set.
        if (res != null) {
            String token = res.getToken();
            User me = res.getUser();
            me.setHasQualified(res.getLastestUserInfo().isHasQualified());
            me.setAvatar(res.getLastestUserInfo().getHeaderImage());
            ShareprefessUtill.saveUserId(THIS, me.getUserId());
            ShareprefessUtill.saveUserInfo(me, THIS);
            ShareprefessUtill.saveToken(THIS, token);
            ShareprefessUtill.saveLastUserInfo(res.getLastestUserInfo(), THIS);
            SharedPreferenceUtils.putBoolean(THIS, "logining", true);
        } else {
            // Mask the middle digits of the new mobile number for display
            String s = mUsernameEt.getText().toString();
            // The number needs at least 11 characters, or substring throws. For "12345678901", s1
            // is "123" and s2 is "8901", which gives "123****8901".
            String s1 = s.substring(0, 3);
            String s2 = s.substring(7, 11);
            String s3 = s1 + "****" + s2;
            mUser.setMobile(s3);
            mUser.setTrueMobile(mUsernameEt.getText().toString());
            // The cached latest info is updated only if one is stored; the plain mobile goes there
            // and into TrueMobile, while the masked form goes into Mobile.
            LastestUserInfoModelBean userbean = ShareprefessUtill.getLastUserInfo(this);
            if (userbean != null) {
                userbean.setTrueMobile(mUsernameEt.getText().toString());
                ShareprefessUtill.saveLastUserInfo(userbean, THIS);
            }
            ShareprefessUtill.saveUserInfo(mUser, THIS);
        }
    }


}
