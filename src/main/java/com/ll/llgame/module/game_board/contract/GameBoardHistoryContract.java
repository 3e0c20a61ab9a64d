/*
 * View and presenter pair for board history: the presenter loads pages by index and size, and the
 * view only exposes its BaseActivity.
 */
package com.ll.llgame.module.game_board.contract;

import com.chad.library.a.a.c.c_2;
import com.chad.library.a.a.e;
import com.ll.llgame.view.activity.BaseActivity;

public interface GameBoardHistoryContract {
    interface HistoryView {
        // 获取当前Activity
        BaseActivity getActivity();
    }

    interface HistoryPresenter {
        void detachView();
        void attachView(HistoryView view);
        void loadPage(int pageIndex, int maxItemCount, e<c_2> callback);
    }
}
