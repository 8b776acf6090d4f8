// Stand-in for the Gensee SDK view com.gensee.view.LocalVideoViewEx, not the vendor's code: only the members this app calls; a plain View drawing a dark surface.
package com.gensee.view;

import android.content.Context;
import android.util.AttributeSet;

/** Local camera preview with front/back switching; the stand-in only remembers which side is chosen. */
public class LocalVideoViewEx extends LocalVideoView {
    private boolean front = true;

    public LocalVideoViewEx(Context context) {
        super(context);
    }

    public LocalVideoViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LocalVideoViewEx(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void doCameraSwitch() {
        front = !front;
    }
}
