/*
 * Drives a RecyclerView of payment choices in one of two layouts: a header row followed by one row
 * per PayChannelItem, or a single pay-now row. setData hands in the items and setPayNowMode
 * switches layouts. getItemCount, getItemViewType and bindHolder all branch on the same flag, so
 * row counts, view types and bound items stay in step. onBindViewHolder routes through bindHolder,
 * which picks the item for a position and sends row clicks to the registered OnItemClickListener.
 */
package com.ll.llgame.module.recharge_welfare.adapter2;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.a.a.d_2;
import com.ll.llgame.R;
import com.ll.llgame.module.recharge_welfare.holder2.PayChannelHolder;
import com.ll.llgame.module.recharge_welfare.holder2.RightNowHolder;
import com.ll.llgame.module.recharge_welfare.holder2.TitleHolder;
import com.ll.llgame.module.recharge_welfare.item2.PayChannelItem;
import com.ll.llgame.module.recharge_welfare.item2.RightNowItem;
import com.ll.llgame.module.recharge_welfare.item2.TitleItem;

import java.util.List;

public class PayCardAdapter extends RecyclerView.Adapter {

    /**
     * Row clicks report here: onCardClick receives the tapped channel item, and onPayNowClick
     * comes from the single pay-now row.
     */
    public interface OnItemClickListener {
        void onCardClick(PayChannelItem cardInfo);

        void onPayNowClick();
    }

    /**
     * Read with an offset of one, because position 0 is the header. getItemCount dereferences it
     * outside pay-now mode, so setData must run before the list lays out.
     */
    private List<PayChannelItem> cardList;
    private TitleItem channelHeaderItem;
    private RightNowItem rightNowItem;
    private boolean payNowMode;
    private OnItemClickListener itemClickListener;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    /**
     * Only stores the three references. Unlike setPayNowMode, it triggers no refresh, so the rows
     * on screen change only at the next notify.
     */
    public void setData(List<PayChannelItem> cardList, TitleItem channelHeaderItem, RightNowItem rightNowItem) {
        this.cardList = cardList;
        this.channelHeaderItem = channelHeaderItem;
        this.rightNowItem = rightNowItem;
    }

    public void setPayNowMode(boolean enabled) {
        // Skipping an unchanged flag avoids a full rebind that would change nothing.
        if (payNowMode == enabled) return;
        payNowMode = enabled;
        // A full refresh is needed because toggling the mode changes the row count and every row's
        // view type at once.
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        itemClickListener = onItemClickListener;
    }

    /**
     * View types are the ones getItemViewType returns: 1 for a card row, 2 for the header and 3
     * for pay-now. Any other value yields null.
     */
    public d_2 createHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 3:
                return new RightNowHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.holder_pay_right_now, parent, false));
            case 2:
                return new TitleHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.holder_pay_title, parent, false));
            case 1:
                return new PayChannelHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.holder_discount_pay, parent, false));
            default:
                return null;
        }
    }

    /**
     * Picks what each position shows by the same rules as getItemViewType, so the holder passed in
     * matches the item's class. For example, three cards outside pay-now mode give positions 0 to
     * 3, where 0 is the header and position 2 is bound to cardList.get(1).
     */
    public void bindHolder(d_2 holder, int position) {
        if (payNowMode) {
            holder.a(rightNowItem);
            // The listener is set on every bind because holders are recycled. The anonymous class
            // reads itemClickListener only at click time, so a listener registered later is still
            // used, and with none a tap does nothing.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onPayNowClick();
                    }
                }
            });
        } else {
            if (position == 0) {
                // The header row gets no click listener.
                holder.a(channelHeaderItem);
            } else {
                // cardInfo is captured per bind, so a click reports the card this recycled view
                // shows now, not one from an earlier bind.
                final PayChannelItem cardInfo = cardList.get(position - 1);
                holder.a(cardInfo);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (itemClickListener != null) {
                            itemClickListener.onCardClick(cardInfo);
                        }
                    }
                });
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((d_2) holder, position);
    }

    @Override
    public int getItemCount() {
        // One row in pay-now mode, otherwise every card plus the header, so 3 cards give 4 rows.
        return payNowMode ? 1 : cardList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (payNowMode) return 3;
        if (position == 0) return 2;
        return 1;
    }
}
