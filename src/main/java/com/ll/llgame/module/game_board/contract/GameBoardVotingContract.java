/*
 * View and presenter pair for the voting board: the view shows a BoardDetail and a list of
 * GameBoardGame, and the presenter loads pages by index and size, or more through loadMore.
 */
package com.ll.llgame.module.game_board.contract;

import com.proto.model.BoardProto;
import com.proto.model.net.ActivityView;
import com.chad.library.a.a.c.c_2;
import com.chad.library.a.a.e;
import com.ll.llgame.module.game_board.node.GameBoardGame;

import java.util.List;

public interface GameBoardVotingContract {
    interface VotingView {
        ActivityView getInfo();
        void showDetail(BoardProto.BoardDetail info);
        void showGames(List<GameBoardGame> games);
    }

    interface VotingPresenter {
        void detachView();

        void attachView(VotingView view);
        void loadPage(int pageIndex, int maxItemCount, e<c_2> callback);

        void loadMore(e<c_2> callback);
    }
}
