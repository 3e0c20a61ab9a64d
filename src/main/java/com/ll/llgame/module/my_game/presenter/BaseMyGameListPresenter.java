package com.ll.llgame.module.my_game.presenter;

import com.chad.library.a.a.c.c_2;
import com.ll.llgame.view.widget.pager.BasePagerPresenter;

/**
 * 我的游戏
 */
public abstract class BaseMyGameListPresenter<T extends c_2>
    extends BasePagerPresenter<T> {

}
