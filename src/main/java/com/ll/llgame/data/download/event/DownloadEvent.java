/*
 * Carries one state change of a download task to DownloadListeners; DownloadDispatcher records and
 * delivers it.
 */
package com.ll.llgame.data.download.event;

import com.ll.llgame.core.download.event.DownloadBatchEvent;
import com.ll.llgame.data.download.task.DownloadTask;

import java.util.ArrayList;

/**
 * A task's state change as download listeners get it: the new state (7 added, 4 waiting,
 * 2 downloading, 1 paused or failed, 6 finished, 3 deleted), the task's snapshot and all tasks.
 */
public class DownloadEvent {
    private final int state;
    private final DownloadBatchEvent batchEvent;
    private final ArrayList<DownloadTask> tasks;

    public DownloadEvent(int state, DownloadBatchEvent batchEvent, ArrayList<DownloadTask> tasks) {
        this.state = state;
        this.batchEvent = batchEvent;
        // The list is kept as given, not copied, so later changes to it show through getTasks.
        this.tasks = tasks;
    }

    public int getState() {
        return state;
    }

    public DownloadBatchEvent getBatchEvent() {
        return batchEvent;
    }

    public ArrayList<DownloadTask> getTasks() {
        return tasks;
    }
}
