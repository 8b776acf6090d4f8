/*
 * Pull-to-refresh header whose visible height is the layout height of a wrapped PtrBallHeader.
 * onMove grows or shrinks that height with the finger and flips between NORMAL and
 * RELEASE_TO_REFRESH around the ball header's natural height. releaseAction starts a refresh when
 * pulled far enough and animates to full or zero height. refreshComplate marks DONE, then after
 * 200 ms animates to zero and returns to NORMAL. Every height change, whether by drag or by
 * animator, goes through setVisiableHeight.
 */
package com.lorlelin.jihuibao.widget.myRecyclerView;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.lorlelin.jihuibao.widget.ptr.PtrBallHeader;
import com.nineoldandroids.animation.ValueAnimator;

public class BreathHeaderForRecyclerview extends LinearLayout implements BaseRefreshHeader {

    /**
     * Natural height captured once in initView. It is the pull threshold and the resting height
     * while refreshing.
     */
    private int mMeasuredHeight;
    private PtrBallHeader mPtrBallHeader;

    private int mState = STATE_NORMAL;

    private Context mContext;

    private int currentheight = 0;

    public int getheight() {
        return mMeasuredHeight;
    }

    public BreathHeaderForRecyclerview(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mContext = context;
        initView();
    }

    public BreathHeaderForRecyclerview(Context context) {
        this(context, null);
    }

    public BreathHeaderForRecyclerview(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initView() {
        mPtrBallHeader = new PtrBallHeader(mContext);
        addView(mPtrBallHeader);
        // Measured right after adding the ball header, so the threshold is known before the first
        // layout pass.
        measure(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        mMeasuredHeight = getMeasuredHeight();
        setGravity(Gravity.CENTER_HORIZONTAL);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void onMove(float delta) {
        // A hidden header ignores upward moves. Visible 0 with delta -10 does nothing; visible 50
        // with delta -10 gives 40. The float delta is truncated, so 3.7 adds 3.
        if (getVisiableHeight() > 0 || delta > 0) {
            setVisiableHeight((int) delta + getVisiableHeight());
            // Only NORMAL and RELEASE_TO_REFRESH are switched here, so a drag never changes
            // REFRESHING or DONE. With a threshold of 200, a height of 210 means
            // release-to-refresh and 150 means normal.
            if (mState <= STATE_RELEASE_TO_REFRESH) {
                if (getVisiableHeight() > mMeasuredHeight) {
                    setState(STATE_RELEASE_TO_REFRESH);
                } else {
                    setState(STATE_NORMAL);
                }
            }
        }
    }

    private void setState(int state) {
        // A repeated state returns early. Both switch cases are empty, so the only effect is
        // storing mState.
        if (state == mState) {
            return;
        } else {
            switch (state) {
                case STATE_REFRESHING:
                    break;

                case STATE_DONE:
                    break;
            }

            mState = state;
        }
    }

    @Override
    public boolean releaseAction() {
        boolean isOnRefresh = false;
        int height = getVisiableHeight();
        if (height == 0) {
            // not visible.
            isOnRefresh = false;
        }

        // Uses >=, while onMove uses >. At exactly the threshold the state stays NORMAL during the
        // drag, yet releasing still starts a refresh.
        if (getVisiableHeight() >= mMeasuredHeight && mState < STATE_REFRESHING) {
            setState(STATE_REFRESHING);
            isOnRefresh = true;
        }

        if (mState == STATE_REFRESHING && height <= mMeasuredHeight) {
        }

        // The target is full natural height while refreshing and zero otherwise, including in
        // DONE.
        int destHeight = 0; // default: scroll back to dismiss header.
        // is refreshing, just scroll back to show all the header.
        if (mState == STATE_REFRESHING) {
            destHeight = mMeasuredHeight;
        }

        // The animation takes 50 ms, except 450 ms when the released height is exactly 224 px.
        int duration = 50;
        if (height == 224) {
            duration = 450;
        }
        smoothScrollTo(destHeight, duration, false);

        // True only when this call moved the state into REFRESHING. A release during an ongoing
        // refresh returns false but still snaps back to full height.
        return isOnRefresh;
    }

    @Override
    public void refreshComplate() {
        // DONE shields the state from onMove until reset runs.
        setState(STATE_DONE);
        // The no-argument Handler binds to the calling thread's Looper, so this must run on a
        // Looper thread such as the main thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                reset();
            }
        }, 200);
    }

    /**
     * The state returns to NORMAL at once, while the 350 ms collapse is still animating.
     */
    public void reset() {
        smoothScrollTo(0, 350, false);
        setState(STATE_NORMAL);
    }

    @Override
    public int getVisiableHeight() {
        // Before any explicit height is set, params may be null or hold a negative constant such
        // as WRAP_CONTENT, so the measured view height is used instead.
        int h = mPtrBallHeader.getLayoutParams() != null ? mPtrBallHeader.getLayoutParams().height : -1;
        return h >= 0 ? h : mPtrBallHeader.getHeight();
    }

    public void smoothScrollTo(int destHeight, long duration, boolean autoRefresh) {
        // Auto refresh forces REFRESHING and always animates from 0. Otherwise the animation
        // starts at the current visible height.
        if(autoRefresh) {
            setState(STATE_REFRESHING);
        }

        ValueAnimator animator;
        if(autoRefresh){
            animator = ValueAnimator.ofInt(0, destHeight);}
        else{
            animator = ValueAnimator.ofInt(getVisiableHeight(), destHeight);}
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each animation frame goes through setVisiableHeight, so the clamping and param
                // replacement apply to animated heights too.
                setVisiableHeight((Integer) animation.getAnimatedValue());
            }
        });
        animator.start();
    }

    public void setVisiableHeight(int height) {
        // Clamping keeps heights non-negative, so getVisiableHeight never mistakes them for the
        // negative layout constants.
        if (height < 0) {
            height = 0;
        }
        // New full-width params are made on each call and replace the ball header's previous ones.
        LayoutParams lp =
                new LayoutParams(LayoutParams.MATCH_PARENT, 0);
        lp.height = height;
        currentheight = height;
        mPtrBallHeader.setLayoutParams(lp);

    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // After normal layout, mContainer is placed over the bottom mMeasuredHeight pixels of the
        // given bounds.
        mPtrBallHeader.mContainer.layout(l, b - mMeasuredHeight, r, b);
    }

    public int getState() {
        return mState;
    }
}
