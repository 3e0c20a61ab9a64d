/*
 * An EventBuilder collects parameters, and report hands the event to one background thread that
 * form-encodes it and posts it. A deferred event is parked in a shared list instead. Every
 * non-deferred report first drains that list, so parked events go out ahead of it. disabled starts
 * true and url stays null until init, and in either state submit drops events. Failures are logged
 * and not retried.
 */
package com.veltevio.datareport;

import android.util.Base64;
import android.util.Log;

import com.proto.model.ProductInfo;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * The app's own event-report client: each event (an id and its string parameters) is posted as a
 * form to the report address given at init, off the main thread. Deferred events wait and go out
 * with the next event sent, or at killProcess.
 */
public class DataReport {

    private static final String TAG = "DataReport";
    private static final DataReport INSTANCE = new DataReport();

    /**
     * A single thread, so posts go out one at a time in the order they were submitted.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Guarded by its own monitor, because report and flushDeferred may run on different threads.
     */
    private final List<EventBuilder> deferred = new ArrayList<>();
    private String url;
    private String appKey;
    private String channel;
    private MessageProvider provider;
    /**
     * Volatile because submit reads it on callers' threads while setDisabled writes it. It starts
     * true, so nothing is sent until setDisabled(false).
     */
    private volatile boolean disabled = true;

    public static DataReport getInstance() {
        return INSTANCE;
    }

    public void init(String url, String appKey, String channel, MessageProvider provider) {
        this.url = url;
        this.appKey = appKey;
        this.channel = channel;
        this.provider = provider;
    }

    public void setDisabled(boolean disabled) {
        this.disabled = disabled;
    }

    public EventBuilder newEvent() {
        return new EventBuilder();
    }

    /**
     * Same as newEvent and getReporter: each returns a new builder bound to this client.
     */
    public EventBuilder createEvent() {
        return new EventBuilder();
    }

    public EventBuilder getReporter() {
        return new EventBuilder();
    }

    /**
     * Sends what is still waiting and stops the sender, waiting a moment for it to finish.
     */
    public void killProcess() {
        flushDeferred();
        executor.shutdown();
        try {
            // Returns after at most 2 seconds whether or not queued posts have finished; the posts
            // are not cancelled.
            executor.awaitTermination(2, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            // Restores the interrupt flag so the caller can still see it.
            Thread.currentThread().interrupt();
        }
    }

    private void flushDeferred() {
        List<EventBuilder> waiting;
        synchronized (deferred) {
            // Copied and cleared under the lock, then submitted outside it. This way the lock is
            // never held while queueing, and each parked event is taken once.
            waiting = new ArrayList<>(deferred);
            deferred.clear();
        }
        for (EventBuilder event : waiting) {
            submit(event);
        }
    }

    private void submit(final EventBuilder event) {
        // Events are dropped, not parked, when reporting is disabled, before init, or after
        // killProcess. Deferred events flushed in those states are lost.
        if (disabled || url == null || executor.isShutdown()) {
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                post(event);
            }
        });
    }

    private void post(EventBuilder event) {
        HttpURLConnection conn = null;
        try {
            StringBuilder body = new StringBuilder();
            append(body, "eventId", String.valueOf(event.eventId));
            append(body, "appKey", appKey);
            append(body, "channel", channel);
            ProductInfo.DeviceInfo header = provider == null ? null : provider.getHeader();
            if (header != null) {
                // The device header is serialised and base64-encoded without line breaks so it
                // fits in one form field.
                append(body, "device", Base64.encodeToString(header.toByteArray(), Base64.NO_WRAP));
            }
            // The builder's parameters follow the fixed fields, in insertion order.
            for (Map.Entry<String, String> e : event.params.entrySet()) {
                append(body, e.getKey(), e.getValue());
            }
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setRequestMethod("POST");
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
            OutputStream out = conn.getOutputStream();
            out.write(body.toString().getBytes("UTF-8"));
            out.close();
            // Reading the response code completes the request. The code is not checked, so any
            // status counts as sent.
            conn.getResponseCode();
        } catch (Exception e) {
            // Any failure, including encoding, is logged with the event id and the event is
            // discarded.
            Log.w(TAG, "report " + event.eventId + " failed: " + e);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private static void append(StringBuilder body, String key, String value) throws Exception {
        // A null value drops the whole pair, key included; for example, a null channel sends no
        // channel field.
        if (value == null) {
            return;
        }
        if (body.length() > 0) {
            body.append('&');
        }
        // For example, key "a b" with value "x&y" becomes a+b=x%26y.
        body.append(URLEncoder.encode(key, "UTF-8")).append('=').append(URLEncoder.encode(value, "UTF-8"));
    }

    /**
     * One event: its parameters, then report/send/setEventId with its id posts it.
     */
    public class EventBuilder {
        /**
         * Insertion-ordered. Putting a key again replaces its value but keeps the key's first
         * position.
         */
        private final Map<String, String> params = new LinkedHashMap<>();
        /**
         * Set only when the event is reported.
         */
        private int eventId;
        private boolean isDeferred;

        public EventBuilder put(String key, String value) {
            params.put(key, value);
            return this;
        }

        public EventBuilder addParam(String key, String value) {
            return put(key, value);
        }

        public EventBuilder add(String key, String value) {
            return put(key, value);
        }

        /**
         * Adds the client's channel and app key to the parameters.
         */
        public EventBuilder withCommonParams() {
            // Reads the client's fields at call time. Before init both are null, and append later
            // skips them.
            put("channel", channel);
            return put("appKey", appKey);
        }

        public EventBuilder setDeferred() {
            isDeferred = true;
            return this;
        }

        public EventBuilder build() {
            return this;
        }

        public void setEventId(int eventId) {
            // Reports immediately, exactly as report does.
            report(eventId);
        }

        public void send(int eventId) {
            report(eventId);
        }

        public void report(int eventId) {
            this.eventId = eventId;
            // The event is parked with its id. Reporting the same builder twice parks it twice.
            if (isDeferred) {
                synchronized (deferred) {
                    deferred.add(this);
                }
                return;
            }
            // Parked events are queued before this one, so they reach the thread first.
            flushDeferred();
            submit(this);
        }
    }
}
