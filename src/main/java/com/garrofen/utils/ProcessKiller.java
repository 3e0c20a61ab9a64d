/*
 * Finds running processes whose name equals processName and kills each one with a nonzero pid.
 * Before each kill it clears AppStateHolder's shared state and logs the pid, and it returns
 * whether any process matched.
 */
package com.garrofen.utils;

import android.app.ActivityManager;
import android.content.Context;

import com.garrofen.utils.log.Logger;

public class ProcessKiller {

  /**
   * 根据进程名杀掉进程
   */
  public static boolean killOtherProcesses(Context context, String processName) {
    boolean result = false;
    ActivityManager am = (ActivityManager) context
        .getSystemService(Context.ACTIVITY_SERVICE);
    for (ActivityManager.RunningAppProcessInfo iter : am.getRunningAppProcesses()) {
      if (iter.processName.equals(processName) && iter.pid != 0) {
        AppStateHolder.getInstance().clear();
        result = true;
        Logger.log("MulProcess", "kill : " + iter.pid);
        android.os.Process.killProcess(iter.pid);
      }
    }
    return result;
  }
}
