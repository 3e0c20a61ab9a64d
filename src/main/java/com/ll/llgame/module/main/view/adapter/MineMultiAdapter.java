/*
 * Maps each row view type of a multi-type list to a new holder built on the result of a with a
 * matching layout and the parent. Types 3001 to 3009 each pick their own holder. 20001 and 1001
 * reuse the title and banner holders with the same layouts as the other adapters here. Unmatched
 * types return null.
 */
package com.ll.llgame.module.main.view.adapter;

import android.view.ViewGroup;

import com.chad.library.a.a.c_2;
import com.chad.library.a.a.d_2;
import com.ll.llgame.R;
import com.ll.llgame.module.main.view.widget.BannerHolder;
import com.ll.llgame.module.main.view.widget.BannerViewHolder;
import com.ll.llgame.module.main.view.widget.MineHeaderHolder;
import com.ll.llgame.module.main.view.widget.NotificationHolder;
import com.ll.llgame.module.main.view.widget.ServiceHolder;
import com.ll.llgame.module.main.view.widget.SimpleViewHolder;
import com.ll.llgame.module.main.view.widget.TaskHolder;
import com.ll.llgame.module.main.view.widget.TitleHolder;
import com.ll.llgame.module.main.view.widget.WonderContentHolder;
import com.ll.llgame.module.main.view.widget.holder.EntranceHolder;
import com.ll.llgame.module.main.view.widget.holder.MineGameHolder;

public class MineMultiAdapter extends c_2<com.chad.library.a.a.c.c_2, d_2> {


    @Override
    protected d_2 b(ViewGroup parent, int viewType) {
        d_2 holder = null;

        switch (viewType) {
            // 3009 uses the not-logged-in game layout with EntranceHolder, while 3008 below uses
            // the user game layout with MineGameHolder.
            case 3009: {
                holder = new EntranceHolder(a(R.layout.holder_mine_tab_user_game_no_login,
                        parent));
                break;
            }
            case 3008: {
                holder = new MineGameHolder(a(R.layout.holder_mine_tab_user_game, parent));
                break;
            }
            case 3003: {
                holder = new MineHeaderHolder(a(R.layout.mine_tab_user_info_layout, parent));
                break;
            }
            // 3007 pairs BannerHolder with the tab guide layout. This is a different holder from
            // the BannerViewHolder used for 1001.
            case 3007:
                holder = new BannerHolder(a(R.layout.holder_tab_guide, parent));
                break;
            case 3004:
                holder = new SimpleViewHolder(a(R.layout.holder_blank, parent));
                break;
            case 3002:
                holder = new TaskHolder(a(R.layout.holder_task_item, parent));
                break;
            case 3006:
                holder = new ServiceHolder(a(R.layout.holder_player_service, parent));
                break;
            case 3001:
                holder = new NotificationHolder(a(R.layout.holder_notification, parent));
                break;
            case 3005:
                // 3005 pairs WonderContentHolder with the task layout, while 3002 above pairs
                // TaskHolder with the task item layout.
                holder = new WonderContentHolder(a(R.layout.holder_task, parent));
                break;
            case 20001:
                holder = new TitleHolder(a(R.layout.holder_title, parent));
                break;
            case 1001:
                holder = new BannerViewHolder(a(R.layout.holder_banner, parent));
                break;
            default:
                break;
        }
        return holder;
    }
}
