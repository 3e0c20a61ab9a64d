/*
 * Sends a pager view's load requests to a subclass data source: loadNewData calls fetchPage and
 * loadMoreData calls fetchPageRange. Their callbacks push a successful list to the view as new or
 * appended data, or end the loading state on error. attachView must run before any load, because
 * the callbacks use the stored view. onAttach and onDetach do nothing here.
 */
package com.ll.llgame.view.widget.pager;

import java.util.List;

public abstract class BasePagerPresenter<T extends com.chad.library.a.a.c.c_2> implements PagerContract.Presenter {

    protected PagerContract.View2 view;

    @Override
    public void onAttach() {

    }

    @Override
    public void onDetach() {

    }

    @Override
    public void attachView(PagerContract.View2 view) {
        this.view = view;
    }

    @Override
    public void loadNewData(int pageIndex) {
        fetchPage(pageIndex, new DataCallback<T>() {
            @Override
            public void onSuccess(List<T> list) {
                view.setNewData(list);
            }

            @Override
            public void onError() {
                view.finishLoading();
            }
        });
    }

    protected abstract void fetchPage(int pageIndex, DataCallback callback);

    protected abstract void fetchPageRange(int pageSize, int offset, DataCallback callback);

    @Override
    public void loadMoreData(int pageSize, int offset) {
        fetchPageRange(pageSize, offset, new DataCallback<T>() {
            @Override
            public void onSuccess(List<T> list) {
                view.appendData(list);
            }

            @Override
            public void onError() {
                view.finishLoading();
            }
        });
    }

    public interface DataCallback<T> {
        void onSuccess(List<T> list);
        void onError();
    }

}
