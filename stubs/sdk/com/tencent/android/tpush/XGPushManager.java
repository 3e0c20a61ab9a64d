// Stand-in for the XG push SDK (com.tencent.android.tpush, not served by any Maven registry): the
// push service is not there, so registering always fails.
package com.tencent.android.tpush;

import android.content.Context;

public class XGPushManager {
    public static void registerPush(Context context, XGIOperateCallback callback) {
        if (callback != null) {
            callback.onFail(null, -1, "push service not available");
        }
    }
}
