package com.garrofen.widget;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.Toast;

import com.garrofen.utils.log.Logger;

import org.json.JSONObject;

import java.util.Arrays;

/**
 * Bridge from a web page to the app. The page calls window.llgame.invoke(method, data, callback);
 * for a page the subclass trusts, a method it lists in getJsMethodNames runs on the main thread
 * through the handler below, and an answer goes back by calling the page's function named
 * callback with JSON.
 */
public abstract class BaseJsManager {
    public static final String JS_OBJECT_NAME = "llgame";

    protected abstract String[] getJsMethodNames();

    /**
     * Whether the page at url may call the bridge; a call from any other page is dropped.
     */
    protected abstract boolean isTrustedPage(String url);

    public void bindWebView(WebView webView) {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(new Bridge(this, webView), JS_OBJECT_NAME);
    }

    public static class Bridge {
        private final BaseJsManager manager;
        private final WebView webView;

        Bridge(BaseJsManager manager, WebView webView) {
            this.manager = manager;
            this.webView = webView;
        }

        @JavascriptInterface
        public void invoke(final String method, final String data, final String callback) {
            webView.post(new Runnable() {
                @Override
                public void run() {
                    manager.dispatch(method, data == null ? "" : data, callback, webView);
                }
            });
        }
    }

    protected void dispatch(String method, String data, String callback, WebView view) {
        if (!isTrustedPage(view.getUrl())) {
            Logger.log("BaseJsManager", "js call from an untrusted page: " + view.getUrl());
            return;
        }
        if (method == null || !Arrays.asList(getJsMethodNames()).contains(method)) {
            Logger.log("BaseJsManager", "js method not served: " + method);
            return;
        }
        JSONObject json = parse(data);
        switch (method) {
            case "query": callbackUserInfo(view, callback); break;
            case "queryAndRefresh": callbackUserInfoAndRefresh(view, callback); break;
            case "jumpToZone": openGameDetail(data, callback); break;
            case "jumpToLogin": loginAndCallback(data, callback, view); break;
            case "jumpToBindPhone": bindPhoneAndCallback(data, callback, view); break;
            case "showToast": Toast.makeText(view.getContext(), data, Toast.LENGTH_SHORT).show(); break;
            case "getAuthentication": callbackWithParams(view, callback, data); break;
            case "setWebViewTitle": setWebViewTitle(data); break;
            case "setTitle": setViewTitle(data); break;
            case "openWebView": view.loadUrl(json == null ? data : json.optString("url")); break;
            case "showConfirm": showConfirm(data, callback, view); break;
            case "saveImageToLocal": saveImage(data); break;
            case "authorize": openAuthorizePage(data); break;
            case "download_pkg": downloadPackage(data, callback, view); break;
            case "openCharge": requestPay(data, callback, view); break;
            case "jumpToPage": openPage(data, callback, view); break;
            case "logout": logout(data, callback, view); break;
            case "openApplication": openAppDetail(data, callback, view); break;
            case "closeQrCodeWebView": notifyPageTitle(data); break;
            case "share": share(data, callback, view); break;
            case "makeReservationSucc": makeReservation(data); break;
            case "openBindPhoneView": openBindPhoneView(data, callback, view); break;
            case "jumpToTaskList": openTaskList(data); break;
            case "jumpToMyAppPage": openMyAppPage(data, callback, view); break;
            case "openRealPersonView": openRealPersonView(data, callback, view); break;
            case "jumpToAppDetailPage": openSoftDetail(data, callback, view); break;
            case "openBrowser": openBrowser(data, callback, view); break;
            case "jumpToHomePage": openHomePage(); break;
            case "refreshUserData": refreshUserData(); break;
            case "openBanner": openBanner(data, callback, view); break;
            case "closeGame": closeGameActivity(); break;
            case "close": closeActivity(); break;
            case "pageInfo":
                onPageInfo(json == null ? "" : json.optString("url"), json == null ? "" : json.optString("title"), view);
                break;
            default:
                // a listed method the app has no handler for answers "not done"
                sendDialogResult(null, callback, "0", true, view);
                break;
        }
    }

    /**
     * True when both addresses have the same scheme, host and port.
     */
    protected static boolean sameOrigin(String url, String other) {
        Uri page = Uri.parse(url == null ? "" : url);
        Uri trusted = Uri.parse(other == null ? "" : other);
        return page.getHost() != null && page.getHost().equalsIgnoreCase(trusted.getHost())
                && TextUtils.equals(page.getScheme(), trusted.getScheme()) && page.getPort() == trusted.getPort();
    }

    private static JSONObject parse(String data) {
        try {
            return new JSONObject(data);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Calls the page's function named callback with data (JSON text).
     */
    protected void callJs(WebView view, String callback, String data) {
        if (TextUtils.isEmpty(callback)) {
            return;
        }
        runJavascript("javascript:" + callback + "(" + data + ")", view);
    }

    protected void runJavascript(final String js, final WebView view) {
        if (view == null) {
            return;
        }
        view.post(new Runnable() {
            @Override
            public void run() {
                view.loadUrl(js);
            }
        });
    }

    /**
     * Answers a dialog's callback with result, as {"result": result} when asJson, else as is.
     * Nothing is sent once the hosting activity is finishing.
     */
    protected void sendDialogResult(Activity activity, String callbackId, String result, boolean asJson, WebView view) {
        if (activity != null && activity.isFinishing()) {
            return;
        }
        String data = result;
        if (asJson) {
            try {
                data = new JSONObject().put("result", result).toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        callJs(view, callbackId, data);
    }

    protected abstract void downloadPackage(String params, String callback, WebView webView);

    protected abstract void saveImage(String url);

    protected abstract void openAuthorizePage(String url);

    protected abstract void showConfirm(String data, String callbackId, WebView view);

    protected abstract void setWebViewTitle(String title);

    protected abstract void setViewTitle(String title);

    protected abstract void callbackWithParams(WebView view, String jsCallback, String title);

    protected abstract void callbackUserInfo(WebView view, String jsCallback);

    protected abstract void callbackUserInfoAndRefresh(WebView view, String jsCallback);

    protected abstract void loginAndCallback(String args, String jsCallback, WebView view);

    protected abstract void bindPhoneAndCallback(String args, String jsCallback, WebView view);

    protected abstract void openGameDetail(String json, String jsCallback);

    protected abstract void requestPay(String data, String jsCallback, WebView view);

    protected abstract void openPage(String data, String jsCallback, WebView view);

    protected abstract void logout(String data, String jsCallback, WebView view);

    protected abstract void openBanner(String data, String jsCallback, WebView view);

    protected abstract void notifyPageTitle(String title);

    protected abstract void share(String data, String jsCallback, WebView view);

    protected abstract void makeReservation(String data);

    protected abstract void openRealPersonView(String data, String jsCallback, WebView view);

    protected abstract void openBindPhoneView(String data, String jsCallback, WebView view);

    protected abstract void openBrowser(String data, String jsCallback, WebView view);

    protected abstract void openSoftDetail(String data, String jsCallback, WebView view);

    protected abstract void openTaskList(String data);

    protected abstract void openMyAppPage(String data, String jsCallback, WebView view);

    protected abstract void openAppDetail(String data, String jsCallback, WebView view);

    protected abstract void closeGameActivity();

    protected abstract void openHomePage();

    protected abstract void onPageInfo(String url, String title, WebView view);

    protected abstract void closeActivity();

    protected abstract void refreshUserData();
}
