/*
 * Derives a download's key from its config's info path, the same key DownloadBatchEvent reports.
 */
package com.ll.llgame.core.download.util;

import com.ll.llgame.core.download.manager.DownloadJob;

public class DownloadInfoUtils {
    /**
     * The task key, which is also the name of the task's saved game info.
     */
    public static String toKey(DownloadJob job) {
        return job.getTask().getInfoPath();
    }
}
