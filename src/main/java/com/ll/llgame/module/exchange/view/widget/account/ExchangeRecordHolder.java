/*
 * Fills one row of a sale-record list from the SaleItem inside a VideoNode: order time, game name,
 * server, price, remark, a state label and the counter-offer line. Binding runs in a(), which sets
 * the shared fields, then calls updateState. updateState stores the status in currentState and
 * calls one set…State method per status. Each of those recolors text, shows or hides the two
 * buttons and starts an icon load. The bitmap arrives later through loadIcon's callback, and
 * applyIcon reads currentState at that moment to decide whether to gray it.
 */
package com.ll.llgame.module.exchange.view.widget.account;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.proto.model.SaleItemProto;
import com.chad.library.a.a.d_2;
import com.veltevio.basic_lib.util.DefaultIcon;
import com.veltevio.basic_lib.imageloader.ImageLoadCallback;
import com.veltevio.basic_lib.imageloader.ImageLoaderHolder;
import com.veltevio.basic_lib.widget.CommonImageView;
import com.ll.llgame.R;
import com.ll.llgame.module.exchange.node.VideoNode;
import com.ll.llgame.utils.BitmapProcessor;
import com.ll.llgame.utils.DateFormatter;
import com.ll.llgame.utils.NumberFormatter;
import com.ll.llgame.view.widget.PriceTextView;
import com.garrofen.utils.BitmapUtils;
import com.garrofen.utils.ScreenUtils;
import com.garrofen.utils.TextHelper;

/**
 * @brief 交易记录项View holder
 */
public class ExchangeRecordHolder extends d_2<VideoNode> {
    private TextView orderTimeText;
    private TextView stateText;
    private CommonImageView iconView;
    private TextView gameNameText;
    private TextView nickNameText;
    private PriceTextView priceText;
    private TextView remarkText;
    private TextView cancelButton;
    private TextView changePriceButton;
    private FrameLayout buttonLayout;
    private View dividerView;
    private TextView counterOfferText;
    private ImageView counterOfferNextIcon;

    /**
     * Last status given to updateState, and 0 before the first bind; applyIcon reads it when a
     * bitmap arrives and grays the icon only for 4, 5 or 6.
     */
    private int currentState = 0;

    /**
     * Each child view is looked up once here, so binding only sets content; an id missing from the
     * layout leaves its field null and the first use of it throws.
     */
    public ExchangeRecordHolder(View rootView) {
        super(rootView);
        orderTimeText = rootView.findViewById(R.id.record_item_order_time);
        stateText = rootView.findViewById(R.id.record_item_order_state);
        iconView = rootView.findViewById(R.id.record_item_icon);
        gameNameText = rootView.findViewById(R.id.record_item_game_name);
        nickNameText = rootView.findViewById(R.id.record_item_nick_name);
        priceText = rootView.findViewById(R.id.record_item_price);
        remarkText = rootView.findViewById(R.id.record_item_tv_remark);

        cancelButton = rootView.findViewById(R.id.record_item_btn_cancel);
        changePriceButton = rootView.findViewById(R.id.record_item_btn_change_price);
        buttonLayout = rootView.findViewById(R.id.record_item_btn_layout);
        dividerView = rootView.findViewById(R.id.record_item_divider);

        counterOfferText = rootView.findViewById(R.id.record_item_counter_offer_text);
        counterOfferNextIcon = rootView.findViewById(R.id.record_item_counter_offer_next);
    }

    @Override
    public void a(VideoNode data) {
        super.a(data);
        // With no SaleItem nothing below runs, so every view keeps what it showed before.
        if (data.getVideo() != null) {
            SaleItemProto.SaleItem item = data.getVideo();
            // Widening to long before multiplying by 1000 keeps a value such as 1,700,000,000 from
            // wrapping, as it would in 32-bit arithmetic.
            orderTimeText.setText(DateFormatter.formatDateTime(((long) item.getCreateTime()) * 1000));
            gameNameText.setText(item.getGame().getSoftData().getBase().getAppName());
            nickNameText.setText(TextHelper.format("区服：%s", item.getGame().getServerName()));
            priceText.setRMBSymbolSize((int) ScreenUtils.spToPx(b_4.getResources(), 12));
            // Price starts in exchange_color here; the no-pass, off and not-on-shelf methods run
            // later and pass gray colors for the same view, so this must stay before updateState.
            priceText.setTextColor(d(R.color.exchange_color));
            priceText.setText(b_4.getString(R.string.price_with_rmb_symbol, NumberFormatter.formatPrice(item.getGame().getPrice(), 2)));

            // TextUtils.isEmpty treats null and "" alike, so a missing remark hides the line with
            // GONE and frees its space.
            if (!TextUtils.isEmpty(item.getGame().getRemark())) {
                remarkText.setVisibility(View.VISIBLE);
                remarkText.setText(item.getGame().getRemark());
            } else {
                remarkText.setVisibility(View.GONE);
            }
            // The default icon goes in first so the view never keeps an earlier bitmap while the
            // new one loads; if the load yields null or is dropped, the default stays.
            iconView.setImageDrawable(DefaultIcon.getDefaultIconDrawable());
            // Must follow the placeholder: it starts the real load, and a callback that ran at
            // once would otherwise be overwritten.
            updateState(item);

            // Shown only when the field exists and its count is above zero; otherwise text, arrow
            // and divider all go GONE together.
            if (data.getVideo().getGame().hasCounterOffer() && data.getVideo().getGame().getCounterOffer().getCount() > 0) {
                setCounterOfferVisibility(View.VISIBLE);
                String contOfferCountText = String.valueOf(data.getVideo().getGame().getCounterOffer().getCount());
                // Counts above 99 are capped: 150 shows as "99+", while 42 shows as "42".
                contOfferCountText = data.getVideo().getGame().getCounterOffer().getCount() > 99 ? "99+" : contOfferCountText;
                counterOfferText.setText(TextHelper.toHtmlSpanned(b_4.getString(R.string.counter_offer_count, contOfferCountText)));
                // 还价信息点击
                a(counterOfferText.getId());
                a(R.id.record_item_counter_offer_next);
            } else {
                setCounterOfferVisibility(View.GONE);
            }
        }
    }

    /**
     * Container and both buttons always get the same visibility, so no button stays visible inside
     * a hidden layout.
     */
    private void setButtonsVisibility(int visibility) {
        buttonLayout.setVisibility(visibility);
        cancelButton.setVisibility(visibility);
        changePriceButton.setVisibility(visibility);
    }

    /**
     * The divider goes with the counter-offer line, not with the buttons.
     */
    private void setCounterOfferVisibility(int visibility) {
        counterOfferText.setVisibility(visibility);
        counterOfferNextIcon.setVisibility(visibility);
        dividerView.setVisibility(visibility);
    }

    /**
     * The callback applies the bitmap only if this holder still shows the node it was loaded for.
     */
    private void loadIcon(String iconUrl) {
        // Keeps the value c had when the load was requested; the callback compares it with c again
        // by reference, since c may hold a different node by the time a slow load finishes.
        final VideoNode boundNode = c;
        ImageLoaderHolder.getInstance().loadBitmap(iconUrl, new ImageLoadCallback() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap) {
                if (bitmap == null || boundNode != ExchangeRecordHolder.this.c) {
                    return;
                }
                applyIcon(bitmap);
            }
        });
    }

    private void applyIcon(Bitmap bitmap) {
        // Style processing runs before graying, so the gray copy is made from the styled bitmap.
        bitmap = BitmapProcessor.processBitmap(c.getVideo().getGame().getSoftData().getIconStyle(), bitmap);
        // 审核不通过、已下架、未上架
        if (currentState == 4
                || currentState == 5
                || currentState == 6) {
            bitmap = BitmapUtils.toGray(bitmap);
            iconView.setAlpha(0.8f);
        }

        iconView.setImageBitmap(bitmap);
    }

    /**
     * Used for any status outside 1 to 6, such as 0 or 7; it hides the label and changes no colors
     * or button visibility.
     */
    private void setNoneState(SaleItemProto.SaleItem item) {
        stateText.setText(c(R.string.sale_item_state_none));
        stateText.setVisibility(View.GONE);
        loadIcon(item.getGame().getSoftData().getBase().getIcon().getUrl());
    }

    private void setFinishState(SaleItemProto.SaleItem item) {
        stateText.setText(c(R.string.sale_item_state_finish));
        stateText.setTextColor(d(R.color.exchange_color));
        priceText.setTextColor(d(R.color.exchange_color));
        gameNameText.setTextColor(d(R.color.common_black));
        setButtonsVisibility(View.GONE);
        loadIcon(item.getGame().getSoftData().getBase().getIcon().getUrl());
    }

    /**
     * On-sale and reviewing differ only in label text; both show the buttons and pass both button
     * ids to a().
     */
    private void setOnSaleState(SaleItemProto.SaleItem item) {
        stateText.setText(c(R.string.sale_item_state_on_sale));
        setButtonsVisibility(View.VISIBLE);
        stateText.setTextColor(d(R.color.exchange_record_blue));
        priceText.setTextColor(d(R.color.exchange_color));
        gameNameText.setTextColor(d(R.color.common_black));
        loadIcon(item.getGame().getSoftData().getBase().getIcon().getUrl());

        a(cancelButton.getId());
        a(changePriceButton.getId());
    }

    private void setReviewingState(SaleItemProto.SaleItem item) {
        stateText.setText(c(R.string.sale_item_state_reviewing));
        setButtonsVisibility(View.VISIBLE);
        stateText.setTextColor(d(R.color.exchange_record_blue));
        priceText.setTextColor(d(R.color.exchange_color));
        gameNameText.setTextColor(d(R.color.common_black));
        loadIcon(item.getGame().getSoftData().getBase().getIcon().getUrl());

        a(cancelButton.getId());
        a(changePriceButton.getId());
    }

    /**
     * No-pass, off and not-on-shelf share gray text and hidden buttons; only no-pass uses
     * font_gray_666 for the game name, where the other two use font_gray_999.
     */
    private void setNoPassState(SaleItemProto.SaleItem item) {
        stateText.setText(c(R.string.sale_item_state_no_pass));
        stateText.setTextColor(d(R.color.font_gray_999));
        priceText.setTextColor(d(R.color.font_gray_999));
        gameNameText.setTextColor(d(R.color.font_gray_666));
        setButtonsVisibility(View.GONE);
        loadIcon(item.getGame().getSoftData().getBase().getIcon().getUrl());
    }

    private void setOffState(SaleItemProto.SaleItem item) {
        stateText.setText(c(R.string.sale_item_state_off));
        stateText.setTextColor(d(R.color.font_gray_999));
        priceText.setTextColor(d(R.color.font_gray_999));
        gameNameText.setTextColor(d(R.color.font_gray_999));
        setButtonsVisibility(View.GONE);
        loadIcon(item.getGame().getSoftData().getBase().getIcon().getUrl());
    }

    private void setNotOnShelfState(SaleItemProto.SaleItem item) {
        stateText.setText(c(R.string.sale_item_not_on_shelf));
        stateText.setTextColor(d(R.color.font_gray_999));
        priceText.setTextColor(d(R.color.font_gray_999));
        gameNameText.setTextColor(d(R.color.font_gray_999));
        setButtonsVisibility(View.GONE);
        loadIcon(item.getGame().getSoftData().getBase().getIcon().getUrl());
    }

    private void updateState(SaleItemProto.SaleItem saleItem) {
        // Stored before the switch because every state method calls loadIcon, and applyIcon must
        // see the new status. Example: status 5 runs setOffState and gives a gray icon at 0.8
        // alpha; status 2 runs setOnSaleState and keeps it colored.
        currentState = saleItem.getStatus();

        switch (saleItem.getStatus()) {
            case 1:
                setFinishState(saleItem);
                break;
            case 2:
                setOnSaleState(saleItem);
                break;
            case 3:
                setReviewingState(saleItem);
                break;
            case 4:
                setNoPassState(saleItem);
                break;
            case 5:
                setOffState(saleItem);
                break;
            case 6:
                setNotOnShelfState(saleItem);
                break;
            default:
                setNoneState(saleItem);
                break;
        }
    }
}
