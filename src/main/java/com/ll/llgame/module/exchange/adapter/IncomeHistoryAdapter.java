/*
 * Creates IncomeHistoryHolder rows over the income history item layout, and only for view type 1.
 */
package com.ll.llgame.module.exchange.adapter;

import android.view.ViewGroup;

import com.chad.library.a.a.c_2;
import com.chad.library.a.a.d_2;
import com.ll.llgame.R;
import com.ll.llgame.module.exchange.view.widget.account.IncomeHistoryHolder;

public class IncomeHistoryAdapter extends c_2<com.chad.library.a.a.c.c_2, d_2> {

    @Override
    protected d_2 b(ViewGroup viewGroup, int viewType) {
        switch (viewType) {
            case 1:
                return new IncomeHistoryHolder(a(R.layout.holder_exchange_income_history_item,
                        viewGroup));
            // Other types return null here rather than throwing as the sibling adapters do, so
            // each item must report type 1.
            default:
                return null;
        }
    }
}
