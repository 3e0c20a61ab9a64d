/*
 * A plain RecyclerView adapter over a list of ItemInfo, in which each item's getCount value serves
 * as its view type. 11001 yields an OfficialRecommendHolder that is bound to its item, while 11002
 * yields an OfficialMoreHolder that onBindViewHolder never binds. The list is held by the
 * reference given to the constructor, so the owner's later changes to it reach this adapter.
 */
package com.ll.llgame.module.exchange.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.ll.llgame.R;
import com.ll.llgame.module.exchange.node.ItemInfo;
import com.ll.llgame.module.exchange.view.widget.account.OfficialMoreHolder;
import com.ll.llgame.module.exchange.view.widget.account.OfficialRecommendHolder;

import java.util.List;

public class OfficialRecommendAdapter extends RecyclerView.Adapter {

    /**
     * Set once from the constructor; when null, getItemCount reports 0.
     */
    private List<ItemInfo> items;

    public OfficialRecommendAdapter(List<ItemInfo> items) {
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false because RecyclerView attaches the row view itself.
        if (viewType == 11001) {
            return new OfficialRecommendHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.holder_exchange_official_recommend_item,
                            parent, false));
        } else if (viewType == 11002) {
            return new OfficialMoreHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.holder_exchange_official_recommend_more,
                            parent, false));
        } else {
            return null;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only recommend rows receive data; a more row keeps what its layout shows.
        if (holder instanceof OfficialRecommendHolder) {
            ((OfficialRecommendHolder) holder).bindRecommend(items.get(position));
        }
    }

    @Override
    public int getItemCount() {
        if (items != null) {
            return items.size();
        }
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // With a non-empty list the type is the item's count field, so an item whose getCount
        // returns 11002 becomes a more row. An empty list falls back to the superclass type.
        if (items.size() > 0) {
            return items.get(position).getCount();
        }
        return super.getItemViewType(position);
    }
}
