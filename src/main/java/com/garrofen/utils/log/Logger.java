/*
 * Writes app logs to android.util.Log at debug, info, warn and error level, and nothing when DEBUG
 * is false. The extra names are aliases that call the level methods.
 */
package com.garrofen.utils.log;

import android.util.Log;

/**
 * App log front: every level goes to android.util.Log while logging is enabled.
 */
public class Logger {
    /**
     * Public and not volatile; on by default, so logs are written until setEnabled(false).
     */
    public static boolean DEBUG = true;

    public static void setEnabled(boolean enabled) {
        DEBUG = enabled;
    }

    public static void log(String tag, String msg) {
        if (DEBUG) {
            // String.valueOf turns a null message into the text "null".
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void log(String tag, Throwable t) {
        if (DEBUG) {
            // The throwable's toString is the message, and Log appends its stack trace.
            Log.d(tag, String.valueOf(t), t);
        }
    }

    public static void d(String tag, String msg) {
        log(tag, msg);
    }

    public static void debug(String tag, String msg) {
        log(tag, msg);
    }

    public static void i(String tag, String msg) {
        if (DEBUG) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void info(String tag, String msg) {
        i(tag, msg);
    }

    public static void warn(String tag, String msg) {
        if (DEBUG) {
            Log.w(tag, String.valueOf(msg));
        }
    }

    public static void e(String tag, String msg) {
        if (DEBUG) {
            Log.e(tag, String.valueOf(msg));
        }
    }

    public static void error(String tag, String msg) {
        e(tag, msg);
    }

    public static void logError(String tag, Throwable t) {
        if (DEBUG) {
            Log.e(tag, String.valueOf(t), t);
        }
    }

    public static void logException(String tag, Throwable t) {
        logError(tag, t);
    }

    public static void printStackTrace(String tag, Throwable t) {
        logError(tag, t);
    }
}
