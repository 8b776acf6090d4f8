package com.lorlelin.jihuibao.models.baseSurface.activity;

import android.os.Build;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * Base of the screens that close with a slide: a rightward fling that starts in the left quarter
 * of the screen, runs at least a quarter of the screen width and is mainly horizontal finishes the
 * activity through {@link #touchFinish()}. A screen sets {@link #isSlideLanscape} while the slide
 * must not close it (e.g. a video in landscape, a confirmation step).
 */
public abstract class BaseSlideFinishActivity extends BaseActivity {

    /** true = the slide gesture is off. */
    protected boolean isSlideLanscape = false;

    private GestureDetector mSlideDetector;

    /** The Android API level the app runs on. */
    public static int getAndroidOSVersion() {
        return Build.VERSION.SDK_INT;
    }

    /** Screens that set up their views elsewhere need not override this. */
    @Override
    protected void initViews() {
    }

    /** Screens that load their data elsewhere need not override this. */
    @Override
    protected void initDatas() {
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (!isSlideLanscape) {
            if (mSlideDetector == null) {
                mSlideDetector = new GestureDetector(this, new SlideListener());
            }
            mSlideDetector.onTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    /** Called when the slide gesture is made: closes the screen, sliding it out to the right. */
    public void touchFinish() {
        finish();
        activityAnim(2);
    }

    private class SlideListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            if (e1 == null || e2 == null || isSlideLanscape || isFinishing()) {
                return false;
            }
            int width = getResources().getDisplayMetrics().widthPixels;
            float dx = e2.getX() - e1.getX();
            float dy = Math.abs(e2.getY() - e1.getY());
            int minVelocity = ViewConfiguration.get(BaseSlideFinishActivity.this).getScaledMinimumFlingVelocity();
            if (e1.getX() <= width / 4f && dx >= width / 4f && dx > 2 * dy && velocityX > minVelocity) {
                touchFinish();
                return true;
            }
            return false;
        }
    }
}
