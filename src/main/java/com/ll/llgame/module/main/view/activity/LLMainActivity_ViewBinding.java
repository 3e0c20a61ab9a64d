/*
 * Binds LLMainActivity's tab indicator, pager, pop-up ad views, floating ad image and root
 * CoordinatorLayout to its fields by resource id, and clears them again on unbind. The constructor
 * has to run after the activity's layout is in place, because every lookup is required. unbind can
 * run only once per binding.
 */
package com.ll.llgame.module.main.view.activity;

import android.support.design.widget.CoordinatorLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltevio.basic_lib.widget.CommonImageView;
import com.ll.llgame.R;
import com.ll.llgame.module.main.view.widget.MainTabsIndicator;
import com.ll.llgame.module.main.view.widget.MainViewPager;

public class LLMainActivity_ViewBinding implements Unbinder {
  private LLMainActivity target;

  /**
   * Each field is looked up under source by id and cast to the stated type. ButterKnife's Utils
   * throws if an id is absent or the view has another type, and it puts the quoted field name in
   * that error.
   */
  public LLMainActivity_ViewBinding(LLMainActivity target, View source) {
    this.target = target;

    target.mTabsIndicator = Utils.findRequiredViewAsType(source, R.id.activity_main_tabs_indicator, "field 'mTabsIndicator'", MainTabsIndicator.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.activity_main_tabs_viewpager, "field 'mViewPager'", MainViewPager.class);
    target.mBtnClose = Utils.findRequiredViewAsType(source, R.id.gp_game_main_btn_close_ad, "field 'mBtnClose'", ImageView.class);
    target.mPopUpAd = Utils.findRequiredViewAsType(source, R.id.gp_game_main_ad_big_image, "field 'mPopUpAd'", ImageView.class);
    target.mADRootView = Utils.findRequiredViewAsType(source, R.id.gp_game_main_big_ad_root, "field 'mADRootView'", FrameLayout.class);
    target.mFloatAdImageView = Utils.findRequiredViewAsType(source, R.id.iv_float_ad, "field 'mFloatAdImageView'", CommonImageView.class);
    target.mRootView = Utils.findRequiredViewAsType(source, R.id.activity_main_tabs_root_view, "field 'mRootView'", CoordinatorLayout.class);
  }

  @Override
  public void unbind() {
    // A local copy of target is taken before the field is cleared, so the activity's fields can
    // still be nulled below. A second call finds target null and throws instead of running again.
    LLMainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views, so they can be collected
    // once the layout is gone.
    target.mTabsIndicator = null;
    target.mViewPager = null;
    target.mBtnClose = null;
    target.mPopUpAd = null;
    target.mADRootView = null;
    target.mFloatAdImageView = null;
    target.mRootView = null;
  }
}
