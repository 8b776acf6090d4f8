/*
 * Draws the whole switch itself: the button drawable and background are cleared, and onDraw paints
 * only from mProgress. The default size is 50 by 30 dp plus padding. setChecked moves mProgress to
 * 0 or 1, animating over 200 ms once the view is laid out and attached. onDraw blends the track
 * colour and places the thumb from that value.
 */
package com.lorlelin.jihuibao.widget.switchbutton;

import android.animation.ValueAnimator;
import android.animation.ArgbEvaluator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.CompoundButton;

/**
 * On/off switch drawn as a rounded track with a round white thumb: red track with the thumb on
 * the right when checked, grey with the thumb on the left when not. A tap toggles it (with the
 * usual OnCheckedChangeListener call) and the thumb slides across.
 */
public class SwitchButton extends CompoundButton {

    private static final ArgbEvaluator EVALUATOR = new ArgbEvaluator();

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mTrack = new RectF();
    private final int mOnColor = Color.parseColor("#df3031");
    private final int mOffColor = Color.parseColor("#dddddd");
    private final int mDefaultWidth;
    private final int mDefaultHeight;
    /**
     * Gap between the thumb and the track's edge: 2 dp, which is 4 px at density 2.
     */
    private final float mThumbMargin;
    /** 0 = off position, 1 = on position. */
    private float mProgress;
    private ValueAnimator mAnimator;

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwitchButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        mDefaultWidth = (int) (50 * density);
        mDefaultHeight = (int) (30 * density);
        mThumbMargin = 2 * density;
        setClickable(true);
        setFocusable(true);
        setButtonDrawable(null);
        setBackgroundDrawable(null);
        // The thumb starts where the checked state puts it, without a slide.
        mProgress = isChecked() ? 1f : 0f;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The default size is used unless the parent imposes one; at density 2 it is 100 by 60 px
        // plus padding.
        int w = resolveSize(mDefaultWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int h = resolveSize(mDefaultHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(w, h);
    }

    @Override
    public void setChecked(boolean checked) {
        // Read before super.setChecked changes the state; setting the same state again skips the
        // animation.
        boolean changed = checked != isChecked();
        super.setChecked(checked);
        if (!changed) {
            return;
        }
        float target = checked ? 1f : 0f;
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        // While the view is not laid out or attached, the thumb jumps straight to its end
        // position.
        if (getWidth() == 0 || !isAttachedToWindow()) {
            mProgress = target;
            invalidate();
            return;
        }
        // Starts from the current progress, so a toggle during a slide reverses from where the
        // thumb is.
        mAnimator = ValueAnimator.ofFloat(mProgress, target);
        mAnimator.setDuration(200);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mProgress = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        mAnimator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float right = getWidth() - getPaddingRight();
        float bottom = getHeight() - getPaddingBottom();
        float height = bottom - top;
        float radius = height / 2f;
        mTrack.set(left, top, right, bottom);
        // The track colour blends from the off colour to the on colour as progress grows; at 0.5
        // it is halfway between them.
        mPaint.setColor((Integer) EVALUATOR.evaluate(mProgress, mOffColor, mOnColor));
        canvas.drawRoundRect(mTrack, radius, radius, mPaint);

        float thumbRadius = radius - mThumbMargin;
        float startX = left + radius;
        float endX = right - radius;
        // The thumb centre moves between points one radius in from each end. A switch 100 px wide
        // and 60 px high at density 2 gives 30 to 70, so progress 0.5 puts the centre at 50, with
        // a thumb radius of 26.
        float cx = startX + (endX - startX) * mProgress;
        mPaint.setColor(isEnabled() ? Color.WHITE : Color.parseColor("#f5f5f5"));
        canvas.drawCircle(cx, top + radius, thumbRadius, mPaint);
    }
}
