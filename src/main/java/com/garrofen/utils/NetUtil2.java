/*
 * Answers connectivity questions by passing them to NetUtil's active-network checks, and finds the
 * device's first non-loopback IPv4 address, kept in one volatile field. init starts the lookup on
 * a background thread. getLocalIp runs the lookup on the calling thread when the field is still
 * null, so both may run at once; each computes the same value.
 */
package com.garrofen.utils;

import android.content.Context;
import android.net.NetworkInfo;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * Network state for the download and pay screens, and the device's local address.
 */
public class NetUtil2 {

    /**
     * Null until a lookup finishes; volatile so the value written on init's thread is seen by
     * every reader.
     */
    private static volatile String localIp;

    /**
     * Looks up the local address once, off the main thread.
     */
    public static void init() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                localIp = findLocalIp();
            }
        }).start();
    }

    public static boolean isNetworkAvailable(Context context) {
        return NetUtil.isNetworkAvailable(context);
    }

    public static boolean isNetworkConnected(Context context) {
        return NetUtil.isNetworkAvailable(context);
    }

    public static boolean isWifi(Context context) {
        NetworkInfo info = NetUtil.getActiveNetwork(context);
        // False when there is no active network, and also while a Wi-Fi network is still
        // connecting.
        return info != null && info.isConnected() && info.getType() == android.net.ConnectivityManager.TYPE_WIFI;
    }

    public static boolean isWifiConnected(Context context) {
        return isWifi(context);
    }

    public static String getLocalIp() {
        // Only null starts a lookup, so an empty result, once stored, is returned from then on.
        if (localIp == null) {
            localIp = findLocalIp();
        }
        return localIp;
    }

    private static String findLocalIp() {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    // getAddress() is 4 bytes for IPv4 and 16 for IPv6, so IPv6 addresses are
                    // skipped; the first match in enumeration order wins.
                    if (!address.isLoopbackAddress() && address.getAddress().length == 4) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception ignored) {
        }
        // Reached when nothing matches or any step throws, for example when getNetworkInterfaces
        // returns null and Collections.list fails on it.
        return "";
    }
}
