/*
 * Lets hooks and key helpers reach the config a download was added with.
 */
package com.ll.llgame.core.download.manager;

import com.ll.llgame.download.config.DownloadTask;

/**
 * A running download as the download hooks see it: the config it was added with.
 */
public interface DownloadJob {
    DownloadTask getTask();
}
