/*
 * FrameLayout that wraps an inflated comment button and a new-message marker. Clicks on the button
 * reach the listener set through setOnPinglunClickListener, and setHasNewMessage toggles the
 * marker.
 */
package com.lorlelin.jihuibao.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import com.lorlelin.jihuibao.R;

public class PingLunView extends FrameLayout implements View.OnClickListener {
    private View rootview;
    private ImageButton pinglun_view_ib;
    private View message_tip;

    public PingLunView(Context context) {
        // Delegates to the two-argument constructor, so both construction paths inflate and wire
        // the view through init.
        this(context, null);
    }

    public PingLunView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        // The layout is inflated with no parent and then added as the only child, so the button
        // and marker are looked up in rootview before it is attached.
        rootview = inflate(context, R.layout.pinglun_view, null);
        pinglun_view_ib = (ImageButton) rootview.findViewById(R.id.pinglun_view_ib);
        message_tip = rootview.findViewById(R.id.message_tip);

        addView(rootview);
        pinglun_view_ib.setOnClickListener(this);
    }

    /**
     * 设置是否有新消息
     *
     * @param hasNewMessage
     */
    public void setHasNewMessage(boolean hasNewMessage) {
        if (hasNewMessage) {
            message_tip.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the marker's space, so the layout does not shift
            // when the marker toggles.
            message_tip.setVisibility(View.INVISIBLE);

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pinglun_view_ib:
                // With no listener set, button clicks are ignored.
                if (listener != null) {
                    listener.onPinglunClick();
                }
                break;

            default:
                break;
        }
    }

    private OnPinglunClickListener listener;

    /**
     * 设置评论视图点击事件监听器
     *
     * @param l
     */
    public void setOnPinglunClickListener(OnPinglunClickListener l) {
        this.listener = l;
    }

    /**
     * 评论视图点击事件监听器
     */
    public interface OnPinglunClickListener {
        /**
         * 点击评论按钮触发
         */
        public void onPinglunClick();
    }

}
