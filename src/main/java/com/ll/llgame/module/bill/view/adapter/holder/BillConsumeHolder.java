/*
 * Shows one consumption record as a row with its name, an amount styled as a reduction and a
 * date-time, plus a nested vertical list that splits the total by payment source. Each bind first
 * rebuilds payItems from the record's five amount fields, then attaches a new PayItemAdapter. The
 * adapter and its row holders are inner classes that read the outer payItems field directly, so
 * that field is the only state they share and must be filled before the adapter is set.
 */
package com.ll.llgame.module.bill.view.adapter.holder;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.proto.model.BillProto;
import com.chad.library.a.a.d_2;
import com.ll.llgame.R;
import com.ll.llgame.module.bill.view.adapter.data.ConsumeItem;
import com.ll.llgame.utils.DateFormatter;
import com.ll.llgame.view.widget.decoration.DividerDecoration;
import com.garrofen.utils.MoneyUtils;
import com.garrofen.utils.TextHelper;
import com.garrofen.utils.log.Logger;

public class BillConsumeHolder extends d_2<ConsumeItem> {

    private final String TAG = "BillConsumeHolder";

    @BindView(R.id.holder_my_bill_consume_name)
    TextView mName;

    @BindView(R.id.holder_my_bill_consume_amount)
    TextView mAmount;

    @BindView(R.id.holder_my_bill_consume_time)
    TextView mTime;

    @BindView(R.id.rv_my_bill_consumer)
    RecyclerView mRv;

    /**
     * Keys run from 0 to size-1 with no gaps, because the adapter uses size() as its row count and
     * get(position) for each row; the whole array is replaced on every bind.
     */
    private SparseArray<PayItem> payItems;

    public BillConsumeHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);

        // The layout manager and divider are set once here. Adding the decoration in the bind
        // method would stack another divider each time the holder is recycled.
        mRv.setLayoutManager(new LinearLayoutManager(itemView.getContext()));
        mRv.addItemDecoration(
                new DividerDecoration.Builder(itemView.getContext()).setPlacement
                        (DividerDecoration.DividerPlacement.CENTER).setColor(0x00000000)
                        .setSize(5f).build()
        );
    }

    @Override
    public void a(ConsumeItem data) {
        super.a(data);

        // payItems must be rebuilt before the new adapter is set. A fresh adapter on every bind
        // keeps a recycled holder from showing the previous record's breakdown.
        bindBillData(data.getData());
        mRv.setAdapter(new PayItemAdapter());
    }

    /**
     * Fills the three header views; the amount text is the bill_rmb_amount_reduce template with
     * the money-formatted total inserted.
     */
    private void bindBillData(BillProto.ConsumeRecord data) {
        buildPayItems(data);
        final String name = data.getName();
        final String amount = TextHelper.format(itemView.getContext().getString(R.string.bill_rmb_amount_reduce), new Object[]{MoneyUtils.format(data.getAmount())});
        // the record time is in seconds
        final String payTime = DateFormatter.formatDateTime(data.getTime() * 1000L);
        mName.setText(name);
        mAmount.setText(amount);
        mTime.setText(payTime);
        Logger.log(TAG, "name : " + name);
        Logger.log(TAG, "amount : " + amount);
        Logger.log(TAG, "payTime : " + payTime);
    }

    // collects the non-zero payment parts under consecutive positions
    private void buildPayItems(BillProto.ConsumeRecord data) {
        float voucherAmount = data.getVoucherAmount();
        float balanceAmount = data.getBalanceAmount();
        float rechargeThirdAmount = data.getRechargeThirdAmount();
        float discountAmount = data.getDiscountAmount();
        float subsidyAmount = data.getFinancialAmount();

        Logger.log(TAG, "voucherAmount : " + voucherAmount);
        Logger.log(TAG, "balanceAmount : " + balanceAmount);
        Logger.log(TAG, "rechargeThirdAmount : " + rechargeThirdAmount);
        Logger.log(TAG, "discountAmount : " + discountAmount);
        Logger.log(TAG, "financialAmount : " + subsidyAmount);

        // index grows only when a row is added, so keys stay consecutive in the fixed order
        // voucher, discount, balance, third-party, financial. For example, voucher 0, discount
        // 1.5, balance 0 and third-party 3 give key 0 discount and key 1 third-party, size 2. Zero
        // or negative amounts are skipped.
        int index = 0;
        payItems = new SparseArray<>();
        if (voucherAmount > 0) {
            payItems.put(index, new PayItem(b_4.getResources().getString(R.string.voucher_name), TextHelper.format(itemView.getContext().getString(R.string.bill_rmb_amount_reduce), new Object[]{MoneyUtils.format(voucherAmount)})));
            index++;
        }

        if (discountAmount > 0) {
            payItems.put(index, new PayItem("折扣抵扣", TextHelper.format(itemView.getContext().getString(R.string.bill_rmb_amount_reduce), new Object[]{MoneyUtils.format(discountAmount)})));
            index++;
        }

        if (balanceAmount > 0) {
            payItems.put(index, new PayItem(b_4.getResources().getString(R.string.consumer_currency_type), TextHelper.format(itemView.getContext().getString(R.string.bill_rmb_amount_reduce), new Object[]{MoneyUtils.format(balanceAmount)})));
            index++;
        }

        if (rechargeThirdAmount > 0) {
            // The third-party row is labelled with the record's channel text instead of a string
            // resource.
            payItems.put(index, new PayItem(data.getChannel(), TextHelper.format(itemView.getContext().getString(R.string.bill_rmb_amount_reduce), new Object[]{MoneyUtils.format(rechargeThirdAmount)})));
            index++;
        }

        // This is the last possible row, so index is not advanced afterwards.
        if (subsidyAmount > 0) {
            payItems.put(index, new PayItem("拿去玩", TextHelper.format(itemView.getContext().getString(R.string.bill_rmb_amount_reduce), new Object[]{MoneyUtils.format(subsidyAmount)})));
        }

    }


    /**
     * Row count and content come straight from the outer payItems, read at bind time rather than
     * copied.
     */
    private class PayItemAdapter extends RecyclerView.Adapter {

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The cast holds because onCreateViewHolder only ever returns PayItemHolder.
            bindItemViewHolder((PayItemHolder) holder, position);

        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
            // viewType is ignored; every breakdown row uses the same layout.
            return createItemViewHolder(parent, viewType);
        }

        public PayItemHolder createItemViewHolder(final ViewGroup parent, final int viewType) {
            return new PayItemHolder(
                    LayoutInflater.from(parent.getContext()).inflate(R.layout.holder_consumer_item_pay_type, parent, false));
        }

        public void bindItemViewHolder(PayItemHolder holder, int position) {
            // A position without a key would give null from SparseArray.get and fail in bind,
            // which the consecutive keys prevent.
            holder.bind(payItems.get(position));
        }

        @Override
        public int getItemCount() {
            return payItems.size();
        }
    }


    private class PayItemHolder extends RecyclerView.ViewHolder {

        private TextView payTypeView;
        private TextView payAmountView;

        public PayItemHolder(View itemView) {
            super(itemView);
            payTypeView = itemView.findViewById(R.id.tv_consume_item_pay_type);
            payAmountView = itemView.findViewById(R.id.tv_consume_item_pay_amount);
        }

        public void bind(PayItem item) {
            payTypeView.setText(item.payType);
            payAmountView.setText(item.amount);
        }
    }

    /**
     * Holds label and amount strings that are already formatted, so binding a row only sets text.
     */
    private class PayItem {

        String payType;
        String amount;

        public PayItem(String payType, String amount) {
            this.payType = payType;
            this.amount = amount;
        }
    }


}
