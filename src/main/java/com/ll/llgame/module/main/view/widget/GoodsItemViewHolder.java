/*
 * Binds one exchangeable goods entry to a list row and opens its detail page when the row is
 * tapped. The bind method a fills the icon, title, app name, listing-age text and price, then
 * copies four numeric item fields into the row's layout margins. It stores the goods record as the
 * row's tag and makes the holder the click listener, so onClick learns what was tapped from the
 * tag, not from a field.
 */
package com.ll.llgame.module.main.view.widget;

import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.a.a.d_2;
import com.proto.model.SaleItemProto;
import com.veltevio.datareport.DataReport;
import com.veltevio.basic_lib.imageloader.ImageLoadCallback;
import com.veltevio.basic_lib.util.DefaultIcon;
import com.veltevio.basic_lib.widget.CommonImageView;
import com.ll.llgame.R;
import com.ll.llgame.data.helper.ViewJumpManager;
import com.ll.llgame.module.main.model.DownloadItem;
import com.ll.llgame.utils.BitmapProcessor;
import com.ll.llgame.utils.NumberFormatter;
import com.ll.llgame.view.widget.PriceTextView;
import com.garrofen.utils.DateUtil;
import com.garrofen.utils.TextHelper;

/**
 * GoodsItemViewHolder相对父View的格式定义如下：
 * width: lp.leftMargin 默认0
 * height: lp.rightMargin 默认0
 * count: lp.topMargin 默认0
 * spanSize: lp.bottomMargin 默认0
 *
 */
public class GoodsItemViewHolder extends d_2<DownloadItem> implements View.OnClickListener {

    private CommonImageView goodsIcon;
    private TextView goodsTitle;
    private TextView goodsAppName;
    private TextView goodsDesc;
    private PriceTextView goodsPrice;

    public GoodsItemViewHolder(View itemView) {
        super(itemView);
        goodsIcon = itemView.findViewById(R.id.goods_icon);
        goodsTitle = itemView.findViewById(R.id.goods_title);
        goodsAppName = itemView.findViewById(R.id.goods_app_name);
        goodsDesc = itemView.findViewById(R.id.goods_desc);
        goodsPrice = itemView.findViewById(R.id.goods_price);
    }

    @Override
    public void a(final DownloadItem item) {
        super.a(item);

        goodsIcon.load(item.getItem().getSoftData().getBase().getIcon().getUrl(), DefaultIcon.getDefaultIconDrawable(),
                new ImageLoadCallback() {
                    @Override
                    public void onBitmapLoaded(Bitmap originBitmap) {
                        // A null bitmap is ignored, so the view keeps whatever the load call put
                        // there.
                        if (originBitmap == null) {
                            return;
                        }

                        // The loaded bitmap is run through the icon style of the same goods record
                        // before it is shown.
                        Bitmap bitmap = BitmapProcessor.processBitmap(item.getItem().getSoftData().getIconStyle(), originBitmap);
                        goodsIcon.setImageBitmap(bitmap);
                    }
                });
        goodsTitle.setText(item.getItem().getTitle());
        goodsAppName.setText(b_4.getString(R.string.goods_app_name,
                item.getItem().getSoftData().getBase().getAppName()));


        // 上架不足一天时按一天显示
        int shopDay = DateUtil.daysBetween(item.getItem().getSaleInfo().getPutOnSaleTime() * 1000L, System.currentTimeMillis());
        // The sale time is multiplied by 1000L so the product is a long, because a seconds value
        // near 1,700,000,000 times 1000 would overflow an int. Only a zero day count is raised;
        // any other result is used as it is.
        if (shopDay == 0) {
            shopDay = 1;
        }
        goodsDesc.setText(TextHelper.toHtmlSpanned(b_4.getString(R.string.goods_desc,
                shopDay, NumberFormatter.formatPrice(item.getItem().getOriginalPrice(), 2))));


        goodsPrice.setRMBSymbolSize(b_4.getResources().getDimensionPixelSize(R.dimen.sp_12));
        goodsPrice.setText(b_4.getString(R.string.price_with_rmb_symbol,
                NumberFormatter.formatPrice(item.getItem().getPrice(), 2)));

        // Every branch writes its margin even when the field is not positive, so a row reused for
        // another item never keeps margins from an earlier one. For example, width 12 gives
        // leftMargin 12, while width 0 or -5 gives leftMargin 0.
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) itemView.getLayoutParams();
        if (item.getWidth() > 0) {
            lp.leftMargin = item.getWidth();
        } else {
            lp.leftMargin = 0;
        }

        if (item.getHeight() > 0) {
            lp.rightMargin = item.getHeight();
        } else {
            lp.rightMargin = 0;
        }

        if (item.getCount() > 0) {
            lp.topMargin = item.getCount();
        } else {
            lp.topMargin = 0;
        }

        if (item.getSpanSize() > 0) {
            lp.bottomMargin = item.getSpanSize();
        } else {
            lp.bottomMargin = 0;
        }

        // onClick recovers the goods only from this tag, so what is stored here must stay castable
        // to ExchangeGoodsInfo.
        itemView.setTag(item.getItem());
        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        SaleItemProto.ExchangeGoodsInfo goods = (SaleItemProto.ExchangeGoodsInfo) v.getTag();
        // A null tag skips both the navigation and the report. The report pairs the goods' app and
        // package names with the label read from c.
        if (goods != null) {
            ViewJumpManager.openAccountDetail(goods.getGoodsId());

            DataReport instance = DataReport.getInstance();
            instance.newEvent().addParam("appName", goods.getSoftData().getBase().getAppName())
                    .addParam("pkgName", goods.getSoftData().getBase().getPackageName())
                    .addParam("page", c.getLabel())
                    .report(2908);
        }
    }
}
