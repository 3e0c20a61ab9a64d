package com.ll.llgame.download.convert;

import com.ll.llgame.core.download.event.DownloadBatchEvent;
import com.ll.llgame.data.download.event.DownloadEvent;
import com.ll.llgame.data.download.task.DownloadManager;
import com.ll.llgame.data.download.task.DownloadTask;

public class DownloadEvents {
    /**
     * The task's current snapshot, or null for no task.
     */
    public static DownloadBatchEvent fromTask(DownloadTask task) {
        return task == null ? null : task.getTaskInfo();
    }

    public static DownloadEvent toEvent(int state, DownloadManager manager, DownloadTask task) {
        return new DownloadEvent(state, fromTask(task), manager.getTasks());
    }
}
