/*
 * Picks a holder for each record row by view type: 301 for purchase records, 303 for exchange
 * records and 305 for generic record items. Any other type throws IllegalArgumentException.
 */
package com.ll.llgame.module.exchange.adapter;

import android.view.ViewGroup;

import com.chad.library.a.a.c_2;
import com.chad.library.a.a.d_2;
import com.ll.llgame.R;
import com.ll.llgame.module.exchange.view.widget.account.ExchangeRecordHolder;
import com.ll.llgame.module.exchange.view.widget.account.PurchaseRecordHolder;
import com.ll.llgame.module.exchange.view.widget.account.RecordItemHolder;

public class SaleRecordAdapter extends c_2<com.chad.library.a.a.c.c_2, d_2> {

    @Override
    protected d_2 b(ViewGroup viewGroup, int viewType) {
        switch (viewType) {
            case 301:
                return new PurchaseRecordHolder(a(R.layout.holder_purchase_record_item,
                        viewGroup));
            case 303:
                // 303 and 305 inflate the same sale record layout and differ only in the holder
                // class that fills it, so a change to that layout affects both.
                return new ExchangeRecordHolder(a(R.layout.holder_sale_record_item, viewGroup));
            case 305:
                return new RecordItemHolder(a(R.layout.holder_sale_record_item, viewGroup));
            default:
                throw new IllegalArgumentException("viewType is not defined");
        }
    }
}
