/*
 * Puts a SlidingTabLayout and a divider in a frame and binds them to a ViewPager through a list of
 * TabInfo. setupTabs stores the list and gives an adapterless pager a TabPagerAdapter over that
 * same list. Only after that does it attach the tab layout and select the starting tab. TabInfo
 * holds either a ready fragment or a class that is instantiated on first use.
 */
package com.veltevio.basic_lib.widget.viewpager;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The tab strip above a ViewPager, with a divider line under it (hidden by default).
 */
public class TabIndicator extends FrameLayout {

    private final SlidingTabLayout slidingTabLayout;
    private final View divider;
    /**
     * This is the same list object passed to any adapter that setupTabs creates; it is not a copy.
     */
    private List<TabInfo> tabInfos = new ArrayList<>();

    public TabIndicator(Context context) {
        this(context, null);
    }

    public TabIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 44 dp minimum height.
        setMinimumHeight((int) (44 * getResources().getDisplayMetrics().density));
        slidingTabLayout = new SlidingTabLayout(context);
        addView(slidingTabLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        divider = new View(context);
        divider.setBackgroundColor(0xffe5e5e5);
        divider.setVisibility(GONE);
        // Added after the tab layout so it draws on top along the bottom edge. It is 1 px tall at
        // any density.
        addView(divider, new LayoutParams(LayoutParams.MATCH_PARENT, 1, Gravity.BOTTOM));
    }

    /**
     * Shows the tabs over the pager and selects the tab with the given id; a pager without an
     * adapter gets one of the tabs' fragments.
     */
    public void setupTabs(int defaultId, List<TabInfo> tabs, ViewPager viewPager, FragmentActivity activity) {
        tabInfos = tabs;
        // An existing adapter is left in place, and then tabs only updates tabInfos.
        if (viewPager.getAdapter() == null) {
            viewPager.setAdapter(new TabPagerAdapter(activity.getSupportFragmentManager(), tabs));
        }
        int current = 0;
        // The last matching id wins, and no match leaves the first tab. For example, with ids 5, 7
        // and 9, defaultId 7 gives index 1 and defaultId 8 gives 0.
        for (int i = 0; i < tabs.size(); i++) {
            if (tabs.get(i).getId() == defaultId) {
                current = i;
            }
        }
        // Attached after the adapter is set, so the tab layout sees the pages.
        slidingTabLayout.setViewPager(viewPager);
        slidingTabLayout.setCurrentTab(current);
    }

    public void setupViewPager(ViewPager viewPager, String[] titles, FragmentActivity activity, Fragment[] fragments) {
        List<TabInfo> tabs = new ArrayList<>();
        // Ids are the positions 0..n-1. fragments must be at least as long as titles or this
        // throws; any extra fragments are ignored.
        for (int i = 0; i < titles.length; i++) {
            tabs.add(new TabInfo(i, titles[i], fragments[i]));
        }
        setupTabs(0, tabs, viewPager, activity);
    }

    public List<TabInfo> getTabInfos() {
        return tabInfos;
    }

    public SlidingTabLayout getSlidingTabLayout() {
        return slidingTabLayout;
    }

    public void setTabPadding(int dp) {
        // The value goes straight to SlidingTabLayout, which decides its unit.
        slidingTabLayout.setTabPadding(dp);
    }

    public void setDividerVisibility(int visibility) {
        divider.setVisibility(visibility);
    }

    /**
     * One tab: its id, title and fragment (or the fragment's class, made on first use).
     */
    public static class TabInfo {
        private final int id;
        private final String name;
        private final boolean showDot;
        /**
         * Not final because getFragment fills it on first use when the tab was built from a class;
         * it is reused after that.
         */
        private Fragment fragment;
        private final Class<? extends Fragment> fragmentClass;

        public TabInfo(int id, String name, Fragment fragment) {
            this(id, name, false, fragment);
        }

        public TabInfo(int id, String name, boolean showDot, Fragment fragment) {
            this.id = id;
            this.name = name;
            this.showDot = showDot;
            this.fragment = fragment;
            // A null fragment throws here.
            this.fragmentClass = fragment.getClass();
        }

        public TabInfo(int id, String name, Class<? extends Fragment> fragmentClass) {
            this.id = id;
            this.name = name;
            this.showDot = false;
            // fragment stays null, so getFragment creates it later.
            this.fragmentClass = fragmentClass;
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public boolean isShowDot() {
            return showDot;
        }

        public Fragment getFragment() {
            if (fragment == null) {
                try {
                    // Needs an accessible no-argument constructor. Any failure is rethrown
                    // unchecked, naming the class.
                    fragment = fragmentClass.newInstance();
                } catch (Exception e) {
                    throw new IllegalStateException("cannot make " + fragmentClass, e);
                }
            }
            return fragment;
        }
    }
}
