/*
 * Single-method callback that passes a view, an Integer and a position.
 */
package com.lorlelin.jihuibao.utils;

import android.view.View;

public interface MyCallBack
{
	//三个参数：视图、一个Integer数值和位置
	void getData(View v, Integer n, int position);
}
