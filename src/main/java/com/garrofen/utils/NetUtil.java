/*
 * Answers whether an active network is connected and whether a package is installed, by asking
 * ConnectivityManager and PackageManager.
 */
package com.garrofen.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Network state and installed packages.
 */
public class NetUtil {

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = getActiveNetwork(context);
        // No active network, or one still connecting, counts as unavailable.
        return info != null && info.isConnected();
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            // Flag 0 asks for the bare package info; only whether it is found matters.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            // Packages hidden by Android's package visibility rules also land here as not
            // installed.
            return false;
        }
    }

    public static boolean isPackageInstalled(Context context, String packageName) {
        // Same answer as isAppInstalled.
        return isAppInstalled(context, packageName);
    }

    static NetworkInfo getActiveNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo needs the ACCESS_NETWORK_STATE permission.
        return cm == null ? null : cm.getActiveNetworkInfo();
    }
}
