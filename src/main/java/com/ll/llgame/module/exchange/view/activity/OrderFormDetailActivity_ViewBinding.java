/*
 * Connects OrderFormDetailActivity's eight view fields to views found by id in the given source,
 * and clears them again. The constructor uses ButterKnife's required lookups, which fail with the
 * quoted field name when an id is missing or has the wrong type. unbind nulls the same fields and
 * works once only; a second call throws IllegalStateException because target has already been
 * cleared.
 */
package com.ll.llgame.module.exchange.view.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ll.llgame.R;
import com.ll.llgame.module.exchange.view.widget.BuyAccountButton;
import com.ll.llgame.view.widget.GPGameTitleBar;

public class OrderFormDetailActivity_ViewBinding implements Unbinder {
  private OrderFormDetailActivity target;

  public OrderFormDetailActivity_ViewBinding(OrderFormDetailActivity target, View source) {
    this.target = target;

    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.order_form_detail_title_bar, "field 'mTitleBar'", GPGameTitleBar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.order_form_detail_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    // Looked up without a type check because mBottomView is declared as a plain View.
    target.mBottomView = Utils.findRequiredView(source, R.id.order_form_detail_bottom_layout, "field 'mBottomView'");
    target.mServiceQQBtn = Utils.findRequiredViewAsType(source, R.id.tv_order_form_detail_service_qq, "field 'mServiceQQBtn'", TextView.class);
    target.mBuyBtn = Utils.findRequiredViewAsType(source, R.id.tv_order_form_detail_bottom_button, "field 'mBuyBtn'", BuyAccountButton.class);
    target.mTopOrderNum = Utils.findRequiredViewAsType(source, R.id.order_form_detail_top_order_num, "field 'mTopOrderNum'", TextView.class);
    target.mTopCopyBtn = Utils.findRequiredViewAsType(source, R.id.order_form_detail_top_copy_btn, "field 'mTopCopyBtn'", TextView.class);
    target.mTopLayout = Utils.findRequiredViewAsType(source, R.id.order_form_detail_top_layout, "field 'mTopLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    OrderFormDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so a repeated unbind reaches the throw above instead
    // of nulling again.
    this.target = null;

    target.mTitleBar = null;
    target.mRecyclerView = null;
    target.mBottomView = null;
    target.mServiceQQBtn = null;
    target.mBuyBtn = null;
    target.mTopOrderNum = null;
    target.mTopCopyBtn = null;
    target.mTopLayout = null;
  }
}
