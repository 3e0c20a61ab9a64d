/*
 * Carries download events from the download threads to the app. Each call first lets
 * DownloadStateHandler record the event on the calling thread, then posts delivery to the main
 * looper. Listeners therefore always run on the main thread, in the order the events were
 * dispatched. State events go to every DownloadListener; snapshots go only to the result listeners
 * registered for the snapshot's key.
 */
package com.ll.llgame.core.download.manager;

import android.os.Handler;
import android.os.Looper;

import com.ll.llgame.core.download.event.DownloadBatchEvent;
import com.ll.llgame.data.download.event.DownloadEvent;
import com.ll.llgame.data.download.task.DownloadManager;
import com.ll.llgame.download.api.DownloadListener;
import com.ll.llgame.download.api.DownloadResultListener;
import com.ll.llgame.download.api.ListenerRegistry;
import com.ll.llgame.download.config.AppHolder;
import com.ll.llgame.download.convert.DownloadStateHandler;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stores each download event and hands it to the listeners on the main thread: state changes to
 * every DownloadListener, snapshots (progress too) to the result listeners of that task's key.
 */
public class DownloadDispatcher implements ListenerRegistry {
    private static DownloadDispatcher instance;

    /**
     * Copy-on-write, so a listener may remove itself inside onTaskChanged without breaking the
     * loop; addIfAbsent keeps each listener only once.
     */
    private final CopyOnWriteArrayList<DownloadListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * Maps each listener to its task key; a concurrent map lets registrations change while the
     * main thread iterates.
     */
    private final Map<DownloadResultListener, String> resultListeners = new ConcurrentHashMap<>();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static synchronized DownloadDispatcher getInstance() {
        if (instance == null) {
            instance = new DownloadDispatcher();
        }
        return instance;
    }

    @Override
    public void addListener(DownloadListener listener) {
        listeners.addIfAbsent(listener);
    }

    @Override
    public void removeListener(DownloadListener listener) {
        listeners.remove(listener);
    }

    /**
     * A listener follows one key; adding it again moves it to the new key.
     */
    public void addResultListener(String taskKey, DownloadResultListener listener) {
        // A null key is dropped here because ConcurrentHashMap rejects null values.
        if (taskKey != null) {
            resultListeners.put(listener, taskKey);
        }
    }

    public void removeResultListener(DownloadResultListener listener) {
        resultListeners.remove(listener);
    }

    public void dispatch(final DownloadEvent event) {
        // With no application registered yet, nothing is recorded, but listeners are still told.
        if (AppHolder.getApplication() != null) {
            DownloadStateHandler.getInstance().handleEvent(event);
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (DownloadListener listener : listeners) {
                    listener.onTaskChanged(event);
                }
            }
        });
    }

    public void dispatchResult(final DownloadBatchEvent event) {
        // The snapshot is recorded only while DownloadManager still holds its task, so progress
        // from a removed task reaches listeners but not the handler.
        if (AppHolder.getApplication() != null && DownloadManager.getInstance().getTask(event.getKey()) != null) {
            DownloadStateHandler.getInstance().handleBatch(event);
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (Map.Entry<DownloadResultListener, String> entry : resultListeners.entrySet()) {
                    if (entry.getValue().equals(event.getKey())) {
                        entry.getKey().onResult(event);
                    }
                }
            }
        });
    }
}
