/*
 * Pairs a page-load callback, which takes a page number, a page size and an e<ToolItem> callback,
 * with a provider of the host activity.
 */
package com.veltevio.module.main;

import android.app.Activity;

import com.chad.library.a.a.e;
import com.veltevio.module.main.item.ToolItem;

/**
 * Contract of the pretender's tool page: the presenter lists the tool rows for the view.
 */
public interface TextCallbacks {

    interface TextLoadCallback {
        void onDataLoaded(int page, int pageSize, e<ToolItem> dataCallback);
    }

    interface TextActivityProvider {
        Activity getHostActivity();
    }
}
