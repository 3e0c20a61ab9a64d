// Stand-in for the MSA OAID SDK (com.bun.miitmdid, not served by any Maven registry): every device
// is answered as unsupported, so no id is ever given.
package com.bun.miitmdid.core;

import android.content.Context;

public class MdidSdkHelper {
    /** The SDK's code for a device it does not support. */
    public static final int INIT_ERROR_DEVICE_NOSUPPORT = 1008612;

    /**
     * Never calls the listener, so OnSupport is never called; the real SDK answers through it.
     */
    public static int InitSdk(Context context, boolean isLogOn, IIdentifierListener listener) {
        return INIT_ERROR_DEVICE_NOSUPPORT;
    }
}
