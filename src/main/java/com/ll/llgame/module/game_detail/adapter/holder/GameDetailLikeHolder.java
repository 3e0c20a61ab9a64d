/*
 * Fills the game board summary row. It shows a headline value that switches between total like
 * value and comment count, depending on whether enough comments exist, plus a rank or progress
 * line, a help icon and two two-line buttons for a rewarded comment and a rewarded share. Each
 * click reports its own event with the item's nickname, avatar URL and board id and name. The
 * share button checks login first; if needed it runs the login flow and shares only after a
 * successful result. The board title is set in a pre-draw pass, once the side labels have widths.
 */
package com.ll.llgame.module.game_detail.adapter.holder;

import android.app.Dialog;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.a.a.d_2;
import com.veltevio.datareport.DataReport;
import com.ll.llgame.R;
import com.ll.llgame.account.login.LoginCallback;
import com.ll.llgame.account.login.UserCenterEngine;
import com.ll.llgame.data.helper.ActivityTracker;
import com.ll.llgame.data.helper.UserInfoManager;
import com.ll.llgame.data.helper.ViewJumpManager;
import com.ll.llgame.module.game_detail.adapter.item.ProfileItem;
import com.ll.llgame.utils.share.ShareDialogFactory;
import com.ll.llgame.utils.share.ShareInfo;
import com.garrofen.utils.FileSizeUtils;
import com.garrofen.utils.ScreenUtils;
import com.garrofen.utils.TextHelper;
import config.WebUrls;

public class GameDetailLikeHolder extends d_2<ProfileItem> {

  private LinearLayout titleLayout;
  private TextView titleView;
  private TextView valueView;
  private TextView textView;
  private TextView rankInfoView;
  private ImageView qaIcon;
  private TextView rewardCommentView;
  private TextView shareRewardView;
  private TextView titleLeft;
  private TextView titleRight;

  public GameDetailLikeHolder(View itemView) {
    super(itemView);
    titleView = itemView.findViewById(R.id.game_detail_like_title);
    valueView = itemView.findViewById(R.id.game_detail_like_value);
    textView = itemView.findViewById(R.id.game_detail_like_text);
    rankInfoView = itemView.findViewById(R.id.game_detail_like_rank_info);
    qaIcon = itemView.findViewById(R.id.game_detail_like_qa);
    rewardCommentView = itemView.findViewById(R.id.tv_game_detail_reward_comment);
    shareRewardView = itemView.findViewById(R.id.tv_game_detail_share_reward);
    titleLayout = itemView.findViewById(R.id.layout_title);
    titleLeft = itemView.findViewById(R.id.tv_title_left);
    titleRight = itemView.findViewById(R.id.tv_title_right);

  }

  @Override
  public void a(final ProfileItem item) {
    super.a(item);
    // The threshold is met once the comment count reaches the required count. With 10 required, 10
    // or 12 comments show the total like value, while 7 shows the count itself and a line asking
    // for 10 - 7 = 3 more.
    if (item.getProfile().getCommentCount() - item.getProfile().getRequiredCommentCount() >= 0) {
      valueView.setText(FileSizeUtils.format(item.getProfile().getTotalLikeValue()));
      textView.setText("总喜爱值");
      // A rank of 0 or below selects a string without a rank argument; a positive rank fills the
      // second format argument.
      if (item.getProfile().getRank() <= 0) {
        rankInfoView.setText(b_4.getString(R.string.game_detail_rank_info3,
            FileSizeUtils.format(item.getProfile().getCommentCount())));
      } else {
        rankInfoView.setText(b_4.getString(R.string.game_detail_rank_info,
            FileSizeUtils.format(item.getProfile().getCommentCount()), item.getProfile().getRank()));
      }
    } else {
      // Below the threshold the headline is the comment count, labelled "点评数", and the progress
      // line gets the remaining count.
      valueView.setText(FileSizeUtils.format((int) item.getProfile().getCommentCount()));
      textView.setText("点评数");
      rankInfoView.setText(b_4.getString(R.string.game_detail_rank_info2,
          FileSizeUtils.format(item.getProfile().getRequiredCommentCount() - item.getProfile().getCommentCount())));
    }
    // The help icon opens WebUrls.LIKE_QA_URL and reports event 1731.
    qaIcon.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        ViewJumpManager.openWebView(b_4, "", WebUrls.LIKE_QA_URL);
        DataReport.getInstance().newEvent().report(1731);
      }
    });

    // A tap anywhere else on the row opens board voting through ViewJumpManager and reports event
    // 1728.
    itemView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        ViewJumpManager.openGameBoardVoting();
        DataReport.getInstance().newEvent()
            .add("appName", item.getNickname())
            .add("pkgName", item.getAvatarUrl())
            .add("gameBoardID", String.valueOf(item.getProfile().getBoardId()))
            .add("gameBoardName", item.getProfile().getBoardName())
            .report(1728);
      }
    });

    setupRewardComment(item);

    setupShareReward(item);
    // fit the title between the side labels once the layout is measured
    itemView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
      @Override
      public boolean onPreDraw() {
        // Widths are only known after layout, so the title's max width is computed here as the
        // layout width minus both side labels minus 5dp. For example, 300px - 60px - 80px - 10px
        // (5dp at density 2) leaves 150px for the board name.
        int maxWidth = titleLayout.getWidth() - titleLeft.getWidth() - titleRight.getWidth()
            - ScreenUtils.dpToPxInt(b_4, 5);
        titleView.setMaxWidth(maxWidth);
        titleView.setText(item.getProfile().getBoardName());

        // Removing the listener makes this run once per bind; returning true lets the current
        // frame draw.
        itemView.getViewTreeObserver().removeOnPreDrawListener(this);
        return true;
      }
    });
  }

  private void shareComment() {
    // Both the title and the content fall back to "游戏" when the nickname is null or empty; every
    // value here is read from c, not passed in.
    String nickname = TextUtils.isEmpty(c.getNickname()) ? "游戏" : c.getNickname();
    String title = b_4.getString(R.string.share_comment_title, nickname);
    String content = b_4
        .getString(R.string.share_comment_content, c.getProfile().getBoardName(),
            !TextUtils.isEmpty(c.getNickname()) ? c.getNickname() : "游戏");
    String commentTips = null;
    // commentTips stays null unless a remark is present, so an empty remark becomes null rather
    // than an empty string.
    if (!TextUtils.isEmpty(c.getRemark())) {
      commentTips = c.getRemark();
    }
    // The URL embeds the board id, the item's user id and the signed-in user's uin. For that
    // reason shareComment is called only when UserInfoManager reports a login, or after a login
    // succeeds.
    String url = TextHelper.format(WebUrls.SHARE_COMMENT_URL,
        c.getProfile().getBoardId(),
        c.getUserId(),
        UserInfoManager.getUserInfo().getUin()
    );
    ShareInfo shareInfo = ShareDialogFactory
        .createShareParams(title, url, commentTips, content, null);

    // The dialog is attached to whichever activity ActivityTracker reports as current, not to a
    // context held by this holder.
    Dialog shareDlg = ShareDialogFactory
        .showShareDialog(ActivityTracker.getInstance().getCurrentActivity(),
            shareInfo);
    shareDlg.show();
  }

  private void setupRewardComment(final ProfileItem item) {
    String str = "有奖点评";
    String suffix = "喜爱值+10";
    int normalSize = (int) ScreenUtils.spToPx(b_4.getResources(), 11);
    // Indexes after the newline get the common_white_60 color and the 11sp size: "有奖点评" has length
    // 4, the newline sits at index 4, and "喜爱值+10" spans indexes 5 to 11.
    SpannableString spannableString = new SpannableString(str + "\n" + suffix);
    // style the second line, after the line break
    spannableString.setSpan(
        new ForegroundColorSpan(b_4.getResources().getColor(R.color.common_white_60)),
        str.length() + 1, spannableString.length(),
        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

    // AbsoluteSizeSpan treats this size as pixels, which is why 11sp is converted with spToPx
    // first.
    spannableString.setSpan(new AbsoluteSizeSpan(normalSize), str.length() + 1,
        spannableString.length(),
        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

    rewardCommentView.setText(spannableString);
    // The comment page is opened with the user id, the board id and name, the nickname and the
    // remark, and then event 1729 is reported.
    rewardCommentView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        ViewJumpManager
            .openComment(item.getUserId(), item.getProfile().getBoardId(), item.getProfile().getBoardName(),
                item.getNickname(), item.getRemark());
        DataReport.getInstance().newEvent()
            .add("appName", item.getNickname())
            .add("pkgName", item.getAvatarUrl())
            .add("gameBoardID", String.valueOf(item.getProfile().getBoardId()))
            .add("gameBoardName", item.getProfile().getBoardName())
            .report(1729);
      }
    });
  }

  private void setupShareReward(final ProfileItem item) {
    String str = "分享有奖";
    String suffix = "喜爱值+30";
    int normalSize = (int) ScreenUtils.spToPx(b_4.getResources(), 11);
    // Same layout as setupRewardComment: the first line keeps the view's own style, and only
    // "喜爱值+30", indexes 5 to 11, is recolored and resized.
    SpannableString spannableString = new SpannableString(str + "\n" + suffix);
    // style the second line, after the line break
    spannableString.setSpan(
        new ForegroundColorSpan(b_4.getResources().getColor(R.color.common_white_60)),
        str.length() + 1, spannableString.length(),
        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

    spannableString.setSpan(new AbsoluteSizeSpan(normalSize), str.length() + 1,
        spannableString.length(),
        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

    shareRewardView.setText(spannableString);
    shareRewardView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Logged-in users share at once. Others go through UserCenterEngine.login, and only a
        // result of 0 leads to a share, run 100 ms later via postDelayed on this view.
        if (UserInfoManager.getUserInfo().isLogined()) {
          shareComment();
        } else {
          UserCenterEngine.getInstance()
              .login(b_4, new LoginCallback() {
                @Override
                public void onResult(int i) {
                  if (i == 0) {
                    shareRewardView.postDelayed(new Runnable() {
                      @Override
                      public void run() {
                        shareComment();
                      }
                    }, 100);
                  }
                }
              });
        }
        // Event 1730 is reported right after the tap, before any login result, so it is counted
        // whether or not a share follows.
        DataReport.getInstance().newEvent()
            .add("appName", item.getNickname())
            .add("pkgName", item.getAvatarUrl())
            .add("gameBoardID", String.valueOf(item.getProfile().getBoardId()))
            .add("gameBoardName", item.getProfile().getBoardName())
            .report(1730);
      }
    });
  }
}
