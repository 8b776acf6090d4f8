/*
 * Builds a three-tab home screen: a ViewPager of child fragments under a tab strip whose labels
 * come from the title array. onCreateView inflates the layout once. initView then finds the views,
 * and initData creates the pages and the adapter before calling initIndicator, which builds the
 * strip and binds it to the pager. A page-change listener keeps page in step with the visible tab.
 * selectPosition, getPage and getFragment let callers switch, query and reach pages afterwards.
 */
package com.lorlelin.jihuibao.models.baseSurface.fragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.lorlelin.jihuibao.R;
import com.lorlelin.jihuibao.models.common.OnDelayClickListener;
import com.lorlelin.jihuibao.models.home.ShouYeFragment.SiXiangHuiFragment;
import com.lorlelin.jihuibao.models.home.adapter.ShouYeTabPagerAdapter;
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

import java.util.ArrayList;
import java.util.List;

public class ShouyeContentFragment extends BaseFragment{
    protected LinearLayout mSerch;
    protected MagicIndicator mIndicator;
    protected ViewPager mPager;

    /**
     * Pages in tab order. Index i pairs with title[i], and getFragment reads from this list.
     */
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Index of the last selected page. Only the page-change listener updates it, and it starts at
     * 0.
     */
    private int page = 0;

    private String[] title = {"深度解读", "快讯", "私享汇"};

    /**
     * contentView is kept across calls. A later request returns the cached view without running
     * either setup method again, which also stops pages being added to fragments twice.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.fragment_shouye_content, container, false);
            initView();
            initData();
        }

        return contentView;
    }

    private void initData() {

        Fragment fm1 = new DepthUnscrambleFragment();
        Fragment fm2 = new InfoFragment();
        Fragment fm3 = new SiXiangHuiFragment();

        fragments.add(fm1);
        fragments.add(fm2);
        fragments.add(fm3);

        // Uses the child fragment manager because the pages are nested inside this fragment.
        ShouYeTabPagerAdapter adapter = new ShouYeTabPagerAdapter(getChildFragmentManager(), fragments, title);
        mPager.setAdapter(adapter);
        // With three pages, a limit of 2 keeps every page alive whichever one is shown, so
        // switching tabs does not rebuild them.
        mPager.setOffscreenPageLimit(2);
        mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                ShouyeContentFragment.this.page = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // Runs last because the title click handlers and the binding both use mPager and its
        // adapter.
        initIndicator();

    }

    private void initView() {
        mIndicator = (MagicIndicator) contentView.findViewById(R.id.indicator);
        mSerch = (LinearLayout) contentView.findViewById(R.id.title_rightLy);
        mPager = (ViewPager) contentView.findViewById(R.id.pager);
    }

    private void initIndicator() {
        mIndicator.setBackgroundColor(Color.TRANSPARENT);
        final CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        commonNavigator.setSkimOver(false);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The tab count follows the title array, which lines up with the three pages added
                // in initData.
                return title == null ? 0 : title.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setText(title[index]);

                simplePagerTitleView.setTextSize(16);
                simplePagerTitleView.setNormalColor(ContextCompat.getColor(getActivity(), R.color.nine));
                simplePagerTitleView.setSelectedColor(ContextCompat.getColor(getActivity(), R.color.df3031));
                // Tapping a title switches the pager to that title's index.
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(2);
                // Underline width of 35 dp, converted to pixels for this context.
                indicator.setLineWidth(UIUtil.dip2px(context, 35));
                indicator.setColors(ContextCompat.getColor(getActivity(), R.color.df3031));
                return indicator;
            }
        });
        mIndicator.setNavigator(commonNavigator);

        LinearLayout titleContainer = commonNavigator.getTitleContainer(); // must after setNavigator
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        titleContainer.setDividerPadding(UIUtil.dip2px(getContext(), 15));
        // A ColorDrawable created without a color is transparent. The overridden intrinsic width
        // turns it into a blank 35 dp gap, and SHOW_DIVIDER_MIDDLE places it only between titles,
        // not at the ends.
        titleContainer.setDividerDrawable(new ColorDrawable() {

            @Override
            public int getIntrinsicWidth() {
                return UIUtil.dip2px(getContext(), 35);
            }
        });

        ViewPagerHelper.bind(mIndicator, mPager);

        // Starts on the first tab, matching the initial value of page.
        mPager.setCurrentItem(0);
    }


    public void refresh() {

    }

    private OnDelayClickListener onDelayClickListener = new OnDelayClickListener() {
        @Override
        protected void onDelayClick(View v) {
            switch (v.getId()){
            }
        }
    };

    /**
     * Needs onCreateView to have run first, because mPager is only assigned there.
     */
    public void selectPosition(int positino) {
        mPager.setCurrentItem(positino);
    }

    /**
     * Reflects the last onPageSelected callback, whether the change came from a swipe, a title tap
     * or selectPosition.
     */
    public int getPage() {
        return page;
    }

    /**
     * position must be 0 to 2 once initData has run. Before then the list is empty and any index
     * throws.
     */
    public Fragment getFragment(int position) {
        return fragments.get(position);
    }
}
