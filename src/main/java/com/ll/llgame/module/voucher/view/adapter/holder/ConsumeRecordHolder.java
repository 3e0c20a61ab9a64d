/*
 * Fills one consumption-record row. The constructor caches the money, time and title text views.
 * a(ConsumeRecordData) then writes the record's amount with a leading minus sign, its time as a
 * formatted date-time, and its game name.
 */
package com.ll.llgame.module.voucher.view.adapter.holder;

import android.view.View;
import android.widget.TextView;

import com.chad.library.a.a.d_2;
import com.ll.llgame.R;
import com.ll.llgame.module.voucher.view.adapter.data.ConsumeRecordData;
import com.ll.llgame.utils.DateFormatter;
import com.garrofen.utils.MoneyUtils;

public class ConsumeRecordHolder extends d_2<ConsumeRecordData> {

    private TextView consumerMoneyText;
    private TextView timeText;
    private TextView titleText;

    public ConsumeRecordHolder(View itemView) {
        super(itemView);

        consumerMoneyText = itemView.findViewById(R.id.tv_consumer_money);
        timeText = itemView.findViewById(R.id.tv_time);
        titleText = itemView.findViewById(R.id.tv_title);
    }

    @Override
    public void a(ConsumeRecordData data) {
        super.a(data);

        consumerMoneyText.setText(String.format("-%s", MoneyUtils.formatMoney(data.getRecord().getAmount())));
        // The cast to long comes before the multiply by 1000, so the product is computed in long
        // arithmetic rather than int; a large time value therefore cannot wrap around to a
        // negative number.
        timeText.setText(DateFormatter.formatDateTime((long) data.getRecord().getTime() * 1000));
        titleText.setText(data.getRecord().getGameName());
    }
}
