/*
 * Gives the bare spacer View its height in pixels from the bound TypeSpace, which the loader sets
 * to 86 dp.
 */
package com.ll.llgame.module.heavy_recommend.holder;

import android.view.View;

import com.chad.library.a.a.d_2;
import com.ll.llgame.module.heavy_recommend.adapter.data.TypeSpace;

public class SpaceHolder extends d_2<TypeSpace> {

    public SpaceHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void a(TypeSpace data) {
        super.a(data);

        // A minimum height is used because the bare View has no content of its own to size it.
        itemView.setMinimumHeight(data.getHeight());
    }
}
