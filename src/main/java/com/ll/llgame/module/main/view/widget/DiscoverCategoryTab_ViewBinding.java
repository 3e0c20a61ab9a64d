/*
 * Fills DiscoverCategoryTab's indicator and icon fields by looking each id up in the source view
 * and casting it to the field's type; unbind clears both fields and the target.
 */
package com.ll.llgame.module.main.view.widget;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltevio.basic_lib.widget.viewpager.TabIndicator;
import com.ll.llgame.R;

public class DiscoverCategoryTab_ViewBinding implements Unbinder {

    private DiscoverCategoryTab target;

    public DiscoverCategoryTab_ViewBinding(DiscoverCategoryTab target, View source) {
        this.target = target;

        // Both lookups are required, so a missing id or a mismatched type makes construction fail.
        target.mTabIndicator = Utils.findRequiredViewAsType(source, R.id.discover_category_tab_indicator, "field 'mTabIndicator'",
                TabIndicator.class);
        target.mCategoryIcon = Utils.findRequiredViewAsType(source, R.id.discover_category_tab_icon, "field 'mCategoryIcon'",
                ImageView.class);
    }

    @Override
    public void unbind() {
        DiscoverCategoryTab target = this.target;
        // A second unbind throws here, because the first one already nulled target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mTabIndicator = null;
        target.mCategoryIcon = null;
    }
}
