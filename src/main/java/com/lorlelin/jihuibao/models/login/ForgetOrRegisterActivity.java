/*
 * Runs both sign-up and password reset on one screen, choosing the mode from the boolean "TAG"
 * extra. Tapping the code button fetches a picture check code, which is shown in a dialog. A valid
 * 4-character entry asks the server to send an SMS code and starts a 60-second countdown. The
 * commit button then either registers and logs in, or resets the password. Every request reuses
 * the inherited requestBean and overwrites its device id, encryption flag and parameters just
 * before each doPost, while isSent and tag hold the shared state.
 */
package com.lorlelin.jihuibao.models.login;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorlelin.jihuibao.R;
import com.lorlelin.jihuibao.http.okhttp.OkPostListener;
import com.lorlelin.jihuibao.http.okhttp.OkResponse;
import com.lorlelin.jihuibao.models.baseSurface.activity.BaseSlideFinishActivity;
import com.lorlelin.jihuibao.models.baseSurface.activity.HttpBaseActivity;
import com.lorlelin.jihuibao.models.baseSurface.activity.MainActivity;
import com.lorlelin.jihuibao.models.baseSurface.activity.WebViewActivity;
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
import com.lorlelin.jihuibao.widget.SixtyTimeClock;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;

/**
 * 注册页 已经合并忘记密码界面
 */
public class ForgetOrRegisterActivity extends BaseSlideFinishActivity implements View.OnClickListener {
	private TextView btn;
	private Button commitBt;
	private EditText phoneEt, captchaEt, passwordEt, repasswordEt;
	private EditText recomand_phone_number;
	private TextView recomand_phone_number_divider;
	private TextView tv, to_jihuibao_deal;
	private String rephone, password, repasswordEtText;
	private SixtyTimeClock mClock;
	private Intent intent;
	/**
	 * True means register and false means forgot password. It is read once in initViews and later
	 * picks the title, the password hint, the commit request, the SMS Action value and whether
	 * login opens MainActivity.
	 */
	private boolean tag;
	private RelativeLayout rl_recomand_people;
	private TextView tv_request_type;// 用来展示标题
	private LinearLayout iv_back_register_activity;// 返回键

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		NavigationbarUtil.setBarColor(this, R.color.white);
		// initDatas runs before initViews, so btn is still null here, but the clock callbacks only
		// read btn when they fire, after the views exist.
		initDatas();
		initViews();
	}

	@Override
	protected void initViews() {
		// The layout must be added before any findViewById below, or every lookup fails.
		addContentView(R.layout.activity_register_forgetpsd);
		setSimpleFinish();
		intent = getIntent();
		tag = intent.getBooleanExtra("TAG", false);// true是注册 false是忘记密码
		btn = (TextView) findViewById(R.id.btn);
		commitBt = (Button) findViewById(R.id.commitBt);
		phoneEt = (EditText) findViewById(R.id.phoneEt);
		KeyBoardUtils.openKeybord(phoneEt, this);
		captchaEt = (EditText) findViewById(R.id.captchaEt);
		passwordEt = (EditText) findViewById(R.id.passwordEt);
		tv_request_type = (TextView) findViewById(R.id.tv_request_type);
		iv_back_register_activity = (LinearLayout) findViewById(R.id.iv_back_register_activity);
		btn.setOnClickListener(this);
		commitBt.setOnClickListener(this);
		iv_back_register_activity.setOnClickListener(this);
		rl_recomand_people = (RelativeLayout) findViewById(R.id.rl_recomand_people);
		recomand_phone_number = (EditText) findViewById(R.id.recomand_phone_number);
		recomand_phone_number_divider = (TextView) findViewById(R.id.recomand_phone_number_divider);

		to_jihuibao_deal = (TextView) findViewById(R.id.to_jihuibao_deal);
		SpannableString sp = new SpannableString(getResources().getString(R.string.login_agree_deal));// 跳转协议
		// The blue span runs from index 6 to the end, so only the tail of the agreement text is
		// highlighted. The string resource needs at least six characters for setSpan to accept the
		// range.
		sp.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.blue_2086fb)), 6, sp.length(),
				Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		to_jihuibao_deal.setText(sp);

		repasswordEt = (EditText) findViewById(R.id.repasswordEt);
		// In register mode the agreement text becomes clickable. In forgot mode the recommender
		// row and its divider are hidden instead.
		if (tag)// 代表注册 设置标题和显示邀请人
				{
			tv_request_type.setText(R.string.register);
			to_jihuibao_deal.setVisibility(View.VISIBLE);
			to_jihuibao_deal.setOnClickListener(this);
		} else {// 代表忘记密码
			rl_recomand_people.setVisibility(View.GONE);
			recomand_phone_number_divider.setVisibility(View.GONE);
			tv_request_type.setText(R.string.findpassword);
		}
		if (tag)
			passwordEt.setHint(R.string.password);
		else
			passwordEt.setHint(R.string.new_password);
		// The inherited title bar is hidden because this layout carries its own title text and
		// back button.
		titleView.setVisibility(View.GONE);
	}

	@Override
	protected void initDatas() {
		// doClock receives the remaining count and shows it, for example "42 重新获取". doFinish
		// re-enables the button and clears isSent, which allows another SMS to be sent.
		mClock = new SixtyTimeClock(60, new SixtyTimeClock.ISixClocl() {

			@Override
			public void doFinish() {
				btn.setEnabled(true);
				isSent = false;// 代表重新获取短信了
				btn.setText(getString(R.string.get_yanzhengma));
				btn.setTextColor(getResources().getColor(R.color.red_fe644a));
			}

			@Override
			public void doClock(int reminder) {
				btn.setTextColor(getResources().getColor(R.color.nine));
				btn.setText(reminder + " 重新获取");
			}
		});
	}

	/**
	 * Set to true only after the SMS send succeeds. While it is true, smsCheckCode2SendCaptcha
	 * does nothing.
	 */
	private boolean isSent = false;// 当前短信是否已经发送，true代表已经发送

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn:// 获取验证码
			// Focus moves to the captcha field so the SMS code can be typed as soon as it arrives.
			captchaEt.requestFocus();
			getSmsGetCheckCode();
			break;
		case R.id.iv_back_register_activity:
			hideKeyBoard(this);
			finish();
			break;
		case R.id.commitBt:// 提交服务器
			rephone = recomand_phone_number.getText().toString();
			// The pattern matches exactly 11 digits starting with 1, so "13800000000" passes and
			// "1380000000" (10 digits) fails. It is applied only to the optional recommender
			// number.
			String regex = "^1[0-9]{10}$";
			password = passwordEt.getText().toString();
			repasswordEtText = repasswordEt.getText().toString();
			// The passwords are compared only when the first one is non-empty. "abc" against "abd"
			// shows a toast and stops, while "" against "x" goes on to the request.
			if (!"".equals(password) && !password.equals(repasswordEtText)) {
				showToast(R.string.password_error_two_times);
				break;
			}
			if (tag) { // 表示是注册
				// An empty recommender is allowed, and regist then sends an empty RecommandMobile.
				if (rephone == null || "".equals(rephone)) {
					regist();
				} else {
					if (!rephone.matches(regex)) {
						showToast(R.string.plese_input_right_phone);
						break;
					}
					regist();
				}
			} else {// 表示忘记密码
				// Forgot mode skips the recommender check entirely.
				forgetPsw();
			}
			break;
		case R.id.to_jihuibao_deal:
			Intent dealIntent = new Intent(this, WebViewActivity.class);
			dealIntent.putExtra("url", "http://www.agreement-host.example/app/user/agreement?mobile=&captcha=");
			startActivity(dealIntent);
			break;
		default:
			break;
		}
	}

	/**
	 * 获取验证码(已经改为走图积验证)
	 */
	private void getSmsGetCheckCode() {
		// The button stays disabled during the request. It is re-enabled on error, when the
		// picture fails to decode, or when the dialog is closed.
		btn.setEnabled(false);
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("Mobile", phoneEt.getText().toString());
		requestBean.setDeviceId(Constants.deviceId);
		requestBean.setIsEncrypt(EncryptType);
		requestBean.setParameters(map);
		doPost(requestBean, new OkPostListener() {
			@Override
			public void onSuccess(OkResponse returnObject) {
				// The response data is a JSON string parsed into CheckCode, whose PictureData is
				// decoded from Base64 into the bitmap.
				CheckCode code = HttpBaseActivity.gson.fromJson((String) returnObject.getData(), new TypeToken<CheckCode>() {
				}.getType());
				Bitmap checkcodeBitmap = BitmapUtils.fromBase64(code.PictureData);
				if (checkcodeBitmap != null) {
					showIdentifyDialog(checkcodeBitmap);
				} else {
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

	private CheckCodeAlertDialog checkCodeAlertDialog;

	/**
	 * 显示图积验证码
	 */
	private void showIdentifyDialog(Bitmap checkcodeBitmap) {
		// The dialog and its three listeners are created only once. Later calls just swap in the
		// new bitmap and show the dialog again.
		if (null == checkCodeAlertDialog) {
			checkCodeAlertDialog = new CheckCodeAlertDialog(this);
			checkCodeAlertDialog.setCommitListener(new CheckCodeAlertDialog.CommitListener() {
				@Override
				public void onCommit(String code) {
					// Only a 4-character entry triggers the SMS request. Any other length shows
					// the error tips without a network call.
					if (code.length() == 4) {
						smsCheckCode2SendCaptcha(code);
					} else
						checkCodeAlertDialog.showErrorTips();
				}
			});
			checkCodeAlertDialog.setCheckCodeRegetListener(new CheckCodeAlertDialog.CheckCodeRegetListener() {
				@Override
				public void onRegetCheckCode() {
					// Requests a fresh picture. On success it lands back in showIdentifyDialog and
					// replaces the image in the same dialog.
					getSmsGetCheckCode();
				}
			});
			checkCodeAlertDialog.setOnCloseListener(new CheckCodeAlertDialog.OnCloseListener() {

				@Override
				public void onClose() {
					btn.setEnabled(true);
					checkCodeAlertDialog.dimissErrorTips();
				}
			});
		}
		checkCodeAlertDialog.setIdentifyBitmap(checkcodeBitmap);
		checkCodeAlertDialog.show();
	}

	/**
	 * 校验图积验证码 发送短信
	 */

	private void smsCheckCode2SendCaptcha(String code) {
		// Blocks a second send while a countdown is running.
		if (!isSent) {// 短信未发送则继续
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("Mobile", phoneEt.getText().toString());
			map.put("CheckCode", code);
			map.put("Action", tag ? MethodName.Captcha_Type_REGISTER : MethodName.Captcha_Type_FORGET_PASSWORD);
			requestBean.setDeviceId(Constants.deviceId);
			requestBean.setIsEncrypt(EncryptType);
			requestBean.setParameters(map);
			doPost(requestBean, new OkPostListener() {
				@Override
				public void onSuccess(OkResponse returnObject) {
					if (!isSent)
						isSent = true;// 设置成已经发送成功了
					btn.setTextColor(getResources().getColor(R.color.nine));
					// The countdown text replaces the button label until doFinish restores it.
					mClock.start();
					checkCodeAlertDialog.dismiss();
				}

				@Override
				public void onError(OkResponse returnObject) {
					// On failure the error tips are shown and a new picture is fetched, so the
					// next attempt uses a new image.
					checkCodeAlertDialog.showErrorTips();
					getSmsGetCheckCode();
					showToast(returnObject.getMsg());
				}
			}, MethodName.Sms_CheckCode2SendCaptcha);
		}
	}

	/**
	 * 注册提交
	 */
	private void regist() {
		// Uses password and rephone captured in onClick, so it must only be called after the
		// commit branch has set them.
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("Mobile", phoneEt.getText().toString());
		map.put("Captcha", captchaEt.getText().toString());
		map.put("Password", password);
		map.put("RecommandMobile", rephone);
		requestBean.setDeviceId(Constants.deviceId);
		requestBean.setIsEncrypt(EncryptType);
		requestBean.setParameters(map);
		doPost(requestBean, new OkPostListener() {
			@Override
			public void onSuccess(OkResponse returnObject) {
				closeDialog();
				showToast("注册成功!", R.drawable.finish);
				// The phone number is stored under two keys before the automatic login, which
				// reuses the same phone and password.
				SharedPreferenceUtils.putString(THIS, "THEFRIST", phoneEt.getText().toString());
				SharedPreferenceUtils.putString(THIS, "phoneNUmber", phoneEt.getText().toString());
				login();
			}

			@Override
			public void onError(OkResponse returnObject) {
				closeDialog();
				showToast(returnObject.getMsg());
			}
		}, MethodName.User_Register);
	}

	/**
	 * 忘记密码
	 */
	private void forgetPsw() {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("Mobile", phoneEt.getText().toString());
		map.put("Captcha", captchaEt.getText().toString());
		map.put("NewPassword", password);
		requestBean.setDeviceId(Constants.deviceId);
		requestBean.setIsEncrypt(EncryptType);
		requestBean.setParameters(map);
		doPost(requestBean, new OkPostListener() {
			@Override
			public void onSuccess(OkResponse returnObject) {
				closeDialog();
				showToast(R.string.reset_pass_word_success, R.drawable.finish);
				finish();
			}

			@Override
			public void onError(OkResponse returnObject) {
				closeDialog();
				showToast(returnObject.getMsg());
			}
		}, MethodName.User_FogotPassword);
	}

	private void login() {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("UserName", phoneEt.getText().toString());
		// Reads the password field directly rather than the password captured at commit.
		map.put("Password", passwordEt.getText().toString());
		requestBean.setDeviceId(Constants.deviceId);
		requestBean.setIsEncrypt(EncryptType);
		requestBean.setParameters(map);
		doPost(requestBean, new OkPostListener() {
			@Override
			public void onSuccess(OkResponse returnObject) {
				closeDialog();
				LoginRes bean = new LoginRes();
				// The empty LoginRes created above is replaced by the parsed result.
				bean = HttpBaseActivity.gson.fromJson((String) returnObject.getData(), new TypeToken<LoginRes>() {
				}.getType());
				saveUerInfo(bean);
				// These reads depend on saveUerInfo having just written the user info and token to
				// preferences.
				TempDates.me = ShareprefessUtill.getUserInfo(THIS);
				Constants.TOEKN = ShareprefessUtill.getToken(THIS);
				Constants.USER_ID = TempDates.me.getUserId();
				Constants.USER_NAME = TempDates.me.getUserName();
				// Sends a broadcast with action "666" before leaving this screen.
				sendBroadcast(new Intent("666"));
				// login is only called from regist, and regist only runs when tag is true, so this
				// branch opens MainActivity at position 0.
				if (tag) {
					Intent intent = new Intent(ForgetOrRegisterActivity.this, MainActivity.class);
					intent.putExtra("fPosition", 0);
					startActivity(intent);
				}
				ActivityManager.getInstance().refreshFriend();
				finish();
			}

			@Override
			public void onError(OkResponse returnObject) {
				closeDialog();
				showToast(returnObject.getMsg());
			}
		}, MethodName.User_Login);
	}

	/**
	 * 保存用户信息
	 */
	private void saveUerInfo(LoginRes bean) {
		String token = bean.getToken();
		User me = bean.getUser();
		// Copies the qualification flag and header image from the latest info onto the user before
		// storing it. getUser and getLastestUserInfo must both be non-null here.
		me.setHasQualified(bean.getLastestUserInfo().isHasQualified());
		me.setAvatar(bean.getLastestUserInfo().getHeaderImage());
		ShareprefessUtill.saveUserId(THIS, me.getUserId());
		ShareprefessUtill.saveUserInfo(me, THIS);
		ShareprefessUtill.saveToken(THIS, token);
		ShareprefessUtill.saveLastUserInfo(bean.getLastestUserInfo(), THIS);
		// Marks the user as logged in once the id, user info, token and latest info have all been
		// saved.
		SharedPreferenceUtils.putBoolean(THIS, "logining", true);
	}

}
