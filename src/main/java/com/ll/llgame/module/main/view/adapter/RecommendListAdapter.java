/*
 * Builds the holders for a recommendation list, with one view type per section from banner to
 * bottom tips, each built on the result of a with its layout and the parent. Types 1001 and 20001
 * match the banner and title holders in the mine adapter. Unlike the other multi-type adapters
 * here, an unknown type throws instead of returning null.
 */
package com.ll.llgame.module.main.view.adapter;

import android.view.ViewGroup;

import com.chad.library.a.a.c_2;
import com.chad.library.a.a.d_2;
import com.ll.llgame.R;
import com.ll.llgame.module.main.view.widget.BannerViewHolder;
import com.ll.llgame.module.main.view.widget.ImportantGameViewHolder;
import com.ll.llgame.module.main.view.widget.QuickEntranceHolder;
import com.ll.llgame.module.main.view.widget.TitleHolder;
import com.ll.llgame.module.main.view.widget.holder.CategoryHolder;
import com.ll.llgame.module.main.view.widget.holder.EmptyHolder;
import com.ll.llgame.module.main.view.widget.holder.RecommendModuleHolder;

/**
 * @desc: 主页主页面的适配器
 */

public class RecommendListAdapter extends c_2<com.chad.library.a.a.c.c_2, d_2> {


    @Override
    protected d_2 b(ViewGroup parent, int viewType) {
        // Left without an initial value: each case either assigns it or throws, so the compiler
        // accepts the return.
        d_2 holder;
        switch (viewType) {
            case 1001://轮播
                holder = new BannerViewHolder(a(R.layout.holder_banner, parent));
                break;
            case 20001:
                holder = new TitleHolder(a(R.layout.holder_title, parent));
                break;
            case 1002://快速入口
                holder = new QuickEntranceHolder(a(R.layout.holder_quick_entrances, parent));
                break;
            case 1003://重要游戏
                holder = new ImportantGameViewHolder(a(R.layout.holder_important_game, parent));
                break;
            case 1004://推荐模块
                holder = new RecommendModuleHolder(a(R.layout.holder_recommend_module, parent));
                break;
            case 1005://推荐游戏分类列表
                holder = new CategoryHolder(a(R.layout.holder_recommend_category, parent));
                break;
            case 1006://底部提示语
                holder = new EmptyHolder(a(R.layout.holder_main_bottom_tips, parent));
                break;
            default:
                // The message carries the type: viewType 1007 gives "invalid view type:1007". A
                // data item with an unmapped type therefore fails when its holder is created.
                throw new IllegalStateException("invalid view type:" + viewType);
        }
        return holder;
    }
}
