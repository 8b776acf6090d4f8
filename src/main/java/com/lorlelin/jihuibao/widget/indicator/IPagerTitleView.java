/*
 * Callbacks for one pager title. Each call gets its index and the total count; enter and leave
 * also get a progress fraction and a direction.
 */
package com.lorlelin.jihuibao.widget.indicator;

public interface IPagerTitleView {
    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);

    void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight);

    void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight);
}
