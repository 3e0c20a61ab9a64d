/*
 * Shows a fixed list of game entries, binding each row's holder to the entry at its position.
 */
package com.ll.llgame.module.main.view.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.ll.llgame.R;
import com.ll.llgame.module.main.model.GameWrapper;
import com.ll.llgame.module.main.view.widget.holder.QuickEntranceHolder;
import com.garrofen.utils.AppContext;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc: 快速入口adapter
 */

public class QuickEntranceAdapter extends RecyclerView.Adapter<QuickEntranceHolder> {

    private List<GameWrapper> entries;

    public QuickEntranceAdapter(List<GameWrapper> entries) {
        // Copies the caller's list, so later changes to that list do not reach this adapter.
        this.entries = new ArrayList<>(entries);
    }

    @Override
    public QuickEntranceHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the application context rather than the parent's. attachToRoot is false
        // because the RecyclerView attaches the row itself.
        return new QuickEntranceHolder(LayoutInflater.from(AppContext.getContext()).inflate(R.layout.holder_quick_entrance_item, parent, false));
    }

    @Override
    public void onBindViewHolder(QuickEntranceHolder holder, int position) {
        holder.bindData(entries.get(position));
    }

    @Override
    public int getItemCount() {
        return entries != null ? entries.size() : 0;
    }
}
