package com.lorlelin.jihuibao.widget.indicator;

import android.content.Context;

/**
 * Supplies the tab strip of a CommonNavigator: how many titles, each title view and the
 * indicator drawn under the selected one. Title views and the indicator must be Views.
 */
public abstract class CommonNavigatorAdapter {

    public abstract int getCount();

    public abstract IPagerTitleView getTitleView(Context context, int index);

    public abstract IPagerIndicator getIndicator(Context context);
}
