/*
 * Binds a SaleNode as a collapsible group header showing the product icon, name, count and an
 * optional money line. A tap on the group reads the current adapter position and calls a.b or a.a,
 * depending on c.isExpanded(); the arrow follows node.isExpanded(). The background is top-rounded
 * while expanded, meeting the bottom-rounded card that SaleChildHolder gives the last child. Icon
 * loading and the name update are skipped when the product or its base is null.
 */
package com.ll.llgame.module.exchange.view.widget.account;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.a.a.d_2;
import com.veltevio.basic_lib.imageloader.ImageLoadCallback;
import com.veltevio.basic_lib.util.DefaultIcon;
import com.veltevio.basic_lib.widget.CommonImageView;
import com.ll.llgame.R;
import com.ll.llgame.module.exchange.node.SaleNode;
import com.ll.llgame.utils.BitmapProcessor;
import com.ll.llgame.utils.NumberFormatter;
import com.garrofen.utils.AppContext;
import com.garrofen.utils.TextHelper;

public class SaleAccountHolder extends d_2<SaleNode> {

    private CommonImageView iconView;
    private TextView nameView;
    private TextView countView;
    private ImageView arrowView;
    private RelativeLayout groupView;
    private TextView requireMoneyView;

    public SaleAccountHolder(View view) {
        super(view);

        iconView = itemView.findViewById(R.id.holder_account_for_sale_icon);
        nameView = itemView.findViewById(R.id.holder_account_for_sale_name);
        countView = itemView.findViewById(R.id.holder_account_for_sale_count);
        arrowView = itemView.findViewById(R.id.holder_account_for_sale_arrow);
        groupView = itemView.findViewById(R.id.holder_account_for_sale_group);
        requireMoneyView = itemView.findViewById(R.id.holder_account_for_sale_require_money);
    }

    @Override
    public void a(SaleNode node) {
        super.a(node);
        if (null == node) {return;}

        if (null != node.getProduct() && null != node.getProduct().getBase()) {
            groupView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Read at click time so the position is current even if rows above have
                    // changed since binding.
                    int position = getAdapterPosition();
                    if (c.isExpanded()) {
                        a.b(position, true);
                    } else {
                        a.a(position, true);
                    }
                }
            });

            if (node.isExpanded()) {
                arrowView.setImageResource(R.drawable.ic_collapse);
            } else {
                arrowView.setImageResource(R.drawable.ic_expand);
            }

            if (null != node.getProduct().getBase().getIcon()
                    && !TextUtils.isEmpty(node.getProduct().getBase().getIcon().getUrl())) {
                // The default drawable shows until loading finishes; the callback then swaps in
                // the bitmap processed for the product's icon style and ignores a null bitmap.
                iconView.load(node.getProduct().getBase().getIcon().getUrl(),
                        DefaultIcon.getDefaultIconDrawable(), new ImageLoadCallback() {
                            @Override
                            public void onBitmapLoaded(Bitmap bitmap) {
                                if (null == bitmap) {return;}

                                Bitmap processedBitmap = BitmapProcessor.processBitmap(
                                        node.getProduct().getIconStyle(), bitmap);

                                iconView.setImageBitmap(processedBitmap);
                            }
                        });
            } else {
                // An empty URL still goes through load, so the default drawable replaces any icon
                // left from a reused row.
                iconView.load("", DefaultIcon.getDefaultIconDrawable());
            }
            // An empty app name keeps whatever text the view already had.
            if (!TextUtils.isEmpty(node.getProduct().getBase().getAppName())) {
                nameView.setText(node.getProduct().getBase().getAppName());
            }
        }
        countView.setText(AppContext.getContext().getString(R.string.account_for_sale_game_uin_count, node.getCount()));
        // The line shows only when c.getStartTime() exceeds c.getEndTime(), and it formats
        // c.getEndTime() and the difference with formatPrice(…, 2). For example, 50 and 30 give a
        // difference of 20, so 30 and 20 are formatted; 30 and 30 give 0 and hide the line.
        if (0 < c.getStartTime() - c.getEndTime()) {
            requireMoneyView.setVisibility(View.VISIBLE);
            requireMoneyView.setText(TextHelper.toHtmlSpanned(
                    b_4.getString(R.string.account_for_sale_require_money,
                            NumberFormatter.formatPrice(c.getEndTime(), 2),
                            NumberFormatter.formatPrice(c.getStartTime() - c.getEndTime(), 2))));
        } else {
            // Hiding here also removes a line that a reused row may have shown.
            requireMoneyView.setVisibility(View.GONE);
        }
        // This is driven by c.isExpanded(), while the arrow above uses node.isExpanded().
        if (c.isExpanded()) {
            itemView.setBackgroundResource(R.drawable.bg_top_radius_card);
        } else {
            itemView.setBackgroundResource(R.drawable.bg_common_card);
        }
    }
}
