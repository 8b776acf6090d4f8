/*
 * SwipeRefreshLayout asks canChildScrollUp before starting a pull. This version answers for the
 * first AbsListView found by a depth-first search of its children. onInterceptTouchEvent watches
 * each gesture from its DOWN point. Once the gesture moves mostly sideways beyond the touch slop,
 * it stops intercepting for the rest of that gesture.
 */
package com.lorlelin.jihuibao.widget.refresh;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.lorlelin.jihuibao.widget.sideslip_delete.SwipeMenuListView;

/**
 * SwipeRefreshLayout for content that wraps a list in another layout. The pull starts only when
 * the list inside (found anywhere under the content) is at its top, never while a row of a
 * SwipeMenuListView is swiped or open, and horizontal drags are left to the rows.
 */
public class MySwipeRefreshLayout extends SwipeRefreshLayout {

    private final int mTouchSlop;
    private float mStartX;
    private float mStartY;
    /**
     * Latched true for the rest of a gesture once it is judged sideways; reset on DOWN and on UP,
     * CANCEL or any other action.
     */
    private boolean mHorizontalDrag;

    public MySwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public MySwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean canChildScrollUp() {
        AbsListView list = findList(this);
        if (list != null) {
            // When isPull is false the list is reported as still able to scroll, which keeps the
            // refresh pull from starting.
            if (list instanceof SwipeMenuListView && !((SwipeMenuListView) list).isPull) {
                return true;
            }
            // -1 asks whether the list can still scroll towards its top.
            return list.canScrollVertically(-1);
        }
        // Without a list, the default check of SwipeRefreshLayout applies.
        return super.canChildScrollUp();
    }

    /**
     * Searches depth-first in child order and checks the view itself first; the first list found
     * wins.
     */
    private static AbsListView findList(View view) {
        if (view instanceof AbsListView) {
            return (AbsListView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                AbsListView found = findList(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mStartX = ev.getX();
                mStartY = ev.getY();
                mHorizontalDrag = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mHorizontalDrag) {
                    return false;
                }
                float dx = Math.abs(ev.getX() - mStartX);
                float dy = Math.abs(ev.getY() - mStartY);
                // With a slop of 16, a move of 20 px sideways and 10 px down counts as horizontal,
                // while 20 px sideways and 25 px down does not.
                if (dx > mTouchSlop && dx > dy) {
                    mHorizontalDrag = true;
                    return false;
                }
                break;
            default:
                mHorizontalDrag = false;
                break;
        }
        // Every other case leaves the decision to SwipeRefreshLayout.
        return super.onInterceptTouchEvent(ev);
    }
}
