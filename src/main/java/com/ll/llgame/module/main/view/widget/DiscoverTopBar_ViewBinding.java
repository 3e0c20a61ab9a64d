/*
 * Looks up DiscoverTopBar's search text and download layout in the source view by id and casts
 * each to its field type; unbind clears them.
 */
package com.ll.llgame.module.main.view.widget;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ll.llgame.R;

public class DiscoverTopBar_ViewBinding implements Unbinder {

    private DiscoverTopBar target;

    public DiscoverTopBar_ViewBinding(DiscoverTopBar target, View source) {
        this.target = target;

        // Both lookups are required, so a missing id or a wrong type makes construction fail.
        target.mSearchText = Utils.findRequiredViewAsType(source, R.id.discover_top_bar_search, "field 'mSearchText'", TextView.class);
        target.mTopBarDownload = Utils.findRequiredViewAsType(source, R.id.discover_top_bar_download_layout, "field 'mTopBarDownload'",
                FrameLayout.class);
    }

    @Override
    public void unbind() {
        DiscoverTopBar target = this.target;
        // Unbinding twice throws, since the first call cleared target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mSearchText = null;
        target.mTopBarDownload = null;
    }
}
