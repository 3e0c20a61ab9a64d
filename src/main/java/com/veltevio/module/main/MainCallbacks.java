/*
 * Groups two page contracts. DataLoadListener receives a page number, a page size and a callback
 * object of type e<c_2>. EmptyListener declares no methods.
 */
package com.veltevio.module.main;

import com.chad.library.a.a.c.c_2;
import com.chad.library.a.a.e;

/**
 * Contract of the pretender's list pages (news, collection): the presenter loads a page of items
 * for the view.
 */
public interface MainCallbacks {

    interface DataLoadListener {
        void onDataLoaded(int page, int pageSize, e<c_2> dataCallback);
    }

    interface EmptyListener {
    }
}
