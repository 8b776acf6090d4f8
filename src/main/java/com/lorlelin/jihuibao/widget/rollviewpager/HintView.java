package com.lorlelin.jihuibao.widget.rollviewpager;

/**
 * RollPagerView的HintView接口
 */
public interface HintView {
    /**
     * 初始化HintView
     * 
     * @param size 包含图片轮播长度
     * @param currentPosition 初始位置
     */
    public void initView(int size, int currentPosition);

    /**
     * RollPagerView选中位置
     * 
     * @param position 选中位置
     */
    public void setCurrent(int position);
}
