/*
 * Maps each viewType number to a game board holder and its layout, so one list can mix top
 * headers, detail rows and placeholder rows. GameBoardDetailItem.g() returns 1001 and
 * GameBoardNoListItem.g() returns 1002; this switch turns those into GameBoardDetailHolder and
 * GameBoardEmptyHolder.
 */
package com.ll.llgame.module.game_board.adapter;

import android.view.ViewGroup;

import com.chad.library.a.a.c_2;
import com.chad.library.a.a.d_2;
import com.ll.llgame.R;
import com.ll.llgame.module.game_board.view.holder.GameBoardDetailHolder;
import com.ll.llgame.module.game_board.view.holder.GameBoardEmptyHolder;
import com.ll.llgame.module.game_board.view.holder.GameBoardHistoryTopHolder;
import com.ll.llgame.module.game_board.view.holder.GameBoardNoListHolder;
import com.ll.llgame.module.game_board.view.holder.VotingGameBoardTopHolder;

public class GameBoardMultiAdapter extends c_2<com.chad.library.a.a.c.c_2, d_2> {

    @Override
    protected d_2 b(ViewGroup parent, int viewType) {
        d_2 holder = null;
        switch (viewType) {
            case 1006:
                holder = new GameBoardHistoryTopHolder(a(R.layout.holder_history_game_board_top, parent));
                break;
            case 1004:
                holder = new VotingGameBoardTopHolder(a(R.layout.holder_voting_game_board_top, parent));
                break;
            case 1005:
                holder = new GameBoardNoListHolder(a(R.layout.holder_game_board_no_list, parent));
                break;
            // 1002 inflates the no_more layout into GameBoardEmptyHolder, while 1005 is the case
            // that builds GameBoardNoListHolder.
            case 1002:
                holder = new GameBoardEmptyHolder(a(R.layout.holder_voting_game_board_no_more, parent));
                break;
            case 1001:
                holder = new GameBoardDetailHolder(a(R.layout.holder_game_board_detail_item, parent));
                break;
            // Unknown types return null here, where GameBoardHistoryAdapter throws instead.
            default:
                break;
        }
        return holder;
    }
}
