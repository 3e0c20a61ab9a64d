/*
 * Opens the system installer for an APK file through an ACTION_VIEW intent. It can use a plain
 * file URI, or a URI built by an ApkUriProvider when both the device and the app's target SDK are
 * at Android N or above. Failures are caught and reported as false.
 */
package com.veltevio.basic_lib.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import com.garrofen.utils.AppContext;

import java.io.File;
import java.util.HashMap;

public class ApkInstaller {

    private static HashMap<String, Object> cache = new HashMap<String, Object>();

    public interface ApkUriProvider {
        Uri toUri(File file);
    }

    public static boolean installApk(final Context context, final File file) {
        return startInstallIntent(context, Uri.fromFile(file));
    }

    public static boolean installApkWithProvider(final Context context, final File file, final ApkUriProvider apkUriProvider) {

        if (file == null) {
            return true;
        }

        try {
            // Both the device's API level and the app's targetSdkVersion must be at least N for
            // the provider's URI to be used.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && AppContext.getApplication().getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.N) {
                return startInstallIntent(context, apkUriProvider.toUri(file));
            } else {
                installApk(context, file);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    public static boolean startInstallIntent(final Context context, Uri fileUri) {
        try{
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(fileUri, "application/vnd.android.package-archive");
            // NEW_TASK lets the intent be started from a non-Activity context.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.N){//7.0以上
                // Lets the installer read a content URI passed in the intent.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            context.startActivity(intent);

            return true;
        }catch(Exception e){
            e.printStackTrace();
            return false;
        }
    }

}
