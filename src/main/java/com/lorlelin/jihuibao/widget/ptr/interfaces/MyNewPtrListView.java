/*
 * A ListView that stops intercepting a gesture once its summed horizontal travel exceeds its
 * summed vertical travel, which leaves the gesture to child views. isPull records whether the
 * current gesture is being treated as vertical. It becomes true only after setHasViewPager has
 * been called, and a horizontal move resets it to false.
 */
package com.lorlelin.jihuibao.widget.ptr.interfaces;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

public class MyNewPtrListView extends ListView {
    private float xDistance, yDistance, xLast, yLast;
    private boolean isPull = false, hasViewpager = false;

    public MyNewPtrListView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public boolean isPull() {
        return isPull;
    }

    public void setHasViewPager() {
        hasViewpager = true;
    }

    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                xDistance = yDistance = 0f;
                xLast = ev.getX();
                yLast = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                final float curX = ev.getX();
                final float curY = ev.getY();
                // Totals build up from ACTION_DOWN: moves of (5,2) and then (3,4) give x 8 and y
                // 6, so the gesture counts as horizontal.
                xDistance += Math.abs(curX - xLast);
                yDistance += Math.abs(curY - yLast);
                xLast = curX;
                yLast = curY;
                if (xDistance > yDistance) {
                    isPull = false;
                    return false;
                }
                // There is no break here, so MOVE falls through into the UP/CANCEL case and then
                // reaches super.
                if (hasViewpager)
                    isPull = true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (hasViewpager)
                    isPull = true;
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
