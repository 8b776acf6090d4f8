// Stand-in for the Gensee SDK view com.gensee.view.GSVideoView, not the vendor's code: only the members this app calls; a plain View drawing a dark surface.
package com.gensee.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

/** Video view. The stand-in decodes nothing: frames handed to it are dropped and it stays dark. */
public class GSVideoView extends View {
    private RenderMode renderMode = RenderMode.RM_FILL_CENTER_CROP;
    private boolean zOrderOnTop;

    public GSVideoView(Context context) {
        this(context, null);
    }

    public GSVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GSVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(Color.BLACK);
    }

    public void setRenderMode(RenderMode mode) {
        renderMode = mode;
    }

    public void setZOrderOnTop(boolean onTop) {
        zOrderOnTop = onTop;
    }

    /** Raw frame from the room; nothing is decoded by the stand-in. */
    public void onReceiveFrame(byte[] data, int width, int height) {
    }

    /** How a frame is fitted into the view. */
    public enum RenderMode {
        RM_FILL_CENTER_CROP
    }
}
