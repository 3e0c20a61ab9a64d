/*
 * Generated ButterKnife binding for MainExchangeFragment. The constructor fills the five view
 * fields from the inflated layout, and unbind clears them again. The fragment creates it through
 * ButterKnife.bind and calls unbind in onDestroyView.
 */
package com.ll.llgame.module.main.view.fragment;

import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ll.llgame.R;
import com.ll.llgame.module.main.view.widget.CommonBanner;
import com.ll.llgame.module.main.view.widget.ExchangeOfficialRecommendView;
import com.ll.llgame.module.main.view.widget.ExchangeSortTitle;

public class MainExchangeFragment_ViewBinding implements Unbinder {
  private MainExchangeFragment target;

  public MainExchangeFragment_ViewBinding(MainExchangeFragment target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the field if the id is absent or the view is of a
    // different type.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.fragment_exchange_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mSortTitle = Utils.findRequiredViewAsType(source, R.id.fragment_exchange_sort_title, "field 'mSortTitle'", ExchangeSortTitle.class);
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.fragment_exchange_app_bar_layout, "field 'mAppBarLayout'", AppBarLayout.class);
    target.mOfficialRecommendView = Utils.findRequiredViewAsType(source, R.id.fragment_exchange_official_recommend, "field 'mOfficialRecommendView'", ExchangeOfficialRecommendView.class);
    target.mExchangeBanner = Utils.findRequiredViewAsType(source, R.id.fragment_exchange_banner, "field 'mExchangeBanner'", CommonBanner.class);
  }

  @Override
  public void unbind() {
    MainExchangeFragment target = this.target;
    // Unbinding twice throws, because target is cleared on the first call before the fields are
    // nulled.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mRecyclerView = null;
    target.mSortTitle = null;
    target.mAppBarLayout = null;
    target.mOfficialRecommendView = null;
    target.mExchangeBanner = null;
  }
}
