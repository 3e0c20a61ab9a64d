/*
 * Binds CategoryActivity's close icon and recycler view by id, failing if either is missing or of
 * the wrong type, and clears both fields on unbind.
 */
package com.ll.llgame.module.category.view.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ll.llgame.R;

public class CategoryActivity_ViewBinding implements Unbinder {
    private CategoryActivity target;

    public CategoryActivity_ViewBinding(CategoryActivity target, View source) {
        this.target = target;

        target.mCategoryClose = Utils.findRequiredViewAsType(source, R.id.category_close, "field 'mCategoryClose'", ImageView.class);
        target.mCategoryRecycleView = Utils.findRequiredViewAsType(source, R.id.category_recycle_view, "field 'mCategoryRecycleView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        CategoryActivity target = this.target;
        // A second unbind throws, because the first one nulls the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is dropped before its fields are cleared, so this binding no longer
        // references the activity.
        this.target = null;

        target.mCategoryClose = null;
        target.mCategoryRecycleView = null;
    }
}
