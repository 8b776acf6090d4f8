package com.lorlelin.jihuibao.widget.sideslip_delete;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * The buttons shown when one row of a SwipeMenuListView is swiped open, left to right; the
 * list's SwipeMenuCreator fills it.
 */
public class SwipeMenu {

    private final Context mContext;
    private final List<SwipeMenuItem> mItems = new ArrayList<SwipeMenuItem>();

    public SwipeMenu(Context context) {
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }

    public void addMenuItem(SwipeMenuItem item) {
        mItems.add(item);
    }

    public List<SwipeMenuItem> getMenuItems() {
        return mItems;
    }
}
