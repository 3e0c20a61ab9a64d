/*
 * Builds the account-trade listing on a game's detail page from
 * ExchangeRequests.requestByIdAndRange, with one DownloadItem per goods entry. sendComment must
 * run first: it stores the game and decides whether the sell and recycle buttons may appear. Those
 * flags feed both the first page's header and the view's fallback state. A non-empty first page is
 * prefixed with an ActionBarItem header and the view is told showEmpty, while an empty or failed
 * first page calls showState with the two flags. Every page ends with the callback's a(): with the
 * list on success and with no argument on failure.
 */
package com.ll.llgame.module.game_detail.presenter;

import com.proto.model.Cmd1523Proto;
import android.view.View;

import com.proto.model.GameProto;
import com.proto.model.SaleItemProto;
import com.proto.model.net.AsyncResult;
import com.proto.model.net.HttpCallback;
import com.chad.library.a.a.e;
import com.chad.library.a.a.c.c_2;
import com.veltevio.datareport.DataReport;
import com.ll.llgame.R;
import com.ll.llgame.data.helper.ViewJumpManager;
import com.ll.llgame.module.game_detail.adapter.item.ActionBarItem;
import com.ll.llgame.module.game_detail.contract.CommentContract;
import com.ll.llgame.module.exchange.request.ExchangeRequests;
import com.ll.llgame.module.main.model.DownloadItem;
import com.garrofen.utils.AppContext;
import com.garrofen.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class GameDetailSalePresenter implements CommentContract.CommentPresenter {

    /**
     * Set by attachView. loadComments clears the wrapped view, so later showState and showEmpty
     * calls are dropped.
     */
    private ViewProxy proxy;
    private GameProto.GameSoftData gameInfo;
    /**
     * Both flags are computed in sendComment and read when building the first-page header and when
     * calling showState.
     */
    private boolean showSell;
    private boolean showRecycle;

    @Override
    public void attachView(CommentContract.CommentView view) {
        this.proxy = new ViewProxy();
        proxy.setView(view);
    }

    @Override
    public void loadComments() {
        if (proxy != null) {
            proxy.clear();
        }
    }

    @Override
    public void sendComment(GameProto.GameSoftData gameInfo) {
        this.gameInfo = gameInfo;
        showSell = gameInfo.getCanSell();
        // 显示回收：回收开启、回收折扣大于0，且交易信息的两项数值均不小于1
        showRecycle = gameInfo.getCanRecycle() &&
                gameInfo.getRecycleInfo().getRatio() > 0 &&
                gameInfo.getTradeInfo().getFirstLimit() >= 1 &&
                gameInfo.getTradeInfo().getSecondLimit() >= 1;
    }

    @Override
    public void loadPage(final int offset, int count, final e<c_2> callback) {
        // offset and count go straight to the request, and gameInfo must already have been set by
        // sendComment.
        boolean result = ExchangeRequests.requestByIdAndRange(gameInfo.getId(), offset, count, new HttpCallback() {
            @Override
            public void onSuccess(AsyncResult result) {
                if (result == null || result.data == null) {
                    onFailure(result);
                    return;
                }
                Cmd1523Proto.Response response = (Cmd1523Proto.Response) result.data;
                // A non-zero result is handled as a failure.
                if (response.getResultCode() == 0) {
                    List<c_2> list = new ArrayList<>();
                    for (SaleItemProto.ExchangeGoodsInfo info : response.getGoodsData().getGoodsList()) {
                        // Each goods entry gets the fixed 游戏详情页 label, plus a width and height of
                        // 15 dp converted to pixels.
                        list.add(new DownloadItem().setItem(info)
                                .setLabel("游戏详情页")
                                .setWidth(ScreenUtils.dpToPxInt(AppContext.getContext(), 15.0F))
                                .setHeight(ScreenUtils.dpToPxInt(AppContext.getContext(), 15.0F)));
                    }

                    // Header and view-state handling apply only to page zero; later pages return
                    // the bare goods list.
                    if (offset == 0) {
                        if (list.size() > 0) {
                            ActionBarItem actionBar = new ActionBarItem();
                            actionBar.setTitle("小号交易").setHeight(ScreenUtils.dpToPxInt(AppContext.getContext(), 5.0F));
                            // The sell button is always built but placed only when showSell is
                            // true. Its click opens the sale screen and reports event 1745 with
                            // the app and package names.
                            ActionBarItem.ActionButton sell = new ActionBarItem.ActionButton()
                                    .setLabel("卖号")
                                    .setListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            ViewJumpManager.openAccountSale(gameInfo.getId());
                                            DataReport.getInstance().newEvent()
                                                    .put("appName", gameInfo.getBase().getAppName())
                                                    .put("pkgName", gameInfo.getBase().getPackageName())
                                                    .report(1745);
                                        }
                                    });
                            if (showSell) {
                                actionBar.setLeftAction(sell);
                            }
                            if (showRecycle) {
                                ActionBarItem.ActionButton recycle = new ActionBarItem.ActionButton();
                                // The label shows the recycle ratio as a whole percentage with
                                // truncation; for example, a ratio of 0.857 gives 85.
                                recycle.setLabel(
                                        AppContext.getApplication().getString(R.string.game_detail_sub_recycle_title, (int)(gameInfo.getRecycleInfo().getRatio() * 100)))
                                        .setListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                ViewJumpManager.openAccountRecycleByGame(gameInfo.getId());
                                                DataReport.getInstance().newEvent()
                                                        .put("appName", gameInfo.getBase().getAppName())
                                                        .put("pkgName", gameInfo.getBase().getPackageName())
                                                        .report(1747);
                                            }
                                        });
                                // Recycle takes the left slot when sell is hidden and the right
                                // slot otherwise, so a lone button always sits on the left.
                                if (actionBar.getLeftAction() != null) {
                                    actionBar.setRightAction(recycle);
                                } else {
                                    actionBar.setLeftAction(recycle);
                                }
                                // Event 1746 is reported each time the header shows a recycle
                                // button, separately from event 1747, which is reported on its
                                // click.
                                DataReport.getInstance().newEvent()
                                        .put("appName", gameInfo.getBase().getAppName())
                                        .put("pkgName", gameInfo.getBase().getPackageName())
                                        .report(1746);
                            }
                            // The header goes in front of the goods, and then showEmpty is sent to
                            // the view.
                            list.add(0, actionBar);
                            if (proxy != null) {
                                proxy.showEmpty();
                            }
                        } else {
                            // An empty first page delivers an empty list and hands the two flags
                            // to the view through showState.
                            if (proxy != null) {
                                proxy.showState(showSell, showRecycle);
                            }
                        }
                    }

                    callback.a(list);
                } else {
                    onFailure(result);
                }
            }

            // A failed page zero falls back to showState, and every failure ends with the
            // no-argument a().
            @Override
            public void onFailure(AsyncResult result) {
                if (offset == 0 && proxy != null) {
                    proxy.showState(showSell, showRecycle);
                }
                callback.a();     
            }

            @Override
            public void onProgress(int current, int total) {
            }
        });

        // A request that is not started is handled the same way as onFailure.
        if (!result) {
            if (offset == 0 && proxy != null) {
                proxy.showState(showSell, showRecycle);
            }
            callback.a();
        }

    }

    /**
     * Forwards to the attached view only while one is held.
     */
    class ViewProxy implements CommentContract.CommentView {

        private CommentContract.CommentView view;

        public void setView(CommentContract.CommentView view) {
            this.view = view;
        }

        public void clear() {
            if (view != null) {
                view = null;
            }
        }

        @Override
        public void showState(boolean showSell, boolean showRecycle) {
            if (view != null) {
                view.showState(showSell, showRecycle);
            }
        }

        @Override
        public void showEmpty() {
            if (view != null) {
                view.showEmpty();
            }
        }
    }

}
