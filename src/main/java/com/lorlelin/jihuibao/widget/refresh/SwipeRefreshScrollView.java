/*
 * Pull-to-refresh container that inflates R.layout.scrollview, looks up its ScrollView and adds
 * the inflated layout as its own child. It uses the same four-colour spinner scheme as the list
 * containers.
 */
package com.lorlelin.jihuibao.widget.refresh;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.ScrollView;

import com.lorlelin.jihuibao.R;

import java.util.List;

/**
 * 带下拉刷新功能的ScrollView
 */
public class SwipeRefreshScrollView extends SwipeRefreshLayout {
    private View swipeRefreshScrollViewLy;
    private Context context;
    private ScrollView scrollView;
    private ListView listView;
    private List<String> list;
    public SwipeRefreshScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Assigned before init, because init inflates with this field.
        this.context = context;
        init();
    }

    private void init(){
        // Inflated without a parent, so the layout root's layout_ attributes are not applied.
        swipeRefreshScrollViewLy = LayoutInflater.from(context).inflate(
                R.layout.scrollview, null);
        scrollView = (ScrollView) swipeRefreshScrollViewLy
                .findViewById(R.id.swpie_refresh_scrollview);

        setColorSchemeResources(R.color.color1, R.color.color2, R.color.color3,
                R.color.color4);
        addView(swipeRefreshScrollViewLy);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }
}
