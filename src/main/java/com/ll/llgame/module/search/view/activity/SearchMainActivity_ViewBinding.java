/*
 * Connects SearchMainActivity's six @BindView fields to views in its layout and clears them again.
 * The constructor, reached through ButterKnife.bind in onCreate, looks up each id under source and
 * casts it to the field's type. Utils.findRequiredViewAsType fails if a view is missing or of
 * another type, naming the field in its message. The activity keeps this object as its Unbinder,
 * and unbind nulls the same six fields and the stored target.
 */
package com.ll.llgame.module.search.view.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltevio.basic_lib.widget.CommonImageView;
import com.ll.llgame.R;
import com.ll.llgame.module.search.view.widget.SearchTopView;

public class SearchMainActivity_ViewBinding implements Unbinder {
    private SearchMainActivity target;

    public SearchMainActivity_ViewBinding(SearchMainActivity target, View source) {
        this.target = target;

        target.mSearchTopView = Utils.findRequiredViewAsType(source, R.id.search_top_view, "field 'mSearchTopView'",
                SearchTopView.class);
        target.mSearchKeyLayout = Utils.findRequiredViewAsType(source, R.id.search_key_recycler_view,
                "field 'mSearchKeyLayout'", RecyclerView.class);
        target.mSearchResultList = Utils.findRequiredViewAsType(source, R.id.search_result_list,
                "field 'mSearchResultList'", RecyclerView.class);
        target.mSearchFuzzyList = Utils.findRequiredViewAsType(source, R.id.search_fuzzy_list,
                "field 'mSearchFuzzyList'", RecyclerView.class);
        target.mApplyNewGameImageView = Utils.findRequiredViewAsType(source, R.id.apply_new_game,
                "field 'mApplyNewGameImageView'", CommonImageView.class);
        target.mRootView = Utils.findRequiredViewAsType(source, R.id.search_main_root, "field 'mRootView'",
                FrameLayout.class);
    }

    @Override
    public void unbind() {
        SearchMainActivity target = this.target;
        // The first unbind clears target, so a second call throws; the activity calls unbind once,
        // in onDestroy.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSearchTopView = null;
        target.mSearchKeyLayout = null;
        target.mSearchResultList = null;
        target.mSearchFuzzyList = null;
        target.mApplyNewGameImageView = null;
        target.mRootView = null;
    }
}
