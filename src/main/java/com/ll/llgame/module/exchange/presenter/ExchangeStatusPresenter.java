/*
 * Loads one price record through requestAll and passes its amount and label to the sale detail
 * view as a PriceInfo, or tells the view that the load failed. The proxy outlives detachView and
 * can receive a new view through attachView. A response that arrives while no view is set is
 * dropped by the proxy's null checks.
 */
package com.ll.llgame.module.exchange.presenter;

import com.proto.model.Cmd1523Proto;
import com.ll.llgame.data.helper.ActivityTracker;
import com.ll.llgame.module.exchange.contract.SaleDetailContract;
import com.ll.llgame.module.exchange.node.PriceInfo;
import com.ll.llgame.module.exchange.request.ExchangeRequests;
import com.ll.llgame.view.dialog.DialogHelper;
import com.proto.model.net.AsyncResult;
import com.proto.model.net.HttpCallback;
import com.proto.model.ExchangeProto.PriceData;

/**
 * Fetches price data for the sale detail view; loadIncome sends the request.
 */
public class ExchangeStatusPresenter implements SaleDetailContract.Presenter {

    /**
     * Created on the first attachView and reused after that; only its view changes.
     */
    private StatusViewProxy proxy;

    @Override
    public void loadIncome() {
        // This request is not wrapped in a CancelableRequest and reads no request helper, so
        // loadIncome works even before attachView, with results dropped by the null checks.
        boolean success = ExchangeRequests.requestAll(new HttpCallback() {
            @Override
            public void onSuccess(AsyncResult asyncResult) {
                if (asyncResult == null || asyncResult.data == null) {
                    onFailure(asyncResult);
                    return;
                }

                Cmd1523Proto.Response response = (Cmd1523Proto.Response) asyncResult.data;
                // Price data is shown only when the code is 1000 and the response carries it.
                // Otherwise onFailure chooses between the login dialog and the load failure.
                if (asyncResult.getCode() == 1000 && response.hasPriceData()) {
                    PriceData result = response.getPriceData();
                    if (proxy != null) {
                        proxy.showDetail(new PriceInfo()
                                .setAmount(result.getAmount())
                                .setLabel(result.getLabel()));
                    }
                } else {
                    onFailure(asyncResult);
                }
            }

            @Override
            public void onFailure(AsyncResult asyncResult) {
                // Code 1001 asks for login. Every other failure shows the load failure.
                if (asyncResult != null && asyncResult.getCode() == 1001) {
                    DialogHelper.showLoginDialog(ActivityTracker.getInstance().getCurrentActivity());
                } else {
                    if (proxy != null) {
                        proxy.showLoadFailed();
                    }
                }
            }

            @Override
            public void onProgress(int progress, int total) {

            }
        });

        // A refused request shows the load failure, the same as any failure other than login.
        if (!success) {
            if (proxy != null) {
                proxy.showLoadFailed();
            }
        }
    }

    @Override
    public void attachView(SaleDetailContract.View2 view) {
        // Reuses an existing proxy, so attaching a new view replaces the old one instead of
        // creating a second proxy.
        if (proxy == null) {
            proxy = new StatusViewProxy();
            proxy.setView(view);
        } else {
            proxy.setView(view);
        }
    }

    @Override
    public void detachView() {
        // The proxy is kept so that a later attachView can reuse it; only its view is cleared.
        if (proxy != null) {
            proxy.clearView();
            proxy.view = null;
        }
    }


    /**
     * Drops showDetail and showLoadFailed while no view is attached.
     */
    private class StatusViewProxy implements SaleDetailContract.View2 {

        private SaleDetailContract.View2 view;

        public void setView(SaleDetailContract.View2 view) {
            this.view = view;
        }

        public void clearView() {
            if (view != null) {
                view = null;
            }
        }

        @Override
        public void showDetail(PriceInfo info) {
            if (view != null) {
                view.showDetail(info);
            }
        }

        @Override
        public void showLoadFailed() {
            if (view != null) {
                view.showLoadFailed();
            }
        }
    }
}
