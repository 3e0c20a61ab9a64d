/*
 * Pages a game's gift list into adapter items for the detail page, fetched from
 * GameGiftRequest.receiveGift by a cursor rather than by offset. sendNotice must run first to
 * store the game id, package name and app name used in the request and in each GiftItem. lastId,
 * hasCharge and hasNormal persist across pages. An offset of 0 or less resets them, each page
 * advances lastId to its last gift id, and the two flags let each section header appear once per
 * listing. On the first page the attached view is told to show or hide its notice depending on
 * whether anything loaded.
 */
package com.ll.llgame.module.game_detail.presenter;

import com.proto.model.Cmd1519Proto;
import android.view.View;

import com.proto.model.GameProto;
import com.proto.model.GiftProto;
import com.proto.model.net.AsyncResult;
import com.proto.model.net.HttpCallback;
import com.chad.library.a.a.e;
import com.chad.library.a.a.c.c_2;
import com.ll.llgame.data.helper.ViewJumpManager;
import com.ll.llgame.module.game_detail.adapter.item.ActionBarItem;
import com.ll.llgame.module.game_detail.contract.NoticeContract;
import com.ll.llgame.module.gift.item.GiftItem;
import com.ll.llgame.repository.GameGiftRequest;
import com.garrofen.utils.AppContext;
import com.garrofen.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class GameDetailGiftPresenter implements NoticeContract.NoticePresenter {

    /**
     * Set by attachView. loadNotices clears the wrapped view, after which showNotice and
     * hideNotice have no effect.
     */
    private ViewProxy proxy;
    private long gameId;
    private String pkgName;
    private String appName;
    /**
     * Paging cursor sent to receiveGift: 0 for the first page, then the id of the last gift
     * received.
     */
    private long lastId;
    /**
     * Records whether the type-2 header and the other-type header have already been emitted in
     * this listing.
     */
    private boolean hasCharge = false;
    private boolean hasNormal = false;

    @Override
    public void sendNotice(GameProto.GameSoftData gameInfo) {
        gameId = gameInfo.getId();
        pkgName = gameInfo.getBase().getPackageName();
        appName = gameInfo.getBase().getAppName();
    }

    @Override
    public void attachView(NoticeContract.NoticeView view) {
        this.proxy = new ViewProxy();
        proxy.setView(view);
    }

    @Override
    public void loadNotices() {
        if (proxy != null) {
            proxy.clear();
        }
    }

    @Override
    public void loadPage(final int offset, int count, final e<c_2> callback) {
        // A refresh restarts the cursor and lets both section headers be emitted again.
        if (offset <= 0) {
            hasCharge = false;
            hasNormal = false;
            lastId = 0;
        }

        // The offset only drives the resets and the first-page view updates; the server is queried
        // by lastId and count.
        boolean result = GameGiftRequest.receiveGift(gameId, lastId, count, new HttpCallback() {
            @Override
            public void onSuccess(AsyncResult result) {
                Cmd1519Proto.Response response = (Cmd1519Proto.Response) result.data;
                List<GiftProto.GiftMessage> list = response.getData().getGiftList();
                List<c_2> items = new ArrayList<>();
                for (int i = 0; i < list.size(); i++) {
                    final GiftProto.GiftMessage gift = list.get(i);

                    // 添加常用action
                    ActionBarItem.ActionButton action1 = new ActionBarItem.ActionButton()
                            .setLabel("我的礼包")
                            .setListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    ViewJumpManager.openMyGift(AppContext.getContext());
                                }
                            });
                    ActionBarItem.ActionButton action2 = new ActionBarItem.ActionButton()
                            .setLabel("反馈")
                            .setListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    ViewJumpManager.openFeedback(AppContext.getContext());
                                }
                            });

                    // 获取第一个充值礼包
                    if (!hasCharge && gift.getGiftType() == 2) {
                        hasCharge = true;
                        items.add(new ActionBarItem()
                                .setTitle("充值礼包")
                                .setHeight(ScreenUtils.dpToPxInt(AppContext.getContext(), 15.0F))
                                .setLeftAction(action1)
                                .setRightAction(action2)
                        );
                    }
                    // 获取第一个普通礼包
                    if (!hasNormal && gift.getGiftType() != 2) {
                        hasNormal = true;
                        ActionBarItem actionBar = new ActionBarItem()
                                .setTitle("普通礼包")
                                .setHeight(ScreenUtils.dpToPxInt(AppContext.getContext(), 15.0F));
                        if (!hasCharge) {
                            actionBar.setLeftAction(action1);
                            actionBar.setRightAction(action2);
                        }
                        items.add(actionBar);
                    }

                    items.add(new GiftItem().setGift(gift)
                            .setCode(pkgName)
                            .setName(appName)
                            .setGiftId(gameId));

                    // The last gift's id becomes the cursor for the next page.
                    if (i == list.size() - 1) {
                        lastId = gift.getGiftId();
                    }
                }

                // Only the first page toggles the notice: it is shown for an empty result and
                // hidden otherwise.
                if (offset == 0 && proxy != null) {
                    if (items.size() <= 0) {
                        proxy.showNotice();
                    } else {
                        proxy.hideNotice();
                    }
                }

                callback.a(items);
            }

            // A failed first page shows the notice; every failed page then calls the callback's
            // no-argument a().
            @Override
            public void onFailure(AsyncResult result) {
                if (offset == 0 && proxy != null) {
                    proxy.showNotice();
                }
                callback.a();
            }

            @Override
            public void onProgress(int current, int total) {

            }
        });

        // A false return from receiveGift is handled like onFailure.
        if (!result) {
            if (offset == 0 && proxy != null) {
                proxy.showNotice();
            }
            callback.a();
        }
    }


    /**
     * Forwards notice calls to the attached view only while one is held.
     */
    class ViewProxy implements NoticeContract.NoticeView {

        private NoticeContract.NoticeView view;

        public void setView(NoticeContract.NoticeView view) {
            this.view = view;
        }

        public void clear() {
            if (view != null) {
                view = null;
            }
        }

        @Override
        public void showNotice() {
            if (view != null) {
                view.showNotice();
            }
        }

        @Override
        public void hideNotice() {
            if (view != null) {
                view.hideNotice();
            }
        }
    }

}
