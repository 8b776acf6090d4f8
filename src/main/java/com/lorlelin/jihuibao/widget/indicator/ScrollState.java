/*
 * Scroll-state codes 0, 1 and 2, the same numbers as ViewPager's idle, dragging and settling
 * states.
 */
package com.lorlelin.jihuibao.widget.indicator;

public interface ScrollState {
    int SCROLL_STATE_IDLE = 0;
    int SCROLL_STATE_DRAGGING = 1;
    int SCROLL_STATE_SETTLING = 2;
}
