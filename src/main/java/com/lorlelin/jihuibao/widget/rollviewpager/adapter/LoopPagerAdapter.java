package com.lorlelin.jihuibao.widget.rollviewpager.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.lorlelin.jihuibao.widget.rollviewpager.RollPagerView;

/**
 * Endless pager adapter for a RollPagerView: the pager holds a very large number of pages that map
 * onto the real items in turn, and starts in the middle so it can be swiped either way.
 * Subclasses give the real item count and a view for a real position.
 */
public abstract class LoopPagerAdapter extends PagerAdapter {

    private static final int LOOP_TIMES = 1000;

    private final RollPagerView mRollPagerView;

    public LoopPagerAdapter(RollPagerView viewPager) {
        mRollPagerView = viewPager;
    }

    public abstract View getView(ViewGroup container, int position);

    public abstract int getRealCount();

    @Override
    public int getCount() {
        int real = getRealCount();
        return real <= 1 ? real : real * LOOP_TIMES;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = getView(container, position % getRealCount());
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        // Back to the middle, on a page that shows the first real item.
        moveToMiddle();
    }

    private void moveToMiddle() {
        int real = getRealCount();
        if (real <= 1) {
            return;
        }
        int middle = real * LOOP_TIMES / 2;
        mRollPagerView.getViewPager().setCurrentItem(middle - middle % real, false);
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
