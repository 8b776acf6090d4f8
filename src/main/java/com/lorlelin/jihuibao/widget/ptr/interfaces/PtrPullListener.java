/*
 * Callback interface with separate hooks for refreshing and for loading more items.
 */
package com.lorlelin.jihuibao.widget.ptr.interfaces;

public interface PtrPullListener {
    public void onRefresh();

    public void onLoading();
}
