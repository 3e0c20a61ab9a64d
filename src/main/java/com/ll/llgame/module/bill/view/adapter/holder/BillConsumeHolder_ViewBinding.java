/*
 * Fills BillConsumeHolder's four annotated view fields from a source view by their ids, each
 * through ButterKnife's findRequiredViewAsType, which fails if a view is missing or has the wrong
 * type. unbind later nulls those fields.
 */
package com.ll.llgame.module.bill.view.adapter.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ll.llgame.R;

public class BillConsumeHolder_ViewBinding implements Unbinder{

    private BillConsumeHolder target;

    public BillConsumeHolder_ViewBinding(BillConsumeHolder target, View source) {
        this.target = target;

        target.mName = Utils.findRequiredViewAsType(source, R.id.holder_my_bill_consume_name, "field 'mName'", TextView.class);
        target.mAmount = Utils.findRequiredViewAsType(source, R.id.holder_my_bill_consume_amount, "field 'mAmount'", TextView.class);
        target.mTime = Utils.findRequiredViewAsType(source, R.id.holder_my_bill_consume_time, "field 'mTime'", TextView.class);
        target.mRv = Utils.findRequiredViewAsType(source, R.id.rv_my_bill_consumer, "field 'mRv'",
                RecyclerView.class);
    }

    @Override
    public void unbind() {
        BillConsumeHolder target = this.target;
        if (target == null) {
            // A second unbind throws, because the first one clears target before nulling the
            // views.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mName = null;
        target.mAmount = null;
        target.mTime = null;
        target.mRv = null;
    }
}
