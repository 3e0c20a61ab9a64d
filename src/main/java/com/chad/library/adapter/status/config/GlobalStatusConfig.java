/*
 * The private constructor blocks instances; getInstance returns the same object as c_2.a(), so
 * changes made through either are shared.
 */
package com.chad.library.adapter.status.config;

import com.chad.library.a.a.d.a.c_2;

/**
 * Readable entry to the one global status-view config, com.chad.library.a.a.d.a.c_2, which the
 * app fills at start.
 */
public final class GlobalStatusConfig {

    private GlobalStatusConfig() {
    }

    public static c_2 getInstance() {
        return c_2.a();
    }
}
