/*
 * Declares the callbacks a download hook receives and the event passed to each. DownloadEvent is a
 * mutable carrier filled through setters that return the same instance, so it can be built in one
 * chain. It bundles the job, its config, the task and the state values. Handlers read the job,
 * config, task and stopped flag through getters.
 */
package com.ll.llgame.download.api;

import com.ll.llgame.download.config.DownloadConfig;
import com.ll.llgame.download.config.DownloadTask;
import com.ll.llgame.core.download.manager.DownloadJob;

/**
 * 下载回调
 */
public abstract class DownloadEventHandler {
  /**
   * 开始下载
   *
   * @param event
   */
  public abstract void onStart(final DownloadEvent event);

  /**
   * 准备
   *
   * @param event
   */
  public abstract void onPrepare(final DownloadEvent event);

  /**
   * 渠道
   *
   * @param event
   */
  public abstract void onWriteChannel(final DownloadEvent event);

  /**
   * 暂停
   *
   * @param event
   */
  public abstract void onPause(final DownloadEvent event);

  /**
   * 停止
   *
   * @param event
   */
  public abstract void onStop(final DownloadEvent event);

  /**
   * 完成
   *
   * @param event
   */
  public abstract void onComplete(final DownloadEvent event);

  /**
   * 成功
   *
   * @param event
   */
  public abstract void onSuccess(final DownloadEvent event);

  /**
   * 失败
   *
   * @param event
   */
  public abstract void onFailure(final DownloadEvent event);

  /**
   * 下载事件
   */
  public static class DownloadEvent {
    /**
     * state and flags can only be set; no getter here exposes them.
     */
    private DownloadJob job;
    private DownloadConfig config;
    private DownloadTask task;//下载任务
    private int state;
    private int flags;
    /**
     * GameDownloadHook.onFailure reads this flag to decide whether to refresh the notifications.
     */
    private boolean stopped;

    public boolean isStopped() {
      return stopped;
    }

    /**
     * Each setter returns this event so the calls can be chained while the event is built.
     */
    public DownloadEvent setStopped(boolean stopped) {
      this.stopped = stopped;
      return this;
    }

    public DownloadConfig getConfig() {
      return config;
    }

    public DownloadEvent setConfig(DownloadConfig config) {
      this.config = config;
      return this;
    }

    public DownloadJob getJob() {
      return job;
    }

    public DownloadEvent setJob(DownloadJob job) {
      this.job = job;
      return this;
    }

    public DownloadTask getTask() {
      return task;
    }

    public DownloadEvent setTask(DownloadTask task) {
      this.task = task;
      return this;
    }

    public DownloadEvent setState(int state) {
      this.state = state;
      return this;
    }

    public DownloadEvent setFlags(int flags) {
      this.flags = flags;
      return this;
    }
  }
}
