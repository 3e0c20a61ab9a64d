/*
 * Node with no data of its own; g() returns 1002, which GameBoardMultiAdapter turns into a
 * GameBoardEmptyHolder.
 */
package com.ll.llgame.module.game_board.node;

import com.chad.library.a.a.c.c_2;

/**
 * 描述：没有更多数据的节点类型
 */
public class GameBoardNoListItem extends c_2 {
    @Override
    public boolean d() {
        return true;
    }

    @Override
    public boolean e() {
        return false;
    }

    @Override
    public boolean f() {
        return false;
    }

    @Override
    public int g() {
        return 1002;
    }
}
