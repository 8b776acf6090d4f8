package com.lorlelin.jihuibao.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.lorlelin.jihuibao.widget.roundimageview.RoundedImageView;

/**
 * Image with rounded corners (the pop-up ad picture).
 */
public class RoundConnerImageView extends RoundedImageView {

    public RoundConnerImageView(Context context) {
        this(context, null);
    }

    public RoundConnerImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundConnerImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setCornerRadiusDp(8);
    }
}
