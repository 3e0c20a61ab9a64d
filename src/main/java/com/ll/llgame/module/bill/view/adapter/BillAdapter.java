/*
 * Adapter for the bill lists that picks a holder by view type: 2 builds a BillRechargeHolder with
 * the recharge layout, 1 a BillConsumeHolder with the consume layout, and any other value throws
 * IllegalArgumentException.
 */
package com.ll.llgame.module.bill.view.adapter;

import android.view.ViewGroup;

import com.chad.library.a.a.c_2;
import com.chad.library.a.a.d_2;
import com.ll.llgame.R;
import com.ll.llgame.module.bill.view.adapter.holder.BillConsumeHolder;
import com.ll.llgame.module.bill.view.adapter.holder.BillRechargeHolder;

public class BillAdapter extends c_2<com.chad.library.a.a.c.c_2, d_2> {
  @Override
  protected d_2 b(ViewGroup parent, int viewType) {
    // view types are the values returned by the items' g()
    switch (viewType){
      // RechargeItem.g() returns 2 and ConsumeItem.g() returns 1, so each record type lands in its
      // own layout.
      case 2:
        return new BillRechargeHolder(a(R.layout.holder_bill_recharge, parent));
      case 1:
        return new BillConsumeHolder(a(R.layout.holder_bill_consume, parent));
      default:
        throw new IllegalArgumentException("viewType is not defined");
    }
  }
}
