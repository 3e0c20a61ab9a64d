// Stand-in for the Crasheye crash reporter (com.xsj.crasheye, not served by any Maven registry): it
// sends no reports.
package com.xsj.crasheye;

import android.content.Context;

public class Crasheye {
    public static void init(Context context, String appKey) {
    }
}
