/*
 * Declares a like presenter that loads likes by page, likes, likes an item and takes a view;
 * LikeView declares no methods.
 */
package com.ll.llgame.module.game_detail.contract;

import com.proto.model.GameProto;

public interface LikeContract {
  interface LikePresenter {
    void loadLikes(int page, int pageSize, final com.chad.library.a.a.e listener);
    void like();
    void likeItem(GameProto.GameSoftData productId);
    void attachView(LikeView view);
  }

  interface LikeView {}
}
