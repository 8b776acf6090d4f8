/*
 * Contract for a navigator driven by pager scroll callbacks, told when it is attached or detached,
 * and asked to rebuild on data changes.
 */
package com.lorlelin.jihuibao.widget.indicator;

public interface IPagerNavigator {
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    void onAttachToMagicIndicator();

    void onDetachFromMagicIndicator();

    void notifyDataSetChanged();
}
