/*
 * Receives the SwipeRefreshListView that has just entered its loading state; the receiver answers
 * through compeleteLoading.
 */
package com.lorlelin.jihuibao.widget.refresh;

/**
 * 上拉加载的监听接口
 */
public interface PullToLoadingListener {
    public void onLoading(SwipeRefreshListView listview);
}
