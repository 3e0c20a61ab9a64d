/*
 * Drives the payment list screen through three requests. bindList fetches the pay channels, stores
 * them in the shared PayCenter singleton and, when any exist, builds an order card, a channel list
 * node and a tips link. filter loads filter options for the view. search looks up an account by
 * name and shows or hides loading depending on its state. attachView must run before any of these,
 * since every request reads the request helper through the proxy and the proxy calls the view
 * without a null check. The pay count area is shown only after a successful list build and is
 * hidden on every failure path of bindList.
 */
package com.ll.llgame.module.exchange.presenter;

import com.proto.model.Cmd1523Proto;
import android.view.View;

import com.ll.llgame.R;
import com.ll.llgame.data.helper.ActivityTracker;
import com.ll.llgame.data.helper.UserInfoManager;
import com.ll.llgame.module.exchange.contract.ExchangeListContract;
import com.ll.llgame.module.exchange.node.LinkNode;
import com.ll.llgame.module.exchange.node.ListNode;
import com.ll.llgame.module.exchange.node.OrderNode;
import com.ll.llgame.module.exchange.request.ExchangeRequests;
import com.ll.llgame.module.pay.center.PayCenter;
import com.ll.llgame.view.dialog.DialogHelper;
import com.proto.model.SaleItemProto.BuyItemData;
import com.proto.model.net.ActivityView;
import com.proto.model.net.AsyncResult;
import com.proto.model.net.CancelableRequest;
import com.proto.model.net.HttpCallback;
import com.proto.model.ExchangeProto.PayOption;
import com.proto.model.ExchangeProto.PayChannelData;
import com.garrofen.utils.AppContext;

import java.util.ArrayList;
import java.util.List;

public class ExchangePayPresenter implements ExchangeListContract.Presenter {

    /**
     * Set only in attachView. Nothing clears it, so it keeps the last view attached.
     */
    private PayViewProxy proxy;

    @Override
    public void bindList(final com.chad.library.a.a.e<com.chad.library.a.a.c.c_2> callback, final BuyItemData item) {
        // The request is built first and then sent with requestDefault, which receives only the
        // request; item is used only to build the nodes.
        CancelableRequest request = new CancelableRequest(new HttpCallback() {
            @Override
            public void onSuccess(AsyncResult asyncResult) {
                if (asyncResult == null || asyncResult.data == null) {
                    onFailure(asyncResult);
                    return;
                }
                Cmd1523Proto.Response response = (Cmd1523Proto.Response) asyncResult.data;
                // setChannels runs before the empty check, so it is called even when no list is
                // built.
                PayChannelData channelResponse = response.getPayChannelData();
                PayCenter center = PayCenter.getInstance();
                center.setChannels(channelResponse.getChannelsList());
                // 可用支付方式
                if (center.getChannels() == null || center.getChannels().isEmpty()) {
                    // When no channel can be read back from PayCenter (null or empty), the method
                    // calls callback.a() with no nodes and hides the count.
                    callback.a();
                    if (proxy != null) {
                        proxy.showCount(View.GONE);
                    }
                    return;
                }

                List<com.chad.library.a.a.c.c_2> result = new ArrayList<>();

                // 商品信息卡片
                if (item != null && item.getGoods() != null) {
                    // The order card takes its price from item itself rather than from the goods,
                    // while the ListNode below passes the goods price as its start time.
                    result.add(new OrderNode().setTitle(item.getGoods().getTitle())
                            .setOrderId(item.getGoods().getOrderId())
                            .setPrice(item.getPrice())
                            .setTradeType(item.getGoods().getTradeType())
                            .setTime(item.getGoods().getTime())
                            .setSubtitle(item.getGoods().getSubtitle())
                            .setChecked(item.getGoods().getCheckState())
                            .setEnabled(false)
                            .setVisible(item.getGoods().getVisibleFlag() == 1));
                }

                if (item != null && item.getGoods() != null) {
                    // Carries the available channel ids from PayCenter along with the end, create
                    // and update times. The create time is the only value here taken from the
                    // channel response.
                    result.add(new ListNode().setStartTime(item.getGoods().getPrice())
                            .setIds(PayCenter.getInstance().getAvailableChannels())
                            .setEndTime(item.getEndTime())
                            .setCreateTime(channelResponse.getCreateTime())
                            .setUpdateTime(item.getUpdateTime()));
                }

                // 使用指南
                result.add(new LinkNode()
                        .setTitle(AppContext.getContext().getString(R.string.account_pay_tips_title))
                        .setSubtitle(AppContext.getContext().getString(R.string.account_pay_tips_content)));

                // The tips link is added even when item or its goods is null, in which case the
                // list holds only that one node.
                callback.a(result);

                if (proxy != null) {
                    // The count area becomes visible only here, after the list has been delivered.
                    proxy.showCount(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(AsyncResult asyncResult) {
                // asyncResult may be null here, as in the other failure handlers.
                if (asyncResult != null && asyncResult.code == 1001) {
                    DialogHelper.showLoginDialog(ActivityTracker.getInstance().getCurrentActivity());
                }

                // callback.a() and the hidden count follow both branches, including after the
                // login dialog.
                callback.a();
                if (proxy != null) {
                    proxy.showCount(View.GONE);
                }
            }

            @Override
            public void onProgress(int i, int i1) {

            }
        }, proxy.getRequestHelper());
        boolean success = ExchangeRequests.requestDefault(request);
        if (!success) {
            callback.a();
            if (proxy != null) {
                proxy.showCount(View.GONE);
            }
        }
    }

    @Override
    public void filter(List<Integer> list, String app) {
        // Sends the id list and app to requestByIdList. A usable response is passed to the view as
        // filter options.
        boolean success = ExchangeRequests.requestByIdList(list, app, new CancelableRequest(new HttpCallback() {
            @Override
            public void onSuccess(AsyncResult asyncResult) {
                if (asyncResult == null || asyncResult.data == null) {
                    // A null result or payload returns here without any message, whereas bindList
                    // and search route that case to onFailure.
                    return;
                }

                Cmd1523Proto.Response response = (Cmd1523Proto.Response) asyncResult.data;
                // Requires asyncResult code 1000, result code 0 and option data; if any is
                // missing, onFailure runs.
                if (asyncResult.getCode() != 1000 || response.getResultCode() != 0 || !response.hasOptionData()) {
                    onFailure(asyncResult);
                    return;
                }

                // 显示筛选选项
                if (proxy != null) {
                    proxy.showOption(response.getOptionData());
                }
            }

            @Override
            public void onFailure(AsyncResult asyncResult) {
                // A null result shows the load_no_net string.
                if (asyncResult == null) {
                    if (proxy != null) {
                        proxy.showMessage(AppContext.getContext().getString(R.string.load_no_net));
                    }
                    return;
                }

                // Code 1001 calls UserInfoManager.logout before opening the login dialog, and no
                // message is shown.
                if (asyncResult.getCode() == 1001) {
                    UserInfoManager.logout();
                    DialogHelper.showLoginDialog(ActivityTracker.getInstance().getCurrentActivity());
                    return;
                }

                // When a payload exists, its error message is shown as given; without a payload,
                // the load_no_net string is used.
                if (asyncResult.data != null) {
                    Cmd1523Proto.Response response = (Cmd1523Proto.Response) asyncResult.data;
                    if (proxy != null) {
                        proxy.showMessage(response.getErrorMessage());
                    }
                } else {
                    if (proxy != null) {
                        proxy.showMessage(AppContext.getContext().getString(R.string.load_no_net));
                    }
                }
            }

            @Override
            public void onProgress(int progress, int total) {

            }
        }, proxy.getRequestHelper()));

        // A refused request is reported with the load_no_net string.
        if (!success) {
            if (proxy != null) {
                proxy.showMessage(AppContext.getContext().getString(R.string.load_no_net));
            }
        }
    }

    @Override
    public void search(String app) {
        // Only the first account of the name lookup is checked. The view shows loading when that
        // account's state is 1 and hides loading otherwise.
        boolean success = ExchangeRequests.requestByName(app, new CancelableRequest(new HttpCallback() {
            @Override
            public void onSuccess(AsyncResult asyncResult) {
                if (asyncResult == null || asyncResult.data == null) {
                    onFailure(asyncResult);
                    return;
                }

                Cmd1523Proto.Response response = (Cmd1523Proto.Response) asyncResult.data;
                // hasAccountResult does not ensure an account exists, so the account count is
                // checked as well.
                if (asyncResult.getCode() != 1000 || response.getResultCode() != 0 || !response.hasAccountResult()
                        || response.getAccountResult().getAccountCount() == 0) {
                    onFailure(asyncResult);
                    return;
                }

                BuyItemData item = response.getAccountResult().getAccount(0);
                // State 1 calls showLoading. Any other state goes to onFailure, which calls
                // hideLoading.
                if (item.getState() == 1) {
                    if (proxy != null) {
                        proxy.showLoading();
                    }
                } else {
                    onFailure(asyncResult);
                }
            }

            @Override
            public void onFailure(AsyncResult asyncResult) {
                // Every failure, including code 1001 and a null result, only hides the loading
                // state here.
                if (proxy != null) {
                    proxy.hideLoading();
                }
            }

            @Override
            public void onProgress(int progress, int total) {

            }
        }, proxy.getRequestHelper()));

        // A refused request also just hides the loading state.
        if (!success) {
            if (proxy != null) {
                proxy.hideLoading();
            }
        }
    }


    @Override
    public void attachView(ExchangeListContract.View2 view) {
        proxy = new PayViewProxy();
        proxy.setView(view);
    }

    /**
     * Forwards each call to the view with no null check, so attachView must have set a view before
     * any request or response uses it.
     */
    private class PayViewProxy implements ExchangeListContract.View2 {

        private ExchangeListContract.View2 view;

        public void setView(ExchangeListContract.View2 view) {
            this.view = view;
        }

        @Override
        public void showMessage(String message) {
            view.showMessage(message);
        }

        @Override
        public void showOption(PayOption option) {
            view.showOption(option);
        }

        @Override
        public void showLoading() {
            view.showLoading();
        }

        @Override
        public void hideLoading() {
            view.hideLoading();
        }

        @Override
        public void showCount(int v) {
            view.showCount(v);
        }

        @Override
        public ActivityView getRequestHelper() {
            return view.getRequestHelper();
        }
    }
}
