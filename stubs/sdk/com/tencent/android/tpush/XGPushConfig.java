// Stand-in for the XG push SDK (com.tencent.android.tpush, not served by any Maven registry): no
// registration ever succeeds, so there is no token.
package com.tencent.android.tpush;

import android.content.Context;

public class XGPushConfig {
    public static void enableDebug(Context context, boolean debug) {
    }

    public static String getToken(Context context) {
        return "";
    }
}
