/*
 * Pull-to-refresh frame that uses a PtrBallHeader as both its header view and UI handler, then
 * sets resistance, release ratio, close durations, release-to-refresh mode and keeps the header
 * shown while refreshing.
 */
package com.lorlelin.jihuibao.widget.ptr;

import android.content.Context;
import android.util.AttributeSet;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class MyDetailPtrLayout extends PtrFrameLayout {

    /**
     * getContext() works in this initializer because field initializers run after the super
     * constructor.
     */
    private PtrBallHeader ballHeader = new PtrBallHeader(getContext());

    public MyDetailPtrLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHeaderView(ballHeader);
        addPtrUIHandler(ballHeader);
        setResistance(1.7f);
        setRatioOfHeaderHeightToRefresh(1.2f);
        setDurationToClose(200);
        setDurationToCloseHeader(1000);
        setPullToRefresh(false);
        setKeepHeaderWhenRefresh(true);
    }

}
