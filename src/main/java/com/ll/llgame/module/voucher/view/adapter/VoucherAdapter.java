/*
 * Creates view holders by view type: 1 for a voucher, 2 for the remaining amount, 3 for a
 * consumption record, and 4 for the card holder, each inflated from its own layout.
 */
package com.ll.llgame.module.voucher.view.adapter;

import android.view.ViewGroup;

import com.chad.library.a.a.c_2;
import com.chad.library.a.a.d_2;
import com.ll.llgame.R;
import com.ll.llgame.module.voucher.view.adapter.holder.AmountHolder;
import com.ll.llgame.module.voucher.view.adapter.holder.ConsumeRecordHolder;
import com.ll.llgame.module.voucher.view.adapter.holder.GuobiCardHolder;
import com.ll.llgame.module.voucher.view.adapter.holder.VoucherHolder;

public class VoucherAdapter extends c_2<com.chad.library.a.a.c.c_2,
    d_2> {

  @Override
  protected d_2 b(ViewGroup parent, int viewType) {

    switch (viewType) {
      case 1:
        return new VoucherHolder(a(R.layout.holder_voucher, parent));
      case 2:
        return new AmountHolder(a(R.layout.holder_voucher_remain_money, parent));
      case 3:
        return new ConsumeRecordHolder(a(R.layout.holder_voucher_consumer_record, parent));
      case 4:
        return new GuobiCardHolder(a(R.layout.holder_guobi_card, parent));
      default:
        break;
    }

    // Any type other than 1 to 4 ends here and throws, so a new item type needs its own case
    // above.
    throw new IllegalArgumentException("viewType is not defined");
  }
}
