/*
 * Shows an adapter's item views as a vertical wheel, drawn by hand from an off-screen LinearLayout
 * that is rebuilt around the current item whenever it is marked dirty or the current item has
 * moved. Touch goes through a GestureDetector: drags call doScroll directly, flings drive a
 * Scroller polled once per animation frame, and taps start a ValueAnimator that also feeds
 * doScroll. doScroll turns each whole item of movement into a current-item change, which notifies
 * listeners, and keeps the leftover pixels in mScrollingOffset. When motion ends, justify animates
 * that leftover back to zero. stopMotion runs before any new motion starts, so only one source
 * moves the wheel at a time.
 */
package com.lorlelin.jihuibao.models.secretaryFabu.publishsurvey.address.wheel;

import android.animation.ValueAnimator;
import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Scroller;

import com.lorlelin.jihuibao.models.secretaryFabu.publishsurvey.address.wheel.adapters.WheelViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical wheel picker. The item views come from a WheelViewAdapter; the current item sits in the
 * middle between two lines, with its neighbours fading out above and below. Drag or fling to turn
 * the wheel, or tap an item to bring it to the middle; it always comes to rest on a whole item.
 * A cyclic wheel wraps from the last item round to the first. OnWheelChangedListeners hear every
 * change of the current item.
 */
public class WheelView extends View {

    /**
     * Rows shown when setVisibleItems is not called; the wanted view height is this many item
     * heights.
     */
    private static final int DEFAULT_VISIBLE_ITEMS = 5;
    /**
     * Length in milliseconds of a tap turn; justify takes half of it.
     */
    private static final int SCROLL_DURATION = 300;

    private WheelViewAdapter mViewAdapter;
    /**
     * Adapter index of the centred item; the clamps in the observer, setViewAdapter and
     * setCurrentItemInternal keep it in 0..count-1, or at 0 when the adapter is empty.
     */
    private int mCurrentItem;
    private int mVisibleItems = DEFAULT_VISIBLE_ITEMS;
    private boolean mCyclic;
    /**
     * Row height measured by buildItems; 0 means not known yet, and getItemHeight then falls back
     * to an estimate.
     */
    private int mItemHeight;
    /**
     * Pixels the content sits away from rest; positive means moved down, towards earlier items.
     */
    private int mScrollingOffset;

    /**
     * Never attached to a window; it only measures and lays out the item views, which onDraw then
     * draws one by one.
     */
    private final LinearLayout mItemsLayout;
    /**
     * Adapter index of the layout's first child; it can be negative or past the end, and onDraw
     * compares it with the current item to detect a stale build.
     */
    private int mFirstItem;
    /**
     * Set on any change of adapter data, size, visible count, cyclic mode or current item; the
     * next onDraw rebuilds the items.
     */
    private boolean mItemsDirty = true;

    private final List<OnWheelChangedListener> mChangingListeners = new ArrayList<OnWheelChangedListener>();
    private final GestureDetector mGestureDetector;
    private final Scroller mScroller;
    /**
     * Previous Scroller reading, so the fling runnable passes doScroll only the movement since the
     * last frame.
     */
    private int mLastFlingY;
    /**
     * The running tap or justify animation, or null; stopMotion cancels it.
     */
    private ValueAnimator mAnimator;
    /**
     * True from a touch until up or cancel; justify does nothing while it is set, so the wheel is
     * not snapped under the finger.
     */
    private boolean mTouching;

    private final Paint mLinePaint = new Paint();
    private final GradientDrawable mTopShadow = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
            new int[]{0xEEFFFFFF, 0x88FFFFFF, 0x00FFFFFF});
    private final GradientDrawable mBottomShadow = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP,
            new int[]{0xEEFFFFFF, 0x88FFFFFF, 0x00FFFFFF});

    private final DataSetObserver mDataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            // Example: current item 7 and a new count of 5 gives 4; an empty adapter gives 0.
            mCurrentItem = Math.max(0, Math.min(mCurrentItem, itemsCount() - 1));
            mItemsDirty = true;
            requestLayout();
            invalidate();
        }

        @Override
        public void onInvalidated() {
            onChanged();
        }
    };

    private final Runnable mFlingRunnable = new Runnable() {
        @Override
        public void run() {
            // The fling has run out, so the wheel snaps to the nearest item.
            if (!mScroller.computeScrollOffset()) {
                justify();
                return;
            }
            int y = mScroller.getCurrY();
            // Scroller positions are absolute from the fling's start at 0, so only the difference
            // is applied.
            int delta = y - mLastFlingY;
            mLastFlingY = y;
            if (delta != 0) {
                doScroll(delta);
            }
            // Without a wrap, the fling stops once the content is pulled past the first or last
            // item, instead of pressing against doScroll's clamp.
            if (!mCyclic && atEdge()) {
                mScroller.forceFinished(true);
                justify();
                return;
            }
            // Re-posting advances the fling once per animation frame.
            postOnAnimation(this);
        }
    };

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mItemsLayout = new LinearLayout(context);
        mItemsLayout.setOrientation(LinearLayout.VERTICAL);
        mScroller = new Scroller(context);
        mLinePaint.setColor(Color.parseColor("#dddddd"));
        // At least one pixel, about one dp on denser screens.
        mLinePaint.setStrokeWidth(Math.max(1, getResources().getDisplayMetrics().density));
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // A new touch halts any fling or animation so the finger takes over.
                stopMotion();
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceY is the previous Y minus the current Y, so it is negated: a finger
                // moving down gives a positive delta, turning toward earlier items.
                doScroll((int) -distanceY);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                mLastFlingY = 0;
                // Starts at 0 with an effectively unbounded range; the run ends through
                // computeScrollOffset or the edge check in the runnable.
                mScroller.fling(0, 0, 0, (int) velocityY, 0, 0, -0x7FFFFFFF, 0x7FFFFFFF);
                postOnAnimation(mFlingRunnable);
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                int itemHeight = getItemHeight();
                // Example: height 200, item height 40, tap at y 185 gives 85, which rounds from
                // 2.125 to 2 items below the centre.
                float fromCentre = e.getY() - getHeight() / 2f;
                int items = Math.round(fromCentre / itemHeight);
                if (items != 0) {
                    int target = mCurrentItem + items;
                    // Without a wrap, taps on the empty rows beyond the ends are ignored.
                    if (mCyclic || (target >= 0 && target < itemsCount())) {
                        scrollItems(items);
                    }
                }
                return true;
            }
        });
    }

    public void setViewAdapter(WheelViewAdapter viewAdapter) {
        // The old adapter's changes stop reaching this view.
        if (mViewAdapter != null) {
            mViewAdapter.unregisterDataSetObserver(mDataObserver);
        }
        mViewAdapter = viewAdapter;
        if (mViewAdapter != null) {
            mViewAdapter.registerDataSetObserver(mDataObserver);
        }
        stopMotion();
        // Keeps the current index valid for the new adapter; with no adapter the count is 0 and
        // the index becomes 0.
        mCurrentItem = Math.max(0, Math.min(mCurrentItem, itemsCount() - 1));
        mScrollingOffset = 0;
        mItemHeight = 0;
        mItemsDirty = true;
        requestLayout();
        invalidate();
    }

    public WheelViewAdapter getViewAdapter() {
        return mViewAdapter;
    }

    public void setVisibleItems(int count) {
        // At least 1, so getItemHeight never divides by zero.
        mVisibleItems = Math.max(1, count);
        mItemsDirty = true;
        requestLayout();
    }

    public void setCyclic(boolean isCyclic) {
        mCyclic = isCyclic;
        mItemsDirty = true;
        // Only a redraw is needed, since the wanted height does not depend on wrapping.
        invalidate();
    }

    public int getCurrentItem() {
        return mCurrentItem;
    }

    public void setCurrentItem(int index) {
        stopMotion();
        // The partial offset is dropped so the new item rests exactly in the centre.
        mScrollingOffset = 0;
        setCurrentItemInternal(index);
    }

    private void setCurrentItemInternal(int index) {
        int count = itemsCount();
        if (count == 0) {
            return;
        }
        if (index < 0 || index >= count) {
            if (!mCyclic) {
                return;
            }
            // Wraps into range: with count 5, -1 becomes 4 and 7 becomes 2.
            index = ((index % count) + count) % count;
        }
        // Listeners run only on a real change and see the old and new index after mCurrentItem is
        // updated.
        if (index != mCurrentItem) {
            int old = mCurrentItem;
            mCurrentItem = index;
            mItemsDirty = true;
            for (OnWheelChangedListener listener : mChangingListeners) {
                listener.onChanged(this, old, index);
            }
            invalidate();
        }
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        mChangingListeners.add(listener);
    }

    private int itemsCount() {
        return mViewAdapter == null ? 0 : mViewAdapter.getItemsCount();
    }

    /**
     * True when the content is pulled down past the first item or up past the last one.
     */
    private boolean atEdge() {
        return (mCurrentItem == 0 && mScrollingOffset > 0)
                || (mCurrentItem == itemsCount() - 1 && mScrollingOffset < 0);
    }

    private void stopMotion() {
        removeCallbacks(mFlingRunnable);
        mScroller.forceFinished(true);
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
    }

    /**
     * Moves the wheel content by delta pixels (positive = down, towards earlier items); the
     * current item changes each time the content has moved more than half an item.
     */
    private void doScroll(int delta) {
        int count = itemsCount();
        if (count == 0) {
            return;
        }
        int itemHeight = getItemHeight();
        mScrollingOffset += delta;
        // Integer division truncates toward zero, so rest keeps the sign of the offset and the
        // half-item checks round it. Example: item height 40, offset 0, delta 65 gives steps 1 and
        // rest 25, which is over 20, so steps becomes 2 and pos is the current item minus 2.
        int steps = mScrollingOffset / itemHeight;
        int rest = mScrollingOffset % itemHeight;
        if (rest > itemHeight / 2) {
            steps++;
        } else if (rest < -itemHeight / 2) {
            steps--;
        }
        int pos = mCurrentItem - steps;
        if (!mCyclic) {
            if (pos < 0) {
                // Without a wrap, the steps shrink to just reach the first or last item, and the
                // rest stays in the offset.
                steps = mCurrentItem;
                pos = 0;
            } else if (pos >= count) {
                steps = mCurrentItem - count + 1;
                pos = count - 1;
            }
        }
        // Read before setCurrentItemInternal runs the listener callbacks, so the correction below
        // uses this call's offset.
        int offset = mScrollingOffset;
        if (steps != 0) {
            setCurrentItemInternal(pos);
        }
        // Removes the distance of the steps taken; in the example, 65 - 2 × 40 = -15, so the new
        // current item is drawn 15 px above the centre.
        mScrollingOffset = offset - steps * itemHeight;
        if (!mCyclic) {
            // At either end the content may be pulled at most one item past the edge.
            mScrollingOffset = Math.max(-itemHeight, Math.min(itemHeight, mScrollingOffset));
        }
        invalidate();
    }

    /** Turns the wheel by whole items, animated. */
    private void scrollItems(int items) {
        stopMotion();
        // Example: items 2, item height 40, offset 10 gives -90; doScroll sees the offset reach
        // -80, steps by 2 items and ends at offset 0.
        final int distance = -items * getItemHeight() - mScrollingOffset;
        mAnimator = ValueAnimator.ofInt(0, distance);
        mAnimator.setDuration(SCROLL_DURATION);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            // The previous animated value, so doScroll gets only the increment from each frame.
            private int last;

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (Integer) animation.getAnimatedValue();
                doScroll(value - last);
                last = value;
            }
        });
        mAnimator.start();
    }

    /** Brings the wheel to rest exactly on the current item. */
    private void justify() {
        // Nothing to do when already centred or while the finger is down.
        if (mScrollingOffset == 0 || mTouching) {
            return;
        }
        final int start = mScrollingOffset;
        // Sets the offset directly rather than through doScroll, so the current item does not
        // change during the snap.
        mAnimator = ValueAnimator.ofInt(start, 0);
        mAnimator.setDuration(SCROLL_DURATION / 2);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mScrollingOffset = (Integer) animation.getAnimatedValue();
                invalidate();
            }
        });
        mAnimator.start();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || mViewAdapter == null) {
            return true;
        }
        // Stops parent views such as scroll containers from taking over the vertical drag.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN && getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        mTouching = true;
        mGestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            mTouching = false;
            // A fling ends in justify through its runnable, and a tap turn stops on a whole item,
            // so a snap is needed only when neither is running.
            if (mScroller.isFinished() && (mAnimator == null || !mAnimator.isRunning())) {
                justify();
            }
        }
        return true;
    }

    private int getItemHeight() {
        // A measured row height wins; before the first build it is an even share of the view's
        // height, or else 40 dp.
        if (mItemHeight > 0) {
            return mItemHeight;
        }
        if (getHeight() > 0) {
            return Math.max(1, getHeight() / mVisibleItems);
        }
        return (int) (40 * getResources().getDisplayMetrics().density);
    }

    /** Fills the (unattached) items layout with the views around the current item and measures it. */
    private void buildItems(int width) {
        mItemsLayout.removeAllViews();
        // Builds one extra row above and below the visible ones so partly scrolled edge rows have
        // content; with 5 visible, half is 3 and 7 views are built.
        int half = mVisibleItems / 2 + 1;
        mFirstItem = mCurrentItem - half;
        int count = itemsCount();
        for (int i = mCurrentItem - half; i <= mCurrentItem + half; i++) {
            View view = null;
            if (count > 0) {
                if (i >= 0 && i < count) {
                    view = mViewAdapter.getItem(i, null, mItemsLayout);
                } else if (mCyclic) {
                    view = mViewAdapter.getItem(((i % count) + count) % count, null, mItemsLayout);
                } else {
                    // Without a wrap, positions before the first or after the last item become
                    // empty rows.
                    view = mViewAdapter.getEmptyItem(null, mItemsLayout);
                }
            }
            if (view == null) {
                // A blank placeholder keeps child k at adapter index mFirstItem + k.
                view = new View(getContext());
            }
            mItemsLayout.addView(view, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        // Items get the exact width when it is known; otherwise they measure at their natural
        // width.
        int widthSpec = width > 0 ? MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        mItemsLayout.measure(widthSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        // Every item gets the height of the tallest one (empty items may be shorter).
        int tallest = 0;
        for (int i = 0; i < mItemsLayout.getChildCount(); i++) {
            tallest = Math.max(tallest, mItemsLayout.getChildAt(i).getMeasuredHeight());
        }
        if (tallest > 0) {
            mItemHeight = tallest;
            for (int i = 0; i < mItemsLayout.getChildCount(); i++) {
                mItemsLayout.getChildAt(i).getLayoutParams().height = tallest;
            }
            mItemsLayout.measure(widthSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        }
        // Gives each child its top, which onDraw adds to the scroll position.
        mItemsLayout.layout(0, 0, mItemsLayout.getMeasuredWidth(), mItemsLayout.getMeasuredHeight());
        mItemsDirty = false;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Reset so the row height comes from this build's tallest item.
        mItemHeight = 0;
        buildItems(widthMode == MeasureSpec.UNSPECIFIED ? 0 : width);
        if (widthMode != MeasureSpec.EXACTLY) {
            int wanted = mItemsLayout.getMeasuredWidth() + getPaddingLeft() + getPaddingRight();
            // AT_MOST caps the natural width at the limit; UNSPECIFIED takes the natural width.
            width = widthMode == MeasureSpec.AT_MOST ? Math.min(wanted, width) : wanted;
        }
        int itemHeight = getItemHeight();
        // Wants the visible rows plus padding; resolveSize fits this to the parent's height spec.
        int height = resolveSize(itemHeight * mVisibleItems + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The items must be measured again at the new width.
        mItemsDirty = true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (itemsCount() == 0) {
            return;
        }
        // Rebuilds when marked dirty or when the current item has moved since the last build, as
        // happens during scrolling.
        if (mItemsDirty || mFirstItem != mCurrentItem - (mVisibleItems / 2 + 1)) {
            buildItems(getWidth());
        }
        int itemHeight = getItemHeight();
        // Top of the centre row; the two divider lines are drawn at this line and one row below
        // it.
        int centreTop = (getHeight() - itemHeight) / 2;
        // Moves the current item's child to centreTop and adds the scroll offset. Example: height
        // 200, item height 40, 5 visible gives centreTop 80 and a current-item child at index 3,
        // so top is 80 - 120 + offset and the first child starts 40 px above the view.
        int top = centreTop - (mCurrentItem - mFirstItem) * itemHeight + mScrollingOffset;
        // The items are drawn one by one: the layout holding them is never attached to a window.
        for (int i = 0; i < mItemsLayout.getChildCount(); i++) {
            View item = mItemsLayout.getChildAt(i);
            canvas.save();
            canvas.translate(item.getLeft(), top + item.getTop());
            item.draw(canvas);
            canvas.restore();
        }

        // The shadows cover exactly the area above and below the centre row.
        int shadowHeight = Math.max(0, centreTop);
        mTopShadow.setBounds(0, 0, getWidth(), shadowHeight);
        mTopShadow.draw(canvas);
        mBottomShadow.setBounds(0, getHeight() - shadowHeight, getWidth(), getHeight());
        mBottomShadow.draw(canvas);
        canvas.drawLine(0, centreTop, getWidth(), centreTop, mLinePaint);
        canvas.drawLine(0, centreTop + itemHeight, getWidth(), centreTop + itemHeight, mLinePaint);
    }
}
