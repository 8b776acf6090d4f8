/*
 * Header that animates three breathing-ball views from layout vew_ball. They are started with the
 * staggered arguments 0, 200 and 400 and relaunched together whenever the third ball reports a
 * restart. Of the pull-to-refresh callbacks, only reset and refresh preparation act: reset stops
 * all three, and preparation stops and relaunches them. Refresh begin, complete and position
 * changes do nothing. Attaching to and detaching from a window call those same two methods with a
 * null frame, which neither one reads.
 */
package com.lorlelin.jihuibao.widget.ptr;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.lorlelin.jihuibao.R;
import com.lorlelin.jihuibao.widget.ptr.interfaces.BreathBallView;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

public class PtrBallHeader extends FrameLayout implements PtrUIHandler {

    public LinearLayout mContainer;
    private BreathBallView ball1;
    private BreathBallView ball2;
    private BreathBallView ball3;

    public PtrBallHeader(Context context) {
        super(context);
        init();
    }


    private void init(){
        LayoutInflater.from(getContext()).inflate(R.layout.vew_ball,this);
        mContainer= (LinearLayout) findViewById(R.id.container);
        ball1= (BreathBallView) findViewById(R.id.ball1);
        ball2= (BreathBallView) findViewById(R.id.ball2);
        ball3= (BreathBallView) findViewById(R.id.ball3);
        // The animation starts at construction, before any refresh callback arrives.
        ball1.begin(0);
        ball2.begin(200);
        ball3.begin(400);
        // Only the third ball gets a callback, so the trio is relaunched from the ball given the
        // largest start argument.
        ball3.setReStart(new BreathBallView.ReStart() {
            @Override
            public void restart() {
                ball1.begin(0);
                ball2.begin(200);
                ball3.begin(400);
            }
        });
    }

    @Override
    public void onUIReset(PtrFrameLayout frame) {
        ball1.stop();
        ball2.stop();
        ball3.stop();
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {
        ball1.stop();
        ball2.stop();
        ball3.stop();
        ball1.begin(0);
        ball2.begin(200);
        ball3.begin(400);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        onUIRefreshPrepare(null);
    }

    @Override
    protected void onDetachedFromWindow() {
        onUIReset(null);
        super.onDetachedFromWindow();
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {

    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {

    }

    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {

    }
}
