package com.lorlelin.jihuibao.widget.ptr;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * The ScrollView placed inside a MyPtrLayout / MyDetailPtrLayout as its pull-to-refresh content.
 * It draws no over-scroll glow, which would otherwise show under the pulled header.
 */
public class MyPtrScollView extends ScrollView {

    public MyPtrScollView(Context context) {
        this(context, null);
    }

    public MyPtrScollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyPtrScollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOverScrollMode(OVER_SCROLL_NEVER);
    }
}
