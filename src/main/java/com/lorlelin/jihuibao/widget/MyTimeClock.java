/*
 * Handler-driven countdown: start schedules a tick one second later, and each tick lowers
 * totalSeconds by 1000, reports it to IClock and reschedules until it reaches zero or below. stop
 * cancels the pending tick.
 */
package com.lorlelin.jihuibao.widget;

import android.os.Handler;

public class MyTimeClock {
    private Handler handler = new Handler();
    private long totalSeconds;
    private IClock iClock;

    public MyTimeClock(IClock iClock, long totalSeconds) {
        this.iClock = iClock;
        this.totalSeconds = totalSeconds;
    }

    public void start() {
        handler.postDelayed(runnable, 1000);
    }

    public void stop() {
        handler.removeCallbacks(runnable);
    }

    public void setLastTime(long time) {
        totalSeconds = time;
    }

    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Starting at 3000, the ticks report 2000, 1000 and 0, and the last one posts no
            // further tick.
            totalSeconds -= 1000;
            boolean flag = totalSeconds <= 0;
            iClock.doClock(totalSeconds);
            if (!flag) {
                handler.postDelayed(runnable, 1000);
            }
        }
    };

    public interface IClock {
        void doClock(long totalSeconds);
    }
}
