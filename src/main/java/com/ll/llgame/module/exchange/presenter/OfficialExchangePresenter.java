/*
 * Fetches a page of goods by offset, limit and app name, and wraps each entry in a DownloadItem
 * with a fixed label before passing the list to callback.a. The proxy is created in the
 * constructor, so attachView only sets its view. A view must be attached before transfer, because
 * the request helper is read from it. Success and failure are also signalled to the view through
 * the proxy.
 */
package com.ll.llgame.module.exchange.presenter;

import com.proto.model.Cmd1523Proto;
import com.ll.llgame.module.exchange.contract.TransferContract;
import com.ll.llgame.module.exchange.request.ExchangeRequests;
import com.ll.llgame.module.main.model.DownloadItem;
import com.proto.model.SaleItemProto.ExchangeGoodsInfo;
import com.proto.model.net.ActivityView;
import com.proto.model.net.AsyncResult;
import com.proto.model.net.CancelableRequest;
import com.proto.model.net.HttpCallback;

import java.util.ArrayList;
import java.util.List;

public class OfficialExchangePresenter implements TransferContract.Presenter {

    /**
     * Never null after construction; attachView only replaces its view.
     */
    private OfficialViewProxy proxy;


    public OfficialExchangePresenter() {
        this.proxy = new OfficialViewProxy();
    }

    @Override
    public void transfer(int offset, final int limit, String app, final com.chad.library.a.a.e<com.chad.library.a.a.c.c_2> callback) {
        // offset and limit go straight into the request, and the number of goods returned is not
        // checked against limit.
        boolean success = ExchangeRequests.requestByRangeAndName(offset, limit, app, new CancelableRequest(new HttpCallback() {
            @Override
            public void onSuccess(AsyncResult asyncResult) {
                if (asyncResult == null || asyncResult.data == null) {
                    onFailure(asyncResult);
                    return;
                }

                Cmd1523Proto.Response response = (Cmd1523Proto.Response) asyncResult.data;
                // Result code 0 builds one DownloadItem per goods entry, in response order. An
                // empty goods list still succeeds, with an empty list.
                if (response.getResultCode() == 0) {
                    List<com.chad.library.a.a.c.c_2> result = new ArrayList<>();
                    for (ExchangeGoodsInfo goods : response.getGoodsResult().getGoodsList()) {
                        // Every item gets the same fixed label string.
                        result.add(new DownloadItem().setItem(goods)
                                .setLabel("\u5b98\u65b9\u7cbe\u9009"));
                    }

                    if (proxy != null) {
                        // The view is told of success before the callback receives the list.
                        proxy.showSuccess();
                    }
                    callback.a(result);
                } else {
                    onFailure(asyncResult);
                }
            }

            @Override
            public void onFailure(AsyncResult asyncResult) {
                // Failure always ends with callback.a() and showFailure; code 1001 gets no special
                // handling here.
                callback.a();
                if (proxy != null) {
                    proxy.showFailure();
                }
            }

            @Override
            public void onProgress(int progress, int total) {

            }
        }, proxy.getRequestHelper()));

        // A refused request is reported the same way as a failed one.
        if (!success) {
            callback.a();
            if (proxy != null) {
                proxy.showFailure();
            }
        }
    }

    @Override
    public void attachView(TransferContract.View2 view) {
        if (proxy != null) {
            proxy.setView(view);
        }
    }

    /**
     * Forwards success and failure only when a view is set. getRequestHelper has no check, so it
     * needs a view.
     */
    private class OfficialViewProxy implements TransferContract.View2 {

        private TransferContract.View2 view;

        public void setView(TransferContract.View2 view) {
            this.view = view;
        }

        @Override
        public void showSuccess() {
            if (view != null) {
                view.showSuccess();
            }
        }

        @Override
        public void showFailure() {
            if (view != null) {
                view.showFailure();
            }
        }

        @Override
        public ActivityView getRequestHelper() {
            return view.getRequestHelper();
        }
    }
}
