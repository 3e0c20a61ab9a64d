/*
 * Lets a presenter load tool items in pages for one management type, reading the Activity it needs
 * from the view.
 */
package com.veltevio.module.tool;

import android.app.Activity;

import com.chad.library.a.a.e;

public interface ToolContract {

    interface View2 {
        Activity getActivity();
    }

    interface Presenter {
        void loadTools(int offset, int size, e callback, String managementType);
    }
}
