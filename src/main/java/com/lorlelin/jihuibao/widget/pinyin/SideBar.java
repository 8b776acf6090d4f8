/*
 * Splits the padded height into equal rows, one per entry of LETTERS, and uses the same split to
 * draw the letters and to turn a touch's y into an index. mChoose holds the highlighted row and is
 * the only state shared between touch handling and drawing. dispatchTouchEvent consumes every
 * event, so no click or other touch handling takes place.
 */
package com.lorlelin.jihuibao.widget.pinyin;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * A-Z index bar drawn down the side of a list. Touching or sliding over a letter highlights it,
 * shows it in the optional hint TextView and reports it to the listener (once per letter change);
 * lifting the finger hides the hint.
 */
public class SideBar extends View {

    /**
     * This order is both the drawing order from top to bottom and the index space for touches; "#"
     * is the last row.
     */
    public static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L",
            "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private OnTouchingLetterChangedListener mListener;
    private TextView mTextDialog;
    /**
     * Highlighted row index, or -1 when no finger is down.
     */
    private int mChoose = -1;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SideBar(Context context) {
        this(context, null);
    }

    public SideBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SideBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // A 12 sp text size; scaledDensity includes the user's font scale.
        mPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    /** The TextView that shows the touched letter in large type while a finger is down. */
    public void setTextView(TextView textDialog) {
        mTextDialog = textDialog;
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        mListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        int width = getWidth();
        float singleHeight = height / (float) LETTERS.length;
        Paint.FontMetrics metrics = mPaint.getFontMetrics();
        for (int i = 0; i < LETTERS.length; i++) {
            boolean chosen = i == mChoose;
            mPaint.setColor(chosen ? Color.parseColor("#df3031") : Color.parseColor("#666666"));
            mPaint.setTypeface(chosen ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            float centerY = getPaddingTop() + singleHeight * i + singleHeight / 2;
            // Moves from the row centre to the text baseline. Ascent is negative, so with ascent
            // -11 and descent 3 the baseline sits 4 px below the centre and the glyphs end up
            // vertically centred.
            float baseline = centerY - (metrics.ascent + metrics.descent) / 2;
            canvas.drawText(LETTERS[i], width / 2f, baseline, mPaint);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        final int action = event.getActionMasked();
        final int height = getHeight() - getPaddingTop() - getPaddingBottom();
        // With height 540 and no padding, y = 100 gives 100 / 540 * 27 = 5, the letter F. Touches
        // below the last row give 27 or more, which the range check below ignores, and a zero
        // height gives -1.
        int index = height <= 0 ? -1
                : (int) ((event.getY() - getPaddingTop()) / height * LETTERS.length);
        // Lifting or cancelling clears the highlight and hides the hint without calling the
        // listener.
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            mChoose = -1;
            if (mTextDialog != null) {
                mTextDialog.setVisibility(View.INVISIBLE);
            }
            invalidate();
            return true;
        }
        // Comparing with mChoose makes the listener fire once per letter, not on every move within
        // the same row.
        if (index >= 0 && index < LETTERS.length && index != mChoose) {
            mChoose = index;
            if (mListener != null) {
                mListener.onTouchingLetterChanged(LETTERS[index]);
            }
            if (mTextDialog != null) {
                mTextDialog.setText(LETTERS[index]);
                mTextDialog.setVisibility(View.VISIBLE);
            }
            invalidate();
        }
        // Returns true for every event, so this view keeps receiving the whole gesture.
        return true;
    }

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }
}
