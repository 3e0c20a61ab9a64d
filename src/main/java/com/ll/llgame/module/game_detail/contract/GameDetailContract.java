/*
 * Declares the game detail presenter's lifecycle calls and its like and reply actions, plus view
 * callbacks for refreshing, deleting a comment by id and sharing a URL.
 */
package com.ll.llgame.module.game_detail.contract;

import com.proto.model.GameProto;

/**
 * 应用详情
 */
public interface GameDetailContract {
  interface Presenter {
    void start();
    void onStop2();
    void onDestroy2();
    void onLike();
    void onReply(GameProto.GameSoftData item);
  }

  interface ViewCallback {
    void onRefresh();
    void onDeleteComment(long id);
    void onShare(String url);
  }
}
