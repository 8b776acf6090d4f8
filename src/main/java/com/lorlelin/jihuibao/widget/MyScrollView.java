/*
 * ScrollView that passes every scroll position change to the single callback set through
 * setCallback.
 */
package com.lorlelin.jihuibao.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class MyScrollView extends ScrollView {

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface myScrollChanged{
        void scroll (int l, int t, int oldl, int oldt);
    }

    private myScrollChanged changed;

    public void setCallback(myScrollChanged changed){
        this.changed = changed;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // The callback gets the new and old left and top offsets exactly as the framework passed
        // them, after the superclass has handled the change.
        changed.scroll(l, t, oldl, oldt);
    }
}
