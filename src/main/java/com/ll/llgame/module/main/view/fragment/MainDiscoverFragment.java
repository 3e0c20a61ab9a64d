/*
 * Builds the discover page: a fixed recommend tab at position 0 followed by one tab per cached
 * category, paged through a ViewPager and mirrored by a category tab strip. Views are bound in
 * onCreateView, but tabs are built only when onPageLazyStart fires. The cached category list,
 * tabItems and the single last-tab fragment are shared state. setupTabs fills them, showCategory
 * rewrites the last entry in place, and onPageSelected reads them to sync the strip and report the
 * selected category.
 */
package com.ll.llgame.module.main.view.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.veltevio.basic_lib.widget.viewpager.TabIndicator;
import com.veltevio.basic_lib.widget.viewpager.TabPagerAdapter;
import com.veltevio.basic_lib.widget.viewpager.ViewPagerCompat;
import com.veltevio.datareport.DataReport;
import com.ll.llgame.R;
import com.ll.llgame.data.helper.CategoryCache;
import com.ll.llgame.module.common.view.fragment.BasePageFragment;
import com.ll.llgame.module.main.view.widget.DiscoverCategoryTab;
import com.ll.llgame.module.main.view.widget.DiscoverTopBar;
import com.garrofen.utils.storage.FavoriteUtils;

import java.util.ArrayList;
import java.util.List;

public class MainDiscoverFragment extends BasePageFragment implements ViewPager.OnPageChangeListener {
    @BindView(R.id.discover_fragment_category_tab)
    DiscoverCategoryTab mCategoryTab;
    @BindView(R.id.discover_fragment_view_pager)
    ViewPagerCompat mViewPager;
    @BindView(R.id.discover_fragment_tab_top_bar)
    DiscoverTopBar mTopBar;

    /**
     * Position 0 is always the recommend tab, so category index i sits at pager position i + 1.
     * The adapter and the tab strip both read this list.
     */
    private List<TabIndicator.TabInfo> tabItems;
    private TabPagerAdapter pagerAdapter;
    /**
     * Only the last category gets this fragment type. It is kept so showCategory can retarget and
     * refresh it instead of creating a new page.
     */
    private DiscoverCategoryRefreshFragment lastCategoryFragment;

    private Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main_discover, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Runs from onPageLazyStart, after the view is bound, because both steps touch the bound
     * views.
     */
    private void initViews() {
        setTopBarTitle();
        setupTabs();
    }

    private void setTopBarTitle() {
        mTopBar.setTabName("发现tab");
    }

    /**
     * Example with three cached categories: indices 0 and 1 get list fragments with tab ids 1 and
     * 2, and index 2 gets the refresh fragment with id 3. The recommend tab is then inserted at 0,
     * giving four pages.
     */
    private void setupTabs() {
        tabItems = new ArrayList<>();
        // A stored id of zero or less counts as no remembered category, so the replacement below
        // is skipped.
        long id = FavoriteUtils.getLong("KEY_OF_USER_LAST_CATEGORY_ID");
        for (int i = 0; i < CategoryCache.getInstance().getCategories().size(); i++) {
            // 用户上次选择的分类不在列表中时，用它替换最后一个分类
            if (i == CategoryCache.getInstance().getCategories().size() - 1 && id > 0 && !CategoryCache.getInstance().containsCategory(id)) {
                String name = FavoriteUtils.getString("KEY_OF_USER_LAST_CATEGORY_NAME");
                CategoryCache.getInstance().replaceLastCategory(id, name);
            }

            // The swap above runs first, so at the last index this entry already holds the
            // remembered category when its fragment and tab are built.
            if (i == CategoryCache.getInstance().getCategories().size() - 1) {
                lastCategoryFragment = new DiscoverCategoryRefreshFragment();
                lastCategoryFragment.setCategoryId(CategoryCache.getInstance().getCategories().get(i).getGameId());
                tabItems.add(new TabIndicator.TabInfo(i + 1, CategoryCache.getInstance().getCategories().get(i).getTitle(), false, lastCategoryFragment));
            } else {
                DiscoverCategoryListFragment f = new DiscoverCategoryListFragment();
                f.setCategoryId(CategoryCache.getInstance().getCategories().get(i).getGameId());
                tabItems.add(new TabIndicator.TabInfo(i + 1, CategoryCache.getInstance().getCategories().get(i).getTitle(), false, f));
            }
        }
        tabItems.add(0, new TabIndicator.TabInfo(0, "推荐", false, new DiscoverRecommendFragment()));

        mCategoryTab.setupTabs(0, tabItems, mViewPager, getActivity());
        pagerAdapter = new TabPagerAdapter(getChildFragmentManager(), tabItems);
        mViewPager.setAdapter(pagerAdapter);
        // A limit equal to the page count keeps every tab's fragment alive while switching tabs.
        mViewPager.setOffscreenPageLimit(tabItems.size());
        mViewPager.addOnPageChangeListener(this);

        mCategoryTab.setCurrentTab(0);
    }

    /**
     * Selects the tab for categoryId. When the id is not in the cache, the last category slot is
     * overwritten with it, so only one category outside the cached list can be shown at a time.
     */
    public void showCategory(long categoryId, String categoryName) {
        boolean _found = false;
        for (int i = 0; i < CategoryCache.getInstance().getCategories().size(); i++) {
            if (CategoryCache.getInstance().getCategories().get(i).getGameId() == categoryId) {
                // 大类已经存在，直接显示
                _found = true;
                // Plus one skips the recommend tab at position 0.
                mViewPager.setCurrentItem(i + 1);
                break;
            }
        }
        if (!_found) {
            //大类不存在，则替换列表最后一个大类
            int _index = tabItems.size() - 1;
            // The choice is saved before the cache is rewritten. The same fragment instance keeps
            // its page while its category id changes and its list reloads.
            CategoryCache.getInstance().saveLastCategory(categoryId, categoryName);
            CategoryCache.getInstance().replaceLastCategory(categoryId, categoryName);
            lastCategoryFragment.setCategoryId(categoryId);
            lastCategoryFragment.refreshList();
            // The entry is replaced rather than added, so the page count and the offscreen limit
            // stay unchanged.
            tabItems.set(_index, new TabIndicator.TabInfo(0, categoryName, false, lastCategoryFragment));
            mCategoryTab.refresh();
            mViewPager.setCurrentItem(_index);
        }
    }

    @Override
    public void onPageLazyStart() {
        super.onPageLazyStart();
        initViews();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound view fields once the fragment's view is destroyed.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // 切换页面
        mCategoryTab.setCurrentTab(position);
        // Only list fragments add a categoryID parameter. Other pages, such as the recommend tab,
        // report the name alone.
        Fragment f = pagerAdapter.getItem(position);
        String categoryName = tabItems.get(position).getName();
        DataReport.EventBuilder builder = DataReport.getInstance().newEvent().addParam("categoryName", categoryName);
        if(f instanceof DiscoverCategoryListFragment){
            builder.addParam("categoryID", "" + ((DiscoverCategoryListFragment) f).getCategoryId());
        }

        builder.report(1524);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

}
