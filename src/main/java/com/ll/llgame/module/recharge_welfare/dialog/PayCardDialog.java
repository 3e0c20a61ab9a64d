/*
 * Builds and fills a payment dialog for one product. A Builder collects the title, subtitle,
 * discount, price, balance override, channel and dismiss callback, and the private constructor
 * turns them into the texts shown. The constructor formats the discount and prices, shows the
 * user's coin total with a welfare coin note that depends on the channel's welfare coin status,
 * and pre-fills the deduction lines. A checkbox then decides whether the balance is applied: its
 * listener splits the product price between the balance and the outside channel and reports the
 * choice through setUseBalance. The constructor body dereferences the view fields, so they must
 * already be assigned by createContentView when it runs.
 */
package com.ll.llgame.module.recharge_welfare.dialog;

import android.app.Activity;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.ll.llgame.R;
import com.ll.llgame.data.helper.UserInfoManager;
import com.ll.llgame.module.recharge_welfare.item2.PayChannelItem;
import com.ll.llgame.module.recharge_welfare.payment_dialog.BasePayDialog;
import com.proto.model.PayProto;
import com.proto.model.ProductData;
import com.garrofen.utils.MoneyUtils;

import java.text.DecimalFormat;
import java.util.List;

public class PayCardDialog extends BasePayDialog {
    public static class Builder {
        /**
         * The constructor passes this on as the base dialog's dismissCallback.
         */
        private BasePayDialog.DismissCallback guobiConfig;
        Activity activity;
        ProductData.ProductInfo payInfo;
        List<PayChannelItem> cardList;
        String title = "";
        String subtitle = "";
        /**
         * A fraction of the price: 0.8 is shown as 8.0折, with a real price of price × 0.8.
         */
        float discount;
        float price;
        /**
         * -1 marks that no balance override was given, and the constructor compares against it
         * exactly.
         */
        float guobiAmount = -1;
        PayProto.WelfareCoinInfo channel;

        public Builder(Activity activity, List<PayChannelItem> cardList, ProductData.ProductInfo payInfo) {
            this.activity = activity;
            this.cardList = cardList;
            this.payInfo = payInfo;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setDiscount(float discount) {
            this.discount = discount;
            return this;
        }

        public Builder setPrice(float price) {
            this.price = price;
            return this;
        }

        public Builder setGuobiConfig(BasePayDialog.DismissCallback config) {
            guobiConfig = config;
            return this;
        }

        public Builder setSubtitle(String subtitle) {
            this.subtitle = subtitle;
            return this;
        }

        public Builder setGuobiAmount(float amount) {
            this.guobiAmount = amount;
            return this;
        }

        public Builder setChannel(PayProto.WelfareCoinInfo channel) {
            this.channel = channel;
            return this;
        }

        public PayCardDialog build() {
            return new PayCardDialog(this);
        }
    }

    private TextView gameNameView, discountView, realPriceView, originalPriceView, guobiTipsView;
    private CheckBox useGuobiBox;
    private TextView guobiAmountView, channelPayMoneyView;
    private PayProto.WelfareCoinInfo channelInfo;

    private PayCardDialog(Builder builder) {
        super(builder.activity, builder.cardList, builder.payInfo);
        dismissCallback = builder.guobiConfig;
        channelInfo = builder.channel;
        gameNameView.setText(builder.title != null ? builder.title : "");
        // The discount is scaled by ten for the 折 label, so 0.75 shows as 7.5折. Prices get two
        // decimals, so price 30 at 0.8 shows ¥24.00 beside a struck-through ¥30.00.
        discountView.setText(String.format("%s折", formatPrice(builder.discount * 10, 1)));
        realPriceView.setText(String.format("¥%s", formatPrice(builder.price * builder.discount, 2)));
        originalPriceView.setText(String.format("¥%s", formatPrice(builder.price, 2)));
        if (!TextUtils.isEmpty(builder.subtitle)) {
            titleView.setText(builder.subtitle);
        }
        // With an override, the welfare coin is taken out of the given amount unless welfare coin
        // status is 1. For example, amount 50 with 10 welfare coins at status 0 overrides the
        // balance to 40, and computeUsableAmount adds the 10 back onto getBalance2(). This branch
        // reads builder.channel, so setChannel must accompany setGuobiAmount.
        if (builder.guobiAmount != -1) {
            setBalanceOverride(builder.guobiAmount - (builder.channel.getWelfareCoinStatus() == 1 ? 0 : builder.channel.getWelfareCoin()));
        }
        String nickName = UserInfoManager.getUserInfo().getUserName();
        String guobiStr = MoneyUtils.format(computeUsableAmount());
        String basicGuobiTips = String.format("%s,您当前拥有%s果币", nickName, guobiStr);
        // The welfare coin share appears only when the channel has some. At status 1 the text says
        // the total includes it; at any other status it says the welfare coins are included but
        // unusable. With no channel, or zero welfare coins, the plain sentence is used.
        String guobiTips = builder.channel != null && builder.channel.getWelfareCoin() > 0 ?
                (builder.channel.getWelfareCoinStatus() == 1 ? String.format("%s,您当前拥有%s果币\n(含福利币%s)", nickName, guobiStr, formatPrice(builder.channel.getWelfareCoin(), 2))
                        : String.format("%s,您当前拥有%s果币\n(含福利币%s，福利币不可用)", nickName, guobiStr, formatPrice(builder.channel.getWelfareCoin(), 2))) : basicGuobiTips;
        guobiTipsView.setText(guobiTips);
        // The deduction shown is the smaller of balance and price. A balance of 5 on a price of 12
        // shows minus 5, and a balance of 20 shows minus 12.
        String amountStr = String.format("- ¥%s", MoneyUtils.format(getBalance2() < productInfo.getPrice() ? getBalance2() : productInfo.getPrice()));
        guobiAmountView.setText(amountStr);
        // Starts at the full price; the checked listener replaces it with whatever remains after
        // the balance.
        channelPayMoneyView.setText(String.format("¥%s", MoneyUtils.format(productInfo.getPrice())));
        bindListeners();
        // Listeners are bound first, so when this call changes the box's state it runs the checked
        // branch and calls setUseBalance(true). If the box is already checked from its layout, no
        // callback fires.
        useGuobiBox.setChecked(true);
    }

    private void bindListeners() {
        useGuobiBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // Uses the same minimum as the constructor: price 12 with balance 5 leaves ¥7
                    // for the channel and shows minus 5, and a balance at or above the price
                    // leaves 0.
                    final float balance = getBalance2() < productInfo.getPrice() ? getBalance2() : productInfo.getPrice();
                    channelPayMoneyView.setText(String.format("¥%s", MoneyUtils.format(productInfo.getPrice() - balance)));
                    String guobiStr = String.format("- ¥%s", MoneyUtils.format(balance));
                    guobiAmountView.setText(guobiStr);
                    setUseBalance(true);
                } else {
                    // Unchecking sends the whole price to the channel and shows a zero deduction.
                    channelPayMoneyView.setText(String.format("¥%s", MoneyUtils.format(productInfo.getPrice())));
                    String guobiStr = String.format("- ¥%s", MoneyUtils.format(0.0F));
                    guobiAmountView.setText(guobiStr);
                    setUseBalance(false);
                }
            }
        });
    }

    @Override
    protected View createContentView() {
        // Inflated without a parent, so explicit layout params give it full width and content
        // height.
        View v = LayoutInflater.from(ownerActivity).inflate(R.layout.dialog_discount_content_pay_card, null, false);
        v.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // These view fields have no initializers, so values assigned here during construction are
        // not cleared later by the subclass's field initialization.
        gameNameView = v.findViewById(R.id.tv_game_name);
        discountView = v.findViewById(R.id.tv_discount);
        realPriceView = v.findViewById(R.id.tv_real_price);
        originalPriceView = v.findViewById(R.id.tv_orignal_price);
        originalPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        guobiTipsView = v.findViewById(R.id.tv_guobi_tips);
        useGuobiBox = v.findViewById(R.id.checkbox_use_guobi);
        guobiAmountView = v.findViewById(R.id.tv_guobi_amount);
        channelPayMoneyView = v.findViewById(R.id.tv_channel_pay_money);
        return v;
    }

    /**
     * Builds a DecimalFormat pattern with the requested number of fixed decimals: points 2 gives
     * 0.00, and 7.5 prints as 7.50. DecimalFormat rounds half-even by default.
     */
    private String formatPrice(float price, int points) {
        final StringBuilder builder = new StringBuilder();
        builder.append("0.");
        for (int i = 0; i < points; i++) builder.append("0");
        return new DecimalFormat(builder.toString()).format(price);
    }

    /**
     * Welfare coins count toward the usable total only when status is not 1. Balance 40 with 10
     * welfare coins gives 50 at status 0 and 40 at status 1. It dereferences channelInfo, so the
     * builder must be given a channel before build().
     */
    private float computeUsableAmount() {
        final float bal = getBalance2();
        return channelInfo.getWelfareCoinStatus() == 1 ? bal : bal + channelInfo.getWelfareCoin();
    }
}
