/*
 * Shows a plain voucher card with its name and amount; the card switches to a "?" and an upgrade
 * hint when the base class hides the amount.
 */
package com.ll.llgame.module.voucher.view.voucher_detail;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ll.llgame.R;
import com.garrofen.utils.MoneyUtils;
import com.garrofen.utils.ScreenUtils;

public class VoucherDetailActivity extends BaseVoucherDetailActivity {

    private TextView nameText;
    private TextView moneyText;
    private TextView upgradeText;

    @Override
    protected View createVoucherView() {
        View view = LayoutInflater.from(this).inflate(R.layout.view_voucher_detail_voucher_card,
                null, false);
        //init views
        moneyText = (TextView) view.findViewById(R.id.voucher_money_in_image);
        upgradeText = (TextView) view.findViewById(R.id.voucher_upgrade);
        nameText = (TextView) view.findViewById(R.id.voucher_name_in_image);

        // The card is given full width and a fixed height of 91dp; the params are set here because
        // the view is inflated without a parent.
        int bottomMargin = ScreenUtils.dpToPxInt(this, 91);
        ViewGroup.LayoutParams layoutParams =
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        bottomMargin);
        view.setLayoutParams(layoutParams);
        return view;
    }

    @Override
    protected void initVoucherDetail() {
        super.initVoucherDetail();
        // super may have finished the activity without any voucher data.
        if (voucherItem == null) {
            return;
        }
        nameText.setText(voucherItem.getVoucher().getName());
    }

    /**
     * The base class calls this method and showMoneyText only after createVoucherView, so
     * moneyText and upgradeText are already set.
     */
    @Override
    protected void showVipMoneyHint() {
        super.showVipMoneyHint();
        moneyText.setText("?");
        upgradeText.setVisibility(View.VISIBLE);
    }

    @Override
    protected void showMoneyText() {
        super.showMoneyText();
        // The card shows only the amount, while the base text view may also show the minimum
        // order.
        moneyText.setText(MoneyUtils.formatMoney(voucherItem.getVoucher().getAmount()));
        upgradeText.setVisibility(View.GONE);
    }
}
