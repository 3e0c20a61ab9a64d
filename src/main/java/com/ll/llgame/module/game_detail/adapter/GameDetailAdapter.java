/*
 * Maps four view type numbers to game detail holders: 17 to the like holder, 18 to the no-comment
 * holder, 8 to the tips text holder and 9 to the comment holder. ProfileItem, TextItem and
 * ReplyItem return 17, 8 and 9 from g, so they land on the like, tips and comment holders.
 */
package com.ll.llgame.module.game_detail.adapter;

import android.view.ViewGroup;

import com.ll.llgame.R;
import com.ll.llgame.module.game_detail.adapter.holder.GameDetailCommentHolder;
import com.ll.llgame.module.game_detail.adapter.holder.GameDetailLikeHolder;
import com.ll.llgame.module.game_detail.adapter.holder.NoCommentHolder;
import com.ll.llgame.module.game_detail.adapter.holder.TextHolder;

public class GameDetailAdapter extends com.chad.library.a.a.c_2<com.chad.library.a.a.c.c_2, com.chad.library.a.a.d_2> {
    @Override
    protected com.chad.library.a.a.d_2 b(final ViewGroup parent, int viewType) {
        switch (viewType) {
            case 17: {
                return new GameDetailLikeHolder(a(R.layout.holder_game_detail_like, parent));
            }
            case 18: {
                return new NoCommentHolder(a(R.layout.holder_game_detail_no_comment, parent));
            }

            case 8: {
                return new TextHolder(a(R.layout.holder_game_detail_tips, parent));
            }

            case 9: {
                return new GameDetailCommentHolder(a(R.layout.holder_game_detail_comment, parent));
            }

            default:
                break;
        }
        // Unmatched view types, such as 6 from ActionBarItem, fall through to null.
        return null;
    }
}
