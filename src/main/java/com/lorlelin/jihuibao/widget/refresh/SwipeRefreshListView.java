/*
 * Pull-to-refresh container that wraps an inflated ListView and adds a footer for loading more
 * items. The footer shows one of three parts: pull-to-more text, a progress layout, or error text.
 * mState moves from INITIAL to LOADING when a scroll reaches a mostly visible last row.
 * compeleteLoading then moves it back to INITIAL, or to LOADEERROR, from which only a footer click
 * retries. Each start notifies the PullToLoadingListener, while pull-down refresh stays separate
 * through setOnRefreshListener.
 */
package com.lorlelin.jihuibao.widget.refresh;

import android.content.Context;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorlelin.jihuibao.R;

/**
 * 带加载以及下拉刷新功能的ListView
 */
public class SwipeRefreshListView extends SwipeRefreshLayout {
    private View swipeRefreshListViewLy;
    private Context context;
    private ListView listView;
    private View footView;
    private RelativeLayout loadingLy;
    private ContentLoadingProgressBar progressbar;
    private TextView pulltomoreTv, loadingTv, errorTv;
    private static final int LOADING = 1;
    private static final int LOADEERROR = 2;
    private static final int INITIAL = 4;
    /**
     * Holds LOADING, LOADEERROR or INITIAL; it starts as INITIAL in init and changes only in the
     * footer listeners and compeleteLoading.
     */
    private int mState;
    private BaseAdapter adapter;
    private PullToLoadingListener pullToLoadingListener;
    /**
     * Holds the last value from onScrollStateChanged; it starts at 0, which is SCROLL_STATE_IDLE,
     * so no load can start before the first scroll.
     */
    private int scrollState;
    /**
     * Holds whether footView is attached; onScroll also checks it, so hiding the footer turns
     * automatic loading off.
     */
    private boolean isShowFootView;

    public SwipeRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        mState = INITIAL;
        // Inflated without a parent, so the layout root's layout_ attributes are not applied;
        // addView makes this layout the container's child.
        swipeRefreshListViewLy = LayoutInflater.from(context).inflate(
                R.layout.listview, null);
        listView = (ListView) swipeRefreshListViewLy
                .findViewById(R.id.swpie_refresh_listvew);
        footView = LayoutInflater.from(context).inflate(R.layout.footview, null);
        loadingLy = (RelativeLayout) footView
                .findViewById(R.id.footview_loadingLy);
        pulltomoreTv = (TextView) footView
                .findViewById(R.id.footview_pulltomoreTv);
        loadingTv = (TextView) footView.findViewById(R.id.footview_loadingTv);
        errorTv = (TextView) footView.findViewById(R.id.footview_errorTv);
        progressbar = (ContentLoadingProgressBar) footView
                .findViewById(R.id.footview_progressbar);
        // The footer starts with only the pull-to-more text showing.
        loadingLy.setVisibility(View.GONE);
        errorTv.setVisibility(View.GONE);
        setColorSchemeResources(R.color.color1, R.color.color2, R.color.color3,
                R.color.color4);
        addView(swipeRefreshListViewLy);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (checkListView()) {
            isShowFootView = true;
            listView.addFooterView(footView);
            footView.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (mState == LOADEERROR) {
                        // The state is set before the listener runs, as in onScroll, so a
                        // synchronous compeleteLoading inside it stands.
                        mState = LOADING;
                        pulltomoreTv.setVisibility(View.GONE);
                        loadingLy.setVisibility(View.VISIBLE);
                        errorTv.setVisibility(View.GONE);
                        if (pullToLoadingListener != null) {
                            pullToLoadingListener.onLoading(SwipeRefreshListView.this);
                        }
                    }
                }
            });
            listView.setOnScrollListener(new AbsListView.OnScrollListener() {

                @Override
                public void onScrollStateChanged(AbsListView view,
                                                 int scrollState) {
                    SwipeRefreshListView.this.scrollState = scrollState;
                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem,
                                     int visibleItemCount, int totalItemCount) {
                    // This holds when the last adapter row, the footer included, is on screen.
                    if (visibleItemCount + firstVisibleItem == totalItemCount) {
                        View lastChild = view.getChildAt(view.getChildCount() - 1);
                        // The state tests together leave only INITIAL, so scrolling never leaves
                        // the error state. The visible-part test uses integer math: with a list
                        // height of 800 and a last row 80 high, top 740 gives 60, which is not
                        // above 80*3/4=60, while top 730 gives 70 and starts loading.
                        if (lastChild != null
                                && mState != LOADEERROR
                                && isShowFootView
                                && (view.getHeight() - lastChild.getTop()) > (lastChild
                                .getHeight() * 3 / 4)
                                &&
                                (mState == INITIAL
                                        || mState == LOADEERROR)
                                && scrollState != SCROLL_STATE_IDLE) {
                            mState = LOADING;
                            pulltomoreTv.setVisibility(View.GONE);
                            loadingLy.setVisibility(View.VISIBLE);
                            errorTv.setVisibility(View.GONE);
                            if (pullToLoadingListener != null) {
                                pullToLoadingListener
                                        .onLoading(SwipeRefreshListView.this);
                            }
                        }
                    }
                }
            });
        }
    }

    private boolean checkListView() {
        // findViewById returns null if R.layout.listview lacks the id, and then no footer or
        // listener is wired.
        return listView != null;
    }

    public void setAdapter(BaseAdapter adapter) {
        this.adapter = adapter;
        listView.setAdapter(this.adapter);
    }

    public void notifyDataSetChanged() {
        // Requires setAdapter to have been called first.
        adapter.notifyDataSetChanged();
    }

    /**
     * Ends a load: true returns to INITIAL with the pull-to-more text, and false moves to
     * LOADEERROR, showing the error text until the footer is clicked.
     */
    public void compeleteLoading(boolean sucess) {
        if (sucess) {
            mState = INITIAL;
            errorTv.setVisibility(View.GONE);
            pulltomoreTv.setVisibility(View.VISIBLE);
            loadingLy.setVisibility(View.GONE);
        } else {
            mState = LOADEERROR;
            errorTv.setVisibility(View.VISIBLE);
            pulltomoreTv.setVisibility(View.GONE);
            loadingLy.setVisibility(View.GONE);
        }
    }

    public void setPullToLoadingListener(
            PullToLoadingListener pullToLoadingListener) {
        this.pullToLoadingListener = pullToLoadingListener;
    }

    @Override
    public void setOnRefreshListener(
            final SwipeRefreshLayout.OnRefreshListener listener) {
        super.setOnRefreshListener(listener);
    }

    public void hideFootView() {
        // The flag keeps repeated calls from removing or adding the footer twice.
        if (isShowFootView) {
            isShowFootView = false;
            listView.removeFooterView(footView);
        }

    }

    public void showFootView() {
        if (!isShowFootView) {
            isShowFootView = true;
            listView.addFooterView(footView);
        }
    }

    /**
     * Replacing the scroll listener on the returned list would disconnect the footer's automatic
     * loading.
     */
    public ListView getListView() {
        return listView;
    }

    public void setSelection(int position) {
        listView.setSelection(position);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        listView.setOnItemClickListener(onItemClickListener);
    }

    public void setOnItemLongClickListener(AdapterView.OnItemLongClickListener onItemLongClickListener) {
        listView.setOnItemLongClickListener(onItemLongClickListener);
    }
}
