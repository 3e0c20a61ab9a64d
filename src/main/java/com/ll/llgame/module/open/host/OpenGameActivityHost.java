/*
 * Declares the hook a presenter calls to reach the activity that hosts it.
 */
package com.ll.llgame.module.open.host;

import com.ll.llgame.view.activity.BaseActivity;

public interface OpenGameActivityHost {
    interface ActivityProvider {
        BaseActivity getActivity();
    }
}
