/*
 * Creates the row holders for the recharge-welfare list: the overridden method maps each integer
 * view type to one holder class and the layout it inflates through the inherited a(...) call.
 * Types outside 1 to 7 fall to the default branch.
 */
package com.ll.llgame.module.recharge_welfare.adapter;

import android.view.ViewGroup;

import com.chad.library.a.a.c_2;
import com.chad.library.a.a.d_2;
import com.ll.llgame.R;
import com.ll.llgame.module.recharge_welfare.holder.ActivityAndNoticeHolder;
import com.ll.llgame.module.recharge_welfare.holder.RechargeDescHolder;
import com.ll.llgame.module.recharge_welfare.holder.RechargeDiscountHolder;
import com.ll.llgame.module.recharge_welfare.holder.RechargeTitleHolder;
import com.ll.llgame.module.recharge_welfare.holder.RechargeVoucherHolder;
import com.ll.llgame.module.recharge_welfare.holder.RechargeWelfareTipsHolder;
import com.ll.llgame.module.recharge_welfare.presenter.RechargeViewHolder;

public class RechargeWelfareAdapter extends c_2 {

    @Override
    protected d_2 b(ViewGroup parent, int viewType) {
        d_2 holder;
        // For example, view type 4 inflates holder_voucher and wraps it in RechargeVoucherHolder,
        // which adds voucher claiming to the shared voucher row.
        switch (viewType) {
            case 1:
                holder = new RechargeViewHolder(a(R.layout.holder_recharge, parent));
                break;
            case 2:
                holder = new RechargeDiscountHolder(a(R.layout.holder_recharge_discount_report, parent));
                break;
            case 3:
                holder = new RechargeTitleHolder(a(R.layout.holder_recharge_title, parent));
                break;
            case 4:
                holder = new RechargeVoucherHolder(a(R.layout.holder_voucher, parent));
                break;
            case 5:
                holder = new ActivityAndNoticeHolder(a(R.layout.holder_activity_and_notice, parent));
                break;
            case 6:
                holder = new RechargeDescHolder(a(R.layout.holder_recharge_desc, parent));
                break;
            case 7:
                holder = new RechargeWelfareTipsHolder(a(R.layout.holder_recharge_wlefare_tips, parent));
                break;
            // Any other view type leaves holder null and returns it as is, so a new row type needs
            // its own case here.
            default:
                holder = null;
                break;
        }
        return holder;
    }


}
