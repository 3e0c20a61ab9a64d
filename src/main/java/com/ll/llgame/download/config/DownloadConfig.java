/*
 * Mutable settings built with chained setters: thread limit, silent flag, application and event
 * hook. In silent mode GameDownloadHook refreshes the notifications itself on completion, success
 * and a stopped failure.
 */
package com.ll.llgame.download.config;

import android.app.Application;

import com.ll.llgame.download.api.DownloadEventHandler;

public class DownloadConfig {
    /**
     * Defaults to three threads unless setMaxThreads overrides it.
     */
    private int maxThreads = 3;
    /**
     * maxBytes has no accessor here, so it always keeps its default.
     */
    private int maxBytes = Integer.MAX_VALUE;
    private boolean silent = false;
    private Application application;
    private DownloadEventHandler hook;

    public DownloadEventHandler getHook() {
        return hook;
    }

    public DownloadConfig setHook(DownloadEventHandler hook) {
        this.hook = hook;
        return this;
    }

    public boolean isSilent() {
        return silent;
    }

    public DownloadConfig setSilent(boolean silent) {
        this.silent = silent;
        return this;
    }

    public Application getApplication() {
        return application;
    }

    public DownloadConfig setApplication(Application application) {
        this.application = application;
        return this;
    }

    public int getMaxThreads() {
        return maxThreads;
    }

    public DownloadConfig setMaxThreads(int maxThreads) {
        this.maxThreads = maxThreads;
        return this;
    }
}
