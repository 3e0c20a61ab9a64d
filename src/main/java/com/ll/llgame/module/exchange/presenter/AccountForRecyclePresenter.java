/*
 * Builds the list of recycle-account nodes for the purchase screen, either from data passed in or
 * from a server request. createOrder produces one AccountNode whose sub-items are TradeTypeNode
 * entries, one per account entry, each carrying the game's recycle ratio, and hands the list to
 * the callback. The request is tied to the view's request helper through RecycleViewProxy, so
 * attachView must run before createOrder and before onDestroy.
 */
package com.ll.llgame.module.exchange.presenter;

import com.chad.library.a.a.c.c_2;
import com.chad.library.a.a.e;
import com.proto.model.AccountGameProto;
import com.proto.model.GameProto;
import com.proto.model.net.ActivityView;
import com.proto.model.net.AsyncResult;
import com.proto.model.net.CancelableRequest;
import com.proto.model.net.HttpCallback;
import com.proto.model.ExchangeProto.RecycleAccountListResult;
import com.proto.model.Cmd1523Proto;
import com.ll.llgame.data.helper.ActivityTracker;
import com.ll.llgame.module.exchange.contract.PurchaseContract;
import com.ll.llgame.module.exchange.node.AccountNode;
import com.ll.llgame.module.exchange.node.TradeTypeNode;
import com.ll.llgame.module.exchange.request.ExchangeRequests;
import com.ll.llgame.view.dialog.DialogHelper;
import com.garrofen.utils.log.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 小号回收相关的Presenter
 */
public class AccountForRecyclePresenter implements PurchaseContract.Presenter {

    /**
     * Holds the attached view; it is set by attachView and its view is cleared by onDestroy.
     */
    private RecycleViewProxy presenter;

    @Override
    public void attachView(PurchaseContract.View2 view) {
        this.presenter = new RecycleViewProxy();
        presenter.setView(view);
    }

    @Override
    public void onDestroy() {
        presenter.clear();
    }

    /**
     * 创建回收账号列表，未传入数据时向服务器请求
     */
    @Override
    public void createOrder(final long accountId, final int start, final int end,
            GameProto.RecycleAccountData data, final e<c_2> callback) {
        final List<c_2> payOrderList = new ArrayList<>();

        // Without data a request is needed, and a negative accountId ends with an empty callback
        // and no request.
        if (null == data) {
            if (accountId < 0) {
                Logger.debug("AccountForRecyclePresenter", "数据出错");
                callback.a();
                return;
            }

            boolean success = ExchangeRequests
                    .requestByIdAndSpan(accountId, start, end, new CancelableRequest(new HttpCallback() {
                        @Override
                        public void onProgress(int i, int i1) {

                        }

                        @Override
                        public void onSuccess(AsyncResult asyncResult) {
                            if (asyncResult != null && asyncResult.data != null) {
                                Cmd1523Proto.Response response = (Cmd1523Proto.Response) asyncResult.data;
                                if (response.getResultCode() == 0) {
                                    RecycleAccountListResult payOrder = response.getRecycleAccounts();
                                    // With no accounts the empty list is still delivered;
                                    // otherwise only the first account is used.
                                    if (payOrder.getAccountCount() > 0) {
                                        GameProto.RecycleAccountData recycleData = payOrder.getAccount(0);
                                        AccountNode accountNode = new AccountNode();
                                        accountNode.setAccount(recycleData);
                                        payOrderList.add(accountNode);
                                        for (AccountGameProto.AccountGameUin item : recycleData.getAccountList()) {
                                            TradeTypeNode tradeTitleNode = new TradeTypeNode();
                                            tradeTitleNode.setTradeType(item);
                                            tradeTitleNode
                                                    .setRatio(recycleData.getGame().getRecycleInfo().getRatio());
                                            accountNode.addSubItem(tradeTitleNode);
                                        }
                                    }
                                } else {
                                    // A non-zero code is reported through onFailure only.
                                    onFailure(asyncResult);
                                    return;
                                }
                                callback.a(payOrderList);
                            } else {
                                onFailure(asyncResult);
                            }
                        }

                        @Override
                        public void onFailure(AsyncResult asyncResult) {
                            // Code 1001 opens the login dialog without calling the callback; any
                            // other code calls it with no list.
                            if (asyncResult.getCode() == 1001) {
                                DialogHelper.showLoginDialog(ActivityTracker.getInstance()
                                        .getCurrentActivity());
                            } else {
                                callback.a();
                            }
                        }
                    }, presenter.getRequestHelper()));
            // A false return means no request was sent, and this is reported as an empty callback.
            if (!success) {
                callback.a();
            }
        } else {
            // Supplied data is built and delivered synchronously, with the same node shape as the
            // request path.
            AccountNode accountNode = new AccountNode();
            accountNode.setAccount(data);
            for (AccountGameProto.AccountGameUin item : data.getAccountList()) {
                TradeTypeNode tradeTitleNode = new TradeTypeNode();
                tradeTitleNode.setRatio(data.getGame().getRecycleInfo().getRatio());
                tradeTitleNode.setTradeType(item);
                accountNode.addSubItem(tradeTitleNode);
            }
            payOrderList.add(accountNode);
            callback.a(payOrderList);
        }

    }

    /**
     * getRequestHelper forwards straight to the view, so it expects setView to have been called
     * and clear not yet called.
     */
    class RecycleViewProxy implements PurchaseContract.View2 {

        private PurchaseContract.View2 view;

        public void setView(PurchaseContract.View2 view) {
            this.view = view;
        }

        public void clear() {
            this.view = null;
        }

        @Override
        public ActivityView getRequestHelper() {
            return view.getRequestHelper();
        }
    }
}
