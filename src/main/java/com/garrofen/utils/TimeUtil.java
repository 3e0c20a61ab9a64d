/*
 * Keeps the difference between the server's clock and the device clock. syncTime reads the Date
 * header of a request to the config address on a background thread and stores the offset;
 * getCurrentTime adds it to the device clock. init resets to plain device time.
 */
package com.garrofen.utils;

import java.net.HttpURLConnection;
import java.net.URL;

import config.WebUrls;

/**
 * The current time as the app server sees it: the device clock plus the offset learnt from the
 * server's Date header at the last syncTime.
 */
public class TimeUtil {

    /**
     * Server time minus device time in milliseconds; volatile because syncTime writes it from its
     * own thread.
     */
    private static volatile long offset;

    public static void init() {
        offset = 0;
    }

    /**
     * Asks the server for its time off the main thread; a failed request keeps the last offset.
     */
    public static void syncTime() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection conn = null;
                try {
                    conn = (HttpURLConnection) new URL(WebUrls.CONFIG).openConnection();
                    conn.setConnectTimeout(10000);
                    conn.setReadTimeout(10000);
                    // The request has to complete before the Date header can be read; the body is
                    // never read.
                    conn.getResponseCode();
                    long serverTime = conn.getDate();
                    // getDate returns 0 when the response has no Date header, so such a response
                    // leaves the offset as it was.
                    if (serverTime > 0) {
                        // Example: server 1,000,500 and device 1,000,000 give an offset of 500, so
                        // getCurrentTime reads 500 ms ahead of the device; network delay is not
                        // subtracted.
                        offset = serverTime - System.currentTimeMillis();
                    }
                } catch (Exception ignored) {
                } finally {
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
            }
        }).start();
    }

    public static long getCurrentTime() {
        return System.currentTimeMillis() + offset;
    }

    public static long getCurrentTimeMillis() {
        return getCurrentTime();
    }
}
