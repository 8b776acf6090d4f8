/*
 * Shows the about screen with the app version, a row that opens the app's market page for rating,
 * a row for the introduction page and a row that opens a share dialog. initViews builds the layout
 * and hands the three rows to onClick, which dispatches on the view id. The share row logs an
 * analytics event and then shows a dialog. In that dialog each channel button logs a second event
 * tagged with its channel, sends an SMS or calls wxShareApp, and closes the dialog. Tapping cancel
 * or the container only closes it.
 */
package com.lorlelin.jihuibao.models.me.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorlelin.jihuibao.R;
import com.lorlelin.jihuibao.models.baseSurface.activity.BaseSlideFinishActivity;
import com.lorlelin.jihuibao.utils.AppInfoUtils;
import com.lorlelin.jihuibao.widget.MyAlertDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

/**
 * 关于机汇宝
 * 
 */
public class AboutUsActivity extends BaseSlideFinishActivity implements OnClickListener {

	private RelativeLayout pingjiaLy;

	private RelativeLayout tuijianLy;

	private RelativeLayout introduceLy;

	/**
	 * Filled once in initViews with the installed version name.
	 */
	private TextView versionTv;// 当前版本
	/**
	 * Replaced by a new dialog on each share tap; the inner listeners read this field when they
	 * dismiss.
	 */
	private MyAlertDialog mDialog;
	private LinearLayout layoutFriend;
	private LinearLayout layoutMsg;
	private LinearLayout layoutPYQ;
	private LinearLayout layoutWeiXin;

	private RelativeLayout layoutAll;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Only initViews runs here; initDatas is empty and is not called.
		initViews();
	}

	@Override
	protected void initViews() {
		titleView.setTopBarAndTextColor(this);
		addContentView(R.layout.activity_about_us);
		setTitleText(R.string.about_us);
		setSimpleFinish();

		pingjiaLy = (RelativeLayout) findViewById(R.id.about_us_pingjiaLy);
		tuijianLy = (RelativeLayout) findViewById(R.id.about_us_tuijianLy);
		introduceLy = (RelativeLayout) findViewById(R.id.about_us_introduceLy);
		versionTv = (TextView) findViewById(R.id.versionTv);
		versionTv.setText(AppInfoUtils.getVersionName(this));

		layoutAll = (RelativeLayout) findViewById(R.id.layoutAll);

		pingjiaLy.setOnClickListener(this);
		tuijianLy.setOnClickListener(this);
		introduceLy.setOnClickListener(this);
	}

	@Override
	protected void initDatas() {

	}

	@Override
	public void onClick(View v) {
		super.onClick(v);

		switch (v.getId()) {
		case R.id.about_us_pingjiaLy:// 去好评
			pingjia();
			break;
		case R.id.about_us_tuijianLy: {// 推荐给好友
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("from", "me");
			// Records that the share page was opened from this screen, before the dialog appears.
			MobclickAgent.onEvent(this, "open_page_share", map);
			showPopWindow();
			break;
		}
		case R.id.about_us_introduceLy:// 机汇通介绍
			startActivity(IntroduceActivity.class);
			break;
		}
	}

	/**
	 * 去好评
	 */
	private void pingjia() {
		try {
			// 跳转到应用市场
			Uri uri = Uri.parse("market://details?id=" + getPackageName());
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			// Starts the market in its own task, separate from this activity's back stack.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
		} catch (Exception e) {
			showToast(getString(R.string.no_install_application_market));
		}

	}

	private void showPopWindow() {
		View popView = getLayoutInflater().inflate(R.layout.pop_window_share, null);
		View container = popView.findViewById(R.id.container);
		mDialog = new MyAlertDialog(this, popView, true);
		mDialog.show();
		layoutFriend = (LinearLayout) popView.findViewById(R.id.layoutFriend);
		// The friend channel is hidden, so only SMS, timeline, WeChat and cancel stay reachable.
		layoutFriend.setVisibility(View.GONE);
		// One map is shared by all channel listeners; each put overwrites channel, so every event
		// carries only the channel just tapped.
		final HashMap<String, String> map = new HashMap<String, String>();
		// Tapping the area around the options closes the dialog without sharing.
		container.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				mDialog.dismiss();
			}
		});
		layoutMsg = (LinearLayout) popView.findViewById(R.id.layoutMsg);
		layoutMsg.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				map.put("channel", "Other");
				MobclickAgent.onEvent(THIS, "click_share_but", map);
				// Hands the share text string to the base class's SMS sender.
				sendSMS(getString(R.string.msshare_addjhb));
				mDialog.dismiss();
			}
		});
		layoutPYQ = (LinearLayout) popView.findViewById(R.id.layoutPYQ);
		layoutPYQ.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				map.put("channel", "TimeLine");
				MobclickAgent.onEvent(THIS, "click_share_but", map);
				// The second argument selects the target: 1 here for the TimeLine channel, 0 below
				// for WeChat, with the same link.
				wxShareApp("http://share.example/app", 1);
				mDialog.dismiss();
			}
		});
		layoutWeiXin = (LinearLayout) popView.findViewById(R.id.layoutWeiXin);
		layoutWeiXin.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				map.put("channel", "WeChat");
				MobclickAgent.onEvent(THIS, "click_share_but", map);
				wxShareApp("http://share.example/app", 0);
				mDialog.dismiss();
			}
		});
		TextView tvCancl = (TextView) popView.findViewById(R.id.tvCancl);
		tvCancl.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				mDialog.dismiss();
			}
		});
	}
}
