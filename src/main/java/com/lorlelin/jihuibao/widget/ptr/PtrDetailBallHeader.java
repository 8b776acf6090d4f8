/*
 * Same three-ball header as PtrBallHeader. vew_ball is inflated and the balls are started with 0,
 * 200 and 400, then relaunched together when the third reports a restart. Reset stops them, and
 * refresh preparation stops and relaunches them. It has no window attach or detach hooks, so the
 * balls keep whatever state the last callback left. Position changes only log the indicator's
 * current and last Y, and refresh begin and complete do nothing.
 */
package com.lorlelin.jihuibao.widget.ptr;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.lorlelin.jihuibao.R;
import com.lorlelin.jihuibao.widget.ptr.interfaces.BreathBallView;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

/**
 *帧View，里面包含3个BallView
 */
public class PtrDetailBallHeader extends FrameLayout implements PtrUIHandler {

    public LinearLayout mContainer;
    private BreathBallView ball1;
    private BreathBallView ball2;
    private BreathBallView ball3;

    public PtrDetailBallHeader(Context context) {
        super(context);
        init();
    }


    private void init(){
        LayoutInflater.from(getContext()).inflate(R.layout.vew_ball, this);
        mContainer= (LinearLayout) findViewById(R.id.container);
        ball1= (BreathBallView) findViewById(R.id.ball1);
        ball2= (BreathBallView) findViewById(R.id.ball2);
        ball3= (BreathBallView) findViewById(R.id.ball3);
        // The animation starts at construction, not on the first refresh callback.
        ball1.begin(0);
        ball2.begin(200);
        ball3.begin(400);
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
    public void onUIRefreshBegin(PtrFrameLayout frame) {

    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {

    }


    /**
     * header 位置改变时回调
     * @param isUnderTouch 是否手指在屏幕上
     * @param status 当前状态
     * @param ptrIndicator 位置变化处理
     */
    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {
        // ptrIndicator is read directly, so the frame must pass a non-null indicator.
        Log.e("onUIPositionChange","mCurrentPos == " + ptrIndicator.getCurrentPosY() + "mLastPos==" + ptrIndicator.getLastPosY());
    }
}
