/*
 * Serves a TabInfo list as fragment pages and reads the list on every call. Changing the list's
 * size therefore needs notifyDataSetChanged before the pager reads it again.
 */
package com.veltevio.basic_lib.widget.viewpager;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of a tab list: each tab's fragment, made from its class on first use when none was given.
 */
public class TabPagerAdapter extends FragmentPagerAdapter {

    private final List<TabIndicator.TabInfo> tabs;

    public TabPagerAdapter(FragmentManager fm, List<TabIndicator.TabInfo> tabs) {
        super(fm);
        this.tabs = tabs;
    }

    @Override
    public Fragment getItem(int position) {
        // Called only when the fragment manager has no fragment for this position; a fragment
        // built from a class is then cached in its TabInfo.
        return tabs.get(position).getFragment();
    }

    @Override
    public int getCount() {
        return tabs.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabs.get(position).getName();
    }
}
