/*
 * Creates the view holder for each view type in the heavy-recommend list. Types 2 to 6 all inflate
 * the shared holder_heavy_recommend card layout and differ only in the holder that fills it. Type
 * 1 uses the tips layout. Type 7 gets a bare View whose height SpaceHolder sets when bound. Any
 * other type falls through to return null.
 */
package com.ll.llgame.module.heavy_recommend.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.chad.library.a.a.c_2;
import com.chad.library.a.a.d_2;
import com.ll.llgame.R;
import com.ll.llgame.module.heavy_recommend.holder.ExclusiveActivityHolder;
import com.ll.llgame.module.heavy_recommend.holder.ExtraEarningsHolder;
import com.ll.llgame.module.heavy_recommend.holder.GameFeaturesHolder;
import com.ll.llgame.module.heavy_recommend.holder.HeavyRecommendTextHolder;
import com.ll.llgame.module.heavy_recommend.holder.HeavyRecommendVoucherHolder;
import com.ll.llgame.module.heavy_recommend.holder.PrivilegeGiftHolder;
import com.ll.llgame.module.heavy_recommend.holder.SpaceHolder;

public class HeavyRecommendListAdapter extends c_2<com.chad.library.a.a.c.c_2, d_2> {

    @Override
    protected d_2 b(ViewGroup parent, int viewType) {
        switch (viewType) {
            // Each case builds a new holder; the numbers must match the view types the list items
            // report, or the switch falls through.
            case 2:
                return new HeavyRecommendVoucherHolder(a(R.layout.holder_heavy_recommend, parent));
            case 3:
                return new ExtraEarningsHolder(a(R.layout.holder_heavy_recommend, parent));
            case 4:
                return new GameFeaturesHolder(a(R.layout.holder_heavy_recommend, parent));
            case 5:
                return new PrivilegeGiftHolder(a(R.layout.holder_heavy_recommend, parent));
            case 6:
                return new ExclusiveActivityHolder(a(R.layout.holder_heavy_recommend, parent));
            case 1:
                return new HeavyRecommendTextHolder(a(R.layout.holder_heavy_recommend_tips, parent));
            case 7:
                // The spacer has no layout file; a plain View is enough because SpaceHolder only
                // sets its minimum height.
                return new SpaceHolder(new View(parent.getContext()));
        }
        return null;
    }
}
