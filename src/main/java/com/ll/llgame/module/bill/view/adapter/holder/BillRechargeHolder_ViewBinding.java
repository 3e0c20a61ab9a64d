/*
 * Looks up BillRechargeHolder's channel, time and amount views by id as required TextViews, and
 * unbind nulls them again.
 */
package com.ll.llgame.module.bill.view.adapter.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ll.llgame.R;

public class BillRechargeHolder_ViewBinding implements Unbinder{

    private BillRechargeHolder target;

    public BillRechargeHolder_ViewBinding(BillRechargeHolder target, View source) {
        this.target = target;

        target.mChannel = Utils.findRequiredViewAsType(source, R.id.holder_my_bill_recharge_channel, "field 'mChannel'", TextView.class);
        target.mTime = Utils.findRequiredViewAsType(source, R.id.holder_my_bill_recharge_time, "field 'mTime'", TextView.class);
        target.mAmount = Utils.findRequiredViewAsType(source, R.id.holder_my_bill_recharge_amount, "field 'mAmount'", TextView.class);
    }

    @Override
    public void unbind() {
        BillRechargeHolder target = this.target;
        if (target == null) {
            // Guards against a double unbind. target is cleared before the fields, so the second
            // call throws instead of touching the holder.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mChannel = null;
        target.mTime = null;
        target.mAmount = null;
    }
}
