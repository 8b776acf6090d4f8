package com.lorlelin.jihuibao.models.home.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.List;

/**
 * Tabs of the information page; the same titled fragment pager as DiaoyanLuYanAdapter.
 */
public class ShouYeTabPagerAdapter extends DiaoyanLuYanAdapter {

    public ShouYeTabPagerAdapter(FragmentManager fm, List<Fragment> fragments, String[] titles) {
        super(fm, fragments, titles);
    }
}
