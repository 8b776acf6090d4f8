/*
 * Builds and drives a tab strip from a CommonNavigatorAdapter. init() throws away the old views
 * and builds a FrameLayout with the indicator behind the row of titles, wrapped in a
 * HorizontalScrollView unless adjust mode is on. Each layout pass reads every title's bounds into
 * a shared PositionData list and hands it to the indicator. Pager callbacks then flow in:
 * onPageSelected records the old and new index, onPageScrollStateChanged records the state, and
 * onPageScrolled moves the indicator and blends title colours, using both to spot multi-page
 * jumps.
 */
package com.lorlelin.jihuibao.widget.indicator;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Tab strip: a horizontal row of title views from a CommonNavigatorAdapter with the adapter's
 * indicator drawn behind them. In adjust mode the titles share the width equally; otherwise they
 * keep their own widths and the row scrolls sideways to keep the selected title in view.
 * The strip is built when it is attached to a MagicIndicator (setNavigator).
 */
public class CommonNavigator extends FrameLayout implements IPagerNavigator {

    private CommonNavigatorAdapter mAdapter;
    private HorizontalScrollView mScrollView;
    private LinearLayout mTitleContainer;
    private FrameLayout mIndicatorContainer;
    private IPagerIndicator mIndicator;
    private boolean mAdjustMode;
    private boolean mSkimOver;
    private boolean mAttached;

    /**
     * The same list object is handed to the indicator, which keeps the reference, so refilling it
     * here updates what the indicator reads.
     */
    private final List<PositionData> mPositionDataList = new ArrayList<PositionData>();
    private int mSelectedIndex;
    /**
     * The page selected before the latest onPageSelected; reset to mSelectedIndex when scrolling
     * goes idle, so it only marks a jump during one settle.
     */
    private int mLastIndex;
    /**
     * Holds the pager's last scroll state; layout passes reposition the indicator and scroll only
     * while it is idle.
     */
    private int mScrollState = ScrollState.SCROLL_STATE_IDLE;

    public CommonNavigator(Context context) {
        super(context);
    }

    public void setAdapter(CommonNavigatorAdapter adapter) {
        mAdapter = adapter;
        // Before attachment the adapter is just stored; onAttachToMagicIndicator builds the views
        // later.
        if (mAttached) {
            init();
        }
    }

    /** Titles share the whole width equally instead of scrolling. Takes effect when (re)built. */
    public void setAdjustMode(boolean adjustMode) {
        mAdjustMode = adjustMode;
    }

    /**
     * Whether titles passed over in a jump of more than one page (e.g. a title tap) change colour
     * on the way. When false only the old and new titles change.
     */
    public void setSkimOver(boolean skimOver) {
        mSkimOver = skimOver;
    }

    /** The row holding the title views; null until the navigator is attached. */
    public LinearLayout getTitleContainer() {
        return mTitleContainer;
    }

    @Override
    public void onAttachToMagicIndicator() {
        mAttached = true;
        init();
    }

    @Override
    public void onDetachFromMagicIndicator() {
        // Views are kept; after this, setAdapter no longer rebuilds until the navigator is
        // attached again.
        mAttached = false;
    }

    @Override
    public void notifyDataSetChanged() {
        // Rebuilds whether or not the navigator is attached, asking the adapter for new title
        // views and indicator.
        init();
    }

    private void init() {
        // Every build starts from nothing, so title views from an earlier adapter or count are
        // dropped.
        removeAllViews();
        mScrollView = null;
        Context context = getContext();
        mTitleContainer = new LinearLayout(context);
        mTitleContainer.setOrientation(LinearLayout.HORIZONTAL);
        mIndicatorContainer = new FrameLayout(context);
        FrameLayout content = new FrameLayout(context);
        // Added before the titles so the indicator is drawn beneath them; both fill the same
        // parent, so title bounds double as indicator coordinates.
        content.addView(mIndicatorContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        content.addView(mTitleContainer, new LayoutParams(
                mAdjustMode ? LayoutParams.MATCH_PARENT : LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        if (mAdjustMode) {
            addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        } else {
            mScrollView = new HorizontalScrollView(context);
            mScrollView.setHorizontalScrollBarEnabled(false);
            // Lets the row stretch to at least the visible width when the titles are narrower than
            // it.
            mScrollView.setFillViewport(true);
            mScrollView.addView(content, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
            addView(mScrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        // Cleared first so that with no adapter, layout and scroll callbacks have no old indicator
        // to drive.
        mIndicator = null;
        if (mAdapter == null) {
            return;
        }
        int count = mAdapter.getCount();
        // Keeps the selection inside a shrunken list: selected 5 with 3 titles becomes 2, and with
        // 0 titles becomes 0.
        if (mSelectedIndex >= count) {
            mSelectedIndex = Math.max(0, count - 1);
        }
        for (int i = 0; i < count; i++) {
            IPagerTitleView titleView = mAdapter.getTitleView(context, i);
            if (!(titleView instanceof View)) {
                // A title that is not a View gets no slot in the row.
                continue;
            }
            LinearLayout.LayoutParams lp;
            if (mAdjustMode) {
                // Zero width with weight 1 splits the row equally, e.g. 4 titles on 1080 px get
                // 270 px each.
                lp = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f);
            } else {
                lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            }
            mTitleContainer.addView((View) titleView, lp);
            // Sets each title's starting colour before any pager event arrives.
            if (i == mSelectedIndex) {
                titleView.onSelected(i, count);
            } else {
                titleView.onDeselected(i, count);
            }
        }
        mIndicator = mAdapter.getIndicator(context);
        if (mIndicator instanceof View) {
            mIndicatorContainer.addView((View) mIndicator,
                    new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Children are positioned by super first, so their bounds are final when read below.
        super.onLayout(changed, left, top, right, bottom);
        if (mAdapter == null || mTitleContainer == null) {
            return;
        }
        preparePositionData();
        if (mIndicator != null) {
            mIndicator.onPositionDataProvide(mPositionDataList);
            if (mScrollState == ScrollState.SCROLL_STATE_IDLE) {
                // While the pager moves, its own onPageScrolled calls place the indicator; a
                // layout pass only snaps it to the selected title when idle.
                mIndicator.onPageScrolled(mSelectedIndex, 0, 0);
            }
        }
        if (mScrollState == ScrollState.SCROLL_STATE_IDLE) {
            scrollToTitle(mSelectedIndex, false);
        }
    }

    /**
     * Rebuilt from the title row on each layout; titles that report text bounds give those, others
     * use their whole bounds as content.
     */
    private void preparePositionData() {
        mPositionDataList.clear();
        for (int i = 0; i < mTitleContainer.getChildCount(); i++) {
            View v = mTitleContainer.getChildAt(i);
            PositionData data = new PositionData();
            data.mLeft = v.getLeft();
            data.mTop = v.getTop();
            data.mRight = v.getRight();
            data.mBottom = v.getBottom();
            if (v instanceof IMeasurablePagerTitleView) {
                IMeasurablePagerTitleView view = (IMeasurablePagerTitleView) v;
                data.mContentLeft = view.getContentLeft();
                data.mContentTop = view.getContentTop();
                data.mContentRight = view.getContentRight();
                data.mContentBottom = view.getContentBottom();
            } else {
                data.mContentLeft = data.mLeft;
                data.mContentTop = data.mTop;
                data.mContentRight = data.mRight;
                data.mContentBottom = data.mBottom;
            }
            mPositionDataList.add(data);
        }
    }

    private IPagerTitleView titleAt(int index) {
        if (mTitleContainer == null || index < 0 || index >= mTitleContainer.getChildCount()) {
            return null;
        }
        View v = mTitleContainer.getChildAt(index);
        // A child that is not a title yields null, and callers skip it.
        return v instanceof IPagerTitleView ? (IPagerTitleView) v : null;
    }

    private void scrollToTitle(int index, boolean smooth) {
        // In adjust mode there is no scroll view, so nothing moves.
        if (mScrollView == null || index < 0 || index >= mPositionDataList.size()) {
            return;
        }
        PositionData data = mPositionDataList.get(index);
        // Centres the title: a title spanning 400 to 560 has centre 480, and in a 360 px scroll
        // view scrollX is 480 - 180 = 300; HorizontalScrollView clamps values past either end.
        int scrollX = data.horizontalCenter() - mScrollView.getWidth() / 2;
        if (smooth) {
            mScrollView.smoothScrollTo(scrollX, 0);
        } else {
            mScrollView.scrollTo(scrollX, 0);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mAdapter == null || mTitleContainer == null) {
            return;
        }
        if (mIndicator != null) {
            mIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
        int count = mTitleContainer.getChildCount();
        // A jump is a selection change of more than one page while settling, e.g. a tap from page
        // 0 to page 3 sets last 0 and selected 3.
        boolean jumping = Math.abs(mSelectedIndex - mLastIndex) > 1
                && mScrollState == ScrollState.SCROLL_STATE_SETTLING;
        if (!mSkimOver && jumping) {
            // The titles in between keep their colours; the new one is already selected.
            return;
        }
        // Direction flag for the title animations, comparing the selected page with the page at
        // the scroll's left edge.
        boolean leftToRight = mSelectedIndex > position;
        for (int i = 0; i < count; i++) {
            IPagerTitleView title = titleAt(i);
            if (title == null) {
                continue;
            }
            // At position 2 with offset 0.3, title 2 leaves by 0.3, title 3 enters by 0.3 and
            // every other title is fully left.
            if (i == position) {
                title.onLeave(i, count, positionOffset, leftToRight);
            } else if (i == position + 1 && positionOffset > 0) {
                title.onEnter(i, count, positionOffset, leftToRight);
            } else {
                title.onLeave(i, count, 1f, leftToRight);
            }
        }
        // Offset 0 means exactly on a page, which the blending pass cannot reach for the page
        // being entered.
        if (positionOffset == 0) {
            // Settled on a page: the exact colours come from onSelected / onDeselected.
            for (int i = 0; i < count; i++) {
                IPagerTitleView title = titleAt(i);
                if (title == null) {
                    continue;
                }
                if (i == position) {
                    title.onSelected(i, count);
                } else {
                    title.onDeselected(i, count);
                }
            }
        }
    }

    @Override
    public void onPageSelected(int position) {
        if (mAdapter == null || mTitleContainer == null) {
            return;
        }
        // Saved before overwriting so onPageScrolled can measure how far the selection moved.
        mLastIndex = mSelectedIndex;
        mSelectedIndex = position;
        if (mIndicator != null) {
            mIndicator.onPageSelected(position);
        }
        int count = mTitleContainer.getChildCount();
        for (int i = 0; i < count; i++) {
            IPagerTitleView title = titleAt(i);
            if (title == null) {
                continue;
            }
            if (i == position) {
                title.onSelected(i, count);
            } else {
                title.onDeselected(i, count);
            }
        }
        // Smooth here, unlike the instant scroll used during layout.
        scrollToTitle(position, true);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        mScrollState = state;
        if (state == ScrollState.SCROLL_STATE_IDLE) {
            // Once idle, old and new index match, so the next drag is not taken for a jump.
            mLastIndex = mSelectedIndex;
        }
        if (mIndicator != null) {
            mIndicator.onPageScrollStateChanged(state);
        }
    }
}
