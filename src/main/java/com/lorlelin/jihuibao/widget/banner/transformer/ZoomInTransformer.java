/*
 * Scales pages about their centre according to their distance from position 0, and sets alpha from
 * that same scale.
 */
package com.lorlelin.jihuibao.widget.banner.transformer;

import android.view.View;

public class ZoomInTransformer extends ABaseTransformer {

    @Override
    protected void onTransform(View view, float position) {
        final float scale = position < 0 ? position + 1f : Math.abs(1f - position);
        view.setScaleX(scale);
        view.setScaleY(scale);
        view.setPivotX(view.getWidth() * 0.5f);
        view.setPivotY(view.getHeight() * 0.5f);
        // At position 0.5 the scale is 0.5; for any position beyond -1 or 1, alpha is 0.
        view.setAlpha(position < -1f || position > 1f ? 0f : 1f - (scale - 1f));
    }
}
