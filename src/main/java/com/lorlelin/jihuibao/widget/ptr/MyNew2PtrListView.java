/*
 * Wraps a pull-to-refresh frame around a ListView and adds a load-more footer. Pulling down at the
 * list top calls onRefresh, and scrolling the last row mostly into view calls onLoading. mState is
 * shared by the scroll listener, the footer tap and compeleteLoading: a load moves it to LOADING,
 * and the caller reports the result with compeleteLoading, which returns it to INITIAL or to
 * LOADEERROR. refreshComplete ends a pull refresh.
 */
package com.lorlelin.jihuibao.widget.ptr;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorlelin.jihuibao.R;
import com.lorlelin.jihuibao.widget.ptr.interfaces.PtrPullListener;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

public class MyNew2PtrListView extends LinearLayout {

    private ListView listView;
    private MyPtrLayout myPtrLayout;
    private BaseAdapter adapter;
    private View swipeRefreshListViewLy;
    private boolean isShowFootView;

    private FootViewProgress progressbar;
    private int scrollState;
    private TextView loadingTv, pulltomoreTv, errorTv;
    private RelativeLayout loadingLy;
    private View footView;

    //1 刷新 2 错误
    private int mState;
    /**
     * INITIAL means idle and ready to load. LOADING blocks further triggers until compeleteLoading
     * runs. LOADEERROR waits for a footer tap.
     */
    private static final int LOADING = 1;
    private static final int LOADEERROR = 2;
    private static final int INITIAL = 4;

    private PtrPullListener pullListener;

    public boolean isPull() {
        return isPull;
    }

    private boolean isPull = false;
    private boolean hasViewpager = false;

    public MyNew2PtrListView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init();
    }

    private GestureDetector mGestureDetector;

    private void init() {
        mGestureDetector = new GestureDetector(new YScrollDetector());
        setFadingEdgeLength(0);
        mState = INITIAL;
        // The ptr frame and list come from the layout attached to this view. The footer is
        // inflated without a parent and only joins the list through addFooterView.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_ptr_delete, this);
        myPtrLayout = (MyPtrLayout) view.findViewById(R.id.fragment2_ptrFl);
        listView = (ListView) view.findViewById(R.id.swpie_refresh_listvew);
        footView = LayoutInflater.from(getContext()).inflate(R.layout.footview, null);
        loadingLy = (RelativeLayout) footView.findViewById(R.id.footview_loadingLy);
        pulltomoreTv = (TextView) footView.findViewById(R.id.footview_pulltomoreTv);
        loadingTv = (TextView) footView.findViewById(R.id.footview_loadingTv);
        errorTv = (TextView) footView.findViewById(R.id.footview_errorTv);
        progressbar = (FootViewProgress) footView.findViewById(R.id.footview_progressbar);
        // The footer starts out showing only the pull-for-more text.
        loadingLy.setVisibility(GONE);
        errorTv.setVisibility(GONE);
    }


    /**
     * Intercepts only when the base class does and the detector sees a scroll at least as vertical
     * as horizontal. Because of &&, the detector only receives events the base class already
     * intercepts.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return super.onInterceptTouchEvent(ev) && mGestureDetector.onTouchEvent(ev);
    }


    /**
     * This runs only when the view is inflated from XML. When the view is built in code, the
     * footer, scroll listener and refresh handler are never installed.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (checkListView()) {
            isShowFootView = true;
            listView.addFooterView(footView);
            footView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the footer retries only after a failed load. onLoading runs before
                    // the state becomes LOADING, so compeleteLoading has to be called after
                    // onLoading returns.
                    if (mState == LOADEERROR) {
                        if (pullListener != null) {
                            pullListener.onLoading();
                        }
                        mState = LOADING;
                        pulltomoreTv.setVisibility(GONE);
                        loadingLy.setVisibility(VISIBLE);
                        errorTv.setVisibility(GONE);
                    }
                }
            });
            listView.setOnScrollListener(new AbsListView.OnScrollListener() {


                @Override
                public void onScrollStateChanged(AbsListView absListView, int i) {
                    // 0 is SCROLL_STATE_IDLE. It is checked below so that onScroll calls made
                    // while the list is idle do not start a load.
                    scrollState = i;
                }

                @Override
                public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                    Log.i("aaa", "firstVisibleItem:" + firstVisibleItem + "  visibleItemCount:" + visibleItemCount + "  totalItemCount:" + totalItemCount);
                    // True when the last adapter row, which is the footer while it is shown, is on
                    // screen; the nonzero total skips an empty list.
                    if (totalItemCount != 0 && visibleItemCount + firstVisibleItem == totalItemCount) {
                        View lastChild = absListView.getChildAt(absListView.getChildCount() - 1);
                        // The state tests reduce to INITIAL only. The last child must show more
                        // than three quarters of its height: with a list 1000 px tall and a 120 px
                        // child, top 900 leaves 100 > 90 and triggers, while top 920 leaves 80 and
                        // does not.
                        if (lastChild != null && mState != LOADEERROR && absListView.getHeight() - lastChild.getTop() > (lastChild.getHeight() * 3 / 4)
                                && (mState == INITIAL || mState == LOADEERROR) && scrollState != 0) {
                            mState = LOADING;
                            pulltomoreTv.setVisibility(GONE);
                            loadingLy.setVisibility(VISIBLE);
                            errorTv.setVisibility(GONE);
                            if (pullListener != null) {
                                pullListener.onLoading();
                            }
                        }
                    }

                }
            });
            myPtrLayout.setPtrHandler(new PtrHandler() {
                @Override
                public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                    // The list is checked rather than the content argument, so a refresh can only
                    // start when the list is scrolled to its top.
                    return PtrDefaultHandler.checkContentCanBePulledDown(frame, listView, header);
                }

                @Override
                public void onRefreshBegin(PtrFrameLayout frame) {
                    if (pullListener != null) {
                        pullListener.onRefresh();
                    }
                }
            });

        }
    }


    private boolean checkListView() {
        return listView != null;
    }

    public void setAdapter(BaseAdapter adapter) {
        this.adapter = adapter;
        listView.setAdapter(this.adapter);
    }

    /**
     * setAdapter must have been called first, or adapter is still null.
     */
    public void notifyDataSetChanged() {
        adapter.notifyDataSetChanged();
    }

    /**
     * Call once per onLoading. Success shows pull-for-more again; failure shows the error text and
     * disables scroll loading until the footer is tapped.
     */
    public void compeleteLoading(boolean sucess) {
        if (sucess) {
            mState = INITIAL;
            errorTv.setVisibility(GONE);
            pulltomoreTv.setVisibility(VISIBLE);
            loadingLy.setVisibility(GONE);
        } else {
            mState = LOADEERROR;
            errorTv.setVisibility(VISIBLE);
            pulltomoreTv.setVisibility(GONE);
            loadingLy.setVisibility(GONE);
        }
    }


    public void setPullListener(PtrPullListener pullListener) {
        this.pullListener = pullListener;
    }

    /**
     * The isShowFootView guard keeps the footer from being removed while absent or added twice.
     */
    public void hideFootView() {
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

    public ListView getListView() {
        return listView;
    }

    public void setSelection(int i) {
        listView.setSelection(i);
    }

    /**
     * Ends the pull refresh that onRefresh reported.
     */
    public void refreshComplete() {
        myPtrLayout.refreshComplete();
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        listView.setOnItemClickListener(onItemClickListener);
    }

    public void setOnItemLongClickListener(AdapterView.OnItemLongClickListener onItemLongClickListener) {
        listView.setOnItemLongClickListener(onItemLongClickListener);
    }

    public void autoRefresh() {
        myPtrLayout.autoRefresh();
    }

    /**
     * Ties count as vertical: distanceX 4 with distanceY -4 returns true, and distanceX 5 with
     * distanceY 3 returns false.
     */
    class YScrollDetector extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                                float distanceY) {
            return Math.abs(distanceY) >= Math.abs(distanceX);
        }
    }

    private float xDistance, yDistance, xLast, yLast;


}
