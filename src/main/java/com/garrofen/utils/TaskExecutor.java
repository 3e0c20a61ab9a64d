/*
 * Gives every caller the same single-thread executor, so tasks run one at a time in the order they
 * are submitted.
 */
package com.garrofen.utils;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One background thread for small file and setup tasks, run in order.
 */
public class TaskExecutor {

    /**
     * Never shut down here, so its worker thread stays for the life of the process.
     */
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    public static Executor getExecutor() {
        return EXECUTOR;
    }
}
