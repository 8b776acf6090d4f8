/*
 * A ScrollView that reports scroll progress to a ScrollViewListener. Every touch event reports the
 * current offset, and each move reports the vertical velocity and the distance from the press
 * point. After the finger lifts, a Handler checks the offset every 50 ms, reports each change, and
 * calls onScrollStop once the offset stops changing, so flings are covered too. Interception is
 * declined once a gesture's horizontal travel exceeds its vertical travel, which leaves such drags
 * to child views.
 */
package com.lorlelin.jihuibao.widget.switchbutton;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.widget.ScrollView;

/**
 * 带监听滑动的scrollview
 */
public class ObservableScrollView extends ScrollView {

	private ScrollViewListener scrollViewListener = null;
	private float lastY;
	/**
	 * Polling loop: compares the current offset with lastScrollY and re-posts itself 50 ms later
	 * while they differ; an equal reading ends the loop. For example, with offset 300 at lift,
	 * then 420, then 420, it calls onScroll(420) and then onScrollStop.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			int scrollY = getScrollY();
			// 此时的距离和记录下的距离不相等，在隔50毫秒给handler发送消息
			if (lastScrollY != scrollY) {
				lastScrollY = scrollY;
				handler.sendMessageDelayed(handler.obtainMessage(), 50);
				if (scrollViewListener != null) {
					scrollViewListener.onScroll(scrollY);
				}
			} else if (scrollViewListener != null) {
				scrollViewListener.onScrollStop();
			}
			
		};
	};

	private int lastScrollY;

	public ObservableScrollView(Context context) {
		super(context);
	}

	public ObservableScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setScrollViewListener(ScrollViewListener scrollViewListener) {
		this.scrollViewListener = scrollViewListener;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (scrollViewListener != null) {
			scrollViewListener.onScrollChanged(this, l, t, oldl, oldt);
		}
	}

	private boolean hasViewpager = false;
	
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (scrollViewListener != null) {
			lastScrollY = getScrollY();
			scrollViewListener.onScroll(lastScrollY);
		}
		mVelocityTracker.addMovement(ev);
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			float currentY = ev.getY();
			float dY = Math.abs(currentY - lastY);
			// Units of 1000 give pixels per second. dY is measured from the ACTION_DOWN point, not
			// from the previous move.
			mVelocityTracker.computeCurrentVelocity(1000);
			float yVelocity = mVelocityTracker.getYVelocity();
			if (scrollViewListener != null) {
				scrollViewListener.onMove(yVelocity, dY);
			}
			break;
		case MotionEvent.ACTION_UP:
			// Falls through to ACTION_CANCEL so the tracker is cleared on up as well.
			handler.sendMessageDelayed(handler.obtainMessage(), 50);
		case MotionEvent.ACTION_CANCEL:
			mVelocityTracker.clear();
			break;
		}

		return super.onTouchEvent(ev);
	}

	private float yDistance;
	private float xDistance;
	// 屏幕位置
	private float xLast;
	private float yLast;
	/**
	 * Obtained per attachment and reused for every gesture; cleared on up and cancel,
	 * recycled on detach.
	 */
	private VelocityTracker mVelocityTracker = VelocityTracker.obtain();

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (mVelocityTracker == null) {
			mVelocityTracker = VelocityTracker.obtain();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (mVelocityTracker != null) {
			mVelocityTracker.recycle();
			mVelocityTracker = null;
		}
	}

	@Override
	public boolean onInterceptTouchEvent(final MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Travel distances build up over the whole gesture and reset on each new press.
			yDistance = xDistance = 0;
			xLast = ev.getX();
			yLast = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			final float curX = ev.getX();
			final float curY = ev.getY();
			xDistance += Math.abs(curX - xLast);
			yDistance += Math.abs(curY - yLast);
			xLast = curX;
			yLast = curY;
			// Returning false keeps this view from taking mostly horizontal drags, so a child that
			// scrolls horizontally keeps receiving them.
			if (xDistance > yDistance) {
				return false;
			} else {
				if (hasViewpager) {

				}
			}
		}
		return super.onInterceptTouchEvent(ev);
	}

	public interface ScrollViewListener {

		void onScrollChanged(ScrollView scrollView, int x, int y, int oldx,
				int oldy);

		void onScroll(int y);

		void onScrollStop();

		void onMove(float yVelocity, float distance);
	}

}
