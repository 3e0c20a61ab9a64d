/*
 * Static access points: the DownloadManager singleton serves as the helper, and the
 * DownloadDispatcher singleton serves as the listener registry.
 */
package com.ll.llgame.download.api;

import com.ll.llgame.core.download.manager.DownloadDispatcher;
import com.ll.llgame.data.download.task.DownloadManager;

public class DownloadServices {
    public static DownloadHelper getHelper() {
        return DownloadManager.getInstance();
    }

    public static ListenerRegistry getRegistry() {
        return DownloadDispatcher.getInstance();
    }
}
