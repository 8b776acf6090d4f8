package com.lorlelin.jihuibao.models.common;

import android.os.SystemClock;
import android.view.View;
import android.widget.AdapterView;

/**
 * Item click listener that drops a repeat click arriving within {@link #DELAY} ms of the last
 * accepted one.
 */
public abstract class OnDelayItemClickListener implements AdapterView.OnItemClickListener {

    public static final long DELAY = 1000;
    private long lastClickTime;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime != 0 && now - lastClickTime < DELAY) {
            return;
        }
        lastClickTime = now;
        onDelayItemClick(parent, view, position, id);
    }

    protected abstract void onDelayItemClick(AdapterView<?> parent, View view, int position, long id);
}
