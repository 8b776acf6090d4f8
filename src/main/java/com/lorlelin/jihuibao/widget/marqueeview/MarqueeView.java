/*
 * Shows a list of articles as a vertical ticker built on ViewFlipper. startWithList clears the old
 * items, adds one ReadDayTextView per article with a click listener that carries the item's index,
 * and starts the timer when there are two or more. The flipper then rotates through its children,
 * sliding the new one up from below while the old one leaves upward.
 */
package com.lorlelin.jihuibao.widget.marqueeview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ViewFlipper;

import com.lorlelin.jihuibao.models.home.bean.ReadDayHomeBean;
import com.lorlelin.jihuibao.widget.switchbutton.ReadDayTextView;

import java.util.List;

/**
 * Vertical news ticker: one ReadDayTextView per article (title on top, summary below), flipping
 * upwards to the next every few seconds. A tap reports the article's index in the list.
 */
public class MarqueeView extends ViewFlipper {

    /**
     * Times in milliseconds: a new article every 3 seconds, each slide taking half a second.
     */
    private static final int INTERVAL = 3000;
    private static final int ANIM_DURATION = 500;

    private OnItemClickListener mOnItemClickListener;

    public MarqueeView(Context context) {
        this(context, null);
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(INTERVAL);
        // Y values are relative to the view's own height: the new item starts one height below and
        // ends in place.
        Animation in = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0);
        in.setDuration(ANIM_DURATION);
        // The leaving item moves up by its full height, staying level with the one coming in.
        Animation out = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1f);
        out.setDuration(ANIM_DURATION);
        setInAnimation(in);
        setOutAnimation(out);
    }

    /**
     * Shows the articles from the first one; flipping starts when there is more than one.
     */
    public void startWithList(List<ReadDayHomeBean.DataEntity> list) {
        // Stopped and cleared first so a repeated call replaces the articles instead of appending.
        stopFlipping();
        removeAllViews();
        if (list == null || list.isEmpty()) {
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            // Copy the listener captures; it is the article's index in the given list.
            final int position = i;
            ReadDayHomeBean.DataEntity entity = list.get(i);
            final ReadDayTextView textView = new ReadDayTextView(getContext());
            textView.setTvTop(entity.getTitle());
            textView.setTvBot(entity.getSummary());
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at tap time, so it can be set before or after
                    // startWithList.
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(position, textView);
                    }
                }
            });
            addView(textView);
        }
        // A single article stays still.
        if (list.size() > 1) {
            startFlipping();
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position, ReadDayTextView textView);
    }
}
