/*
 * Looks up where a package's APK is installed and hashes that file.
 */
package com.garrofen.utils;

import android.content.Context;

import java.io.File;

/**
 * Facts of installed packages' APK files.
 */
public class ApkUtil {

    /**
     * MD5 hex of the installed APK of the package, "" when it is not installed or not readable.
     */
    public static String getInstalledApkMd5(Context context, String packageName) {
        try {
            String apkPath = context.getPackageManager().getApplicationInfo(packageName, 0).sourceDir;
            return DownloadKeyUtils.getFileMd5(new File(apkPath));
        } catch (Exception e) {
            // Any exception, such as NameNotFoundException for a missing package or a failure
            // while hashing, gives "".
            return "";
        }
    }
}
