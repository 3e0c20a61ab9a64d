/*
 * Shows one recharge record as a row of channel name, transaction time and amount. The views are
 * bound once in the constructor, and every bind overwrites all three texts, so a recycled row
 * keeps nothing from its previous record.
 */
package com.ll.llgame.module.bill.view.adapter.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.proto.model.BillProto;
import com.chad.library.a.a.d_2;
import com.ll.llgame.R;
import com.ll.llgame.module.bill.view.adapter.data.RechargeItem;
import com.ll.llgame.utils.DateFormatter;
import com.garrofen.utils.MoneyUtils;
import com.garrofen.utils.TextHelper;

public class BillRechargeHolder extends d_2<RechargeItem> {

    @BindView(R.id.holder_my_bill_recharge_channel)
    TextView mChannel;

    @BindView(R.id.holder_my_bill_recharge_time)
    TextView mTime;

    @BindView(R.id.holder_my_bill_recharge_amount)
    TextView mAmount;

    public BillRechargeHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void a(RechargeItem data) {
        super.a(data);
        bindRecharge(data.getData());
    }

    private void bindRecharge(BillProto.RechargeRecord data) {
        mChannel.setText(data.getChannel());
        // the record time is in seconds
        mTime.setText(TextHelper.format(itemView.getContext().getString(R.string.bill_transaction_success), new Object[]{DateFormatter.formatDateTime(data.getTime() * 1000L)}));
        // Uses the increase template, where the consume row uses the reduce one.
        mAmount.setText(TextHelper.format(itemView.getContext().getString(R.string.bill_rmb_amount_increase), new Object[]{MoneyUtils.format(data.getAmount())}));
    }
}
