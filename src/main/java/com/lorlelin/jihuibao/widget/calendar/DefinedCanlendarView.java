/*
 * Stacks twelve month grids, each under its own title TextView, and tracks the last picked date
 * across them. Every MonthDateView reports clicks to onClickOnDate. That method resets the view of
 * the previously picked month when the month changes, computes the weekday, and passes year,
 * 1-based month, day and weekday to the listener. mMonthDateViews maps 1-based months to their
 * views, which links the stored pick back to its view.
 */
package com.lorlelin.jihuibao.widget.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorlelin.jihuibao.R;
import com.lorlelin.jihuibao.utils.DateUtil;
import com.lorlelin.jihuibao.utils.ScreenUtils;

import java.util.Calendar;
import java.util.HashMap;

public class DefinedCanlendarView extends LinearLayout implements MonthDateView.DateClick{


    private Context mContext;
    private OnDateSelectListener mListener;

    /**
     * Key 0 holds the picked day and key 1 its 1-based month; the map is empty before the first
     * click and has two entries after it.
     */
    private HashMap<Integer, Integer> mSelDate = new HashMap<Integer, Integer>();
    /**
     * Keyed by 1-based month, so the month of a stored pick finds its view.
     */
    private HashMap<Integer, MonthDateView> mMonthDateViews = new HashMap<Integer, MonthDateView>();

    public DefinedCanlendarView(Context context) {
        this(context, null);
    }

    public DefinedCanlendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        init();
    }

    private void init() {
        View view = View.inflate(mContext, R.layout.define_canlendar_view, null);
        addView(view);
        LinearLayout parentPanel= (LinearLayout) view.findViewById(R.id.parentPanel);

        LayoutParams tv_params=new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
        LayoutParams mv_param=new LayoutParams(LayoutParams.MATCH_PARENT,ScreenUtils.dp2px(mContext,317));
        TextView tv1=new TextView(mContext);
        tv1.setLayoutParams(tv_params);
        // Unit 0 is TypedValue.COMPLEX_UNIT_PX, so the converted pixel size is applied without any
        // further scaling.
        tv1.setTextSize(0, ScreenUtils.dp2px(mContext,18));
        tv1.setPadding(ScreenUtils.dp2px(mContext,20),ScreenUtils.dp2px(mContext,26),0,ScreenUtils.dp2px(mContext,23));
        MonthDateView monthDateView = new MonthDateView(mContext);
        monthDateView.setLayoutParams(mv_param);
        monthDateView.setTextView(tv1);
        // Only this first view is given the current day of month.
        monthDateView.setmCurrDay(Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
        monthDateView.setDateClick(this);
        parentPanel.addView(tv1);
        parentPanel.addView(monthDateView);

        // The month is used as a 0-based Calendar index, as Calendar.set below shows, so adding 1
        // gives the calendar month number.
        mMonthDateViews.put(monthDateView.getmSelMonth()+1,monthDateView);

        // Eleven more blocks follow, twelve in total, and their titles get 1dp top padding instead
        // of 26dp.
        for (int i=0;i<11;i++){
            TextView tv=new TextView(mContext);
            tv.setLayoutParams(tv_params);
            tv.setTextSize(0, ScreenUtils.dp2px(mContext,18));
            tv.setPadding(ScreenUtils.dp2px(mContext,20),ScreenUtils.dp2px(mContext,1),0,ScreenUtils.dp2px(mContext,23));
            MonthDateView mot=new MonthDateView(mContext);
            mot.setLayoutParams(mv_param);
            mot.setTextView(tv);
            int[] nextYearAndMonth = DateUtil.getNextYearAndMonth(monthDateView.getmSelYear(), monthDateView.getmSelMonth(), i);
            mot.setSelectYearMonth(nextYearAndMonth[0], nextYearAndMonth[1]);

            mMonthDateViews.put(mot.getmSelMonth()+1,mot);

            mot.setDateClick(this);
            parentPanel.addView(tv);
            parentPanel.addView(mot);

        }



    }


    /**
     * 点击日期
     *
     * @param monthDateView
     */
    @Override
    public void onClickOnDate(MonthDateView monthDateView) {

        // After a first pick, the old month's view gets selected day 0 when the new date falls in
        // another month; for example, picking March 5 and then April 10 resets the view keyed 3.
        if (mSelDate.size()==2){

            MonthDateView dateOld = mMonthDateViews.get(mSelDate.get(1));
            if (mSelDate.get(1)!=monthDateView.getmSelMonth()+1){
                dateOld.setmSelDay(0);
            }
        }

            Calendar calendar = Calendar.getInstance();
            calendar.set(monthDateView.getmSelYear(), monthDateView.getmSelMonth(), monthDateView.getmSelDay());
            // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday.
            int week = calendar.get(Calendar.DAY_OF_WEEK);

            if (mListener != null) {
                mListener.onDateSelect(monthDateView.getmSelYear(), monthDateView.getmSelMonth() + 1, monthDateView.getmSelDay(), week);
            }


            // Saved after the check above, so the next click compares against this pick.
            mSelDate.put(0, monthDateView.getmSelDay());
            mSelDate.put(1, monthDateView.getmSelMonth() + 1);

    }

    /**
     * 设置日期选择监听器
     *
     */
    public void setOnDateSelect(OnDateSelectListener listener) {
        this.mListener = listener;
    }

    /**
     * 日期选择监听器
     *
    */
    public interface OnDateSelectListener {
        /**
         * 日期
         *
         * @param year          年
         * @param month         月
         * @param day           日
         * @param week          星期
         */

        void onDateSelect(int year, int month, int day, int week);
    }
    /**
     * Looks views up by keys 1 through the map size and sets the selected day of each to 0.
     */
    public void clearDataSelect(){
        for (int i=0;i<mMonthDateViews.size();i++){
            MonthDateView monthDateView = mMonthDateViews.get(i+1);
            monthDateView.setmSelDay(0);
        }
    }
}
