package com.lorlelin.jihuibao.models.secretaryFabu.publishsurvey.contacts;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The A-Z index bar of the contacts screen: the same bar as the user list's
 * (widget.pinyin.SideBar). Its listener type, SideBar.OnTouchingLetterChangedListener, is the
 * inherited one.
 */
public class SideBar extends com.lorlelin.jihuibao.widget.pinyin.SideBar {

    public SideBar(Context context) {
        super(context);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SideBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
