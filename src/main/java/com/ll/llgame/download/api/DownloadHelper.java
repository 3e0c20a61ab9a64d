/*
 * Operations to validate URLs, name tasks, apply a config, and add or delete tasks by id.
 * DownloadServices returns the DownloadManager singleton as the implementation.
 */
package com.ll.llgame.download.api;

import com.ll.llgame.download.config.DownloadConfig;
import com.ll.llgame.download.config.DownloadTask;

/**
 * 下载管理器
 */
public interface DownloadHelper {
  boolean isValidUrl(String url);

  String formatTaskName(DownloadTask task);

  /**
   * 配置生效
   */
  void applyConfig(DownloadConfig config);

  void addTask(DownloadTask task);

  void deleteTask(String taskId);
}
