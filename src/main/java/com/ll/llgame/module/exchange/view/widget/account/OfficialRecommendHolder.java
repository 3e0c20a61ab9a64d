/*
 * A plain RecyclerView.ViewHolder whose adapter must call bindRecommend to fill it, unlike the d_2
 * holders in this package. Each bind loads the game icon, sets the title, game name and price, and
 * installs a click listener that opens the account detail for the item's goods id.
 */
package com.ll.llgame.module.exchange.view.widget.account;

import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.veltevio.basic_lib.util.DefaultIcon;
import com.veltevio.basic_lib.imageloader.ImageLoadCallback;
import com.veltevio.basic_lib.widget.CommonImageView;
import com.ll.llgame.R;
import com.ll.llgame.data.helper.ViewJumpManager;
import com.ll.llgame.module.exchange.node.ItemInfo;
import com.ll.llgame.utils.BitmapProcessor;
import com.ll.llgame.utils.NumberFormatter;
import com.ll.llgame.view.widget.PriceTextView;
import com.garrofen.utils.ScreenUtils;

public class OfficialRecommendHolder extends RecyclerView.ViewHolder {

    private CommonImageView iconImage;
    private TextView titleText;
    private TextView gameNameText;
    private PriceTextView priceText;

    public OfficialRecommendHolder(View itemView) {
        super(itemView);
        iconImage = (CommonImageView) itemView.findViewById(R.id.holder_exchange_official_recommend_item_icon);
        titleText = (TextView) itemView.findViewById(R.id.holder_exchange_official_recommend_item_title);
        gameNameText = (TextView) itemView.findViewById(R.id.holder_exchange_official_recommend_item_game_name);
        priceText = (PriceTextView) itemView.findViewById(R.id.holder_exchange_official_recommend_item_price);
    }

    public void bindRecommend(final ItemInfo itemInfo) {
        // A null itemInfo or a null item returns before anything is set, so the row keeps whatever
        // it showed before.
        if (itemInfo == null || itemInfo.getItem() == null) return;
        // The default icon is shown until loading finishes. A non-null bitmap is then reshaped by
        // the soft data's icon style; a null bitmap leaves the default icon in place.
        iconImage.load(itemInfo.getItem().getSoftData().getBase().getIcon().getUrl(),
                DefaultIcon.getDefaultIconId(),
                new ImageLoadCallback() {
                    @Override
                    public void onBitmapLoaded(Bitmap bmp) {
                        if (bmp != null) {
                            iconImage.setImageBitmap(BitmapProcessor
                                    .processBitmap(itemInfo.getItem().getSoftData().getIconStyle(), bmp));
                        }
                    }
                });

        titleText.setText(itemInfo.getItem().getTitle());
        gameNameText.setText(itemView.getContext()
                .getString(R.string.goods_app_name,
                        itemInfo.getItem().getSoftData().getBase().getAppName()));
        // The symbol size here is 10dp converted to pixels.
        priceText.setRMBSymbolSize(ScreenUtils
                .dpToPxInt(priceText
                        .getContext(), 10));
        priceText.setText(itemView.getContext()
                .getString(R.string.price_with_rmb_symbol,
                        NumberFormatter
                                .formatPrice(itemInfo.getItem().getPrice(), 2)));
        // The listener is replaced on every bind, so each click uses the goods id of the item
        // bound most recently.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewJumpManager.openAccountDetail(itemInfo.getItem().getGoodsId());
            }
        });
    }
}
