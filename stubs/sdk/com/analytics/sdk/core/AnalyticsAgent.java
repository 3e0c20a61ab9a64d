// Stand-in for the analytics SDK (com.analytics.sdk, not served by any Maven registry): it records
// nothing.
package com.analytics.sdk.core;

import android.content.Context;

public class AnalyticsAgent {
    public static void init(Context context, String appKey, String channel) {
    }

    public static void setUserId(String userId) {
    }
}
