/*
 * Describes one download: source URL, target and info file paths, expected MD5, byte progress,
 * limits on speed, threads and retries, and run state. Setters return this, so a task can be
 * configured in one chain. As a TaskComparator it orders tasks newest first by creation time,
 * which defaults to the moment of construction. Name, package and version have getters but no
 * setters here, so they stay null.
 */
package com.ll.llgame.download.config;

import com.ll.llgame.core.download.manager.sort.TaskComparator;

public class DownloadTask implements TaskComparator {
  /**
   * Static and not final, so a change affects the default of every task created afterwards, while
   * existing tasks keep the value they copied.
   */
  public static int DEFAULT_THREAD_COUNT = 10;
  public static int DEFAULT_RETRY_COUNT = 5;

  private String appName;//应用名称
  private String packageName;//包名
  private String versionName;//版本名
  private int maxSpeed = Integer.MAX_VALUE;//最大下载速度
  private int threadCount = DEFAULT_THREAD_COUNT;//线程数
  private int retryCount = DEFAULT_RETRY_COUNT;//重试次数
  private long elapsedMillis = 0;//总耗时
  private int priority = 2;
  /**
   * Paths, URL and MD5 start empty rather than null. An empty MD5 makes GameDownloadHook skip
   * verification.
   */
  private String infoPath = "";//信息文件路径
  private String filePath = "";//下载文件路径
  private String url = "";//下载地址
  private String md5 = "";//文件MD5
  /**
   * downloadedBytes and totalBytes default to 0, so a task without a known size reports 0 of 0.
   */
  private long downloadedBytes;//已下载字节数大小
  private long totalBytes;//文件总大小

  /**
   * finished and running are separate flags, and nothing here keeps them consistent.
   */
  private boolean finished = false;//是否完成下载
  private boolean running;//是否正在下载
  private long lastUpdate = 0;//上一次更新时间
  /**
   * Set at construction; setCreateTime can overwrite it, and ordering always follows the current
   * value.
   */
  private long createTime = System.currentTimeMillis();//任务创建时间

  /**
   * Casts both arguments to DownloadTask, so any other type throws ClassCastException. The
   * receiver's own fields play no part.
   */
  @Override
  public int compare(Object first, Object second) {
    return compareByCreateTime((DownloadTask) first, (DownloadTask) second);
  }

  public boolean isRunning() {
    return running;
  }

  public DownloadTask setRunning(boolean running) {
    this.running = running;
    return this;
  }

  public long getLastUpdate() {
    return lastUpdate;
  }

  public DownloadTask setLastUpdate(long lastUpdate) {
    this.lastUpdate = lastUpdate;
    return this;
  }

  public DownloadTask setFinished(boolean finished) {
    this.finished = finished;
    return this;
  }

  public boolean isFinished() {
    return finished;
  }

  public DownloadTask setMd5(String md5) {
    this.md5 = md5;
    return this;
  }

  public String getMd5() {
    return md5;
  }

  public DownloadTask setCreateTime(long createTime) {
    this.createTime = createTime;
    return this;
  }

  public long getCreateTime() {
    return this.createTime;
  }

  public long getDownloadedBytes() {
    return downloadedBytes;
  }

  public DownloadTask setDownloadedBytes(long downloadedBytes) {
    this.downloadedBytes = downloadedBytes;
    return this;
  }

  public long getTotalBytes() {
    return totalBytes;
  }

  public DownloadTask setTotalBytes(long totalBytes) {
    this.totalBytes = totalBytes;
    return this;
  }

  public int getPriority() {
    return priority;
  }

  public DownloadTask setPriority(int priority) {
    this.priority = priority;
    return this;
  }

  public int getThreadCount() {
    return threadCount;
  }

  public DownloadTask setThreadCount(int threadCount) {
    this.threadCount = threadCount;
    return this;
  }

  public int getMaxSpeed() {
    return maxSpeed;
  }

  public DownloadTask setMaxSpeed(int maxSpeed) {
    this.maxSpeed = maxSpeed;
    return this;
  }

  public String getInfoPath() {
    return infoPath;
  }

  public DownloadTask setInfoPath(String infoPath) {
    this.infoPath = infoPath;
    return this;
  }

  public long getElapsedMillis() {
    return elapsedMillis;
  }

  public DownloadTask setElapsedMillis(long elapsedMillis) {
    this.elapsedMillis = elapsedMillis;
    return this;
  }

  public String getFilePath() {
    return filePath;
  }

  public DownloadTask setFilePath(String filePath) {
    this.filePath = filePath;
    return this;
  }

  public String getUrl() {
    return url;
  }

  public DownloadTask setUrl(String url) {
    this.url = url;
    return this;
  }

  public int getRetryCount() {
    return retryCount;
  }

  public DownloadTask setRetryCount(int retryCount) {
    this.retryCount = retryCount;
    return this;
  }

  public String getAppName() {
    return appName;
  }

  /**
   * 按创建时间倒排序，最晚创建的下载任务排在最前面
   *
   * @param a 任务
   * @param b 任务
   * @return 排序结果
   */
  public int compareByCreateTime(DownloadTask a, DownloadTask b) {
    // Compares rather than subtracts, so large long values cannot overflow. Example: a at 2000 and
    // b at 1000 gives -1, so a sorts first. Equal times give 0, with no further tie-break.
    if (a.getCreateTime() > b.getCreateTime()) {
      return -1;
    } else if (a.getCreateTime() < b.getCreateTime()) {
      return 1;
    } else {
      return 0;
    }
  }

  public String getPackageName() {
    return packageName;
  }

  public String getVersionName() {
    return versionName;
  }
}
