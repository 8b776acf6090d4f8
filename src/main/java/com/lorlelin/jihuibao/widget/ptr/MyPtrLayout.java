/*
 * Pull-to-refresh frame that sets a PtrBallHeader as both its header view and a UI handler, and
 * fixes drag resistance, refresh threshold, close timings and release-to-refresh behaviour in its
 * constructor.
 */
package com.lorlelin.jihuibao.widget.ptr;

import android.content.Context;
import android.util.AttributeSet;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class MyPtrLayout extends PtrFrameLayout {
    /**
     * Field initializers run after super() returns, so getContext() is already set here.
     */
    private PtrBallHeader ballHeader = new PtrBallHeader(getContext());
    public MyPtrLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        setHeaderView(ballHeader);

        addPtrUIHandler(ballHeader);

        setResistance(1.7f);

        setRatioOfHeaderHeightToRefresh(1.2f);

        setDurationToClose(200);

        setDurationToCloseHeader(1000);

        // With false, the refresh starts when the finger is released past the threshold, not while
        // it is still pulling.
        setPullToRefresh(false);

        setKeepHeaderWhenRefresh(true);
    }

}
