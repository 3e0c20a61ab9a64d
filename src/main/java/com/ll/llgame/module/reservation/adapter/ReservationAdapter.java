/*
 * Creates the reservation list's row holders by view type. Type 1 builds a list item holder and
 * type 2 builds a divider holder, each from its own layout. Any other type throws.
 */
package com.ll.llgame.module.reservation.adapter;

import android.view.ViewGroup;

import com.chad.library.a.a.c_2;
import com.chad.library.a.a.d_2;
import com.ll.llgame.R;
import com.ll.llgame.module.reservation.view.widget.HolderOfReservationDivider;
import com.ll.llgame.module.reservation.view.widget.HolderOfReservationListItem;

public class ReservationAdapter extends c_2<com.chad.library.a.a.c.c_2, d_2> {
    @Override
    protected d_2 b(ViewGroup parent, int viewType) {
        // A new view type needs its own case here; otherwise creating a holder for it throws
        // IllegalArgumentException.
        switch (viewType) {
            case 1: {
                // 资源位
                return new HolderOfReservationListItem(a(R.layout.holder_of_reservation_list_item, parent));
            }
            case 2: {
                // 顶部分割线，独立一个holder
                return new HolderOfReservationDivider(a(R.layout.holder_reservation_divider_view, parent));
            }
            default:
                throw new IllegalArgumentException("viewType is not defined");
        }
    }
}
