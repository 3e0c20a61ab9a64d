/*
 * Builds a four-entry detail list for a sale account: an order card, a text block, a tag list of
 * sale item names, and a description with its put-on-sale time. The data comes either from a
 * BuyItemData the caller already holds or from the first account returned by a name lookup.
 * shareAccount works locally and only pushes the share URL to the view. shareUrl also shows the
 * account and makes the share-type area visible, and it hides that area on any failure. attachView
 * must run first because shareUrl reads the request helper through the proxy; onDestroy clears the
 * view and then drops the proxy.
 */
package com.ll.llgame.module.exchange.presenter;

import com.proto.model.Cmd1523Proto;
import android.view.View;

import com.ll.llgame.data.helper.ActivityTracker;
import com.ll.llgame.module.exchange.contract.ShareContract;
import com.ll.llgame.module.exchange.node.AccountDescItem;
import com.ll.llgame.module.exchange.node.AccountTagItem;
import com.ll.llgame.module.exchange.node.OrderNode;
import com.ll.llgame.module.exchange.node.TextNode;
import com.ll.llgame.module.exchange.request.ExchangeRequests;
import com.ll.llgame.view.dialog.DialogHelper;
import com.proto.model.ProductInfo;
import com.proto.model.SaleItemProto.BuyItemData;
import com.proto.model.SaleItemProto.ExchangeGoodsInfo;
import com.proto.model.net.ActivityView;
import com.proto.model.net.AsyncResult;
import com.proto.model.net.CancelableRequest;
import com.proto.model.net.HttpCallback;
import com.garrofen.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class ExchangeDetailPresenter implements ShareContract.Presenter {

    /**
     * Null before attachView and again after onDestroy, which is why view calls check it first.
     */
    private DetailViewProxy proxy;

    @Override
    public void shareAccount(BuyItemData item, com.chad.library.a.a.e callback) {
        // A null item skips node building and calls callback.a with no arguments.
        List<com.chad.library.a.a.c.c_2> result = new ArrayList<>();

        if (item != null) {
            ExchangeGoodsInfo data = item.getGoods();
            // Here the checked state comes from the goods' own check flag, while shareUrl uses the
            // account state instead. Visibility is on only when the visible flag equals 1.
            result.add(new OrderNode().setTitle(data.getTitle())
                    .setOrderId(data.getOrderId())
                    .setPrice(data.getPrice())
                    .setTradeType(data.getTradeType())
                    .setTime(data.getTime())
                    .setSubtitle(data.getSubtitle())
                    .setChecked(data.getCheckState())
                    .setEnabled(false)
                    .setVisible(data.getVisibleFlag() == 1));

            result.add(new TextNode().setTitle(data.getTextTitle()).setSubtitle(data.getTextSubtitle()));

            // The tag strings are the names of the sale items, in list order; an empty sale item
            // list gives an empty tag list.
            ArrayList<String> images = new ArrayList<>();
            for (ProductInfo.SaleItem saleItem : data.getSaleItemsList()) {
                images.add(saleItem.getName());
            }
            result.add(new AccountTagItem().setTags(images));

            result.add(new AccountDescItem().setDescription(data.getDescription())
                    .setTimestamp(data.getSaleInfo().getPutOnSaleTime()));

            // In this branch the list holds exactly four nodes: order, text, tags, then
            // description.
            callback.a(result);

            if (proxy != null) {
                // Only the share URL is pushed here; the share type and the account view are left
                // as they were.
                proxy.showUrl(item.getShareUrl());
            }
        } else {
            callback.a();
        }
    }

    @Override
    public void shareUrl(String url, final com.chad.library.a.a.e callback) {
        // url is used as the lookup key for requestByName. A false return is handled at the end
        // like a failure.
        boolean success = ExchangeRequests.requestByName(url, new CancelableRequest(new HttpCallback() {
            @Override
            public void onSuccess(AsyncResult asyncResult) {
                if (asyncResult == null || asyncResult.data == null) {
                    onFailure(asyncResult);
                    return;
                }

                Cmd1523Proto.Response response = (Cmd1523Proto.Response) asyncResult.data;
                // Requires result code 0, an account result, and at least one account; if any of
                // these is missing, onFailure runs.
                if (response.getResultCode() != 0 || !response.hasAccountResult() || response.getAccountResult().getAccountCount() <= 0) {
                    onFailure(asyncResult);
                    return;
                }

                // Only the first account is used, and any further accounts are ignored.
                BuyItemData item = response.getAccountResult().getAccount(0);
                List<com.chad.library.a.a.c.c_2> result = new ArrayList<>();
                if (item != null) {
                    ExchangeGoodsInfo data = item.getGoods();
                    // Checked here means the account state equals 1, not the goods check flag.
                    result.add(new OrderNode().setTitle(data.getTitle())
                            .setOrderId(data.getOrderId())
                            .setPrice(data.getPrice())
                            .setTradeType(data.getTradeType())
                            .setTime(data.getTime())
                            .setSubtitle(data.getSubtitle())
                            .setChecked(item.getState() == 1)
                            .setEnabled(false)
                            .setVisible(data.getVisibleFlag() == 1));

                    result.add(new TextNode().setTitle(data.getTextTitle()).setSubtitle(data.getTextSubtitle()));

                    ArrayList<String> images = new ArrayList<>();
                    for (ProductInfo.SaleItem saleItem : data.getSaleItemsList()) {
                        images.add(saleItem.getName());
                    }
                    result.add(new AccountTagItem().setTags(images));

                    result.add(new AccountDescItem().setDescription(data.getDescription())
                            .setTimestamp(data.getSaleInfo().getPutOnSaleTime()));

                    callback.a(result);

                    if (proxy != null) {
                        // The share-type area is made visible before the account and the URL are
                        // pushed.
                        proxy.showShareType(View.VISIBLE);
                        proxy.showAccount(item);
                        proxy.showUrl(item.getShareUrl());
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
                    // Error text is shown only when the payload is a response that carries an
                    // error message. A null result or payload shows nothing.
                    Cmd1523Proto.Response response = asyncResult == null ? null : (Cmd1523Proto.Response) asyncResult.data;
                    if (response != null && response.hasErrorMessage()) {
                        ToastUtil.showAppToastShort(response.getErrorMessage());
                    }
                }
                // callback.a() and hiding the share type run in both branches, including after the
                // login dialog.
                callback.a();

                if (proxy != null) {
                    proxy.showShareType(View.GONE);
                }
            }

            @Override
            public void onProgress(int progress, int total) {

            }
        }, proxy.getRequestHelper()));

        // A refused request gets the same empty callback and hidden share type as a failed one.
        if (!success) {
            callback.a();
            if (proxy != null) {
                proxy.showShareType(View.GONE);
            }
        }
    }

    @Override
    public void attachView(ShareContract.View2 view) {
        proxy = new DetailViewProxy();
        proxy.setView(view);
    }

    @Override
    public void onDestroy() {
        // Clearing the view and then dropping the proxy makes later responses skip their view
        // calls through the proxy null checks.
        if (proxy != null) {
            proxy.clearView();
            proxy = null;
        }
    }


    /**
     * Forwards each call to the attached view and skips it when no view is set. getRequestHelper
     * is the exception: it has no check, so it needs a view.
     */
    private class DetailViewProxy implements ShareContract.View2 {

        private ShareContract.View2 view;

        public DetailViewProxy() {
        }

        public void setView(ShareContract.View2 view) {
            this.view = view;
        }

        public void clearView() {
            if (view != null) {
                view = null;
            }
        }

        @Override
        public ActivityView getRequestHelper() {
            return view.getRequestHelper();
        }

        @Override
        public void showUrl(String link) {
            if (view != null) {
                view.showUrl(link);
            }
        }

        @Override
        public void showAccount(BuyItemData data) {
            if (view != null) {
                view.showAccount(data);
            }
        }

        @Override
        public void showShareType(int type) {
            if (view != null) {
                view.showShareType(type);
            }
        }
    }
}
