/*
 * Declares a single no-argument callback for implementers to handle.
 */
package com.lorlelin.jihuibao.models.minterface;

public interface OnFromPlay2PlayListener {
    void OnFromPlay2Play();
}
