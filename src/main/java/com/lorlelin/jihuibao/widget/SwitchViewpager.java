/*
 * A ViewPager whose touch paging is gated by canmovehorizontal. Both constructors set the flag to
 * false and nothing here changes it, so swipes are neither intercepted nor handled by the pager.
 */
package com.lorlelin.jihuibao.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class SwitchViewpager extends ViewPager {
    private boolean canmovehorizontal;
    public SwitchViewpager(Context context) {
        super(context);
        canmovehorizontal=false;
    }
    public SwitchViewpager(Context context, AttributeSet attrs) {
        super(context, attrs);
        canmovehorizontal=false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent arg0) {
      if(canmovehorizontal){
          return super.onInterceptTouchEvent(arg0);
      }else return false;
    }

	@Override
	public boolean onTouchEvent(MotionEvent arg0) {
       // Returning false declines the whole gesture, so the pager never starts a drag from touch.
       if(canmovehorizontal) {return super.onTouchEvent(arg0);}else return false;
	}
}
