/*
 * Infers soft keyboard visibility from its own height changes and reports it to the listener. The
 * first counted resize is taken as the keyboard opening, and it sets the keyboard height and full
 * height that later resizes are judged against.
 */
package com.lorlelin.jihuibao.widget.imlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

public class IMRelativeLayout extends RelativeLayout{
    public static final int STATE_SHOW = 1;
    public static final int STATE_HIDE = 2;
    private IMListener mImListener;
    private List<Integer> softkeyboardheights=new ArrayList<>();
    private int softkeyboardheight;
    private int nosoftkeyboardheight;
    public IMRelativeLayout(Context context) {super(context);}

    public IMRelativeLayout(Context context, AttributeSet attrs) {super(context, attrs);}

    public void setIMListener(IMListener listener){
        this.mImListener = listener;
    }
    private boolean isfirstShow=true;
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Nothing is counted while no listener is set, or while oldh is 0, as happens on the first
        // layout.
        if (mImListener != null&&oldh>0) {
            if (isfirstShow){
                // A first resize from 1800 to 1000 stores 800 and 1800, and then reports a show.
                softkeyboardheight=oldh - h;
                nosoftkeyboardheight=oldh ;
                isfirstShow=false;
            }

            if (oldh - h == softkeyboardheight) {
                mImListener.onKeyboardShow();
                Log.e("onSizeChanged","onKeyboardShow");
            }else if (h-oldh==softkeyboardheight||nosoftkeyboardheight==h) {
                mImListener.onKeyboardHide();
                Log.e("onSizeChanged","onKeyboardHide");
            }else {
                mImListener.onKeyboardShow();
                Log.e("onSizeChanged","onKeyboardShow");
            }
        Log.e("onSizeChanged","oldh ==" +oldh+"h ==" +h+"softkeyboardheight"+softkeyboardheight);
        }
    }
}
