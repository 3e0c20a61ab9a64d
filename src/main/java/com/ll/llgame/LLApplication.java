/*
 * Runs InitManager's application-wide setup, then its main-process setup, when the application is
 * created.
 */
package com.ll.llgame;

import android.app.Application;

import com.ll.llgame.data.helper.InitManager;

/**
 * The app: sets up every process, then the main process's managers, requests and SDKs.
 */
public class LLApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        InitManager.initApplication(this);
        InitManager.initMainProcess();
    }
}
