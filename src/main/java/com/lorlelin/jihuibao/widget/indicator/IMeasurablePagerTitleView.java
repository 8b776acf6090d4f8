package com.lorlelin.jihuibao.widget.indicator;

/**
 * 可以度量内容宽高的 PagerTitleView
 */
public interface IMeasurablePagerTitleView extends IPagerTitleView {
    /**
     * 获取自身内容左边界坐标
     */
    public int getContentLeft();

    /**
     * 获取自身内容上边界坐标
     */
    public int getContentTop();

    /**
     * 获取自身内容右边界坐标
     */
    public int getContentRight();

    /**
     * 获取自身内容下边界坐标
     */
    public int getContentBottom();
}
