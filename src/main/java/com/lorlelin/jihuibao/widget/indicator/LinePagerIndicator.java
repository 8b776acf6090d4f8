/*
 * Draws one rounded bar along the bottom edge and slides it between titles as the pager scrolls.
 * The navigator hands over a shared list of title bounds; onPageScrolled takes the current and
 * next titles from it, interpolates the bar's left and right edges by the scroll offset under the
 * chosen mode, and blends the colour. onDraw only paints the rectangle last computed, so nothing
 * shows until the first scroll call.
 */
package com.lorlelin.jihuibao.widget.indicator;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A line drawn along the bottom edge under the selected title, sliding to the next title as the
 * pager scrolls.
 */
public class LinePagerIndicator extends View implements IPagerIndicator {

    /** The line spans the whole title view. */
    public static final int MODE_MATCH_EDGE = 0;
    /** The line spans the title's text. */
    public static final int MODE_WRAP_CONTENT = 1;
    /** The line has the width set with setLineWidth, centred under the title. */
    public static final int MODE_EXACTLY = 2;

    private static final ArgbEvaluator EVALUATOR = new ArgbEvaluator();

    private int mMode = MODE_MATCH_EDGE;
    private float mLineHeight;
    private float mLineWidth;
    private float mRoundRadius;
    /**
     * Colours cycle by page; while the list is empty the paint keeps whatever colour it already
     * has.
     */
    private List<Integer> mColors = new ArrayList<Integer>();
    /**
     * Replaced by the navigator's own list in onPositionDataProvide and read as it is refilled on
     * each layout.
     */
    private List<PositionData> mPositionDataList = new ArrayList<PositionData>();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Starts empty and is only set in onPageScrolled.
     */
    private final RectF mLineRect = new RectF();

    public LinePagerIndicator(Context context) {
        super(context);
        mPaint.setStyle(Paint.Style.FILL);
        mLineHeight = UIUtil.dip2px(context, 3);
        mLineWidth = UIUtil.dip2px(context, 10);
        // Radius of half the height makes the bar's ends full semicircles.
        mRoundRadius = mLineHeight / 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRoundRect(mLineRect, mRoundRadius, mRoundRadius, mPaint);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // No data before the first layout, and positionAt needs at least one entry.
        if (mPositionDataList.isEmpty()) {
            return;
        }
        if (!mColors.isEmpty()) {
            // Colours wrap by index: with 3 colours, position 4 uses colour 1 and blends toward
            // colour 2 for position 5.
            int current = mColors.get(Math.abs(position) % mColors.size());
            int next = mColors.get(Math.abs(position + 1) % mColors.size());
            mPaint.setColor((Integer) EVALUATOR.evaluate(positionOffset, current, next));
        }
        PositionData current = positionAt(position);
        PositionData next = positionAt(position + 1);
        // Linear blend of edges: current 0 to 100, next 100 to 260 at offset 0.5 gives left 50 and
        // right 180.
        float leftX = left(current) + (left(next) - left(current)) * positionOffset;
        float rightX = right(current) + (right(next) - right(current)) * positionOffset;
        // Bar sits flush with the bottom edge, mLineHeight tall.
        mLineRect.set(leftX, getHeight() - mLineHeight, rightX, getHeight());
        invalidate();
    }

    /** Off the ends, a neighbouring title one width further out is used, so the line slides away. */
    private PositionData positionAt(int index) {
        int last = mPositionDataList.size() - 1;
        if (index >= 0 && index <= last) {
            return mPositionDataList.get(index);
        }
        PositionData edge = mPositionDataList.get(index < 0 ? 0 : last);
        // Shifts the end title by whole widths: with last index 3 and width 120, index 4 moves it
        // 120 px right and index -1 moves the first title 120 px left.
        int offset = (index < 0 ? index : index - last) * edge.width();
        PositionData result = new PositionData();
        result.mLeft = edge.mLeft + offset;
        result.mRight = edge.mRight + offset;
        result.mTop = edge.mTop;
        result.mBottom = edge.mBottom;
        result.mContentLeft = edge.mContentLeft + offset;
        result.mContentRight = edge.mContentRight + offset;
        result.mContentTop = edge.mContentTop;
        result.mContentBottom = edge.mContentBottom;
        return result;
    }

    private float left(PositionData data) {
        switch (mMode) {
            case MODE_WRAP_CONTENT:
                return data.mContentLeft;
            case MODE_EXACTLY:
                return data.mLeft + (data.width() - mLineWidth) / 2;
            default:
                return data.mLeft;
        }
    }

    private float right(PositionData data) {
        switch (mMode) {
            case MODE_WRAP_CONTENT:
                return data.mContentRight;
            case MODE_EXACTLY:
                return data.mLeft + (data.width() + mLineWidth) / 2;
            default:
                return data.mRight;
        }
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPositionDataProvide(List<PositionData> dataList) {
        mPositionDataList = dataList;
    }

    public void setMode(int mode) {
        // Any other value throws, so mMode always holds one of the three modes.
        if (mode == MODE_EXACTLY || mode == MODE_MATCH_EDGE || mode == MODE_WRAP_CONTENT) {
            mMode = mode;
        } else {
            throw new IllegalArgumentException("mode " + mode + " not supported.");
        }
    }

    public void setLineWidth(float lineWidth) {
        mLineWidth = lineWidth;
    }

    public void setColors(Integer... colors) {
        mColors = Arrays.asList(colors);
        if (!mColors.isEmpty()) {
            // The first colour is applied at once so the bar has it before any scroll.
            mPaint.setColor(mColors.get(0));
        }
    }
}
