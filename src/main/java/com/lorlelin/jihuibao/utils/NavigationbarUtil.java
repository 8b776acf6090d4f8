/*
 * Colours an activity's status bar through StatusBarCompat and, on two specific device models,
 * also its navigation bar. The Build.MODEL string picks the branch.
 */
package com.lorlelin.jihuibao.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.Color;
import android.view.Window;
import android.view.WindowManager;

import com.lorlelin.jihuibao.R;
import com.githang.statusbar.StatusBarCompat;

public class NavigationbarUtil
{

	public static void setBarColor(Activity ac, int colorresid)
	{
		// The rbtn_red resource is swapped for the df3031 colour on the status bar; any other id
		// is resolved as given.
		if (colorresid == R.color.rbtn_red)
		{
			StatusBarCompat.setStatusBarColor(ac, ac.getResources().getColor(R.color.df3031));
		}else
		{
			StatusBarCompat.setStatusBarColor(ac, ac.getResources().getColor(colorresid));
		}
	
		
		String model = android.os.Build.MODEL;
		System.out.println("model----->>>>" + model);
		
		if (model.equals("EDI-AL10"))
		{
			// setNavigationBarColor exists only from API 21, hence the version check.
			if (android.os.Build.VERSION.SDK_INT >= 21)
			{
				ac.getWindow().setNavigationBarColor(Color.parseColor("#000000"));
			}
		}else if (model.equals("MIX 2")){
			if (android.os.Build.VERSION.SDK_INT >= 21)
			{
				ac.getWindow().setNavigationBarColor(ac.getResources().getColor(R.color.white));
			}
			
		}

	}

	/**
	 * colorresid is a resource id resolved through getColor, while NavigationBarColor is a colour
	 * value applied directly. On the two listed models the status bar colour is not set at all.
	 */
	public static void setBarColor(Activity ac, int colorresid, int NavigationBarColor)
	{
		String model = android.os.Build.MODEL;

		if (model.equals("EDI-AL10"))
		{
			if (android.os.Build.VERSION.SDK_INT >= 21)
			{
				ac.getWindow().setNavigationBarColor(Color.parseColor("#000000"));
			}
		}
		else if (model.equals("MIX 2"))
		{
			if (android.os.Build.VERSION.SDK_INT >= 21)
			{
				ac.getWindow().setNavigationBarColor(NavigationBarColor);
			}
		}
		else
		{
			// 窗口布局铺满整个屏幕
			ac.getWindow()
					.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);

			// 允许窗口延伸到屏幕范围之外
			ac.getWindow()
					.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

			StatusBarCompat.setStatusBarColor(ac, ac.getResources().getColor(colorresid));

		}
	}

	@TargetApi(19)
	private static void setTranslucentStatus(boolean on,Activity mac)
	{
		Window win = mac.getWindow();
		WindowManager.LayoutParams winParams = win.getAttributes();
		final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
		if (on)
		{
			// OR sets the translucent-status bit and AND with its complement clears it. The change
			// takes effect only once the attributes are written back.
			winParams.flags |= bits;
		}
		else
		{
			winParams.flags &= ~bits;
		}
		win.setAttributes(winParams);
	}
}
