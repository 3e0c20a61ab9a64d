package com.ll.llgame.download.api;

import com.ll.llgame.core.download.event.TaskChangeEvent;

/**
 * 下载监听器
 */
public interface DownloadListener {
  void onTaskChanged(TaskChangeEvent event);
}
