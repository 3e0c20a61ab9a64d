/*
 * Binds the payment row of an account order: it runs a countdown to the order deadline, shows only
 * the pay channels whose codes appear in the node, splits the price between the user's balance and
 * the amount left to pay, and shows a reward tip. Every checkbox change writes the choice into the
 * ExchangeRefreshState singleton and then calls postState, and the bind ends with its own
 * postState so the first split is published too. The countdown timer and remaining time are
 * static, so all instances share one timer.
 */
package com.ll.llgame.module.exchange.view.widget.account;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.a.a.d_2;
import com.ll.llgame.R;
import com.ll.llgame.data.helper.UserInfoManager;
import com.ll.llgame.module.common.data.CommonData;
import com.ll.llgame.module.exchange.node.ExchangeRefreshState;
import com.ll.llgame.module.exchange.node.ListNode;
import com.ll.llgame.utils.NumberFormatter;
import com.ll.llgame.view.widget.PriceTextView;
import com.garrofen.utils.ScreenUtils;
import com.garrofen.utils.TextHelper;
import com.garrofen.utils.DateUtil;
import com.garrofen.utils.ArithUtil;
import com.garrofen.utils.TimeUtil;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class AccountPayMethodHolder extends d_2<ListNode> {
    private CheckBox balanceCheckBox;
    private TextView balanceText;
    private TextView tipsText;
    private PriceTextView balancePriceView;
    private TextView timeText;
    private PriceTextView amountPriceView;
    private CheckBox alipayCheckBox;
    private CheckBox wechatCheckBox;
    private LinearLayout alipayLayout;
    private LinearLayout wechatLayout;
    private LinearLayout balanceLayout;
    private View dividerView;

    /**
     * Static, so the timer is shared by every instance; a new bind cancels the previous timer
     * before replacing the reference, and cancelCountDown stops the latest one.
     */
    private static CountDownTimer countDownTimer;
    private static long remainingTime;

    /**
     * Cached at bind so the checkbox listeners, which run later, can redo the split without the
     * node.
     */
    private double balance;
    private double price;

    /**
     * Code picked for each channel, 0 meaning the channel is absent; the checked channel's code
     * goes to setPosition.
     */
    private int alipayPayMethod;
    private int wechatPayMethod;

    public AccountPayMethodHolder(View itemView) {
        super(itemView);
        balanceCheckBox = itemView.findViewById(R.id.account_pay_method_cb_66);
        balanceText = itemView.findViewById(R.id.account_pay_method_tv_balance);
        tipsText = itemView.findViewById(R.id.account_pay_method_tips);
        balancePriceView = itemView.findViewById(R.id.account_pay_method_ptv_balance);
        timeText = itemView.findViewById(R.id.account_pay_method_tv_time);
        amountPriceView = itemView.findViewById(R.id.account_pay_method_ptv_amount);
        alipayCheckBox = itemView.findViewById(R.id.account_pay_method_cb_alipay);
        wechatCheckBox = itemView.findViewById(R.id.account_pay_method_cb_wechat);
        alipayLayout = itemView.findViewById(R.id.account_pay_method_alipay_view);
        wechatLayout = itemView.findViewById(R.id.account_pay_method_wechat_view);
        balanceLayout = itemView.findViewById(R.id.account_pay_method_66_view);
        dividerView = itemView.findViewById(R.id.account_pay_method_divider);
    }

    @Override
    public void a(ListNode listNode) {
        super.a(listNode);

        // Node times are in seconds and are turned into milliseconds; the end time drives the
        // timer and the update time is the base for the minute label.
        startCountDown(listNode.getEndTime() * 1000L, listNode.getUpdateTime() * 1000L);

        updatePayMethodVisibility(listNode.getIds());

        // Listeners are attached before the balance checkbox is set below, so that setChecked runs
        // the balance listener whenever the checked state really changes, which also updates
        // setSellChecked and posts state.
        bindListeners();

        balancePriceView.setRMBSymbolSize((int) ScreenUtils.spToPx(b_4.getResources(), 12));
        amountPriceView.setRMBSymbolSize((int) ScreenUtils.spToPx(b_4.getResources(), 12));

        // These two node fields are read as the balance and price and kept for the listeners.
        balance = listNode.getCreateTime();
        price = listNode.getStartTime();

        balanceText.setText(b_4.getString(R.string.account_pay_balance, NumberFormatter.formatPrice(balance, 2)));

        // Example: balance 30, price 50 gives 30.00 from balance and 20.00 to pay; balance 80,
        // price 50 gives 50.00 from balance and 0.00 to pay. A balance equal to the price takes
        // the else branch and pays it all.
        if (balance > 0) {
            balanceCheckBox.setChecked(true);
            String amount;
            if (balance > price) {
                amount = "0.00";
                balancePriceView.setText(b_4.getString(R.string.price_with_rmb_symbol, NumberFormatter.formatPrice(price, 2)));
            } else {
                // The difference is taken on the two-decimal strings through ArithUtil.subtract,
                // not on the raw doubles.
                amount = ArithUtil.subtract(NumberFormatter.formatPrice(price, 2), NumberFormatter.formatPrice(balance, 2));
                balancePriceView.setText(b_4.getString(R.string.price_with_rmb_symbol, NumberFormatter.formatPrice(balance, 2)));
            }
            amountPriceView.setText(b_4.getString(R.string.price_with_rmb_symbol, amount));
        } else {
            // A zero or negative balance leaves the box unchecked, shows 0.0 from balance and puts
            // the whole price on the pay line.
            balanceCheckBox.setChecked(false);
            balancePriceView.setText(TextHelper.format(c(R.string.float_price_with_rmb_symbol), 0.0));
            amountPriceView.setText(b_4.getString(R.string.price_with_rmb_symbol, NumberFormatter.formatPrice(price, 2)));
        }

        float rewardBalance = UserInfoManager.getUserInfo().getRewardAmount();
        if (rewardBalance > 0) {
            // The reward amount is multiplied by 100 as a string and then formatted to two
            // decimals; for example 0.05 becomes 5, shown as 5.00.
            String rewardFormat = ArithUtil.multiply(String.valueOf(UserInfoManager.getUserInfo().getRewardAmount()), "100");
            tipsText.setText(b_4.getString(R.string.account_pay_balance_tips, NumberFormatter.formatPrice(Double.parseDouble(rewardFormat), 2)));
            tipsText.setVisibility(View.VISIBLE);
        } else {
            tipsText.setVisibility(View.GONE);
        }

        // Publishes the state once the bind has set every view.
        ExchangeRefreshState.getInstance().postState();
    }

    private void updatePayMethodVisibility(List<Integer> integerList) {
        // Both channels are hidden and their codes cleared first, then shown again only for codes
        // in the list, so a recycled row keeps nothing from an earlier bind.
        alipayPayMethod = 0;
        wechatPayMethod = 0;
        wechatLayout.setVisibility(View.GONE);
        alipayLayout.setVisibility(View.GONE);

        for (int playMethod : integerList) {
            // Codes outside both groups fall through the switch and are ignored.
            switch (playMethod) {
                case 1:
                case 8192: {
                    // The first matching code wins per channel.
                    if (alipayPayMethod == 0) {
                        alipayPayMethod = playMethod;
                        alipayLayout.setVisibility(View.VISIBLE);
                        dividerView.setVisibility(View.VISIBLE);
                    }
                    break;
                }

                case 512:
                case 1024:
                case 131072:
                case 262146: {
                    if (wechatPayMethod == 0) {
                        wechatPayMethod = playMethod;
                        wechatLayout.setVisibility(View.VISIBLE);
                        dividerView.setVisibility(View.VISIBLE);
                    }
                    break;
                }
            }
        }
    }

    /**
     * Each layout click only toggles its checkbox, so all logic lives in the checkbox listeners.
     * Alipay and WeChat exclude each other; the balance box is independent of both.
     */
    private void bindListeners() {
        balanceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (balanceCheckBox.isChecked()) {
                    balanceCheckBox.setChecked(false);
                } else {
                    balanceCheckBox.setChecked(true);
                }
            }
        });

        balanceCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    double amount;
                    // The part paid from balance is the smaller of balance and price; the rest is
                    // price minus balance, never below 0. Example: balance 20, price 50 gives
                    // 20.00 and 30.00. Unlike the bind, this uses plain double subtraction.
                    if ((balance - price) > 0) {
                        amount = price;
                    } else {
                        amount = balance;
                    }
                    balancePriceView.setText(b_4.getString(R.string.price_with_rmb_symbol, NumberFormatter.formatPrice(amount, 2)));

                    if ((price - balance) > 0) {
                        amount = price - balance;
                    } else {
                        amount = 0;
                    }
                    amountPriceView.setText(b_4.getString(R.string.price_with_rmb_symbol, NumberFormatter.formatPrice(amount, 2)));
                    ExchangeRefreshState.getInstance().setSellChecked(true);
                } else {
                    // Unchecking puts nothing on balance and the whole price on the pay line.
                    balancePriceView.setText(TextHelper.format(c(R.string.float_price_with_rmb_symbol), 0.0));
                    amountPriceView.setText(b_4.getString(R.string.price_with_rmb_symbol, NumberFormatter.formatPrice(price, 2)));
                    ExchangeRefreshState.getInstance().setSellChecked(false);
                }
                ExchangeRefreshState.getInstance().postState();
            }
        });

        alipayLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (alipayCheckBox.isChecked()) {
                    alipayCheckBox.setChecked(false);
                } else {
                    alipayCheckBox.setChecked(true);
                }
            }
        });

        alipayCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // Unchecking WeChat here runs its listener with isChecked false; since Alipay
                    // is already checked that listener skips resetPayMethods, so the buy flag
                    // stays set and the position becomes the Alipay code. postState runs once in
                    // each listener.
                    wechatCheckBox.setChecked(false);
                    ExchangeRefreshState.getInstance().setBuyChecked(true);
                    ExchangeRefreshState.getInstance().setPosition(alipayPayMethod);
                } else if (!wechatCheckBox.isChecked()) {
                    resetPayMethods();
                }
                ExchangeRefreshState.getInstance().postState();
            }
        });

        wechatLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (wechatCheckBox.isChecked()) {
                    wechatCheckBox.setChecked(false);
                } else {
                    wechatCheckBox.setChecked(true);
                }
            }
        });

        wechatCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // Mirror of the Alipay listener: the other box is cleared first, then buy flag
                    // and position are set to the WeChat code.
                    alipayCheckBox.setChecked(false);
                    ExchangeRefreshState.getInstance().setBuyChecked(true);
                    ExchangeRefreshState.getInstance().setPosition(wechatPayMethod);
                } else if (!alipayCheckBox.isChecked()) {
                    resetPayMethods();
                }
                ExchangeRefreshState.getInstance().postState();
            }
        });
    }

    /**
     * Cancels the shared static timer; the reference is kept, so later calls cancel the same timer
     * again.
     */
    public void cancelCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * Position -1 marks no channel chosen, apart from the codes set by the listeners.
     */
    private void resetPayMethods() {
        ExchangeRefreshState.getInstance().setBuyChecked(false);
        ExchangeRefreshState.getInstance().setPosition(-1);
    }

    /**
     * Integer division drops any partial minute: 150000 ms gives "2".
     */
    private String formatMinutes(long time) {
        int interval = (int) (time / 60000);
        return String.valueOf(interval);
    }

    /**
     * The earlier timer is cancelled first because the field is static and would otherwise keep
     * ticking into whichever row it was created for.
     */
    private void startCountDown(final long endTime, final long createTime) {
        cancelCountDown();
        long timestamp = TimeUtil.getCurrentTime();
        remainingTime = endTime - timestamp;
        // The minute label is the whole window length, not the time left; for example an end
        // 1800000 ms after the base time gives "30".
        final String minutes = formatMinutes(endTime - createTime);
        if (remainingTime > 0) {
            // Counts down the time left, ticking once per second with the milliseconds still
            // remaining.
            countDownTimer = new CountDownTimer(remainingTime, 1000) {
                @Override
                public void onTick(long l) {
                    if (timeText != null) {
                        timeText.setText(TextHelper.toHtmlSpanned(b_4.getString(R.string.account_time_format, minutes, DateUtil.formatDuration(l))));
                    } else {
                        cancel();
                    }
                }

                @Override
                public void onFinish() {
                    // The failed text and the ProductItem event are applied only if the time view
                    // is still on screen when the timer ends.
                    if (timeText != null && timeText.isShown()) {
                        timeText.setText(c(R.string.account_pay_failed));
                        timeText.setTextColor(d(R.color.common_red));
                        EventBus.getDefault().post(new CommonData.ProductItem());
                    }
                }
            };
            countDownTimer.start();
        } else {
            // Already past the deadline: no timer is made; the row is marked failed and the event
            // is posted at once.
            timeText.setText(c(R.string.account_pay_failed));
            timeText.setTextColor(d(R.color.common_red));
            EventBus.getDefault().post(new CommonData.ProductItem());
        }
    }
}
