// Stand-in for the GDT user-action SDK (com.qq.gdt.action, not served by any Maven registry): it
// reports nothing.
package com.qq.gdt.action;

import android.content.Context;

public class GDTAction {
    public static void init(Context context, String userActionSetId, String secretKey) {
    }
}
