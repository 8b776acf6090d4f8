/*
 * Animates a view as a breathing pulse through a Handler message loop: each what-2 message moves
 * the X and Y scale by 0.05, growing from 0.3 toward 1 and then shrinking back, 10 ms per step
 * with a 1000 ms hold at each turn. begin posts the first message and every step posts the next,
 * so one begin runs one full cycle. Near the bottom, stop resets the view and clears queued
 * messages, and a set ReStart callback is then called through a what-3 message.
 */
package com.lorlelin.jihuibao.widget.ptr.interfaces;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import com.nineoldandroids.view.ViewHelper;

public class BreathBallView extends View {
    private ReStart reStart;

    /**
     * Called on the handler's thread after a cycle has ended and the view is back at its initial
     * scale.
     */
    public interface ReStart {
        public void restart();
    }

    private float currentScaleNumer;
    private static final float scaleNumber = 1;
    private static final int ScaleUp = 2;
    private static final int ScaleDown = 1;
    private static final float Inital_Alpha = 0.5f;
    private static final float Inital_Scale = 0.3f;
    private static final float ScaleSpeed = 0.05f;
    private static final float Speed = 0.9f;
    private float deltaScaleNumber;
    private static final float TranslationHeight = 8;
    private int y;
    private int ScaleType = ScaleUp;
    private float deltaY;
    private float distance;
    private boolean isStop = true;
    private boolean first = true;


    public BreathBallView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ViewHelper.setScaleX(this, Inital_Scale);
        ViewHelper.setScaleY(this, Inital_Scale);
        deltaScaleNumber = ScaleSpeed;
        currentScaleNumer = Inital_Scale;
    }

    /**
     * Only schedules the first step; calling it while a cycle runs starts a second chain of step
     * messages, so call stop before beginning again.
     */
    public void begin(long millis) {
        handler.sendEmptyMessageDelayed(2, millis);
    }

    /**
     * Resets to the initial scale and removes pending step messages and a queued restart message 3.
     */
    public void stop() {
        currentScaleNumer = Inital_Scale;
        ScaleType = ScaleUp;
        // first holds off the end-of-cycle check in handleMessage until one step has run after a
        // reset.
        first = true;
        handler.removeMessages(2);
        handler.removeMessages(3);
        ViewHelper.setScaleX(this, currentScaleNumer);
        ViewHelper.setScaleY(this, currentScaleNumer);
    }


    /**
     * Bound to the Looper of the thread that constructs the view, so steps, stop and restart all
     * run on that thread.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 2:
                    // Checked before stepping: while shrinking, a scale at or below 0.35, one step
                    // above the initial 0.3, ends the cycle instead of stepping further.
                    if (ScaleType == ScaleDown && currentScaleNumer <= (Inital_Scale + deltaScaleNumber) && first == false) {
                        stop();
                        if (reStart != null) {
                            // Posted instead of called directly, so restart runs on a later pass
                            // of the message loop, after this step has returned.
                            handler.sendEmptyMessageDelayed(3, 0);
                        }
                        break;
                    }
                    first = false;
                    if (ScaleType == ScaleDown) {
                        // Shrinking goes from about 1.0 to 0.95, then 0.90, and so on; falling to
                        // 0.3 or below turns growth back on and waits 1000 ms.
                        currentScaleNumer = currentScaleNumer - deltaScaleNumber;
                        if (currentScaleNumer <= Inital_Scale) {
                            ScaleType = ScaleUp;
                            ViewHelper.setScaleX(BreathBallView.this, currentScaleNumer);
                            ViewHelper.setScaleY(BreathBallView.this, currentScaleNumer);
                            handler.sendEmptyMessageDelayed(2, 1000);
                        } else {
                            ViewHelper.setScaleX(BreathBallView.this, currentScaleNumer);
                            ViewHelper.setScaleY(BreathBallView.this, currentScaleNumer);
                            handler.sendEmptyMessageDelayed(2, 10);
                        }
                    } else {
                        // Growing goes 0.3, 0.35, 0.40 and so on; once the scale reaches 1 the
                        // direction flips and the next step waits 1000 ms, the hold at full size.
                        currentScaleNumer = currentScaleNumer + deltaScaleNumber;
                        if (currentScaleNumer >= scaleNumber) {
                            ScaleType = ScaleDown;
                            ViewHelper.setScaleX(BreathBallView.this, currentScaleNumer);
                            ViewHelper.setScaleY(BreathBallView.this, currentScaleNumer);
                            handler.sendEmptyMessageDelayed(2, 1000);
                        } else {
                            ViewHelper.setScaleX(BreathBallView.this, currentScaleNumer);
                            ViewHelper.setScaleY(BreathBallView.this, currentScaleNumer);
                            handler.sendEmptyMessageDelayed(2, 10);
                        }
                    }
                    break;
                case 3:
                    reStart.restart();
                    break;
            }
        }
    };

    public void setReStart(ReStart reStart) {
        this.reStart = reStart;
    }

    public boolean getIsstop() {
        return isStop;
    }
}
