/*
 * Draws one month as a 7 by 7 grid: the top row holds week-day names, and the rows below hold the
 * days, with day 1 in the column of its weekday. The month shown (mSel fields) and today (mCurr
 * fields) are kept apart. Drawing and tapping both compare them through isPast and isToday. A tap
 * is a down and up within touch slop; onClickAt turns it into a day, stores it as mSelDay and
 * reports it through DateClick, while setSelectYearMonth switches months and clears the selection.
 */
package com.lorlelin.jihuibao.widget.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.TextView;

import java.util.Calendar;

/**
 * One month as a grid of days: a row of week-day names (Sunday first) and up to six rows of
 * dates. The month shown starts as the current one; its title ("2017年3月") goes to the TextView
 * given with setTextView. Today is marked; days before today cannot be picked. Tapping a day
 * selects it (a filled circle) and calls DateClick.onClickOnDate. Months are 0-based, as in
 * Calendar.
 */
public class MonthDateView extends View {

    private static final String[] WEEK_NAMES = {"日", "一", "二", "三", "四", "五", "六"};
    /**
     * One header row plus six week rows, enough for any month: 31 days starting on a Saturday fill
     * cells 6 to 36, which reaches the sixth week row.
     */
    private static final int ROWS = 7;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Largest finger movement, in pixels, that still counts as a tap.
     */
    private final int mTouchSlop;
    private final int mNormalColor = Color.parseColor("#333333");
    private final int mWeekColor = Color.parseColor("#999999");
    private final int mDisabledColor = Color.parseColor("#cccccc");
    private final int mSelectColor = Color.parseColor("#df3031");

    private int mSelYear;
    private int mSelMonth;
    private int mSelDay;
    private int mCurrYear;
    private int mCurrMonth;
    private int mCurrDay;
    private TextView mTextView;
    private DateClick mDateClick;
    private float mDownX;
    private float mDownY;

    public MonthDateView(Context context) {
        this(context, null);
    }

    public MonthDateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        Calendar calendar = Calendar.getInstance();
        mCurrYear = calendar.get(Calendar.YEAR);
        mCurrMonth = calendar.get(Calendar.MONTH);
        mCurrDay = calendar.get(Calendar.DAY_OF_MONTH);
        mSelYear = mCurrYear;
        mSelMonth = mCurrMonth;
        // 0 means no selection; no day number is 0, so nothing is circled.
        mSelDay = 0;
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15,
                getResources().getDisplayMetrics()));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float columnWidth = getWidth() / 7f;
        float rowHeight = getHeight() / (float) ROWS;
        Paint.FontMetrics metrics = mPaint.getFontMetrics();
        // Offset that centres text vertically on a y value: with ascent -14 and descent 4 the
        // baseline goes 5 px below the centre.
        float textOffset = -(metrics.ascent + metrics.descent) / 2;

        mPaint.setColor(mWeekColor);
        for (int i = 0; i < 7; i++) {
            canvas.drawText(WEEK_NAMES[i], columnWidth * i + columnWidth / 2, rowHeight / 2 + textOffset, mPaint);
        }

        int firstColumn = firstDayColumn();
        int days = daysInMonth();
        for (int day = 1; day <= days; day++) {
            // Cell index counted from the first week row: with first column 3, day 5 lands in cell
            // 7, the Sunday of the second row.
            int cell = firstColumn + day - 1;
            float cx = columnWidth * (cell % 7) + columnWidth / 2;
            float cy = rowHeight * (cell / 7 + 1) + rowHeight / 2;
            // The selection is checked first, so a selected day is circled even when it is today.
            if (day == mSelDay) {
                mPaint.setColor(mSelectColor);
                canvas.drawCircle(cx, cy, Math.min(columnWidth, rowHeight) * 0.4f, mPaint);
                // The day number is drawn in white over the circle.
                mPaint.setColor(Color.WHITE);
            } else if (isPast(day)) {
                mPaint.setColor(mDisabledColor);
            } else if (isToday(day)) {
                mPaint.setColor(mSelectColor);
            } else {
                mPaint.setColor(mNormalColor);
            }
            canvas.drawText(String.valueOf(day), cx, cy + textOffset, mPaint);
        }
    }

    /** Column (0 = Sunday) of the month's first day. */
    private int firstDayColumn() {
        Calendar calendar = Calendar.getInstance();
        // clear() drops the current time fields, so only the year, month and day 1 set next count.
        calendar.clear();
        calendar.set(mSelYear, mSelMonth, 1);
        // DAY_OF_WEEK is 1 for Sunday, so subtracting 1 gives the column.
        return calendar.get(Calendar.DAY_OF_WEEK) - 1;
    }

    private int daysInMonth() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(mSelYear, mSelMonth, 1);
        // getActualMaximum follows the month's real length, e.g. 29 for February 2016.
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    private boolean isToday(int day) {
        return mSelYear == mCurrYear && mSelMonth == mCurrMonth && day == mCurrDay;
    }

    /**
     * Compares year, then month, then day, so every day of an earlier month is past and none of a
     * later month is.
     */
    private boolean isPast(int day) {
        if (mSelYear != mCurrYear) {
            return mSelYear < mCurrYear;
        }
        if (mSelMonth != mCurrMonth) {
            return mSelMonth < mCurrMonth;
        }
        return day < mCurrDay;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                mDownY = event.getY();
                // Claiming the down event keeps the following move and up events coming to this
                // view.
                return true;
            case MotionEvent.ACTION_UP:
                // Only a press that ends within touch slop of where it began counts as a tap; a
                // drag selects nothing.
                if (Math.abs(event.getX() - mDownX) < mTouchSlop && Math.abs(event.getY() - mDownY) < mTouchSlop) {
                    onClickAt(event.getX(), event.getY());
                }
                return true;
            default:
                return true;
        }
    }

    private void onClickAt(float x, float y) {
        float columnWidth = getWidth() / 7f;
        float rowHeight = getHeight() / (float) ROWS;
        // Guards against division by zero before the view is laid out.
        if (columnWidth <= 0 || rowHeight <= 0) {
            return;
        }
        int row = (int) (y / rowHeight);
        int column = (int) (x / columnWidth);
        // Row 0 is the week-name header, so taps there are ignored.
        if (row < 1 || column < 0 || column > 6) {
            return;
        }
        // Reverses the drawing formula: row 2, column 0 with first column 3 gives 7 + 0 - 3 + 1 =
        // 5.
        int day = (row - 1) * 7 + column - firstDayColumn() + 1;
        // Empty cells before day 1 or after the last day, and past days, are ignored.
        if (day < 1 || day > daysInMonth() || isPast(day)) {
            return;
        }
        setmSelDay(day);
        if (mDateClick != null) {
            mDateClick.onClickOnDate(this);
        }
    }

    /** Shows the given month (0-based); no day is selected. */
    public void setSelectYearMonth(int year, int month) {
        mSelYear = year;
        mSelMonth = month;
        mSelDay = 0;
        updateTitle();
        invalidate();
    }

    public void setTextView(TextView textView) {
        mTextView = textView;
        updateTitle();
    }

    private void updateTitle() {
        if (mTextView != null) {
            mTextView.setText(mSelYear + "年" + (mSelMonth + 1) + "月");
        }
    }

    /** Today's day of month, within the current month. */
    public void setmCurrDay(int currDay) {
        // Changes only the day; year and month stay as read at construction.
        mCurrDay = currDay;
        invalidate();
    }

    /** Selects a day of the month shown; 0 clears the selection. */
    public void setmSelDay(int selDay) {
        mSelDay = selDay;
        invalidate();
    }

    public int getmSelDay() {
        return mSelDay;
    }

    public int getmSelMonth() {
        return mSelMonth;
    }

    public int getmSelYear() {
        return mSelYear;
    }

    public void setDateClick(DateClick dateClick) {
        mDateClick = dateClick;
    }

    public interface DateClick {
        void onClickOnDate(MonthDateView monthDateView);
    }
}
