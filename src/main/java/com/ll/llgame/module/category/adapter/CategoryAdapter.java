/*
 * Supplies the category list's row holders: viewType 30001 becomes a QuickEntranceHolder on the
 * quick-entrance layout, and 30002 becomes a CategoryTagHolder on the category item layout; any
 * other type yields null.
 */
package com.ll.llgame.module.category.adapter;

import android.view.ViewGroup;

import com.chad.library.a.a.c_2;
import com.chad.library.a.a.d_2;
import com.ll.llgame.R;
import com.ll.llgame.module.category.view.holder.CategoryTagHolder;
import com.ll.llgame.module.category.view.holder.QuickEntranceHolder;

public class CategoryAdapter extends c_2 {

    @Override
    protected d_2 b(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 30001:
                return new QuickEntranceHolder(a(R.layout.holder_category_quick_entrance, parent));
            case 30002:
                return new CategoryTagHolder(a(R.layout.holder_category_item, parent));
        }
        return null;
    }
}
