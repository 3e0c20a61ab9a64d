/*
 * Combines a category icon with a TabIndicator strip and styles the strip once after inflation. It
 * restyles the titles so the selected tab is bold at 18sp and the rest are normal at 13sp.
 * initView inflates the layout, binds the two views, then applies the indicator style and the icon
 * click handler. setupTabs hands the tabs, pager and activity straight to the TabIndicator.
 */
package com.ll.llgame.module.main.view.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.veltevio.basic_lib.widget.viewpager.TabIndicator;
import com.veltevio.datareport.DataReport;
import com.ll.llgame.R;
import com.ll.llgame.data.helper.ActivityTracker;
import com.ll.llgame.data.helper.ViewJumpManager;

import java.util.List;

public class DiscoverCategoryTab extends FrameLayout {

    @BindView(R.id.discover_category_tab_icon)
    ImageView mCategoryIcon;
    @BindView(R.id.discover_category_tab_indicator)
    TabIndicator mTabIndicator;
    private Context context;

    public DiscoverCategoryTab(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public DiscoverCategoryTab(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public DiscoverCategoryTab(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    private void initView() {
        LayoutInflater.from(context).inflate(R.layout.discover_category_tab_layout, this);
        // Binding must follow inflation because the views are looked up among the inflated
        // children; the style step after it relies on mTabIndicator being bound.
        ButterKnife.bind(this);
        initTabStyle();
        initClickListener();
    }

    private void initClickListener() {
        if (mCategoryIcon != null) {
            mCategoryIcon.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes whatever activity the tracker reports as current, not this view's
                    // context, to ViewJumpManager.openCategory, then reports event 1543.
                    ViewJumpManager.openCategory(ActivityTracker.getInstance().getCurrentActivity());
                    DataReport.getInstance().newEvent().report(1543);
                }
            });
        }
    }

    private void initTabStyle() {
        // Sets the indicator width to 40 and the bottom margin to 11; the left, top and right
        // margins are read back, so only the bottom one changes.
        mTabIndicator.getSlidingTabLayout().setIndicatorWidth(40);
        mTabIndicator.getSlidingTabLayout().setIndicatorMargin(
                mTabIndicator.getSlidingTabLayout().getIndicatorMarginLeft(),
                mTabIndicator.getSlidingTabLayout().getIndicatorMarginTop(),
                mTabIndicator.getSlidingTabLayout().getIndicatorMarginRight(),
                11);
        mTabIndicator.getSlidingTabLayout().setTextSelectColor(getResources().getColor(android.R.color.black));
        mTabIndicator.getSlidingTabLayout().setTextUnselectColor(getResources().getColor(R.color.font_gray_333));
        mTabIndicator.getSlidingTabLayout().setIndicatorColor(getResources().getColor(R.color.primary_color));
    }

    public void setupTabs(int defaultMainClassId, List<TabIndicator.TabInfo> tabs, ViewPager viewPager,
            android.support.v4.app.FragmentActivity fragmentManager) {
        mTabIndicator.setupTabs(defaultMainClassId, tabs, viewPager, fragmentManager);
    }

    public void refresh() {
        // After the layout is notified, the current tab's title style is reapplied through
        // setCurrentTab.
        mTabIndicator.getSlidingTabLayout().notifyDataSetChanged();

        setCurrentTab(mTabIndicator.getSlidingTabLayout().getCurrentTab());
    }

    private void updateTabStyle(int position) {
        // Returns quietly if the indicator or its sliding layout is not available.
        if (mTabIndicator == null || mTabIndicator.getSlidingTabLayout() == null) {
            return;
        }

        // Every title is restyled on each call, so an index outside the tab range leaves all
        // titles in the unselected 13sp style.
        for (int i = 0; i < mTabIndicator.getSlidingTabLayout().getTabCount(); i++) {
            if (i == position) {
                mTabIndicator.getSlidingTabLayout().getTitleView(i)
                        .setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                mTabIndicator.getSlidingTabLayout().getTitleView(i).setTextSize(TypedValue
                        .COMPLEX_UNIT_SP, 18);
            } else {
                mTabIndicator.getSlidingTabLayout().getTitleView(i)
                        .setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                mTabIndicator.getSlidingTabLayout().getTitleView(i).setTextSize(TypedValue
                        .COMPLEX_UNIT_SP, 13);
            }
        }
    }

    /**
     * Only restyles the titles; it does not change the pager's page.
     */
    public void setCurrentTab(int tab) {
        updateTabStyle(tab);
    }
}
