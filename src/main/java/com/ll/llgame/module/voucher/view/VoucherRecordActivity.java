/*
 * Shows the consumption record of one voucher. start passes the VoucherData as a Parcelable extra,
 * and prepareMainView reads it back. createMainView builds a VoucherListPresenter2 for that
 * voucher on a pager view with the footer and load-more turned off.
 */
package com.ll.llgame.module.voucher.view;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;

import com.ll.llgame.module.voucher.presenter.VoucherListPresenter2;
import com.ll.llgame.module.voucher.view.adapter.VoucherAdapter;
import com.ll.llgame.module.voucher.view.adapter.data.VoucherData;
import com.ll.llgame.view.activity.SingleRecyclerViewActivity;
import com.ll.llgame.view.widget.decoration.SpacingItemDecoration;
import com.ll.llgame.view.widget.pager.CommonPagerView;

/**
 * 代金券消费记录
 */
public class VoucherRecordActivity extends SingleRecyclerViewActivity {

  private VoucherData voucherData;

  public static void start(Context context, VoucherData voucherData) {
    Intent i = new Intent(context, VoucherRecordActivity.class);
    // The key must match the one read in prepareMainView; the voucher travels through
    // VoucherData.writeToParcel, which drops the name and description.
    i.putExtra("INTNEN_KEY_VOUCHER_DATA", voucherData);
    context.startActivity(i);
  }

  @Override
  protected void prepareMainView() {
    super.prepareMainView();
    // Read here, before createMainView hands it to the presenter.
    voucherData = getIntent().getParcelableExtra("INTNEN_KEY_VOUCHER_DATA");
  }

  @Override
  public CommonPagerView createMainView() {
    // Footer and load-more are off because VoucherListPresenter2 loads the full record list on
    // each fetch and ignores the page.
    return new CommonPagerView.Builder(this, new VoucherListPresenter2(this, voucherData),
        VoucherAdapter.class)
        .setLayoutManager(new LinearLayoutManager(this))
        .setItemDecoration(new SpacingItemDecoration(this))
        .setBackgroundColor("#F4F4F4")
        .setFooterEnabled(false)
        .setLoadMoreEnabled(false)
        .build();
  }

  @Override
  public String getTitleText() {
    return "果币卡消费记录";
  }
}
