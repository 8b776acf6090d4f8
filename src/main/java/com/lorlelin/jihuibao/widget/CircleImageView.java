package com.lorlelin.jihuibao.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.lorlelin.jihuibao.widget.roundimageview.RoundedImageView;

/**
 * Round image (avatars, logos): the picture is cropped to the largest centred circle.
 */
public class CircleImageView extends RoundedImageView {

    public CircleImageView(Context context) {
        this(context, null);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOval(true);
        useCenterCropByDefault(attrs);
    }
}
