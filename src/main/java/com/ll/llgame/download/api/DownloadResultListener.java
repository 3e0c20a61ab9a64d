/*
 * Callback that receives a batch event with download results.
 */
package com.ll.llgame.download.api;

import com.ll.llgame.core.download.event.DownloadBatchEvent;

/**
 * 下载结果回调
 */
public interface DownloadResultListener {
  void onResult(DownloadBatchEvent event);
}
