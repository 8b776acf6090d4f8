/*
 * Callback interface that passes a view and an int type to implementers.
 */
package com.lorlelin.jihuibao.models.minterface;

import android.view.View;

public interface OnVideoChangeListener {
    void OnVideoChange(View view,int type);
}
