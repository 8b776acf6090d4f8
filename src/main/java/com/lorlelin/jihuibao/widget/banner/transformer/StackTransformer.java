/*
 * Shifts pages at non-negative positions left by their width times position, and gives other pages
 * zero translation.
 */
package com.lorlelin.jihuibao.widget.banner.transformer;

import android.view.View;

public class StackTransformer extends ABaseTransformer {

    @Override
    protected void onTransform(View view, float position) {
        // A 400px page at position 0.5 gets -200px.
        float translationX = position < 0 ? 0 : -view.getWidth() * position;
        view.setTranslationX(translationX);
    }
}
