/*
 * Runs the app's main screen, with four tab fragments stacked in one layout and a bottom bar that
 * shows one at a time. At start it copies the stored login into the static Constants and TempDates
 * fields and starts the chat chain: token, then connect, then group sync, then the unread
 * listener. It also registers push. A broadcast receiver listens for the action strings registered
 * in onCreate and, on each, refreshes the publish button, the fragments and the login-dependent
 * services. A version check leads into the first-run phone binding dialog or a promotional ad,
 * which then leads to the investment preference screen. Every request here goes through the
 * inherited requestBean, so each method sets the bean's fields just before its doPost.
 */
package com.lorlelin.jihuibao.models.baseSurface.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.lorlelin.jihuibao.R;
import com.lorlelin.jihuibao.http.okhttp.OkPostListener;
import com.lorlelin.jihuibao.http.okhttp.OkResponse;
import com.lorlelin.jihuibao.models.add.activity.FaBuLuYanActivity;
import com.lorlelin.jihuibao.models.baseSurface.bean.AdBean;
import com.lorlelin.jihuibao.models.baseSurface.bean.IsUpdateBean;
import com.lorlelin.jihuibao.models.baseSurface.bean.LastestUserInfoModelBean;
import com.lorlelin.jihuibao.models.baseSurface.fragment.DepthUnscrambleFragment;
import com.lorlelin.jihuibao.models.baseSurface.fragment.InfoFragment;
import com.lorlelin.jihuibao.models.baseSurface.fragment.MeFragment;
import com.lorlelin.jihuibao.models.baseSurface.fragment.ShouYeFragmentNew;
import com.lorlelin.jihuibao.models.baseSurface.fragment.ShouyeContentFragment;
import com.lorlelin.jihuibao.models.common.ActivityManager;
import com.lorlelin.jihuibao.models.common.Constants;
import com.lorlelin.jihuibao.models.common.MethodName;
import com.lorlelin.jihuibao.models.common.MyApplication;
import com.lorlelin.jihuibao.models.common.OnDelayClickListener;
import com.lorlelin.jihuibao.models.common.TempDates;
import com.lorlelin.jihuibao.models.conversation.activity.ContactsActivity;
import com.lorlelin.jihuibao.models.conversation.bean.Friend;
import com.lorlelin.jihuibao.models.conversation.bean.SystemMessageBean;
import com.lorlelin.jihuibao.models.conversation.fragment.ConversationListFragment;
import com.lorlelin.jihuibao.models.home.ShouYeFragment.SiXiangHuiFragment;
import com.lorlelin.jihuibao.models.home.activity.company.ComHomePageActivity;
import com.lorlelin.jihuibao.models.home.activity.search.HomeSingleListActivity;
import com.lorlelin.jihuibao.models.home.activity.search.SearchActivity;
import com.lorlelin.jihuibao.models.login.LoginActivity;
import com.lorlelin.jihuibao.models.login.bean.CheckCode;
import com.lorlelin.jihuibao.models.login.bean.LoginRes;
import com.lorlelin.jihuibao.models.me.activity.TouYanPianHaoActivity;
import com.lorlelin.jihuibao.models.user.bean.MyRongUser;
import com.lorlelin.jihuibao.models.user.bean.User;
import com.lorlelin.jihuibao.rongyun.MyRongContext;
import com.lorlelin.jihuibao.utils.BitmapUtils;
import com.lorlelin.jihuibao.utils.ImageLoderUtil;
import com.lorlelin.jihuibao.utils.KeyBoardUtils;
import com.lorlelin.jihuibao.utils.NavigationbarUtil;
import com.lorlelin.jihuibao.utils.ScreenUtils;
import com.lorlelin.jihuibao.utils.SharedPreferenceUtils;
import com.lorlelin.jihuibao.utils.ShareprefessUtill;
import com.lorlelin.jihuibao.utils.UpDateManager;
import com.lorlelin.jihuibao.utils.WXUtils;
import com.lorlelin.jihuibao.widget.BottomView;
import com.lorlelin.jihuibao.widget.MyAlertDialog;
import com.lorlelin.jihuibao.widget.RoundConnerImageView;
import com.lorlelin.jihuibao.widget.SixtyTimeClock;
import com.lorlelin.jihuibao.widget.TitleView;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;
import io.rong.push.RongPushClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The class is its own click listener so that the drawer rows and the drawer's left button can
 * share one switch in onClick.
 */
public class MainActivity extends BaseActivity implements OnClickListener {

	/**
	 * setFragmentIndicator locks this drawer closed on every tab change, so it cannot be swiped
	 * open; the drawer rows close it after they start their screen.
	 */
	private DrawerLayout drawerLayout;
	private TitleView titleView;
	private BottomView bottomView;
	private ImageView left_button;
	private LinearLayout left_luyanLy, left_sixianghuiLy, left_diaoyanLy, left_yanbaoLy;
	/**
	 * Fixed slots: 0 home, 1 content, 2 conversation list, 3 me. They are filled from the layout
	 * in initViews, and the casts throughout this class depend on that order.
	 */
	private Fragment[] fragments;
	/**
	 * Starting tab, read from the launch intent's "fPosition" extra (0 when absent), then updated
	 * by the tab clicks.
	 */
	private int fPosition = 0;
	private Intent intent;
	private RelativeLayout addRl;
	private TextView tvBottom, left_luyanTv, left_sixianghuiTv, left_diaoyanTv, left_yanbaoTv;
	/**
	 * Only tapping the home tab while already on it reloads the home fragment. Every other tab
	 * click sets this to false, so returning to home from another tab just shows the page.
	 */
	private boolean refesh = true;
	/**
	 * Same rule for the content tab. Its visible subpage is reloaded only when the content tab is
	 * tapped while this is true. The home, message and me tabs clear it.
	 */
	private boolean refeshZiXun = true;
	/**
	 * Holds at most one entry, the latest notification statistic. It is cached under the key
	 * "ConversationListFragment", which lets the message tab show counts before the fresh request
	 * returns.
	 */
	public List<SystemMessageBean> mSystemMessageBeanList = new ArrayList<>();
	/**
	 * Last stored user info. It decides which label the bottom publish button shows and whether
	 * the button is visible.
	 */
	private LastestUserInfoModelBean bean = new LastestUserInfoModelBean();
	/**
	 * Set just before getRongToken by the login-related broadcasts, so that the next successful
	 * chat connect reloads the conversation list exactly once.
	 */
	private boolean reGetonversation = false;
	/**
	 * mDialog wraps the phone binding view and mDialogAD the ad view. Both are set to null on
	 * dismissal, so the next show builds a fresh dialog.
	 */
	protected MyAlertDialog mDialog,mDialogAD;
	/**
	 * Binding dialog view, inflated once in initViews. showZhuceAndRefresh looks up its fields
	 * each time it runs.
	 */
	protected View mV;
	protected ImageView mIv_pic_number;
	protected EditText mUsernameEt, mUserphoneEt, mPic_number;
	protected TextView mTv_getNub;
	/**
	 * Latest image captcha. It is kept so that a dialog wired after the response arrives can still
	 * show it.
	 */
	protected Bitmap mBitmap;
	private Handler mHandler = new Handler();
	private SixtyTimeClock mClock;
	/**
	 * True from a successful SMS send until the clock finishes. While true, getYanZhengMa sends
	 * nothing, which blocks repeat sends during the countdown.
	 */
	private boolean isSent = false;
	/**
	 * Set once the ad dialog has been acted on. onResume and the profile refresh then try
	 * toTouYan, and it is cleared when the preference screen actually opens.
	 */
	public boolean isToTouYan = false;
	private SharedPreferences sharedPreferences;
	/**
	 * Dispatches on the intent action. More than one branch could match only if the actions
	 * overlapped, and each registered action is a distinct string.
	 */
	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// yanzhengmaLogin sends this action after it saves the login. For a qualified user,
			// unit type 1 shows the add_luyan button only to unit admins, type 2 shows add_diaoyan
			// and type 4 hides the button. Any other type, an unqualified user or no stored info
			// shows fabuxuqiu.
			if (intent.getAction().equals("666")) {
				if (ShareprefessUtill.getLastUserInfo(THIS) != null) {
					if (ShareprefessUtill.getLastUserInfo(MainActivity.this).isHasQualified()) {
						bean = ShareprefessUtill.getLastUserInfo(MainActivity.this);
						if (bean.getBelongUnitType() == 1) {
							if (bean.isPubUnitAdmin()) {
								addRl.setVisibility(View.VISIBLE);
								tvBottom.setText(getString(R.string.add_luyan));
							} else {
								addRl.setVisibility(View.GONE);
							}
						} else if (bean.getBelongUnitType() == 2) {
							addRl.setVisibility(View.VISIBLE);
							tvBottom.setText(getString(R.string.add_diaoyan));
						} else if (bean.getBelongUnitType() == 4) {
							addRl.setVisibility(View.GONE);
						} else {
							addRl.setVisibility(View.VISIBLE);
							tvBottom.setText(getString(R.string.fabuxuqiu));
						}
					} else {
						addRl.setVisibility(View.VISIBLE);
						tvBottom.setText(getString(R.string.fabuxuqiu));
					}
				} else {
					addRl.setVisibility(View.VISIBLE);
					tvBottom.setText(getString(R.string.fabuxuqiu));
				}
				// Reloads the me tab with a fresh fetch (true), then the content and home
				// fragments, before the login-only services start below.
				MeFragment meFragment = (MeFragment) fragments[3];
				meFragment.refreshUser(true);
				ShouyeContentFragment shouyeContentFragment = (ShouyeContentFragment) fragments[1];
				shouyeContentFragment.refresh();
				ShouYeFragmentNew s= (ShouYeFragmentNew) fragments[0];
				s.refresh();
				// Runs only when a login is present. A qualified user gets the chat context and
				// current user set again, and then the clock, push and chat token are set up again
				// for the new account.
				if (Constants.USER_ID != 0) {
					if (TempDates.me.isHasQualified()) {
						MyRongContext.init(THIS);
						// The display name falls back to the user name when the true name is
						// empty. A null avatar becomes an empty URI, so Uri.parse never receives
						// null.
						RongIM.getInstance().setCurrentUserInfo(new UserInfo("" + TempDates.me.getUserId(), TextUtils.isEmpty(TempDates.me.getTrueName()) ? TempDates.me.getUserName() : TempDates.me.getTrueName(), Uri.parse(TempDates.me.getAvatar() == null ? "" : TempDates.me.getAvatar())));
					}
					initDatas();
					initJpush();
					setOnReceivePushMessageListener();
					reGetonversation = true;
					getRongToken();
				}
			}
			// Same button rule as the branch above, except that unit type 4 shows fabuxuqiu here
			// instead of hiding the button. The me tab refreshes without a re-fetch (false), and
			// the message badge is cleared at the end.
			if (intent.getAction().equals("888")) {
				if (ShareprefessUtill.getLastUserInfo(THIS) != null) {
					if (ShareprefessUtill.getLastUserInfo(MainActivity.this).isHasQualified()) {
						bean = ShareprefessUtill.getLastUserInfo(MainActivity.this);
						if (bean.getBelongUnitType() == 1) {
							if (bean.isPubUnitAdmin()) {
								addRl.setVisibility(View.VISIBLE);
								tvBottom.setText(getString(R.string.add_luyan));
							} else {
								addRl.setVisibility(View.GONE);
							}
						} else if (bean.getBelongUnitType() == 2) {
							addRl.setVisibility(View.VISIBLE);
							tvBottom.setText(getString(R.string.add_diaoyan));
						} else if (bean.getBelongUnitType() == 4) {
							addRl.setVisibility(View.VISIBLE);
							tvBottom.setText(getString(R.string.fabuxuqiu));
						} else {
							addRl.setVisibility(View.VISIBLE);
							tvBottom.setText(getString(R.string.fabuxuqiu));
						}
					} else {
						addRl.setVisibility(View.VISIBLE);
						tvBottom.setText(getString(R.string.fabuxuqiu));
					}
				} else {
					addRl.setVisibility(View.VISIBLE);
					tvBottom.setText(getString(R.string.fabuxuqiu));
				}
				MeFragment meFragment = (MeFragment) fragments[3];
				meFragment.refreshUser(false);

				ShouYeFragmentNew shouYeFragmentNew = (ShouYeFragmentNew) fragments[0];
				shouYeFragmentNew.refresh();
				if (Constants.USER_ID != 0) {
					initDatas();
					initJpush();
					setOnReceivePushMessageListener();
					reGetonversation = true;
					getRongToken();
				}
				bottomView.setBadGone();
			}
			// The me tab click sends this action. It fetches the latest user info with the stored
			// token and saves it, then rebuilds the me tab and re-reads the login via loadCongig.
			if (intent.getAction().equals("777")) {
				requestBean.setDeviceId(Constants.deviceId);
				requestBean.setIsEncrypt(HttpBaseActivity.EncryptType);
				requestBean.setParameters(null);
				requestBean.setUserId(Constants.USER_ID);
				requestBean.setToken(Constants.TOEKN);
				doPost(requestBean, new OkPostListener() {
					@Override
					public void onSuccess(OkResponse returnObject) {
						LastestUserInfoModelBean object = gson.fromJson((String) returnObject.getData(), new TypeToken<LastestUserInfoModelBean>() {
						}.getType());
						ShareprefessUtill.saveLastUserInfo(object, MainActivity.this);
						MeFragment fragment = (MeFragment) fragments[3];
						fragment.refreshUser(true);
						loadCongig();
						// Unlike the other button updates, only unit types 1, 2 and 4 change the
						// button here. Any other type leaves the button as it was.
						if (object.getBelongUnitType() == 1) {//如果是路演机构 显示不同的按钮
							if(object.isPubUnitAdmin()){
								addRl.setVisibility(View.VISIBLE);
								tvBottom.setText(getString(R.string.add_luyan));
							}else{
								addRl.setVisibility(View.GONE);
							}
						} else if (object.getBelongUnitType() == 2) {
							addRl.setVisibility(View.VISIBLE);
							tvBottom.setText(getString(R.string.add_diaoyan));
						}else if(object.getBelongUnitType() == 4){
							addRl.setVisibility(View.GONE);
						}
						// Opens the pending preference screen now that the saved info carries the
						// up-to-date unit type that toTouYan checks.
						if(isToTouYan){
							toTouYan();
						}
					}

					@Override
					public void onError(OkResponse returnObject) {
					}
				}, MethodName.User_GetLastestUserInfo);
			}
			if (intent.getAction().equals("999")) {
				// A missing extra counts as 0 unread.
				int unreadcount = intent.getIntExtra("unreadcount", 0);
				bottomView.setReadMsg(unreadcount);
			}
			// Jumps to the content tab at its first page. refesh is cleared so the next home tap
			// only shows home without reloading it.
			if(intent.getAction().equals("555")){
				setTitleRightBackground(0);
				setFragmentIndicator(1);
				refesh = false;
				ShouyeContentFragment fg = (ShouyeContentFragment) fragments[1];
				fg.selectPosition(0);
			}
			// Entry point of the version check, which then leads into the binding/ad flow.
			if(intent.getAction().equals("333")){
				checkVersionCodeAndRefresh();
			}
			if(intent.getAction().equals("222")){
				int activityId=intent.getIntExtra("ActivityId",0);
				boolean isCancelActivity=intent.getBooleanExtra("cancel",false);
			}
		}
	};
	/**
	 * Rong IM reports the unread chat count here. The badge shows chat plus system counts, for
	 * example 3 chat and 2 system messages give 5. getSystemMessageNumber computes the same sum,
	 * so whichever of the two runs last sets the badge.
	 */
	public RongIM.OnReceiveUnreadCountChangedListener mCountListener = new RongIM.OnReceiveUnreadCountChangedListener() {
		@Override
		public void onMessageIncreased(final int count) {
			TempDates.RongMsgNum = count;
			// View changes are posted to the main thread because this callback is not tied to it.
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					bottomView.setUnReadMsg(TempDates.RongMsgNum + TempDates.SystemMsgNum);
				}
			});
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// loadCongig runs before initViews, so the static login fields are restored before the
		// views and the first tab are set up. The network calls it starts answer later.
		super.onCreate(savedInstanceState);
		NavigationbarUtil.setBarColor(this,R.color.df3031);
		intent = getIntent();
		fPosition = intent.getIntExtra("fPosition", 0);
		loadCongig();
		initViews();
		initDatas();
		WXUtils.init(THIS);
		// Saves the screen width to the private "phonewidth" file. commit writes it synchronously
		// before onCreate goes on.
		sharedPreferences = getSharedPreferences("phonewidth", Activity.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putInt("screenWidth", Constants.screenWidth);
		editor.commit();
		// The receiver lives as long as the activity: it is registered here and unregistered in
		// onDestroy.
		IntentFilter filter = new IntentFilter();
		filter.addAction("666");
		filter.addAction("777");
		filter.addAction("888");
		filter.addAction("999");
		filter.addAction("555");
		filter.addAction("333");
		filter.addAction("222");
		registerReceiver(receiver, filter);
		// Replaces the empty list with the cached notification statistic, if there is one. The
		// message tab reads it while the cache has not expired.
		mSystemMessageBeanList = mCachManager.getCache("ConversationListFragment", mSystemMessageBeanList, new TypeToken<List<SystemMessageBean>>() {
		}.getType());
	}

	/**
	 * 获取短信图片验证码
	 */
	private void getSmsGetCheckCode() {
		// Asks for an image captcha with an empty Mobile. The picture comes back as base64 and is
		// decoded into mBitmap.
		Map<String, Object> map = new HashMap<>();
		map.put("Mobile","");
		requestBean.setParameters(map);
		requestBean.setDeviceId(Constants.deviceId);
		requestBean.setIsEncrypt(EncryptType);
		doPost(requestBean, new OkPostListener() {
			@Override
			public void onSuccess(OkResponse returnObject) {
				CheckCode checkCode = gson.fromJson((String) returnObject.getData(), new TypeToken<CheckCode>() {
				}.getType());
				mBitmap = BitmapUtils.fromBase64(checkCode.PictureData);
				// When the binding dialog has not been wired yet, the bitmap only stays in
				// mBitmap, and showZhuceAndRefresh applies it later.
				if(mIv_pic_number!=null){
					mIv_pic_number.setImageBitmap(mBitmap);
				}
			}

			@Override
			public void onError(OkResponse returnObject) {
				showToast(returnObject.getMsg());
			}
		},MethodName.Sms_GetCheckCode);
	}

	/**
	 * 首次弹出手机号绑定对话框，否则展示广告
	 */
	private void showZhuceAndRefresh() {
		// The "first2" flag defaults to true and is cleared by a tap on close or bind. While it is
		// set, the binding dialog is prepared, but it is shown only to a user who is not logged
		// in. A logged-in user, or anyone once the flag is cleared, goes straight to the ad.
		boolean first2 = SharedPreferenceUtils.getBoolean(THIS, "first2", true);
		if (first2) {
			getSmsGetCheckCode();
			LayoutInflater mLayoutInflater = LayoutInflater.from(THIS);
			// Every lookup uses the single mV from initViews, so calling this again rewires the
			// same views and replaces their listeners.
			final ImageView close = (ImageView) mV.findViewById(R.id.close);
			final ImageView clear = (ImageView) mV.findViewById(R.id.clear);
			TextView bind = (TextView) mV.findViewById(R.id.iv_bind);
			mUsernameEt = (EditText) mV.findViewById(R.id.usernameEt);
			mUserphoneEt = (EditText) mV.findViewById(R.id.userphoneEt);
			mTv_getNub = (TextView) mV.findViewById(R.id.tv_getNub);
			mPic_number = (EditText) mV.findViewById(R.id.pic_number);
			mIv_pic_number = (ImageView) mV.findViewById(R.id.iv_pic_number);
			// A captcha fetched earlier shows at once. Tapping the picture requests a new one.
			if(mBitmap!=null){
				mIv_pic_number.setImageBitmap(mBitmap);
			}
			mIv_pic_number.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					getSmsGetCheckCode();
				}
			});
			// The clear icon is visible only while the phone field has text, and the watcher below
			// keeps it in step as the user types.
			if (mUsernameEt.getText() != null && !mUsernameEt.getText().toString().equals("")) {
				clear.setVisibility(View.VISIBLE);
			} else {
				clear.setVisibility(View.INVISIBLE);
			}
			mUsernameEt.addTextChangedListener(new TextWatcher() {

				@Override
				public void onTextChanged(CharSequence s, int start, int before,
										  int count) {
					if (s.toString().length() == 0) {
						clear.setVisibility(View.INVISIBLE);
					} else {
						clear.setVisibility(View.VISIBLE);
					}
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start, int count,
											  int after) {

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
			// Each call wraps the same mV in a new dialog.
			mDialog = new MyAlertDialog(THIS, mV, false);
			if (Constants.USER_ID == 0) {
				mDialog.show();
			} else {
				showAD();
			}
			// Clears "first2" so the binding dialog never returns, hides the keyboard, drops the
			// dialog and moves on to the ad.
			close.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View view) {
					SharedPreferenceUtils.putBoolean(THIS, "first2", false);
					mUsernameEt.clearFocus();
					KeyBoardUtils.closeKeybord(mUsernameEt, MainActivity.this);
					mDialog.dismiss();
					mDialog = null;
					showAD();
				}
			});
			// "first2" is cleared even when the checks below stop the login. The phone, image code
			// and SMS code are checked in that order, and the first empty one shows its toast and
			// returns.
			bind.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View view) {
					SharedPreferenceUtils.putBoolean(THIS, "first2", false);
					if (mUsernameEt.getText().toString() == null || mUsernameEt.getText().toString().equals("")) {
						showToast(getString(R.string.intput_phone_num));
						return;
					}
					if (mPic_number.getText().toString() == null || mPic_number.getText().toString().equals("")) {
						showToast(getString(R.string.please_input_picture_number));
						return;
					}
					if (mUserphoneEt.getText().toString() == null || mUserphoneEt.getText().toString().equals("")) {
						showToast(getString(R.string.please_input_msg_number));
						return;
					}
					yanzhengmaLogin();
				}
			});
			// Disables and greys the button before sending. A send error or the end of the
			// countdown enables it again.
			mTv_getNub.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					mUserphoneEt.requestFocus();
					mTv_getNub.setEnabled(false);
					mTv_getNub.setTextColor(ContextCompat.getColor(MainActivity.this,R.color.nine));
					getYanZhengMa(mUsernameEt.getText().toString(), mPic_number.getText().toString());
				}
			});
		} else {
			showAD();
		}
	}


	/**
	 * 展现活动广告
	 */
	protected AdBean.DataAdInfo mAdbean;

	/**
	 * Builds a new ad view on each call and requests the current slide. requestBean's Type is set
	 * to 0, as the version requests below also do.
	 */
	public void showAD() {
		final View v = LayoutInflater.from(THIS).inflate(R.layout.dialog_ad, null);
		final RoundConnerImageView ivAd = (RoundConnerImageView) v.findViewById(R.id.iv_ad);
		final RelativeLayout ivAdClose = (RelativeLayout) v.findViewById(R.id.downloadclose);
		requestBean.setDeviceId(Constants.deviceId);
		requestBean.setIsEncrypt(EncryptType);
		requestBean.setType(0);
		doPost(requestBean, new OkPostListener() {
			@Override
			public void onSuccess(OkResponse returnObject) {
				mAdbean = gson.fromJson((String) returnObject.getData(), new TypeToken<AdBean.DataAdInfo>() {
				}.getType());
				// The ad is shown only when it has an image and its function value differs from
				// the one stored under "hasShowAD". For example, a stored "42" suppresses a new ad
				// whose value is "42", while "43" shows.
				if (mAdbean != null && mAdbean.toString().length() > 0) {
					String value = SharedPreferenceUtils.getString(THIS, "hasShowAD") + "";
					if ((value == null) | (!value.equals(mAdbean.getFunctionValue()))) {
						if (mAdbean.getMobileShowImage() != null && mAdbean.getMobileShowImage().toString().length() > 0) {
							ImageLoderUtil.displayWhiteImage(mAdbean.getMobileShowImage(), ivAd);
							// A dialog that already exists is reused, and show is skipped while it
							// is already visible, so overlapping responses do not stack dialogs.
							if(mDialogAD==null){
								mDialogAD = new MyAlertDialog(THIS, v, false);
							}
							if(!mDialogAD.isShowing()){
								mDialogAD.show();
							}
						}
					}
				}
			}

			@Override
			public void onError(OkResponse returnObject) {
			}
		}, MethodName.Jhb_GetPushSlide);

		ivAd.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				MobclickAgent.onEvent(THIS, "click_push_ad");
				// Type 1 opens a company page, types 2 and 3 open a roadshow or survey by ID, and
				// type 4 opens a web page with the ad's name as title. Types 1 to 3 need a numeric
				// function value, because Integer parsing throws on anything else. Any other type
				// opens nothing, but the ad is still dismissed.
				if (mAdbean.getFunctionType() == 1) {
					Intent intent = new Intent(THIS, ComHomePageActivity.class);
					intent.putExtra("unitId", Integer.valueOf(mAdbean.getFunctionValue()));
					startActivity(intent);
				} else if (mAdbean.getFunctionType() == 2) {
					Intent intent = new Intent(THIS, TransitionActivity.class);
					intent.putExtra("RoadShowID", Integer.parseInt(mAdbean.getFunctionValue()));
					startActivity(intent);
				} else if (mAdbean.getFunctionType() == 3) {
					Intent intent = new Intent(THIS, TransitionActivity.class);
					intent.putExtra("SurveyID", Integer.parseInt(mAdbean.getFunctionValue()));
					startActivity(intent);
				} else if (mAdbean.getFunctionType() == 4) {
					Intent intent = new Intent(THIS, WebViewActivity.class);
					intent.putExtra("title", mAdbean.getShowName());
					intent.putExtra("url", mAdbean.getFunctionValue());
					startActivity(intent);
				}
				// Stores this ad's value so it is not shown again. It also marks the preference
				// screen as pending, so onResume opens it once the user comes back from the ad
				// target.
				mDialogAD.dismiss();
				mDialogAD = null;
				isToTouYan = true;
				SharedPreferenceUtils.putString(THIS, "hasShowAD", mAdbean.getFunctionValue());
			}
		});
		// Closing the ad also stores its value, then tries the preference screen right away
		// instead of waiting for onResume.
		ivAdClose.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mDialogAD.dismiss();
				mDialogAD = null;
				SharedPreferenceUtils.putString(THIS, "hasShowAD", mAdbean.getFunctionValue());
				isToTouYan=true;
				toTouYan();
			}
		});
		// When no ad dialog is up at this moment, the preference screen is tried immediately
		// instead of after an ad tap.
		if(mDialogAD==null||!mDialogAD.isShowing()){
			toTouYan();
		}
	}

	/**
	 * 跳转偏好选择
	 */
	private void toTouYan() {
		// Opens the preference screen only for a logged-in, qualified user of unit type 2 whose ID
		// is not the one stored under "ISSETTOUYAN". For example, user 15 with 15 stored is
		// skipped, and with 0 stored the screen opens. The USER_ID test short-circuits first, so
		// user and userbean are read only when logged in.
		User user = ShareprefessUtill.getUserInfo(MyApplication.getContext());
		LastestUserInfoModelBean userbean = ShareprefessUtill.getLastUserInfo(MyApplication.getContext());
		int ISSETTOUYAN = SharedPreferenceUtils.getInt(THIS, "ISSETTOUYAN");
		if (Constants.USER_ID != 0 && user.isHasQualified() && userbean.getBelongUnitType() == 2&& ISSETTOUYAN != Constants.USER_ID) {
			startActivity(TouYanPianHaoActivity.class);
			isToTouYan=false;
		}
	}

	/**
	 * 验证码登录
	 */
	private void yanzhengmaLogin() {
		// Logs in with the phone number from mUsernameEt and the SMS code from mUserphoneEt,
		// showing a progress dialog until the reply.
		Map<String, Object> map = new HashMap<>();
		map.put("Mobile", mUsernameEt.getText().toString());
		map.put("Captcha", mUserphoneEt.getText().toString());
		requestBean.setDeviceId(Constants.deviceId);
		requestBean.setIsEncrypt(EncryptType);
		requestBean.setParameters(map);
		showDialog("正在登录");
		doPost(requestBean, new OkPostListener() {
			@Override
			public void onSuccess(OkResponse returnObject) {
				closeDialog();
				LoginRes res = new LoginRes();
				res = gson.fromJson((String) returnObject.getData(), new TypeToken<LoginRes>() {
				}.getType());
				// Saves the login, then copies it into the static fields that every later request
				// reads. The broadcast then rebuilds the button, the fragments and the chat/push
				// services from that saved state.
				saveUerInfo(res);
				TempDates.me = ShareprefessUtill.getUserInfo(THIS);
				Constants.TOEKN = ShareprefessUtill.getToken(THIS);
				Constants.USER_ID = TempDates.me.getUserId();
				Constants.USER_NAME = TempDates.me.getUserName();
				sendBroadcast(new Intent("666"));
				// Writing "0" for isBack lets loadCongig restore this login next time. Writing
				// false for showad makes onResume request the ad.
				SharedPreferenceUtils.putString(THIS, "isBack", "0");
				SharedPreferenceUtils.putBoolean(THIS, "showad", false);
				SharedPreferenceUtils.putString(THIS, "phoneNUmber", mUsernameEt.getText().toString());
				ActivityManager.getInstance().refreshFriend();
				mDialog.dismiss();
				mDialog = null;
				// An unqualified user whose UserShowQualifyState is 0 gets the certification
				// prompts, and a qualified user gets the ad. Any other unqualified state shows
				// neither.
				if (!res.getUser().isHasQualified()) {
					if (ShareprefessUtill.getUserInfo(THIS).getUserShowQualifyState() != null && ShareprefessUtill.getUserInfo(THIS).getUserShowQualifyState() == 0) {
						realShowNoRenZhengDialog();
						showrenzheng();
					}
				} else {
					showAD();
				}
			}

			@Override
			public void onError(OkResponse returnObject) {
				// On failure, loads a new image captcha and clears the typed one, so the next
				// attempt uses the new picture.
				closeDialog();
				showToast(returnObject.getMsg());
				getSmsGetCheckCode();
				mPic_number.setText("");
			}
		}, MethodName.User_RegisterLogin);

	}

	/**
	 * Copies the qualification flag and header image from the latest user info into the User
	 * before saving it. Later reads of the stored User, as in toTouYan and the publish tab,
	 * therefore see them.
	 */
	private void saveUerInfo(LoginRes res) {
		String token = res.getToken();
		User me = res.getUser();
		me.setHasQualified(res.getLastestUserInfo().isHasQualified());
		me.setAvatar(res.getLastestUserInfo().getHeaderImage());
		ShareprefessUtill.saveUserId(THIS, me.getUserId());
		ShareprefessUtill.saveUserInfo(me, THIS);
		ShareprefessUtill.saveToken(THIS, token);
		ShareprefessUtill.saveLastUserInfo(res.getLastestUserInfo(), THIS);
		SharedPreferenceUtils.putBoolean(THIS, "logining", true);
	}

	/**
	 * 获取验证码
	 *
	 * @param picnumber
	 */
	private void getYanZhengMa(String phonenumber, String picnumber) {
		// Does nothing while a send is still counting down. Action 4 and the image code go with
		// the phone number.
		if (!isSent) {
			Map<String, Object> map = new HashMap<>();
			map.put("Mobile", phonenumber);
			map.put("Action", 4);
			map.put("CheckCode",picnumber);
			requestBean.setDeviceId(Constants.deviceId);
			requestBean.setIsEncrypt(EncryptType);
			requestBean.setParameters(map);
			doPost(requestBean, new OkPostListener() {
				@Override
				public void onSuccess(OkResponse returnObject) {
					closeDialog();
					if (!isSent) {
						isSent = true;
					}
					// Starts the countdown. Its finish resets isSent and enables the button again.
					mClock.start();
				}

				@Override
				public void onError(OkResponse returnObject) {
					closeDialog();
					showToast(returnObject.getMsg());
					getSmsGetCheckCode();
					mPic_number.setText("");
					// On failure, the button text, colour and enabled state are restored at once,
					// because no countdown was started.
					mTv_getNub.setText(getString(R.string.get_yanzhengma));
					mTv_getNub.setEnabled(true);
					mTv_getNub.setTextColor(ContextCompat.getColor(MainActivity.this,R.color.red_fe644a));
				}
			},MethodName.Sms_CheckCode2SendCaptcha);
		}
	}

	private void loadCongig() {
		// An isBack value of "1" skips both restore blocks, so the static login fields keep
		// whatever values they had before.
		String isback = SharedPreferenceUtils.getString(this, "isBack");
		// The stored user is copied into the static fields only when it has a nonzero ID. A
		// qualified user also gets the chat context and the current user, and that user info is
		// attached to outgoing messages.
		if (ShareprefessUtill.getUserInfo(THIS) != null && ShareprefessUtill.getUserInfo(THIS).getUserId() != 0 && !"1".equals(isback)) {
			TempDates.me = ShareprefessUtill.getUserInfo(THIS);
			Constants.TOEKN = ShareprefessUtill.getToken(THIS);
			Constants.USER_ID = TempDates.me.getUserId();
			Constants.USER_NAME = TempDates.me.getUserName();
			if(ShareprefessUtill.getUserInfo(THIS).isHasQualified()){
				MyRongContext.init(THIS);
				RongIM.getInstance().setCurrentUserInfo(new UserInfo("" + TempDates.me.getUserId(), TextUtils.isEmpty(TempDates.me.getTrueName()) ? TempDates.me.getUserName() : TempDates.me.getTrueName(), Uri.parse(TempDates.me.getAvatar() == null ? "" : TempDates.me.getAvatar())));
				RongIM.getInstance().setMessageAttachedUserInfo(true);
			}
		}
		// getRongToken reads TempDates.me, which the block above sets from the stored user.
		if (ShareprefessUtill.getLastUserInfo(this) != null && !"1".equals(isback)) {
			initDatas();
			setOnReceivePushMessageListener();
			getRongToken();
			getFrieds();
		}
		// Push registration needs a user ID for its alias, so it waits for a login.
		if (Constants.USER_ID != 0) {
			initJpush();
		}
	}

	@Override
	protected void initViews() {
		setContentView(R.layout.activity_main_base);
		bottomView = (BottomView) findViewById(R.id.main_bottom);
		addRl = (RelativeLayout) bottomView.findViewById(R.id.app_bottom_addRl);
		tvBottom = (TextView) bottomView.findViewById(R.id.tvBottom);
		// Same publish button rule as the login broadcast: type 1 admins get add_luyan, type 2
		// gets add_diaoyan and type 4 is hidden. Any other case shows fabuxuqiu.
		if (ShareprefessUtill.getLastUserInfo(THIS) != null) {
			if (ShareprefessUtill.getLastUserInfo(MainActivity.this).isHasQualified()) {
				bean = ShareprefessUtill.getLastUserInfo(MainActivity.this);
				if (bean.getBelongUnitType() == 1) {
					if (bean.isPubUnitAdmin()) {
						addRl.setVisibility(View.VISIBLE);
						tvBottom.setText(getString(R.string.add_luyan));
					} else {
						addRl.setVisibility(View.GONE);
					}
				} else if (bean.getBelongUnitType() == 2) {
					addRl.setVisibility(View.VISIBLE);
					tvBottom.setText(getString(R.string.add_diaoyan));
				} else if (bean.getBelongUnitType() == 4) {
					addRl.setVisibility(View.GONE);
				} else {
					addRl.setVisibility(View.VISIBLE);
					tvBottom.setText(getString(R.string.fabuxuqiu));
				}
			} else {
				addRl.setVisibility(View.VISIBLE);
				tvBottom.setText(getString(R.string.fabuxuqiu));
			}
		} else {
			addRl.setVisibility(View.VISIBLE);
			tvBottom.setText(getString(R.string.fabuxuqiu));
		}
		titleView = (TitleView) findViewById(R.id.main_title);
		titleView.setLine(8);
		drawerLayout = (DrawerLayout) findViewById(R.id.drawerlayout);
		FrameLayout frameLayout = (FrameLayout) findViewById(R.id.fragment_layout);
		// Below API 20 the status bar height is added as top padding to the fragment container.
		if (Build.VERSION.SDK_INT < 20) {
			frameLayout.setPadding(0, ScreenUtils.getStatusHeight(this), 0, 0);
		}
		left_button = (ImageView) findViewById(R.id.left_button);
		left_luyanLy = (LinearLayout) findViewById(R.id.left_luyanLy);
		left_sixianghuiLy = (LinearLayout) findViewById(R.id.left_sixianghuiLy);
		left_diaoyanLy = (LinearLayout) findViewById(R.id.left_diaoyanLy);
		left_yanbaoLy = (LinearLayout) findViewById(R.id.left_yanbaoLy);
		left_luyanTv = (TextView) findViewById(R.id.left_luyanTv);
		left_sixianghuiTv = (TextView) findViewById(R.id.left_sixianghuiTv);
		left_diaoyanTv = (TextView) findViewById(R.id.left_diaoyanTv);
		left_yanbaoTv = (TextView) findViewById(R.id.left_yanbaoTv);
		left_luyanLy.setOnClickListener(this);
		left_sixianghuiLy.setOnClickListener(this);
		left_diaoyanLy.setOnClickListener(this);
		left_yanbaoLy.setOnClickListener(this);
		// The slot order set here is the one every cast and setFragmentIndicator rely on.
		fragments = new Fragment[4];
		fragments[0] = getSupportFragmentManager().findFragmentById(R.id.shoyefragment);
		fragments[1] = getSupportFragmentManager().findFragmentById(R.id.shouyecontent_fragment);
		fragments[2] = getSupportFragmentManager().findFragmentById(R.id.conversationListFragment);
		fragments[3] = getSupportFragmentManager().findFragmentById(R.id.meFragment);
		setFragmentIndicator(fPosition);
		bottomView.setHomeOnclickListener(new OnDelayClickListener() {
			@Override public void onDelayClick(View v) {
				MobclickAgent.onEvent(THIS, "click_tab_index");
				setTitleRightBackground(0);
				fPosition = 0;
				setFragmentIndicator(0);
				// Reloads only on a repeat tap of home, as described at refesh.
				if (refesh) {
				ShouYeFragmentNew s =(ShouYeFragmentNew) fragments[0];
				s.refresh();
				}
				refesh = true;
				refeshZiXun = false;
			}
		});
		bottomView.setJihuiOnclickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				MobclickAgent.onEvent(THIS, "click_tab_content");
				setTitleRightBackground(0);
				fPosition = 1;
				setFragmentIndicator(1);
				refesh=false;
				// Reloads only the content subpage that is currently visible: 0 deep reading, 1
				// news, 2 think tank, as the case labels say. Any other page index reloads
				// nothing.
				if(refeshZiXun) {
					ShouyeContentFragment s = (ShouyeContentFragment) fragments[1];
					int position=s.getPage();
					switch (position){
						case 0://深读
							DepthUnscrambleFragment depthUnscrambleFragment= (DepthUnscrambleFragment) s.getFragment(position);
							depthUnscrambleFragment.refresh();
							break;
						case 1://资讯
							InfoFragment infoFragment = (InfoFragment) s.getFragment(position);
							infoFragment.refresh();
							break;
						case 2://思享汇
							SiXiangHuiFragment siXiangHuiFragment = (SiXiangHuiFragment) s.getFragment(position);
							siXiangHuiFragment.refresh();
							break;
					}
				}
				refeshZiXun=true;
			}
		});
		bottomView.setAddOnclickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				MobclickAgent.onEvent(THIS, "click_tab_release");
				if (ShareprefessUtill.getUserInfo(THIS) != null) {
					User user = ShareprefessUtill.getUserInfo(THIS);
					// A qualified type 1 admin whose true mobile starts with "999" (for example
					// "9991234") gets DailogActivity instead of the publish screen. The prefix
					// check needs at least three characters. Type 2 opens the research list, and
					// other qualified users get nothing.
					if (user.isHasQualified()) {//有认证信息
						bean = ShareprefessUtill.getLastUserInfo(MainActivity.this);
						if (bean.getBelongUnitType() == 1) {
							if (bean.isPubUnitAdmin()) {
								if ((!user.getTrueMobile().equals("")) && user.getTrueMobile().substring(0, 3).equals("999")) {
									Intent intent=new Intent(THIS,DailogActivity.class);
									intent.putExtra("999",999);
									startActivity(intent);
								} else {
									startActivity(FaBuLuYanActivity.class);
								}
							}
						} else if (bean.getBelongUnitType() == 2) {
							startActivity(DiaoYanListActivity.class);
						}
					}else if( !user.isHasQualified() && user.getUserName()!=null){
						//没有认证信息
						showPublishChoicePopup();//弹窗
					}
					else {
						showPublishChoicePopup();//弹窗
					}
					} else {
					showPublishChoicePopup();//弹窗
				}
				refesh = false;
			}
		});
		bottomView.setConversationOnclickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Shows the cached statistic at once if it has not expired. getSystemMessageNumber
				// then replaces it with fresh numbers.
				boolean isDue=mCachManager.getIsDue("ConversationListFragment");
				if(mSystemMessageBeanList!=null&&mSystemMessageBeanList.size()>0&&!isDue){
					ConversationListFragment cf=(ConversationListFragment) fragments[2];
					cf.setSystemMessage(mSystemMessageBeanList.get(0));
				}
				MobclickAgent.onEvent(THIS, "click_tab_message");
				setTitleRightBackground(0);
				setFragmentIndicator(2);
				fPosition = 2;
				getSystemMessageNumber();
				refesh = false;
				refeshZiXun = false;
			}
		});
		bottomView.setMeOnclickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				MobclickAgent.onEvent(THIS, "click_tab_mine");
				setTitleRightBackground(0);
				setFragmentIndicator(3);
				fPosition = 3;
				// Sends this action to the activity's own receiver, which re-fetches the profile
				// for the me tab.
				sendBroadcast(new Intent("777"));
				refesh = false;
				refeshZiXun = false;
			}
		});
		// Inflated once here, so showZhuceAndRefresh and onResume both work on this one view.
		mV= LayoutInflater.from(THIS).inflate(R.layout.dialog_yanzhengma, null);
		left_button.setOnClickListener(this);
	}

	@Override
	protected void initDatas() {
		// Creates a new clock on each call, and each caller (onCreate, loadCongig and the login
		// broadcasts) replaces the previous one. doClock shows the remaining value before the
		// get_again text, for example 42 followed by that text. doFinish resets isSent and enables
		// the button again.
		mClock=new SixtyTimeClock(60, new SixtyTimeClock.ISixClocl() {
			@Override
			public void doFinish() {
				isSent = false;
				mTv_getNub.setText(getString(R.string.get_yanzhengma));
				mTv_getNub.setTextColor(ContextCompat.getColor(MainActivity.this,R.color.fe644a));
				mTv_getNub.setEnabled(true);
			}

			@Override
			public void doClock(int reminder) {
				mTv_getNub.setText(reminder + getString(R.string.get_again));
				mTv_getNub.setTextColor(ContextCompat.getColor(MainActivity.this,R.color.nine));
			}
		});
	}

	@SuppressLint("WrongConstant")
	public void setFragmentIndicator(final int which) {
		// Tabs change only through the bottom bar, so the drawer stays locked closed.
		drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
		// Hides all four slots and then shows the chosen one in one transaction. which must be 0
		// to 3.
		getSupportFragmentManager().beginTransaction().hide(fragments[0]).hide(fragments[1]).hide(fragments[2]).hide(fragments[3]).show(fragments[which]).commit();
		bottomView.setSelected(which);
		// Title changes are posted with zero delay, so they run after the current message on this
		// thread and not inside the caller.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				switch (which) {
					case 0:
						titleView.setVisibility(View.VISIBLE);
						titleView.setTitleMiddlePictureVisibility(true);
						titleView.setBackColor(ContextCompat.getColor(MainActivity.this,R.color.df3031));
						titleView.setTitleLeftBackground(0, 0);
						titleView.setTitleRightBackground(R.drawable.searc_white);
						titleView.setTitleRightOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								HashMap<String, String> map = new HashMap<String, String>();
								map.put("from", "main");
								MobclickAgent.onEvent(THIS, "open_page_search", map);
								Intent intent = new Intent(THIS, SearchActivity.class);
								startActivity(intent);
								overridePendingTransition(R.anim.anim_right2left_in, 0);
							}
						});
						break;
					case 1:
						titleView.setVisibility(View.VISIBLE);
						titleView.setTitleMiddleText("资讯");
						titleView.setTitleMiddleTextSize(20);
						titleView.setBackColor(ContextCompat.getColor(MainActivity.this,R.color.df3031));
						titleView.setTitleMiddleColor("#ffffff");
						titleView.setTitleLeftBackground(0, 0);
						titleView.setTitleRightBackground(R.drawable.searc_white);
						titleView.setTitleRightOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								HashMap<String, String> map = new HashMap<String, String>();
								map.put("from", "main");
								MobclickAgent.onEvent(THIS, "open_page_search", map);
								Intent intent = new Intent(THIS, SearchActivity.class);
								startActivity(intent);
								overridePendingTransition(R.anim.anim_right2left_in, 0);
							}
						});
						break;
					case 2:
						titleView.setVisibility(View.VISIBLE);
						titleView.setTitleMiddleText(R.string.message);
						titleView.setTitleMiddleTextSize(20);
						titleView.setBackColor(ContextCompat.getColor(MainActivity.this,R.color.df3031));
						titleView.setTitleLeftBackground(0, 0);
						titleView.setTitleMiddleColor(ContextCompat.getColor(MainActivity.this,R.color.white));
						titleView.setTitleRightBackground(R.drawable.contacts);
						titleView.setTitleRightOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								startActivity(ContactsActivity.class);
							}
						});
						ConversationListFragment conversationListFragment = (ConversationListFragment)
								fragments[2];
						// Opening the message tab also reloads the conversation list.
						conversationListFragment.getData();
						break;
					case 3:
						// The me tab draws its own header, so the title bar is hidden. Its data
						// loads only for a stored user with a nonzero ID.
						titleView.setVisibility(View.GONE);
						MeFragment meFragment = (MeFragment) fragments[3];
						if (ShareprefessUtill.getUserInfo(THIS) != null && ShareprefessUtill.getUserInfo(THIS).getUserId() != 0) {
							meFragment.getData();
						}
						break;
				}
			}
		}, 0);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// The drawer rows open the single-list screen with type "1", "2", "3" or "5", then close
		// the drawer.
		switch (v.getId()) {
			case R.id.left_button:
				drawerLayout.closeDrawer(Gravity.LEFT);
				break;
			case R.id.left_luyanLy:
				changeLeftTextColor(0);
				intent = new Intent(this, HomeSingleListActivity.class);
				intent.putExtra("type", "1");
				startActivity(intent);
				drawerLayout.closeDrawer(Gravity.LEFT);
				break;
			case R.id.left_sixianghuiLy:
				changeLeftTextColor(1);
				intent = new Intent(this, HomeSingleListActivity.class);
				intent.putExtra("type", "2");
				startActivity(intent);
				drawerLayout.closeDrawer(Gravity.LEFT);
				break;
			case R.id.left_diaoyanLy:
				changeLeftTextColor(2);
				intent = new Intent(this, HomeSingleListActivity.class);
				intent.putExtra("type", "3");
				startActivity(intent);
				drawerLayout.closeDrawer(Gravity.LEFT);
				break;
			case R.id.left_yanbaoLy:
				changeLeftTextColor(3);
				intent = new Intent(this, HomeSingleListActivity.class);
				intent.putExtra("type", "5");
				startActivity(intent);
				drawerLayout.closeDrawer(Gravity.LEFT);
				break;
		}
	}

	private void changeLeftTextColor(int index) {
		left_luyanTv.setTextColor(ContextCompat.getColor(this,R.color.six));
		left_sixianghuiTv.setTextColor(ContextCompat.getColor(this,R.color.six));
		left_diaoyanTv.setTextColor(ContextCompat.getColor(this,R.color.six));
		left_yanbaoTv.setTextColor(ContextCompat.getColor(this,R.color.six));
		if (index == 0) {
			left_luyanTv.setTextColor(ContextCompat.getColor(this,R.color.six));
		} else if (index == 1) {
			left_sixianghuiTv.setTextColor(ContextCompat.getColor(this,R.color.six));
		} else if (index == 2) {
			left_diaoyanTv.setTextColor(ContextCompat.getColor(this,R.color.six));
		} else if (index == 3) {
			left_yanbaoTv.setTextColor(ContextCompat.getColor(this,R.color.six));
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	private void connectRong() {
		// Needs Constants.Rong_Token from getRongToken. A successful connect syncs groups and,
		// when requested, reloads the conversation list once.
		RongIM.connect(Constants.Rong_Token, new RongIMClient.ConnectCallback() {
			@Override
			public void onSuccess(String userId) {
				synchronizGroup();
				if (reGetonversation) {
					reGetonversation = false;
					ConversationListFragment conversationListFragment = (ConversationListFragment)
							fragments[2];
					conversationListFragment.getData();
				}
			}

			@Override
			public void onError(RongIMClient.ErrorCode errorCode) {
			}

			@Override
			public void onTokenIncorrect() {
				System.out.println("token incorrect ------------------------------->");
			}
		});
	}

	private void getRongToken() {
		Map<String, Object> map = new HashMap<String, Object>();
		// The user ID is sent as a string. Name and avatar are taken from the static login.
		map.put("UserId", "" + TempDates.me.getUserId());
		map.put("UserName", TempDates.me.getUserName());
		map.put("headUri", TempDates.me.getAvatar());
		requestBean.setDeviceId(Constants.deviceId);
		requestBean.setIsEncrypt(EncryptType);
		requestBean.setParameters(map);
		doPost(requestBean, new OkPostListener() {
			@Override
			public void onSuccess(OkResponse returnObject) {
				// The token arrives as a JSON string, so its quotes are stripped. For example, a
				// value of "ab12" in quotes becomes ab12.
				Constants.Rong_Token = ("" + returnObject.getData()).replace("\"", "");
				connectRong();
			}

			@Override
			public void onError(OkResponse returnObject) {
				// A state other than -1 is passed to del401State. State -1 only shows the message.
				if (returnObject.getState() != -1) {
					del401State(returnObject.getState());
				} else {
					showToast(returnObject.getMsg());
				}
			}
		},MethodName.Sns_GetToken);
	}

	private void synchronizGroup() {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("UserId", TempDates.me.getUserId());
		requestBean.setDeviceId(Constants.deviceId);
		requestBean.setIsEncrypt(EncryptType);
		requestBean.setParameters(map);
		doPost(requestBean, new OkPostListener() {
			@Override
			public void onSuccess(OkResponse returnObject) {
				// After the group sync, loads the system counts and then attaches the unread
				// listener for five conversation types.
				getSystemMessageNumber();
				final Conversation.ConversationType[] conversationTypes = {Conversation.ConversationType.PRIVATE, Conversation.ConversationType.GROUP, Conversation.ConversationType.SYSTEM, Conversation.ConversationType.PUBLIC_SERVICE, Conversation.ConversationType.APP_PUBLIC_SERVICE};
				Handler handler = new Handler();
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						RongIM.getInstance().setOnReceiveUnreadCountChangedListener(mCountListener, conversationTypes);
					}
				}, 0);
			}

			@Override
			public void onError(OkResponse returnObject) {
				if (returnObject.getState() != -1) {
					del401State(returnObject.getState());
				} else {
					showToast(returnObject.getMsg());
				}
			}
		},MethodName.Sns_GroupSync);
	}

	public void getSystemMessageNumber() {
		requestBean.setDeviceId(Constants.deviceId);
		requestBean.setIsEncrypt(EncryptType);
		requestBean.setParameters(null);
		requestBean.setUserId(Constants.USER_ID);
		requestBean.setToken(Constants.TOEKN);
		doPost(requestBean, new OkPostListener() {
			@Override
			public void onSuccess(OkResponse returnObject) {
				SystemMessageBean bean = gson.fromJson((String) returnObject.getData(), new TypeToken<SystemMessageBean>() {
				}.getType());
				if (bean != null) {
					// Sums the three notification counts, for example 1 + 2 + 0 = 3, into the
					// system count. The badge adds the chat count to that.
					int jihuiNum = bean.getJhbNotificationCount();
					int huodongNum = bean.getActivityNotificationCount();
					int friendNum = bean.getFriendNotificationCount();
					TempDates.SystemMsgNum = jihuiNum + huodongNum + friendNum;
					bottomView.setUnReadMsg(TempDates.SystemMsgNum + TempDates.RongMsgNum);
					ConversationListFragment cf = (ConversationListFragment) fragments[2];
					cf.setSystemMessage(bean);
					// Keeps only the newest statistic and caches it with an expiry for the message
					// tab.
					mSystemMessageBeanList.clear();
					mSystemMessageBeanList.add(bean);
					mCachManager.saveByDueTime("ConversationListFragment", mSystemMessageBeanList);
				}
			}

			@Override
			public void onError(OkResponse returnObject) {
			}
		},MethodName.Notification_GetNotificationStatistic);
	}


	/**
	 * Forwards to the me tab. reGet tells it whether to fetch again.
	 */
	public void refreshUser(boolean reGet) {
		MeFragment meFragment = (MeFragment) fragments[3];
		meFragment.refreshUser(reGet);
	}


	public void refresh() {
		ShouyeContentFragment fg = (ShouyeContentFragment) fragments[1];
		fg.refresh();
	}

	/**
	 * Forwards the reload flag to the conversation list fragment.
	 */
	public void refreshConversationList(boolean reGetConversationList) {
		ConversationListFragment cf = (ConversationListFragment) fragments[2];
		cf.refresh(reGetConversationList);
	}

	public void refreshCom() {
	}

	public void refreshFriend() {

	}

	/**
	 * Switches to tab p. It must be 0 to 3, as in setFragmentIndicator.
	 */
	public void jumpto(int p){
		setFragmentIndicator(p);
	}

	public void open(){
	}

	private void initJpush() {
		// Push registration errors are caught and printed, so they do not stop the login flow that
		// called this method.
		try {
			JPushInterface.setDebugMode(false);
			// When the server URL differs from the one compared here, the alias gets a "t" prefix
			// and the "test" tag. Otherwise the alias is just the user ID.
			if (!Constants.SERVER_URL.equals("http://api.appserver.example" )) {
				Set<String> set = new HashSet<>();
				set.add("test");
				JPushInterface.setAliasAndTags(getApplicationContext(), "t" + Constants.USER_ID, set, null);
			} else {
				JPushInterface.setAliasAndTags(getApplicationContext(), "" + Constants.USER_ID, null);
			}
			JPushInterface.init(this);
			// Push is stopped or resumed according to the user's stored push setting.
			if (!TempDates.me.isEnablePush()) {
				JPushInterface.stopPush(MyApplication.getContext());
			} else {
				JPushInterface.resumePush(MyApplication.getContext());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void setOnReceivePushMessageListener() {
		RongPushClient.init(getApplicationContext(), "YOUR_RONG_APP_KEY");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in onCreate.
		unregisterReceiver(receiver);
	}

	private long exitTime;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The first back press, or one more than 2000 ms after the last, only shows a toast and is
		// consumed. exitTime starts at 0, so the very first press always toasts. For example, a
		// press at 10000 ms sets exitTime to 10000, and a second at 11500 ms (1500 ms later) goes
		// to super.
		if (keyCode == KeyEvent.KEYCODE_BACK && (System.currentTimeMillis() - exitTime) > 2000) {
			showToast(getString(R.string.logout_click_once));
			exitTime = System.currentTimeMillis();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Public entry into the binding/ad flow, the same path the version check takes when no update
	 * is needed.
	 */
	public void band() {
		showZhuceAndRefresh();
	}

	private PopupWindow mPublishPop;

	private void showPublishChoicePopup() {
		View view = getLayoutInflater().inflate(R.layout.popup_publish_choice, null);
		LinearLayout layout = (LinearLayout) view.findViewById(R.id.layout);
		// The inner layout consumes taps with an empty listener. Only taps on the surrounding
		// container or the drop-down area dismiss the popup.
		layout.setClickable(false);
		// Read now, so the bottom bar must already be laid out. The popup is placed at the bottom
		// with this offset, which keeps the bar uncovered.
		int bottomHeight = bottomView.getHeight();
		View container = view.findViewById(R.id.container);
		layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		container.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mPublishPop.dismiss();
			}
		});
		FrameLayout dropdown = (FrameLayout) view.findViewById(R.id.drop_down);
		ImageView luyan = (ImageView) view.findViewById(R.id.img_ly);
		ImageView diaoyan = (ImageView) view.findViewById(R.id.img_dy);
		mPublishPop = new PopupWindow(this);
		mPublishPop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		mPublishPop.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		// A background drawable together with focusable and outside-touchable lets outside taps
		// and the back key dismiss the popup.
		mPublishPop.setBackgroundDrawable(new BitmapDrawable());
		mPublishPop.setFocusable(true);
		mPublishPop.setOutsideTouchable(true);
		mPublishPop.setContentView(view);
		dropdown.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mPublishPop.dismiss();
			}
		});
		luyan.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mPublishPop.dismiss();
				if (ShareprefessUtill.getUserInfo(THIS) != null) {
					User user = ShareprefessUtill.getUserInfo(THIS);
					// A logged-in user who is not qualified gets the certification dialog.
					// Everyone else is sent to the login screen. The second option behaves the
					// same way.
					if (Constants.USER_ID != 0 && !user.isHasQualified()) {
						showNoRenZhengDialog();
					} else {
						Intent intent = new Intent(MainActivity.this, LoginActivity.class);
						startActivity(intent);
					}
				} else {
					Intent intent = new Intent(MainActivity.this, LoginActivity.class);
					startActivity(intent);
				}
			}
		});
		diaoyan.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mPublishPop.dismiss();
				if (ShareprefessUtill.getUserInfo(THIS) != null) {
					User user = ShareprefessUtill.getUserInfo(THIS);
					if (Constants.USER_ID != 0 && !user.isHasQualified()) {
						showNoRenZhengDialog();
					} else {
						Intent intent = new Intent(MainActivity.this, LoginActivity.class);
						startActivity(intent);
					}
				} else {
					Intent intent = new Intent(MainActivity.this, LoginActivity.class);
					startActivity(intent);
				}
			}
		});
		mPublishPop.showAtLocation(container, Gravity.BOTTOM, 0, bottomHeight);
		// Dims the window to 60% while the popup is open.
		setBackgroundAlpha(this, 0.6f, mPublishPop);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// A touch that reaches the activity closes the publish popup and drops it.
		if (mPublishPop != null && mPublishPop.isShowing()) {
			mPublishPop.dismiss();
			mPublishPop = null;
		}
		return super.onTouchEvent(event);
	}

	/**
	 * 注册回来提示认证
	 */
	@Override
	protected void onResume() {
		super.onResume();
		String thefrist = SharedPreferenceUtils.getString(THIS, "THEFRIST");
		Boolean ischeck = SharedPreferenceUtils.getBoolean(THIS, "ischecked", true);
		boolean showad = SharedPreferenceUtils.getBoolean(THIS, "showad", true);

		// After a code login, showad stays false, so every resume requests the ad. The "hasShowAD"
		// check keeps an ad that was already handled from showing again.
		if(!showad){
			showAD();
		}
		// A binding dialog still held while a login is present is dismissed and replaced by the ad
		// flow.
		if (mV.getVisibility()==View.VISIBLE){
			if (Constants.USER_ID!=0){
				if (mDialog!=null){
					mDialog.dismiss();
					mDialog = null;
					showAD();
				}
			}

		}
		// A non-empty "THEFRIST" marker for an unqualified user switches to home and is cleared,
		// so this runs once. When the stored user's UserShowQualifyState is 0, the certification
		// prompts follow.
		if (thefrist != null && thefrist.length() > 0&&!ShareprefessUtill.getUserInfo(THIS).isHasQualified()) {
			setFragmentIndicator(0);
			SharedPreferenceUtils.putString(THIS, "THEFRIST", "");
			if (ShareprefessUtill.getUserInfo(THIS).getUserShowQualifyState() != null && ShareprefessUtill.getUserInfo(THIS).getUserShowQualifyState() == 0) {
				realShowNoRenZhengDialog();
				showrenzheng();
			}
		}
		// Opens the preference screen that the ad flow or the profile refresh left pending.
		if (isToTouYan) {
			toTouYan();
		}
		// A "to3" flag opens the me tab once and is then reset.
		boolean b=SharedPreferenceUtils.getBoolean(this,"to3",false);
		if(b){
			setFragmentIndicator(3);
			SharedPreferenceUtils.putBoolean(this,"to3",false);
		}
	}

	public void showFragmentFromSelect(int position) {
	}

	private void getFrieds() {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("UserId", Constants.USER_ID);
		requestBean.setParameters(map);
		requestBean.setUserId(Constants.USER_ID);
		requestBean.setDeviceId(Constants.deviceId);
		requestBean.setIsEncrypt(EncryptType);
		requestBean.setToken(Constants.TOEKN);
		doPost(requestBean, new OkPostListener() {
			@Override
			public void onSuccess(OkResponse returnObject) {
				List<Friend> mList = gson.fromJson((String) returnObject.getData(), new TypeToken<List<Friend>>() {
				}.getType());
				// Registers each friend with the chat user cache. A null head becomes an empty
				// URI.
				for (Friend friend : mList) {
					MyRongUser myRongUser = new MyRongUser("" + friend.getFriendId(), friend.getFriendName(), Uri.parse(friend.getHead() == null ? "" : friend.getHead()));
					myRongUser.setGeting(true);
					TempDates.putUserInfo(myRongUser);
				}
				// GroupDetailActivity offers these friends when members are added.
				TempDates.friends = mList;
			}

			@Override
			public void onError(OkResponse returnObject) {
				if (returnObject.getState() != -1) {
					del401State(returnObject.getState());
				} else {
					showToast(returnObject.getMsg());
				}
			}
		},MethodName.Sns_Friends);
	}

	/**
	 * Removes a conversation through the conversation list fragment.
	 */
	public void delete(Conversation.ConversationType type, String id) {
		ConversationListFragment conversationListFragment = (ConversationListFragment)
				fragments[2];
		conversationListFragment.delete(type, id);
	}

	protected UpDateManager mUpDateManager;
	/**
	 * 检测当前版本更新情况
	 */
	private void checkVersionCodeAndRefresh() {
		// The installed version code stays 0 if the package lookup fails, so any server code above
		// 0 counts as newer.
		PackageManager manager = getPackageManager();
		int code = 0;
		try {
			code = manager.getPackageInfo(getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		requestBean.setDeviceId(Constants.deviceId);
		requestBean.setIsEncrypt(EncryptType);
		requestBean.setType(0);
		final int finalCode = code;
		doPost(requestBean, new OkPostListener() {
			@Override
			public void onSuccess(OkResponse returnObject) {
				// The reply has the form code|name|url, for example 57|2.3.1|u. It needs exactly
				// three parts with a non-empty name and url. Any other reply continues neither
				// flow.
				String[] temp = returnObject.getData().toString().replace("\"","").split("\\|");
				if (temp.length == 3 && temp[1] != null && temp[1].length() > 0 && temp[2].length() > 0) {
					String versionName = temp[1];
					String url = temp[2];
					int data = Integer.parseInt(temp[0]);
					// Example: installed code 56 and server code 57 start the update check. Codes
					// of 57 or higher skip it and go to the binding/ad flow.
					if (finalCode < data) {
						int versioncode = SharedPreferenceUtils.getInt(THIS, "VERSIONCODE");
						mUpDateManager = new UpDateManager(THIS);
						isNeedForceUpdate(versionName, url, data);
					} else {
						showZhuceAndRefresh();
					}
				}
			}
			@Override
			public void onError(OkResponse returnObject) {
				if (returnObject.getState() != -1) {
					del401State(returnObject.getState());
				} else {
					showToast(returnObject.getMsg());
				}
			}
		},MethodName.Jhb_GetAndroidVersion);
	}
	/**
	 * Holds the force flag from the latest successful reply.
	 */
	boolean isNeedForceUpdate = false;
	private boolean isNeedForceUpdate(final String versionName, final String url, final int data) {
		requestBean.setDeviceId(Constants.deviceId);
		requestBean.setIsEncrypt(EncryptType);
		requestBean.setType(0);
		// Asks separately whether the update is forced. A request error hands the update manager
		// false.
		doPost(requestBean, new OkPostListener() {
			@Override
			public void onSuccess(OkResponse returnObject) {
				IsUpdateBean isUpdateBean=gson.fromJson((String)returnObject.getData(),new TypeToken<IsUpdateBean>(){}.getType());
				isNeedForceUpdate=isUpdateBean.isForceUpdate();
				mUpDateManager.checkUpdateInfo(versionName, url, data,isNeedForceUpdate);
			}
			@Override
			public void onError(OkResponse returnObject) {
				mUpDateManager.checkUpdateInfo(versionName, url, data,false);
			}
		},MethodName.Jhb_GetIfNeedForceUpdate);
		return isNeedForceUpdate;
	}

    /**
     * Forwards to the home fragment.
     */
    public void deletrenzheng(){
        ShouYeFragmentNew s= (ShouYeFragmentNew) fragments[0];
        s.deletrenzheng();
    }
    /**
     * Forwards to the home fragment, after realShowNoRenZhengDialog when a login needs
     * certification.
     */
    public void showrenzheng(){
        ShouYeFragmentNew s= (ShouYeFragmentNew) fragments[0];
        s.showrenzheng();
    }
}
