/*
 * Every view type, whatever its value, gets a CounterOfferItemHolder over the counter offer list
 * item layout, and the class extends c_2 without type arguments.
 */
package com.ll.llgame.module.exchange.adapter;

import android.view.ViewGroup;

import com.chad.library.a.a.c_2;
import com.chad.library.a.a.d_2;
import com.ll.llgame.R;
import com.ll.llgame.module.exchange.view.widget.account.CounterOfferItemHolder;

public class CounterOfferAdapter extends c_2 {

    @Override
    protected d_2 b(ViewGroup viewGroup, int viewType) {
        return new CounterOfferItemHolder(a(R.layout.holder_counter_offer_list_item,
                viewGroup));
    }
}
