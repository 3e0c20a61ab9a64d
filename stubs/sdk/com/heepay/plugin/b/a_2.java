// Stand-in for the HeePay pay plugin's entry (the obfuscated com.heepay.plugin.b.a that the app calls), which
// no registry serves. It never pays: a(activity, params) hands the activity the plugin's result (resultCode
// 4128) with respCode "00", not paid (the app reads it as cancelled), unless a test set another answer.
package com.heepay.plugin.b;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Method;

public class a_2 {

    private static String respCode = "00";

    public static void answerWith(String code) {
        respCode = code;
    }

    /**
     * Ignores params and opens no pay page. The answer goes straight to the activity's
     * onActivityResult with requestCode 0 on a later main-looper turn.
     */
    public static void a(final Activity activity, String params) {
        final Intent data = new Intent();
        data.putExtra("respCode", respCode);
        data.putExtra("respMessage", "");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    Method m = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
                    m.setAccessible(true);
                    m.invoke(activity, 0, 4128, data);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
