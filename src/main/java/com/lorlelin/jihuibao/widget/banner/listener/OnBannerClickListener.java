/*
 * Single-method callback that receives the int position of a clicked banner item.
 */
package com.lorlelin.jihuibao.widget.banner.listener;

public interface OnBannerClickListener {
    void OnBannerClick(int position);
}
