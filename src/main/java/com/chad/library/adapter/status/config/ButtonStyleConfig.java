/*
 * The private constructor blocks instances; getInstance returns the same object as b_2.a(), so
 * changes made through either are shared.
 */
package com.chad.library.adapter.status.config;

import com.chad.library.a.a.d.a.b_2;

/**
 * Readable entry to the one global status-button style, com.chad.library.a.a.d.a.b_2, which the
 * app fills at start.
 */
public final class ButtonStyleConfig {

    private ButtonStyleConfig() {
    }

    public static b_2 getInstance() {
        return b_2.a();
    }
}
