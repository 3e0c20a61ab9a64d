/*
 * Reports whether the device has an active network that is connected, using the platform
 * ConnectivityManager and the context from AppStateHolder.
 */
package com.veltevio.basic_lib.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.garrofen.utils.AppStateHolder;

/**
 * [判断网络是否可用工具类]
 */
public final class NetworkUtils {

    private static NetworkInfo getActiveNetworkInfo2() {
        final Context ctx = AppStateHolder.getContext();
        ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo();
    }

    public static boolean isNetworkAvailable() {
        NetworkInfo activeNetwork = getActiveNetworkInfo2();
        // getActiveNetworkInfo returns null when there is no default network, which gives false
        // here.
        return activeNetwork != null && activeNetwork.isConnected();
    }
}
