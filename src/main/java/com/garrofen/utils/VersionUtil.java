/*
 * Compares dotted version strings number by number, treating missing trailing parts as zero, and
 * returns 1, 0 or -1.
 */
package com.garrofen.utils;

public class VersionUtil {

  /**
   * 比较版本号
   * @return 1:大于 0:等于 -1:小于
   */
  public static int compareVersion(String ver1, String ver2) {
    // Each char other than a digit, '.', '+' or '-' becomes ".0.", so "1.2b" turns into "1.2.0.",
    // and split then drops the trailing empty part.
    String v1 = ver1.replaceAll("[^-+.\\d]", ".0.");
    String v2 = ver2.replaceAll("[^-+.\\d]", ".0.");
    if (v1.equals("")) {
      v1 = "0.0.0";
    }
    if (v2.equals("")) {
      v2 = "0.0.0";
    }

    String[] l1 = v1.split("\\.");
    String[] l2 = v2.split("\\.");
    int len1 = l1.length;
    int len2 = l2.length;
    int len = len1 - len2 > 0 ? len1 : len2;

    int ret = 0;
    for (int i = 0; i < len; i++) {
      try {
        int part1 = len1 <= i ? 0 : Integer.parseInt(l1[i]);
        int part2 = len2 <= i ? 0 : Integer.parseInt(l2[i]);
        int diff = part1 - part2;

        if (diff > 0) {
          ret = 1;
          break;
        } else if (diff < 0) {
          ret = -1;
          break;
        }
      } catch (Exception e) {
        e.printStackTrace();
        break;
      }
    }
    return ret;
  }
}
