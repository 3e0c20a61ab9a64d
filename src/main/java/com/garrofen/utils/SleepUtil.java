/*
 * Blocks the calling thread for the given milliseconds; if the first sleep throws, it sleeps the
 * full time once more.
 */
package com.garrofen.utils;

/**
 * 线程睡眠
 */
public class SleepUtil {

  public static void sleep(int millis) {
    try {
      Thread.sleep(millis);
    } catch (Exception e) {
      e.printStackTrace();
      // 睡眠失败，再次尝试睡眠
      try {
        Thread.sleep(millis);
      } catch (Exception e1) {
        e1.printStackTrace();
      }
    }
  }
}
