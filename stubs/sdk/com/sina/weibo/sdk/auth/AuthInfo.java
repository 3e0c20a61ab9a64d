// Stand-in for the Weibo SDK's app registration (com.sina.weibo.sdk.auth), which no registry here
// serves.
package com.sina.weibo.sdk.auth;

import android.content.Context;

public class AuthInfo {

    /**
     * Keeps none of its arguments, unlike the SDK's AuthInfo, which holds the app key, redirect
     * URL and scope.
     */
    public AuthInfo(Context context, String appKey, String redirectUrl, String scope) {
    }
}
