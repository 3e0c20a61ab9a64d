/*
 * Binds one purchase record row from an ImageNode's BuyItemData: order time, game and server
 * names, price, remark, then a look chosen by the item state. The payment state (2) shows pay and
 * cancel buttons and a per-instance countdown to the expire time; when it runs out, or if it
 * already has, the row switches to the failed look. Icons load asynchronously, the callback drops
 * results once the row holds another node, and failed states gray the icon. Each bind first hides
 * the actions and cancels any running timer so a recycled row keeps neither.
 */
package com.ll.llgame.module.exchange.view.widget.account;

import android.graphics.Bitmap;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.proto.model.SaleItemProto;
import com.veltevio.basic_lib.imageloader.ImageLoadCallback;
import com.veltevio.basic_lib.imageloader.ImageLoaderHolder;
import com.veltevio.basic_lib.util.DefaultIcon;
import com.veltevio.basic_lib.widget.CommonImageView;
import com.chad.library.a.a.d_2;
import com.ll.llgame.R;
import com.ll.llgame.module.exchange.node.ImageNode;
import com.ll.llgame.utils.BitmapProcessor;
import com.ll.llgame.utils.DateFormatter;
import com.ll.llgame.utils.NumberFormatter;
import com.ll.llgame.view.widget.PriceTextView;
import com.garrofen.utils.DateUtil;
import com.garrofen.utils.ScreenUtils;
import com.garrofen.utils.TextHelper;
import com.garrofen.utils.TimeUtil;
import com.garrofen.utils.BitmapUtils;

public class PurchaseRecordHolder extends d_2<ImageNode> {
    private TextView orderTimeText;
    private TextView orderStateText;
    private CommonImageView gameIcon;

    private TextView gameNameText;
    private TextView serverNameText;
    private PriceTextView priceView;
    private TextView detailButton;
    private TextView remarkText;
    private TextView countDownText;

    private TextView cancelButton;
    private TextView payButton;

    private LinearLayout extendLayout;
    private RelativeLayout payLayout;

    /**
     * Kept in a field because applyIcon runs later from the load callback and must know whether to
     * gray the icon.
     */
    private int orderState = 0;

    private CountDownTimer countDownTimer;
    private static long remainingTime;

    public PurchaseRecordHolder(View itemView) {
        super(itemView);
        orderTimeText = itemView.findViewById(R.id.purchase_record_item_order_time);
        orderStateText = itemView.findViewById(R.id.purchase_record_item_order_state);
        gameIcon = itemView.findViewById(R.id.purchase_record_item_icon);
        gameNameText = itemView.findViewById(R.id.purchase_record_item_game_name);
        serverNameText = itemView.findViewById(R.id.purchase_record_item_server_name);
        priceView = itemView.findViewById(R.id.purchase_record_item_price);
        detailButton = itemView.findViewById(R.id.purchase_record_item_btn_detail);
        remarkText = itemView.findViewById(R.id.purchase_record_item_tv_remark);
        countDownText = itemView.findViewById(R.id.purchase_record_item_count_down_time);
        cancelButton = itemView.findViewById(R.id.purchase_record_item_btn_cancel);
        payButton = itemView.findViewById(R.id.purchase_record_item_btn_pay);
        extendLayout = itemView.findViewById(R.id.purchase_record_item_extend_view);
        payLayout = itemView.findViewById(R.id.purchase_record_item_pay_view);
    }

    @Override
    public void a(ImageNode listNode) {
        super.a(listNode);

        // Done before anything else so a recycled row loses the buttons and the timer from its
        // previous item.
        hideActions();
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }

        // With no item nothing below runs, and the text views keep what they showed before.
        if (listNode.getImage() != null) {
            SaleItemProto.BuyItemData item = listNode.getImage();
            // Time
            orderTimeText.setText(DateFormatter.formatDateTime(listNode.getImage().getOrderTime() * 1000L));
            // GameName
            gameNameText.setText(item.getGoods().getSoftData().getBase().getAppName());
            serverNameText.setText(TextHelper.format("区服：%s", item.getGoods().getServerName()));
            // Price
            priceView.setRMBSymbolSize((int) ScreenUtils.spToPx(b_4.getResources(), 12));
            priceView.setTextColor(d(R.color.exchange_color));
            priceView.setText(b_4.getString(R.string.price_with_rmb_symbol, NumberFormatter.formatPrice(item.getGoods().getPrice(), 2)));
            // Remark
            if (item.hasRemark()) {
                remarkText.setVisibility(View.VISIBLE);
                remarkText.setText(item.getRemark());
            } else {
                remarkText.setVisibility(View.GONE);
            }

            // icon默认
            gameIcon.setImageDrawable(DefaultIcon.getDefaultIconDrawable());
            // State
            updateState(item);
        }
    }

    private void updateState(SaleItemProto.BuyItemData item) {
        orderState = item.getState();
        // States 3 and 4 share the failed look; any value other than 1 to 4 gets the default look.
        switch (item.getState()) {
            case 1: {
                showFinishState(item);
                break;
            }

            case 2: {
                showPayState(item);
                break;
            }

            case 3: {
                showFailState(item);
                break;
            }

            case 4: {
                showFailState(item);
                break;
            }

            default: {
                showNoneState(item);
                break;
            }
        }
    }

    private void loadIcon(String iconUrl) {
        // Captures the node bound now; the callback compares it with c by identity when the bitmap
        // arrives.
        final ImageNode boundNode = c;
        ImageLoaderHolder.getInstance().loadBitmap(iconUrl, new ImageLoadCallback() {
            @Override
            public void onBitmapLoaded(Bitmap iconBitmap) {
                if (c != boundNode) {
                    return;
                }
                applyIcon(iconBitmap);
            }
        });
    }

    private void applyIcon(Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
        // The mark comes from the currently bound item; icons from an earlier bind are dropped.
        Bitmap markBitmap = BitmapProcessor.processBitmap(c.getImage().getGoods().getSoftData().getIconStyle(), bitmap);

        // Failed states get a gray, 0.8 alpha icon, keyed on orderState as it stands when the
        // bitmap arrives.
        if (orderState == 3 || orderState == 4) {
            markBitmap = BitmapUtils.toGray(markBitmap);
            //设置透明度
            gameIcon.setAlpha(0.8f);
        }
        gameIcon.setImageBitmap(markBitmap);
    }

    private void hideActions() {
        extendLayout.setVisibility(View.GONE);
        payLayout.setVisibility(View.GONE);
        detailButton.setVisibility(View.GONE);
    }

    /**
     * 默认状态
     */
    private void showNoneState(SaleItemProto.BuyItemData item) {
        // The state label is hidden and, since the bind already hid the actions, the row shows no
        // buttons.
        orderStateText.setText(c(R.string.buy_item_state_none));
        orderStateText.setVisibility(View.GONE);
        // icon
        loadIcon(item.getGoods().getSoftData().getBase().getIcon().getUrl());
    }

    /**
     * 交易完成
     */
    private void showFinishState(SaleItemProto.BuyItemData item) {
        orderStateText.setText(c(R.string.buy_item_state_finish));
        extendLayout.setVisibility(View.VISIBLE);
        detailButton.setVisibility(View.VISIBLE);

        orderStateText.setTextColor(d(R.color.exchange_color));
        priceView.setTextColor(d(R.color.exchange_color));
        gameNameText.setTextColor(d(R.color.font_gray_666));

        // icon
        loadIcon(item.getGoods().getSoftData().getBase().getIcon().getUrl());

        // bind listener
        a(detailButton.getId());
    }

    /**
     * 交易失败
     */
    private void showFailState(SaleItemProto.BuyItemData item) {
        // Hides the pay buttons as well, because this is also reached from the payment countdown.
        hideActions();
        // States 3 and 4 are kept; anything else, such as 2 when the countdown ends, becomes 3 so
        // applyIcon grays the icon.
        if (orderState != 3 && orderState != 4) {
            orderState = 3;
        }
        orderStateText.setText(c(R.string.buy_item_state_fail));
        orderStateText.setTextColor(d(R.color.font_gray_999));
        priceView.setTextColor(d(R.color.font_gray_999));
        gameNameText.setTextColor(d(R.color.font_gray_666));

        // icon
        loadIcon(item.getGoods().getSoftData().getBase().getIcon().getUrl());
    }

    /**
     * 支付状态
     */
    private void showPayState(SaleItemProto.BuyItemData item) {
        orderStateText.setText(c(R.string.buy_item_state_pay));

        extendLayout.setVisibility(View.VISIBLE);
        payLayout.setVisibility(View.VISIBLE);

        orderStateText.setTextColor(d(R.color.exchange_color));
        priceView.setTextColor(d(R.color.exchange_color));
        gameNameText.setTextColor(d(R.color.common_black));

        // icon
        loadIcon(item.getGoods().getSoftData().getBase().getIcon().getUrl());
        // count down
        startPayCountDown(item);
        // bind click listener
        a(payButton.getId());
        a(cancelButton.getId());
    }

    private void startPayCountDown(final SaleItemProto.BuyItemData item) {
        long timestamp = TimeUtil.getCurrentTime();
        // Expire time comes in seconds; for example an expiry 90 s away gives a 90000 ms timer
        // ticking each second with DateUtil.formatDuration of the remaining milliseconds.
        long endTime = item.getExpireTime() * 1000L;
        remainingTime = endTime - timestamp;
        if (remainingTime > 0) {
            // The timer is kept per instance and cancelled when the row is rebound.
            countDownTimer = new CountDownTimer(remainingTime, 1000) {
                @Override
                public void onTick(long l) {
                    if (countDownText != null) {
                        countDownText.setText(TextHelper.toHtmlSpanned(b_4.getString(R.string.buy_list_time_format, DateUtil.formatDuration(l))));
                    } else {
                        cancel();
                    }
                }

                @Override
                public void onFinish() {
                    // The captured item is used; because each bind cancels this timer, it only
                    // finishes for the item still on the row.
                    showFailState(item);
                }
            };
            countDownTimer.start();
        } else {
            // Already expired: the failed look is applied right away and no timer is made.
            showFailState(item);
        }
    }
}
