// Stand-in for the MSA OAID SDK (com.bun.miitmdid, not served by any Maven registry): nothing to load.
package com.bun.miitmdid.core;

import android.content.Context;

public class JLibrary {
    public static void InitEntry(Context context) {
    }
}
