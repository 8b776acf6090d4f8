/*
 * Rotates pages about a Y axis at mid-height, hinged on the edge facing the centre page, turning
 * opposite in sign to the cube-in effect.
 */
package com.lorlelin.jihuibao.widget.banner.transformer;

import android.view.View;

public class CubeOutTransformer extends ABaseTransformer {

    @Override
    protected void onTransform(View view, float position) {
        view.setPivotX(position < 0f ? view.getWidth() : 0f);
        view.setPivotY(view.getHeight() * 0.5f);
        // Position -0.5 gives -45 degrees.
        view.setRotationY(90f * position);
    }

    @Override
    public boolean isPagingEnabled() {
        return true;
    }
}
