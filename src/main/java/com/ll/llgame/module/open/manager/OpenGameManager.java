/*
 * Keeps one process-wide list of app ids that the signed-in user has reminders for, so other code
 * can ask isOpenGame. init hooks the manager into user state changes and the default EventBus, and
 * loads the list if the user is already logged in. State 1 reloads the list and state 2 empties
 * it. addOpenGame and removeOpenGame edit the list locally and post a CommonData.EventItem only
 * when the list actually changes. hasOpenNotification records whether any load returned entries,
 * and it gates reloads triggered by CountHolder events.
 */
package com.ll.llgame.module.open.manager;

import com.proto.model.Cmd1504Proto;
import com.ll.llgame.data.helper.UserInfoManager;
import com.ll.llgame.account.login.UserCenterEngine;
import com.ll.llgame.account.login.UserStateListener;
import com.ll.llgame.module.common.data.CommonData;
import com.ll.llgame.module.open.request.OpenGameRequest;
import com.proto.model.OpenServerProto;
import com.proto.model.NotificationProto;
import com.proto.model.net.AsyncResult;
import com.proto.model.net.HttpCallback;
import com.garrofen.utils.log.Logger;

import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OpenGameManager implements UserStateListener {
    /**
     * Copy-on-write, so the request callback can add ids while other code checks membership
     * without extra locking.
     */
    private CopyOnWriteArrayList<Long> openGameIds = new CopyOnWriteArrayList<>();

    private static OpenGameManager instance;

    /**
     * Set as soon as any loaded reminder is seen, and cleared only on user state 2.
     */
    private boolean hasOpenNotification;

    private OpenGameManager() {
    }

    public static OpenGameManager getInstance() {
        if (instance == null) {
            synchronized (OpenGameManager.class) {
                if (instance == null) {
                    instance = new OpenGameManager();
                }

            }
        }
        return instance;
    }

    public void init() {
        UserCenterEngine.getInstance().addUserStateListener(this);
        // The guard avoids registering twice with EventBus, which throws on a duplicate
        // registration, if init runs again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        if (UserInfoManager.getUserInfo().isLogined()) {
            requestNotificationList();
        }
    }

    private void requestNotificationList() {
        // Clearing first means isOpenGame answers false until the response arrives.
        if(openGameIds != null) {
            openGameIds.clear();
        }

        // Start 0, count Integer.MAX_VALUE and server type 0 ask for the whole list in one
        // response.
        OpenGameRequest.requestNotificationSettings(0, Integer.MAX_VALUE, 0, new HttpCallback() {
            @Override
            public void onSuccess(AsyncResult result) {
                Cmd1504Proto.Response resp = (Cmd1504Proto.Response) result.data;
                if (resp.getResult() == 0) {
                    NotificationProto.NotificationListRsp reqIsNotification = resp.getNotificationListRsp();
                    if (reqIsNotification.getNotificationList() != null && reqIsNotification.getNotificationCount() > 0) {
                        for (OpenServerProto.OpenServerInfo notification : reqIsNotification.getNotificationList()) {
                            hasOpenNotification = true;
                            // addIfAbsent keeps each app id once, even if the response repeats it.
                            openGameIds.addIfAbsent(notification.getAppId());
                        }
                    }
                } else {
                    // A nonzero result is handed to onFailure, which only logs.
                    onFailure(result);
                }
            }

            @Override
            public void onFailure(AsyncResult result) {
                Logger.log("OpenGameManager", "");
            }

            @Override
            public void onProgress(int i, int i1) {

            }
        });
    }


    /**
     * No event is posted for an id that is already present, so listeners only hear of real
     * changes.
     */
    public void addOpenGame(long mblogId) {
        if (openGameIds != null && !openGameIds.contains(mblogId)) {
            openGameIds.add(mblogId);
            EventBus.getDefault().post(new CommonData.EventItem());
        }
    }

    public void removeOpenGame(long mblogId) {
        if (openGameIds != null && openGameIds.contains(mblogId)) {
            // The long argument boxes to Long, so this calls remove(Object), not removal by index.
            openGameIds.remove(mblogId);
            EventBus.getDefault().post(new CommonData.EventItem());
        }
    }

    public boolean isOpenGame(long mblogId) {
        return openGameIds != null && openGameIds.size() > 0 && openGameIds.contains(mblogId);
    }

    @Override
    public void onStateChanged(int i) {
        if (i == 1) {
            requestNotificationList();
        } else if (i == 2) {
            openGameIds.clear();
            hasOpenNotification = false;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetworkChangeEvent(CommonData.CountHolder holder) {
        if (holder == null) {
            return;
        }
        // Reloads on a CountHolder whose count is not 1, but only while no reminder has been
        // loaded yet.
        if (holder.count != 1 && !hasOpenNotification) {
            requestNotificationList();
        }
    }
}
