/*
 * Connects AccountDetailActivity's annotated view fields to the views of an inflated layout. The
 * constructor looks up each of the eight ids in the source view and assigns the typed result to
 * the target's field; a missing or wrongly typed view makes the lookup throw. unbind clears the
 * same fields and can run only once.
 */
package com.ll.llgame.module.exchange.view.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ll.llgame.R;
import com.ll.llgame.view.widget.GPGameTitleBar;
import com.ll.llgame.view.widget.download.DownloadProgressBar;

public class AccountDetailActivity_ViewBinding implements Unbinder {
  private AccountDetailActivity target;

  /**
   * The target must have its layout set first, because every id is looked up inside source.
   */
  public AccountDetailActivity_ViewBinding(AccountDetailActivity target, View source) {
    this.target = target;

    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.account_detail_title_bar, "field 'mTitleBar'", GPGameTitleBar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.account_detail_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mServiceQQBtn = Utils.findRequiredViewAsType(source, R.id.tv_account_detail_service_qq, "field 'mServiceQQBtn'", TextView.class);
    target.mBuyBtn = Utils.findRequiredViewAsType(source, R.id.tv_account_detail_bottom_button, "field 'mBuyBtn'", TextView.class);
    target.mBottomLayout = Utils.findRequiredViewAsType(source, R.id.account_detail_bottom_layout, "field 'mBottomLayout'", LinearLayout.class);
    target.mRootView = Utils.findRequiredViewAsType(source, R.id.account_detail_root_view, "field 'mRootView'", FrameLayout.class);
    target.mGuideLayout = Utils.findRequiredViewAsType(source, R.id.account_detail_guide_layout, "field 'mGuideLayout'", LinearLayout.class);
    target.mDownloadBtn = Utils.findRequiredViewAsType(source, R.id.account_detail_download_btn, "field 'mDownloadBtn'", DownloadProgressBar.class);
  }

  @Override
  public void unbind() {
    AccountDetailActivity target = this.target;
    // The target reference is cleared before the fields, so a second unbind call throws instead of
    // running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mRecyclerView = null;
    target.mServiceQQBtn = null;
    target.mBuyBtn = null;
    target.mBottomLayout = null;
    target.mRootView = null;
    target.mGuideLayout = null;
    target.mDownloadBtn = null;
  }
}
