/*
 * Freezes one DownloadTask's progress numbers at the moment it is built, for result listeners and
 * the state handler. Key, file, package, create time and priority are read from the task's config
 * on each call, so only those can follow later changes.
 */
package com.ll.llgame.core.download.event;

import com.ll.llgame.data.download.task.DownloadTask;

import java.util.Collections;
import java.util.List;

/**
 * Snapshot of one download task: key, file, state, sizes in bytes, speed in bytes/s and error code
 * (0 none, 1 network, 2 HTTP status).
 */
public class DownloadBatchEvent {
    private final DownloadTask task;
    private final int state;
    private final long currentSize;
    private final long totalSize;
    private final long speed;
    private final long startTime;
    private final int errorCode;

    public DownloadBatchEvent(DownloadTask task, int state, long currentSize, long totalSize, long speed,
                              long startTime, int errorCode) {
        this.task = task;
        this.state = state;
        this.currentSize = currentSize;
        this.totalSize = totalSize;
        this.speed = speed;
        this.startTime = startTime;
        this.errorCode = errorCode;
    }

    public String getKey() {
        // The info path is the task's key in both DownloadManager and DownloadDispatcher.
        return task.getTask().getInfoPath();
    }

    public String getFilePath() {
        return task.getTask().getFilePath();
    }

    public String getPackageName() {
        return task.getTask().getPackageName();
    }

    public long getCreateTime() {
        return task.getTask().getCreateTime();
    }

    public int getPriority() {
        return task.getTask().getPriority();
    }

    public int getState() {
        return state;
    }

    public long getCurrentSize() {
        return currentSize;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public int getProgress() {
        // Whole percent, rounded down: 512 of 2048 bytes gives 25. A total of -1 (unknown) or 0
        // gives 0.
        return totalSize > 0 ? (int) (currentSize * 100 / totalSize) : 0;
    }

    public long getSpeed() {
        return speed;
    }

    public long getStartTime() {
        return startTime;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public List<DownloadTask> getSubTasks() {
        // Always a one-element list holding this event's task.
        return Collections.singletonList(task);
    }
}
