/*
 * Binds a TradeTypeNode as a child row under an AccountNode header, showing the game name, the
 * recharge amount, and the gain amount (the money multiplied by the node's ratio). The button
 * posts a CommonData.ExchangeHolder on the default EventBus only when canRecycle passes; when the
 * rounded amount is zero, canRecycle shows a tip dialog instead. Padding and background depend on
 * the neighbouring items in a.j(), so the first child gets extra top space and the last child
 * closes the card with a bottom-rounded background.
 */
package com.ll.llgame.module.exchange.view.widget.account;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.chad.library.a.a.d_2;
import com.ll.llgame.R;
import com.ll.llgame.module.common.data.CommonData;
import com.ll.llgame.module.exchange.node.AccountNode;
import com.ll.llgame.module.exchange.node.TradeTypeNode;
import com.ll.llgame.utils.NumberFormatter;
import com.ll.llgame.view.dialog.CommonDialog;
import com.ll.llgame.view.dialog.DialogHelper;
import com.garrofen.utils.AppContext;
import com.garrofen.utils.MoneyUtils;
import com.garrofen.utils.ScreenUtils;
import com.garrofen.utils.TextHelper;

import org.greenrobot.eventbus.EventBus;

public class RecycleChildHolder extends d_2<TradeTypeNode> {

    private TextView nameView;
    private TextView rechargeView;
    private TextView gainView;
    private TextView btnView;

    public RecycleChildHolder(View itemView) {
        super(itemView);

        nameView = itemView.findViewById(R.id.child_recycle_name);
        rechargeView = itemView.findViewById(R.id.child_recycle_recharge_money);
        gainView = itemView.findViewById(R.id.child_recycle_gain_money);
        btnView = itemView.findViewById(R.id.child_recycle_btn);
    }

    @Override
    public void a(TradeTypeNode data) {
        super.a(data);
        if (null == data) {return;}

        nameView.setText(data.getTradeType().getGameName());
        rechargeView.setText(TextHelper.toHtmlSpanned(AppContext.getContext().getString(R.string.account_for_recycle_game_uin_recharge,
                NumberFormatter.formatPrice(data.getTradeType().getMoney(), 2)))); //充值
        // getMoney() times getRatio(), shown to 2 decimals, as canRecycle reckons it.
        gainView.setText(TextHelper.toHtmlSpanned(AppContext.getContext().getString(R.string.account_for_recycle_game_uin_gain,
                NumberFormatter.formatPrice(data.getTradeType().getMoney() * data.getRatio(), 2)))); //回收
        btnView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (canRecycle()) {
                    // The event carries c as it is at click time.
                    EventBus.getDefault().post(new CommonData.ExchangeHolder().setExchangeItem(c));
                }
            }
        });

        // Neighbours are looked up by adapter position in a.j(); the checks below treat an
        // AccountNode as the start of a new group.
        int position = getAdapterPosition();
        int last = position - 1;
        int next = position + 1;

        int paddingBottom = ScreenUtils.dpToPxInt(b_4, 15f);
        int paddingTop = 0;


        // Reset first so that a reused holder does not keep the rounded bottom from an earlier
        // bind.
        itemView.setBackgroundResource(android.R.color.white);
        // The first child after a header gets 8dp of top padding; every other child gets 0.
        if (last >= 0 && a.j().get(last) instanceof AccountNode) {
            paddingTop = ScreenUtils.dpToPxInt(b_4, 8f);
        }
        // next + 1 <= size means index next exists. Middle children keep 15dp of bottom padding
        // and a white background, while the last child of a group (followed by a header or by the
        // end of the list) gets 12dp and the bottom-rounded card. For example, with [AccountNode,
        // Trade, Trade, AccountNode], position 1 gets 8dp top and 15dp bottom, and position 2 gets
        // 0 top and 12dp bottom.
        if (next + 1 <= a.j().size() && !(a.j().get(next) instanceof AccountNode)) {
        } else {
            paddingBottom = ScreenUtils.dpToPxInt(b_4, 12f);
            itemView.setBackgroundResource(R.drawable.bg_bottom_radius_card);
        }

        itemView.setPadding(itemView.getPaddingLeft(), paddingTop, itemView.getPaddingRight(), paddingBottom);
    }

    /**
     * Returns true for any non-zero rounded amount, since the check is an exact comparison with 0f
     * after MoneyUtils.roundMoney.
     */
    private boolean canRecycle() {
        // For example, money 10 and ratio 0.05 give 10 * 0.05 = 0.5; a rounded result of 0 shows a
        // tip instead.
        float money = MoneyUtils.roundMoney(c.getTradeType().getMoney() * c.getRatio());
        if (0f == money) {
            // 提示
            CommonDialog dialog = new CommonDialog();
            dialog.setCancelable(true);
            dialog.setTitle(c(R.string.tips));
            dialog.setContent(c(R.string.my_rights_game_price_protect_none_tips));
            dialog.setPositiveText(c(R.string.i_got_it));
            dialog.setCanceledOnTouchOutside(true);
            dialog.setButtonListener(new CommonDialog.DialogButtonListener() {
                @Override
                public void onPositiveClick(Dialog dlg, Context context) {
                    dlg.dismiss();
                }

                @Override
                public void onNegativeClick(Dialog dialog, Context context) {
                    dialog.dismiss();
                }
            });

            // Both dialog buttons only dismiss it; returning false keeps the exchange event from
            // being posted.
            DialogHelper.showDialog(b_4, dialog);
            return false;
        }
        return true;
    }
}
