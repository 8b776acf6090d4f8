// Stand-in for the Gensee SDK view com.gensee.pdu.GSDocView, not the vendor's code: only the members this app calls; a plain View drawing a dark surface.
package com.gensee.pdu;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Document (slides) view. The stand-in shows no pages: it draws a dark surface and reports single
 * and double taps to the app's listener. Show mode 1 is "fill", 0 is "adapt".
 */
public class GSDocView extends View {
    private static final int MODE_ADAPT = 0;
    private static final int MODE_FILL = 1;

    private int showMode = MODE_ADAPT;
    private OnDocViewEventListener listener;
    private final GestureDetector detector;

    public GSDocView(Context context) {
        this(context, null);
    }

    public GSDocView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GSDocView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(Color.rgb(0x20, 0x20, 0x20));
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return listener != null;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return listener != null && listener.onSingleClicked(GSDocView.this);
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                return listener != null && listener.onDoubleClicked(GSDocView.this);
            }
        });
    }

    public void setOnDocViewClickedListener(OnDocViewEventListener listener) {
        this.listener = listener;
    }

    public int getShowMode() {
        return showMode;
    }

    public void showFillView() {
        showMode = MODE_FILL;
        invalidate();
    }

    public void showAdaptView() {
        showMode = MODE_ADAPT;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return detector.onTouchEvent(event) || super.onTouchEvent(event);
    }

    /** Taps on the document view. */
    public interface OnDocViewEventListener {
        boolean onSingleClicked(GSDocView docView);

        boolean onDoubleClicked(GSDocView docView);

        boolean onEndHDirection(GSDocView docView, int type, int mode);
    }
}
