// Stand-in for the Gensee SDK view com.gensee.view.LocalVideoView, not the vendor's code: only the members this app calls; a plain View drawing a dark surface.
package com.gensee.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

/** Local camera preview. The stand-in opens no camera and stays dark. */
public class LocalVideoView extends View {
    private int orientation;

    public LocalVideoView(Context context) {
        this(context, null);
    }

    public LocalVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LocalVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(Color.BLACK);
    }

    /** An ActivityInfo.SCREEN_ORIENTATION_* value. */
    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }
}
