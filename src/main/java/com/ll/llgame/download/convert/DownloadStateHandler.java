/*
 * Writes download progress to persistent storage by turning download events into DownloadPersister
 * calls. handleEvent chooses by state: states 1, 4 and 6 update the batch record and then each
 * sub-task, state 3 deletes the batch record and everything stored under its key, and state 7
 * inserts the batch and its sub-tasks; other states are ignored. The persister is created once,
 * with the application from AppHolder, when the singleton is first requested.
 */
package com.ll.llgame.download.convert;

import com.ll.llgame.download.config.AppHolder;
import com.ll.llgame.core.download.event.DownloadBatchEvent;
import com.ll.llgame.data.download.event.DownloadEvent;
import com.ll.llgame.data.download.task.DownloadTask;
import com.garrofen.utils.log.Logger;

/**
 * 带 Persister 方法的 下载事件
 *
 */
public class DownloadStateHandler {
    private static DownloadStateHandler instance;
    private DownloadPersister persister;

    private DownloadStateHandler() {
        persister = new DownloadPersister(AppHolder.getApplication());
    }

    public static synchronized DownloadStateHandler getInstance() {
        if (instance == null) {
            instance = new DownloadStateHandler();
        }
        return instance;
    }

    public void handleEvent(DownloadEvent event) {
        switch (event.getState()) {
            case 1:
                persister.updateInfo(event.getBatchEvent());
                for (DownloadTask task : event.getBatchEvent().getSubTasks()) {
                    persister.updateTask(task);
                }
                break;
            case 4:
                persister.updateInfo(event.getBatchEvent());
                for (DownloadTask task : event.getBatchEvent().getSubTasks()) {
                    persister.updateTask(task);
                }
                break;
            case 6:
                Logger.log("DOWNLOAD_STATE_DONE",
                        "Perisister changeManInfo IN FINISH ");
                persister.updateInfo(event.getBatchEvent());
                for (DownloadTask task : event.getBatchEvent().getSubTasks()) {
                    persister.updateTask(task);
                }
                break;
            case 3:
                persister.deleteInfo(event.getBatchEvent());
                persister.deleteByKey(event.getBatchEvent().getKey());
                break;
            case 7:
                persister.insertInfo(event.getBatchEvent());
                for (DownloadTask task : event.getBatchEvent().getSubTasks()) {
                    persister.insertTask(task);
                }
                break;
        }
    }

    /**
     * Updates whatever the batch state, writing the batch record before its sub-tasks like the
     * update branches of handleEvent.
     */
    public void handleBatch(DownloadBatchEvent batchEvent) {
        persister.updateInfo(batchEvent);
        for (DownloadTask task : batchEvent.getSubTasks()) {
            persister.updateTask(task);
        }
    }
}
