/*
 * Shows one company's detail page. onCreate sets up the title bar and its right-hand action, then
 * initViews wires the views and initDatas posts the unit id from the intent. The response is
 * parsed into mUnitInfos, which fills the header, the survey and roadshow rows and the follow
 * button, and is read later by every click handler. Two radio groups stay in step: rg sits in the
 * scrolling content, and rg1 lives in a pinned bar that the scroll callback swaps in for it. Row
 * clicks and the back key set the activity result before leaving.
 */
package com.lorlelin.jihuibao.models.home.activity.company;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorlelin.jihuibao.R;
import com.lorlelin.jihuibao.http.okhttp.OkPostListener;
import com.lorlelin.jihuibao.http.okhttp.OkResponse;
import com.lorlelin.jihuibao.models.baseSurface.activity.BaseSlideFinishActivity;
import com.lorlelin.jihuibao.models.baseSurface.activity.HttpBaseActivity;
import com.lorlelin.jihuibao.models.baseSurface.activity.WebViewActivity;
import com.lorlelin.jihuibao.models.common.ActivityManager;
import com.lorlelin.jihuibao.models.common.Constants;
import com.lorlelin.jihuibao.models.common.MethodName;
import com.lorlelin.jihuibao.models.common.OnDelayClickListener;
import com.lorlelin.jihuibao.models.home.bean.UnitDetailBean;
import com.lorlelin.jihuibao.models.login.LoginActivity;
import com.lorlelin.jihuibao.models.user.activity.UserActivity;
import com.lorlelin.jihuibao.utils.ImageLoderUtil;
import com.lorlelin.jihuibao.utils.ShareprefessUtill;
import com.lorlelin.jihuibao.widget.CircleImageView;
import com.lorlelin.jihuibao.widget.MyScrollView;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;

/**
 * Description: 企业主页
 */

public class ComHomePageActivity extends BaseSlideFinishActivity implements RadioGroup.OnCheckedChangeListener {

	private RadioGroup rg, rg1;
	private TextView tvFollow,tvAnalyse;
	private TextView tvLeft, tvRight;
	private View gameDivider;
	private LinearLayout layoutGame, layoutGamePart1, layoutGamePart2;
	private TextView tvContent;
	private LinearLayout layoutTop, layoutTheam;
	private RadioButton rbtnGame1, rbtnContent1, rbtnContent;
	private MyScrollView sv;
	private RelativeLayout lauoutHeight;
	private CircleImageView mLogo;
	private TextView mTvChiNameAbbr, mTvIndustry, mNoactivity, mNosummary;
	/**
	 * Null until the first successful load; the title action, report link, follow click and tab
	 * switches all check it first or skip their data-dependent part.
	 */
	private UnitDetailBean.DataInfos mUnitInfos;
	/**
	 * Key of the int extra holding the company id; if it is missing, loadDatas posts 0.
	 */
	public static final String INTENT_UNITID = "unitId";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addContentView(R.layout.activity_company_homepage);
		/** 沉浸式状态栏 */
		titleView.setTopBarAndTextColor(ComHomePageActivity.this);
		setSimpleFinish1();
		// Guests clear isRegister here so that onResume, which runs right after onCreate, loads
		// the page a second time.
		if (Constants.USER_ID == 0) {
			isRegister = false;
		}
		setTitleText(getString(R.string.com_homepage));
		// The action depends on login and unit type. A guest is sent to LoginActivity. Type 2 goes
		// to the survey application, but only once data has loaded. Type 0 gets the not-certified
		// dialog. Any other type, such as 1, does nothing.
		setTitleRightOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (Constants.USER_ID == 0) {
					startActivity(LoginActivity.class);
				} else {
					// 认证标识 未认证0 普通认证1 投资人2
					int type = ShareprefessUtill.getLastUserInfo(ComHomePageActivity.this.getApplicationContext())
							.getBelongUnitType();
					if (type == 2) {
						if (mUnitInfos != null) {
							// 跳转到调研页面-申请调研
							JumptoDY(mUnitInfos.ChiNameAbbr.toString(), mUnitInfos.UnitId);
						}
					} else if (type == 0) {
						showNoRenZhengDialog();
					}

				}
			}
		});
		initViews();
		initDatas();
	}

	@Override
	protected void initViews() {
		tvLeft = (TextView) findViewById(R.id.tvLeft1);
		tvRight = (TextView) findViewById(R.id.tvRight1);
		rg = (RadioGroup) findViewById(R.id.rg);
		rg.setOnCheckedChangeListener(this);
		rg1 = (RadioGroup) findViewById(R.id.rg1);
		rg1.setOnCheckedChangeListener(this);
		tvFollow = (TextView) findViewById(R.id.tvFollow);
		mTvChiNameAbbr = (TextView) findViewById(R.id.tv_ChiNameAbbr);
		mTvIndustry = (TextView) findViewById(R.id.tv_Industry);
		mLogo = (CircleImageView) findViewById(R.id.me_portraitIv);
		gameDivider = findViewById(R.id.game_divider);

		tvAnalyse = (TextView) findViewById(R.id.tvAnalyse);
		// Routed to this activity's onClick, which lets the superclass handle the click before its
		// own switch.
		tvFollow.setOnClickListener(this);
		// Opens the report in WebViewActivity only when a loaded, non-empty Report URL exists;
		// otherwise the tap is ignored.
		tvAnalyse.setOnClickListener(new OnDelayClickListener() {
			@Override
			protected void onDelayClick(View v) {
				Intent intent=new Intent(ComHomePageActivity.this, WebViewActivity.class);
				intent.putExtra("title", getString(R.string.financial_analysis));
				if (mUnitInfos != null && !TextUtils.isEmpty(mUnitInfos.Report)) {
					intent.putExtra("url", mUnitInfos.Report);
					startActivity(intent);
				}
			}
		});
		
		tvContent = (TextView) findViewById(R.id.tvContent);
		layoutGame = (LinearLayout) findViewById(R.id.layoutGame);
		layoutTheam = (LinearLayout) findViewById(R.id.linearLayout_theam);
		layoutGamePart1 = (LinearLayout) findViewById(R.id.layoutGamePart1);
		layoutGamePart2 = (LinearLayout) findViewById(R.id.layoutGamePart2);
		mNoactivity = (TextView) findViewById(R.id.noactivity);
		mNosummary = (TextView) findViewById(R.id.nosummary);

		layoutTop = (LinearLayout) findViewById(R.id.layoutTop);
		sv = (MyScrollView) findViewById(R.id.sv);
		lauoutHeight = (RelativeLayout) findViewById(R.id.lauoutHeight);

		// This cast requires lauoutHeight's parent to be a LinearLayout, and layoutTop's parent on
		// the next line to be a RelativeLayout; otherwise it throws ClassCastException.
		final LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) lauoutHeight.getLayoutParams(); // 控件参数

		final RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layoutTop.getLayoutParams(); // 控件参数

		sv.setCallback(new MyScrollView.myScrollChanged() {

			@Override
			public void scroll(int l, int t, int oldl, int oldt) {
				// The threshold is the header height minus the pinned bar height, both taken from
				// layout params, so these are declared sizes. With 600 and 120, scrolling past 480
				// pixels swaps in the pinned bar.
				if (t > layoutParams.height - params.height) { // 当滚动到一个高位

					layoutTop.setVisibility(View.VISIBLE);
					rg.setEnabled(true);
					// The tab buttons are assigned later in initViews; this only runs on a scroll,
					// after that assignment.
					if (rbtnContent.isChecked()) {
						// Copies the current tab into the pinned group. Checking a pinned button
						// fires onCheckedChanged, which re-checks the matching main button, so
						// both groups show the same tab.
						rbtnContent1.setChecked(true);
					} else {
						rbtnGame1.setChecked(true);
					}
					// Only one tab strip is visible at a time; it is restored by scrolling back
					// above the threshold.
					rg.setVisibility(View.GONE);
				} else {

					layoutTop.setVisibility(View.GONE);

					rg.setVisibility(View.VISIBLE);
				}

			}
		});
		// These are looked up after the callback is registered; the callback reads them only when
		// it runs.
		rbtnGame1 = (RadioButton) findViewById(R.id.rbtnGame1);
		rbtnContent1 = (RadioButton) findViewById(R.id.rbtnContent1);
		rbtnContent = (RadioButton) findViewById(R.id.rbtnContent);
	}

	@Override
	protected void initDatas() {
		loadDatas();

	}

	/**
	 * 加载企业详情
	 */
	private void loadDatas() {
		// requestBean is shared with AddAtention, so each request must set every field again
		// before doPost. Here the parameters are the bare unit id rather than a map.
		requestBean.setDeviceId(Constants.deviceId);
		requestBean.setIsEncrypt(EncryptType);
		requestBean.setParameters(getIntent().getIntExtra(INTENT_UNITID, 0));
		requestBean.setUserId(Constants.USER_ID);
		requestBean.setToken(Constants.TOEKN);
		doPost(requestBean, new OkPostListener() {

					@Override
					public void onSuccess(OkResponse returnObject) {

						closeGifDialog();
						// The payload arrives as a JSON string in getData and is parsed directly
						// into DataInfos.
						mUnitInfos = HttpBaseActivity.gson
								.fromJson((String) returnObject.getData(),
										new TypeToken<UnitDetailBean.DataInfos>() {
										}.getType());
						ImageLoderUtil.displayImage(mUnitInfos.Logo, mLogo);
						/* 是否被调研	 */
						if (mUnitInfos.CanBeSurveyed) {// 可以

							// If no user info is stored, the right title text is left as it was.
							if (ShareprefessUtill.getLastUserInfo(ComHomePageActivity.this) != null) {
								// 认证标识 未认证0 普通认证1 投资人2
								int type = ShareprefessUtill.getLastUserInfo(ComHomePageActivity.this)
										.getBelongUnitType();
								// The survey action is hidden only for a logged-in user of type 1.
								// It stays visible for type 2 and type 0 users and for guests,
								// whose click goes to login or the dialog.
								if(type != 2 && type != 0 && Constants.USER_ID != 0){	//只有投资人才能发起调研
									setTitleRightText("");
								}else {
									setTitleRightText(getString(R.string.diaoyanta), R.drawable.rec_red_padding);
								}
							}
						} else {
							setTitleRightText("");
						}
						// With ChiNameAbbr "ABC" and SecuCode "600000", the header reads
						// "ABC(600000)"; a null code shows the bare name.
						if (mUnitInfos.SecuCode == null) {
							mTvChiNameAbbr.setText(mUnitInfos.ChiNameAbbr);
						} else {
							mTvChiNameAbbr.setText(mUnitInfos.ChiNameAbbr
									+ "(" + mUnitInfos.SecuCode + ")");
						}
						
						if(TextUtils.isEmpty(mUnitInfos.Report)){
							tvAnalyse.setVisibility(View.GONE);
						}else {
							tvAnalyse.setVisibility(View.VISIBLE);
						}
						mTvIndustry.setText(mUnitInfos.Industry);
						// A fresh answer replaces the rows: a guest's first onResume loads again
						// while the first load is on its way.
						layoutGamePart1.removeAllViews();
						layoutGamePart2.removeAllViews();
						// Both lists empty shows the no-activity notice. Otherwise roadshows fill
						// layoutGamePart1 and surveys fill layoutGamePart2.
						if (mUnitInfos.Surveys.size() == 0
								&& mUnitInfos.RoadShows.size() == 0) {
							mNoactivity.setVisibility(View.VISIBLE);
						} else {
							mNoactivity.setVisibility(View.GONE);
							// Either empty list hides gameDivider, and nothing in this class shows
							// it again.
							if (mUnitInfos.Surveys.size() == 0) {
								gameDivider.setVisibility(View.GONE);
							} else {
								for (int i = 0; i < mUnitInfos.Surveys.size(); i++) {
									addDY(mUnitInfos.Surveys, i);
								}
							}
							if (mUnitInfos.RoadShows.size() == 0) {
								gameDivider.setVisibility(View.GONE);
							} else {
								for (int i = 0; i < mUnitInfos.RoadShows
										.size(); i++) {
									addLY(mUnitInfos.RoadShows, i);
								}
							}

						}
						// The grey followed text set here is what onClick compares against to
						// block a second follow request.
						if (mUnitInfos.IsWatched) {
							tvFollow.setText(getString(R.string.self_selectting));
							tvFollow.setTextColor(getResources().getColor(R.color.hint));
							tvFollow.setBackgroundDrawable(getResources().getDrawable(
									R.drawable.rec_gray_horn));
						} else {
							tvFollow.setText(getString(R.string.add_selecte));
						}

						// The main content section becomes visible only after a successful load.
						layoutTheam.setVisibility(View.VISIBLE);
					}

					@Override
					public void onError(OkResponse returnObject) {
						closeGifDialog();
						// State -1 shows the server's message; any other state is handed to
						// del401State.
						if (returnObject.getState() != -1) {
							del401State(returnObject.getState());
						} else {
							showToast(returnObject.getMsg());
						}
					}

				}, MethodName.Unit_GetUnitDetail);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.tvFollow:// 关注点击事件
			// Skips the request before data has loaded, or when the button already shows the
			// followed text.
			if (mUnitInfos != null && !tvFollow.getText().equals(getString(R.string.self_selectting))) {
				AddAtention(mUnitInfos.UnitId, tvFollow);
			}
			break;

		default:
			break;
		}
	}

	/**
	 * 添加自选
	 */
	@Override
	public void AddAtention(Integer id, final TextView v) {
		// Guests never reach the network and get onNoLogin instead.
		if (Constants.USER_ID == 0) {
			onNoLogin();
		} else {
			// Unlike the detail request, this call wraps the id in a map under "UnitId".
			HashMap<String, Object> hashMap = new HashMap<String, Object>();
			hashMap.put("UnitId", id);
			requestBean.setDeviceId(Constants.deviceId);
			requestBean.setIsEncrypt(EncryptType);
			requestBean.setParameters(hashMap);
			requestBean.setUserId(Constants.USER_ID);
			requestBean.setToken(Constants.TOEKN);
			doPost(requestBean, new OkPostListener() {

				@Override
				public void onSuccess(OkResponse returnObject) {
					closeDialog();
					// Only code 1 changes the button. It also refreshes the company list through
					// ActivityManager and sets result 1 for the caller. Any other code just closes
					// the dialog.
					if (returnObject.getCode() == 1) {
						showDialogSuccess(getString(R.string.self_selectting_success));
						v.setText(getString(R.string.self_selectting));
						v.setTextColor(getResources().getColor(R.color.hint));
						v.setBackgroundDrawable(getResources().getDrawable(
								R.drawable.rec_gray_horn));
						ActivityManager.getInstance().refreshCom();
						Intent intent = new Intent();
						setResult(1, intent);
					}

				}

				@Override
				public void onError(OkResponse returnObject) {
					closeDialog();
					// State -1 is taken to mean the company is already followed, so a fixed toast
					// replaces the server message.
					if (returnObject.getState() != -1) {
						del401State(returnObject.getState());
					} else {
						showToast(getString(R.string.you_have_select_this_company));
					}
				}
			}, MethodName.Unit_Watch);

		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// The two main buttons do the real switching between the activity list and the brief
		// intro. The notices are recomputed from mUnitInfos only once it is loaded.
		switch (checkedId) {
		case R.id.rbtnGame: {
			tvLeft.setVisibility(View.VISIBLE);
			tvRight.setVisibility(View.INVISIBLE);

			layoutGame.setVisibility(View.VISIBLE);
			tvContent.setVisibility(View.GONE);
			mNosummary.setVisibility(View.GONE);
			if (mUnitInfos != null) {
				if (mUnitInfos.Surveys.size() == 0
						&& mUnitInfos.RoadShows.size() == 0) {
					mNoactivity.setVisibility(View.VISIBLE);
				} else {
					mNoactivity.setVisibility(View.GONE);
				}
			}
			break;
		}
		case R.id.rbtnContent: {
			Log.e("aaa", "right");
			tvLeft.setVisibility(View.INVISIBLE);
			tvRight.setVisibility(View.VISIBLE);

			tvContent.setVisibility(View.VISIBLE);
			layoutGame.setVisibility(View.GONE);
			if (mUnitInfos != null) {
				// A null or empty intro shows the no-summary notice, and the previous tvContent
				// text stays.
				if (mUnitInfos.ShowBriefIntro == null
						|| mUnitInfos.ShowBriefIntro.length() <= 0) {
					mNosummary.setVisibility(View.VISIBLE);
				} else {
					mNosummary.setVisibility(View.GONE);
					tvContent.setText(mUnitInfos.ShowBriefIntro);
				}
			}
			mNoactivity.setVisibility(View.GONE);
			break;
		}
		// The pinned buttons only forward to the main group's buttons. The resulting change event
		// runs the rbtnContent or rbtnGame case above.
		case R.id.rbtnContent1: {
			rbtnContent.setChecked(true);
			break;
		}
		case R.id.rbtnGame1: {
			((RadioButton) findViewById(R.id.rbtnGame)).setChecked(true);
			break;
		}
		default:
			break;
		}
	}

	/**
	 * 加载调研
	 */
	private void addDY(final List<UnitDetailBean.DataInfos.SurveysInfo> surveys, final int i) {
		View view = LayoutInflater.from(this).inflate(
				R.layout.item_shouye_diaoyan, null);
		ImageView ivType;
		LinearLayout layout = (LinearLayout) view.findViewById(R.id.layoutLY);
		RelativeLayout relativeLayout = (RelativeLayout) view
				.findViewById(R.id.relativeLayout);
		RelativeLayout rlTtop = (RelativeLayout) view.findViewById(R.id.rl_top);
		relativeLayout.setOnClickListener(new OnDelayClickListener() {

			@Override
			public void onDelayClick(View v) {
				// Before jumping, the result is set to 0 with RELEASE 1001. SurveyJumpSeclete then
				// picks the target from the survey ID and its State.
				int state = surveys.get(i).State;
				Intent intent = new Intent();
				intent.putExtra("RELEASE", 1001);
				setResult(0, intent);
				SurveyJumpSeclete(surveys.get(i).ID, state);
			}
		});

		// The header part of the row opens the creator's profile in UserActivity.
		rlTtop.setOnClickListener(new OnDelayClickListener() {

			@Override
			public void onDelayClick(View v) {
				Intent intent = new Intent(getApplicationContext(),
						UserActivity.class);
				intent.putExtra("userId", surveys.get(i).Creator.UserId);
				startActivity(intent);
			}
		});
		CircleImageView ivComLogo = (CircleImageView) view
				.findViewById(R.id.ivComLogo);
		TextView tvTrueName = (TextView) view.findViewById(R.id.tvTrueName);
		TextView tvPosition = (TextView) view.findViewById(R.id.tvPosition);
		TextView tvBelongUnitIndustry = (TextView) view
				.findViewById(R.id.tvBelongUnitIndustry);
		final TextView tvAdd = (TextView) view.findViewById(R.id.tvAdd);

		ImageView ivLYDetail = (ImageView) view.findViewById(R.id.ivLYDetail);
		TextView tvTitle = (TextView) view.findViewById(R.id.tvTitle);
		TextView tvTime = (TextView) view.findViewById(R.id.tvTime);
		TextView tvAttendUserCount = (TextView) view
				.findViewById(R.id.tvAttendUserCount);
		ImageView ivState = (ImageView) view.findViewById(R.id.ivState);
		TextView tvState = (TextView) view.findViewById(R.id.tvState);

		ImageView offlineiv = (ImageView) view.findViewById(R.id.off_line_iv);

		ImageLoderUtil.displayImage(surveys.get(i).Creator.HeaderImage,
				ivComLogo);
		tvTrueName.setText(surveys.get(i).Creator.TrueName);
		tvPosition.setText(surveys.get(i).Creator.Position);
		tvBelongUnitIndustry
				.setText(surveys.get(i).Creator.BelongUnitIndustry);
		if (surveys.get(i).Creator.IsFriend) {
			tvAdd.setVisibility(View.GONE);
		}
		
		// The add-friend button is hidden when the creator is already a friend or is the current
		// user. The IsFriend check above is covered by this one.
		if(surveys.get(i).Creator.IsFriend||surveys.get(i).Creator.UserId==Constants.USER_ID){
			tvAdd.setVisibility(View.GONE);
		}
		tvAdd.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				addFriend(surveys.get(i).Creator.UserId, tvAdd);
			}
		});

		ImageLoderUtil.displayImage(surveys.get(i).Cover, ivLYDetail);
		tvTitle.setText(surveys.get(i).Title);
		// Every "T" is replaced with a space, so a date-T-time value reads as date and time.
		tvTime.setText(surveys.get(i).BookShowTime.replaceAll("T", " "));
		tvAttendUserCount.setText(surveys.get(i).AttendUserCount + "");
		ivType = (ImageView) view.findViewById(R.id.ivType);
		Integer way = surveys.get(i).getWay();
		// A null Way or a Way of 1 hides the offline badge; any other value shows off_line_icon.
		if(way == null || way == 1) {
			offlineiv.setVisibility(View.GONE);
		}else {
			offlineiv.setVisibility(View.VISIBLE);
			offlineiv.setImageResource(R.drawable.off_line_icon);
		}
		// The inherited setTextAndColor sets the state label, the state icon and the type icon
		// from State.
		setTextAndColor(tvState, ivState, surveys.get(i).State, ivType);
		layoutGamePart2.addView(view);
	}

	/**
	 * 加载路演
	 */
	private void addLY(final List<UnitDetailBean.DataInfos.RoadShowsInfos> roadShows,
			final int i) {
		View view = LayoutInflater.from(this).inflate(
				R.layout.item_shouye_luyan, null);
		ImageView ivType;
		LinearLayout layoutLY = (LinearLayout) view
				.findViewById(R.id.layoutLY);
		layoutLY.setOnClickListener(new OnDelayClickListener() {
			@Override
			protected void onDelayClick(View v) {
				Intent intent = new Intent();
				intent.putExtra("RELEASE", 1001);
				// Uses the same result as a survey click: code 0 with RELEASE 1001.
				// RoadShowJumpSeclete then chooses the screen from Id and State.
				setResult(0, intent);
				int state = roadShows.get(i).State;
				RoadShowJumpSeclete(roadShows.get(i).Id, state);

			}
		});
		RelativeLayout layoutTop = (RelativeLayout) view
				.findViewById(R.id.layoutTop);
		ImageView ivLYDetail = (ImageView) view.findViewById(R.id.ivLYDetail);
		ImageView ivState = (ImageView) view.findViewById(R.id.ivState);
		TextView summary = (TextView) view.findViewById(R.id.summary);
		TextView tvTime = (TextView) view.findViewById(R.id.tvTime);

		TextView attendUserCount = (TextView) view
				.findViewById(R.id.attendUserCount);
		TextView tvState = (TextView) view.findViewById(R.id.tvState);
		ImageView off_line_iv1 = (ImageView) view.findViewById(R.id.off_line_iv1);

		layoutTop.setVisibility(View.GONE);
		ImageLoderUtil.displayImage(roadShows.get(i).Cover, ivLYDetail);
		summary.setText(roadShows.get(i).Title);
		tvTime.setText(roadShows.get(i).BookShowTime.replaceAll("T", " "));
		// The count label shows PageShowCount, not an attendee count.
		attendUserCount.setText(roadShows.get(i).PageShowCount + "");
		ivType = (ImageView) view.findViewById(R.id.ivType);
		Integer way = roadShows.get(i).Way;
		if(way == null || way == 1) {
			off_line_iv1.setVisibility(View.GONE);
		}else {
			off_line_iv1.setVisibility(View.VISIBLE);
			off_line_iv1.setImageResource(R.drawable.off_line_icon);
		}
		setTextAndColor(tvState, ivState, roadShows.get(i).State, ivType);
		layoutGamePart1.addView(view);
	}

	/**
	 * Stays true for logged-in users; for guests, onCreate clears it.
	 */
	boolean isRegister = true;

	@Override
	protected void onResume() {
		super.onResume();
		// For a guest this runs once. It clears both row containers and reloads, and toggling the
		// flag back to true stops later resumes from reloading.
		if (!isRegister) {
			layoutGamePart1.removeAllViews();
			layoutGamePart2.removeAllViews();
			loadDatas();
			isRegister = !isRegister;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Result 1 replaces any result set earlier by a row click. The event is still passed
			// to super afterwards.
			setResult(1);
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
}
