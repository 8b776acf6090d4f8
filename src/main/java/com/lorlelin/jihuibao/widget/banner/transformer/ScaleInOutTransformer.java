/*
 * Shrinks pages as they move away from position 0, scaling them toward their outer edge at
 * mid-height: the left edge for negative positions and the right edge otherwise.
 */
package com.lorlelin.jihuibao.widget.banner.transformer;

import android.view.View;

public class ScaleInOutTransformer extends ABaseTransformer {

    @Override
    protected void onTransform(View view, float position) {
        float pivotX, pivotY;
        float sc;

        // Scale works out to 1 minus the absolute position, so both -0.25 and 0.25 give 0.75.
        if (position < 0) {
            pivotX = 0;
            sc = (1f + position);
        } else {
            pivotX = view.getWidth();
            sc = (1f - position);
        }
        pivotY = 0.5f * view.getHeight();
        view.setPivotX(pivotX);
        view.setPivotY(pivotY);
        view.setScaleX(sc);
        view.setScaleY(sc);
    }
}
