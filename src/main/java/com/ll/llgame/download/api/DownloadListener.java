/*
 * Callback notified whenever a download task's state changes.
 */
package com.ll.llgame.download.api;

import com.ll.llgame.data.download.event.DownloadEvent;

/**
 * 下载监听器
 */
public interface DownloadListener {
  void onTaskChanged(DownloadEvent event);
}
