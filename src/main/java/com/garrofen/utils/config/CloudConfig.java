/*
 * Holds the app's cloud config as one JSON object. request downloads the body from a URL on a new
 * thread, parses it and replaces the held object only after a full parse, then reports through the
 * callback; getInt and the package-private get used by ConfigUtils read whatever object was stored
 * last.
 */
package com.garrofen.utils.config;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

/**
 * The app's cloud switches: a JSON object fetched from the config address; the last one fetched
 * answers getInt and the ConfigUtils lookups.
 */
public class CloudConfig {

    /**
     * Exactly one method is called per request, on the fetch thread, so a caller that touches
     * views must switch threads.
     */
    public interface Callback {
        void onRequestSuccess();

        void onRequestFail();
    }

    /**
     * Starts empty so lookups return their defaults before any fetch succeeds; volatile so readers
     * on other threads see a replaced object.
     */
    private static volatile JSONObject config = new JSONObject();

    /**
     * Fetches on a thread of its own; the callback runs on that thread.
     */
    public static void request(final String url, final Callback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                JSONObject fetched;
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setConnectTimeout(10000);
                    connection.setReadTimeout(10000);
                    // Any status other than 200 counts as a failure and leaves the old config in
                    // place.
                    if (connection.getResponseCode() != 200) {
                        throw new java.io.IOException("HTTP " + connection.getResponseCode());
                    }
                    ByteArrayOutputStream body = new ByteArrayOutputStream();
                    try (InputStream in = connection.getInputStream()) {
                        byte[] buffer = new byte[4096];
                        int n;
                        while ((n = in.read(buffer)) != -1) {
                            body.write(buffer, 0, n);
                        }
                    }
                    // The whole body must be a JSON object; an array or invalid text throws and
                    // goes to onRequestFail.
                    fetched = new JSONObject(body.toString("UTF-8"));
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onRequestFail();
                    return;
                }
                // Swapped in as a whole, so readers never see a partly built config.
                config = fetched;
                callback.onRequestSuccess();
            }
        }).start();
    }

    /**
     * Returns def when the key is missing or its value cannot be read as a number; a numeric
     * string such as "5" gives 5.
     */
    public static int getInt(String key, int def) {
        return config.optInt(key, def);
    }

    /**
     * Package-private so only ConfigUtils reads the raw object.
     */
    static JSONObject get() {
        return config;
    }
}
