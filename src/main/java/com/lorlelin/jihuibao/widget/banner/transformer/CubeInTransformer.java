/*
 * Rotates pages about the Y axis, hinged on the edge facing the centre page: the left edge for
 * positive positions, the right edge otherwise.
 */
package com.lorlelin.jihuibao.widget.banner.transformer;

import android.view.View;

public class CubeInTransformer extends ABaseTransformer {

    @Override
    protected void onTransform(View view, float position) {
        view.setPivotX(position > 0 ? 0 : view.getWidth());
        view.setPivotY(0);
        // Position 0.5 gives -45 degrees, and position 1 turns the page fully edge-on.
        view.setRotationY(-90f * position);
    }

    @Override
    public boolean isPagingEnabled() {
        return true;
    }
}
