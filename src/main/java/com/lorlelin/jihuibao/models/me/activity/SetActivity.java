/*
 * Settings screen with navigation rows, a push-notification switch, a background-play switch, a
 * test/production server choice and logout. initViews builds the views and initDatas sets up the
 * contact dialog and server radio state. Each control gets its current value before its listener
 * is attached, so startup does not fire them. The push switch changes local push state only after
 * the server accepts the change, and it flips back on failure. Logout and either server choice
 * clear the stored user, reset Constants.USER_ID and TOEKN, log out of RongIM and stop JPush,
 * which leaves the app signed out.
 */
package com.lorlelin.jihuibao.models.me.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import cn.jpush.android.api.JPushInterface;

import com.lorlelin.jihuibao.R;
import com.lorlelin.jihuibao.http.okhttp.OkPostListener;
import com.lorlelin.jihuibao.http.okhttp.OkResponse;
import com.lorlelin.jihuibao.http.okhttp.OkServiceExecute;
import com.lorlelin.jihuibao.models.baseSurface.activity.BaseSlideFinishActivity;
import com.lorlelin.jihuibao.models.baseSurface.activity.MainActivity;
import com.lorlelin.jihuibao.models.baseSurface.activity.WebViewActivity;
import com.lorlelin.jihuibao.models.baseSurface.bean.LastestUserInfoModelBean;
import com.lorlelin.jihuibao.models.common.ActivityManager;
import com.lorlelin.jihuibao.models.common.Constants;
import com.lorlelin.jihuibao.models.common.MethodName;
import com.lorlelin.jihuibao.models.common.MyApplication;
import com.lorlelin.jihuibao.models.common.TempDates;
import com.lorlelin.jihuibao.models.conversation.bean.SystemMessageBean;
import com.lorlelin.jihuibao.models.dialog.DialogManager;
import com.lorlelin.jihuibao.models.user.bean.User;
import com.lorlelin.jihuibao.utils.SharedPreferenceUtils;
import com.lorlelin.jihuibao.utils.ShareprefessUtill;
import com.lorlelin.jihuibao.widget.MyAlertDialog;
import com.lorlelin.jihuibao.widget.switchbutton.SwitchButton;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.push.RongPushClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SetActivity extends BaseSlideFinishActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

	private LinearLayout set_accountSafeLy, set_helpAndrFeedLy, set_aboutUsLy, set_logoutLy, set_basic_infoLy,setContactUs;
	private SwitchButton chanegLangueBt;
	private MyOnCheckedChangedListener myOnCheckedChangedListener;
	private View parentView;
	private MyAlertDialog mDialog;
	private DialogManager mConfirmDlg;
	protected SwitchButton mBackgroundBt;
	/**
	 * Loaded from the "IsCanBacgroundPlay" preference, which defaults to true when nothing is
	 * stored yet.
	 */
	protected Boolean mIsCanBacgroundPlay;
	protected RadioGroup mRg;
	protected RadioButton mRbceshi;
	protected RadioButton mRbzhengshi;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
		initDatas();

	}

	@Override
	protected void initViews() {
		mIsCanBacgroundPlay = SharedPreferenceUtils.getBoolean(THIS, "IsCanBacgroundPlay", true);
		titleView.setTopBarAndTextColor(this);
		parentView = LayoutInflater.from(this).inflate(R.layout.activity_set, null);
		addContentView(parentView);
		setSimpleFinish();
		setTitleText(R.string.set);

		set_accountSafeLy = (LinearLayout) findViewById(R.id.set_accountSafeLy);
		set_helpAndrFeedLy = (LinearLayout) findViewById(R.id.set_helpAndrFeedLy);
		set_aboutUsLy = (LinearLayout) findViewById(R.id.set_aboutUsLy);
		set_logoutLy = (LinearLayout) findViewById(R.id.set_logoutLy);
		set_basic_infoLy = (LinearLayout) findViewById(R.id.set_basic_infoLy);
		setContactUs = (LinearLayout) findViewById(R.id.set_contact_us);
		mRg = (RadioGroup) findViewById(R.id.rg_group);
		mRbceshi = (RadioButton) findViewById(R.id.rb_ceshi);
		mRbzhengshi = (RadioButton) findViewById(R.id.rb_zhengshi);

		set_accountSafeLy.setOnClickListener(this);
		set_helpAndrFeedLy.setOnClickListener(this);
		set_aboutUsLy.setOnClickListener(this);
		set_logoutLy.setOnClickListener(this);
		set_basic_infoLy.setOnClickListener(this);
		setContactUs.setOnClickListener(this);
		myOnCheckedChangedListener = new MyOnCheckedChangedListener();
		chanegLangueBt = (SwitchButton) findViewById(R.id.set_chanegLangueBt);
		mBackgroundBt = (SwitchButton) findViewById(R.id.set_backgroundBt);
		// Both switches get their state before the shared listener is attached, so setting them
		// here does not call setPush or rewrite the preference.
		chanegLangueBt.setChecked(TempDates.me.isEnablePush());
		mBackgroundBt.setChecked(mIsCanBacgroundPlay);
		chanegLangueBt.setOnCheckedChangeListener(myOnCheckedChangedListener);
		mBackgroundBt.setOnCheckedChangeListener(myOnCheckedChangedListener);
	}

	@Override
	protected void initDatas() {
		// 联系我们
		mConfirmDlg = new DialogManager(DialogManager.NOMBER_4, getString(R.string.call_phone), getString(R.string.phone_number));
		System.out.println(Constants.SERVER_URL);
		// api 1 checks the test button and any other value checks production. The group listener
		// is attached afterwards, so this initial check does not trigger the sign-out and server
		// reset in onCheckedChanged.
		if (Constants.api==1){
			mRbceshi.setChecked(true);
		}else{
			mRbzhengshi.setChecked(true);
		}
		mRg.setOnCheckedChangeListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.set_accountSafeLy:
			startActivity(AccountSafeActivity.class);
			break;
		case R.id.set_basic_infoLy:
			startActivity(MeActivity.class);
			break;
		case R.id.set_helpAndrFeedLy:
			Intent intent = new Intent(this, WebViewActivity.class);
			intent.putExtra("title", getString(R.string.me_help));
			intent.putExtra("url", "http://www.app-host.example/app/feedback/create?user=" + Constants.USER_ID);
			startActivity(intent);
			break;
		case R.id.set_contact_us:// 联系我们
			// Registering this activity as the dialog's confirm listener routes its confirm button
			// back into this onClick under tv_confirm.
			mConfirmDlg.setConfirmListener(this);
			mConfirmDlg.show(getSupportFragmentManager(), "confirm");
			break;
		case R.id.set_aboutUsLy:
			startActivity(AboutUsActivity.class);
			break;
		case R.id.set_logoutLy:
			showLogoutDialog();
			break;
		// Opens the dialer with the support number instead of placing the call, then closes the
		// confirm dialog.
		case R.id.tv_confirm:// 联系我们 dialog 确认
			Intent intent1 = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:4000000000"));
			intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent1);
			mConfirmDlg.dismiss();
			break;
		default:
			break;
		}
	}

	/**
	 * 是否接受消息推送 true 是 false 否
	 */
	private void setPush(final boolean enable) {
		// Sends IsEnable to the push-update method. TempDates.me and the saved user info are
		// updated only on success. JPush is then resumed or stopped, checking its current state
		// first so it changes only when needed.
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("IsEnable", enable);
		requestBean.setDeviceId(Constants.deviceId);
		requestBean.setIsEncrypt(EncryptType);
		requestBean.setParameters(map);
		requestBean.setUserId(Constants.USER_ID);
		showDialog(getString(R.string.requesttign));
		doPost(requestBean, new OkPostListener() {
			@Override
			public void onSuccess(OkResponse returnObject) {
				closeDialog();
				TempDates.me.setEnablePush(enable);
				ShareprefessUtill.saveUserInfo(TempDates.me, THIS);
				if (enable) {
					if (JPushInterface.isPushStopped(MyApplication.getContext())) {
						JPushInterface.resumePush(MyApplication.getContext());
					}

				} else {
					if (!JPushInterface.isPushStopped(MyApplication.getContext())) {
						JPushInterface.stopPush(MyApplication.getContext());
					}
				}
			}

			@Override
			public void onError(OkResponse returnObject) {
				closeDialog();
				if (returnObject.getState() != -1) {
					del401State(returnObject.getState());
				} else {
					showToast(returnObject.getMsg());
					showToast(returnObject.getMsg());
					// The listener is detached while the switch returns to its previous value, so
					// the revert does not call setPush again. It is reattached afterwards.
					chanegLangueBt.setOnCheckedChangeListener(null);
					chanegLangueBt.setChecked(!enable);
					chanegLangueBt.setOnCheckedChangeListener(myOnCheckedChangedListener);
				}
			}
		}, MethodName.User_UpdatePush);
	}

	private void showLogoutDialog() {
		View view = getLayoutInflater().inflate(R.layout.pop_logout, null);
		final LinearLayout ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);

		View parent = view.findViewById(R.id.parent);
		parent.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mDialog.dismiss();
			}
		});
		final LinearLayout logoutLy = (LinearLayout) view.findViewById(R.id.logoutLy);
		LinearLayout cancleLy = (LinearLayout) view.findViewById(R.id.logout_cancleLy);
		mDialog = new MyAlertDialog(this, view, true);
		// The popup slides in as the dialog appears. A tap on the outer parent dismisses it at
		// once, while the logout and cancel rows first slide it out through canclePop.
		ll_popup.startAnimation(AnimationUtils.loadAnimation(this, R.anim.pop_translate_in));
		mDialog.show();
		logoutLy.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				canclePop(ll_popup);
				// logout runs right away, while the dialog is dismissed only when the slide-out
				// animation ends.
				logout();
			}
		});
		cancleLy.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				canclePop(ll_popup);
			}
		});
	}

	private void logout() {
		// Overwriting the stored user records with empty objects and zeroing USER_ID and TOEKN
		// marks the app as signed out for later requests.
		ShareprefessUtill.saveUserInfo(new User(), this);
		ShareprefessUtill.saveLastUserInfo(new LastestUserInfoModelBean(), this);
		Constants.USER_ID = 0;
		Constants.TOEKN = "";
		TempDates.me.setTrueName("");
		RongIM.getInstance().logout();
		RongPushClient.clearAllPushNotifications(RongContext.getInstance());
		JPushInterface.stopPush(THIS);
		SharedPreferenceUtils.putBoolean(THIS, "logining", false);
		sendBroadcast(new Intent("888"));
		SharedPreferenceUtils.putBoolean(THIS, "ischecked", true);
		// 清除融云会话列表的缓存
		List<SystemMessageBean> mSystemMessageBeanList = new ArrayList<SystemMessageBean>();
		mCachManager.saveByDueTime("ConversationListFragment", mSystemMessageBeanList);
		ActivityManager.getInstance().deletrenzheng();
		Intent intent = new Intent(this, MainActivity.class);
		intent.putExtra("fPosition", 3);
		startActivity(intent);

	}

	/**
	 * Slides the popup out and dismisses the dialog only in onAnimationEnd, so the exit animation
	 * stays visible. mDialog is cleared there, and showLogoutDialog builds a new dialog on each
	 * call.
	 */
	private void canclePop(ViewGroup ll_popup) {
		Animation animation = AnimationUtils.loadAnimation(this, R.anim.pop_translate_out);
		animation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				mDialog.dismiss();
				mDialog = null;
			}
		});
		ll_popup.startAnimation(animation);
	}

	/**
	 * One listener serves both switches, told apart by view id. The push switch goes through the
	 * server, while the background switch only writes the local preference.
	 */
	class MyOnCheckedChangedListener implements CompoundButton.OnCheckedChangeListener {
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			switch (buttonView.getId()) {
			case R.id.set_chanegLangueBt:
				setPush(isChecked);
				break;
			case R.id.set_backgroundBt:
				if (isChecked)
					SharedPreferenceUtils.putBoolean(THIS, "IsCanBacgroundPlay", true);
				else
					SharedPreferenceUtils.putBoolean(THIS, "IsCanBacgroundPlay", false);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Choosing either server wipes the session the same way logout does. It then points
	 * Constants.SERVER_URL and the OkServiceExecute base url (which takes a trailing slash) at the
	 * chosen host. api is set to 1 for test and 2 for production, and initDatas reads it to
	 * preselect the matching button.
	 */
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (group.getCheckedRadioButtonId()) {
		case R.id.rb_ceshi:
			ShareprefessUtill.saveUserInfo(new User(), this);
			ShareprefessUtill.saveLastUserInfo(new LastestUserInfoModelBean(), this);
			Constants.api=1;
			OkServiceExecute.getInstance().url=Constants.TEST_SERVER_URL + "/";
			Constants.SERVER_URL = Constants.TEST_SERVER_URL;
			Constants.USER_ID = 0;
			Constants.TOEKN = "";
			RongIM.getInstance().logout();
			RongPushClient.clearAllPushNotifications(RongContext.getInstance());
			JPushInterface.stopPush(THIS);
			SharedPreferenceUtils.putBoolean(THIS, "logining", false);
			sendBroadcast(new Intent("888"));
			SharedPreferenceUtils.putBoolean(THIS, "ischecked", true);
			ActivityManager.getInstance().deletrenzheng();
			break;
			case  R.id.rb_zhengshi:
				ShareprefessUtill.saveUserInfo(new User(), this);
				ShareprefessUtill.saveLastUserInfo(new LastestUserInfoModelBean(), this);
				Constants.api=2;
				OkServiceExecute.getInstance().url=Constants.PRODUCTION_SERVER_URL + "/";
				Constants.SERVER_URL = Constants.PRODUCTION_SERVER_URL;
				Constants.USER_ID = 0;
				Constants.TOEKN = "";
				RongIM.getInstance().logout();
				RongPushClient.clearAllPushNotifications(RongContext.getInstance());
				JPushInterface.stopPush(THIS);
				SharedPreferenceUtils.putBoolean(THIS, "logining", false);
				sendBroadcast(new Intent("888"));
				SharedPreferenceUtils.putBoolean(THIS, "ischecked", true);
				ActivityManager.getInstance().deletrenzheng();
				break;
			default:
				break;
		}
	}
}
