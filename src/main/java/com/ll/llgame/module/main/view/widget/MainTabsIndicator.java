/*
 * Turns each child view of this LinearLayout into a tab and keeps the selected tab in step with an
 * optional ViewPager. initTabs collects the children, marks the first one selected, and gives each
 * a click listener that notifies the tab listener, moves the pager and reselects. When a pager is
 * set it also adds a page listener so swipes update the selection. Setup runs lazily from a posted
 * task, from setOnTabChangedListner and from getCurrentItemView through initIfNeeded, while
 * setViewPager always rebuilds.
 */
package com.ll.llgame.module.main.view.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.ll.llgame.module.main.view.widget.alphatab.OnTabChangedListener;
import com.garrofen.utils.log.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:主Tabs指示器
 */

public class MainTabsIndicator extends LinearLayout {

    private ViewPager viewPager;

    private OnTabChangedListener tabChangedListener;

    private List<View> tabViews;

    private int tabCount;

    /**
     * Set at the start of initTabs, even when it returns early, so initIfNeeded does not retry a
     * build that stopped.
     */
    private boolean initialized;

    /**
     * Index of the tab shown as selected; clicks and pager callbacks both update it.
     */
    private int currentIndex = 0;

    public MainTabsIndicator(Context context) {
        this(context, null);
    }

    public MainTabsIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Posting defers setup until the message queue runs, after children declared in layout XML
     * have been added; during construction getChildCount is still 0.
     */
    public MainTabsIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        /*初始化*/
        post(new Runnable() {
            @Override
            public void run() {
                initIfNeeded();
            }
        });
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        initTabs();
    }

    public void setOnTabChangedListner(OnTabChangedListener listner) {
        this.tabChangedListener = listner;
        initIfNeeded();
    }

    //获取当前项view
    public View getCurrentItemView() {
        initIfNeeded();
        // Precondition: at least currentIndex + 1 tabs were collected, otherwise get throws
        // IndexOutOfBoundsException.
        return tabViews.get(currentIndex);
    }

    //设置当前项view
    public void setTabCurrenItem(int tabIndex) {
        // The valid range is 0 to tabCount - 1. A valid index goes through the tab's own click
        // listener, so the tab listener, pager and selection update as they would for a real tap.
        if (tabIndex < tabCount && tabIndex > -1)
            tabViews.get(tabIndex).performClick();
        else
            Logger.error("MainTabsIndicator","tabIndex 错误");
    }

    /*
    *未初始化时进行初始化
    */
    private void initIfNeeded() {
        if (!initialized) {
            initTabs();
        }
    }

    /*
        *初始化
        */
    private void initTabs() {
        initialized = true;
        tabViews = new ArrayList<View>();
        tabCount = getChildCount();

        if (viewPager != null) {
            if (viewPager.getAdapter() == null) {
                Logger.error("MainTabsIndicator","viewpager的adapter为null");
                return;
            }
            // Example: three children with a four-page adapter logs the error and sets tabCount to
            // 0, so no tab gets a click listener.
            if (viewPager.getAdapter().getCount() != tabCount) {
                Logger.error("MainTabsIndicator","子View数量必须和ViewPager条目数量一致");
                tabCount = 0;
                return;
            }

            viewPager.addOnPageChangeListener(new TabPageChangeListener());
        }

        for (int i = 0; i < tabCount; i++) {
            // getChildAt returns null only past the current child count, so the loop stops early
            // if children were removed after tabCount was read.
            if (getChildAt(i) == null) {
                Logger.error("MainTabsIndicator","TabIndicator的子View必须是TabView");
                break;
            }
            View tabView = getChildAt(i);
            tabViews.add(tabView);

            //默认选中第一项
            if (i == 0) {
                tabView.setSelected(true);
            }

            // Each listener holds its own index, so a tab's position is fixed when setup runs.
            tabView.setOnClickListener(new TabClickListener(i));
        }

    }

    /*设置指定view为选中*/
    private void updateSelectedTab() {
        for (int i = 0; i < tabCount; i++) {
            View tabView = tabViews.get(i);
            if (currentIndex == i) {
                tabView.setSelected(true);
            } else {
                tabView.setSelected(false);
            }
        }
    }


    private class TabClickListener implements OnClickListener {

        private int position;

        public TabClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            // Order: the tab listener first, then the pager jumps to the page without animation,
            // then the local selection is updated.
            if (tabChangedListener != null) {
                tabChangedListener.onTabChanged(position);
            }

            if (viewPager != null) {
                viewPager.setCurrentItem(position, false);
            }

            currentIndex = position;
            updateSelectedTab();
        }

    }

    private class TabPageChangeListener extends ViewPager.SimpleOnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Tracks the page on the left during a drag, so currentIndex can differ from the
            // highlighted tab until onPageSelected fires.
            currentIndex = position;
        }

        @Override
        public void onPageSelected(int position) {
            super.onPageSelected(position);
            currentIndex = position;
            updateSelectedTab();
        }

    }
}
