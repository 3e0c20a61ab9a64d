/*
 * Builds the item list of the "mine" tab by chaining up to four requests and appending entries to
 * the shared gameItems list along the way; each request starts the next whether it succeeds or
 * fails. setItems sends the profile request and adds the profile header items, then adds an ad
 * entry. Depending on product type, the exchange-version switch and login state, it then either
 * loads the user's games or adds a login entry, and the chain goes on to the task module and the
 * followed-app list. loadGameList, the last step, appends the player-service entries and hands
 * gameItems to the callback stored by setItems. The loading flag keeps a second setItems from
 * starting while a chain runs, and start() empties both lists between runs.
 */
package com.ll.llgame.module.main.presenter;

import com.proto.model.Cmd1513Proto;
import com.proto.model.Cmd1507Proto;
import com.proto.model.Cmd1501Proto;
import android.view.View;

import com.chad.library.a.a.c.c_2;
import com.chad.library.a.a.e;
import com.proto.model.GameProto;
import com.proto.model.ProductInfo;
import com.proto.model.TaskProto;
import com.proto.model.UserProto;
import com.proto.model.net.ActivityView;
import com.proto.model.net.AsyncResult;
import com.proto.model.net.CancelableRequest;
import com.proto.model.net.HttpCallback;
import com.veltevio.datareport.DataReport;
import com.ll.llgame.R;
import com.ll.llgame.account.login.UserCenterEngine;
import com.ll.llgame.data.helper.CloudSwitchManager;
import com.ll.llgame.data.helper.InitManager;
import com.ll.llgame.data.helper.MessageManager;
import com.ll.llgame.data.helper.UserInfoManager;
import com.ll.llgame.data.helper.ViewJumpManager;
import com.ll.llgame.module.main.contract.CategoryContract;
import com.ll.llgame.module.main.model.AppItem;
import com.ll.llgame.module.main.model.GroupItem;
import com.ll.llgame.module.main.model.ListItem;
import com.ll.llgame.module.main.model.EntranceItem;
import com.ll.llgame.module.main.model.MoreItem;
import com.ll.llgame.module.main.model.PlayerServiceItem;
import com.ll.llgame.module.main.model.StyledItem;
import com.ll.llgame.module.main.model.TagListItem;
import com.ll.llgame.module.main.view.widget.BannerMultiItem;
import com.ll.llgame.module.main.view.widget.MainItemEntity;
import com.ll.llgame.module.my_game.request.MyGameRequest;
import com.ll.llgame.repository.FollowRequest;
import com.ll.llgame.repository.UserInfoRequest;
import com.garrofen.utils.AppContext;

import com.ll.llgame.config.AppConfig;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static java.util.Objects.isNull;
import static java.util.Objects.nonNull;

/**
 * 我的Tab数据Presenter
 */
public class MinePresenter implements CategoryContract.CategoryPresenter {

    private MineViewProxy viewProxy;
    /**
     * Holds every item of the tab in display order. The requests only append to it, so only
     * start() empties it.
     */
    private CopyOnWriteArrayList<c_2> gameItems;
    /**
     * Collects AppItem entries from the followed-app list. At the end of a successful run it is
     * wrapped in a single GroupItem.
     */
    private CopyOnWriteArrayList<c_2> myGameItems;
    /**
     * Header shared by the task module and the followed-app section. loadTaskModule stores it, and
     * loadGameList makes a new one only if gameItems does not already contain it, so the two
     * sections get one header between them.
     */
    private MoreItem taskTitleItem;

    /**
     * Set by setItems and cleared when loadGameList finishes or when the profile request cannot be
     * sent. While it is true, setItems returns without sending anything.
     */
    private boolean loading = false;
    /**
     * Callback of the setItems call that started the current chain; loadGameList passes the
     * finished gameItems to it.
     */
    private e<c_2> loadingCallback;

    @Override
    public void attachView(CategoryContract.CategoryView view) {
        viewProxy = new MineViewProxy();
        viewProxy.setView(view);
    }

    /**
     * gameItems is not cleared here, so items from an earlier run stay in the list unless start()
     * has emptied it. loading and the callback are stored before the profile request is sent, so
     * every later step of the chain can reach the callback.
     */
    @Override
    public void setItems(final e<c_2> callback) {
        if (loading) {
            return;
        }

        if (isNull(gameItems)) {
            gameItems = new CopyOnWriteArrayList<>();
        }

        loading = true;
        loadingCallback = callback;

        boolean success = UserInfoRequest.sendPresetProfile(
                new CancelableRequest(new HttpCallback() {
                    @Override
                    public void onProgress(int i, int i2) {

                    }

                    // Without a profile, only an unselected StyledItem is added and no banner. The
                    // chain then carries on through addGameAd and addLoginEntry just as on
                    // success, so a failed profile does not stop the later sections.
                    @Override
                    public void onFailure(AsyncResult asyncResult) {
                        if (isNull(gameItems)) {
                            gameItems = new CopyOnWriteArrayList<>();
                        }

                        gameItems.add(new StyledItem().setSelected(false));

                        addGameAd();

                        addLoginEntry();
                    }

                    @Override
                    public void onSuccess(AsyncResult asyncResult) {
                        // A missing result, a non-zero result or missing user info all fall back
                        // to onFailure.
                        if (isNull(asyncResult) || isNull(asyncResult.data)) {
                            onFailure(asyncResult);
                            return;
                        }
                        Cmd1507Proto.Response rsp = (Cmd1507Proto.Response) asyncResult.data;
                        if (rsp.getResult() != 0) {
                            onFailure(asyncResult);
                            return;
                        }
                        UserProto.UserInfo profile = rsp.getUserInfo();
                        if (isNull(profile)) {
                            onFailure(asyncResult);
                            return;
                        }
                        // The profile is handed to UserCenterEngine before the banner and the
                        // selected StyledItem built from its layout fields are appended.
                        UserCenterEngine.getInstance().updateUserInfo(profile);
                        gameItems.add(new BannerMultiItem());
                        gameItems.add(new StyledItem().setSelected(true).setWidth(profile.getWidth())
                                .setHeight(profile.getHeight()).setMarginLeft(profile.getMarginLeft())
                                .setMarginRight(profile.getMarginRight()).setPaddingTop(profile.getPaddingTop())
                                .setLabel(profile.getLabel())
                                .setPaddingBottom(MessageManager.getInstance().getReplyCount())
                                .setGravity(MessageManager.getInstance().getMessageCount())
                                .setWeight(profile.getWeightInfo().getWeight())
                                .setIconRes(profile.getIconInfo().getIconRes())
                                .setLabel(profile.getIconInfo().getLabel()));

                        addGameAd();

                        addLoginEntry();
                    }
                }, viewProxy.getRequest()));
        // When the profile request cannot be sent, nothing is added and the chain stops here.
        // loading is cleared so a later setItems can retry, and callback.a() is called with no
        // list.
        if (!success) {
            loading = false;
            callback.a();
        }
    }

    /**
     * 添加广告位
     */
    private void addGameAd() {
        // The ad entry is added only when the exchange-version switch is off and InitManager holds
        // a tertiary ad. A click reports event 2107 with the ad title and the ad id as a string.
        if (!CloudSwitchManager.isExchangeVersion && nonNull(InitManager.tertiaryAd)) {
            gameItems.add(new MainItemEntity().setData(InitManager.tertiaryAd).setClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // 点击上报
                            DataReport.getInstance().newEvent()
                                    .put("title", InitManager.tertiaryAd.getTitle())
                                    .put("adID", String.valueOf(InitManager.tertiaryAd.getId()))
                                    .report(2107);
                        }
                    }));
        }
    }

    /**
     * 添加我的游戏或登录入口
     */
    private void addLoginEntry() {
        // Login state matters only for the PI_XXAppStore product outside the exchange version: a
        // logged-in user gets the my-games section, and a logged-out one gets an EntranceItem.
        // Every branch still reaches loadTaskModule, either directly or through loadMyGames.
        if (AppConfig.productType == ProductInfo.ProductType.PI_XXAppStore) {
            if (!CloudSwitchManager.isExchangeVersion) {
                if (UserInfoManager.getUserInfo().isLogined()) {
                    loadMyGames(0, 3);
                } else {
                    gameItems.add(new EntranceItem());
                    loadTaskModule();
                }
            } else {
                loadTaskModule();
            }
        } else {
            loadTaskModule();
        }
    }

    /**
     * Called from addLoginEntry with offset 0 and count 3. Every outcome, including a send that
     * returns false, moves on to loadTaskModule.
     */
    public void loadMyGames(int offset, int count) {
        if (isNull(gameItems)) {
            gameItems = new CopyOnWriteArrayList<>();
        }

        boolean success = MyGameRequest.requestUserGames(offset, count,
                new CancelableRequest(new HttpCallback() {
                    @Override
                    public void onProgress(int i, int i2) {

                    }

                    @Override
                    public void onFailure(AsyncResult asyncResult) {
                        loadTaskModule();
                    }

                    @Override
                    public void onSuccess(AsyncResult asyncResult) {
                        if (isNull(asyncResult) || isNull(asyncResult.data)) {
                            onFailure(asyncResult);
                            return;
                        }

                        Cmd1501Proto.Response rsp = (Cmd1501Proto.Response) asyncResult.data;
                        if (rsp.getResult() != 0) {
                            onFailure(asyncResult);
                            return;
                        }

                        GameProto.UserGameList rspData = rsp.getUserGames();
                        // An empty game list is handled like a failure, so a user with no games
                        // gets neither the header nor the tag list.
                        if (isNull(rspData) || rspData.getGamesCount() <= 0) {
                            onFailure(asyncResult);
                            return;
                        }

                        // Section header whose click opens the full user game list and reports
                        // event 2157.
                        gameItems.add(new MoreItem()
                                .setTitle(AppContext.getContext().getString(R.string.my_game))
                                .setMoreText("全部").setVisible(true).setPaddingRight(
                                        AppContext.getContext().getResources()
                                                .getDimensionPixelSize(R.dimen.common_padding))
                                .setPaddingTop(AppContext.getContext().getResources()
                                        .getDimensionPixelSize(R.dimen.common_padding))
                                .setClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        ViewJumpManager.openUserGameList();

                                        DataReport.getInstance().newEvent().report(2157);
                                    }
                                }));
                        if (rspData.getGamesCount() > 0) {
                            gameItems.add(new TagListItem().setTags(rspData.getGamesList()));
                        }

                        loadTaskModule();
                    }
                }, viewProxy.getRequest()));
        if (!success) {
            loadTaskModule();
        }
    }

    /**
     * Adds the task module when the self-task response holds at least one task: the shared
     * taskTitleItem header, then a ListItem of the tasks. Any result, including a send that
     * returns false, moves on to loadGameList.
     */
    public void loadTaskModule() {
        boolean success = FollowRequest.sendSelfFollow(new CancelableRequest(new HttpCallback() {
            @Override
            public void onProgress(int i, int i2) {

            }

            @Override
            public void onFailure(AsyncResult asyncResult) {
                loadGameList();
            }

            @Override
            public void onSuccess(AsyncResult asyncResult) {
                if (isNull(asyncResult) || isNull(asyncResult.data)) {
                    onFailure(asyncResult);
                    return;
                }
                Cmd1513Proto.Response rsp = (Cmd1513Proto.Response) asyncResult.data;
                if (rsp.getResult() != 0) {
                    onFailure(asyncResult);
                    return;
                }
                TaskProto.SelfTaskList selfTarget = rsp.getSelfTasks();
                if (isNull(selfTarget)) {
                    onFailure(asyncResult);
                    return;
                }

                if (isNull(gameItems)) {
                    gameItems = new CopyOnWriteArrayList<>();
                }
                if (nonNull(selfTarget.getTasksList()) && selfTarget.getTasksCount() > 0) {
                    taskTitleItem = new MoreItem()
                            .setTitle(
                                    AppContext.getContext().getString(R.string.mine_tab_task_module_title))
                            .setVisible(false).setPaddingRight(AppContext.getContext().getResources()
                                    .getDimensionPixelSize(R.dimen.common_padding))
                            .setPaddingTop(AppContext.getContext().getResources()
                                    .getDimensionPixelSize(R.dimen.common_padding));
                    gameItems.add(taskTitleItem);
                    gameItems.add(new ListItem().setItems(selfTarget.getTasksList()));
                }

                loadGameList();
            }
        }, viewProxy.getRequest()));
        if (!success) {
            loadGameList();
        }
    }

    /**
     * Last step of the chain; it asks for followed apps with 0 and 50, and every path clears
     * loading. The failure and no-send paths append the service entries and call loadingCallback
     * directly, so setItems must have stored a callback before this runs.
     */
    public void loadGameList() {
        boolean success = FollowRequest.sendFollowCount(0, 50,
                new CancelableRequest(new HttpCallback() {
                    @Override
                    public void onProgress(int i, int i2) {

                    }

                    @Override
                    public void onFailure(AsyncResult asyncResult) {
                        loading = false;

                        addServiceEntries();

                        loadingCallback.a(gameItems);
                    }

                    @Override
                    public void onSuccess(AsyncResult asyncResult) {
                        if (isNull(asyncResult) || isNull(asyncResult.data)) {
                            onFailure(asyncResult);
                            return;
                        }

                        if (isNull(gameItems)) {
                            gameItems = new CopyOnWriteArrayList<>();
                        }

                        Cmd1513Proto.Response rsp = (Cmd1513Proto.Response) asyncResult.data;
                        // Only a zero result reaches the section below. Any other code goes
                        // through onFailure, which delivers gameItems without the GroupItem.
                        if (rsp.getResult() == 0) {
                            TaskProto.TaskAppPage page = rsp.getTaskApps();
                            if (nonNull(page)) {
                                List<TaskProto.TaskInfo> list = page.getAppsList();
                                // A non-empty app list appends AppItems to whatever myGameItems
                                // already holds, while an empty list clears myGameItems instead.
                                if (list.size() > 0) {
                                    if (isNull(myGameItems)) {
                                        myGameItems = new CopyOnWriteArrayList<>();
                                    }
                                    // The header is added only if the task module did not already
                                    // put taskTitleItem into gameItems. For example, with no tasks
                                    // but two apps, this branch creates the header.
                                    if (!gameItems.contains(taskTitleItem)) {
                                        taskTitleItem = new MoreItem()
                                                .setTitle(AppContext.getContext().getString(
                                                        R.string.mine_tab_task_module_title))
                                                .setVisible(false)
                                                .setPaddingRight(AppContext.getContext().getResources()
                                                        .getDimensionPixelSize(
                                                                R.dimen.common_padding))
                                                .setPaddingTop(AppContext.getContext().getResources()
                                                        .getDimensionPixelSize(
                                                                R.dimen.common_padding));
                                        gameItems.add(taskTitleItem);
                                    }
                                    for (TaskProto.TaskInfo item : list) {
                                        // In the exchange version, apps of type 2 are skipped; for
                                        // example, three apps with one of type 2 add two AppItems.
                                        if (CloudSwitchManager.isExchangeVersion
                                                && item.getType() == 2) {
                                            continue;
                                        }
                                        myGameItems.add(new AppItem().setApp(item));
                                    }
                                } else {
                                    // 移除数据
                                    if (nonNull(myGameItems)) {
                                        myGameItems.clear();
                                    }
                                }
                            }

                            loading = false;
                        } else {
                            onFailure(asyncResult);
                            return;
                        }

                        // The GroupItem wraps myGameItems, which is created empty if no app was
                        // ever added. A successful run with a stored callback therefore ends with
                        // the group, then the service entries.
                        if (nonNull(loadingCallback)) {
                            if (isNull(myGameItems)) {
                                myGameItems = new CopyOnWriteArrayList<>();
                            }
                            gameItems.add(new GroupItem(myGameItems));

                            addServiceEntries();

                            loadingCallback.a(gameItems);
                        }
                    }
                }, viewProxy.getRequest()));
        if (!success) {
            loading = false;

            addServiceEntries();

            loadingCallback.a(gameItems);
        }
    }

    /**
     * 添加功能入口
     */
    private void addServiceEntries() {
        // 添加到末尾
        if (nonNull(gameItems)) {
            // Every path that ends loadGameList calls this just before the callback, so the "玩家服务"
            // header and the PlayerServiceItem are the last two items delivered.
            gameItems.add(new MoreItem().setTitle("玩家服务").setVisible(false)
                    .setPaddingRight(AppContext.getContext().getResources()
                            .getDimensionPixelSize(R.dimen.common_padding))
                    .setPaddingTop(AppContext.getContext().getResources()
                            .getDimensionPixelSize(R.dimen.common_padding)));
            gameItems.add(new PlayerServiceItem());
        }
    }

    /**
     * Empties both lists but leaves loading and loadingCallback as they are. A chain that is still
     * running keeps appending to the same, now emptied, gameItems.
     */
    @Override
    public void start() {
        if (nonNull(gameItems)) {
            gameItems.clear();
        }

        if (nonNull(myGameItems)) {
            myGameItems.clear();
        }
    }

    /**
     * Holds the view set by attachView. getRequest calls it directly, so every request in this
     * class needs attachView to have run first.
     */
    private class MineViewProxy implements CategoryContract.CategoryView {

        private CategoryContract.CategoryView view;

        public void setView(CategoryContract.CategoryView view) {
            this.view = view;
        }

        @Override
        public ActivityView getRequest() {
            return view.getRequest();
        }
    }
}
