/*
 * Builds one TextView per page title inside a horizontal LinearLayout and colours the one at
 * currentTab. setViewPager registers the strip as the pager's page listener: a page change moves
 * the selection and scrolls that tab to the middle, while a tap calls setCurrentTab, which turns
 * the pager. onDraw paints the indicator under currentTab from the laid-out tab bounds. Every size
 * setting is in dp and is converted to pixels when tabs are built or the indicator is drawn.
 */
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A scrolling strip of the page titles of a ViewPager, with a line under the selected tab.
 * Sizes given in dp.
 */
public class SlidingTabLayout extends HorizontalScrollView implements ViewPager.OnPageChangeListener {

    private final LinearLayout tabsContainer;
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager viewPager;
    private int currentTab;
    /**
     * Negative means the indicator spans the tab minus the left and right margins; 0 or more gives
     * a fixed width centred on the tab.
     */
    private float indicatorWidth = -1;
    /**
     * In dp, measured up from the bottom margin.
     */
    private float indicatorHeight = 2;
    private float marginLeft;
    private float marginTop;
    private float marginRight;
    private float marginBottom;
    private int textSelectColor = 0xff000000;
    private int textUnselectColor = 0xff666666;
    /**
     * In dp, added on both sides of each title; changing it rebuilds the tabs.
     */
    private float tabPadding = 20;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Stretches the tab container to at least the view's width when the titles are narrower
        // than the view.
        setFillViewport(true);
        // A ViewGroup skips onDraw by default; clearing this flag lets the indicator be drawn.
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicatorPaint.setColor(0xff4a90e2);
    }

    /**
     * Shows the pager's page titles and follows the pager; a tap on a title turns the pager to
     * its page.
     */
    public void setViewPager(ViewPager viewPager) {
        if (this.viewPager != null) {
            // Stops the old pager from still moving the selection.
            this.viewPager.removeOnPageChangeListener(this);
        }
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(this);
        currentTab = viewPager.getCurrentItem();
        notifyDataSetChanged();
    }

    /**
     * Rebuilds the titles from the pager's current adapter.
     */
    public void notifyDataSetChanged() {
        tabsContainer.removeAllViews();
        PagerAdapter adapter = viewPager == null ? null : viewPager.getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            // Each click listener needs its own effectively final copy of the index, since the
            // loop counter itself cannot be captured.
            final int position = i;
            TextView title = new TextView(getContext());
            title.setText(adapter.getPageTitle(i));
            title.setGravity(Gravity.CENTER);
            int padding = dp(tabPadding);
            title.setPadding(padding, 0, padding, 0);
            title.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setCurrentTab(position);
                }
            });
            tabsContainer.addView(title, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        // Reapplies the colours, since new titles start with the default text colour.
        updateTabSelection();
    }

    public void setCurrentTab(int tab) {
        currentTab = tab;
        // Only turns the pager when it is on another page; the pager then calls onPageSelected,
        // which also scrolls the strip. Without a pager the selection changes but the strip does
        // not scroll.
        if (viewPager != null && viewPager.getCurrentItem() != tab) {
            viewPager.setCurrentItem(tab);
        }
        updateTabSelection();
    }

    public int getCurrentTab() {
        return currentTab;
    }

    public int getTabCount() {
        return tabsContainer.getChildCount();
    }

    public TextView getTitleView(int tab) {
        // Returns null for an index past the last tab.
        return (TextView) tabsContainer.getChildAt(tab);
    }

    public void setIndicatorWidth(float dp) {
        indicatorWidth = dp;
        invalidate();
    }

    public void setIndicatorColor(int color) {
        indicatorPaint.setColor(color);
        invalidate();
    }

    public void setIndicatorMargin(float left, float top, float right, float bottom) {
        marginLeft = left;
        marginTop = top;
        marginRight = right;
        marginBottom = bottom;
        invalidate();
    }

    public float getIndicatorMarginLeft() {
        return marginLeft;
    }

    public float getIndicatorMarginTop() {
        return marginTop;
    }

    public float getIndicatorMarginRight() {
        return marginRight;
    }

    public float getIndicatorMarginBottom() {
        return marginBottom;
    }

    public void setTextSelectColor(int color) {
        textSelectColor = color;
        updateTabSelection();
    }

    public void setTextUnselectColor(int color) {
        textUnselectColor = color;
        updateTabSelection();
    }

    public void setTabPadding(float dp) {
        tabPadding = dp;
        notifyDataSetChanged();
    }

    private void updateTabSelection() {
        for (int i = 0; i < getTabCount(); i++) {
            getTitleView(i).setTextColor(i == currentTab ? textSelectColor : textUnselectColor);
        }
        // Redraws so the indicator follows currentTab.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View tab = tabsContainer.getChildAt(currentTab);
        // When there is no tab at currentTab, as with an empty adapter, no indicator is drawn.
        if (tab == null) {
            return;
        }
        float left = tab.getLeft() + dp(marginLeft);
        float right = tab.getRight() - dp(marginRight);
        // A fixed width replaces the margin-based span; e.g. a tab from 100 to 300 px with width
        // 20 dp at density 2 gives 180 to 220 px.
        if (indicatorWidth >= 0) {
            float center = (tab.getLeft() + tab.getRight()) / 2f;
            left = center - dp(indicatorWidth) / 2f;
            right = center + dp(indicatorWidth) / 2f;
        }
        float bottom = getHeight() - dp(marginBottom);
        // E.g. a view 96 px high with no bottom margin and height 2 dp at density 2 puts the bar
        // from 92 to 96 px.
        canvas.drawRect(left, bottom - dp(indicatorHeight), right, bottom, indicatorPaint);
    }

    /**
     * Left empty, so the indicator jumps to the new tab on selection instead of sliding during the
     * swipe.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        currentTab = position;
        updateTabSelection();
        View tab = tabsContainer.getChildAt(position);
        if (tab != null) {
            // Centres the tab: with a 1080 px strip and a tab at 900 px that is 200 px wide, it
            // scrolls to 900 - 440 = 460. HorizontalScrollView clamps offsets past either end.
            smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    private int dp(float dp) {
        // Truncates to whole pixels: 2 dp at density 1.5 is 3 px, and 0.5 dp at density 1.5 is 0.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }
}
