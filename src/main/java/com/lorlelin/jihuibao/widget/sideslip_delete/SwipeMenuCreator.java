/*
 * Declares a single callback, create, which receives a SwipeMenu instance to work on.
 */
package com.lorlelin.jihuibao.widget.sideslip_delete;

public interface SwipeMenuCreator {

    void create(SwipeMenu menu);

}
