/*
 * Creates rows for tool items: the view type ToolItem.TYPE_TOOL gets a ToolViewHolder inflated
 * from pretender_view_holder_tool, and any other type throws IllegalArgumentException, so every
 * item in the list must report TYPE_TOOL.
 */
package com.veltevio.module.tool.adapter;

import android.view.ViewGroup;

import com.chad.library.a.a.c.c_2;
import com.chad.library.a.a.d_2;
import com.veltevio.module.tool.adapter.holder.ToolViewHolder;
import com.veltevio.module.tool.adapter.model.ToolItem;
import com.veltevio.pretender_lib.R;

public class ToolAdapter<T extends c_2> extends com.chad.library.a.a.c_2<T, d_2> {


    @Override
    protected d_2 b(ViewGroup parent, int viewType) {
        if (viewType == ToolItem.TYPE_TOOL) {
            return new ToolViewHolder(a(R.layout.pretender_view_holder_tool, parent));
        }

        throw new IllegalArgumentException("invalid viewType");
    }
}
