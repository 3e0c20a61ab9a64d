/*
 * Callback that receives the index of a selected tab.
 */
package com.ll.llgame.module.game_detail.contract;

public interface TabSelectListener {
  void onTabSelected(int tabIndex);
}
