/*
 * Assigns the nine annotated VoucherHolder fields from views under the source view, and clears
 * them again. The constructor looks each field up by id with Utils.findRequiredViewAsType, which
 * fails at once if a view is missing or has the wrong type, instead of leaving the field null.
 * unbind sets every field back to null and may run only once.
 */
package com.ll.llgame.module.voucher.view.adapter.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ll.llgame.R;
import com.ll.llgame.view.widget.PriceTextView;
import com.ll.llgame.view.widget.VoucherLayout;

public class VoucherHolder_ViewBinding implements Unbinder {
  /**
   * Held only so that unbind can reach the fields; setting it to null marks these bindings as
   * cleared.
   */
  private VoucherHolder holder;

  public VoucherHolder_ViewBinding(VoucherHolder holder, View source) {
    this.holder = holder;

    holder.mTvAmountTips = Utils.findRequiredViewAsType(source, R.id.tv_holder_voucher_amount_tips, "field 'mTvAmountTips'", TextView.class);
    holder.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_holder_voucher_title, "field 'mTvTitle'", TextView.class);
    holder.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_holder_voucher_time, "field 'mTvTime'", TextView.class);
    holder.mTvRemainTime = Utils.findRequiredViewAsType(source, R.id.tv_holder_voucher_remain_day, "field 'mTvRemainTime'", TextView.class);
    holder.mTvDescription = Utils.findRequiredViewAsType(source, R.id.tv_holder_voucher_description, "field 'mTvDescription'", TextView.class);
    holder.mTvBtnType = Utils.findRequiredViewAsType(source, R.id.tv_holder_voucher_btn_type, "field 'mTvBtnType'", TextView.class);
    holder.mIvVoucherStatus = Utils.findRequiredViewAsType(source, R.id.iv_holder_voucher_status, "field 'mIvVoucherStatus'", ImageView.class);
    holder.mVoucherPrice = Utils.findRequiredViewAsType(source, R.id.holder_voucher_price, "field 'mVoucherPrice'", PriceTextView.class);
    holder.mVoucherRoot = Utils.findRequiredViewAsType(source, R.id.root_voucher_layout, "field 'mVoucherRoot'", VoucherLayout.class);
  }

  @Override
  public void unbind() {
    VoucherHolder target = this.holder;
    // A second unbind finds the holder already null and throws an IllegalStateException instead of
    // clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.holder = null;

    target.mTvAmountTips = null;
    target.mTvTitle = null;
    target.mTvTime = null;
    target.mTvRemainTime = null;
    target.mTvDescription = null;
    target.mTvBtnType = null;
    target.mIvVoucherStatus = null;
    target.mVoucherPrice = null;
    target.mVoucherRoot = null;
  }
}
