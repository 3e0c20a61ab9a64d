/*
 * Binds one comment reply into a row: the author name with a relation suffix or fallback, the
 * formatted time, an avatar with a default header drawable, a level badge, an expandable body, a
 * like button, a reward icon and a hot marker. The constructor looks up all views once and
 * installs an expand listener that records the expanded state through c.setExpanded. The bind
 * method a reads that state back through c.isExpanded() when it rebuilds the collapsed state for
 * ExpandableTextView. The badge, reward icon and hot marker are each set in both branches, so an
 * earlier bind of the same view leaves no trace on them.
 */
package com.ll.llgame.module.game_detail.adapter.holder;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.a.a.d_2;
import com.veltevio.basic_lib.widget.CommonImageView;
import com.veltevio.basic_lib.widget.ExpandableTextView;
import com.veltevio.datareport.DataReport;
import com.ll.llgame.R;
import com.ll.llgame.data.helper.ViewJumpManager;
import com.ll.llgame.module.game_detail.adapter.item.ReplyItem;
import com.ll.llgame.utils.DateFormatter;
import com.ll.llgame.view.widget.LikeButton;
import com.garrofen.utils.log.Logger;
import config.WebUrls;

public class GameDetailCommentHolder extends d_2<ReplyItem> {

  private TextView usernameView;
  private TextView timeView;
  private CommonImageView iconView;
  private ExpandableTextView commentText;
  private LikeButton likeButton;
  private ImageView rewardIcon;
  private ImageView highQualityIcon;
  private final String tag = "GameDetailCommentHolder";

  public GameDetailCommentHolder(View itemView) {
    super(itemView);
    usernameView = itemView.findViewById(R.id.tv_game_detail_comment_username);
    commentText = itemView.findViewById(R.id.expandable_text_view_game_detail_comment);
    timeView = itemView.findViewById(R.id.tv_game_detail_comment_time);
    iconView = itemView.findViewById(R.id.gp_iv_game_detail_comment_user_icon);
    // The listener only ever sets the flag to true and nothing shown sets it back, so once
    // expanded the comment stays expanded on later binds.
    commentText.setOnExpandListener(new ExpandableTextView.OnExpandListener() {
          @Override
          public void onExpand() {
            c.setExpanded(true);
          }
        }
    );
    likeButton = itemView.findViewById(R.id.game_detail_comment_like_btn);
    rewardIcon = itemView.findViewById(R.id.game_detail_comment_reward);
    highQualityIcon = itemView.findViewById(R.id.iv_game_detail_commment_high_quality_comment);
  }

  @Override
  public void a(final ReplyItem item) {
    super.a(item);

    String username = item.getAuthor().getUserName();
    String comment = item.getAuthor().getContent();
    String time = DateFormatter.formatDateTime(item.getAuthor().getCreateTime() * 1000L);
    String iconUrl = item.getAuthor().getUserIcon().getUrl();

    Logger.d(tag, "name : " + username);
    Logger.d(tag, "comment : " + comment);
    Logger.d(tag, "time : " + time);
    Logger.d(tag, "iconUrl : " + iconUrl);

    // Relation 1 appends the suffix to the name as is, even when the name is empty; other
    // relations show the name, or the fallback "用户" when it is null or empty.
    if (item.getAuthor().getRelation() == 1) {
      usernameView.setText(username + "的好友");
    } else {
      usernameView.setText(TextUtils.isEmpty(username) ? "用户" : username);
    }

    timeView.setText(time);

    // The level decides which drawable sits to the right of the name; updateUsernameBadge holds
    // the mapping.
    updateUsernameBadge(item.getAuthor().getUserLevel());

    iconView.load(iconUrl, itemView.getResources().getDrawable(R.drawable.icon_default_user_header));

    // A fresh one-entry array keyed 0 carries the collapsed flag, the inverse of c.isExpanded(),
    // and bind is given the same key 0. The text therefore opens collapsed unless the expand
    // listener has already fired.
    SparseBooleanArray collapsedStatus = new SparseBooleanArray(1);

    collapsedStatus.append(0, !c.isExpanded());

    commentText.bind(comment, collapsedStatus, 0);

    likeButton.setCommentInfo(item.getAuthor());
    // The like listener captures this bind's item, and each like reports event 1733 with two
    // fields read from it.
    likeButton.setOnClickListener(new LikeButton.OnLikeClickListener() {
      @Override
      public void onLike() {
        DataReport.getInstance().newEvent()
            .add("appName", item.getContent())
            .add("pkgName", item.getTimeText())
            .report(1733);
      }
    });

    // getRewardLevel is cast to int before the switch; when the author has no reward, the icon is
    // hidden without the level being consulted.
    if (item.getAuthor().hasReward()) {
      updateReward((int) item.getAuthor().getRewardLevel());
    } else {
      rewardIcon.setVisibility(View.GONE);
    }

    // A tap opens WebUrls.REWARD_INTRO_URL and reports event 1732; an icon set to GONE receives no
    // taps.
    rewardIcon.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        ViewJumpManager.openWebView(b_4, "", WebUrls.REWARD_INTRO_URL);
        DataReport.getInstance().newEvent().report(1732);
      }
    });

    if (item.isHot()) {
      highQualityIcon.setVisibility(View.VISIBLE);
    } else {
      highQualityIcon.setVisibility(View.GONE);
    }

  }

  /**
   * Visibility is set to VISIBLE first, so levels 1 to 5 show their icon even after an earlier
   * bind hid it; 0 and anything outside 1 to 5, such as 6 or -1, hide it again.
   */
  private void updateReward(int value) {
    rewardIcon.setVisibility(View.VISIBLE);
    switch (value) {
      case 0:
        rewardIcon.setVisibility(View.GONE);
        break;
      case 1:
        rewardIcon.setImageResource(R.drawable.icon_reward_1);
        break;
      case 2:
        rewardIcon.setImageResource(R.drawable.icon_reward_2);
        break;
      case 3:
        rewardIcon.setImageResource(R.drawable.icon_reward_3);
        break;
      case 4:
        rewardIcon.setImageResource(R.drawable.icon_reward_4);
        break;
      case 5:
        rewardIcon.setImageResource(R.drawable.icon_reward_5);
        break;
      default:
        rewardIcon.setVisibility(View.GONE);
        break;

    }
  }

  /**
   * Levels of 0 or below remove all compound drawables. Levels 1 to 11 pick the matching icon, and
   * any level of 12 or more uses the v12 icon. The drawable goes in the right slot at its
   * intrinsic size, so level 4 puts icon_comment_v4 after the name.
   */
  private void updateUsernameBadge(int level) {
    if (level <= 0) {
      usernameView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
    } else {
      Drawable drawable;
      switch (level) {
        case 1:
          drawable = b_4.getResources().getDrawable(R.drawable.icon_comment_v1);
          break;
        case 2:
          drawable = b_4.getResources().getDrawable(R.drawable.icon_comment_v2);
          break;
        case 3:
          drawable = b_4.getResources().getDrawable(R.drawable.icon_comment_v3);
          break;
        case 4:
          drawable = b_4.getResources().getDrawable(R.drawable.icon_comment_v4);
          break;
        case 5:
          drawable = b_4.getResources().getDrawable(R.drawable.icon_comment_v5);
          break;
        case 6:
          drawable = b_4.getResources().getDrawable(R.drawable.icon_comment_v6);
          break;
        case 7:
          drawable = b_4.getResources().getDrawable(R.drawable.icon_comment_v7);
          break;
        case 8:
          drawable = b_4.getResources().getDrawable(R.drawable.icon_comment_v8);
          break;
        case 9:
          drawable = b_4.getResources().getDrawable(R.drawable.icon_comment_v9);
          break;
        case 10:
          drawable = b_4.getResources().getDrawable(R.drawable.icon_comment_v10);
          break;
        case 11:
          drawable = b_4.getResources().getDrawable(R.drawable.icon_comment_v11);
          break;
        default:
          drawable = b_4.getResources().getDrawable(R.drawable.icon_comment_v12);
          break;
      }
      usernameView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
    }
  }
}
