/*
 * Collects the basic details of a survey (title, start and end time, survey object, region,
 * detailed address, participant limit, review switch and remark) into a PublishSurveyModel. It
 * runs in one of three modes, chosen by the "PubLishBasiInfoRequest" intent extra: create new,
 * modify an unsent survey, or modify a published one. Text fields are edited in
 * PublishSurveySettingActivity and come back through onActivityResult, while times and region come
 * from picker dialogs. Each edit writes into the shared model and calls checkDataIfChange to
 * enable or disable the bottom button. That button validates and then forwards the model, returns
 * it to the caller, or runs a picture-code, SMS-captcha and modify request chain.
 */
package com.lorlelin.jihuibao.models.secretaryFabu.publishsurvey;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.lorlelin.jihuibao.R;
import com.lorlelin.jihuibao.http.okhttp.OkPostListener;
import com.lorlelin.jihuibao.http.okhttp.OkResponse;
import com.lorlelin.jihuibao.models.baseSurface.activity.BaseSlideFinishActivity;
import com.lorlelin.jihuibao.models.common.Constants;
import com.lorlelin.jihuibao.models.common.MethodName;
import com.lorlelin.jihuibao.models.login.bean.CheckCode;
import com.lorlelin.jihuibao.models.secretaryFabu.publishsurvey.address.CityPicker;
import com.lorlelin.jihuibao.utils.BitmapUtils;
import com.lorlelin.jihuibao.utils.ScreenUtils;
import com.lorlelin.jihuibao.utils.ShareprefessUtill;
import com.lorlelin.jihuibao.widget.MyAlertDialog;
import com.lorlelin.jihuibao.widget.SixtyTimeClock;
import com.lorlelin.jihuibao.widget.switchbutton.SwitchButton;
import com.lorlelin.jihuibao.widget.switchbutton.TipsDialog;
import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Acts as the click listener for its own rows and for the buttons inside the picker dialogs it
 * inflates. requestBean, doPost, gson, showToast, THIS and EncryptType are used without being
 * declared here, so they come from the base activity.
 */
public class PublishSurveyActivity extends BaseSlideFinishActivity {

    private RelativeLayout activity_name_rl;
    private TextView activity_name_tv;

    private TextView activity_name_modify;

    private RelativeLayout activity_start_time_rl;
    private TextView activity_start_time_tv;

    private RelativeLayout activity_end_time_rl;
    private TextView activity_end_time_tv;

    private RelativeLayout activity_survey_object_rl;
    private TextView activity_survey_object_tv;

    private RelativeLayout activity_address_rl;
    private TextView activity_address_tv;

    private RelativeLayout activity_address_detial_rl;
    private TextView activity_address_detail_tv;

    private RelativeLayout activity_survey_person_limit_rl;
    private TextView activity_survey_person_limit_tv;

    private TextView activity_survey_if_need_check_title;
    private SwitchButton switchButton;

    private RelativeLayout activity_survey_remark_rl;
    private TextView activity_survey_remark_tv;

    private TextView activity_publish_survey_next_btn;

    /**
     * Mode string read from the intent in onCreate; initViews, initDatas, initEvent,
     * onClickButtomBtn and checkDataIfChange all branch on it. The caller must supply it, because
     * a switch on a null String throws NullPointerException.
     */
    private String request = "";

    /**
     * Current region selection. It is seeded from the model in the modify modes, replaced by the
     * city picker, and copied into the model by setModelData.
     */
    private String province = "";
    private String city = "";
    private String area = "";
    /**
     * Starts as an empty model in new mode and is replaced by the serialized extra in both modify
     * modes. It is the single object that every picker, result handler and request reads or
     * writes.
     */
    private PublishSurveyModel model = new PublishSurveyModel();//问卷注册信息

    private CityPicker cityPicker;

    private MyAlertDialog timerPicker;
    private DatePicker datepicker;
    private TimePicker timepicker;

    private LinearLayout activity_survey_if_need_check_ll;

    private TimePicker hhmmpicker;

    private MyAlertDialog hhmmPickerDialog;

    /**
     * Countdown length handed to SixtyTimeClock, which drives the resend label on the SMS button
     * of the confirm dialog.
     */
    private int GET_INTERVAL_TIME = 60;
    private SixtyTimeClock mClock;
    private ConfirmPublishDialog confirmPublishDialog;

    /**
     * Start date and time as plain ints. Months are 1-based here and converted to 0-based wherever
     * Date or DatePicker is built. startYear stays 0 until a start time is set, and
     * showtTimePickerDialog uses that to skip prefilling.
     */
    private int startYear;
    private int startMonth;
    private int startDay;
    private int startHour;
    private int startMin;
    /**
     * The end date is never picked directly: it is always copied from the start date, so start and
     * end fall on the same day.
     */
    private int endYear;
    private int endMonth;
    private int endDay;
    /**
     * -1 marks that no end time has been chosen. onClickButtomBtn refuses to proceed while it is
     * -1, and choosing a new start time resets it to -1.
     */
    private int endHour = -1;
    private int endMin = -1;

    /**
     * 1 while the date-and-time picker is setting the start time. The end time uses the separate
     * hour-and-minute dialog, so the value-2 branch on confirm changes nothing.
     */
    private int seletTimeType;
    /**
     * Snapshot of the model taken before any edit, filled only in the modify modes. New mode never
     * reads it, because checkDataIfChange routes that mode to newSurveyCheck.
     */
    private HashMap<String, Object> oldData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The request must be read before initViews, initDatas and initEvent, since all three
        // switch on it. In the modify modes the model is also replaced and snapshotted before
        // initDatas copies it into the views.
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        request = intent.getStringExtra("PubLishBasiInfoRequest");
        switch (request) {
            case "PubLishBasiInfoRequest_request_new":
                break;
            case "PubLishBasiInfoRequest_request_mofify_new":
            case "PubLishBasiInfoRequest_request_modify_commit":
                model = (PublishSurveyModel) intent.getSerializableExtra("PubLishBasiInfoRequest_extra");
                // Must run before any field is edited, so the snapshot holds the incoming values
                // that the change checks compare against.
                saveOldData();
                break;
        }
        initViews();
        initDatas();
        initEvent();
    }

    /**
     * Records the fields that notcommitSurveyCheck and commitSurveyCheck later compare with equals
     * or unboxing. MaxUsers and IsNeedCheck are stored boxed in the Object map.
     */
    private void saveOldData() {
        oldData = new HashMap<>();
        oldData.put("Title", model.Title);
        oldData.put("StartTime", model.StartTime);
        oldData.put("EndTime", model.EndTime);
        oldData.put("MainSpeaker", model.MainSpeaker);
        oldData.put("Province", model.Province);
        oldData.put("City", model.City);
        oldData.put("Area", model.Area);
        oldData.put("MaxUsers", model.MaxUsers);
        oldData.put("Summary", model.Summary);
        oldData.put("OfflineAddress", model.OfflineAddress);
        oldData.put("IsNeedCheck", model.IsNeedCheck);
    }

    @Override
    protected void initViews() {
        titleView.setTopBarAndTextColor(this);
        // The content layout is added before the findViewById calls below, otherwise those lookups
        // would find nothing.
        addContentView(R.layout.activity_publish_survey);
        setTitleText(R.string.basic_information);
        setSimpleFinish();

        activity_name_rl = (RelativeLayout) findViewById(R.id.activity_name_rl);
        activity_name_tv = (TextView) findViewById(R.id.activity_name_tv);
        activity_name_modify = (TextView) findViewById(R.id.activity_name_modify);

        activity_start_time_rl = (RelativeLayout) findViewById(R.id.activity_start_time_rl);
        activity_start_time_tv = (TextView) findViewById(R.id.activity_start_time_tv);

        activity_end_time_rl = (RelativeLayout) findViewById(R.id.activity_end_time_rl);
        activity_end_time_tv = (TextView) findViewById(R.id.activity_end_time_tv);

        activity_survey_object_rl = (RelativeLayout) findViewById(R.id.activity_survey_object_rl);
        activity_survey_object_tv = (TextView) findViewById(R.id.activity_survey_object_tv);

        activity_address_rl = (RelativeLayout) findViewById(R.id.activity_address_rl);
        activity_address_tv = (TextView) findViewById(R.id.activity_address_tv);

        activity_address_detial_rl = (RelativeLayout) findViewById(R.id.activity_address_detial_rl);
        activity_address_detail_tv = (TextView) findViewById(R.id.activity_address_detail_tv);

        activity_survey_person_limit_rl = (RelativeLayout) findViewById(R.id.activity_survey_person_limit_rl);
        activity_survey_person_limit_tv = (TextView) findViewById(R.id.activity_survey_person_limit_tv);

        activity_survey_if_need_check_title = (TextView) findViewById(R.id.activity_survey_if_need_check_title);
        switchButton = (SwitchButton) findViewById(R.id.activity_publish_survey_if_need_check_switch_btn);

        activity_survey_remark_rl = (RelativeLayout) findViewById(R.id.activity_survey_remark_rl);
        activity_survey_remark_tv = (TextView) findViewById(R.id.activity_survey_remark_tv);

        activity_publish_survey_next_btn = (TextView) findViewById(R.id.activity_publish_survey_next_btn);
        activity_survey_if_need_check_ll= (LinearLayout) findViewById(R.id.activity_survey_if_need_check_ll);

        // Both modify modes relabel the bottom button as a confirmation, because it finishes with
        // the current screen instead of moving on to the invite step.
        switch (request) {
            case "PubLishBasiInfoRequest_request_new":
                break;
            case "PubLishBasiInfoRequest_request_mofify_new":
                activity_publish_survey_next_btn.setText(R.string.confirm);
                break;
            case "PubLishBasiInfoRequest_request_modify_commit":
                activity_publish_survey_next_btn.setText(R.string.confirm);
                break;
        }

        // Shrinks the survey-object hint to one pixel below 16sp. Because the span is built with
        // dip=false, a sp2px result of 48 gives a 47px span. The SpannedString wrapper keeps the
        // span attached to the hint.
        SpannableString ss = new SpannableString(getString(R.string.hint_text));
        int size = ScreenUtils.sp2px(this, 16);
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(size - 1, false);
        ss.setSpan(ass, 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        activity_survey_object_tv.setHint(new SpannedString(ss));
        activity_survey_object_tv.setHintTextColor(getResources().getColor(R.color.nine));

    }

    /**
     * setModelData returns true when validation fails. Only a false result, meaning every required
     * field was present, forwards the filled model to the invite screen.
     */
    private void goToInviteMyJigou() {
        if (!setModelData()) {
            Intent intent = new Intent(this, InviteMyJigouActivity.class);
            intent.putExtra("SurveyModel", model);
            intent.putExtra("request", "requestnew");
            startActivity(intent);
        }
    }

    /**
     * Reads the visible texts and checks, in order, name, start time, end time, region and
     * detailed address; only the first empty one gets a toast. Returns true on failure and false
     * after writing the fields into the model. Survey object, limit and remark are optional. Start
     * and end times are not written here, because the picker confirmations already stored them in
     * the model.
     */
    private boolean setModelData() {
        String name = activity_name_tv.getText().toString();
        String startTime = activity_start_time_tv.getText().toString();
        String endTime = activity_end_time_tv.getText().toString();
        String object = activity_survey_object_tv.getText().toString();
        String address = activity_address_tv.getText().toString();
        String addressDetail = activity_address_detail_tv.getText().toString();
        String limitPersons = activity_survey_person_limit_tv.getText().toString();
        boolean checked = switchButton.isChecked();
        String remark = activity_survey_remark_tv.getText().toString();
        if (TextUtils.isEmpty(name)) {
            showToast(getString(R.string.activity_name_not_null));
        } else if (TextUtils.isEmpty(startTime)) {
            showToast(getString(R.string.activity_start_time_not_null));
        } else if (TextUtils.isEmpty(endTime)) {
            showToast(getString(R.string.activity_end_time_not_null));
        } else if (TextUtils.isEmpty(address)) {
            showToast(getString(R.string.activity_zone_not_null));
        } else if (TextUtils.isEmpty(addressDetail)) {
            showToast(getString(R.string.activity_address_not_null));
        } else {
            model.UserId = Constants.USER_ID;
            model.Title = name;
            model.Province = province;
            model.City = city;
            model.Area = area;
            model.OfflineAddress = addressDetail;
            model.IsNeedCheck = checked;
            model.Summary = remark;
            model.MainSpeaker = object;
            // Integer.valueOf throws NumberFormatException, a subclass of
            // IllegalArgumentException, on non-numeric text. So "50" gives 50, while an empty
            // field or the "unlimited" label gives -1, the same value initDatas shows as
            // unlimited.
            try {
                model.MaxUsers = Integer.valueOf(limitPersons);
            }catch (IllegalArgumentException e){
                model.MaxUsers=-1;
            };

            return false;
        }

        return true;
    }

    private void initEvent() {
        activity_name_rl.setOnClickListener(this);
        activity_name_modify.setOnClickListener(this);
        activity_start_time_rl.setOnClickListener(this);
        activity_end_time_rl.setOnClickListener(this);
        activity_survey_object_rl.setOnClickListener(this);
        activity_address_rl.setOnClickListener(this);
        activity_address_detial_rl.setOnClickListener(this);
        activity_survey_person_limit_rl.setOnClickListener(this);
        activity_survey_if_need_check_title.setOnClickListener(this);
        activity_survey_remark_rl.setOnClickListener(this);
        activity_publish_survey_next_btn.setOnClickListener(this);
        activity_survey_if_need_check_ll.setOnClickListener(this);

        // Registered after initDatas has already called setChecked, so filling the view from the
        // model does not trigger a change check. Later toggles update the model and recompute the
        // button state.
        switchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                model.IsNeedCheck = isChecked;
                checkDataIfChange();
            }
        });

        switch (request) {
            case "PubLishBasiInfoRequest_request_modify_commit":
                // In the published-modify mode the review flag cannot be toggled. This matches
                // commitSurveyCheck, which does not compare IsNeedCheck.
                switchButton.setClickable(false);
                break;
            case "PubLishBasiInfoRequest_request_mofify_new":
                break;
            case "PubLishBasiInfoRequest_request_new":

                break;
        }
        // Drives the SMS resend countdown on the confirm dialog. doFinish clears isSent so
        // smsCheckCode2SendCaptcha can post again, and restores the label. The clock is started
        // only after a send made from that dialog's listener, so confirmPublishDialog already
        // exists whenever these callbacks run.
        mClock = new SixtyTimeClock(GET_INTERVAL_TIME, new SixtyTimeClock.ISixClocl() {
            @Override
            public void doFinish() {
                isSent = false;
                confirmPublishDialog.getConfirm_publish_dialog_layout_sms_code_tv().setEnabled(true);
                confirmPublishDialog.getConfirm_publish_dialog_layout_sms_code_tv().setText(getString(R.string.get_yanzhengma));
                confirmPublishDialog.getConfirm_publish_dialog_layout_sms_code_tv().setTextColor(0xffffffff);
            }

            @Override
            public void doClock(int reminder) {
                confirmPublishDialog.getConfirm_publish_dialog_layout_sms_code_tv().setTextColor(getResources().getColor(R.color.nine));
                confirmPublishDialog.getConfirm_publish_dialog_layout_sms_code_tv().setText(reminder + " 重新获取");
            }
        });
        // The bottom button starts disabled in every mode. Only checkDataIfChange enables it, so
        // even a prefilled title in new mode needs a further edit first.
        activity_publish_survey_next_btn.setClickable(false);
    }

    /**
     * Routes clicks from the page rows and from the cancel and confirm buttons of both time
     * dialogs, since those dialogs also register this activity as their listener.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        Intent intentFornName;
        Intent intentFornModifyName;
        Intent intentForObject;
        Intent intentForAddress;
        Intent intentForPersons;
        Intent intentForRemark;
        switch (v.getId()) {
            case R.id.activity_publish_survey_next_btn:
                onClickButtomBtn();
                break;
            case R.id.activity_name_rl:
                intentFornName = new Intent(this, PublishSurveySettingActivity.class);
                // The same string is sent as the REQUEST extra and read back as the result extra
                // key in onActivityResult. The two must stay in step for each field.
                intentFornName.putExtra("REQUEST", "12345");
                intentFornName.putExtra("SURVEYNAME", activity_name_tv.getText());
                startActivityForResult(intentFornName, PublishSurveyRequestCode.RequestSurveyName);

                break;
            case R.id.activity_name_modify:
                intentFornModifyName = new Intent(this, PublishSurveySettingActivity.class);
                intentFornModifyName.putExtra("REQUEST", "12345");
                intentFornModifyName.putExtra("SURVEYNAME", activity_name_tv.getText());
                startActivityForResult(intentFornModifyName, PublishSurveyRequestCode.RequestSurveyName);

                break;
            case R.id.activity_start_time_rl:
                seletTimeType = 1;
                showtTimePickerDialog();
                break;
            case R.id.activity_end_time_rl:
                // The end time can only be picked once a start time has been stored in the model.
                if ("".equals(model.StartTime)) {
                    showToast(getString(R.string.please_select_start_time));
                    break;
                } else {
                    seletTimeType = 2;
                    // The end time takes only hour and minute; the date is reused from the start
                    // date.
                    showHourMinPickerDialog();
                }
                break;
            case R.id.activity_survey_object_rl:
                intentForObject = new Intent(this, PublishSurveySettingActivity.class);
                intentForObject.putExtra("REQUEST", "12346");
                intentForObject.putExtra("SURVEYOBJECT", activity_survey_object_tv.getText());

                startActivityForResult(intentForObject, PublishSurveyRequestCode.RequestSurveyObject);
                break;
            case R.id.activity_address_rl:
                showAddressPicker();
                break;
            case R.id.activity_address_detial_rl:
                intentForAddress = new Intent(this, PublishSurveySettingActivity.class);
                intentForAddress.putExtra("REQUEST", "12347");
                intentForAddress.putExtra("SURVEYADDRESS", activity_address_detail_tv.getText());

                startActivityForResult(intentForAddress, PublishSurveyRequestCode.RequestSurveyAddress);
                break;
            case R.id.activity_survey_person_limit_rl:
                intentForPersons = new Intent(this, PublishSurveySettingActivity.class);
                intentForPersons.putExtra("REQUEST", "12348");
                intentForPersons.putExtra("SURVEYPERSONS", activity_survey_person_limit_tv.getText());

                startActivityForResult(intentForPersons, PublishSurveyRequestCode.RequestSurveyPersons);
                break;
            // No break here: tapping the row or its title both open the review tips.
            case R.id.activity_survey_if_need_check_ll:

            case R.id.activity_survey_if_need_check_title:
                showCheckTips();
                break;
            case R.id.activity_survey_remark_rl:
                intentForRemark = new Intent(this, PublishSurveySettingActivity.class);
                intentForRemark.putExtra("REQUEST", "12349");
                intentForRemark.putExtra("SURVEYREMARK", activity_survey_remark_tv.getText());

                startActivityForResult(intentForRemark, PublishSurveyRequestCode.RequestSurveyRemark);
                break;
            case R.id.hh_mm_cancel_btn:
                if (hhmmPickerDialog != null) {
                    hhmmPickerDialog.dismiss();
                }
                break;
            // Builds the end time from the stored start date plus the picked hour and minute, then
            // compares it with the start. With a start of 14:30, picking 14:00 gives a negative
            // compareTo and a toast, while 14:30 or 15:00 is accepted, because equal times pass.
            case R.id.hh_mm__comfirm_btn:
                int pickendHour = hhmmpicker.getCurrentHour();
                Integer endMinute = hhmmpicker.getCurrentMinute();
                SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                SimpleDateFormat fomate2 = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
                // The deprecated Date constructor takes years since 1900 and 0-based months, hence
                // the two subtractions.
                Date endTimeDate1 = new Date(startYear - 1900, startMonth - 1, startDay, pickendHour, endMinute);
                Date startTimeDate1 = new Date(startYear - 1900, startMonth - 1, startDay, startHour, startMin);
                if (endTimeDate1.compareTo(startTimeDate1) < 0) {
                    showToast(getString(R.string.end_time_must_after_start_time));
                    break;
                } else {
                    // Shows the Chinese year-month-day format but stores yyyy-MM-dd HH:mm:ss in
                    // the model. initDatas slices that stored form by fixed offsets, so the two
                    // formats must stay consistent.
                    activity_end_time_tv.setText(fomate2.format(endTimeDate1));
                    model.EndTime = simpleDateFormat1.format(endTimeDate1);
                    if (hhmmPickerDialog != null) {
                        hhmmPickerDialog.dismiss();
                    }
                }
                // Reached only on acceptance, since a rejected time breaks out above. The stored
                // end hour and minute therefore always belong to a time not before the start.
                endHour = pickendHour;
                endMin = endMinute;
                checkDataIfChange();
                break;
            case R.id.timepick_cancel_btn:
                if (timerPicker != null) {
                    timerPicker.dismiss();
                }

                break;
            // Reads date and time from the pickers and rejects any moment before now. The dialog
            // closes only when the time is accepted.
            case R.id.timepick_comfirm_btn:
                int hour = timepicker.getCurrentHour();
                Integer currentMinute = timepicker.getCurrentMinute();
                int year = datepicker.getYear();
                int month = (datepicker.getMonth() + 1);
                int dayOfMonth = datepicker.getDayOfMonth();
                Date date = new Date(year - 1900, month - 1, dayOfMonth, hour, currentMinute);
                Date nowDate = new Date();
                if (date.compareTo(nowDate) < 0) {
                    showToast(getString(R.string.start_time_must_greater_current_time));
                    break;
                } else if (timerPicker != null) {
                    timerPicker.dismiss();
                }

                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                SimpleDateFormat fomate = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
                if (seletTimeType == 1) {
                    // With no end chosen yet, the start is stored and the end date is aligned to
                    // it.
                    if (endHour == -1) {
                        activity_start_time_tv.setText(fomate.format(date));
                        model.StartTime = simpleDateFormat.format(date);
                        startYear = year;
                        startMonth = month;
                        startDay = dayOfMonth;
                        startHour = hour;
                        startMin = currentMinute;
                        endYear = year;
                        endMonth = month;
                        endDay = dayOfMonth;
                    } else {
                        activity_start_time_tv.setText(fomate.format(date));
                        activity_end_time_tv.setText("");
                        model.StartTime = simpleDateFormat.format(date);
                        model.EndTime = "";
                        startYear = year;
                        startMonth = month;
                        startDay = dayOfMonth;
                        startHour = hour;
                        startMin = currentMinute;
                        endYear = year;
                        endMonth = month;
                        endDay = dayOfMonth;
                        endHour = -1;
                        endMin = -1;
                    }
                } else if (seletTimeType == 2) {
                }
                checkDataIfChange();
                break;
        }
    }

    /**
     * Inflates a fresh hour-and-minute view each time and prefills it with the previous end time
     * when one exists. Its buttons are handled by onClick under hh_mm_cancel_btn and
     * hh_mm__comfirm_btn.
     */
    private void showHourMinPickerDialog() {
        LayoutInflater li = LayoutInflater.from(this);
        View timePickerView = li.inflate(R.layout.hh_mm_layout, null);
        Button cancelBtn = (Button) timePickerView.findViewById(R.id.hh_mm_cancel_btn);
        Button comfirmBtn = (Button) timePickerView.findViewById(R.id.hh_mm__comfirm_btn);
        hhmmpicker = (TimePicker) timePickerView.findViewById(R.id.hh_mm_timepicker);

        if (endHour != -1) {
            hhmmpicker.setCurrentHour(endHour);
            hhmmpicker.setCurrentMinute(endMin);
        }
        hhmmpicker.setIs24HourView(true);
        cancelBtn.setOnClickListener(this);
        comfirmBtn.setOnClickListener(this);
        hhmmPickerDialog = new MyAlertDialog(this, timePickerView, true);
        hhmmPickerDialog.show();
    }

    /**
     * Checks the stored values in order: an end time exists, both dates are the same day, and the
     * end is not before the start. These checks also cover times parsed from an incoming model. It
     * then branches by mode: invite step, return to the caller, or the verification chain.
     */
    private void onClickButtomBtn() {

        if (endHour == -1) {
            showToast(getString(R.string.please_select_end_time));
        } else if (!(startYear == endYear && startMonth == endMonth && startDay == endDay)) {
            showToast(getString(R.string.must_the_same_date));
        } else {

            Date startTimeDate = new Date(startYear - 1900, startMonth - 1, startDay, startHour, startMin);
            Date endTimeDate = new Date(endYear - 1900, endMonth - 1, endDay, endHour, endMin);
            if (endTimeDate.compareTo(startTimeDate) < 0) {
                showToast(getString(R.string.end_time_must_after_start_time));
            } else if (request.equals("PubLishBasiInfoRequest_request_new")) {
                goToInviteMyJigou();
            } else if (request.equals("PubLishBasiInfoRequest_request_mofify_new")) {
                goBackConfirmPublish();
            } else if (request.equals("PubLishBasiInfoRequest_request_modify_commit")) {
                getSmsGetCheckCode();
            }
        }
    }

    /**
     * First step of the published-modify flow. Posts the user id with an empty mobile, parses the
     * returned JSON string into CheckCode and decodes its base64 PictureData. The confirm dialog
     * opens only when the decode yields a bitmap. The shared requestBean has its parameters
     * replaced on every call.
     */
    private void getSmsGetCheckCode() {
        Map<String, Object> map = new HashMap<>();
        map.put("Mobile", "");
        map.put("UserID", Constants.USER_ID);
        requestBean.setDeviceId(Constants.deviceId);
        requestBean.setIsEncrypt(EncryptType);
        requestBean.setParameters(map);
        doPost(requestBean, new OkPostListener() {
            @Override
            public void onSuccess(OkResponse returnObject) {
                CheckCode code = gson.fromJson((String) returnObject.getData(), new TypeToken<CheckCode>() {
                }.getType());
                Bitmap checkcodeBitmap = BitmapUtils.fromBase64(code.PictureData);
                if (checkcodeBitmap != null) {
                    showConfirmPublishDialog(checkcodeBitmap);
                }
            }

            @Override
            public void onError(OkResponse returnObject) {
                showToast(returnObject.getMsg());
            }
        }, MethodName.Sms_GetCheckCode);
    }

    /**
     * The dialog and its three listeners are created only once. Later calls, for example a refresh
     * of the picture code, just swap the bitmap and show the dialog again. The mobile number comes
     * from the stored user info at creation time.
     */
    private void showConfirmPublishDialog(Bitmap checkcodeBitmap) {
        if (confirmPublishDialog == null) {
            String mobile = ShareprefessUtill.getUserInfo(THIS).getMobile();
            confirmPublishDialog = new ConfirmPublishDialog(THIS, mobile);
            confirmPublishDialog.setOnGetSmsListner(new ConfirmPublishDialog.OnGetSmsListner() {
                @Override
                public void getSmsCode(String code) {
                    // Entering the picture code triggers the SMS captcha request.
                    smsCheckCode2SendCaptcha(code);
                }
            });
            confirmPublishDialog.setOnPuilshCommitListner(new ConfirmPublishDialog.OnPuilshCommitListner() {
                @Override
                public void onCommit(String code) {
                    // Commit is disabled until the server answers, which blocks double submits.
                    // onError re-enables it.
                    confirmPublishDialog.setCommitButtonClikable(false);
                    confirmModify(code);
                }
            });
            confirmPublishDialog.setonGetPicNumberListener(new ConfirmPublishDialog.onGetPicNumberListener() {
                @Override
                public void onGetPicNumber() {
                    getSmsGetCheckCode();
                }
            });
        }
        confirmPublishDialog.setIdentifyBitmap(checkcodeBitmap);
        confirmPublishDialog.show();
    }

    /**
     * Posts every model field plus the SMS captcha, and this request, unlike the SMS ones, also
     * carries user id and token. On success it closes the dialog and returns result code 888 to
     * the launching activity before finishing.
     */
    private void confirmModify(String code) {
        Map<String, Object> params = new HashMap<>();
        params.put("SurveyID", model.SurveyID);
        params.put("UserId", model.UserId);
        params.put("Captcha", code);
        params.put("Mobile", "");
        params.put("Title", model.Title);
        params.put("StartTime", model.StartTime);
        params.put("EndTime", model.EndTime);
        params.put("MainSpeaker", model.MainSpeaker);
        params.put("Province", model.Province);
        params.put("City", model.City);
        params.put("Area", model.Area);
        params.put("OfflineAddress", model.OfflineAddress);
        params.put("IsNeedCheck", model.IsNeedCheck);
        params.put("MaxUsers", model.MaxUsers);
        params.put("RelatePeoples", model.RelatePeoples);
        params.put("RelateClasses", model.RelateClasses);
        params.put("Summary", model.Summary);
        requestBean.setParameters(params);
        requestBean.setDeviceId(Constants.deviceId);
        requestBean.setIsEncrypt(EncryptType);
        requestBean.setUserId(Constants.USER_ID);
        requestBean.setToken(Constants.TOEKN);
        doPost(requestBean, new OkPostListener() {
            @Override
            public void onSuccess(OkResponse returnObject) {
                confirmPublishDialog.dismiss();
                showToast(getString(R.string.change_sussessful));
                Intent i =new Intent();
                setResult(888,i);
                finish();
            }

            @Override
            public void onError(OkResponse returnObject) {
                confirmPublishDialog.setCommitButtonClikable(true);
                showToast(returnObject.getMsg());
            }
        }, MethodName.Survey_ModifyPubUnitSurvey);

    }


    /**
     * True from a successful SMS send until the countdown finishes. While true,
     * smsCheckCode2SendCaptcha posts nothing.
     */
    private boolean isSent = false;

    /**
     * Sends the entered picture code so the server issues an SMS captcha; the Action value is
     * passed as it stands. On success the countdown starts. On error the message is shown and a
     * new picture code is fetched.
     */
    private void smsCheckCode2SendCaptcha(String code) {
        if (!isSent) {
            Map<String, Object> map = new HashMap<>();
            map.put("Mobile", "");
            map.put("UserID", Constants.USER_ID);
            map.put("CheckCode", code);
            map.put("Action", 4);
            requestBean.setDeviceId(Constants.deviceId);
            requestBean.setIsEncrypt(EncryptType);
            requestBean.setParameters(map);
            doPost(requestBean, new OkPostListener() {
                @Override
                public void onSuccess(OkResponse returnObject) {
                    if (!isSent) {
                        isSent = true;
                    }
                    mClock.start();
                }

                @Override
                public void onError(OkResponse returnObject) {
                    showToast(returnObject.getMsg());
                    getSmsGetCheckCode();
                }
            }, MethodName.Sms_CheckCode2SendCaptcha);
        }
    }

    /**
     * For the unsent-modify mode: validate, then hand the model back under the same extra key it
     * arrived with and finish with RESULT_OK.
     */
    private void goBackConfirmPublish() {
        if (!setModelData()) {
            Intent modifyData = new Intent();
            modifyData.putExtra("PubLishBasiInfoRequest_extra", model);
            setResult(Activity.RESULT_OK, modifyData);
            finish();
        }
    }

    private void showAddressPicker() {
        Rect frame = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        if (cityPicker == null) {
            // The picker is built once with a default selection from string resources and reused
            // after that, so it reopens on the last choice.
            cityPicker = new CityPicker.Builder(this).textSize(20)
                    .titleTextColor("#000000").backgroundPop(0xa0000000)
                    .province(getString(R.string.beijng)).city(getString(R.string.beijng_city)).district(getString((R.string.changping_zone)))
                    .textColor(ContextCompat.getColor(this, R.color.title))
                    .provinceCyclic(false).cityCyclic(false).districtCyclic(false)
                    .visibleItemsCount(6).itemPadding(10).build();
            cityPicker.setOnCityItemClickListener(new CityPicker.OnCityItemClickListener() {
                @Override
                public void onSelected(String... citySelected) {
                    activity_address_tv.setText(citySelected[0] + " " + citySelected[1] + " "
                            + citySelected[2]);
                    province = citySelected[0];
                    city = citySelected[1];
                    area = citySelected[2];
                    model.Province = province;
                    model.City = city;
                    model.Area = area;
                    checkDataIfChange();
                }

                @Override
                public void onCancel() {
                }
            });
        }
        cityPicker.show();
    }

    /**
     * A new tips dialog is created on every tap.
     */
    private void showCheckTips() {
        TipsDialog checkTipsDialog = new TipsDialog(this);
        checkTipsDialog.setTitle(getString(R.string.shenghe_notes));
        checkTipsDialog.show();
    }

    /**
     * Inflates a fresh date-and-time view on each open. The minimum date is set to 2*3600*1000 =
     * 7,200,000 ms before now, so today stays selectable, and the exact check against now happens
     * on confirm.
     */
    private void showtTimePickerDialog() {
        LayoutInflater li = LayoutInflater.from(this);
        View timePickerView = li.inflate(R.layout.time_pick_layout, null);
        Button cancelBtn = (Button) timePickerView.findViewById(R.id.timepick_cancel_btn);
        Button comfirmBtn = (Button) timePickerView.findViewById(R.id.timepick_comfirm_btn);
        datepicker = (DatePicker) timePickerView.findViewById(R.id.datepicker);
        timepicker = (TimePicker) timePickerView.findViewById(R.id.timepicker);
        Date date = new Date();
        date.getTime();
        datepicker.setMinDate(System.currentTimeMillis() - 2 * 3600 * 1000);
        // Prefills the last chosen start, using startYear 0 as "nothing chosen yet". The pickers
        // take 0-based months, hence startMonth - 1.
        if (seletTimeType == 1) {
            if (startYear != 0) {
                datepicker.init(startYear, startMonth - 1, startDay, new DatePicker.OnDateChangedListener() {
                    @Override
                    public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                    }
                });
                timepicker.setCurrentHour(startHour);
                timepicker.setCurrentMinute(startMin);
            }
        } else if (seletTimeType == 2) {
            if (endYear != 0) {
                datepicker.init(endYear, endMonth - 1, endDay, new DatePicker.OnDateChangedListener() {
                    @Override
                    public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                    }
                });
                if (endHour != -1) {
                    timepicker.setCurrentHour(endHour);
                    timepicker.setCurrentMinute(endMin);
                }
            }
        }

        timepicker.setIs24HourView(true);
        cancelBtn.setOnClickListener(this);
        comfirmBtn.setOnClickListener(this);
        timerPicker = new MyAlertDialog(this, timePickerView, true);
        timerPicker.show();
    }

    /**
     * New mode builds a default title from the user's unit abbreviation and two string resources,
     * and stores it in the model as well. Both modify modes copy every model field into the views
     * and rebuild the int time fields.
     */
    @Override
    protected void initDatas() {
        switch (request) {
            case "PubLishBasiInfoRequest_request_new":
                String belongUnitChiNameAbbr = ShareprefessUtill.getUserInfo(this).getBelongUnitChiNameAbbr();
                belongUnitChiNameAbbr += getString(R.string.field_research) + getString(R.string.invate_you_to_participate);
                activity_name_tv.setText(belongUnitChiNameAbbr);
                model.Title = belongUnitChiNameAbbr;
                break;
            case "PubLishBasiInfoRequest_request_mofify_new":
            case "PubLishBasiInfoRequest_request_modify_commit":
                activity_name_tv.setText(model.Title);
                // Slices the stored yyyy-MM-dd HH:mm:ss string: offsets 0-4 give the year, 5-7 the
                // month, 8-10 the day and 11-16 HH:mm, so the time is shown without seconds.
                activity_start_time_tv.setText(model.StartTime.substring(0, 4) + getString(R.string.year) + model.StartTime.substring(5, 7) + getString(R.string.month) + model.StartTime.substring(8, 10) + getString(R.string.date) + " " + model.StartTime.substring(11, 16));
                activity_end_time_tv.setText(model.EndTime.substring(0, 4) + getString(R.string.year) + model.EndTime.substring(5, 7) + getString(R.string.month) + model.EndTime.substring(8, 10) + getString(R.string.date) + " " + model.EndTime.substring(11, 16));
                activity_survey_object_tv.setText(model.MainSpeaker);
                activity_address_tv.setText(model.Province + " " + model.City + " " + model.Area);
                activity_address_detail_tv.setText(model.OfflineAddress);
                switchButton.setChecked(model.IsNeedCheck);

                activity_survey_remark_tv.setText(model.Summary);
                activity_survey_remark_tv.setVisibility(View.VISIBLE);
                province = model.Province;
                city = model.City;
                area = model.Area;
                // -1 means no limit and is shown as the unlimited label. Parsing that label in
                // setModelData gives -1 again.
                if (model.MaxUsers == -1) {
                    activity_survey_person_limit_tv.setText(getString(R.string.unlimit));
                } else {
                    activity_survey_person_limit_tv.setText(model.MaxUsers + "");

                }
                // Turns the stored times back into ints for the pickers and the date checks.
                // NumberFormatException is caught as IllegalArgumentException; a failure stops the
                // parse part-way and leaves the later fields at their previous values.
                try {
                    startYear = Integer.valueOf(model.StartTime.substring(0, 4));
                    startMonth = Integer.valueOf(model.StartTime.substring(5, 7));
                    startDay = Integer.valueOf(model.StartTime.substring(8, 10));
                    startHour = Integer.valueOf(model.StartTime.substring(11, 13));
                    startMin = Integer.valueOf(model.StartTime.substring(14, 16));
                    endYear = Integer.valueOf(model.EndTime.substring(0, 4));
                    endMonth = Integer.valueOf(model.EndTime.substring(5, 7));
                    endDay = Integer.valueOf(model.EndTime.substring(8, 10));
                    endHour = Integer.valueOf(model.EndTime.substring(11, 13));
                    endMin = Integer.valueOf(model.EndTime.substring(14, 16));
                } catch (IllegalArgumentException e) {

                }

                break;
        }

    }

    /**
     * Entry point after every edit. It picks the check for the current mode, and each check sets
     * both the background and the clickability of the bottom button.
     */
    public void checkDataIfChange() {
        if (request.equals("PubLishBasiInfoRequest_request_new")) {
            newSurveyCheck();
        } else if (request.equals("PubLishBasiInfoRequest_request_modify_commit")) {

            commitSurveyCheck();
        } else if (request.equals("PubLishBasiInfoRequest_request_mofify_new")) {

            notcommitSurveyCheck();
        }
    }

    /**
     * flag stays true while every field equals its snapshot, so the button is enabled only when
     * something differs. IsNeedCheck is compared as text to match a primitive against the boxed
     * snapshot, and MaxUsers is compared after unboxing.
     */
    private void notcommitSurveyCheck() {
        boolean flag = true;
        if (!model.Title.equals(oldData.get("Title"))) {
            flag = false;
        }
        if (!model.StartTime.equals(oldData.get("StartTime"))) {
            flag = false;
        }
        if (!model.EndTime.equals(oldData.get("EndTime"))) {
            flag = false;
        }
        if (!model.MainSpeaker.equals(oldData.get("MainSpeaker"))) {
            flag = false;
        }
        if (!model.Province.equals(oldData.get("Province"))) {
            flag = false;
        }
        if (!model.City.equals(oldData.get("City"))) {
            flag = false;
        }
        if (!model.Area.equals(oldData.get("Area"))) {
            flag = false;
        }
        if (!model.OfflineAddress.equals(oldData.get("OfflineAddress"))) {
            flag = false;
        }
        if (model.MaxUsers != (Integer) oldData.get("MaxUsers")) {
            flag = false;
        }

        if (!model.Summary.equals(oldData.get("Summary"))) {
            flag = false;
        }
        if (!(model.IsNeedCheck + "").equals(oldData.get("IsNeedCheck") + "")) {
            flag = false;
        }

        if (!flag) {
            activity_publish_survey_next_btn.setBackgroundResource(R.drawable.btn_comfirm_bg_2);
            activity_publish_survey_next_btn.setClickable(true);
        } else {
            activity_publish_survey_next_btn.setBackgroundResource(R.drawable.shape_conner_4c);
            activity_publish_survey_next_btn.setClickable(false);

        }
    }

    /**
     * Same comparison as notcommitSurveyCheck, except IsNeedCheck, which is locked in this mode by
     * initEvent.
     */
    private void commitSurveyCheck() {
        boolean flag = true;
        if (!model.Title.equals(oldData.get("Title"))) {
            flag = false;
        }
        if (!model.StartTime.equals(oldData.get("StartTime"))) {
            flag = false;
        }
        if (!model.EndTime.equals(oldData.get("EndTime"))) {
            flag = false;
        }
        if (!model.MainSpeaker.equals(oldData.get("MainSpeaker"))) {
            flag = false;
        }
        if (!model.Province.equals(oldData.get("Province"))) {
            flag = false;
        }
        if (!model.City.equals(oldData.get("City"))) {
            flag = false;
        }
        if (!model.Area.equals(oldData.get("Area"))) {
            flag = false;
        }
        if (!model.OfflineAddress.equals(oldData.get("OfflineAddress"))) {
            flag = false;
        }
        if (model.MaxUsers != (Integer) oldData.get("MaxUsers")) {
            flag = false;
        }

        if (!model.Summary.equals(oldData.get("Summary"))) {
            flag = false;
        }

        if (!flag) {
            activity_publish_survey_next_btn.setBackgroundResource(R.drawable.btn_comfirm_bg_2);
            activity_publish_survey_next_btn.setClickable(true);
        } else {
            activity_publish_survey_next_btn.setBackgroundResource(R.drawable.shape_conner_4c);
            activity_publish_survey_next_btn.setClickable(false);

        }
    }

    /**
     * Here flag true means every required value is non-empty, the opposite sense of the modify
     * checks. Besides the fields setModelData requires, it also needs the model's Province, City
     * and Area. The survey object, limit, remark and review switch are optional.
     */
    private void newSurveyCheck() {
        boolean flag = true;
        if (model.Title.isEmpty()) {
            flag = false;
        }
        if (model.StartTime.isEmpty()) {
            flag = false;
        }

        if (model.EndTime.isEmpty()) {
            flag = false;
        }

        if (model.Province.isEmpty()) {
            flag = false;
        }
        if (model.City.isEmpty()) {
            flag = false;
        }
        if (model.Area.isEmpty()) {
            flag = false;
        }
        if (model.OfflineAddress.isEmpty()) {
            flag = false;
        }
        if (flag) {
            activity_publish_survey_next_btn.setBackgroundResource(R.drawable.btn_comfirm_bg_2);
            activity_publish_survey_next_btn.setClickable(true);
        } else {
            activity_publish_survey_next_btn.setBackgroundResource(R.drawable.shape_conner_4c);
            activity_publish_survey_next_btn.setClickable(false);

        }
    }

    /**
     * Only RESULT_OK is handled, so a cancelled editor leaves its field unchanged. Each result is
     * read under the key that was sent as REQUEST, and a null or empty result clears the field.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case PublishSurveyRequestCode.RequestSurveyName:
                    String name = data.getStringExtra("12345");
                    if (name != null && !name.equals("")) {
                        activity_name_tv.setText(name);
                        model.Title = name;

                    } else {
                        activity_name_tv.setText("");
                        model.Title = "";
                    }
                    checkDataIfChange();
                    break;
                case PublishSurveyRequestCode.RequestSurveyObject:
                    String object = data.getStringExtra("12346");
                    if (object != null && !object.equals("")) {
                        activity_survey_object_tv.setText(object);
                        model.MainSpeaker = object;
                    } else {
                        activity_survey_object_tv.setText("");
                        model.MainSpeaker = "";
                    }
                    checkDataIfChange();
                    break;
                case PublishSurveyRequestCode.RequestSurveyAddress:
                    String addressDetail = data.getStringExtra("12347");
                    if (addressDetail != null && !addressDetail.equals("")) {
                        activity_address_detail_tv.setText(addressDetail);
                        model.OfflineAddress = addressDetail;
                    } else {
                        activity_address_detail_tv.setText("");
                        model.OfflineAddress = "";
                    }
                    checkDataIfChange();
                    break;
                case PublishSurveyRequestCode.RequestSurveyPersons:
                    String persons = data.getStringExtra("12348");
                    if (persons != null && !persons.equals("")) {
                        activity_survey_person_limit_tv.setText(persons);
                        // A non-numeric reply keeps the text shown but leaves model.MaxUsers at
                        // its earlier value.
                        try {
                            model.MaxUsers = Integer.valueOf(persons);
                        } catch (Exception e) {
                        }
                    } else {
                        activity_survey_person_limit_tv.setText("");
                        // An empty limit is stored as -1, the value initDatas shows as unlimited.
                        model.MaxUsers = -1;
                    }
                    checkDataIfChange();
                    break;
                case PublishSurveyRequestCode.RequestSurveyRemark:
                    String remark = data.getStringExtra("12349");
                    if (remark != null && !remark.equals("")) {
                        activity_survey_remark_tv.setText(remark);
                        // The remark text is visible only while it has content and is hidden again
                        // when cleared.
                        activity_survey_remark_tv.setVisibility(View.VISIBLE);
                        model.Summary = remark;
                    } else {
                        activity_survey_remark_tv.setText("");
                        activity_survey_remark_tv.setVisibility(View.GONE);
                        model.Summary = "";
                    }
                    checkDataIfChange();
                    break;
            }
        }
    }

}
