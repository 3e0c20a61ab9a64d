/*
 * Adds and removes download listeners held by the registry.
 */
package com.ll.llgame.download.api;

/**
 * 注册下载监听器
 */
public interface ListenerRegistry {
  void addListener(DownloadListener listener);

  void removeListener(DownloadListener listener);
}
