/*
 * Holds the data for a title row with an optional left and right action, each made of a label and
 * a click listener. Every setter returns this, so an item can be built in one chained expression,
 * e.g. new ActionBarItem().setTitle(t).setRightAction(new
 * ActionButton().setLabel(l).setListener(x)). g returns 6, which AccountAdapter and
 * GameGiftAdapter both map to TitleHolder.
 */
package com.ll.llgame.module.game_detail.adapter.item;

import android.view.View;

public class ActionBarItem extends com.chad.library.a.a.c.c_2 {
  private String title;
  private ActionButton leftAction;
  private ActionButton rightAction;
  /**
   * Used by TitleHolder as the row's bottom margin, in pixels.
   */
  private int height;
  /**
   * Stays 0 until setTitleColor is called.
   */
  private int titleColor;

  /**
   * Either action reference stays null when its setter is never called, so readers of
   * getLeftAction and getRightAction must allow for null.
   */
  public static class ActionButton {
    private String label;
    private View.OnClickListener listener;

    public String getLabel() {
      return label;
    }

    public ActionButton setLabel(String label) {
      this.label = label;
      return this;
    }

    public View.OnClickListener getListener() {
      return listener;
    }

    public ActionButton setListener(View.OnClickListener listener) {
      this.listener = listener;
      return this;
    }
  }

  public String getTitle() {
    return title;
  }

  public ActionBarItem setTitle(String title) {
    this.title = title;
    return this;
  }

  public ActionButton getLeftAction() {
    return leftAction;
  }

  public ActionBarItem setLeftAction(ActionButton leftAction) {
    this.leftAction = leftAction;
    return this;
  }

  public ActionButton getRightAction() {
    return rightAction;
  }

  public ActionBarItem setRightAction(ActionButton rightAction) {
    this.rightAction = rightAction;
    return this;
  }

  public int getTitleColor() {
    return titleColor;
  }

  public ActionBarItem setTitleColor(int titleColor) {
    this.titleColor = titleColor;
    return this;
  }

  public int getHeight() {
    return height;
  }

  public ActionBarItem setHeight(int height) {
    this.height = height;
    return this;
  }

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

  /**
   * Must stay 6 to match the TitleHolder case in AccountAdapter and GameGiftAdapter.
   */
  @Override
  public int g() {
    return 6;
  }
}
