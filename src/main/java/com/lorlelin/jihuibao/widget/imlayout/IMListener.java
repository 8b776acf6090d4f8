/*
 * Callbacks that a layout uses to report the soft keyboard showing or hiding.
 */
package com.lorlelin.jihuibao.widget.imlayout;

public interface IMListener {
    void onKeyboardShow();
    void onKeyboardHide();
}
