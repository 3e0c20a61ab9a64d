package com.ll.llgame.module.game_detail.adapter.item;

/**
 * The empty first page of a comment list: a no-comment row with its tip text.
 */
public class EmptyItem extends NoCommentItem {
}
