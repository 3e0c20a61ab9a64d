/*
 * Builds group and child holders for a two-level account list: sale groups and children on types 0
 * and 1, recycle groups and children on types 2 and 3. It extends a_2 rather than c_2. Data passed
 * to a goes to the superclass first, and a list of exactly one entry then triggers a(0, true).
 */
package com.ll.llgame.module.exchange.adapter;

import android.view.ViewGroup;

import com.chad.library.a.a.a_2;
import com.chad.library.a.a.d_2;
import com.ll.llgame.R;
import com.ll.llgame.module.exchange.view.widget.account.RecycleAccountHolder;
import com.ll.llgame.module.exchange.view.widget.account.RecycleChildHolder;
import com.ll.llgame.module.exchange.view.widget.account.SaleAccountHolder;
import com.ll.llgame.module.exchange.view.widget.account.SaleChildHolder;

import java.util.List;

public class AccountRecycleAdapter extends a_2<com.chad.library.a.a.c.c_2, d_2> {

    @Override
    protected d_2 b(ViewGroup viewGroup, int viewType) {
        switch (viewType) {
            case 0:
                return new SaleAccountHolder(a(R.layout.holder_account_for_sale_group, viewGroup));
            case 1:
                return new SaleChildHolder(a(R.layout.holder_account_for_sale_child, viewGroup));
            case 2:
                return new RecycleAccountHolder(a(R.layout.holder_account_for_recycle_group,
                        viewGroup));
            case 3:
                return new RecycleChildHolder(a(R.layout.holder_account_for_recycle_child,
                        viewGroup));
            // Types outside 0 to 3 throw IllegalArgumentException.
            default:
                throw new IllegalArgumentException("viewType is not defined");
        }
    }

    @Override
    public void a(List<com.chad.library.a.a.c.c_2> data) {
        // The superclass must take the new list before a(0, true) runs, since that call addresses
        // position 0 of the list just set; a null or longer list skips it.
        super.a(data);
        // a single entry is expanded right away
        if (data != null && data.size() == 1) {
            a(0, true);
        }
    }
}
