/*
 * Returns the device clock in milliseconds since the epoch.
 */
package com.garrofen.utils;

/**
 * The current time for date checks.
 */
public class TimeProvider {

    public static long now() {
        return System.currentTimeMillis();
    }
}
