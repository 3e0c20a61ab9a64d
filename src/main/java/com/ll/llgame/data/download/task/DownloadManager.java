/*
 * Owns every download task in a key-to-task map guarded by the manager's lock. applyConfig must
 * run first, to set the pool size and hook, register the application and restore saved tasks.
 * Commands by key look the task up under the lock, then call the task outside it, so the task's
 * own lock and its events never run while the manager is locked.
 */
package com.ll.llgame.data.download.task;

import com.ll.llgame.download.api.DownloadHelper;
import com.ll.llgame.download.config.AppHolder;
import com.ll.llgame.download.config.DownloadConfig;
import com.ll.llgame.download.convert.DownloadPersister;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Holds the download tasks by key and runs them on a pool of config.getMaxThreads() threads.
 */
public class DownloadManager implements DownloadHelper {
    private static DownloadManager instance;

    /**
     * Insertion-ordered; every read and write holds the manager's lock, and getTasks hands out
     * sorted copies.
     */
    private final LinkedHashMap<String, DownloadTask> tasks = new LinkedHashMap<>();
    private DownloadConfig config;
    private ExecutorService executor;

    public static synchronized DownloadManager getInstance() {
        if (instance == null) {
            instance = new DownloadManager();
        }
        return instance;
    }

    @Override
    public boolean isValidUrl(String url) {
        return url != null && (url.startsWith("http://") || url.startsWith("https://"));
    }

    @Override
    public String formatTaskName(com.ll.llgame.download.config.DownloadTask task) {
        return task.getAppName() != null ? task.getAppName() : task.getInfoPath();
    }

    /**
     * Takes the pool size and hook, and brings back the tasks stored before; ones that were
     * running come back paused.
     */
    @Override
    public synchronized void applyConfig(DownloadConfig config) {
        this.config = config;
        // The old pool is only shut down, so work already on it still runs; the next start builds
        // a pool with the new thread count.
        if (executor != null) {
            executor.shutdown();
            executor = null;
        }
        if (config.getApplication() == null) {
            return;
        }
        AppHolder.setApplication(config.getApplication());
        for (JSONObject o : new DownloadPersister(config.getApplication()).load()) {
            String key = o.optString("key");
            // A key already in memory wins over its saved copy, so calling applyConfig again does
            // not undo live tasks.
            if (tasks.containsKey(key)) {
                continue;
            }
            com.ll.llgame.download.config.DownloadTask task = new com.ll.llgame.download.config.DownloadTask()
                    .setInfoPath(key)
                    .setUrl(o.optString("url"))
                    .setFilePath(o.optString("path"))
                    .setMd5(o.optString("md5"))
                    .setPriority(o.optInt("priority", 2))
                    .setCreateTime(o.optLong("create"));
            // A saved finished task stays 6. Every other saved state comes back as 1, since
            // nothing runs it after a restart. A missing priority becomes 2.
            int state = o.optInt("state") == 6 ? 6 : 1;
            tasks.put(key, new DownloadTask(task, state, o.optLong("current"), o.optLong("total")));
        }
    }

    synchronized DownloadConfig getConfig() {
        return config;
    }

    private synchronized ExecutorService getExecutor() {
        if (executor == null) {
            // Built on first start; a thread count of 0 or less still gets 1, and no config at all
            // gets 3.
            executor = Executors.newFixedThreadPool(Math.max(1, config != null ? config.getMaxThreads() : 3));
        }
        return executor;
    }

    /**
     * Adds a task in state 1 (not started) and reports it as event 7; a known key is left as it is.
     */
    @Override
    public void addTask(com.ll.llgame.download.config.DownloadTask task) {
        DownloadTask added;
        synchronized (this) {
            // Adding the same info path twice keeps the first task and sends no event.
            if (tasks.containsKey(task.getInfoPath())) {
                return;
            }
            added = new DownloadTask(task, 1, 0, task.getTotalBytes());
            tasks.put(task.getInfoPath(), added);
        }
        // The event is sent after the lock is released, so dispatching never holds the manager's
        // lock.
        added.changed(7);
    }

    /**
     * Stops the task, drops it and its file, and reports state 3.
     */
    @Override
    public void deleteTask(String taskId) {
        DownloadTask task;
        synchronized (this) {
            // Removed first, so getTask no longer finds it while it stops and its file is deleted.
            task = tasks.remove(taskId);
        }
        if (task != null) {
            task.delete();
        }
    }

    /**
     * Stops the task and throws away what it downloaded, so the next start begins from zero.
     */
    public void removeTask(String taskId) {
        DownloadTask task = getTask(taskId);
        if (task != null) {
            task.clear();
        }
    }

    /**
     * Starts (or resumes) the task: state 4 until a pool thread takes it, then 2.
     */
    public void resetTask(String taskId) {
        DownloadTask task = getTask(taskId);
        if (task != null) {
            task.start(getExecutor());
        }
    }

    /**
     * true pauses the task (state 1), false starts it again.
     */
    public void updateUserStop(String taskId, boolean isUserStop) {
        DownloadTask task = getTask(taskId);
        if (task == null) {
            return;
        }
        if (isUserStop) {
            task.pause();
        } else {
            task.start(getExecutor());
        }
    }

    public synchronized DownloadTask getTask(String taskId) {
        return tasks.get(taskId);
    }

    /**
     * A copy, newest task first.
     */
    public synchronized ArrayList<DownloadTask> getTasks() {
        ArrayList<DownloadTask> list = new ArrayList<>(tasks.values());
        Collections.sort(list, new Comparator<DownloadTask>() {
            @Override
            public int compare(DownloadTask a, DownloadTask b) {
                // Sorts with the compare of the first task's config, so the order is whatever that
                // compare returns.
                return a.getTask().compare(a.getTask(), b.getTask());
            }
        });
        return list;
    }

    public synchronized int getTaskCount() {
        return tasks.size();
    }

    /**
     * Tasks downloading (2) or waiting for a thread (4).
     */
    public int getDownloadingCount() {
        // States are read without the lock after the copy is made, so the count may already be
        // stale when returned.
        int count = 0;
        for (DownloadTask task : getTasks()) {
            if (task.getState() == 2 || task.getState() == 4) {
                count++;
            }
        }
        return count;
    }

    public DownloadTask getDownloadingTask() {
        // The first match in getTasks order, that is the newest running or waiting task.
        for (DownloadTask task : getTasks()) {
            if (task.getState() == 2 || task.getState() == 4) {
                return task;
            }
        }
        return null;
    }
}
