/*
 * Loads an exchange account's detail page into a list of adapter nodes and forwards display events
 * to an attached view. loadRecords fetches the account and builds the order, guide, text, tag,
 * description and share nodes into the shared items field. Unless fromType is 2 and an order with
 * a product exists, it then chains into loadPage, which appends up to three other goods before
 * handing the list to the callback. loadRecords stores accountId, gameName and guideIndex for
 * loadPage to read, so loadPage relies on loadRecords having run first. loadAccount, loadDetail
 * and loadAccountPage are separate requests whose results reach the view only through the
 * null-checked proxy installed by attachView and dropped by detachView.
 */
package com.ll.llgame.module.exchange.presenter;

import com.proto.model.Cmd1523Proto;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;

import com.chad.library.a.a.c.c_2;
import com.chad.library.a.a.e;
import com.veltevio.datareport.DataReport;
import com.proto.model.ProductInfo;
import com.proto.model.SaleItemProto.BuyItemData;
import com.proto.model.SaleItemProto.ExchangeGoodsInfo;
import com.proto.model.net.AsyncResult;
import com.proto.model.net.HttpCallback;
import com.proto.model.ExchangeProto.AccountDetailResult;
import com.proto.model.ExchangeProto.RecycleDetailResult;
import com.ll.llgame.R;
import com.ll.llgame.data.BackgroundExecutor;
import com.ll.llgame.data.helper.ActivityTracker;
import com.ll.llgame.data.helper.UserInfoManager;
import com.ll.llgame.data.helper.ViewJumpManager;
import com.ll.llgame.module.exchange.contract.AccountDetailContract;
import com.ll.llgame.module.exchange.node.AccountDescItem;
import com.ll.llgame.module.exchange.node.AccountDetailGuideItem;
import com.ll.llgame.module.exchange.node.AccountShareItem;
import com.ll.llgame.module.exchange.node.AccountTagItem;
import com.ll.llgame.module.exchange.node.ActionNode;
import com.ll.llgame.module.exchange.node.OrderNode;
import com.ll.llgame.module.exchange.node.ShareNode;
import com.ll.llgame.module.exchange.node.TextNode;
import com.ll.llgame.module.exchange.request.ExchangeRequests;
import com.ll.llgame.module.main.model.DownloadItem;
import com.ll.llgame.utils.share.view.widget.ShareChannelLayout;
import com.ll.llgame.view.dialog.DialogHelper;
import com.garrofen.utils.AppContext;
import com.garrofen.utils.ScreenUtils;
import com.garrofen.utils.ToastUtil;
import com.garrofen.utils.net.HttpUtils;
import com.garrofen.utils.storage.FavoriteUtils;
import com.garrofen.utils.common.DataEncryptor;
import com.garrofen.utils.log.Logger;
import com.ll.llgame.config.AppConfig;
import config.WebUrls;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 账号详情，Presenter
 */
public class AccountDetailPresenter implements AccountDetailContract.Presenter {

    /**
     * When false, the order node is never enabled, whatever the price or discount status.
     */
    private boolean showDiscount;
    /**
     * Controls whether the share title node and the share channel node are appended after the
     * description node.
     */
    private boolean showShare;
    /**
     * A value of 2 suppresses both the guide entry node and the recommendation request; the guide
     * entry also needs the product type check.
     */
    private int fromType;
    /**
     * Null until attachView and again after detachView; every callback checks it, so responses
     * that arrive after detach do not reach the view.
     */
    private AccountDetailViewProxy viewProxy;

    /**
     * Rebuilt on each accepted loadRecords response and then extended by loadPage, so the list
     * loadPage delivers holds the detail nodes followed by the recommendation nodes.
     */
    private List<c_2> items;
    /**
     * Set by loadRecords from the product's app name and used by the action node's click to open
     * the main screen on that game's tab.
     */
    private String gameName;
    /**
     * Stored before the request so buildRecommendList can leave the current goods out of the
     * recommendations.
     */
    private long accountId;
    /**
     * The product's extra-info index; loadPage places the action node at guideIndex - 1.
     */
    private int guideIndex;

    public AccountDetailPresenter(boolean showDiscount, int fromType, boolean showShare) {
        this.showDiscount = showDiscount;
        this.fromType = fromType;
        this.showShare = showShare;
    }

    @Override
    public void loadRecords(final boolean isPullToRefresh, final long id,
            final e<c_2> callback) {
        // Stored before the request is sent, so it already holds this id when loadPage runs from
        // the response.
        this.accountId = id;
        // A false return means the request was not sent; the block after the call then reports
        // failure the same way onFailure does, but without the log line.
        boolean success = ExchangeRequests.requestAccountById(id, new HttpCallback() {
            @Override
            public void onProgress(int progress, int max) {
            }

            @Override
            public void onSuccess(final AsyncResult asyncResult) {

                if (asyncResult != null && asyncResult.data != null) {
                    Cmd1523Proto.Response response = (Cmd1523Proto.Response) asyncResult.data;
                    items = new ArrayList<>();
                    // Codes 1012 and 1013 still build the page; they differ from 0 only by the
                    // notice shown on pull-to-refresh further down.
                    if (response.getResultCode() == 0 || response.getResultCode() == 1012
                            || response.getResultCode() == 1013) {
                        AccountDetailResult orderList = response.getAccountDetail();
                        ExchangeGoodsInfo order = null;
                        // Only the first goods entry is used; with an empty list no nodes are
                        // added, and the empty items list is still delivered.
                        if (orderList != null && orderList.getGoodsList().size() > 0) {
                            order = orderList.getGoods(0);

                            // Enabled needs all three conditions: showDiscount, a price strictly
                            // above 600, and discount status 1. For example, a price of 601 with
                            // status 1 gives true, and a price of 600 gives false.
                            items.add(new OrderNode().setOrderId(accountId)
                                    .setProduct(order.getSoftData())
                                    .setTitle(order.getTitle())
                                    .setPrice(order.getPrice()).setTradeType(order.getTradeType())
                                    .setTime(order.getTime())
                                    .setSubtitle(order.getSubtitle())
                                    .setChecked(order.getCheckState())
                                    .setEnabled(showDiscount && order.getPrice() > 600
                                            && order.getDiscountInfo().getStatus() == 1)
                                    .setVisible(order.getVisibleFlag() == 1));

                            if (viewProxy != null) {
                                viewProxy.showDetail(order);
                            }

                            // 引导入口
                            if (AppConfig.productType == ProductInfo.ProductType.PI_LiuLiu_APP
                                    && fromType != 2) {
                                // Clicking the guide entry runs loadDetail, which fetches the
                                // guide config in the background and reports back to the view.
                                AccountDetailGuideItem guide = new AccountDetailGuideItem();
                                guide.setClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        loadDetail();
                                    }
                                });
                                items.add(guide);
                            }

                            items.add(new TextNode().setTitle(order.getTextTitle())
                                    .setSubtitle(order.getTextSubtitle()));

                            // Collects the name of each sale item, in order, as tag labels; an
                            // empty sale-item list still adds a tag node, just with no tags.
                            final ArrayList<String> tips = new ArrayList<>();
                            List<ProductInfo.SaleItem> availables = order.getSaleItemsList();
                            for(ProductInfo.SaleItem available : availables) {
                                tips.add(available.getName());
                            }
                            items.add(new AccountTagItem().setTags(tips));

                            final AccountDescItem desc = new AccountDescItem();
                            desc.setDescription(order.getDescription());
                            // The timestamp shown is the put-on-sale time from the sale info, not
                            // the order's own time field.
                            desc.setTimestamp(order.getSaleInfo().getPutOnSaleTime());
                            items.add(desc);

                            if (showShare) {
                                // share_title
                                items.add(new AccountShareItem());
                                //share_content
                                ShareNode shareNode = new ShareNode();
                                // Channel taps are forwarded to the view through showState, but
                                // only while a view is attached.
                                shareNode.setChannel(new ShareChannelLayout.ShareChannelListener() {
                                    @Override
                                    public void onChannelClick(int channel) {
                                        if (viewProxy != null) {
                                            viewProxy.showState(channel);
                                        }
                                    }
                                });
                                // 30.5 dp, converted to pixels for the current screen density.
                                shareNode.setTypeD(ScreenUtils
                                        .dpToPxInt(AppContext.getContext(), 30.5f));
                                items.add(shareNode);
                            }
                        }
                        // With fromType 2 the list is delivered as it is. Otherwise delivery is
                        // deferred to loadPage, which appends the recommendations first. If the
                        // order or product is missing on this path, the list is delivered as it is.
                        if (fromType != 2) {
                            if (order != null && order.getSoftData() != null) {
                                gameName = order.getSoftData().getBase().getAppName();
                                guideIndex = order.getSoftData().getExtraInfo().getIndex();
                                // Requests a range of 4 starting at 0 for this product;
                                // buildRecommendList then keeps at most 3 of them after skipping
                                // the current goods.
                                loadPage(order.getSoftData().getId(), 0, 4, callback);
                            } else {
                                callback.a(items);
                            }
                        } else {
                            callback.a(items);
                        }

                        if (viewProxy != null) {
                            // The notice appears only on pull-to-refresh and only for codes 1012
                            // and 1013; page visibility is likewise set only on pull-to-refresh.
                            if ((isPullToRefresh && response.getResultCode() == 1012)
                                    || (isPullToRefresh && response.getResultCode() == 1013)) {
                                viewProxy.showNotice(response.getErrorMessage(), response.getResultCode());
                            }
                            if (isPullToRefresh) {
                                viewProxy.setPageState(View.VISIBLE);
                            }
                        }

                    } else {
                        // Any other result code goes through the same failure path as a network
                        // error.
                        onFailure(asyncResult);
                    }
                } else {
                    onFailure(asyncResult);
                }
            }

            @Override
            public void onFailure(AsyncResult asyncResult) {
                // Called with no list, unlike the success path, and the page is then hidden.
                callback.a();
                if (viewProxy != null) {
                    viewProxy.setPageState(View.GONE);
                }
                Logger.error("AccountDetailPresenter", "REQUEST ACCOUNT DETAIL FAILED");
            }
        });
        if (!success) {
            callback.a();
            if (viewProxy != null) {
                viewProxy.setPageState(View.GONE);
            }
        }
    }

    /**
     * 回收详情
     */
    @Override
    public void loadAccount(long goodsId) {
        // Delivers only the buy item of a recycle detail; a non-zero code, a detail without a buy
        // item, or a detached view all fall through to onFailure.
        boolean success = ExchangeRequests.requestRecordById(goodsId, new HttpCallback() {
            @Override
            public void onProgress(int i, int i1) {
            }

            @Override
            public void onSuccess(AsyncResult asyncResult) {
                // A null result or null data here ends the callback without calling onFailure.
                if (asyncResult != null && asyncResult.data != null) {
                    Cmd1523Proto.Response response = (Cmd1523Proto.Response) asyncResult.data;
                    if (response.getResultCode() == 0) {
                        RecycleDetailResult detail = response.getRecycleDetail();
                        if (detail.hasBuyItem() && viewProxy != null) {
                            viewProxy.showAccount(detail.getBuyItem());
                            return;
                        }
                    }
                    onFailure(asyncResult);
                }
            }

            @Override
            public void onFailure(AsyncResult asyncResult) {
                // A null result and a result with null data both produce the no-network toast.
                if (null == asyncResult) {
                    ToastUtil
                            .showAppToastShort(AppContext.getContext().getString(R.string.load_no_net));
                } else if (asyncResult.getCode() == 1001) {
                    UserInfoManager.logout();
                    DialogHelper.showLoginDialog(ActivityTracker.getInstance()
                            .getCurrentActivity());
                } else {
                    if (asyncResult.data == null) {
                        ToastUtil.showAppToastShort(
                                AppContext.getContext().getString(R.string.load_no_net));
                        return;
                    }
                    // For any other failure, the server's message and code go to the view, where
                    // the proxy turns a null message into an empty string.
                    Cmd1523Proto.Response response = (Cmd1523Proto.Response) asyncResult.data;
                    if (viewProxy != null) {
                        viewProxy.showNotice(response.getErrorMessage(), response.getResultCode());
                    }
                }
            }
        });
        if (!success) {
            ToastUtil.showAppToastShort(AppContext.getContext().getString(R.string.load_no_net));
        }
    }

    /**
     * 后台拉取并解密配置，再在界面线程回调结果
     */
    @Override
    public void loadDetail() {
        // The network fetch runs on the background executor; every outcome is posted back through
        // the current activity's runOnUiThread, so the view is touched only on the UI thread.
        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                String strResp = HttpUtils.get(WebUrls.GUIDE_CONFIG_URL);
                if (!TextUtils.isEmpty(strResp)) {
                    try {
                        final JSONObject json;
                        // The response body is Base64 text; its decoded bytes are decrypted with
                        // DataEncryptor, and the result is parsed as JSON.
                        byte[] decode = Base64.decode(strResp, Base64.DEFAULT);
                        String jsonStr = new String(DataEncryptor.decrypt(decode, decode.length,
                                "YOUR_DATA_KEY".getBytes()));
                        Logger.debug("AccountDetailPresenter", "jsonStr:" + jsonStr);
                        json = new JSONObject(jsonStr);
                        // Only a code of 0 passes the whole JSON to the view; any other code just
                        // hides the loading state.
                        if (json.getInt("code") == 0) {
                            ActivityTracker.getInstance().getCurrentActivity()
                                    .runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (viewProxy != null) {
                                                viewProxy.showResult(json);
                                            }
                                        }
                                    });
                        } else {
                            ActivityTracker.getInstance().getCurrentActivity()
                                    .runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (viewProxy != null) {
                                                viewProxy.hideLoading();
                                            }
                                        }
                                    });
                        }

                    } catch (Exception e) {
                        // Any failure in decoding, decryption or JSON parsing, including a missing
                        // code key, ends the same way as a non-zero code.
                        e.printStackTrace();
                        ActivityTracker.getInstance().getCurrentActivity()
                                .runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (viewProxy != null) {
                                            viewProxy.hideLoading();
                                        }
                                    }
                                });
                    }
                } else {
                    // An empty or null body also just hides the loading state.
                    ActivityTracker.getInstance().getCurrentActivity()
                            .runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (viewProxy != null) {
                                        viewProxy.hideLoading();
                                    }
                                }
                            });
                }
            }
        });
    }

    /**
     * 加载底部的其它商品推荐
     */
    public void loadPage(long id, int start, int span, final e<c_2> callback) {
        // Both the success and the failure path deliver the shared items field, so the detail
        // nodes built by loadRecords reach the callback with or without recommendations.
        ExchangeRequests.requestByIdAndRange(id, start, span, new HttpCallback() {
            @Override
            public void onProgress(int i, int i1) {
            }

            @Override
            public void onSuccess(AsyncResult asyncResult) {
                if (asyncResult != null && asyncResult.data != null) {
                    Cmd1523Proto.Response response = (Cmd1523Proto.Response) asyncResult.data;
                    if (response.getResultCode() == 0) {
                        // This local list shadows the items field; only the field is passed to the
                        // callback.
                        List<c_2> items = buildRecommendList(accountId,
                                response.getGoodsData().getGoodsList());
                        // The action node header and the recommendations are appended only when at
                        // least one recommendation remains; otherwise the list is delivered
                        // unchanged.
                        if (items.size() > 0) {
                            ActionNode actionNode = new ActionNode();
                            // Position is guideIndex - 1; for example, an index of 3 gives
                            // position 2.
                            actionNode.setPosition(guideIndex - 1);
                            actionNode.setClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Clicking opens the main screen on the tab for gameName and
                                    // reports an event.
                                    ViewJumpManager.openMainWithTab(gameName);
                                    DataReport.getInstance().newEvent().send(2940);
                                }
                            });
                            AccountDetailPresenter.this.items.add(actionNode);
                            AccountDetailPresenter.this.items.addAll(items);

                            DataReport.getInstance().newEvent().send(2939);
                        }
                        callback.a(AccountDetailPresenter.this.items);
                        // The guide is shown only when the list is non-empty, a view is attached,
                        // and the stored flag under this key is false; this presenter only reads
                        // that flag.
                        if (AccountDetailPresenter.this.items.size() > 0
                                && viewProxy != null
                                && !FavoriteUtils
                                .getBoolean("KEY_OF_HAS_SHOW_GUIDE_ACCOUNT_DETAIL")) {
                            viewProxy.showGuide();
                        }
                    } else {
                        // Non-zero codes take the failure path, which still delivers the detail
                        // nodes.
                        onFailure(asyncResult);
                    }
                } else {
                    onFailure(asyncResult);
                }
            }

            @Override
            public void onFailure(AsyncResult asyncResult) {
                // Delivers the list built by loadRecords without recommendations, then applies the
                // same guide condition as the success path.
                callback.a(items);
                if (AccountDetailPresenter.this.items.size() > 0 && viewProxy != null
                        && !FavoriteUtils.getBoolean("KEY_OF_HAS_SHOW_GUIDE_ACCOUNT_DETAIL")) {
                    viewProxy.showGuide();
                }
            }
        });
    }

    @Override
    public void loadAccountPage(final long goodsId, long price) {
        // Sends goodsId and price; on code 0 it shows a confirmation toast and reports an event
        // that carries the goods id.
        boolean success = ExchangeRequests
                .requestByIdPair(goodsId, price, new HttpCallback() {
                    @Override
                    public void onProgress(int i, int i1) {
                    }

                    @Override
                    public void onSuccess(AsyncResult asyncResult) {
                        if (asyncResult != null && asyncResult.data != null) {
                            Cmd1523Proto.Response response = (Cmd1523Proto.Response) asyncResult.data;
                            if (response.getResultCode() == 0) {
                                ToastUtil.showAppToastShort("已提交还价申请");
                                DataReport.getInstance().newEvent().put("goodsId", String.valueOf(goodsId))
                                        .send(2937);
                            } else {
                                // A non-empty server error message is shown as is; only an empty
                                // message falls back to onFailure's generic toast.
                                if (!TextUtils.isEmpty(response.getErrorMessage())) {
                                    ToastUtil.showAppToastShort(response.getErrorMessage());
                                } else {
                                    onFailure(asyncResult);
                                }
                            }
                        } else {
                            onFailure(asyncResult);
                        }
                    }

                    @Override
                    public void onFailure(AsyncResult asyncResult) {
                        // asyncResult may be null. Code 1001 opens the login
                        // dialog.
                        if (asyncResult != null && asyncResult.code == 1001) {
                            DialogHelper.showLoginDialog(ActivityTracker.getInstance().getCurrentActivity());
                        } else {
                            ToastUtil.showAppToastResId(R.string.gp_game_no_net);
                        }
                    }
                });
        if (!success) {
            ToastUtil.showAppToastResId(R.string.gp_game_no_net);
        }
    }

    /**
     * Keeps at most three goods in server order, skipping any whose goods id equals id. For
     * example, ids 5, 7, 9, 11 with id 7 give 5, 9, 11, and ids 5, 9, 11, 13 give 5, 9, 11.
     */
    private List<c_2> buildRecommendList(long id, List<ExchangeGoodsInfo> infos) {
        List<c_2> items = new ArrayList<>();
        for (ExchangeGoodsInfo info : infos) {
            if (items.size() >= 3) {
                break;
            }
            if (info.getGoodsId() != id) {
                items.add(
                        new DownloadItem().setItem(info).setLabel("小号详情页底部-其它游戏商品列表"));
            }
        }

        // Only the first item gets setCount of 15 dp; every item gets 15 dp width and height and a
        // 10 dp span size, all converted to pixels.
        for (int i = 0; i < items.size(); i++) {
            // The cast holds because the loop above adds only DownloadItem objects.
            DownloadItem downloadItem = (DownloadItem) items.get(i);
            if (i == 0) {
                downloadItem.setCount(ScreenUtils.dpToPxInt(AppContext.getContext(), 15));
            }
            downloadItem.setWidth(ScreenUtils.dpToPxInt(AppContext.getContext(), 15));
            downloadItem.setHeight(ScreenUtils.dpToPxInt(AppContext.getContext(), 15));
            downloadItem.setSpanSize(ScreenUtils.dpToPxInt(AppContext.getContext(), 10));
        }

        return items;
    }

    @Override
    public void attachView(AccountDetailContract.View2 view) {
        // Each attach wraps the view in a new proxy, replacing any earlier one.
        viewProxy = new AccountDetailViewProxy();
        viewProxy.setView(view);
    }

    @Override
    public void detachView() {
        // Clearing the proxy and dropping the reference both stop later callbacks from reaching
        // the view.
        if (viewProxy != null) {
            viewProxy.clear();
            viewProxy = null;
        }
    }

    /**
     * Forwards each view call only while a view is set, so calls made after clear do nothing.
     */
    private class AccountDetailViewProxy implements AccountDetailContract.View2 {

        private AccountDetailContract.View2 view;

        public void setView(AccountDetailContract.View2 view) {
            this.view = view;
        }

        public void clear() {
            if (view != null) {
                this.view = null;
            }
        }

        @Override
        public void showAccount(BuyItemData item) {
            if (view != null) {
                view.showAccount(item);
            }
        }

        @Override
        public void showNotice(String message, int code) {
            if (view != null) {
                // A null message is passed on as an empty string, so the view never receives null
                // here.
                if (message == null) {
                    view.showNotice("", code);
                } else {
                    view.showNotice(message, code);
                }
            }
        }

        @Override
        public void setPageState(int state) {
            if (view != null) {
                view.setPageState(state);
            }
        }

        @Override
        public void showDetail(ExchangeGoodsInfo item) {
            if (view != null) {
                view.showDetail(item);
            }
        }

        @Override
        public void showResult(JSONObject json) {
            if (view != null) {
                view.showResult(json);
            }
        }

        @Override
        public void hideLoading() {
            if (view != null) {
                view.hideLoading();
            }
        }

        @Override
        public void showGuide() {
            if (view != null) {
                view.showGuide();
            }
        }

        @Override
        public void showState(int channel) {
            if (view != null) {
                view.showState(channel);
            }
        }
    }
}
