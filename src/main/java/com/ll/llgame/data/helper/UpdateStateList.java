package com.ll.llgame.data.helper;

import com.proto.model.GameProto.GameSoftData;

import java.util.ArrayList;
import java.util.List;

/**
 * The installed games that have a newer version, as the last update check found them.
 */
public class UpdateStateList {
    private final ArrayList<GameSoftData> items = new ArrayList<>();
    private boolean loaded;

    synchronized void setItems(List<GameSoftData> games) {
        items.clear();
        items.addAll(games);
        loaded = true;
    }

    /**
     * Whether an update check has finished at least once.
     */
    public synchronized boolean isLoaded() {
        return loaded;
    }

    public synchronized ArrayList<GameSoftData> getItems() {
        return new ArrayList<>(items);
    }

    public synchronized GameSoftData findItem(String packageName) {
        for (GameSoftData item : items) {
            if (item.getBase().getPackageName().equals(packageName)) {
                return item;
            }
        }
        return null;
    }

    public synchronized void remove(String packageName) {
        GameSoftData item = findItem(packageName);
        if (item != null) {
            items.remove(item);
        }
    }
}
