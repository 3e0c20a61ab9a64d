package com.brivono;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.sdk.core.util.Registry;

import java.util.concurrent.ConcurrentHashMap;

/**
 * One monitor per Registry key; unregister drops the entry so the next getInstance builds a fresh
 * one.
 */
public class ScreenStateMonitor {
    private static ConcurrentHashMap<Registry.Key, ScreenStateMonitor> instances =
            new ConcurrentHashMap<Registry.Key, ScreenStateMonitor>();
    private Registry.Key key;
    private ScreenReceiver receiver = null;
    private IntentFilter filter = new IntentFilter();
    private ScreenListener listener;

    public static ScreenStateMonitor getInstance(Registry.Key key) {
        // The check-and-put is locked so two callers cannot create competing monitors for one key;
        // the read after the lock relies on the map being concurrent.
        synchronized (instances) {
            if (!instances.containsKey(key)) {
                instances.put(key, new ScreenStateMonitor(key));
            }
        }
        return instances.get(key);
    }

    private ScreenStateMonitor(Registry.Key key) {
        this.key = key;
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);
    }

    /**
     * Dispatches screen broadcasts to the monitor's listener; monitor and listener must be set
     * before registration or onReceive throws a NullPointerException.
     */
    private class ScreenReceiver extends BroadcastReceiver {
        ScreenStateMonitor monitor;
        private String action = null;

        @Override
        public void onReceive(Context context, Intent intent) {
            action = intent.getAction();
            if (Intent.ACTION_SCREEN_ON.equals(action)) {
                monitor.listener.onScreenOn();
            } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                monitor.listener.onScreenOff();
            } else if (Intent.ACTION_USER_PRESENT.equals(action)) {
                monitor.listener.onUserPresent();
            }
        }
    }

    /**
     * Unregistering an unknown or already removed receiver throws IllegalArgumentException, which
     * is caught so cleanup still clears state.
     */
    public void unregister(Context context) {
        try {
            if (context != null && receiver != null)
                context.unregisterReceiver(receiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        receiver = null;
        instances.remove(key);
    }

    public interface ScreenListener {
        public void onScreenOn();

        public void onScreenOff();

        public void onUserPresent();
    }
}
