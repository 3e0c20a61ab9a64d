/*
 * Pairs a board detail screen with its presenter: the view supplies ActivityView and shows header
 * and detail from a BoardDetail, while the presenter is attached, detached and loads pages by
 * board id.
 */
package com.ll.llgame.module.game_board.contract;

import com.proto.model.BoardProto;
import com.proto.model.net.ActivityView;
import com.chad.library.a.a.c.c_2;
import com.chad.library.a.a.e;

public interface GameBoardDetailContract {
    interface DetailDataView {
        ActivityView getDetailInfo();

        void showHeader(BoardProto.BoardDetail info);
        void showDetail(BoardProto.BoardDetail info);

        void onRefresh();
    }

    interface DetailPresenter {
        void refresh();
        void attachView(DetailDataView dataView);
        void detachView();
        void loadPage(long boardId, e<c_2> callback);
    }
}
