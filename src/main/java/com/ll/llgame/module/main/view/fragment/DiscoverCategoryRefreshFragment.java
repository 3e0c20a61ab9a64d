/*
 * Calls the inherited list adapter's i() then q() as one step, and does nothing while the list or
 * its adapter is still null.
 */
package com.ll.llgame.module.main.view.fragment;

public class DiscoverCategoryRefreshFragment extends DiscoverCategoryListFragment {

    public void refreshList() {
        if (mDiscoverList == null) {
            return;
        }

        if (mDiscoverList.getAdapter() == null) {
            return;
        }

        ((com.chad.library.a.a.c_2) mDiscoverList.getAdapter()).i();
        ((com.chad.library.a.a.c_2) mDiscoverList.getAdapter()).q();
    }
}
