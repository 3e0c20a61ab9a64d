package com.ll.llgame.data.helper;

import android.os.Handler;
import android.os.Looper;

import com.ll.llgame.config.AppConfig2;
import com.ll.llgame.model.GPGameDownloadInfo;
import com.ll.llgame.model.SortKey;
import com.ll.llgame.module.game_detail.request.GameDetailRequests;
import com.proto.model.Cmd2001Proto;
import com.proto.model.GameDetailProto;
import com.proto.model.GameProto.GameSoftData;
import com.proto.model.net.AsyncResult;
import com.proto.model.net.HttpCallback;
import com.garrofen.utils.AppContext;
import com.garrofen.utils.VersionUtil;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Keeps the update list: the installed apps whose game, asked from the server by package name,
 * has a newer version. Each check also saves the list for WifiDownloadReceiver.
 */
public class PackageStateManager {

    public interface UpdateListener {
        void onUpdated(UpdateStateList list);
    }

    private static PackageStateManager instance;

    private final UpdateStateList updateList = new UpdateStateList();
    private final CopyOnWriteArrayList<UpdateListener> listeners = new CopyOnWriteArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static synchronized PackageStateManager getInstance() {
        if (instance == null) {
            instance = new PackageStateManager();
        }
        return instance;
    }

    public UpdateStateList getUpdateList() {
        return updateList;
    }

    public void addListener(UpdateListener listener) {
        addListener(listener, true);
    }

    /**
     * @param notifyNow whether the listener gets the current list at once
     */
    public void addListener(UpdateListener listener, boolean notifyNow) {
        listeners.addIfAbsent(listener);
        if (notifyNow) {
            listener.onUpdated(updateList);
        }
    }

    public void removeListener(UpdateListener listener) {
        listeners.remove(listener);
    }

    public void notifyListeners() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (UpdateListener listener : listeners) {
                    listener.onUpdated(updateList);
                }
            }
        });
    }

    /**
     * Drops the package's update once the installed version is no longer older than it.
     */
    public void onPackageChanged(String packageName) {
        GameSoftData item = updateList.findItem(packageName);
        if (item == null) {
            return;
        }
        for (SortKey app : InstalledAppCache.getInstance(AppContext.getContext()).getApps()) {
            if (app.primaryKey.equals(packageName)
                    && VersionUtil.compareVersion(item.getBase().getVersionName(), app.secondaryKey) <= 0) {
                updateList.remove(packageName);
                notifyListeners();
                return;
            }
        }
    }

    public void checkUpdates() {
        checkUpdates(null);
    }

    /**
     * Asks the server for the game of every installed app; when all answers are in, the games
     * newer than the installed version become the update list. The callback gets onSuccess when
     * at least one answer came, else onFailure.
     */
    public void checkUpdates(final HttpCallback callback) {
        final ArrayList<SortKey> apps = InstalledAppCache.getInstance(AppContext.getContext()).getApps();
        final ArrayList<GameSoftData> found = new ArrayList<>();
        final AtomicInteger pending = new AtomicInteger(apps.size());
        final AsyncResult[] last = {new AsyncResult(1000, null), null};
        if (apps.isEmpty()) {
            finishCheck(found, last[0], callback);
            return;
        }
        for (final SortKey app : apps) {
            HttpCallback one = new HttpCallback() {
                @Override
                public void onSuccess(AsyncResult result) {
                    Cmd2001Proto.Response response = (Cmd2001Proto.Response) result.data;
                    if (response != null && response.getResult() == 0) {
                        GameDetailProto.SoftDataGroup group = response.getSoftDataGroup();
                        GameSoftData game = group.getFirstSoftDataCount() > 0 ? group.getFirstSoftData(0)
                                : group.getSecondSoftDataCount() > 0 ? group.getSecondSoftData(0) : null;
                        if (game != null && game.getBase().getPackageName().equals(app.primaryKey)
                                && VersionUtil.compareVersion(game.getBase().getVersionName(), app.secondaryKey) > 0) {
                            synchronized (found) {
                                found.add(game);
                            }
                        }
                    }
                    last[1] = result;
                    onDone();
                }

                @Override
                public void onFailure(AsyncResult result) {
                    last[0] = result;
                    onDone();
                }

                @Override
                public void onProgress(int current, int total) {
                }

                private void onDone() {
                    if (pending.decrementAndGet() != 0) {
                        return;
                    }
                    if (last[1] != null) {
                        finishCheck(found, last[1], callback);
                    } else if (callback != null) {
                        callback.onFailure(last[0]);
                    }
                }
            };
            if (!GameDetailRequests.requestGameInfo(app.primaryKey, 0L, one)) {
                one.onFailure(new AsyncResult(-1, null));
            }
        }
    }

    private void finishCheck(ArrayList<GameSoftData> games, AsyncResult result, HttpCallback callback) {
        updateList.setItems(games);
        GPGameDownloadInfo.saveNeedUpdateGamesToFile(games, AppConfig2.dataPath + "NeedUpdateGames.v2list");
        notifyListeners();
        if (callback != null) {
            callback.onSuccess(result);
        }
    }
}
