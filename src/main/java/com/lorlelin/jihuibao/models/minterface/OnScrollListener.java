/*
 * Callback interface reporting scroll offsets, scroll stop and touch coordinates.
 */
package com.lorlelin.jihuibao.models.minterface;

public interface OnScrollListener {
    void onScroll(int top);

    void onScroll(int oldTop, int top);

    void onScrollStop();

    void onMove(float touchX,float touchY);
}
