/*
 * Contract for a pull-to-refresh header. It has four state codes, follows the finger by delta,
 * reports the visible height and reports whether releasing started a refresh.
 */
package com.lorlelin.jihuibao.widget.myRecyclerView;

interface BaseRefreshHeader {

    int STATE_NORMAL = 0;
    int STATE_RELEASE_TO_REFRESH = 1;
    int STATE_REFRESHING = 2;
    int STATE_DONE = 3;

    public void onMove(float delta);

    public void refreshComplate();

    /**
     * @return true if release successful
     */
    public boolean releaseAction();

    public int getVisiableHeight();

}
