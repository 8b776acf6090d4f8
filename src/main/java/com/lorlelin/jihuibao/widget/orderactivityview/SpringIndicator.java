/*
 * Listens to the pager's scroll callbacks, stores the page index and fraction, and redraws from
 * those two values alone. mCount is read only in notifyDataSetChanged, so that method must be
 * called again whenever the adapter's page count changes. Drawing splits the width into mCount
 * equal cells with a dot centred in each. The red shape is a rounded rectangle whose head and tail
 * move from the current dot to the next at different times.
 */
package com.lorlelin.jihuibao.widget.orderactivityview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Page indicator for a ViewPager: one grey dot per page, spread evenly over the width, and a red
 * dot on the current page. While a page is dragged the red dot stretches towards the next dot and
 * then catches up, like a spring. A tap on a dot's area moves the pager to that page.
 */
public class SpringIndicator extends FrameLayout {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mSpring = new RectF();
    private final int mDotColor = Color.parseColor("#dddddd");
    private final int mSelectColor = Color.parseColor("#df3031");
    private final float mDotRadius;
    private final int mDefaultHeight;
    private ViewPager mViewPager;
    /**
     * Page count taken from the adapter; 0 means nothing is drawn and taps are ignored.
     */
    private int mCount;
    /**
     * Left page index and fraction towards the next page, as onPageScrolled reports them; an
     * offset of 0.25 means a quarter of the way.
     */
    private int mPosition;
    private float mOffset;

    private final ViewPager.OnPageChangeListener mPageListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            mPosition = position;
            mOffset = positionOffset;
            invalidate();
        }

        @Override
        public void onPageSelected(int position) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    public SpringIndicator(Context context) {
        this(context, null);
    }

    public SpringIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SpringIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        // A 4 dp radius and a 20 dp default height in pixels; at density 2 that is 8 px and 40 px.
        mDotRadius = 4 * density;
        mDefaultHeight = (int) (20 * density);
        // FrameLayout skips onDraw by default; this turns drawing on.
        setWillNotDraw(false);
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(android.view.View v, android.view.MotionEvent event) {
                if (event.getActionMasked() == android.view.MotionEvent.ACTION_UP && mViewPager != null && mCount > 0) {
                    // Each page owns an equal slice of the width: on a 300 px view with 3 pages, a
                    // tap at x = 250 gives 250 / 100 = 2. The clamp keeps a tap at the very edge,
                    // such as x = 300, on the last page.
                    int index = (int) (event.getX() / (getWidth() / (float) mCount));
                    mViewPager.setCurrentItem(Math.max(0, Math.min(index, mCount - 1)));
                }
                // Every touch is consumed so that the UP event arrives here.
                return true;
            }
        });
    }

    public void setViewPager(ScrollerViewPager viewPager) {
        if (mViewPager != null) {
            // Detaches from any previous pager, so its scrolling stops moving the dot.
            mViewPager.removeOnPageChangeListener(mPageListener);
        }
        mViewPager = viewPager;
        mViewPager.addOnPageChangeListener(mPageListener);
        notifyDataSetChanged();
    }

    /** Re-reads the page count from the pager's adapter. */
    public void notifyDataSetChanged() {
        PagerAdapter adapter = mViewPager == null ? null : mViewPager.getAdapter();
        mCount = adapter == null ? 0 : adapter.getCount();
        // Clamps the current item into the new range, giving 0 when there are no pages.
        mPosition = mViewPager == null ? 0 : Math.min(mViewPager.getCurrentItem(), Math.max(0, mCount - 1));
        mOffset = 0;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Honours the parent's limits but otherwise asks for the 20 dp default, then passes that
        // height to the children as exact.
        int h = resolveSize(mDefaultHeight, heightMeasureSpec);
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
    }

    private float dotX(int index) {
        float cell = getWidth() / (float) mCount;
        return cell * index + cell / 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mCount <= 0) {
            return;
        }
        float cy = getHeight() / 2f;
        mPaint.setColor(mDotColor);
        for (int i = 0; i < mCount; i++) {
            canvas.drawCircle(dotX(i), cy, mDotRadius, mPaint);
        }
        // On the last page there is no next dot, so from and to coincide and the shape stays on
        // that dot.
        int next = Math.min(mPosition + 1, mCount - 1);
        float from = dotX(mPosition);
        float to = dotX(next);
        // The leading edge covers the way in the first half of the move, the trailing edge in the
        // second half.
        float head = from + (to - from) * Math.min(1f, mOffset * 2);
        float tail = from + (to - from) * Math.max(0f, mOffset * 2 - 1);
        // At offset 0.25 the head is halfway to the next dot and the tail is still on the current
        // one. At 0.75 the head has arrived and the tail is halfway. At 0 both sit on the current
        // dot.
        mSpring.set(tail - mDotRadius, cy - mDotRadius, head + mDotRadius, cy + mDotRadius);
        mPaint.setColor(mSelectColor);
        // The corner radius equals the dot radius, so the ends are round and the shape is a plain
        // circle when head equals tail.
        canvas.drawRoundRect(mSpring, mDotRadius, mDotRadius, mPaint);
    }
}
