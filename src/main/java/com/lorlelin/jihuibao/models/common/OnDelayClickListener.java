package com.lorlelin.jihuibao.models.common;

import android.os.SystemClock;
import android.view.View;

/**
 * Click listener that drops a repeat click arriving within {@link #DELAY} ms of the last accepted
 * one, so a double tap does not open a screen or send a request twice.
 */
public abstract class OnDelayClickListener implements View.OnClickListener {

    public static final long DELAY = 1000;
    private long lastClickTime;

    @Override
    public void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime != 0 && now - lastClickTime < DELAY) {
            return;
        }
        lastClickTime = now;
        onDelayClick(v);
    }

    protected abstract void onDelayClick(View v);
}
