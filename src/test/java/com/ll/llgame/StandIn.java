/*
 * Holds the one AppServer a test class shares, in a static field. start seeds and starts the
 * server and publishes its address in the llgame.server system property; stop shuts it down.
 * settle is the only wait the tests use: a fixed loop of sleeps and main-looper runs. texts
 * flattens a view tree into one string for assertions.
 */
package com.ll.llgame;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ll.llgame.server.AppServer;
import com.ll.llgame.server.ServerState;

import org.robolectric.shadows.ShadowLooper;

/**
 * Test support: the server stand-in on loopback with the app pointed at it, and what a screen
 * shows. start() belongs in @BeforeClass, before Robolectric creates the app.
 */
public final class StandIn {

    /**
     * Public and static so tests can reach the server's state and register handlers. stop throws a
     * NullPointerException if start has not run.
     */
    public static AppServer server;

    private StandIn() {
    }

    public static AppServer start() throws Exception {
        server = new AppServer(ServerState.seeded());
        // The string that server.start returns becomes the llgame.server property.
        System.setProperty("llgame.server", server.start());
        return server;
    }

    public static void stop() {
        server.stop();
    }

    /** Lets requests answer and the main looper run what they posted. */
    public static void settle() throws InterruptedException {
        // Forty rounds of 50 ms give about two seconds of wall time. Each sleep lets background
        // threads receive replies, and each idle runs what they posted to the main looper. A reply
        // slower than that is not seen.
        for (int i = 0; i < 40; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
    }

    /** The non-empty texts of the shown views under view, in screen order, each after separator. */
    public static String texts(View view, String separator) {
        StringBuilder out = new StringBuilder();
        texts(view, out, separator);
        return out.toString();
    }

    private static void texts(View view, StringBuilder out, String separator) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Every kept text gets the separator in front of it. With "|", the result starts with "|",
        // and it is empty when no visible view has text. Parents are visited before their
        // children, and children in index order.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(separator).append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out, separator);
            }
        }
    }
}
