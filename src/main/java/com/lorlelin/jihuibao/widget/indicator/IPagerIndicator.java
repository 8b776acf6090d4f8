/*
 * Callbacks for an indicator. They follow a pager's scroll events and receive per-title position
 * data through onPositionDataProvide.
 */
package com.lorlelin.jihuibao.widget.indicator;

import java.util.List;

public interface IPagerIndicator {
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    void onPositionDataProvide(List<PositionData> dataList);
}
