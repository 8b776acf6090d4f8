/*
 * A compound view that inflates readday_textview into itself and provides setters for its top and
 * bottom text. Both constructors inflate in the same way, so the setters work for views made in
 * code or from XML.
 */
package com.lorlelin.jihuibao.widget.switchbutton;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorlelin.jihuibao.R;

public class ReadDayTextView extends LinearLayout {

    protected TextView mTvTop;
    protected TextView mTvBot;

    public ReadDayTextView(Context context) {
        super(context);
        initView(context);
    }

    public ReadDayTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        // attachToRoot true adds the layout's views as children of this LinearLayout, so
        // findViewById below can find them.
        LayoutInflater.from(context).inflate(R.layout.readday_textview, this, true);
        mTvTop = (TextView) findViewById(R.id.tv_top);
        mTvBot = (TextView) findViewById(R.id.tv_bot);
    }

    public void setTvTop(String top) {
        mTvTop.setText(top);
    }

    public void setTvBot(String bot) {
        mTvBot.setText(bot);
    }

}
