// Stand-in for com.sdk.core.util.SdkUtils of the third-party SDK behind com.brivono (no registry serves it).
package com.sdk.core.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

public class SdkUtils {

    public static boolean hasPermission(Context context, String permission) {
        return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }
}
