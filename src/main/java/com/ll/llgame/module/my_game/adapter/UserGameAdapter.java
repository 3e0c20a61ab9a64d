/*
 * Builds every row of the played-games list as a UserGameHolder on holder_user_game, whatever the
 * view type.
 */
package com.ll.llgame.module.my_game.adapter;

import android.view.ViewGroup;

import com.chad.library.a.a.c_2;
import com.chad.library.a.a.d_2;
import com.ll.llgame.R;
import com.ll.llgame.module.my_game.adapter.holder.UserGameHolder;

/**
 * 玩过的游戏
 */
public class UserGameAdapter extends c_2 {

  @Override
  protected d_2 b(ViewGroup parent, int viewType) {
    return new UserGameHolder(a(R.layout.holder_user_game, parent));
  }
}
