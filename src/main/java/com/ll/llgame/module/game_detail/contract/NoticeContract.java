/*
 * Follows the same shape as CommentContract for notices: the presenter loads all notices or one
 * page, sends a notice and takes a view that can show or hide the notice.
 */
package com.ll.llgame.module.game_detail.contract;

import com.proto.model.GameProto;

public interface NoticeContract {
    interface NoticePresenter {
        void loadNotices();
        void loadPage(int page, int pageSize,
                final com.chad.library.a.a.e<com.chad.library.a.a.c.c_2> listener);
        void sendNotice(GameProto.GameSoftData productId);
        void attachView(NoticeView view);
    }

    interface NoticeView {
        void showNotice();
        void hideNotice();
    }
}
