/*
 * Connects a ViewPager to a MagicIndicator by registering a page-change listener that passes each
 * callback on unchanged.
 */
package com.lorlelin.jihuibao.widget.indicator;

import android.support.v4.view.ViewPager;

public final class ViewPagerHelper {

    private ViewPagerHelper() {
    }

    /**
     * Makes the indicator follow the pager: scrolls, page selections and scroll-state changes are
     * passed on to it.
     */
    public static void bind(final MagicIndicator magicIndicator, ViewPager viewPager) {
        // Adds to the pager's listeners rather than replacing them, so each bind call forwards
        // every event once more.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                magicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                magicIndicator.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                magicIndicator.onPageScrollStateChanged(state);
            }
        });
    }
}
