/*
 * Declares a reply presenter that loads replies by page and sends a reply, and a view whose only
 * method is refresh.
 */
package com.ll.llgame.module.game_detail.contract;

import com.proto.model.GameProto;

public interface ReplyContract {
    interface ReplyPresenter {
        void loadReplies(int page, int pageSize, final com.chad.library.a.a.e listener);
        void sendReply(GameProto.GameSoftData productId);
    }

    interface ReplyView {
        void refresh();
    }
}
