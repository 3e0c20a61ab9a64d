/*
 * Exposes one invoke method to page JavaScript and acts only on names a subclass allows through
 * getNames; with the default empty list nothing happens. Subclasses grow the list with mergeNames
 * and close their host in onClose.
 */
package com.garrofen.widget;

import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import java.util.Arrays;

/**
 * A small page-to-app bridge: the page calls window.jsBridge.invoke(name), and a name the bridge
 * lists in getNames runs on the main thread ("closeWebView" closes the page's host).
 */
public class JsBridgeHelper {

    public static final String JS_OBJECT_NAME = "jsBridge";

    protected String[] getNames() {
        return new String[0];
    }

    protected static String[] mergeNames(String[] base, String[] extra) {
        // Keeps base first, then extra: {a} and {b, c} give {a, b, c}.
        String[] all = Arrays.copyOf(base, base.length + extra.length);
        System.arraycopy(extra, 0, all, base.length, extra.length);
        return all;
    }

    protected void onClose() {
    }

    public void attach(final WebView webView) {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(new Object() {
            @JavascriptInterface
            public void invoke(final String name) {
                // JavaScript interface calls arrive on a WebView background thread, so the name is
                // posted to the main thread before dispatch.
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        dispatch(name);
                    }
                });
            }
        }, JS_OBJECT_NAME);
    }

    private void dispatch(String name) {
        if (!Arrays.asList(getNames()).contains(name)) {
            return;
        }
        if ("closeWebView".equals(name)) {
            onClose();
        }
    }
}
