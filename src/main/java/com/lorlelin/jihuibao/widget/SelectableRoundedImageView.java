package com.lorlelin.jihuibao.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.lorlelin.jihuibao.widget.roundimageview.RoundedImageView;

/**
 * Avatar image with rounded corners, used in the friend and member lists.
 */
public class SelectableRoundedImageView extends RoundedImageView {

    public SelectableRoundedImageView(Context context) {
        this(context, null);
    }

    public SelectableRoundedImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SelectableRoundedImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setCornerRadiusDp(5);
        useCenterCropByDefault(attrs);
    }
}
