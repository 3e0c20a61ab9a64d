/*
 * Builds row holders for the board history list; b() knows only viewType 1003, the value
 * GameBoardHistoryItem.g() returns.
 */
package com.ll.llgame.module.game_board.adapter;

import android.view.ViewGroup;

import com.chad.library.a.a.c_2;
import com.chad.library.a.a.d_2;
import com.ll.llgame.R;
import com.ll.llgame.module.game_board.view.holder.GameBoardHistoryListHolder;

public class GameBoardHistoryAdapter extends c_2<com.chad.library.a.a.c.c_2, d_2> {

    @Override
    protected d_2 b(ViewGroup parent, int viewType) {
        d_2 holder;
        switch (viewType) {
            case 1003:
                holder = new GameBoardHistoryListHolder(a(R.layout.holder_game_board_history_list_item, parent));
                break;
            // Any other viewType throws IllegalArgumentException at holder creation.
            default:
                throw new IllegalArgumentException("viewType is not defined");
        }
        return holder;
    }
}
