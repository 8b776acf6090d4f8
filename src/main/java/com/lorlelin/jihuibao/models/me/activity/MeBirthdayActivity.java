/*
 * Lets the user pick their birthday with a DatePicker and submit it. The picker and preview text
 * start from the stored birthday, parsed as `yyyy-MM-dd'T'HH:mm:ss`, or from today when none is
 * stored. Picker changes update the `temp*` fields and the preview. On commit the date goes to the
 * server as `yyyy-MM-dd`. On success the full-format date is written into `TempDates.me` and
 * preferences, the user is refreshed, and the screen closes.
 */
package com.lorlelin.jihuibao.models.me.activity;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TextView;

import com.lorlelin.jihuibao.R;
import com.lorlelin.jihuibao.http.okhttp.OkPostListener;
import com.lorlelin.jihuibao.http.okhttp.OkResponse;
import com.lorlelin.jihuibao.models.baseSurface.activity.BaseSlideFinishActivity;
import com.lorlelin.jihuibao.models.common.ActivityManager;
import com.lorlelin.jihuibao.models.common.Constants;
import com.lorlelin.jihuibao.models.common.MethodName;
import com.lorlelin.jihuibao.models.common.TempDates;
import com.lorlelin.jihuibao.utils.ShareprefessUtill;
import com.lorlelin.jihuibao.utils.StringUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 生日
 */
public class MeBirthdayActivity extends BaseSlideFinishActivity implements
		View.OnClickListener {

	private DatePicker datePicker;
	private TextView birthdayTv;
	private Button commitBt;

	/**
	 * Holds the chosen date with a 1-based month (March is 3), unlike `Calendar` and `DatePicker`,
	 * which count from 0.
	 */
	private int tempYear;
	private int tempMonth;
	private int tempDay;

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		initDatas();
		initViews();
	}

	protected void initViews() {
		titleView.setTopBarAndTextColor(this);
		addContentView(R.layout.activity_me_birthday);
		setSimpleFinish();
		setTitleText(R.string.birthady);
		datePicker = (DatePicker) findViewById(R.id.date_picker);
		birthdayTv = (TextView) findViewById(R.id.me_birthday_tv);
		commitBt = (Button) findViewById(R.id.borthday_commitBt);
		commitBt.setOnClickListener(this);
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
		Calendar calendar = Calendar.getInstance();
		// A parse failure is ignored, so the calendar keeps the current time and today's date is
		// shown.
		if(!TextUtils.isEmpty(TempDates.me.getBirthday())){
			try {
				Date date = df.parse(TempDates.me.getBirthday());
				calendar.setTime(date);
			} catch (ParseException e) {
			}
			//年
			tempYear = calendar.get(Calendar.YEAR);
			//月
			tempMonth = calendar.get(Calendar.MONTH)+1;
			//日
			tempDay = calendar.get(Calendar.DAY_OF_MONTH);
			// The day is zero-padded by hand, so 5 becomes "05"; the month goes through `getTwo`.
			if(tempDay < 10)
				birthdayTv.setText(tempYear + "-" + StringUtil.getTwo(tempMonth) + "-" +"0"+ tempDay);
			else
				birthdayTv.setText(tempYear + "-" + StringUtil.getTwo(tempMonth) + "-" + tempDay);
		}else{
			tempYear = calendar.get(Calendar.YEAR);
			tempMonth = calendar.get(Calendar.MONTH)+1;
			tempDay = calendar.get(Calendar.DAY_OF_MONTH);
			if(tempDay < 10)
				birthdayTv.setText(tempYear + "-" + StringUtil.getTwo(tempMonth) + "-" +"0"+ tempDay);
			else
				birthdayTv.setText(tempYear + "-" + StringUtil.getTwo(tempMonth) + "-" + tempDay);
		}

		// `setCalendarViewShown` exists only from API level 11, so it is called only on those
		// versions.
		if(Build.VERSION.SDK_INT >= 11)
			datePicker.setCalendarViewShown(false);//不显示日历视图

		// The picker takes the 0-based month straight from the calendar, which matches what it
		// expects.
		datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), new android.widget.DatePicker.OnDateChangedListener() {

			@Override
			public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
				tempYear = year;
				// The listener gives a 0-based month, so 1 is added before storing; for example, 2
				// becomes 3 for March.
				tempMonth = monthOfYear+1;
				tempDay = dayOfMonth;
				if(tempDay < 10)
					birthdayTv.setText(tempYear + "-" + StringUtil.getTwo(tempMonth) + "-" +"0"+ tempDay);
				else
					birthdayTv.setText(tempYear + "-" + StringUtil.getTwo(tempMonth) + "-" + tempDay);
			}
		});

	}

	protected void initDatas() {

	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.borthday_commitBt:
			// Both branches of `initViews` always fill the preview, so this check stops a submit
			// only if the text is later cleared.
			if(birthdayTv.getText() != null && birthdayTv.getText().length() > 0)
				commit();
			else 
				showToast(getString(R.string.date_cannot_benull));
			break;
		default:
			break;
		}
	}

	/**
	 * Builds a calendar from the `temp*` fields (month 3 becomes `MONTH` 2) for the local copy.
	 * The calendar keeps the current time of day, while the server gets only the date.
	 */
	private void commit() {
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.YEAR, tempYear);
		calendar.set(Calendar.MONTH, tempMonth-1);
		calendar.set(Calendar.DAY_OF_MONTH, tempDay);
		Map<String, Object> params = new HashMap<String, Object>();
		// The month and the day both go through getTwo.
		params.put("Birthday", tempYear + "-" + StringUtil.getTwo(tempMonth) + "-" + StringUtil.getTwo(tempDay));
		super.requestBean.setDeviceId(Constants.deviceId);
        super.requestBean.setIsEncrypt(EncryptType);
        super.requestBean.setParameters(params);
        super.requestBean.setUserId(Constants.USER_ID);
        super.requestBean.setToken(Constants.TOEKN);
        showDialog(getString(R.string.submitting));
		 doPost(requestBean, new OkPostListener(){

			public void onSuccess(OkResponse returnObject) {
				closeDialog();
				// The local copy is stored in the same pattern `initViews` parses, so reopening
				// this screen shows the new date.
				TempDates.me.setBirthday(df.format(calendar.getTime()));
				ShareprefessUtill.saveUserInfo(TempDates.me, THIS);
				showToast(getString(R.string.submit_success));
				ActivityManager.getInstance().refreshMeUser();
				finish();
			}
			public void onError(OkResponse returnObject) {
				closeDialog();
				// Same error handling as the other screens: any state other than -1 goes to
				// `del401State`, and -1 shows the server message.
				if(returnObject.getState() != -1)
       			 del401State(returnObject.getState());
       		 else 
       			 showToast(returnObject.getMsg());
			}

		},MethodName.User_UpdateBirthday);
	}

}
