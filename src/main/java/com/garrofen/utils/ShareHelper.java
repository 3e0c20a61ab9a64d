/*
 * Builds the "params" value that web pages receive, appends it to URLs, and starts share and
 * browser intents. encryptParams percent-encodes each field, joins them as a query string,
 * Base64-encodes that, and optionally percent-encodes the result; appendParams uses the encoded
 * form inside a URL.
 */
package com.garrofen.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Hands things to other apps (QQ, the browser) and passes the signed-in account to web pages as
 * one "params" value: the account fields as a query string, Base64 encoded.
 */
public class ShareHelper {

    /**
     * Example: uin "42" and all other fields null gives
     * "uin=42&loginKey=&imei=&channelId=&secondaryId=", which is then Base64 encoded.
     */
    public static String encryptParams(String uin, String loginKey, String imei, String channelId,
            String secondaryId, boolean urlEncode) {
        // Each value is percent-encoded first, so an '&' or '=' inside a value cannot split the
        // query into extra fields.
        String query = "uin=" + encode(uin) + "&loginKey=" + encode(loginKey) + "&imei=" + encode(imei)
                + "&channelId=" + encode(channelId) + "&secondaryId=" + encode(secondaryId);
        // The query is plain ASCII after percent-encoding, so the platform charset used by
        // getBytes does not change the bytes.
        String params = Base64.encodeToString(query.getBytes(), Base64.NO_WRAP);
        // Base64 output can hold '+', '/' and '=', which must be percent-encoded when the value
        // goes into a URL.
        return urlEncode ? encode(params) : params;
    }

    public static String appendParams(String url, String uin, String loginKey, String imei, int channelId,
            String secondaryId) {
        // Example: "page?a=1" becomes "page?a=1&params=..." and "page" becomes "page?params=...";
        // channelId is turned into text first.
        return url + (url.contains("?") ? "&" : "?") + "params="
                + encryptParams(uin, loginKey, imei, String.valueOf(channelId), secondaryId, true);
    }

    /**
     * Shares the QQ number as text, to QQ when it is installed, else through the system's chooser.
     */
    public static void shareToQq(Activity activity, String qqNum) {
        Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, qqNum);
        if (NetUtil.isAppInstalled(activity, "com.tencent.mobileqq")) {
            // Naming the package sends the text straight to that app, without a chooser.
            intent.setPackage("com.tencent.mobileqq");
            activity.startActivity(intent);
        } else {
            activity.startActivity(Intent.createChooser(intent, null));
        }
    }

    public static void openBrowser(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Needed when context is not an activity, since starting an activity from another context
        // requires a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private static String encode(String value) {
        try {
            // A null value becomes the empty field; UTF-8 is always supported in Java, so the
            // exception below is not expected.
            return URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
