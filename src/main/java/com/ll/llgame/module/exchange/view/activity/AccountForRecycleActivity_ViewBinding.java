/*
 * Connects the recycle activity's title bar, list and root layout fields to views in the given
 * root by id, and clears them on unbind.
 */
package com.ll.llgame.module.exchange.view.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ll.llgame.R;
import com.ll.llgame.view.widget.GPGameTitleBar;

public class AccountForRecycleActivity_ViewBinding
  implements Unbinder
{
  private AccountForRecycleActivity target;

  /**
   * Each view is looked up as required, so a missing id or a wrong type fails during onCreate's
   * bind call.
   */
  public AccountForRecycleActivity_ViewBinding(AccountForRecycleActivity paramAccountForRecycleActivity, View paramView)
  {
    this.target = paramAccountForRecycleActivity;
    paramAccountForRecycleActivity.mTitleBar = Utils.findRequiredViewAsType(paramView, R.id.account_for_sale_title_bar, "field 'mTitleBar'", GPGameTitleBar.class);
    paramAccountForRecycleActivity.mRecyclerView = Utils.findRequiredViewAsType(paramView, R.id.account_for_sale_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    paramAccountForRecycleActivity.mRootView = Utils.findRequiredViewAsType(paramView, R.id.account_for_sale_root_view, "field 'mRootView'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    // target is cleared on the first call, so unbinding twice throws IllegalStateException.
    AccountForRecycleActivity localAccountForRecycleActivity = this.target;
    if (localAccountForRecycleActivity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    localAccountForRecycleActivity.mTitleBar = null;
    localAccountForRecycleActivity.mRecyclerView = null;
    localAccountForRecycleActivity.mRootView = null;
  }
}
