/*
 * Builds a goods item holder for view type 4001 on the result of a with the account goods layout.
 * Any other type falls through to return null.
 */
package com.ll.llgame.module.main.view.adapter;

import android.view.ViewGroup;

import com.chad.library.a.a.c_2;
import com.chad.library.a.a.d_2;
import com.ll.llgame.R;
import com.ll.llgame.module.main.view.widget.GoodsItemViewHolder;

public class ExchangeListAdapter extends c_2<com.chad.library.a.a.c.c_2, d_2> {

    @Override
    protected d_2 b(ViewGroup parent, int viewType) {

        switch (viewType) {
            case 4001: {
                return new GoodsItemViewHolder(a(R.layout.holder_account_goods, parent));
            }
            default:
                break;
        }


        return null;
    }
}
