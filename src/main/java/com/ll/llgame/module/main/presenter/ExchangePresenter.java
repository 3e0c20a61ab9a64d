/*
 * Fetches exchange-tab data for a recommend view and turns each response into either a list handed
 * to a paging callback or a call on the view. loadPage sends a page request tagged with the
 * current tab index and title from MainTabState; on success it wraps each goods entry in a
 * DownloadItem and passes the list to callback.a, and every failed check falls through to
 * onFailure. loadOfficialRecommend asks for official recommendations and shows them through the
 * view. Both reach the view only through ExchangeViewProxy, whose view reference is set by
 * attachView and cleared by detachView.
 */
package com.ll.llgame.module.main.presenter;

import com.proto.model.Cmd1523Proto;
import com.chad.library.a.a.e;
import com.proto.model.ExchangeProto;
import com.proto.model.SaleItemProto;
import com.proto.model.net.ActivityView;
import com.proto.model.net.AsyncResult;
import com.proto.model.net.CancelableRequest;
import com.proto.model.net.HttpCallback;
import com.ll.llgame.module.exchange.request.ExchangeRequests;
import com.ll.llgame.module.main.contract.RecommendContract;
import com.ll.llgame.module.main.model.DownloadItem;
import com.ll.llgame.module.main.model.state.MainTabState;
import com.garrofen.utils.log.Logger;

import java.util.ArrayList;
import java.util.List;

import static java.util.Objects.isNull;
import static java.util.Objects.nonNull;

/**
 * 推荐Presenter层
 */
public class ExchangePresenter implements RecommendContract.RecommendPresenter {

    /**
     * Created by attachView and set to null by detachView(). The callbacks null-check it, but both
     * request builders call viewProxy.getRequest() directly, so loadPage and loadOfficialRecommend need
     * attachView first and no detachView() in between.
     */
    private ExchangeViewProxy viewProxy;

    @Override
    public void attachView(RecommendContract.RecommendView view) {
        this.viewProxy = new ExchangeViewProxy();
        viewProxy.setView(view);
    }

    @Override
    public void detachView() {
        if (viewProxy != null) {
            viewProxy.releaseView();
            viewProxy = null;
        }
    }

    /**
     * The boolean from submitAccountInfo covers the send itself. When it is false, the block after
     * the request ends the page here with callback.a(); otherwise the HttpCallback finishes it.
     */
    @Override
    public void loadPage(int start, int count, final e callback) {
        boolean success = ExchangeRequests.submitAccountInfo(start, count, MainTabState.getInstance().getTabIndex(),
                MainTabState.getInstance().getTabTitle(), new CancelableRequest(new HttpCallback() {
                    @Override
                    public void onProgress(int i, int i2) {

                    }

                    @Override
                    public void onFailure(AsyncResult asyncResult) {
                        Logger.log("ExchangePresenter", "onFailure:" + (isNull(asyncResult) ? "null" : asyncResult.getCode()));

                        if (nonNull(viewProxy)) {
                            viewProxy.showLoading();
                        }
                        callback.a();
                    }

                    @Override
                    public void onSuccess(AsyncResult asyncResult) {
                        // A response counts as a page only if the result and its data are present,
                        // the result code is 0 and a goods page is present. Each failed check
                        // reuses onFailure, so the callback still ends with callback.a().
                        if (isNull(asyncResult) || isNull(asyncResult.data)) {
                            onFailure(asyncResult);
                            return;
                        }

                        Cmd1523Proto.Response rsp = (Cmd1523Proto.Response) asyncResult.data;
                        if (rsp.getResultCode() != 0) {
                            onFailure(asyncResult);
                            return;
                        }
                        ExchangeProto.ExchangeGoodsPage data = rsp.getGoodsPage();
                        if (isNull(data)) {
                            onFailure(asyncResult);
                            return;
                        }

                        if (nonNull(viewProxy)) {
                            viewProxy.showError(MainTabState.getInstance().getTabTitle());
                            viewProxy.showLoading();
                        }
                        // Every goods entry becomes one DownloadItem labelled "交易tab", in server
                        // order. An empty goods list still reaches callback.a, as an empty list
                        // rather than the no-argument form.
                        List<SaleItemProto.ExchangeGoodsInfo> list = data.getGoodsList();
                        List<DownloadItem> itemList = new ArrayList<>();
                        for (SaleItemProto.ExchangeGoodsInfo info : list) {
                            itemList.add(new DownloadItem().setItem(info).setLabel("交易tab"));
                        }
                        callback.a(itemList);
                    }
                }, viewProxy.getRequest()));
        if (!success){
            if (nonNull(viewProxy)) {
                viewProxy.showLoading();
            }
            callback.a();
        }
    }

    /**
     * Passes the range 0 and 10 with an empty name string. Failure only logs and hides the loading
     * state, and no items are shown.
     */
    @Override
    public void loadOfficialRecommend() {
        boolean success = ExchangeRequests.requestByRangeAndName(0, 10, "",new CancelableRequest(new HttpCallback() {
            @Override
            public void onSuccess(AsyncResult asyncResult) {
                if (isNull(asyncResult) || isNull(asyncResult.data)) {
                    onFailure(asyncResult);
                    return;
                }

                Cmd1523Proto.Response rsp = (Cmd1523Proto.Response) asyncResult.data;
                if (rsp.getResultCode() != 0) {
                    onFailure(asyncResult);
                    return;
                }

                ExchangeProto.OfficialRecommend data = rsp.getGoodsResult();
                // Items are shown only when at least one good came back and the view is still
                // attached. Otherwise the request goes down the same path as a network failure and
                // loading is hidden.
                if (data.getGoodsCount() > 0 && nonNull(viewProxy)) {
                    viewProxy.showItems(data.getGoodsList());
                } else {
                    onFailure(asyncResult);
                }
            }

            @Override
            public void onFailure(AsyncResult asyncResult) {
                Logger.log("ExchangePresenter", "request official recommend fail!");
                if (nonNull(viewProxy)) {
                    viewProxy.hideLoading();
                }
            }

            @Override
            public void onProgress(int i, int i2) {

            }
        }, viewProxy.getRequest()));
        // When nothing could be sent, only a log line is written here; the view is left as it is.
        if (!success){
            Logger.log("ExchangePresenter", "request official recommend no net!");
        }
    }

    /**
     * Forwards view calls to the attached view. Only showItems and hideLoading tolerate a released
     * view; showLoading, showError and getRequest expect setView to have stored a non-null view.
     */
    class ExchangeViewProxy implements RecommendContract.RecommendView {

        private RecommendContract.RecommendView view;

        public void setView(RecommendContract.RecommendView view) {
            this.view = view;
        }

        public void releaseView() {
            this.view = null;
        }

        @Override
        public void showLoading() {
            view.showLoading();
        }

        @Override
        public void showItems(List<SaleItemProto.ExchangeGoodsInfo> items) {
            if (nonNull(view)) {
                view.showItems(items);
            }
        }

        @Override
        public void showError(String errorMsg) {
            view.showError(errorMsg);
        }

        @Override
        public void hideLoading() {
            if (nonNull(view)) {
                view.hideLoading();
            }
        }

        @Override
        public ActivityView getRequest() {
            return view.getRequest();
        }
    }
}
