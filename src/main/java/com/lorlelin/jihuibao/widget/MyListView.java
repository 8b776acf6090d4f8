/*
 * ListView that measures to its full content height and takes over touch streams that turn mostly
 * vertical, comparing later move points against the down point to decide.
 */
package com.lorlelin.jihuibao.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

public class MyListView extends ListView {
    float StartX;
    float StartY;

    float ScollX;
    float ScollY;

    int flag = 0;

    public MyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean result = false;

        // Every event goes to the list's own touch handling before the interception decision
        // below.
        onTouchEvent(ev);

        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            StartX = ev.getX();
            StartY = ev.getY();
            flag = 0;
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            ScollX = ev.getX() - StartX;
            ScollY = ev.getY() - StartY;
            // For example, a move of 5 px across and 20 px down gives 5 < 20, so the gesture is
            // intercepted; flag keeps that choice until the up event.
            if (Math.abs(ScollX) < Math.abs(ScollY)) {
                flag = 1;
                result = true;
            }
        } else if (ev.getAction() == MotionEvent.ACTION_UP) {
            if (flag == 1) {
                result = true;
            }
        } else {
            result = super.onInterceptTouchEvent(ev);
        }
        return result;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measure with a practically unbounded height so every row is laid out
        int expandSpec = MeasureSpec.makeMeasureSpec(
                Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        // The size is shifted right by two because MeasureSpec keeps its mode in the top two bits,
        // leaving 30 bits for the size.
        super.onMeasure(widthMeasureSpec, expandSpec);

    }
}
