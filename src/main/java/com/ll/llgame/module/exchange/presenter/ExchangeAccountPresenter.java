/*
 * Turns paged or id-based sale-group responses into a list of SaleNode entries, each holding one
 * ProductNode per item, and passes that list to the caller's callback through callback.a.
 * attachView must run before either request method, because both read the request helper through
 * the proxy that attachView creates. onDestroy clears the proxy's view, so later onDataChanged
 * calls are dropped. Both request paths build nodes the same way and fail the same way: code 1001
 * opens the login dialog, and any other failure calls callback.a with no arguments. A false return
 * from ExchangeRequests is handled like a failed response.
 */
package com.ll.llgame.module.exchange.presenter;

import com.proto.model.Cmd1523Proto;
import com.veltevio.datareport.DataReport;
import com.ll.llgame.data.helper.ActivityTracker;
import com.ll.llgame.module.exchange.contract.CancelContract;
import com.ll.llgame.module.exchange.node.ProductNode;
import com.ll.llgame.module.exchange.node.SaleNode;
import com.ll.llgame.module.exchange.request.ExchangeRequests;
import com.ll.llgame.view.dialog.DialogHelper;
import com.proto.model.SaleListProto.SaleGroup;
import com.proto.model.net.ActivityView;
import com.proto.model.net.AsyncResult;
import com.proto.model.net.CancelableRequest;
import com.proto.model.net.HttpCallback;
import com.proto.model.SaleListProto.SaleGroupDetail;
import com.proto.model.SaleListProto.SaleGroupList;
import com.garrofen.utils.storage.FavoriteUtils;

import java.util.ArrayList;
import java.util.List;

public class ExchangeAccountPresenter implements CancelContract.Presenter {

    /**
     * Stays null until attachView runs. After onDestroy it is kept, with its view cleared.
     */
    private AccountViewProxy proxy;

    @Override
    public void attachView(CancelContract.View2 view) {
        proxy = new AccountViewProxy();
        proxy.setView(view);
    }

    @Override
    public void onDestroy() {
        proxy.clearView();
    }


    @Override
    public void cancelOrder(int account, int page, final com.chad.library.a.a.e<com.chad.library.a.a.c.c_2> callback) {
        // The returned flag is checked after the call, and false leads to the same callback.a() as
        // a failed response.
        boolean success = ExchangeRequests.requestByPageRange(account, page, new CancelableRequest(new HttpCallback() {
            @Override
            public void onSuccess(AsyncResult asyncResult) {
                // A missing result or payload is routed to onFailure, which calls callback.a with
                // no arguments when the result is null.
                if (asyncResult == null || asyncResult.data == null) {
                    onFailure(asyncResult);
                    return;
                }

                Cmd1523Proto.Response response = (Cmd1523Proto.Response) asyncResult.data;
                // Only result code 0 builds nodes; any other code is handed to onFailure.
                if (response.getResultCode() == 0) {
                    SaleGroupList list = response.getSaleGroupList();
                    // An empty group list reports event 2921 and then still reaches callback.a
                    // with an empty list.
                    if (list.getGroupCount() <= 0) {
                        DataReport.getInstance().newEvent().report(2921);
                    }
                    List<com.chad.library.a.a.c.c_2> result = new ArrayList<>();

                    for (SaleGroup item : list.getGroupList()) {
                        SaleNode saleNode = new SaleNode();
                        saleNode.setGroupId(item.getGroupId());
                        saleNode.setCount(item.getItemCount());
                        saleNode.setTotal(item.getTotal());
                        saleNode.setSold(item.getSold());

                        // Sold-out is decided once per group and copied to each of its products.
                        // For example, total 5 and sold 5 gives 0, so every product is marked sold
                        // out, while total 5 and sold 3 leaves them available; a sold count above
                        // the total also counts as sold out.
                        boolean sellOut = item.getTotal() - item.getSold() <= 0;
                        // Adds one ProductNode per item index, each tagged with the group's id so
                        // the product can be traced back to its group.
                        for (int i = 0; i < item.getItemCount(); i++) {
                            ProductNode productNode = new ProductNode();
                            productNode.setGroupId(item.getGroupId());
                            productNode.setItem(item.getItem(i));
                            productNode.setSoldOut(sellOut);
                            saleNode.addProduct(productNode);
                        }

                        result.add(saleNode);
                    }

                    // The nodes are delivered before the guide check below.
                    callback.a(result);

                    // 显示引导位
                    if (result.size() > 0 && proxy != null && !FavoriteUtils.getBoolean("KEY_OF_HAS_SHOW_GUIDE_SALE_ACCOUNT")) {
                        // The view hears of changed data only when at least one group came back, a
                        // proxy exists and the stored KEY_OF_HAS_SHOW_GUIDE_SALE_ACCOUNT flag is
                        // false.
                        proxy.onDataChanged();
                    }
                } else {
                    onFailure(asyncResult);
                }
            }

            @Override
            public void onFailure(AsyncResult asyncResult) {
                // For code 1001 only the login dialog for the current activity is opened, and
                // callback.a is not called in that branch.
                if (asyncResult != null && asyncResult.getCode() == 1001) {
                    DialogHelper.showLoginDialog(ActivityTracker.getInstance().getCurrentActivity());
                } else {
                    callback.a();
                }
            }

            @Override
            public void onProgress(int progress, int total) {

            }
        }, proxy.getRequestHelper()));
        // A false return gets the same empty callback.a() as a failed response.
        if (!success && proxy != null) {
            callback.a();
        }
    }

    @Override
    public void cancelById(long id, final com.chad.library.a.a.e<com.chad.library.a.a.c.c_2> callback) {
        // Uses the same node building as cancelOrder, but reads a SaleGroupDetail from
        // requestDetailById. This path makes no report for an empty group list.
        boolean success = ExchangeRequests.requestDetailById(id, new CancelableRequest(new HttpCallback() {
            @Override
            public void onSuccess(AsyncResult asyncResult) {
                Cmd1523Proto.Response response = (Cmd1523Proto.Response) asyncResult.data;
                // Any result code other than 0 is handed to onFailure.
                if (response.getResultCode() == 0) {
                    SaleGroupDetail list = response.getSaleGroupDetail();
                    List<com.chad.library.a.a.c.c_2> result = new ArrayList<>();

                    for (SaleGroup item : list.getGroupList()) {
                        SaleNode saleNode = new SaleNode();
                        saleNode.setGroupId(item.getGroupId());
                        saleNode.setCount(item.getItemCount());
                        saleNode.setTotal(item.getTotal());
                        saleNode.setSold(item.getSold());

                        // Uses the same sold-out rule as cancelOrder: when total minus sold is
                        // zero or less, every product in the group is marked sold out.
                        boolean sellOut = item.getTotal() - item.getSold() <= 0;
                        for (int i = 0; i < item.getItemCount(); i++) {
                            ProductNode productNode = new ProductNode();
                            productNode.setGroupId(item.getGroupId());
                            productNode.setItem(item.getItem(i));
                            productNode.setSoldOut(sellOut);
                            saleNode.addProduct(productNode);
                        }

                        result.add(saleNode);
                    }

                    callback.a(result);

                    // 显示引导位
                    if (result.size() > 0 && proxy != null && !FavoriteUtils.getBoolean("KEY_OF_HAS_SHOW_GUIDE_SALE_ACCOUNT")) {
                        // Uses the same guide condition as cancelOrder: a non-empty result, a
                        // proxy, and the flag not yet set.
                        proxy.onDataChanged();
                    }
                } else {
                    onFailure(asyncResult);
                }
            }

            @Override
            public void onFailure(AsyncResult asyncResult) {
                if (asyncResult != null && asyncResult.getCode() == 1001) {
                    DialogHelper.showLoginDialog(ActivityTracker.getInstance().getCurrentActivity());
                } else {
                    callback.a();
                }
            }

            @Override
            public void onProgress(int progress, int total) {

            }
        }, proxy.getRequestHelper()));

        if (!success && proxy != null) {
            callback.a();
        }
    }


    /**
     * Holds the attached view so that onDestroy can drop it. onDataChanged is ignored once the
     * view is cleared, but getRequestHelper reads the view directly, so a view must be set before
     * it is called.
     */
    class AccountViewProxy implements CancelContract.View2 {

        private CancelContract.View2 view;

        public void setView(CancelContract.View2 view) {
            this.view = view;
        }

        public void clearView() {
            view = null;
        }

        @Override
        public void onDataChanged() {
            if (view != null) {
                view.onDataChanged();
            }
        }

        @Override
        public ActivityView getRequestHelper() {
            return view.getRequestHelper();
        }
    }
}
