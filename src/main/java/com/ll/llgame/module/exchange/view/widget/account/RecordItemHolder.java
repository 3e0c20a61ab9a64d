/*
 * Binds one account record row from a GameInfoItem's Info: order time, state label, game name,
 * account nickname, price and an optional remark. State 2 gets a gray look with the icon fetched
 * through ImageLoaderHolder; every other state gets the normal look, loaded through the image
 * view's own load call. Only state 1 shows the redemption button. Both icon paths run
 * BitmapProcessor.processBitmap with the icon style of the item bound when the bitmap arrives.
 */
package com.ll.llgame.module.exchange.view.widget.account;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.proto.model.SaleItemProto;
import com.chad.library.a.a.d_2;
import com.veltevio.basic_lib.imageloader.ImageLoadCallback;
import com.veltevio.basic_lib.imageloader.ImageLoaderHolder;
import com.veltevio.basic_lib.util.DefaultIcon;
import com.veltevio.basic_lib.widget.CommonImageView;
import com.ll.llgame.R;
import com.ll.llgame.module.main.model.GameInfoItem;
import com.ll.llgame.utils.BitmapProcessor;
import com.ll.llgame.utils.DateFormatter;
import com.ll.llgame.utils.NumberFormatter;
import com.ll.llgame.view.widget.PriceTextView;
import com.garrofen.utils.ScreenUtils;
import com.garrofen.utils.TextHelper;

public class RecordItemHolder extends d_2<GameInfoItem> {
    private TextView orderTimeText;
    private TextView orderStateText;
    private CommonImageView icon;

    private TextView gameNameText;
    private TextView nickNameText;
    private PriceTextView priceView;
    private TextView remarkText;

    private TextView redemptionButton;
    private FrameLayout buttonLayout;

    public RecordItemHolder(View itemView) {
        super(itemView);
        orderTimeText = itemView.findViewById(R.id.record_item_order_time);
        orderStateText = itemView.findViewById(R.id.record_item_order_state);
        icon = itemView.findViewById(R.id.record_item_icon);
        gameNameText = itemView.findViewById(R.id.record_item_game_name);
        nickNameText = itemView.findViewById(R.id.record_item_nick_name);
        priceView = itemView.findViewById(R.id.record_item_price);
        remarkText = itemView.findViewById(R.id.record_item_tv_remark);
        redemptionButton = itemView.findViewById(R.id.record_item_btn_redemption);
        buttonLayout = itemView.findViewById(R.id.record_item_btn_layout);
    }

    @Override
    public void a(GameInfoItem listNode) {
        super.a(listNode);

        orderTimeText.setText(DateFormatter.formatDateTime(listNode.getInfo().getOrderTime() * 1000L));
        orderStateText.setText(getStateText(listNode.getInfo().getState()));

        gameNameText.setText(listNode.getInfo().getGame().getBase().getAppName());

        nickNameText.setText(TextHelper.format("小号：%s", listNode.getInfo().getAccount().getNickName()));
        priceView.setRMBSymbolSize((int) ScreenUtils.spToPx(b_4.getResources(), 12));
        priceView.setTextColor(d(R.color.exchange_color));
        priceView.setText(b_4.getString(R.string.price_with_rmb_symbol, NumberFormatter.formatPrice(listNode.getInfo().getPrice(), 2)));

        // TextUtils.isEmpty is true for null and for an empty string, so either hides the remark
        // view.
        if (!TextUtils.isEmpty(listNode.getInfo().getRemark())) {
            remarkText.setVisibility(View.VISIBLE);
            remarkText.setText(listNode.getInfo().getRemark());
        } else {
            remarkText.setVisibility(View.GONE);
        }

        // Every text colour and the icon are set in both branches, so a recycled row takes nothing
        // from its last style.
        if (listNode.getInfo().getState() == 2) {
            applyGrayStyle(listNode.getInfo());
        } else {
            applyNormalStyle(listNode.getInfo());
        }

        // Button and layout are hidden for every other state, so a recycled row does not keep the
        // redemption action.
        if (listNode.getInfo().getState() == 1) {
            buttonLayout.setVisibility(View.VISIBLE);
            redemptionButton.setVisibility(View.VISIBLE);
            a(redemptionButton.getId());
        } else {
            buttonLayout.setVisibility(View.GONE);
            redemptionButton.setVisibility(View.GONE);
        }
    }

    private void applyNormalStyle(SaleItemProto.Info item) {
        gameNameText.setTextColor(b_4.getResources().getColor(R.color.common_black));
        orderStateText.setTextColor(b_4.getResources().getColor(R.color.exchange_color));
        nickNameText.setTextColor(b_4.getResources().getColor(R.color.font_gray_999));
        priceView.setTextColor(b_4.getResources().getColor(R.color.exchange_color));
        remarkText.setTextColor(b_4.getResources().getColor(R.color.exchange_color));
        // The default icon id is passed to the load call; a null bitmap leaves the icon as the
        // load call set it.
        icon.load(item.getGame().getBase().getIcon().getUrl(), DefaultIcon.getDefaultIconId(), new ImageLoadCallback() {
            @Override
            public void onBitmapLoaded(Bitmap iconBitmap) {
                if (iconBitmap == null) {
                    return;
                }
                Bitmap markBitmap = BitmapProcessor.processBitmap(c.getInfo().getGame().getIconStyle(), iconBitmap);
                icon.setImageBitmap(markBitmap);
            }
        });
        // Resets the alpha, since the gray path sets 0.8 on the same view.
        icon.setAlpha(1.0f);
    }

    private void applyGrayStyle(final SaleItemProto.Info item) {
        gameNameText.setTextColor(b_4.getResources().getColor(R.color.font_gray_666));
        orderStateText.setTextColor(b_4.getResources().getColor(R.color.font_gray_999));
        nickNameText.setTextColor(b_4.getResources().getColor(R.color.font_gray_999));
        priceView.setTextColor(b_4.getResources().getColor(R.color.font_gray_999));
        remarkText.setTextColor(b_4.getResources().getColor(R.color.font_gray_999));
        // The default drawable is set first so the old icon does not show while the bitmap loads.
        icon.setImageDrawable(DefaultIcon.getDefaultIconDrawable());
        ImageLoaderHolder.getInstance().loadBitmap(item.getGame().getBase().getIcon().getUrl(), new ImageLoadCallback() {
            @Override
            public void onBitmapLoaded(Bitmap iconBitmap) {
                // Identity check against the captured Info: if the row was rebound meanwhile, the
                // bitmap is dropped.
                if (c.getInfo() != item) {
                    return;
                }
                if (iconBitmap != null) {
                    Bitmap markBitmap = BitmapProcessor.processBitmap(c.getInfo().getGame().getIconStyle(), iconBitmap);
                    icon.setImageBitmap(markBitmap);
                } else {
                    // With no bitmap a plain colour resource fills the icon, and the 0.8 alpha
                    // below still applies.
                    icon.setImageResource(R.color.font_gray_ccc);
                }
                icon.setAlpha(0.8f);
            }
        });
    }

    /**
     * States 1 and 3 map to the same label and 4 and 5 to another; any other value gets the
     * fallback label.
     */
    private String getStateText(int state) {
        switch (state) {
            case 1: {
                return "回收成功";
            }
            case 2: {
                return "回收失败";
            }
            case 3: {
                return "回收成功";
            }
            case 4:
            case 5: {
                return "已赎回";
            }
        }
        return "未知";
    }
}
