/*
 * Rebinds the account's phone number. The user enters the old number, a new number and a captcha
 * sent by SMS to the new number, then commits to the server. The user loaded from shared
 * preferences decides whether the old-number row is needed. When that user exists and either the
 * true mobile is non-empty and starts with 99 or the mobile is empty, the row is hidden, the
 * commit button ignores the old field, and the stored true mobile is sent as the old number. A
 * captcha send starts a 60-second countdown on the send label. A successful commit returns result
 * 112 with the new number, updates the stored user and finishes.
 */
package com.lorlelin.jihuibao.models.me.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorlelin.jihuibao.R;
import com.lorlelin.jihuibao.http.okhttp.OkPostListener;
import com.lorlelin.jihuibao.http.okhttp.OkResponse;
import com.lorlelin.jihuibao.models.baseSurface.activity.BaseSlideFinishActivity;
import com.lorlelin.jihuibao.models.baseSurface.bean.LastestUserInfoModelBean;
import com.lorlelin.jihuibao.models.common.Constants;
import com.lorlelin.jihuibao.models.common.MethodName;
import com.lorlelin.jihuibao.models.common.TempDates;
import com.lorlelin.jihuibao.models.user.bean.User;
import com.lorlelin.jihuibao.utils.KeyBoardUtils;
import com.lorlelin.jihuibao.utils.ShareprefessUtill;
import com.lorlelin.jihuibao.widget.SixtyTimeClock;
import com.lorlelin.jihuibao.widget.SixtyTimeClock.ISixClocl;

import java.util.HashMap;
import java.util.Map;

/**
 * 变更绑定手机
 * 
 */
public class BindPhoneActivity extends BaseSlideFinishActivity implements OnClickListener {

	private EditText oldEt;
	private EditText newEt;
	private EditText yanzhengmaEt;
	private TextView sendTv;
	private Button commitBt;
	/**
	 * True from a successful captcha send until the countdown ends; while true, getYanZhengMa
	 * sends nothing.
	 */
	private boolean isSent = false;
	private SixtyTimeClock mClock;
	protected User mUser;

	protected LinearLayout mLl_top;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Loaded before initViews, which reads it to decide whether the old-number row shows.
		mUser = ShareprefessUtill.getUserInfo(THIS);
		initViews();
		initDatas();
	}

	@Override
	protected void initViews() {
		titleView.setTopBarAndTextColor(this);
		addContentView(R.layout.activity_bind_phone);
		setSimpleFinish();
		setTitleText(R.string.bind_phone);
		
		mLl_top=(LinearLayout)findViewById(R.id.ll_top);

		oldEt = (EditText) findViewById(R.id.bind_phone_oldEt);
		KeyBoardUtils.openKeybord(oldEt, this);

		newEt = (EditText) findViewById(R.id.bind_phone_newEt);
		yanzhengmaEt = (EditText) findViewById(R.id.bind_phone_yanzhengmaEt);
		commitBt = (Button) findViewById(R.id.bind_phone_commitBt);
		sendTv = (TextView) findViewById(R.id.bind_phone_sendTv);
		sendTv.setEnabled(true);
		commitBt.setOnClickListener(this);
		sendTv.setOnClickListener(this);

		// && binds tighter than ||, so the test is: user present and (true mobile non-empty and
		// starting with 99, or mobile empty). For example, a true mobile of 991234 hides the row.
		// A non-empty true mobile needs at least two characters for substring(0, 2).
		if (mUser != null&&(!mUser.getTrueMobile().equals("")&&mUser.getTrueMobile().substring(0, 2).equals("99")||mUser.getMobile().equals(""))) {
			mLl_top.setVisibility(View.GONE);	
		} 
		addTextWatcher();
	}

	@Override
	protected void initDatas() {
		// Counts down from 60. doClock receives the seconds left for the label, and doFinish
		// clears isSent and enables the label again.
		mClock = new SixtyTimeClock(60, new ISixClocl() {
			@Override
			public void doFinish() {
				isSent = false;
				sendTv.setText(getString(R.string.get_yanzhengma));
				sendTv.setTextColor(ContextCompat.getColor(BindPhoneActivity.this, R.color.red_fe644a));
				sendTv.setEnabled(true);
			}

			@Override
			public void doClock(int reminder) {
				sendTv.setText(reminder + " 重新获取");
				sendTv.setTextColor(ContextCompat.getColor(BindPhoneActivity.this, R.color.add_luyan_gray));
			}
		});
	}

	private void addTextWatcher() {

		oldEt.addTextChangedListener(new MyTextWtcher());
		newEt.addTextChangedListener(new MyTextWtcher());
		yanzhengmaEt.addTextChangedListener(new MyTextWtcher());
	}

	/**
	 * Each field gets its own instance, and every instance checks all three fields, so the button
	 * state is right whichever field changed.
	 */
	class MyTextWtcher implements TextWatcher {

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			// Commit stays disabled while the new number or captcha is empty, or while the old
			// number is empty and the old-number row is shown; the second operand repeats the
			// visibility test from initViews.
			if ((TextUtils.isEmpty(oldEt.getText().toString())&&!(mUser != null&&(!mUser.getTrueMobile().equals("")&&mUser.getTrueMobile().substring(0, 2).equals("99")||mUser.getMobile().equals(""))))
					|| TextUtils.isEmpty(newEt.getText().toString())
					|| TextUtils.isEmpty(yanzhengmaEt.getText().toString())) {
				commitBt.setEnabled(false);
				commitBt.setBackgroundResource(R.drawable.rec_btn_enable);
			} else {
				commitBt.setEnabled(true);
				commitBt.setBackgroundResource(R.drawable.save_redbtn_selector);
			}

		}

	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.bind_phone_sendTv:// 获取验证码
			// Disabled before the request so repeated taps cannot send twice; onError or the end
			// of the countdown enables it again.
			sendTv.setEnabled(false);
			getYanZhengMa();
			break;
		case R.id.bind_phone_commitBt://提交
			commit();
			break;
		}

	}

	@Override
	protected void onDestroy() {
		// Stops the countdown before the activity is destroyed.
		mClock.stop();
		super.onDestroy();
	}

	/**
	 * 获取验证码
	 */
	private void getYanZhengMa() {
		sendTv.setTextColor(ContextCompat.getColor(this, R.color.add_luyan_gray));
		if (!isSent) {
			Map<String, Object> map = new HashMap<String, Object>();
			// The captcha is sent to the new number, so it must be typed before tapping send.
			map.put("Mobile", newEt.getText().toString());
			map.put("Action", MethodName.Captcha_Type_UPDATE_MOBILE);
			requestBean.setDeviceId(Constants.deviceId);
			requestBean.setIsEncrypt(EncryptType);
			requestBean.setParameters(map);
			doPost(requestBean, new OkPostListener() {
				@Override
				public void onSuccess(OkResponse returnObject) {
					showToast(getString(R.string.send_success));
					if (!isSent) {
						isSent = true;
					}
					// The countdown starts only after the server accepts the request.
					mClock.start();
				}

				@Override
				public void onError(OkResponse returnObject) {
					showToast(returnObject.getMsg());
					// Restores the enabled state and red color so the user can try again.
					sendTv.setEnabled(true);
					sendTv.setTextColor(ContextCompat.getColor(BindPhoneActivity.this, R.color.red_fe644a));
				}
			}, MethodName.Sms_SendCaptcha);
		}
	}

	/**
	 * 提交
	 */
	private void commit() {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("NewMobile", newEt.getText().toString().trim());

		// For users whose old-number row is hidden, the stored true mobile replaces the empty old
		// field.
		if (mUser != null&&(!mUser.getTrueMobile().equals("")&&mUser.getTrueMobile().substring(0, 2).equals("99")||mUser.getMobile().equals(""))) {
			map.put("OldMobile", mUser.getTrueMobile());	
		}else{
			map.put("OldMobile", oldEt.getText().toString().trim());
		}
		
		map.put("Captcha", yanzhengmaEt.getText().toString().trim());

		requestBean.setDeviceId(Constants.deviceId);
		requestBean.setIsEncrypt(EncryptType);
		requestBean.setParameters(map);
		// Unlike the captcha request, this call also carries the token and user id.
		requestBean.setToken(Constants.TOEKN);
		requestBean.setUserId(Constants.USER_ID);

		doPost(requestBean, new OkPostListener() {
			@Override
			public void onSuccess(OkResponse returnObject) {
				closeDialog();
				showToast(getString(R.string.change_sussessful));
				Intent i = new Intent();
				i.putExtra("phone", newEt.getText().toString().trim());
				// Result 112 with a phone extra is what AccountSafeActivity checks for.
				setResult(112, i);
				
				if (mUser != null&&(!mUser.getTrueMobile().equals("")&&mUser.getTrueMobile().substring(0, 2).equals("99")||mUser.getMobile().equals(""))) {
					String s = newEt.getText().toString().trim();
					// Same mask as AccountSafeActivity: 13900001111 becomes 139****1111; the new
					// number needs at least 11 characters.
					String s1 = s.substring(0, 3);
					String s2 = s.substring(7, 11);
					String s3 = s1 + "****" + s2;
					mUser.setMobile(s3);
					mUser.setTrueMobile(newEt.getText().toString().trim());
					// Writes the masked and the true mobile back to preferences, and also updates
					// the stored last-user info when there is one.
					ShareprefessUtill.saveUserInfo(mUser, THIS);
					LastestUserInfoModelBean userbean = ShareprefessUtill.getLastUserInfo(THIS);
					if(userbean != null){
						userbean.setTrueMobile(newEt.getText().toString().trim());
						ShareprefessUtill.saveLastUserInfo(userbean, THIS);
					}
					
				} else {
					// Otherwise only the in-memory TempDates.me is updated, and it gets the
					// unmasked number.
					TempDates.me.setMobile(newEt.getText().toString().trim());
				}
					finish();
			}
			@Override
			public void onError(OkResponse returnObject) {
				closeDialog();
				showToast(returnObject.getMsg());
			}
		}, MethodName.User_UpdateMobile);

	}
}
