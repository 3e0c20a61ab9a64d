/*
 * Builds the row holder for each view type. GotGiftItem.TYPE (5001) gets a MyGiftGotHolder over
 * the has-got layout, OutOfDateGiftItem.TYPE (5002) gets a MyGiftOutOfDateHolder over the
 * out-of-date layout, and any other type throws.
 */
package com.ll.llgame.module.gift.adapter;

import android.view.ViewGroup;

import com.chad.library.a.a.c_2;
import com.chad.library.a.a.d_2;
import com.ll.llgame.R;
import com.ll.llgame.module.gift.item.GotGiftItem;
import com.ll.llgame.module.gift.item.OutOfDateGiftItem;
import com.ll.llgame.module.gift.view.holder.MyGiftGotHolder;
import com.ll.llgame.module.gift.view.holder.MyGiftOutOfDateHolder;

/**
 * 我的礼包 适配器
 */
public class GiftAdapter extends c_2<com.chad.library.a.a.c.c_2, d_2> {

    @Override
    protected d_2 b(ViewGroup group, int viewType) {
        d_2 holder;

        // GiftItem.TYPE (5003) has no case here, so it falls into the default branch like any
        // other unknown value.
        switch (viewType) {
            case GotGiftItem.TYPE:
                holder = new MyGiftGotHolder(a(R.layout.gp_game_item_my_gift_has_got,
                        group));
                break;
            case OutOfDateGiftItem.TYPE:
                holder = new MyGiftOutOfDateHolder(a(R.layout.gp_game_item_my_gift_out_of_date,
                        group));
                break;
            default:
                throw new IllegalArgumentException("viewType is not defined");
        }

        return holder;

    }

}
