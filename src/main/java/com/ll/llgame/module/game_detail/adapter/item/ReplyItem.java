/*
 * Holds one comment row: the text content, the author's Comment message, a display time string and
 * a hot flag, each set by a chained setter. expanded starts false and has a plain void setter.
 * Type 9 sends the row to GameDetailCommentHolder in GameDetailAdapter.
 */
package com.ll.llgame.module.game_detail.adapter.item;

import com.proto.model.CommentProto;

public class ReplyItem extends com.chad.library.a.a.c.c_2 {
  private String content;
  private CommentProto.Comment author;
  private String timeText;
  private boolean hot;
  private boolean expanded = false;

  public CommentProto.Comment getAuthor() {
    return author;
  }

  public ReplyItem setAuthor(CommentProto.Comment author) {
    this.author = author;
    return this;
  }

  public String getContent() {
    return content;
  }

  public ReplyItem setContent(String content) {
    this.content = content;
    return this;
  }

  public String getTimeText() {
    return timeText;
  }

  public ReplyItem setTimeText(String timeText) {
    this.timeText = timeText;
    return this;
  }

  public boolean isHot() {
    return hot;
  }

  public ReplyItem setHot(boolean hot) {
    this.hot = hot;
    return this;
  }

  public boolean isExpanded() {
    return this.expanded;
  }

  /**
   * Returns nothing, so unlike the other setters this one cannot be chained.
   */
  public void setExpanded(boolean expanded) {
    this.expanded = expanded;
  }

  @Override
  public boolean d() {
    return true;
  }

  @Override
  public boolean e() {
    return true;
  }

  @Override
  public boolean f() {
    return false;
  }

  @Override
  public int g() {
    return 9;
  }
}
