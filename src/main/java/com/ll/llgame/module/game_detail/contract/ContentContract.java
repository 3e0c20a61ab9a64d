/*
 * Declares a content presenter that loads ReviewItem pages for a product id, updates one with text
 * and takes its view; the view accepts a loading state or a ReviewItem list.
 */
package com.ll.llgame.module.game_detail.contract;

import com.ll.llgame.module.game_detail.adapter.item.ReviewItem;

import java.util.List;

public interface ContentContract {
    interface ContentPresenter {
        void loadContent(long productId, int page, int pageSize);
        void updateContent(long productId, String text);
        void attachView(ContentContract.ContentView view);
    }

    interface ContentView {
        void showLoading();
        void showContent(List<ReviewItem> items);
    }
}
