/*
 * Holds the item view's context, the owning adapter set through a(c_2), and the last bound item.
 * The adapter calls a(T, int) on each bind, which stores the item through a(T); subclasses
 * override a(T) to fill their views. Helpers read strings and colours from the item context and
 * route child clicks back to the adapter.
 */
package com.chad.library.a.a;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Row holder of c_2: keeps the adapter that created it, the item context and the item bound last.
 */
public class d_2<T> extends RecyclerView.ViewHolder {

    /**
     * Null until a(c_2) is called; the click handler checks for that.
     */
    protected c_2 a;
    protected Context b_4;
    protected T c;

    public d_2(View itemView) {
        super(itemView);
        b_4 = itemView.getContext();
    }

    public void a(c_2 adapter) {
        a = adapter;
    }

    /**
     * Called by the adapter for each bind; subclasses fill their views in a(T).
     */
    public void a(T data, int position) {
        a(data);
    }

    public void a(T data) {
        c = data;
    }

    /**
     * The string of a resource id, from the item context.
     */
    protected String c(int resId) {
        return b_4.getString(resId);
    }

    /**
     * The colour of a resource id, from the item context.
     */
    protected int d(int resId) {
        return b_4.getResources().getColor(resId);
    }

    /**
     * Makes the child view clickable; a click goes to the adapter's child click listener (c_2.w())
     * with the item position, when that listener is set.
     */
    public void a(int viewId) {
        View view = itemView.findViewById(viewId);
        if (view != null) {
            view.setClickable(true);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Read at click time, so a row moved since binding reports where it is now;
                    // NO_POSITION drops the click.
                    int position = getAdapterPosition();
                    if (a == null || a.w() == null || position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // The listener gets the adapter position minus a.k(); e.g. position 3 with k()
                    // of 1 reports 2.
                    a.w().a(a, v, position - a.k());
                }
            });
        }
    }

    /**
     * Shows the view, or makes it invisible while keeping its space.
     */
    public void setVisible(int viewId, boolean visible) {
        itemView.findViewById(viewId).setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }
}
