/*
 * Defines the two sides of the search screen: the presenter loads hot words, history, suggestions
 * and paged results, and passes each outcome to the view through the show methods. The presenter
 * passes null to those methods when a request fails or cannot be sent, so a view must accept null
 * as well as an empty list.
 */
package com.ll.llgame.module.search.presenter;

import com.chad.library.a.a.c.c_2;
import com.proto.model.net.ActivityView;
import com.ll.llgame.module.main.model.DownloadProgressItem;

import java.util.List;

/**
 * 搜索Presenter 和 View 契约接口
 */
public interface SearchContract {
    /**
     * 搜索Presenter
     */
    interface SearchPresenter {
        /**
         * 视图绑定
         */
        void attach(SearchView searchView);

        /**
         * 释放view
         */
        void detach();

        /**
         * 加载热搜词和历史记录列表
         */
        void loadHotList();

        /**
         * 加载搜索结果
         */
        void loadSearchResult(int start, String keyword);

        /**
         * 保存搜索词到历史记录列表里
         *
         * @param keyword
         */
        void saveSearchHistory(String keyword);
    }

    /**
     * 搜索View
     */
    interface SearchView {
        /**
         * 展示历史记录列表和热词列表界面
         */
        void showHistoryAndKeys(List<c_2> itemList);

        /**
         * 展示联想列表
         *
         * @param itemList 数据列表
         */
        void showFuzzyList(List<c_2> itemList);

        /**
         * 展示搜索结果
         *
         * @param itemList 游戏列表
         */
        void showGameList(List<DownloadProgressItem> itemList);

        /**
         * The presenter calls this after deleting history leaves the adapter's j() list empty.
         */
        void clear();


        /**
         * When history is deleted, the presenter looks up the positions of the history items in
         * this adapter.
         */
        com.chad.library.a.a.c_2 getAdapter();


        /**
         * Passed into every CancelableRequest that the presenter builds.
         */
        ActivityView getRequest();
    }
}
