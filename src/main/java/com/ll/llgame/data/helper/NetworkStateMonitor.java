package com.ll.llgame.data.helper;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.ll.llgame.module.common.data.CommonData;

import org.greenrobot.eventbus.EventBus;

/**
 * The device's network state: 1 none, 2 Wi-Fi, 3 mobile data. A change seen by refreshState is
 * posted on EventBus as CommonData.CountHolder with the new state as count.
 */
public class NetworkStateMonitor {
    private static NetworkStateMonitor instance;

    private final Context context;
    private int state;

    private NetworkStateMonitor(Context context) {
        this.context = context.getApplicationContext();
        this.state = queryNetworkType(this.context);
    }

    public static synchronized NetworkStateMonitor getInstance(Context context) {
        if (instance == null) {
            instance = new NetworkStateMonitor(context);
        }
        return instance;
    }

    public static int queryNetworkType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return 1;
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? 2 : 3;
    }

    public void refreshState(Context context) {
        int newState = queryNetworkType(context);
        if (newState != state) {
            state = newState;
            EventBus.getDefault().post(new CommonData.CountHolder().setCount(newState));
        }
    }

    public int getState() {
        return state;
    }

    /**
     * Whether the device is on Wi-Fi now.
     */
    public boolean isConnected() {
        return queryNetworkType(context) == 2;
    }
}
