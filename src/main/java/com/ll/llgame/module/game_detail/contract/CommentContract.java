/*
 * Pairs a comment presenter, which loads all comments or one page, sends a comment and takes its
 * view, with a view that shows a loading or has-more state or an empty state.
 */
package com.ll.llgame.module.game_detail.contract;

import com.proto.model.GameProto;

public interface CommentContract {

  interface CommentPresenter {
    void loadComments();
    void loadPage(int page, int pageSize,
        final com.chad.library.a.a.e<com.chad.library.a.a.c.c_2> listener);
    void sendComment(GameProto.GameSoftData productId);
    void attachView(CommentView view);
  }

  interface CommentView {
    void showState(boolean loading, boolean hasMore);
    void showEmpty();
  }
}
