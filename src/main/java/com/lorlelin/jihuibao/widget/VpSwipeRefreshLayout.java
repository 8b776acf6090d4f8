/*
 * A SwipeRefreshLayout that leaves horizontal drags to its children, such as a ViewPager. It
 * records where each gesture starts, and on the first move that is at least as horizontal as
 * vertical it stops intercepting for the rest of that gesture. Vertical moves and all other events
 * go through the normal refresh interception.
 */
package com.lorlelin.jihuibao.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class VpSwipeRefreshLayout extends SwipeRefreshLayout {

    private float startX;
    private float startY;
    private boolean mIsVpDragger;

    public VpSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        final int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                startY = ev.getY();
                startX = ev.getX();
                // Each new gesture starts undecided.
                mIsVpDragger = false;
                break;

            case MotionEvent.ACTION_MOVE:
                if (mIsVpDragger) {
                    return false;
                }

                final float endY = ev.getY();
                final float endX = ev.getX();
                final float distanceX = Math.abs(endX - startX);
                final float distanceY = Math.abs(endY - startY);
                // horizontal drag belongs to the inner ViewPager
                if (distanceX >= distanceY) {
                    mIsVpDragger = true;
                    return false;
                }

                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // The flag is reset when a gesture ends so that the next gesture is judged afresh.
                mIsVpDragger = false;
                break;
            default:
                break;
        }

        return super.onInterceptTouchEvent(ev);
    }
}
