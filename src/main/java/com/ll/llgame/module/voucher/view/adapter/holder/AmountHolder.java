/*
 * Shows one amount in a single text view: the constructor looks up tv_money once, and each call to
 * a(AmountData) writes the amount formatted by MoneyUtils.formatMoney followed by the 元 suffix.
 */
package com.ll.llgame.module.voucher.view.adapter.holder;

import android.view.View;
import android.widget.TextView;

import com.chad.library.a.a.d_2;
import com.ll.llgame.R;
import com.ll.llgame.module.voucher.view.adapter.data.AmountData;
import com.garrofen.utils.MoneyUtils;

public class AmountHolder extends d_2<AmountData> {

    private TextView moneyText;

    public AmountHolder(final View itemView) {
        super(itemView);

        moneyText = itemView.findViewById(R.id.tv_money);
    }

    @Override
    public void a(AmountData data) {
        super.a(data);
        moneyText.setText(String.format("%s元", MoneyUtils.formatMoney(data.getAmount())));
    }
}
