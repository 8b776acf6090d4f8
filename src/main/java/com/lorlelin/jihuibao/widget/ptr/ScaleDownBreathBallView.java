/*
 * Pulses its own scale with a Handler message loop. Each message with what ScaleUp takes one 0.05
 * step: the scale shrinks from 1.0 to 0.3 every 10 ms, pauses 200 ms, then grows back. Once the
 * scale is back within one step of 1.0 on the way up, stop() resets it, and if a ReStart is set,
 * message 3 calls it 400 ms later so an owner can relaunch the cycle. begin only schedules the
 * first step and stop removes both message kinds, so stop must come before begin again, or two
 * step chains run at once.
 */
package com.lorlelin.jihuibao.widget.ptr;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import com.nineoldandroids.view.ViewHelper;

public class ScaleDownBreathBallView extends View {

    private static final int ScaleDown=1;

    private static final int ScaleUp=2;

    private int ScaleType=ScaleDown;

    private static final float Inital_Scale=1.0f;

    private static final float scaleNumber=0.3f;

    private static final float ScaleSpeed=0.05f;

    private float  deltaScaleNumber;

    private float currentScaleNumer;

    private ReStart reStart;

    private boolean first=true;

    /**
     * Created with no looper, so messages are delivered on the thread that built the view, and
     * every scale change happens there.
     */
    private Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

                case ScaleUp:
                    // Ends a cycle when the scale is rising and at or above 1.0 minus one step,
                    // 0.95. first keeps the step right after begin or stop from ending it.
                    if(ScaleType==ScaleUp&&currentScaleNumer>=Inital_Scale-deltaScaleNumber&&!first){
                        stop();
                        if(reStart!=null){
                            // stop() runs before this restart message is sent, so it is not
                            // cancelled by it.
                            handler.sendEmptyMessageDelayed(3,400);
                        }
                        return;
                    }
                    first=false;
                    if(ScaleType==ScaleDown){
                        currentScaleNumer=currentScaleNumer-deltaScaleNumber;
                        // From 1.0 it takes about fourteen steps of 0.05 to reach 0.3. The final
                        // scale is applied before the direction flips, then the next step waits
                        // 200 ms.
                        if(currentScaleNumer<=scaleNumber){
                            ScaleType=ScaleUp;
                            ViewHelper.setScaleX(ScaleDownBreathBallView.this,currentScaleNumer);
                            ViewHelper.setScaleY(ScaleDownBreathBallView.this,currentScaleNumer);
                            handler.sendEmptyMessageDelayed(ScaleUp,200);
                            return;
                        }
                        ViewHelper.setScaleX(ScaleDownBreathBallView.this,currentScaleNumer);
                        ViewHelper.setScaleY(ScaleDownBreathBallView.this,currentScaleNumer);
                        handler.sendEmptyMessageDelayed(ScaleUp,10);
                    }else{
                        currentScaleNumer=currentScaleNumer+deltaScaleNumber;
                        // If a rising step reaches 1.0 before the check above fires, the direction
                        // flips back to shrinking and the next step waits 1000 ms.
                        if(currentScaleNumer>=Inital_Scale){
                            ScaleType=ScaleDown;
                            ViewHelper.setScaleX(ScaleDownBreathBallView.this,currentScaleNumer);
                            ViewHelper.setScaleY(ScaleDownBreathBallView.this,currentScaleNumer);
                            handler.sendEmptyMessageDelayed(ScaleUp,1000);
                            return;
                        }
                        ViewHelper.setScaleX(ScaleDownBreathBallView.this,currentScaleNumer);
                        ViewHelper.setScaleY(ScaleDownBreathBallView.this,currentScaleNumer);
                        handler.sendEmptyMessageDelayed(ScaleUp,10);
                    }
                    break;
                case 3:
                    // Only sent when reStart was non-null.
                    reStart.restart();
                    break;
                default:

                    break;
            }
        }
    };

    public ScaleDownBreathBallView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ViewHelper.setScaleX(this,Inital_Scale);
        ViewHelper.setScaleY(this,Inital_Scale);
        deltaScaleNumber=ScaleSpeed;
        currentScaleNumer=Inital_Scale;
    }

    public void begin(long timeDelay){
        handler.sendEmptyMessageDelayed(ScaleUp,timeDelay);
    }

    /**
     * Resets direction, scale and first, and cancels pending steps and restarts, leaving the view
     * at full size and idle.
     */
    public void stop(){
        currentScaleNumer=Inital_Scale;
        ScaleType=ScaleDown;
        first=true;
        handler.removeMessages(ScaleUp);
        handler.removeMessages(3);
        ViewHelper.setScaleX(this,currentScaleNumer);
        ViewHelper.setScaleY(this,currentScaleNumer);
    }

    public interface  ReStart{
        public void restart();
    }

    public void setReStart(ReStart rs){
        this.reStart=rs;
    }
}
