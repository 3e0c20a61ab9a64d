/*
 * RecyclerView adapter for the voting screen's bottom game list: one VotingGameItemHolder per
 * GameBoardGame, every row from the same layout. The list is copied once in the constructor, and
 * bindGame receives the item at each position.
 */
package com.ll.llgame.module.game_board.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.ll.llgame.R;
import com.ll.llgame.module.game_board.node.GameBoardGame;
import com.ll.llgame.module.game_board.view.holder.VotingGameItemHolder;

import java.util.ArrayList;
import java.util.List;

public class VotingBottomAdapter extends RecyclerView.Adapter {

    private List<GameBoardGame> items;

    public VotingBottomAdapter(List<GameBoardGame> items) {
        // Because of the copy, later changes to the caller's list are not seen here; a null list
        // makes the ArrayList constructor throw.
        this.items = new ArrayList<>(items);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, so every holder is a VotingGameItemHolder and the cast in
        // onBindViewHolder holds.
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((VotingGameItemHolder) holder, position);
    }

    public VotingGameItemHolder createHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false: parent only supplies layout params, and RecyclerView adds the
        // view itself.
        return new VotingGameItemHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.voting_game_board_bottom_game_item, parent, false));
    }

    public void bindHolder(VotingGameItemHolder holder, int position) {
        holder.bindGame(items.get(position));
    }

    @Override
    public int getItemCount() {
        if (items != null) {
            return items.size();
        }
        return 0;
    }
}
