/*
 * A LinearLayout that inflates a notification bar as its only child and sizes it to status-bar
 * height. Its width is set to the full screen length along an axis chosen by a styleable boolean
 * read at construction. setWaitingState and setConnectionState switch the icon and text between
 * two fixed states.
 */
package com.lorlelin.jihuibao.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorlelin.jihuibao.R;
import com.lorlelin.jihuibao.utils.ScreenUtils;

/**
 * 说明:屏幕顶部通知栏
 */

public class HandsUpNotificationView extends LinearLayout {

    private ImageView handsup_notification_iv;
    private TextView handsup_notification_tv;


    /**
     * isProwait:handsUpNotificationView的方向,默认是true:根据屏幕宽度来定义,即较长的宽度,false:根据屏幕全宽度,即ScreenHeight + StatusHeight(像素)
     * 用于适配横竖屏.
     */
    private boolean handsUpNotificationView_isProwait;
    /**
     * Used when the attribute is absent, giving the screen-width sizing.
     */
    private boolean defaultHandsUpNotificationView_isProtait = true;
    private Context mContext;
    private LinearLayout rootview;

    public HandsUpNotificationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable
                .HandsUpNotificationView, defStyleAttr, 0);
        // Reads index 0 of the HandsUpNotificationView styleable.
        handsUpNotificationView_isProwait = typedArray.getBoolean(0,
                defaultHandsUpNotificationView_isProtait);
        typedArray.recycle();
        this.mContext = context;
        init();


    }


    public HandsUpNotificationView(Context context) {
        this(context, null);
    }

    public HandsUpNotificationView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void init() {

        // Inflated without a root and then added with no params, so addView gives it this
        // LinearLayout's default LinearLayout.LayoutParams, which the cast below relies on.
        rootview = (LinearLayout) View.inflate(mContext, R.layout.handsup_notification, null);
        this.addView(rootview);
        handsup_notification_iv = (ImageView) rootview.findViewById(R.id.handsup_notification_iv);
        handsup_notification_tv = (TextView) rootview.findViewById(R.id.handsup_notification_tv);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rootview.getLayoutParams();
        if (layoutParams != null && mContext != null) {
            layoutParams.height = ScreenUtils.getStatusHeight(mContext);
            if (handsUpNotificationView_isProwait) {
                layoutParams.width = ScreenUtils.getScreenWidth(mContext);
            } else {
                // The other orientation uses screen height plus status height; for example, 1920 +
                // 63 gives a width of 1983 px.
                layoutParams.width = ScreenUtils.getScreenHeight(mContext) + ScreenUtils.getStatusHeight(mContext);
            }
            // Reapplies the params so the new size takes effect.
            rootview.setLayoutParams(layoutParams);
        }
    }

    public void setWaitingState() {
        handsup_notification_iv.setImageResource(R.drawable.notification_handsup_wait);
        handsup_notification_tv.setText(getResources().getString(R.string.notification_waiting));
    }

    public void setConnectionState() {
        handsup_notification_iv.setImageResource(R.drawable.notification_handsup_connecting);
        handsup_notification_tv.setText(getResources().getString(R.string.notification_connecting));
    }
}
