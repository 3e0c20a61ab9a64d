/*
 * Runs a blocking GET with 15-second connect and read timeouts and returns the body as UTF-8 text,
 * or null on any failure.
 */
package com.garrofen.utils.net;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Plain HTTP on the calling thread (never the main one).
 */
public class HttpUtils {

    /**
     * The body of a GET as text, or null when the request fails or answers other than 200.
     */
    public static String get(String url) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            // Any other status, including other 2xx codes, gives null.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            in.close();
            // The body is always decoded as UTF-8, whatever charset the response names.
            return out.toString("UTF-8");
        } catch (Exception e) {
            // A bad URL, timeout or read error all give null, so callers cannot tell them apart.
            return null;
        } finally {
            // Runs also after the early null return.
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
