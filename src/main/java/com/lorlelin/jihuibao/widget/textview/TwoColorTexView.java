/*
 * Shows a fixed prefix in gray #999999 ahead of the text by building both into one HTML string
 * parsed by Html.fromHtml. The prefix comes from the first Mytextview2 attribute, or stays empty.
 */
package com.lorlelin.jihuibao.widget.textview;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Html;
import android.util.AttributeSet;
import android.widget.TextView;

import com.lorlelin.jihuibao.R;

public class TwoColorTexView  extends TextView{
    private String  FrontText = "";
    public TwoColorTexView(Context context) {
        super(context);
    }

    public TwoColorTexView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.Mytextview2);
        FrontText = typedArray.getString(0);
        if (FrontText == null) FrontText = "";
        typedArray.recycle();
        // Text given in the layout is wrapped once here; both prefix and text are parsed as HTML,
        // so any markup characters in them are interpreted.
        String content = (String)getText();
        String html = "<font color='#999999'>"+FrontText+"</font>" + content;
        setText(Html.fromHtml(html));
    }


    /**
     * Use this instead of setText to keep the prefix.
     */
    public void settext(String text){
        String html = "<font color='#999999'>"+FrontText+"</font>" + text;
        setText(Html.fromHtml(html));
    }

}
