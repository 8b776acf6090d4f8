/*
 * Declares a single no-argument callback for implementers to handle.
 */
package com.lorlelin.jihuibao.models.minterface;

public interface OnClickCloseListener {
    void onClickClose();

}
