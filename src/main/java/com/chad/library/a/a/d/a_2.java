/*
 * Wraps StatusHelper so screens can attach a status view by placeholder id or by view, swap it in,
 * and put the placeholder back with a(), all under short names.
 */
package com.chad.library.a.a.d;

import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.status.StatusHelper;

/**
 * Status view that takes the place of a content view inside its parent: the StatusHelper under the
 * names the screens call; a(int) swaps the status view in, a() puts the content view back.
 */
public class a_2 extends StatusHelper {

    public com.chad.library.a.a.d.a_2 a(ViewGroup parent, int placeholderViewId) {
        // The cast narrows attachTo's StatusHelper result to this type for chaining; a result of
        // any other type would throw ClassCastException.
        return (com.chad.library.a.a.d.a_2) attachTo(parent, placeholderViewId);
    }

    public com.chad.library.a.a.d.a_2 a(ViewGroup parent, View placeholderView) {
        return (com.chad.library.a.a.d.a_2) attachToView(parent, placeholderView);
    }

    public void a() {
        showPlaceholder();
    }

    @Override
    public void showStatus(int status) {
        // an adapter given this status view shows it in its own empty row instead
        if (getRootView().getParent() != null && getRootView().getParent() != parentGroup) {
            // Only the shown status changes here; the view is not moved into parentGroup.
            showStatusInPlace(status);
        } else {
            super.showStatus(status);
        }
    }
}
