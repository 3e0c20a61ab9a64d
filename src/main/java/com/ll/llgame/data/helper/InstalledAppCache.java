package com.ll.llgame.data.helper;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.ll.llgame.model.SortKey;
import com.garrofen.utils.AppContext;

import java.util.ArrayList;

/**
 * The apps the user installed (system apps left out), each as a SortKey of package name, version
 * name and label. Filled from the package manager once, then kept in step by the install receivers.
 */
public class InstalledAppCache {
    private static InstalledAppCache instance;

    private final ArrayList<SortKey> apps = new ArrayList<>();

    private InstalledAppCache(Context context) {
        PackageManager pm = context.getPackageManager();
        for (PackageInfo info : pm.getInstalledPackages(0)) {
            ApplicationInfo appInfo = info.applicationInfo;
            if (appInfo != null && (appInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                continue;
            }
            String label = appInfo == null ? "" : String.valueOf(appInfo.loadLabel(pm));
            apps.add(new SortKey(info.packageName, info.versionName, label));
        }
    }

    public static synchronized InstalledAppCache getInstance(Context context) {
        if (instance == null) {
            instance = new InstalledAppCache(context);
        }
        return instance;
    }

    /**
     * The app's label, "" when the package is not installed.
     */
    public static String getAppLabel(String packageName) {
        try {
            PackageManager pm = AppContext.getContext().getPackageManager();
            return String.valueOf(pm.getApplicationLabel(pm.getApplicationInfo(packageName, 0)));
        } catch (Exception e) {
            return "";
        }
    }

    public synchronized ArrayList<SortKey> getApps() {
        return new ArrayList<>(apps);
    }

    public synchronized void addApp(SortKey key) {
        apps.add(key);
    }

    public synchronized void removeApp(String packageName) {
        for (int i = apps.size() - 1; i >= 0; i--) {
            if (apps.get(i).primaryKey.equals(packageName)) {
                apps.remove(i);
            }
        }
    }

    /**
     * True when an entry has the same package name, version name and label.
     */
    public synchronized boolean containsApp(SortKey key) {
        for (SortKey app : apps) {
            if (app.compareKeys(key) == 0) {
                return true;
            }
        }
        return false;
    }

    public synchronized boolean hasPackage(String packageName) {
        for (SortKey app : apps) {
            if (app.primaryKey.equals(packageName)) {
                return true;
            }
        }
        return false;
    }
}
