package com.lorlelin.jihuibao.models.home.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pager over a fixed list of fragments, one page per fragment, each titled by the entry of titles
 * at the same index. Both lists are kept by reference.
 */
public class DiaoyanLuYanAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments;
    private String[] titles;

    public DiaoyanLuYanAdapter(FragmentManager fm, List<Fragment> fragments, String[] titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }

    /**
     * A page without a title entry shows an empty title.
     */
    @Override
    public CharSequence getPageTitle(int position) {
        if (titles == null || position >= titles.length) {
            return "";
        }
        return titles[position];
    }
}
