/*
 * Lets the user pick a day on a calendar view and returns it to the calling screen. The header
 * shows today's month, day and weekday until onDateSelect replaces them with the chosen day. After
 * the first selection the confirm button turns to the red selector background. Clear resets the
 * calendar, the header and the button. Confirm returns result code 222 with two extras:
 * "expectedTime" in the 年/月/日 form and "mDateformate" in the year-month-day form.
 */
package com.lorlelin.jihuibao.models.add.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorlelin.jihuibao.R;
import com.lorlelin.jihuibao.models.baseSurface.activity.BaseSlideFinishActivity;
import com.lorlelin.jihuibao.widget.calendar.DefinedCanlendarView;

import java.util.Calendar;

public class DateSelectActivity extends BaseSlideFinishActivity implements DefinedCanlendarView.OnDateSelectListener, View.OnClickListener {

    private LinearLayout ll_close;

    private FrameLayout fl_clear;

    private TextView tv_day_of_month;

    private TextView tv_day_of_week;

    private DefinedCanlendarView calendarview;

    private TextView btn_comfirm;

    /**
     * Index 0 is Sunday. Calendar.DAY_OF_WEEK runs from 1 (Sunday) to 7, so callers subtract 1
     * before indexing.
     */
    private String[] weekString = new String[]{"日", "一", "二", "三", "四", "五", "六"};

    /**
     * An empty string means no day is selected; selectComfirm and clearSelect both test for it.
     */
    private String mSelectDate = "";
    protected String mDateformate;
    /**
     * This flag makes the button's state change only once per switch between unselected and
     * selected.
     */
    private boolean hasSelected = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        initDatas();
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_date_select);
        ll_close = (LinearLayout) findViewById(R.id.ll_close);
        fl_clear = (FrameLayout) findViewById(R.id.fl_clear);
        tv_day_of_month = (TextView) findViewById(R.id.tv_day_of_month);
        tv_day_of_week = (TextView) findViewById(R.id.tv_day_of_week);

        calendarview = (DefinedCanlendarView) findViewById(R.id.calendarview);
        btn_comfirm = (TextView) findViewById(R.id.tv_comfirm);
        btn_comfirm.setClickable(false);
        setCurrentDate();
        initEvent();
    }

    @Override
    protected void initDatas() {

    }

    private void setCurrentDate() {
        Calendar instance = Calendar.getInstance();
        int currentMonth = instance.get(Calendar.MONTH);
        int currentDayofmonth = instance.get(Calendar.DAY_OF_MONTH);
        int currentDayofweek = instance.get(Calendar.DAY_OF_WEEK);
        // Calendar.MONTH counts from zero, so March gives 2 and is shown as "3月".
        tv_day_of_month.setText((currentMonth + 1) + "月" + currentDayofmonth + "日");
        tv_day_of_week.setText("星期" + weekString[currentDayofweek - 1]);
    }

    private void initEvent() {
        ll_close.setOnClickListener(this);
        fl_clear.setOnClickListener(this);
        btn_comfirm.setOnClickListener(this);
        calendarview.setOnDateSelect(this);

    }

    @Override
    public void onDateSelect(int year, int month, int date, int dayOfWeek) {
        // The month is used as passed, without the +1 that setCurrentDate adds. Parts are not
        // zero-padded, so month 3 and day 5 end in "-3-5".
        mSelectDate = year + "年" + month + "月" + date + "日";
        mDateformate = year + "-" + month + "-" + date;
        tv_day_of_month.setText(month + "月" + date + "日");
        tv_day_of_week.setText("星期" + weekString[dayOfWeek - 1]);
        if (!hasSelected) {
            btn_comfirm.setClickable(true);
            btn_comfirm.setBackgroundResource(R.drawable.save_redbtn_selector);
            hasSelected = true;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_close:
                finish();
                break;
            case R.id.tv_comfirm:
                selectComfirm();
                break;
            case R.id.fl_clear:
                clearSelect();
                break;
            default:
                break;
        }
    }

    private void selectComfirm() {
        // With no day selected, a toast is shown instead of returning a result.
        if (mSelectDate.equals("")) {
            showToast(getString(R.string.unselected_date));
        } else {
            Intent intent = new Intent();
            intent.putExtra("expectedTime", mSelectDate);
            intent.putExtra("mDateformate", mDateformate);
            // Result code 222 is how the caller tells this screen's reply apart.
            setResult(222, intent);
            finish();
        }
    }

    private void clearSelect() {
        if (("").equals(mSelectDate)) {
            showToast(getString(R.string.unselected_date));
        } else {
            // mDateformate keeps its old value here. It is only sent again after a new selection
            // makes mSelectDate non-empty.
            calendarview.clearDataSelect();
            setCurrentDate();
            mSelectDate = "";
            if (hasSelected) {
                btn_comfirm.setClickable(false);
                btn_comfirm.setBackgroundResource(R.drawable.btn_comfirm_bg);
                hasSelected = false;
            }
        }
    }


}
