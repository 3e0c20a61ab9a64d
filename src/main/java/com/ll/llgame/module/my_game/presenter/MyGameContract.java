/*
 * Pairs a view supplying the ActivityView host with a presenter that attaches, detaches and loads
 * items by index and count.
 */
package com.ll.llgame.module.my_game.presenter;

import com.chad.library.a.a.e;
import com.proto.model.net.ActivityView;

public interface MyGameContract {

  interface View2 {

    ActivityView getListHost();
  }

  interface Presenter {

    void attachView(View2 view);

    void detachView();

    void loadMore(int idx, int num, e dataCallback);
  }

}
