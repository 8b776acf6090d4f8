/*
 * Base for tabbed screens whose pages are Fragments. Subclasses fill the titles and fragments
 * lists and create the adapter. The adapter serves pages by index from these lists.
 */
package com.lorlelin.jihuibao.models.baseSurface.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class TabPagerBaseActivity extends BaseSlideFinishActivity {
    public class TabPageIndicatorAdapter extends FragmentStatePagerAdapter {

        public TabPageIndicatorAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Indexes fragments with the same position as titles, so fragments needs at least as
            // many entries as titles or this throws.
            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The modulo keeps the index within titles. Since getCount is titles.size(), valid
            // positions already fall inside it.
            return titles.get(position % titles.size());
        }

        @Override
        public int getCount() {
            // The page count follows titles alone, not fragments.
            return titles.size();
        }

    }

    protected List<String> titles = new ArrayList<String>();
    protected List<Fragment> fragments = new ArrayList<Fragment>();
    protected TabPageIndicatorAdapter adapter;
}
