/*
 * Hosts a three-tab pager of DiaoYanLuYanFragment pages under a tab indicator, with a title bar
 * whose right button opens search and whose left button closes the screen. onCreate sets the bar
 * colour and the layout. initView then binds the views and the title bar, and initData builds the
 * fragments, the pager adapter and, through initIndicator, the tab strip. The title array sets
 * both the tab count and the tab labels, and tab i selects pager page i, so the fragment list and
 * the title array must keep the same order and length.
 */
package com.lorlelin.jihuibao.models.home.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import com.lorlelin.jihuibao.R;
import com.lorlelin.jihuibao.models.baseSurface.activity.BaseRelativeRecommandActivity;
import com.lorlelin.jihuibao.models.home.ShouYeFragment.DiaoYanLuYanFragment;
import com.lorlelin.jihuibao.models.home.activity.search.SearchActivity;
import com.lorlelin.jihuibao.models.home.adapter.DiaoyanLuYanAdapter;
import com.lorlelin.jihuibao.utils.NavigationbarUtil;
import com.lorlelin.jihuibao.widget.indicator.ColorTransitionPagerTitleView;
import com.lorlelin.jihuibao.widget.indicator.CommonNavigator;
import com.lorlelin.jihuibao.widget.indicator.CommonNavigatorAdapter;
import com.lorlelin.jihuibao.widget.indicator.IPagerIndicator;
import com.lorlelin.jihuibao.widget.indicator.IPagerTitleView;
import com.lorlelin.jihuibao.widget.indicator.LinePagerIndicator;
import com.lorlelin.jihuibao.widget.indicator.MagicIndicator;
import com.lorlelin.jihuibao.widget.indicator.SimplePagerTitleView;
import com.lorlelin.jihuibao.widget.indicator.UIUtil;
import com.lorlelin.jihuibao.widget.indicator.ViewPagerHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 调研路演
 */
public class DiaoyanLuYanActivity extends BaseRelativeRecommandActivity {

    protected MagicIndicator mIndicator;
    /**
     * Index of the selected page, kept current by onPageSelected; it starts at 0 to match the
     * setCurrentItem(0) call in initIndicator.
     */
    private int page = 0;
    /**
     * Tab labels. getCount returns their length and getTitleView reads title[i], so adding a tab
     * means adding a label here and a fragment in initData at the same index.
     */
    private String[] title = {"全部","路演","调研"};
    private List<Fragment> fragments = new ArrayList<>();
    protected LinearLayout mSerch;
    protected ViewPager mPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NavigationbarUtil.setBarColor(this,R.color.df3031);
        addContentView(R.layout.activity_diaoyanluyan);
        // initView must run before initData, because initData and initIndicator use mPager and
        // mIndicator, which stay null until initView looks them up.
        initView();
        initData();
        initEvents();
    }

    private void initEvents() {
    }


    private void initData() {
        // The constructor arguments 99, 1 and 2 go to the fragments in the same order as the
        // labels in title.
        Fragment f0 = new DiaoYanLuYanFragment(99);
        Fragment f1 = new DiaoYanLuYanFragment(1);
        Fragment f2 = new DiaoYanLuYanFragment(2);
        fragments.add(f0);
        fragments.add(f1);
        fragments.add(f2);

        DiaoyanLuYanAdapter adapter = new DiaoyanLuYanAdapter(getSupportFragmentManager(), fragments, title);
        mPager.setAdapter(adapter);
        // With three pages, a limit of 2 keeps every page alive from any position: from page 0,
        // pages 1 and 2 are both within two steps, so switching tabs does not recreate fragments.
        mPager.setOffscreenPageLimit(2);
        mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int i) {
                page = i;
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // The indicator is built only after the adapter is set, because initIndicator binds it to
        // this pager.
        initIndicator();
    }

    private void initIndicator() {
        mIndicator.setBackgroundColor(Color.TRANSPARENT);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdjustMode(true);

        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Returns 3 for the current labels. The null check gives an empty strip instead of
                // a crash if title were set to null.
                return title == null ? 0 : title.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int i) {
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setText(title[i]);
                simplePagerTitleView.setTextSize(16);
                simplePagerTitleView.setNormalColor(ContextCompat.getColor(DiaoyanLuYanActivity.this, R.color.six));
                simplePagerTitleView.setSelectedColor(ContextCompat.getColor(DiaoyanLuYanActivity.this, R.color.df3031));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // i is the tab's index, captured as final, so tapping tab i shows page i.
                        mPager.setCurrentItem(i);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(2);
                indicator.setLineWidth(UIUtil.dip2px(context, 35));
                indicator.setColors(ContextCompat.getColor(DiaoyanLuYanActivity.this, R.color.df3031));
                return indicator;
            }
        });
        mIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(mIndicator, mPager);
        mPager.setCurrentItem(0);
    }


    private void initView() {

        mIndicator = (MagicIndicator) findViewById(R.id.indicator);
        mSerch = (LinearLayout) findViewById(R.id.title_rightLy);
        mPager = (ViewPager) findViewById(R.id.pager);
        // titleView comes from the base activity; it is made visible because this screen uses its
        // back, title and search slots.
        titleView.setVisibility(View.VISIBLE);
        titleView.setBackColor(ContextCompat.getColor(this,R.color.df3031));
        titleView.setTitleMiddleColor(ContextCompat.getColor(this,R.color.white));
        titleView.setTitleMiddleText(getString(R.string.roadshow_survey));
        titleView.setTitleLeftBackground(R.drawable.back_arrow_white, ContextCompat.getColor(this, R.color.white));
        titleView.setTitleRightBackground(R.drawable.searc_white);
        titleView.setTitleRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("from", "main");
                // Records an analytics event named open_page_search with from=main before leaving
                // for the search screen.
                MobclickAgent.onEvent(THIS, "open_page_search", map);
                Intent intent = new Intent(THIS, SearchActivity.class);
                startActivity(intent);
                // Search slides in with the right-to-left animation; passing 0 gives the current
                // screen no exit animation.
                overridePendingTransition(R.anim.anim_right2left_in, 0);
            }
        });
        titleView.setTitleLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
