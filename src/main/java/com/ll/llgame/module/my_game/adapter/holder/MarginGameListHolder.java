/*
 * Reuses the common game list row but insets it by 15 dp on the left and on the right.
 */
package com.ll.llgame.module.my_game.adapter.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ll.llgame.module.common.view.widget.CommonGameListHolder;
import com.garrofen.utils.ScreenUtils;

/**
 * 外边距的游戏列表
 */

public class MarginGameListHolder extends CommonGameListHolder {

  public MarginGameListHolder(View itemView) {
    super(itemView);
    // The cast needs the item view to already carry RecyclerView layout params. The margins are
    // written into that same object, with no setLayoutParams call.
    RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) itemView
        .getLayoutParams();
    layoutParams.leftMargin = ScreenUtils.dpToPxInt(b_4, 15);
    layoutParams.rightMargin = ScreenUtils.dpToPxInt(b_4, 15);
  }


}
