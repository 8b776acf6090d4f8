/*
 * Draws a TextView's text shifted vertically by the gap between the font's top and ascent lines,
 * with the direction chosen by two flags read from layout attributes.
 */
package com.lorlelin.jihuibao.widget.textview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

import com.lorlelin.jihuibao.R;

public class NoPandingTexView  extends TextView{
    /**
     * Shifts the text up; bot shifts it down by the same amount, so setting both leaves the text
     * in place.
     */
    private boolean top;
    private boolean bot;
    /**
     * Measured once, from the paint as it is at the first draw, and then reused.
     */
    Paint.FontMetricsInt fontMetricsInt;

    public NoPandingTexView (Context context) {
        super(context);
    }


    public NoPandingTexView (Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.Mytextview);
        top = typedArray.getBoolean(0,false);
        bot = typedArray.getBoolean(1,false);
        typedArray.recycle();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        if (fontMetricsInt == null) {
            fontMetricsInt = new Paint.FontMetricsInt();
            getPaint().getFontMetricsInt(fontMetricsInt);
        }
        // The top line is at or above the ascent, so this difference is zero or negative: with top
        // -30 and ascent -26, the canvas moves up 4 px.
        if (top) canvas.translate(0, fontMetricsInt.top - fontMetricsInt.ascent);
        if (bot) canvas.translate(0, fontMetricsInt.ascent - fontMetricsInt.top);
        super.onDraw(canvas);
    }


    public void settext(String text){
        setText(text);
    }
}
