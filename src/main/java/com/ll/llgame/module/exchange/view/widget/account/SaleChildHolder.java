/*
 * Binds a ProductNode as a child row under a SaleNode header, showing the game name, the price and
 * a sell button. The button posts a CommonData.AppDownloadInfo carrying c's product and trade type
 * on the default EventBus. The button's style and clickability follow data.isSellable(). Padding
 * and background come from the neighbouring items in a.j(), so the first child after a header gets
 * extra top space and the last child of a group closes the card with a bottom-rounded background.
 */
package com.ll.llgame.module.exchange.view.widget.account;

import android.view.View;
import android.widget.TextView;

import com.chad.library.a.a.d_2;
import com.ll.llgame.R;
import com.ll.llgame.module.common.data.CommonData;
import com.ll.llgame.module.exchange.node.ProductNode;
import com.ll.llgame.module.exchange.node.SaleNode;
import com.ll.llgame.utils.NumberFormatter;
import com.garrofen.utils.AppContext;
import com.garrofen.utils.ScreenUtils;
import com.garrofen.utils.TextHelper;

import org.greenrobot.eventbus.EventBus;

public class SaleChildHolder extends d_2<ProductNode> {

    private TextView nameView;
    private TextView consumeView;
    private TextView sellBtn;

    public SaleChildHolder(View itemView) {
        super(itemView);

        nameView = itemView.findViewById(R.id.child_name);
        consumeView = itemView.findViewById(R.id.child_consume);
        sellBtn = itemView.findViewById(R.id.child_sell_btn);
    }

    @Override
    public void a(ProductNode data) {
        super.a(data);
        if (null == data) {return;}

        nameView.setText(data.getTradeType().getGameName());
        consumeView.setText(TextHelper.toHtmlSpanned(AppContext.getContext().getString(R.string.account_for_sale_game_uin_consume,
                NumberFormatter.formatPrice(data.getTradeType().getPrice(), 2))));
        // This listener is attached for every row; the sellable branch below sets an equivalent
        // listener again.
        sellBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new CommonData.AppDownloadInfo().setAppInfo(c.getProduct()).setDownloadTask(c.getTradeType()));
            }
        });
        // Only a sellable row keeps a click listener; other rows are gray and not clickable.
        if (data.isSellable()) {
            sellBtn.setBackgroundResource(R.drawable.selector_sale_btn);
            sellBtn.setTextColor(d(R.color.primary_color));
            sellBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventBus.getDefault().post(new CommonData.AppDownloadInfo().setAppInfo(c.getProduct()).setDownloadTask(c.getTradeType()));
                }
            });
        } else {
            sellBtn.setBackgroundResource(R.drawable.bg_common_stroke_ccc_round_btn);
            sellBtn.setTextColor(d(R.color.font_gray_999));
            // This must come after setOnClickListener, which makes a view clickable again; a later
            // sellable bind re-enables clicks through its own setOnClickListener call.
            sellBtn.setClickable(false);
        }


        int position = getAdapterPosition();
        int last = position - 1;
        int next = position + 1;

        int paddingBottom = ScreenUtils.dpToPxInt(b_4, 15f);
        int paddingTop = 0;


        // Reset first so that a reused holder loses the rounded bottom from an earlier bind.
        itemView.setBackgroundResource(android.R.color.white);
        // The first child after a SaleNode header gets 8dp of top padding; the rest get 0.
        if (last >= 0 && a.j().get(last) instanceof SaleNode) {
            paddingTop = ScreenUtils.dpToPxInt(b_4, 8f);
        }
        // The size test runs first, so get(next) is only reached for an index inside the list. For
        // example, with [SaleNode, Product, SaleNode], position 1 gets 8dp top and, because the
        // next item is a header, 12dp bottom and the bottom-rounded card.
        if (next + 1 > a.j().size() || a.j().get(next) instanceof SaleNode) {
            paddingBottom = ScreenUtils.dpToPxInt(b_4, 12f);
            itemView.setBackgroundResource(R.drawable.bg_bottom_radius_card);
        }

        itemView.setPadding(itemView.getPaddingLeft(), paddingTop, itemView.getPaddingRight(), paddingBottom);
    }
}
