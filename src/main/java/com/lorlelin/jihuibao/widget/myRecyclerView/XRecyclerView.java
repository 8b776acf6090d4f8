/*
 * Wraps whatever adapter is set in an inner adapter that places fixed views around the caller's
 * items and shifts every position by the header count. An observer forwards the caller's change
 * notifications with the same shift. Touch moves resize the refresh header by a third of the
 * finger's travel, and a release starts a refresh when the header reports it should. An idle
 * scroll near the end sets isLoadingData and shows the footer. That flag blocks further load-more
 * calls until refreshComplete, noMoreLoading or setLoadingMoreEnabled(false) clears it, and
 * isNoMore blocks them until the next refresh starts.
 */
package com.lorlelin.jihuibao.widget.myRecyclerView;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView with pull-to-refresh and load-more. The list's adapter is wrapped so that it shows,
 * in order: the breathing refresh header, the views given to addHeaderView, the adapter's items,
 * the load-more footer and the views given to addFootView. Positions passed to the wrapped adapter
 * are its own. Pulling down at the top and releasing far enough calls LoadingListener.onRefresh;
 * stopping the scroll with the last item in view calls onLoadMore. refreshComplete() ends either.
 */
public class XRecyclerView extends RecyclerView {

    /**
     * Finger travel is divided by this before it reaches the header, so a 90 px drag moves it by
     * 30 px.
     */
    private static final float DRAG_RATE = 3;
    /**
     * These type values lie far above the small type numbers adapters usually return. The wrapped
     * adapter must not return types in these ranges, or its rows would be taken for fixed views.
     * Added headers use TYPE_HEADER_BASE plus their index, and added foot views use
     * TYPE_FOOTER_BASE plus theirs.
     */
    private static final int TYPE_REFRESH_HEADER = 100000000;
    private static final int TYPE_LOAD_FOOTER = 100000001;
    private static final int TYPE_HEADER_BASE = 100001000;
    private static final int TYPE_FOOTER_BASE = 100002000;

    private BreathHeaderForRecyclerview mRefreshHeader;
    private BreathFooterForRecyclerview mLoadFooter;
    private final List<View> mHeaderViews = new ArrayList<View>();
    private final List<View> mFootViews = new ArrayList<View>();
    private WrapAdapter mWrapAdapter;
    private LoadingListener mLoadingListener;
    /**
     * Final and true, so every pull-to-refresh check below that reads it passes.
     */
    private final boolean pullRefreshEnabled = true;
    private boolean loadingMoreEnabled = true;
    /**
     * True from the moment onLoadMore is called until refreshComplete, noMoreLoading or
     * setLoadingMoreEnabled(false) clears it; while true, idle scrolls fire nothing.
     */
    private boolean isLoadingData;
    /**
     * Set by noMoreLoading and cleared only in startRefresh.
     */
    private boolean isNoMore;
    /**
     * Raw Y of the previous touch event, or -1 between gestures; -1 makes the first event seen
     * start from its own position, giving a delta of zero.
     */
    private float mLastY = -1;

    /**
     * Adds getHeadersCount() to each position: with two added header views, an insert at item 0
     * becomes an insert at wrapper position 3 (refresh header plus two headers).
     */
    private final AdapterDataObserver mDataObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            if (mWrapAdapter != null) {
                mWrapAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            mWrapAdapter.notifyItemRangeChanged(positionStart + mWrapAdapter.getHeadersCount(), itemCount);
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            mWrapAdapter.notifyItemRangeChanged(positionStart + mWrapAdapter.getHeadersCount(), itemCount, payload);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            mWrapAdapter.notifyItemRangeInserted(positionStart + mWrapAdapter.getHeadersCount(), itemCount);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            mWrapAdapter.notifyItemRangeRemoved(positionStart + mWrapAdapter.getHeadersCount(), itemCount);
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            int headers = mWrapAdapter.getHeadersCount();
            mWrapAdapter.notifyItemMoved(fromPosition + headers, toPosition + headers);
        }
    };

    public XRecyclerView(Context context) {
        this(context, null);
    }

    public XRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Created once and handed to the wrapper's holder as is, so this same view object is the
        // row at position 0 for as long as the list exists.
        mRefreshHeader = new BreathHeaderForRecyclerview(context);
        // Collapsed until the list is pulled.
        mRefreshHeader.setVisiableHeight(0);
        mLoadFooter = new BreathFooterForRecyclerview(context);
        mLoadFooter.setVisibility(GONE);
    }

    /**
     * Added headers follow the refresh header in the order added, each with its own view type, so
     * the notify below makes the new row appear.
     */
    public void addHeaderView(View view) {
        mHeaderViews.add(view);
        if (mWrapAdapter != null) {
            mWrapAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Adds a view below the load-more footer (e.g. an "all loaded" notice the caller shows and
     * hides itself).
     *
     * @param loadMoreEnabled whether scrolling to the end still calls onLoadMore
     */
    public void addFootView(View view, boolean loadMoreEnabled) {
        mFootViews.add(view);
        // This flag is shared with setLoadingMoreEnabled; whichever of the two is called last
        // decides it.
        loadingMoreEnabled = loadMoreEnabled;
        if (mWrapAdapter != null) {
            mWrapAdapter.notifyDataSetChanged();
        }
    }

    public void setLoadingListener(LoadingListener listener) {
        mLoadingListener = listener;
    }

    /**
     * false: scrolling to the end no longer loads more, and the load footer is hidden.
     */
    public void setLoadingMoreEnabled(boolean enabled) {
        loadingMoreEnabled = enabled;
        if (!enabled) {
            // Clearing the flag here lets a later enable fire onLoadMore again without waiting for
            // refreshComplete.
            isLoadingData = false;
            mLoadFooter.setState(BreathFooterForRecyclerview.STATE_COMPLETE);
        }
    }

    /**
     * Everything is loaded: no further onLoadMore until the next refresh.
     */
    public void noMoreLoading() {
        isLoadingData = false;
        isNoMore = true;
        mLoadFooter.setState(BreathFooterForRecyclerview.STATE_COMPLETE);
    }

    /**
     * Ends a refresh (the header folds away) and a load-more (the footer hides).
     */
    public void refreshComplete() {
        // Only a header in the refreshing state is folded, so calling this after a load-more
        // leaves a header in any other state as it is.
        if (mRefreshHeader.getState() == BaseRefreshHeader.STATE_REFRESHING) {
            mRefreshHeader.refreshComplate();
        }
        // The footer is reset only while a load-more is running, which lets one call end either
        // kind of request.
        if (isLoadingData) {
            isLoadingData = false;
            mLoadFooter.setState(BreathFooterForRecyclerview.STATE_COMPLETE);
        }
    }

    /**
     * Shows the refresh header as if pulled and calls onRefresh.
     */
    public void autoRefresh() {
        // Returns while a refresh is already running, so onRefresh is not called a second time.
        if (!pullRefreshEnabled || mRefreshHeader.getState() == BaseRefreshHeader.STATE_REFRESHING) {
            return;
        }
        // Opens the header to its full height over 400 ms; onRefresh is called right after,
        // without waiting for the animation.
        mRefreshHeader.smoothScrollTo(mRefreshHeader.getheight(), 400, true);
        startRefresh();
    }

    private void startRefresh() {
        // A new refresh reopens load-more after noMoreLoading.
        isNoMore = false;
        if (mLoadingListener != null) {
            mLoadingListener.onRefresh();
        }
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // Detaches the observer from the previous inner adapter, so its changes stop reaching the
        // replaced wrapper.
        if (mWrapAdapter != null) {
            mWrapAdapter.adapter.unregisterAdapterDataObserver(mDataObserver);
        }
        if (adapter == null) {
            mWrapAdapter = null;
            super.setAdapter(null);
            return;
        }
        // Each adapter gets a fresh wrapper, but the header and footer views are the same objects;
        // onCreateViewHolder detaches them from any other parent.
        mWrapAdapter = new WrapAdapter(adapter);
        super.setAdapter(mWrapAdapter);
        adapter.registerAdapterDataObserver(mDataObserver);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        // Using >= also excludes any header state numbered after refreshing, so load-more never
        // starts while the header is busy.
        if (state != SCROLL_STATE_IDLE || mLoadingListener == null || isLoadingData
                || !loadingMoreEnabled || isNoMore
                || mRefreshHeader.getState() >= BaseRefreshHeader.STATE_REFRESHING) {
            return;
        }
        LayoutManager layoutManager = getLayoutManager();
        // GridLayoutManager extends LinearLayoutManager and passes this check; any other layout
        // manager never triggers load-more.
        if (!(layoutManager instanceof LinearLayoutManager)) {
            return;
        }
        int lastVisible = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        int itemCount = layoutManager.getItemCount();
        // With 20 items and no added headers or footers, itemCount is 1 + 20 + 1 = 22 and footers
        // is 1. Load-more therefore fires once lastVisible reaches 20, the last real item.
        int footers = mWrapAdapter == null ? 0 : mWrapAdapter.getFootersCount();
        // The last real item (or a footer) is in view and the list is longer than the screen.
        if (layoutManager.getChildCount() > 0 && lastVisible >= itemCount - 1 - footers
                && itemCount > layoutManager.getChildCount()) {
            // Set before calling onLoadMore, so idle events during the load return at the checks
            // above.
            isLoadingData = true;
            mLoadFooter.setState(BreathFooterForRecyclerview.STATE_LOADING);
            mLoadingListener.onLoadMore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Covers a gesture whose DOWN event was not seen here, so the first MOVE gives a zero
        // delta instead of a jump.
        if (mLastY == -1) {
            mLastY = ev.getRawY();
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                final float deltaY = ev.getRawY() - mLastY;
                mLastY = ev.getRawY();
                // The header is resized only while its row is attached.
                if (isOnTop() && pullRefreshEnabled) {
                    // The header receives a third of the finger's travel, for example 30 px for a
                    // 90 px move.
                    mRefreshHeader.onMove(deltaY / DRAG_RATE);
                    // While the header is being pulled open the list itself does not scroll.
                    if (mRefreshHeader.getVisiableHeight() > 0
                            && mRefreshHeader.getState() < BaseRefreshHeader.STATE_REFRESHING) {
                        return false;
                    }
                }
                break;
            default:
                // UP, CANCEL and every other action end the gesture here; resetting mLastY makes
                // the next gesture start fresh.
                mLastY = -1;
                if (isOnTop() && pullRefreshEnabled) {
                    if (mRefreshHeader.releaseAction()) {
                        startRefresh();
                    }
                }
                break;
        }
        // The event still reaches RecyclerView, so the list scrolls normally unless the pull
        // branch above returned early.
        return super.onTouchEvent(ev);
    }

    /** The refresh header is attached only while the top of the list is on screen. */
    private boolean isOnTop() {
        return mRefreshHeader.getParent() != null;
    }

    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }

    /**
     * Marks holders built around fixed views, so onViewRecycled can keep them away from the
     * caller's adapter.
     */
    private static class FixedViewHolder extends ViewHolder {
        FixedViewHolder(View itemView) {
            super(itemView);
            // Each fixed view exists once, so its holder is never recycled for another position.
            setIsRecyclable(false);
        }
    }

    /**
     * With one added header, three items and one added foot view, positions 0 to 6 are: refresh
     * header, header 0, the three inner items, the load footer, then foot view 0.
     */
    private class WrapAdapter extends Adapter<ViewHolder> {

        final Adapter adapter;

        WrapAdapter(Adapter adapter) {
            this.adapter = adapter;
        }

        int getHeadersCount() {
            // The 1 is the refresh header, which is always present.
            return 1 + mHeaderViews.size();
        }

        int getFootersCount() {
            // The 1 is the load footer, which is counted even while hidden.
            return 1 + mFootViews.size();
        }

        @Override
        public int getItemCount() {
            return getHeadersCount() + adapter.getItemCount() + getFootersCount();
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 0) {
                return TYPE_REFRESH_HEADER;
            }
            int headers = getHeadersCount();
            if (position < headers) {
                // Position 1 maps to TYPE_HEADER_BASE, position 2 to TYPE_HEADER_BASE + 1, and so
                // on.
                return TYPE_HEADER_BASE + position - 1;
            }
            int adjusted = position - headers;
            int count = adapter.getItemCount();
            if (adjusted < count) {
                return adapter.getItemViewType(adjusted);
            }
            int footer = adjusted - count;
            // Footer 0 is the load footer; footer 1 is the first added foot view, at
            // TYPE_FOOTER_BASE.
            return footer == 0 ? TYPE_LOAD_FOOTER : TYPE_FOOTER_BASE + footer - 1;
        }

        @Override
        public long getItemId(int position) {
            // Fixed rows report NO_ID; inner rows keep the inner adapter's own ids.
            int adjusted = position - getHeadersCount();
            if (adjusted >= 0 && adjusted < adapter.getItemCount()) {
                return adapter.getItemId(adjusted);
            }
            return NO_ID;
        }

        @Override
        @SuppressWarnings("unchecked")
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View fixed = null;
            if (viewType == TYPE_REFRESH_HEADER) {
                fixed = mRefreshHeader;
            } else if (viewType == TYPE_LOAD_FOOTER) {
                fixed = mLoadFooter;
            } else if (viewType >= TYPE_HEADER_BASE && viewType < TYPE_HEADER_BASE + mHeaderViews.size()) {
                fixed = mHeaderViews.get(viewType - TYPE_HEADER_BASE);
            } else if (viewType >= TYPE_FOOTER_BASE && viewType < TYPE_FOOTER_BASE + mFootViews.size()) {
                fixed = mFootViews.get(viewType - TYPE_FOOTER_BASE);
            }
            // Any type outside the fixed ranges belongs to the inner adapter.
            if (fixed == null) {
                return adapter.onCreateViewHolder(parent, viewType);
            }
            // A view can have only one parent, so a fixed view still sitting in another layout is
            // removed from it first.
            if (fixed.getParent() instanceof ViewGroup && fixed.getParent() != XRecyclerView.this) {
                ((ViewGroup) fixed.getParent()).removeView(fixed);
            }
            // Views inflated without a parent span the list's width.
            ViewGroup.LayoutParams lp = fixed.getLayoutParams();
            if (lp == null) {
                fixed.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            } else if (!(lp instanceof LayoutParams)) {
                fixed.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, lp.height));
            }
            return new FixedViewHolder(fixed);
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onBindViewHolder(ViewHolder holder, int position) {
            // Fixed rows are never bound; their views are set up directly through the outer class.
            int adjusted = position - getHeadersCount();
            if (adjusted >= 0 && adjusted < adapter.getItemCount()) {
                adapter.onBindViewHolder(holder, adjusted);
            }
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onViewRecycled(ViewHolder holder) {
            // Only the inner adapter's own holders are reported to it as recycled.
            if (!(holder instanceof FixedViewHolder)) {
                adapter.onViewRecycled(holder);
            }
        }
    }
}
