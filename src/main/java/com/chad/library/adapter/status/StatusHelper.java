/*
 * Swaps a status view into a parent ViewGroup in place of a placeholder child, and back again.
 * attachTo or attachToView must run first: it creates the view and gives it the placeholder's
 * layout params so it fills the same slot.
 */
package com.chad.library.adapter.status;

import android.view.View;
import android.view.ViewGroup;

public class StatusHelper extends com.chad.library.a.a.d.b_2 {


    protected ViewGroup parentGroup;
    private View placeholderView;

    public StatusHelper attachTo(ViewGroup parentGroup, int placeholderViewId) {
        return attachToView(parentGroup, parentGroup.findViewById(placeholderViewId));
    }

    public StatusHelper attachToView(ViewGroup parentGroup, View placeholderView) {
        initView(parentGroup.getContext());
        this.parentGroup = parentGroup;
        this.placeholderView = placeholderView;
        getRootView().setLayoutParams(this.placeholderView.getLayoutParams());
        return this;
    }

    public void showPlaceholder() {

        hideAll();

        if (placeholderView.getParent() == null) {
            parentGroup.addView(placeholderView, parentGroup.indexOfChild(getRootView()));
        }

        if (getRootView().getParent() != null) {
            parentGroup.removeView(getRootView());
        }

    }

    @Override
    public void showStatus(int status) {
        super.showStatus(status);
        // The index is read before the placeholder is removed, so the status view lands in its
        // slot. If the placeholder is already detached, the index is -1 and addView appends at the
        // end.
        int index = parentGroup.indexOfChild(placeholderView);
        if (placeholderView.getParent() != null) {
            parentGroup.removeView(placeholderView);
        }
        if (getRootView().getParent() == null) {
            parentGroup.addView(getRootView(), index);
        }
    }
}
