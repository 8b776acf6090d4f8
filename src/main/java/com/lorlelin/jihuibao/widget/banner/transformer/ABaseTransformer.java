package com.lorlelin.jihuibao.widget.banner.transformer;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Base of the banner page transformers. Each page is first reset to its plain state, then
 * subclasses apply their effect in onTransform. Unless isPagingEnabled() is true, the normal
 * sideways movement of the pages is cancelled, so the effect alone moves them and pages more than
 * one position away are hidden.
 */
public abstract class ABaseTransformer implements ViewPager.PageTransformer {

    /**
     * @param position the page's place relative to the centre: 0 centred, -1 one page to the
     *                 left, 1 one page to the right
     */
    protected abstract void onTransform(View view, float position);

    @Override
    public void transformPage(View view, float position) {
        onPreTransform(view, position);
        onTransform(view, position);
    }

    /**
     * True when the pages should still slide as in a plain ViewPager.
     */
    protected boolean isPagingEnabled() {
        return false;
    }

    protected void onPreTransform(View view, float position) {
        final float width = view.getWidth();
        view.setRotationX(0);
        view.setRotationY(0);
        view.setRotation(0);
        view.setScaleX(1);
        view.setScaleY(1);
        view.setPivotX(0);
        view.setPivotY(0);
        view.setTranslationY(0);
        view.setTranslationX(isPagingEnabled() ? 0f : -width * position);
        if (isPagingEnabled()) {
            view.setAlpha(1f);
        } else {
            view.setAlpha(position <= -1f || position >= 1f ? 0f : 1f);
        }
    }
}
