/*
 * Generated ButterKnife binding that fills MainDiscoverFragment's three view fields from the
 * inflated layout and clears them again in unbind.
 */
package com.ll.llgame.module.main.view.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltevio.basic_lib.widget.viewpager.ViewPagerCompat;
import com.ll.llgame.R;
import com.ll.llgame.module.main.view.widget.DiscoverCategoryTab;
import com.ll.llgame.module.main.view.widget.DiscoverTopBar;

public class MainDiscoverFragment_ViewBinding implements Unbinder {
  private MainDiscoverFragment target;

  public MainDiscoverFragment_ViewBinding(MainDiscoverFragment target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the field when the id is missing or the view has a
    // different type.
    target.mCategoryTab = Utils.findRequiredViewAsType(source, R.id.discover_fragment_category_tab, "field 'mCategoryTab'", DiscoverCategoryTab.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.discover_fragment_view_pager, "field 'mViewPager'", ViewPagerCompat.class);
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.discover_fragment_tab_top_bar, "field 'mTopBar'", DiscoverTopBar.class);
  }

  @Override
  public void unbind() {
    MainDiscoverFragment target = this.target;
    // target is cleared before the fields, so a second unbind throws instead of running twice.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mCategoryTab = null;
    target.mViewPager = null;
    target.mTopBar = null;
  }
}
