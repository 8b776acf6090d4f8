/*
 * Base dialog fragment that sizes and places its window from values a subclass supplies. onCreate
 * applies the CommonDialog style and calls the onSetPosition hook, where subclasses call
 * setPosition. onResume then writes the stored gravity, width and height to the dialog window.
 */
package com.lorlelin.jihuibao.models.dialog;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.lorlelin.jihuibao.R;
import com.lorlelin.jihuibao.utils.ScreenUtils;

public class BaseDialogFragment extends DialogFragment {

    /**
     * Sentinel meaning the window's gravity is left as it is.
     */
    public static final int DEFAULT_GRAVITY = -100;
    public static final int MATCH_PARENT = -1;
    public static final int WRAP_CONTENT = -2;

    private int mWidth;
    private int mHeight;

    private int mGravity;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(R.style.CommonDialog,R.style.CommonDialog);
        onSetPosition();
    }

    protected int getScreenWidth() {
        return ScreenUtils.getScreenWidth(this.getContext());
    }

    protected int getScreenHeight() {
        return ScreenUtils.getScreenHeight(this.getContext());
    }

    protected void onCreateView() {

    }

    protected void onSetPosition() {

    }

    /**
     * For each dimension, -1 takes the full screen size and a value strictly between 0 and 1 is a
     * screen fraction. Anything else is used as pixels, so WRAP_CONTENT (-2) passes through. For
     * example, width 0.7 on a 1080-pixel screen gives 756.
     */
    protected void setPosition(float width, float height, int gravity) {
        if (width == -1) {
            this.mWidth = this.getScreenWidth();
        } else if (width > 0 && width < 1) {
            this.mWidth = (int) (this.getScreenWidth() * width);
        } else {
            this.mWidth = (int) width;
        }
        if (height == -1) {
            this.mHeight = this.getScreenHeight();
        } else if (height > 0 && height < 1) {
            this.mHeight = (int) (this.getScreenHeight() * height);
        } else {
            this.mHeight = (int) height;
        }
        this.mGravity = gravity;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (this.mGravity != DEFAULT_GRAVITY) {
            this.getDialog().getWindow().setGravity(this.mGravity);
        }
        // WRAP_CONTENT is replaced by whatever size the window's attributes currently hold, and
        // that value goes to setLayout.
        if (this.mWidth == WRAP_CONTENT) {
            this.mWidth = this.getDialog().getWindow().getAttributes().width;
        }
        if (this.mHeight == WRAP_CONTENT) {
            this.mHeight = this.getDialog().getWindow().getAttributes().height;
        }
        this.getDialog().getWindow().setLayout(this.mWidth, this.mHeight);
    }
}
