/*
 * Bounces the view with a Handler loop. Each step message shifts translationY by deltaY pixels
 * every 5 ms and pauses 200 ms at the lower and upper turning points; on the way down it also sets
 * alpha from the distance to rest. When a down-up-down cycle ends back near zero, stop() resets
 * the view, and a ReStart callback, if set, runs 500 ms later. begin starts the loop and stop
 * cancels it at any point.
 */
package com.lorlelin.jihuibao.widget.ptr;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import com.lorlelin.jihuibao.utils.ScreenUtils;
import com.nineoldandroids.view.ViewHelper;

public class BallView extends View {

    /**
     * Step length in dp; the constructor converts it to pixels as deltaY.
     */
    private final static float Speed = 0.9f;

    private final static float TranslationHeight = 8;//小球平移的高度

    private final static float Inital_Alpha = 0.5f;//初始透明度

    private static final int DOWN = 1;//下降

    private static final int UP = 2;//上升

    /**
     * Current direction and offset in whole pixels; a positive y moves the view down.
     */
    private int type = DOWN;
    private int y;

    private float distance;
    private float deltaY;

    /**
     * True until the first step runs, so the starting y of 0 is not taken as the end of a cycle.
     */
    private boolean first = true;

    public BallView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        ViewHelper.setAlpha(this, Inital_Alpha);
        distance = ScreenUtils.dp2pxF(context, TranslationHeight);
        deltaY = ScreenUtils.dp2pxF(context, Speed);
    }

    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 2:
                    // A cycle ends when the ball is heading down and y lies in the window from
                    // -deltaY to 0.
                    if (type == DOWN && y <= 0 && Math.abs(y) <= deltaY && !first) {
                        stop();
                        if (reStart != null) {
                            handler.sendEmptyMessageDelayed(3, 500);
                        }
                    } else {
                        first = false;
                        if (type == DOWN) {
                            // The int cast truncates, so with deltaY of 1.8 y runs 0, 1, 2, 3,
                            // moving one pixel per step.
                            y = (int) (y + deltaY);
                            if (y > distance) {
                                type = UP;
                                ViewHelper.setTranslationY(BallView.this, y);
                                handler.sendEmptyMessageDelayed(2, 200);
                            } else {
                                float alpha = 0;
                                if (y > 0) {
                                    // Alpha grows with distance from rest: at y equal to distance
                                    // it is 0.5 + 0.5 = 1, and at half the distance it is 0.75.
                                    alpha = y / (distance * 2) + Inital_Alpha;
                                } else {
                                    alpha = -y / (distance * 2) + Inital_Alpha;
                                }
                                ViewHelper.setAlpha(BallView.this, alpha);
                                ViewHelper.setTranslationY(BallView.this, y);
                                handler.sendEmptyMessageDelayed(2, 5);
                            }
                        } else {
                            y = (int) (y - deltaY);
                            // The upper turn lies deltaY beyond -distance, so the return leg comes
                            // back down into the end window from below.
                            if (y < -(distance + deltaY)) {
                                type = DOWN;
                                ViewHelper.setTranslationY(BallView.this, y);
                                handler.sendEmptyMessageDelayed(2, 200);
                            } else {
                                ViewHelper.setTranslationY(BallView.this, y);
                                handler.sendEmptyMessageDelayed(2, 5);
                            }
                        }
                    }

                    break;
                // This message is only queued when reStart was non-null at the end of a cycle.
                case 3:
                    reStart.restart();
                    break;
            }
        }
    };

    /**
     * Queues the first step after delayTime ms.
     */
    public void begin(long delayTime) {
        handler.sendEmptyMessageDelayed(2, delayTime);
    }

    /**
     * Resets position, direction, alpha and first so that the next begin starts a fresh cycle.
     */
    public void stop() {
        y = 0;
        type = DOWN;
        first = true;
        // Step messages and any pending message 3 are removed here.
        handler.removeMessages(2);
        handler.removeMessages(3);
        first = true;
        ViewHelper.setTranslationY(this, y);
        ViewHelper.setAlpha(this, Inital_Alpha);
    }

    public interface ReStart {
        public void restart();
    }

    private ReStart reStart;

    public void setReStart(ReStart reStart) {
        this.reStart = reStart;
    }

}
