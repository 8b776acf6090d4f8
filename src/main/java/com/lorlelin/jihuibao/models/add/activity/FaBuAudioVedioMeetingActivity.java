/*
 * Lets the user publish a new road-show meeting or edit an existing one by choosing a start time,
 * audio or video form and an optional remark, then posting them to the server. The intent extra
 * "ID" picks the mode: 1, which is also the default, means publish, and any other value means
 * edit, with that value as the road show to load. The chosen values live in mDateformate,
 * EMediaType and remark. They are filled by onClick, onActivityResult and, in edit mode,
 * getEditRoadShow, and checkCanFabu reads them to enable the commit button. Commit then sends
 * either RoadShow_AddRoadShow or RoadShow_UpdateRoadShow through the inherited requestBean and
 * doPost.
 */
package com.lorlelin.jihuibao.models.add.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorlelin.jihuibao.R;
import com.lorlelin.jihuibao.http.okhttp.OkPostListener;
import com.lorlelin.jihuibao.http.okhttp.OkResponse;
import com.lorlelin.jihuibao.models.baseSurface.activity.BaseSlideFinishActivity;
import com.lorlelin.jihuibao.models.baseSurface.activity.HttpBaseActivity;
import com.lorlelin.jihuibao.models.common.Constants;
import com.lorlelin.jihuibao.models.common.MethodName;
import com.lorlelin.jihuibao.models.me.bean.EditRoadShowModelBean;
import com.lorlelin.jihuibao.models.secretaryFabu.ComFaBuActivity;
import com.lorlelin.jihuibao.models.secretaryFabu.publishsurvey.PublishSurveyRequestCode;
import com.lorlelin.jihuibao.models.secretaryFabu.publishsurvey.PublishSurveySettingActivity;
import com.lorlelin.jihuibao.utils.NavigationbarUtil;
import com.lorlelin.jihuibao.widget.MyAlertDialog;
import com.lorlelin.jihuibao.widget.SixtyTimeClock;
import com.lorlelin.jihuibao.widget.TitleView;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;

/**
 * 类描述：发布路演会议
 * 
 */
public class FaBuAudioVedioMeetingActivity extends BaseSlideFinishActivity {
	/** 会议时间 */
	private RelativeLayout fabu_audio_vedio_meetting_time_rl;
	private TextView fabu_audio_vedio_meetting_time_tv;
	/** 会议形式 */
	private LinearLayout fabu_audio_meetting_way_ll, fabu_vedio_meetting_way_ll;
	private ImageView fabu_audio_meetting_way_iv, fabu_vedio_meetting_way_iv;
	private TextView fabu_audio_meetting_way_tv, fabu_vedio_meetting_way_tv;
	/** 发布备注 */
	private RelativeLayout fabu_audio_vedio_meetting_remark_content_rl;
	private LinearLayout fabu_audio_vedio_meetting_remark_content_tv_ll;
	private LinearLayout fabu_audio_vedio_meetting_remark_ll;
	private TextView fabu_audio_vedio_meetting_remark_content_tv;
	private TextView fabu_audio_vedio_meetting_commmit;
	/** 标题栏 */
	private TitleView mTitleView;
	/** 编辑路演详情实体 */
	private EditRoadShowModelBean bean;
	/** 编辑需要的会议ID */
	private int RoadShowID;
	/**
	 * Display text of the chosen time, from the date picker or the loaded StartTime. It is shown
	 * on screen but never sent to the server.
	 */
	private String mExpectedTime = "";
	/**
	 * Date string sent as StartTime. Empty means no time is held, which keeps checkCanFabu from
	 * enabling commit and makes updateMeeting leave StartTime out.
	 */
	private String mDateformate = "";
	/** 视频会议类型 0, 视频会议 1 音频会议 */
	private int EMediaType = -1;
	/**
	 * Remark sent as RoadshowContent. It stays empty until the remark screen returns text or the
	 * loaded road show has content.
	 */
	private String remark = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// When the caller omits "ID", the default 1 gives publish mode. Every later mode check
		// compares against 1.
		RoadShowID = getIntent().getIntExtra("ID", 1);
		// initViews must run first, because initTitle, initDatas and intEvents all use the views
		// it looks up.
		initViews();
		initTitle();
		initDatas();
		intEvents();
	}

	private void intEvents() {
		fabu_audio_vedio_meetting_time_rl.setOnClickListener(this);
		fabu_audio_meetting_way_ll.setOnClickListener(this);
		fabu_vedio_meetting_way_ll.setOnClickListener(this);
		fabu_audio_vedio_meetting_remark_ll.setOnClickListener(this);
		fabu_audio_vedio_meetting_commmit.setOnClickListener(this);
		// setOnClickListener makes a view clickable again, so disabling the publish button has to
		// come after it. checkCanFabu re-enables the button once a time and a form are chosen.
		if (RoadShowID == 1) {
			fabu_audio_vedio_meetting_commmit.setClickable(false);
		}
		// In edit mode the button starts in the enabled style and stays clickable without waiting
		// for checkCanFabu.
		if (RoadShowID != 1) {
			fabu_audio_vedio_meetting_commmit
					.setBackgroundResource(R.drawable.btn_comfirm_bg_2);
		}

	}

	private void initTitle() {
		NavigationbarUtil.setBarColor(FaBuAudioVedioMeetingActivity.this, R.color.white);// 设置状态栏颜色
		titleView.setVisibility(View.GONE);// 公共标题隐藏
		mTitleView.setBackColor(ContextCompat.getColor(
				FaBuAudioVedioMeetingActivity.this, R.color.white));
		mTitleView.setTitleMiddleColor("#000000");
		if (RoadShowID != 1) {// 编辑路演会议
			mTitleView.setTitleMiddleText(getString(R.string.update_audio_vedio_meeting));
		} else {// 发布路演会议
			mTitleView.setTitleMiddleText(getString(R.string.fabu_audio_vedio_meeting));
		}
		mTitleView.setTitleLeftBack();
		mTitleView.setTitleLeftOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				FaBuAudioVedioMeetingActivity.this.finish();
			}
		});
	}

	@Override
	protected void initViews() {
		setContentView(R.layout.activity_fabu_audio_vedio);
		mTitleView = (TitleView) findViewById(R.id.title_view);
		// 会议时间
		fabu_audio_vedio_meetting_time_rl = (RelativeLayout) findViewById(R.id.fabu_audio_vedio_meetting_time_rl);
		fabu_audio_vedio_meetting_time_tv = (TextView) findViewById(R.id.fabu_audio_vedio_meetting_time_tv);
		// 会议形式
		fabu_audio_meetting_way_ll = (LinearLayout) findViewById(R.id.fabu_audio_meetting_way_ll);
		fabu_audio_meetting_way_iv = (ImageView) findViewById(R.id.fabu_audio_meetting_way_iv);
		fabu_audio_meetting_way_tv = (TextView) findViewById(R.id.fabu_audio_meetting_way_tv);
		fabu_vedio_meetting_way_ll = (LinearLayout) findViewById(R.id.fabu_vedio_meetting_way_ll);
		fabu_vedio_meetting_way_iv = (ImageView) findViewById(R.id.fabu_vedio_meetting_way_iv);
		fabu_vedio_meetting_way_tv = (TextView) findViewById(R.id.fabu_vedio_meetting_way_tv);
		// 发布备注
		fabu_audio_vedio_meetting_remark_content_rl = (RelativeLayout) findViewById(R.id.fabu_audio_vedio_meetting_remark_content_rl);
		fabu_audio_vedio_meetting_remark_content_tv_ll = (LinearLayout) findViewById(R.id.fabu_audio_vedio_meetting_remark_content_tv_ll);
		fabu_audio_vedio_meetting_remark_ll = (LinearLayout) findViewById(R.id.fabu_audio_vedio_meetting_remark_ll);
		fabu_audio_vedio_meetting_remark_content_tv = (TextView) findViewById(R.id.fabu_audio_vedio_meetting_remark_content_tv);
		// 发布还是编辑确定按钮
		fabu_audio_vedio_meetting_commmit = (TextView) findViewById(R.id.fabu_audio_vedio_meetting_commmit);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		Intent intentForRemark = null;
		switch (v.getId()) {
		// The date picker answers request 456 with result code 222, which onActivityResult
		// handles.
		case R.id.fabu_audio_vedio_meetting_time_rl:// 会议时间
			Intent intent = new Intent(FaBuAudioVedioMeetingActivity.this,
					DateSelectActivity.class);
			startActivityForResult(intent, 456);
			break;
		case R.id.fabu_audio_meetting_way_ll:// 音频会议
			onSelectAudio();
			// Choosing a form may complete the required pair, so the button state is rechecked
			// right away.
			checkCanFabu();
			break;
		case R.id.fabu_vedio_meetting_way_ll:// 视频会议
			onSelectVideo();
			checkCanFabu();
			break;
		case R.id.fabu_audio_vedio_meetting_remark_ll: // 发布备注
			intentForRemark = new Intent(FaBuAudioVedioMeetingActivity.this,
					PublishSurveySettingActivity.class);
			// The remark screen is given the key "12349", and onActivityResult reads the returned
			// text under that same key. The current text is passed along so it can be edited.
			intentForRemark.putExtra("REQUEST", 12349 + "");
			intentForRemark.putExtra("SURVEYREMARK",
					fabu_audio_vedio_meetting_remark_content_tv.getText());
			startActivityForResult(intentForRemark, PublishSurveyRequestCode.RequestSurveyRemark);
			break;
		case R.id.fabu_audio_vedio_meetting_commmit:
			if (RoadShowID != 1) {
				updateMeeting();
			} else {
				commmitMeeting();
			}
			break;
		default:
			break;
		}

	}

	// 修改视频路演
	private void updateMeeting() {
		// Edit details arrive asynchronously from getEditRoadShow. Until they are parsed there is
		// no road show id, classify or way to send, so a tap does nothing.
		if (bean == null) {
			return;
		}
		showDialog(getString(R.string.submitting));
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("RoadShowId", bean.getRoadShowID());
		map.put("UserId", Constants.USER_ID);
		map.put("Classify", bean.getRoadshowClassify());
		map.put("Way", bean.getWay());
		// EMediaType is sent even at -1. That happens only when the loaded MediaType was neither 0
		// nor 1 and no form has been tapped since.
		map.put("MediaType", EMediaType);
		map.put("RoadshowContent", remark);
		// StartTime is added only when a date string is held. getEditRoadShow fills it first, and
		// any date picked later replaces it.
		if (!"".equals(mDateformate)) {
			map.put("StartTime", mDateformate);
		}

		requestBean.setDeviceId(Constants.deviceId);
		requestBean.setIsEncrypt(EncryptType);
		requestBean.setParameters(map);
		requestBean.setUserId(Constants.USER_ID);
		requestBean.setToken(Constants.TOEKN);
		doPost(requestBean, new OkPostListener() {
			@Override
			public void onSuccess(OkResponse returnObject) {
				closeDialog();
				showToast(getString(R.string.change_sussessful));
				showUpdateSuccessDialog();
			}

			@Override
			public void onError(OkResponse returnObject) {
				closeDialog();
				showToast(returnObject.getMsg());
				// The toast is always shown; only a state other than -1 is also passed to
				// del401State.
				if (returnObject.getState() != -1) {
					del401State(returnObject.getState());
				}
			}
		}, MethodName.RoadShow_UpdateRoadShow);
	}

	/**
	 * 显示更新成功
	 */
	private void showUpdateSuccessDialog() {
		closeDialog();
		// No countdown is shown, because doClock ignores ticks. Only doFinish matters: it returns
		// result code 2341 to the caller and closes the screen.
		SixtyTimeClock timeClock = new SixtyTimeClock(0,
				new SixtyTimeClock.ISixClocl() {

					@Override
					public void doFinish() {
						Intent intent = new Intent();
						FaBuAudioVedioMeetingActivity.this.setResult(2341,
								intent);
						FaBuAudioVedioMeetingActivity.this.finish();
					}

					@Override
					public void doClock(int reminder) {

					}
				});
		timeClock.start();
	}

	/** 提交发布路演音频视频 */
	private void commmitMeeting() {
		showDialog(getString(R.string.submitting));
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("UserId", Constants.USER_ID);// 用户身份识别
		// A new road show is always filed under the fixed classify "其他" with Way 1. updateMeeting,
		// by contrast, echoes the loaded values.
		map.put("Classify", "其他");
		// MediaType is left out while no form is chosen. StartTime and RoadshowContent below are
		// sent even when empty.
		if (EMediaType != -1) {
			map.put("MediaType", EMediaType);// 视频会议类型 0, 视频会议 1 音频会议
		}
		map.put("StartTime", mDateformate);
		map.put("RoadshowContent", remark);// 发布备注
		map.put("Way", 1);

		requestBean.setDeviceId(Constants.deviceId);
		requestBean.setIsEncrypt(EncryptType);
		requestBean.setParameters(map);
		requestBean.setUserId(Constants.USER_ID);
		requestBean.setToken(Constants.TOEKN);
		doPost(requestBean, new OkPostListener() {
			@Override
			public void onSuccess(OkResponse returnObject) {
				closeDialog();
				showFaBuSucessDialog();
			}

			@Override
			public void onError(OkResponse returnObject) {
				closeDialog();
				// Here the toast appears only for state -1, and any other state goes to
				// del401State alone. updateMeeting shows the toast in both cases.
				if (returnObject.getState() != -1) {
					del401State(returnObject.getState());
				} else {
					showToast(returnObject.getMsg());
				}
			}
		}, MethodName.RoadShow_AddRoadShow);
	}

	/** 发布成功显示对话框 */
	private void showFaBuSucessDialog() {
		View view = LayoutInflater.from(FaBuAudioVedioMeetingActivity.this)
				.inflate(R.layout.dialog_fabu_sucess, null);
		final MyAlertDialog dialog = new MyAlertDialog(
				FaBuAudioVedioMeetingActivity.this, view, false);
		dialog.show();
		// 查看路演按钮
		TextView commitBt = (TextView) view
				.findViewById(R.id.fabu_sucess_comitBt);
		commitBt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				Intent intent = new Intent();
				// Result 111 is set for the caller first. The same intent is then reused to open
				// ComFaBuActivity with position 1, and this screen finishes.
				FaBuAudioVedioMeetingActivity.this.setResult(111, intent);
				// 需要传递一个参数
				intent.putExtra("position", 1);
				intent.setClass(FaBuAudioVedioMeetingActivity.this.THIS,
						ComFaBuActivity.class);
				startActivity(intent);
				finish();
			}
		});
	}

	@Override
	protected void initDatas() {
		// Publish mode has nothing to load and starts with empty fields.
		if (RoadShowID != 1) {
			getEditRoadShow();// 获取编辑路演详情
		}
	}

	/** 获取编辑路演详情 */
	private void getEditRoadShow() {
		requestBean.setDeviceId(Constants.deviceId);
		requestBean.setIsEncrypt(EncryptType);
		// The road show id alone is the parameter, not the map the other requests build.
		requestBean.setParameters(RoadShowID);
		requestBean.setUserId(Constants.USER_ID);
		requestBean.setToken(Constants.TOEKN);
		doPost(requestBean, new OkPostListener() {
			@Override
			public void onSuccess(OkResponse returnObject) {
				// The response data is a JSON string, parsed into the bean that updateMeeting
				// later depends on.
				bean = HttpBaseActivity.gson.fromJson((String) returnObject.getData(),
						new TypeToken<EditRoadShowModelBean>() {
						}.getType());
				// 填充数据进控件
				// 会议时间
				fabu_audio_vedio_meetting_time_tv.setText(bean
						.getStartTimeStr());
				mExpectedTime = bean.getStartTime();
				// Only the first ten characters of StartTime are kept as the date to send, so
				// StartTime must be at least that long. The full value is kept in mExpectedTime.
				mDateformate = bean.getStartTime().substring(0, 10);
				// 音频视频选择
				switch (bean.getMediaType()) {
				case 0:// 视频
					onSelectVideo();
					break;
				case 1:// 音频
					onSelectAudio();
					break;
				default:
					break;
				}
				// 发布备注
				String roadshowContent = bean.getRoadshowContent();
				// A non-empty remark replaces the placeholder row with the remark text and becomes
				// the value sent on update.
				if (roadshowContent != null && !"".equals(roadshowContent)) {
					fabu_audio_vedio_meetting_remark_content_tv_ll
							.setVisibility(View.VISIBLE);
					fabu_audio_vedio_meetting_remark_content_tv
							.setText(roadshowContent);
					fabu_audio_vedio_meetting_remark_content_rl
							.setVisibility(View.GONE);
					remark = roadshowContent;
				}
			}

			@Override
			public void onError(OkResponse returnObject) {
				closeDialog();
				if (returnObject.getState() != -1) {
					del401State(returnObject.getState());
				} else {
					showToast(returnObject.getMsg());
				}
			}
		}, MethodName.RoadShow_GetEditRoadShow);

	}

	/** 点击选择音频会议 0, 视频会议 1 音频会议 */
	private void onSelectAudio() {
		// Highlights the audio option and greys out video. EMediaType 1 means audio and 0 means
		// video, matching the MediaType sent to the server.
		fabu_audio_meetting_way_iv
				.setBackgroundResource(R.drawable.publish_audio_meeting_select);
		fabu_vedio_meetting_way_iv
				.setBackgroundResource(R.drawable.publish_vedio_meeting_normal);
		fabu_audio_meetting_way_ll.setBackgroundResource(R.drawable.rec_bg_f8f8f8);
		fabu_vedio_meetting_way_ll.setBackgroundResource(R.drawable.rec_gray);
		fabu_audio_meetting_way_tv.setTextColor(getResources().getColor(R.color.three));
		fabu_vedio_meetting_way_tv.setTextColor(getResources().getColor(R.color.nine));
		EMediaType = 1;
	}

	/** 点击选择视频会议 0, 视频会议 1 音频会议 */
	private void onSelectVideo() {
		// Mirror of onSelectAudio with the two options swapped, setting EMediaType to 0.
		fabu_audio_meetting_way_iv
				.setBackgroundResource(R.drawable.publish_audio_meeting_normal);
		fabu_vedio_meetting_way_iv
				.setBackgroundResource(R.drawable.publish_vedio_meeeting_select);
		fabu_audio_meetting_way_ll.setBackgroundResource(R.drawable.rec_gray);
		fabu_vedio_meetting_way_ll.setBackgroundResource(R.drawable.rec_bg_f8f8f8);
		fabu_audio_meetting_way_tv.setTextColor(getResources().getColor(R.color.nine));
		fabu_vedio_meetting_way_tv.setTextColor(getResources().getColor(R.color.three));
		EMediaType = 0;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request and result code are checked together, so other results for request 456 are
		// ignored. The picker supplies both the text to display and the date to send.
		if (requestCode == 456 && resultCode == 222) {// 选择时间
			mExpectedTime = data.getStringExtra("expectedTime");
			mDateformate = data.getStringExtra("mDateformate");
			fabu_audio_vedio_meetting_time_tv.setText(mExpectedTime);
			checkCanFabu();
		}
		// RESULT_OK results are handled in a separate check, so one callback serves both the date
		// picker and the remark screen.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case PublishSurveyRequestCode.RequestSurveyRemark:// 发布备注
				// 视频会议的发布备注返回
				String text = data.getStringExtra(12349 + "");
				// A missing or empty remark restores the placeholder row and clears remark, so a
				// cleared remark is sent as empty.
				if (text != null && !text.equals("")) {
					fabu_audio_vedio_meetting_remark_content_tv_ll
							.setVisibility(View.VISIBLE);
					fabu_audio_vedio_meetting_remark_content_tv.setText(text);
					fabu_audio_vedio_meetting_remark_content_rl
							.setVisibility(View.GONE);
					remark = text;
				} else {
					fabu_audio_vedio_meetting_remark_content_tv.setText("");
					fabu_audio_vedio_meetting_remark_content_tv_ll
							.setVisibility(View.GONE);
					fabu_audio_vedio_meetting_remark_content_rl
							.setVisibility(View.VISIBLE);
					remark = "";
				}
				checkCanFabu();
				break;

			default:
				break;
			}
		}
	}
	/** 检查是否可以提交 */
	private void checkCanFabu() {
		// Worked case: audio is tapped but no date is picked, so mDateformate is "", flagCanFabu
		// becomes false, and the button stays unclickable with the shape_conner_4c background.
		// Picking a date then makes both checks pass. The remark is never required.
		boolean flagCanFabu = true;
		if ("".equals(mDateformate)) {
			flagCanFabu = false;
		} 
		if (EMediaType == -1) {
			flagCanFabu = false;
		}
		if (flagCanFabu) {
			fabu_audio_vedio_meetting_commmit.setClickable(true);
			fabu_audio_vedio_meetting_commmit
					.setBackgroundResource(R.drawable.btn_comfirm_bg_2);
		} else {
			fabu_audio_vedio_meetting_commmit.setClickable(false);
			fabu_audio_vedio_meetting_commmit
					.setBackgroundResource(R.drawable.shape_conner_4c);
		}

	}

}
