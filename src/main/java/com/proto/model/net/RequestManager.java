/*
 * A single instance with four worker threads and a handler on the main looper. sendRequest runs
 * post on a worker and posts delivery back to the main thread, while postSync runs post and the
 * callback on the caller's thread. post does the HTTP exchange and hands the body to Dispatcher,
 * and every error becomes an AsyncResult with code -1, so callers never see exceptions.
 */
package com.proto.model.net;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Posts request packets to the app server over HTTP, off the main thread, and hands each answer,
 * parsed by Dispatcher, to its callback on the main thread: code 1000 to onSuccess, any other
 * code, or no answer (code -1), to onFailure.
 */
public class RequestManager {

    private static final RequestManager INSTANCE = new RequestManager();
    /**
     * The same limit applies to connecting and to each read, and either timeout ends the request
     * with code -1.
     */
    private static final int TIMEOUT_MS = 15000;

    /**
     * At most four requests run at once; the rest wait in the pool's unbounded queue in the order
     * they were submitted.
     */
    private final ExecutorService executor = Executors.newFixedThreadPool(4);
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static RequestManager getInstance() {
        return INSTANCE;
    }

    /**
     * Registers the handler with the Dispatcher, so the answers it knows (the pretender's) go
     * through it.
     */
    public void setResponseHandler(Dispatcher.Parser handler) {
        Dispatcher.getInstance().register(handler);
    }

    /**
     * Returns false, and sends nothing, when there is no address or no packet.
     */
    public boolean sendRequest(String url, byte[] data, HttpCallback callback) {
        return sendRequest(url, data, callback, null);
    }

    /**
     * Like sendRequest, with the key of the service that signs the packet sent along.
     */
    public boolean sendRequest(final String url, final byte[] data, final HttpCallback callback, final String key) {
        // The check happens before anything is queued, so a false return means the callback is
        // never called.
        if (TextUtils.isEmpty(url) || data == null) {
            return false;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // The URL is passed as para, so on this route parseRaw receives the address, while
                // postSync passes the caller's own para.
                final AsyncResult result = post(url, data, key, url);
                // Without a callback the request is still sent and parsed; only delivery is
                // skipped.
                if (callback == null) {
                    return;
                }
                // Delivery goes through the main looper, so callbacks run in the order requests
                // complete, not the order they were sent.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Only 1000 counts as success; 1001 (log-in expired) and -1 both go to
                        // onFailure.
                        if (result.code == 1000) {
                            callback.onSuccess(result);
                        } else {
                            callback.onFailure(result);
                        }
                    }
                });
            }
        });
        return true;
    }

    /**
     * Sends on the calling thread, so never on the main thread, and returns the answer; para goes
     * to the parsers' parseRaw. The callback, when given, hears of it too.
     */
    public AsyncResult postSync(String url, byte[] data, HttpCallback callback, String key, String para) {
        AsyncResult result = post(url, data, key, para);
        // The callback runs synchronously on the calling thread, before the result is returned.
        if (callback != null) {
            if (result.code == 1000) {
                callback.onSuccess(result);
            } else {
                callback.onFailure(result);
            }
        }
        return result;
    }

    private AsyncResult post(String url, byte[] data, String key, String para) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/x-protobuf");
            // The header is sent only when a key is given; the three-argument sendRequest passes
            // null.
            if (key != null) {
                connection.setRequestProperty("Request-Key", key);
            }
            OutputStream out = connection.getOutputStream();
            out.write(data);
            out.close();
            // A status other than 200 gives -1 without reading the body, the same result as a
            // network failure.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return new AsyncResult(-1, null);
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            // Copies the body in 8 KB chunks until read reports the end of the stream.
            while ((n = in.read(buf)) > 0) {
                body.write(buf, 0, n);
            }
            in.close();
            return Dispatcher.getInstance().dispatch(body.toByteArray(), para);
        } catch (Exception e) {
            return new AsyncResult(-1, null);
        } finally {
            // Runs on every path, including the early return for a non-200 status.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
