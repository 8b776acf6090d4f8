/*
 * Card-style order picker. It inflates a ScrollerViewPager with a SpringIndicator above or below
 * it and widens the indicator's side margins from the screen width. When data arrives it binds an
 * OrderActivityAdapter and forwards the adapter's order taps, with their position, to an optional
 * listener. adapter is null until setData or setNewData runs, so notifyDataSetChanged must not be
 * called earlier.
 */
package com.lorlelin.jihuibao.widget.orderactivityview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.lorlelin.jihuibao.R;
import com.lorlelin.jihuibao.models.baseSurface.adapter.OrderActivityAdapter;
import com.lorlelin.jihuibao.models.home.bean.AppointmentBean;
import com.lorlelin.jihuibao.utils.ScreenUtils;

import java.util.List;

public class OrderView extends LinearLayout {
    private Context mContext;
    private ScrollerViewPager viewPager;
    private SpringIndicator springIndicator;
    private OrderActivityAdapter adapter;
    /**
     * May be null; taps are then dropped.
     */
    private OrderViewOrderListener mListener;

    public OrderView(Context context) {
        this(context, null);
    }

    public OrderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Must run after the adapter exists; it is re-run whenever a new adapter is created.
     */
    private void initEvent() {
        adapter.setOrderListener(new OrderActivityAdapter.OrderListener() {
            @Override
            public void onOrder(int position) {
                if (mListener != null) {
                    mListener.onOrderViewOrder(position);
                }
            }
        });
    }

    private void init(Context context) {
        mContext = context;
        View rootview = LayoutInflater.from(context).inflate(R.layout.order_view, null);
        viewPager = (ScrollerViewPager) rootview.findViewById(R.id.view_pager);
        springIndicator = (SpringIndicator) rootview.findViewById(R.id.indicator);

        // The margin is (16 × 15dp + 16 × 14dp − screen width) / 14 in integer pixels. At density
        // 2 with a 720 px screen: (480 + 448 − 720) / 14 = 14. With a 1080 px screen the result is
        // −152 / 14 = −10, so margins can be negative.
        int margin = (ScreenUtils.dp2px(getContext(), 15) * 16 + ScreenUtils.dp2px(getContext(), 14) * 16
                - ScreenUtils.getScreenWidth(getContext())) / 14;
        // The cast requires the indicator's parent in order_view to be a LinearLayout.
        LinearLayout.LayoutParams layoutParams = (LayoutParams) springIndicator.getLayoutParams();
        layoutParams.leftMargin = margin;
        layoutParams.rightMargin = margin;
        springIndicator.setLayoutParams(layoutParams);
        addView(rootview);
    }

    /**
     * Always builds a new adapter, re-applies the scroll speed, rebinds the indicator and
     * re-attaches the tap listener.
     */
    public void setData(List<AppointmentBean> datas) {
        adapter = new OrderActivityAdapter(mContext, datas);
        viewPager.setAdapter(adapter);
        viewPager.fixScrollSpeed();
        springIndicator.setViewPager(viewPager);
        initEvent();
    }

    public void setNewData(List<AppointmentBean> datas) {
        if (adapter == null) {
            adapter = new OrderActivityAdapter(mContext, datas);
            viewPager.setAdapter(adapter);
            viewPager.fixScrollSpeed();
            springIndicator.setViewPager(viewPager);
            initEvent();
        } else {
            // Reuses the existing adapter. Only the indicator is notified here; the adapter itself
            // is notified through notifyDataSetChanged below.
            adapter.setData(datas);
            springIndicator.notifyDataSetChanged();
        }
    }

    public void notifyDataSetChanged() {
        // Throws NullPointerException if neither data setter has run yet.
        adapter.notifyDataSetChanged();
    }

    public void setOrderViewOrderListener(OrderViewOrderListener listener) {
        mListener = listener;
    }

    public interface OrderViewOrderListener {
        void onOrderViewOrder(int position);
    }
}
