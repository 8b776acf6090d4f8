/*
 * Swaps the visibility of three inflated sub-layouts as the pull-to-refresh library reports
 * refresh stages. Preparing shows loadingLy1 in place of loadingLy. Beginning hides pullLy and
 * loadingLy1 and shows loadingLy. Completion restores pullLy and loadingLy1 and hides loadingLy.
 * Reset and position changes leave the screen as it is. The views are looked up once in init, so
 * view_ptr_header must define all four ids.
 */
package com.lorlelin.jihuibao.widget.ptr;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorlelin.jihuibao.R;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

public class MyPtrHeader extends FrameLayout implements PtrUIHandler {

    private LinearLayout pullLy;
    private LinearLayout loadingLy1;
    private LinearLayout loadingLy;
    private TextView pullTv;
    public MyPtrHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();

    }

    public MyPtrHeader(Context context) {
        super(context);
        init();
    }

    /**
     * Both constructors call this. The layout is inflated straight into this header, so the
     * lookups below search its own children.
     */
    private void init(){
        LayoutInflater.from(getContext()).inflate(R.layout.view_ptr_header, this);
        pullLy= (LinearLayout) findViewById(R.id.pullLy);
        loadingLy1= (LinearLayout) findViewById(R.id.loadingLy1);
        loadingLy= (LinearLayout) findViewById(R.id.loadingLy);
        pullTv= (TextView) findViewById(R.id.pullTv);
    }

    @Override
    public void onUIReset(PtrFrameLayout frame) {
        // Reset only logs, so the visibility left by onUIRefreshComplete stays until the next
        // prepare.
        Log.i("aaa","onUIReset");

    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {
        Log.i("aaa","onUIRefreshPrepare");
        loadingLy.setVisibility(GONE);
        loadingLy1.setVisibility(VISIBLE);
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
        Log.i("aaa","onUIRefreshBegin");
        pullLy.setVisibility(GONE);
        loadingLy.setVisibility(VISIBLE);
        loadingLy1.setVisibility(GONE);
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {
        Log.i("aaa","onUIRefreshComplete");
        pullLy.setVisibility(VISIBLE);
        loadingLy.setVisibility(GONE);
        loadingLy1.setVisibility(VISIBLE);
    }

    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {

    }
}
