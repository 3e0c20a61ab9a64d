/*
 * Renders one card-style voucher with its name, expiry date, face value, remaining balance and
 * applicable games, and greys it out according to a status code from
 * VoucherData.resolveStatusCode. Each call to a first runs resetCardViews to restore the normal
 * colours, logo, margin and hidden stamp. It then runs updateCardStatus, which changes only the
 * views a status needs, and finally writes the texts. The order matters because a second bind on
 * the same holder would otherwise keep the grey styling left by the first. Clicking anywhere on
 * the item passes c to ViewJumpManager.openVoucherDetail.
 */
package com.ll.llgame.module.voucher.view.adapter.holder;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.proto.model.VoucherProto;
import com.chad.library.a.a.d_2;
import com.ll.llgame.R;
import com.ll.llgame.data.helper.ViewJumpManager;
import com.ll.llgame.module.voucher.view.adapter.data.VoucherData;
import com.ll.llgame.utils.DateFormatter;
import com.garrofen.utils.MoneyUtils;
import com.garrofen.utils.ScreenUtils;

import java.util.List;

public class GuobiCardHolder extends d_2<VoucherData> {

    private RelativeLayout topLayout;
    /**
     * Its left margin is 0 in the normal look and 66dp when the card is greyed with a used-up or
     * expired stamp.
     */
    private LinearLayout remainMoneyLayout;

    private ImageView logoImage;
    private TextView nameText;
    private TextView expiryTimeText;
    private TextView moneyText;
    private TextView keyRemainMoneyText;
    private TextView valueRemainMoneyText;
    private TextView fixedGameText;
    /**
     * Hidden by resetCardViews, and shown only with the used-up or expired stamp set in
     * updateCardStatus.
     */
    private ImageView guobiCardStatusImage;

    public GuobiCardHolder(final View itemView) {
        super(itemView);

        topLayout = itemView.findViewById(R.id.layout_top);
        logoImage = itemView.findViewById(R.id.iv_logo);
        nameText = itemView.findViewById(R.id.tv_name);
        expiryTimeText = itemView.findViewById(R.id.tv_expiry_time);
        moneyText = itemView.findViewById(R.id.tv_money);
        keyRemainMoneyText = itemView.findViewById(R.id.tv_key_remain_money);
        valueRemainMoneyText = itemView.findViewById(R.id.tv_value_remain_money);
        fixedGameText = itemView.findViewById(R.id.tv_fixed_game);
        guobiCardStatusImage = itemView.findViewById(R.id.iv_guobi_card_status);

        remainMoneyLayout = itemView.findViewById(R.id.layout_remain_money);

        // The listener is registered once, and the anonymous class reads c when the item is
        // tapped, not when the listener is created.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewJumpManager.openVoucherDetail(c);
            }
        });
    }

    @Override
    public void a(VoucherData voucherData) {
        super.a(voucherData);
        // resetCardViews must run first: for status 5, 7 or 8 with a positive balance,
        // updateCardStatus changes nothing and relies on the values restored here.
        resetCardViews();
        updateCardStatus(voucherData);

        String name = voucherData.getVoucher().getName();
        // The end time is multiplied by 1000L so the product is a long before it goes to
        // DateFormatter.formatDate.
        String expiryTime = String.format("有效期至%s", DateFormatter.formatDate(voucherData.getVoucher().getEndTime() * 1000L));
        // The (int) cast truncates the face value, so an amount of 9.9 is shown as 面值：9元.
        String money = String.format("面值：%s元", (int) voucherData.getVoucher().getAmount());
        // The remaining balance is amount minus used amount, for example 100 − 30.5 = 69.5, which
        // MoneyUtils.formatMoney then formats.
        SpannableString remainMoney = new SpannableString(MoneyUtils.formatMoney(c.getVoucher().getAmount() - c.getVoucher().getUsedAmount()));
        // 末尾两位字号单独设置
        if (remainMoney.length() > 2) {
            remainMoney.setSpan(new AbsoluteSizeSpan((int) ScreenUtils.spToPx(
                            b_4.getResources(), 15)),
                    remainMoney.length() - 2, remainMoney.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        StringBuilder stringBuilder = new StringBuilder();
        List<VoucherProto.VoucherGame> voucherGames = voucherData.getVoucher().getGamesList();
        // With no games the text is 暂无适用游戏 and the loop adds nothing. With games A and B it
        // becomes 适用于A B , including the trailing space.
        if (voucherGames.size() <= 0) {
            stringBuilder.append("暂无适用游戏");
        } else {
            stringBuilder.append("适用于");
        }
        for (int i = 0; i < voucherGames.size(); i++) {
            VoucherProto.VoucherGame cur = voucherGames.get(i);
            String gameName = cur.getGameName();
            stringBuilder.append(gameName);
            stringBuilder.append(" ");
        }
        String supportGameDesc = stringBuilder.toString();

        nameText.setText(name);
        expiryTimeText.setText(expiryTime);
        moneyText.setText(money);
        fixedGameText.setText(supportGameDesc);
        valueRemainMoneyText.setText(remainMoney);
    }

    /**
     * Restores the normal look: top layout enabled, coloured logo, gray-666 label, black balance,
     * hidden stamp and a left margin of 0. The margin is changed in place on the existing
     * LayoutParams object.
     */
    private void resetCardViews() {
        topLayout.setEnabled(true);
        logoImage.setImageResource(R.drawable.icon_guobi_card_logo);
        keyRemainMoneyText.setTextColor(b_4.getResources()
                .getColor(R.color.font_gray_666));
        valueRemainMoneyText.setTextColor(b_4.getResources()
                .getColor(R.color.common_black));
        guobiCardStatusImage.setVisibility(View.GONE);
        RelativeLayout.LayoutParams layoutParams =
                (RelativeLayout.LayoutParams) remainMoneyLayout.getLayoutParams();
        layoutParams.leftMargin = 0;
    }

    /**
     * For status 5, 7 or 8 the card is greyed only when nothing is left, and it gets the used-up
     * stamp. Status 6 is always greyed and gets the expired stamp. Any other code is greyed, with
     * no stamp and no margin shift. For example, status 7 with a remaining balance of 20 keeps its
     * normal look.
     */
    private void updateCardStatus(VoucherData data) {
        switch (VoucherData.resolveStatusCode(data)) {
            case 5:
            case 7:
            case 8: {
                // 余额用完时显示已用完
                if ((c.getVoucher().getAmount() - c.getVoucher().getUsedAmount()) <= 0) {
                    RelativeLayout.LayoutParams layoutParams =
                            (RelativeLayout.LayoutParams) remainMoneyLayout.getLayoutParams();
                    // This is the same 66dp shift used in case 6; resetCardViews puts the margin
                    // back to 0 on the next bind.
                    layoutParams.leftMargin = (int) ScreenUtils.dpToPx(b_4, 66);
                    topLayout.setEnabled(false);

                    keyRemainMoneyText.setTextColor(b_4.getResources()
                            .getColor(R.color.font_gray_999));
                    valueRemainMoneyText.setTextColor(b_4.getResources()
                            .getColor(R.color.font_gray_999));

                    guobiCardStatusImage.setVisibility(View.VISIBLE);
                    guobiCardStatusImage.setImageResource(R.drawable.icon_voucher_has_used_up);
                    logoImage.setImageResource(R.drawable.icon_guobi_card_logo_gray);
                }
                break;
            }
            case 6: {
                topLayout.setEnabled(false);
                RelativeLayout.LayoutParams layoutParams =
                        (RelativeLayout.LayoutParams) remainMoneyLayout.getLayoutParams();
                layoutParams.leftMargin = (int) ScreenUtils.dpToPx(b_4, 66);


                keyRemainMoneyText.setTextColor(b_4.getResources()
                        .getColor(R.color.font_gray_999));
                valueRemainMoneyText.setTextColor(b_4.getResources()
                        .getColor(R.color.font_gray_999));

                guobiCardStatusImage.setVisibility(View.VISIBLE);
                guobiCardStatusImage.setImageResource(R.drawable.icon_voucher_has_expiry);
                logoImage.setImageResource(R.drawable.icon_guobi_card_logo_gray);
                break;
            }
            // Unlike cases 5 to 8, the default case greys the colours and logo but leaves the
            // stamp hidden and the margin at 0.
            default: {
                topLayout.setEnabled(false);
                keyRemainMoneyText.setTextColor(b_4.getResources()
                        .getColor(R.color.font_gray_999));
                valueRemainMoneyText.setTextColor(b_4.getResources()
                        .getColor(R.color.font_gray_999));

                logoImage.setImageResource(R.drawable.icon_guobi_card_logo_gray);
                break;
            }
        }
    }
}
