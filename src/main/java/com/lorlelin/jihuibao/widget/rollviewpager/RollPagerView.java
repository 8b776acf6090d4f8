/*
 * One main-thread Handler runs a task that advances the inner ViewPager by one page, wrapping to
 * the first page after the last, and reposts itself every 3 s. setAdapter and attaching to a
 * window start the cycle. A finger down stops it, lifting restarts the full delay, and detaching
 * removes it. startRoll removes any pending post before adding one, so at most one task is queued.
 */
package com.lorlelin.jihuibao.widget.rollviewpager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * Auto-rolling pager: a ViewPager filling this layout that moves to the next page every few
 * seconds while no finger is on it.
 */
public class RollPagerView extends RelativeLayout {

    private static final int DELAY_TIME = 3000;

    private final ViewPager mViewPager;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private final Runnable mRollTask = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = mViewPager.getAdapter();
            // With 0 or 1 pages nothing moves, but the task keeps rescheduling itself.
            if (adapter != null && adapter.getCount() > 1) {
                int next = mViewPager.getCurrentItem() + 1;
                // With 4 pages, page 3 wraps back to page 0.
                mViewPager.setCurrentItem(next >= adapter.getCount() ? 0 : next);
            }
            mHandler.postDelayed(this, DELAY_TIME);
        }
    };

    public RollPagerView(Context context) {
        this(context, null);
    }

    public RollPagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewPager = new ViewPager(context);
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public ViewPager getViewPager() {
        return mViewPager;
    }

    public void setAdapter(PagerAdapter adapter) {
        // The adapter must not be null, since it is used right after being set.
        mViewPager.setAdapter(adapter);
        // A LoopPagerAdapter moves the pager to its middle page when notified.
        adapter.notifyDataSetChanged();
        startRoll();
    }

    private void startRoll() {
        // Removing first keeps a repeated start from queueing a second task.
        mHandler.removeCallbacks(mRollTask);
        mHandler.postDelayed(mRollTask, DELAY_TIME);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            // A finger down cancels the pending roll, so the page does not move under the finger.
            mHandler.removeCallbacks(mRollTask);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            // Lifting starts a full 3 s wait again instead of resuming the old one.
            startRoll();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Resumes rolling when the view returns to a window, since onDetachedFromWindow stopped
        // it.
        if (mViewPager.getAdapter() != null) {
            startRoll();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removes the pending task, which would otherwise keep running and keep this view
        // reachable through the main thread's queue.
        mHandler.removeCallbacks(mRollTask);
    }
}
