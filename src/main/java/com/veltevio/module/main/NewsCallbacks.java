/*
 * Pairs a page-load callback, which takes a page number, a page size and an e<TextActionItem>
 * callback, with a provider of the host activity.
 */
package com.veltevio.module.main;

import android.app.Activity;

import com.chad.library.a.a.e;
import com.veltevio.module.main.item.TextActionItem;

/**
 * Contract of the pretender's settings page: the presenter lists the text rows for the view.
 */
public interface NewsCallbacks {

    interface NewsLoadCallback {
        void onDataLoaded(int page, int pageSize, e<TextActionItem> dataCallback);
    }

    interface NewsActivityProvider {
        Activity getHostActivity();
    }
}
