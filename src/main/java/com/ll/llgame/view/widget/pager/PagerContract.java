package com.ll.llgame.view.widget.pager;

import android.view.View;

import java.util.List;

/**
 * Contract between the paging view and its data presenter.
 */
public interface PagerContract {

    interface Presenter {
        /**
         * CommonPagerView calls this with the page size and the number of items loaded so far.
         */
        void loadMoreData(int pageSize, int offset);

        /**
         * Receives the page size from CommonPagerView.
         */
        void loadNewData(int pageIndex);

        void attachView(View2 view);

        void onDetach();

        void onAttach();
    }

    interface View2<T extends com.chad.library.a.a.c.c_2> {

        com.chad.library.a.a.c_2 getAdapter();

        View getView();

        void appendData(List<T> list);

        void finishLoading();

        void setNewData(List<T> list);
    }

}
