/*
 * Opens a QR payment URL in the shared web view screen and reports when that screen is destroyed.
 * start parks the callback in a static field, onCreate moves it into the instance and clears the
 * static field, and onDestroy calls it once.
 */
package com.ll.llgame.module.gp_pay.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.ll.llgame.module.gp_pay.qrcode.QrPayParams;
import com.ll.llgame.view.activity.SimpleWebViewActivity;

/**
 * Shows a QR-code payment's page; when the page closes its callback hears of it, and the handler
 * then asks the server whether the order was paid.
 */
public class PayQrWebActivity extends SimpleWebViewActivity {

    public interface Callback {
        void onFinish();
    }

    /**
     * Static because an Intent cannot carry the callback object; a second start before onCreate
     * runs overwrites the first callback.
     */
    private static Callback pending;
    private Callback callback;

    public static void start(Activity activity, QrPayParams params, Callback callback) {
        pending = callback;
        Intent intent = new Intent(activity, PayQrWebActivity.class);
        intent.putExtra("webview_url", params.url);
        intent.putExtra("webview_title", "");
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        callback = pending;
        // Cleared so a later instance of this activity does not pick up the same callback.
        pending = null;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (callback != null) {
            callback.onFinish();
            // Cleared so onFinish fires at most once per instance.
            callback = null;
        }
    }
}
