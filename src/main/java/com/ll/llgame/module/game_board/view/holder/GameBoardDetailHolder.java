/*
 * Binds one vote-board entry into a row: a( ) writes the rank and favorite-value lines, then picks
 * a voting layout or a comment layout from c.isExpanded(), and last passes the game data to the
 * shared game-list row view. Clicks leave the holder as EventBus posts. The whole row posts a
 * primary or secondary link and then opens game detail. The two voting panels post a count link or
 * a board link, and sharing a comment first goes through login when no user is logged in. The
 * gameInfo field is set at the end of a( ) and read by the row and vote clicks, so those clicks
 * rely on a non-null item having been bound.
 */
package com.ll.llgame.module.game_board.view.holder;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.a.a.d_2;
import com.proto.model.GameProto;
import com.veltevio.basic_lib.widget.CommonImageView;
import com.veltevio.basic_lib.widget.ExpandableTextView;
import com.veltevio.datareport.DataReport;
import com.ll.llgame.R;
import com.ll.llgame.account.login.LoginCallback;
import com.ll.llgame.account.login.UserCenterEngine;
import com.ll.llgame.data.helper.UserInfoManager;
import com.ll.llgame.data.helper.ViewJumpManager;
import com.ll.llgame.module.common.data.CommonData;
import com.ll.llgame.module.common.view.widget.CommonGameListItemView;
import com.ll.llgame.module.game_board.node.GameBoardDetailItem;
import com.ll.llgame.module.main.model.GameItemViewModel;
import com.ll.llgame.view.widget.LikeButton;
import com.garrofen.utils.FileSizeUtils;
import com.garrofen.utils.log.Logger;
import org.greenrobot.eventbus.EventBus;

/**
 * 投票榜的详情
 */

public class GameBoardDetailHolder extends
    d_2<GameBoardDetailItem> implements
    View.OnClickListener {

  @BindView(R.id.rank_holder_game_board_voting_detail)
  TextView mRankerTxt;
  @BindView(R.id.favorite_holder_game_board_voting_detail)
  TextView mFavoriteValueTxt;
  @BindView(R.id.voting_people_num_holder_game_board_voting_detail)
  TextView mCommenterTxt;
  @BindView(R.id.comment_voting_favorite_holder_game_board)
  TextView mCommentVoteFavoriteValue;
  @BindView(R.id.share_comment_favorite_holder_game_board)
  TextView mShareCommentFavoriteValue;

  @BindView(R.id.root_comment_voting)
  RelativeLayout mCommentVotingRoot;
  @BindView(R.id.divider_event_holder_game_board_voting_detail)
  View mEventDivider;
  @BindView(R.id.root_share_comment)
  RelativeLayout mShareCommentRoot;
  @BindView(R.id.event_holder_game_board_voting_detail)
  LinearLayout mLayoutVotingRoot;
  @BindView(R.id.comment_holder_game_board_voting_detail)
  RelativeLayout mCommentRoot;
  @BindView(R.id.comment_txt)
  ExpandableTextView mCommentTxt;
  @BindView(R.id.comment_image)
  CommonImageView mCommentImage;
  @BindView(R.id.comment_name)
  TextView mCommentName;
  @BindView(R.id.comment_like)
  LikeButton mLikeButton;
  @BindView(R.id.common_widget_game_list_item)
  CommonGameListItemView mGameListItemView;

  /**
   * Refreshed by bindGameInfo on each non-null bind and read later by the row and vote click
   * handlers; it stays null until such a bind has run.
   */
  private GameProto.GameSoftData gameInfo;

  public GameBoardDetailHolder(View itemView) {
    super(itemView);
    // Fills every @BindView field through GameBoardDetailHolder_ViewBinding, which throws if any
    // listed id is missing from the row layout.
    ButterKnife.bind(this, itemView);
  }

  @Override
  public void a(GameBoardDetailItem item) {
    super.a(item);
    // A null item returns after super.a, so the row keeps the text and listeners of its previous
    // bind.
    if (item == null) {
      return;
    }

    // A new listener is installed on each bind; it reads c and the cached gameInfo when tapped,
    // not the item passed in here.
    itemView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // The same expanded flag that picks the layout in applyVoteState picks the link type. In
        // both links the package name goes into setIcon and the progress, as a string, into
        // setUrl.
        if (c.isExpanded()) {
          EventBus.getDefault().post(new CommonData.SecondaryLink().setName(
              c.getGameInfo().getBase().getAppName()).setIcon(c.getGameInfo()
              .getBase().getPackageName()).setUrl(String.valueOf(c.getProgress())));
        } else {
          EventBus.getDefault().post(new CommonData.PrimaryLink().setName(
              c.getGameInfo().getBase().getAppName()).setIcon(c.getGameInfo()
              .getBase().getPackageName()).setUrl(String.valueOf(c.getProgress())));
        }

        // Runs after either post, so game detail opens whichever link was sent.
        ViewJumpManager.openGameDetail(view.getContext(), gameInfo.getBase().getAppName(),
            gameInfo.getBase().getPackageName(), gameInfo.getId());
      }
    });

    // Used to draw the rank text 1.9 times larger from its first '.' to the end.
    RelativeSizeSpan rankerSizeSpan = new RelativeSizeSpan(1.9f);
    // This single color span is applied to the favorite line here and is then passed on to colour
    // the count line in whichever style is shown.
    ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(d(R.color.common_red));

    String rankString = String.format(c(R.string.ranker), item.getProgress());
    SpannableString rankerSpan = new SpannableString(rankString);
    // The formatted R.string.ranker text must contain a '.'; indexOf returns -1 without one, and
    // setSpan rejects a negative start.
    rankerSpan.setSpan(rankerSizeSpan, rankString.indexOf("."), rankString.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
    mRankerTxt.setText(rankerSpan);

    String favoriteFormat = FileSizeUtils.formatNumber((float) item.getMaxProgress());
    String favoriteString = String.format(c(R.string.current_favorite_value), favoriteFormat);
    SpannableString favoriteSpan = new SpannableString(favoriteString);
    // The colour starts at the fixed offset 5 and runs to the end, so the resource text must keep
    // a five-character prefix in front of the number.
    favoriteSpan.setSpan(foregroundColorSpan, 5, favoriteString.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
    mFavoriteValueTxt.setText(favoriteSpan);

    applyVoteState(foregroundColorSpan);

    // Runs last so that gameInfo matches the item just bound before any click can read it.
    bindGameInfo();
  }

  private void applyVoteState(ForegroundColorSpan foregroundColorSpan) {
    if (c.isExpanded()) {
      showCommentStyle(foregroundColorSpan);
    } else {
      showVotingStyle(foregroundColorSpan);
    }
  }

  /**
   * Shows both vote entries and routes their taps to onClick, hides the comment block, and fills
   * the count line from c.getEndTime().
   */
  private void showVotingStyle(ForegroundColorSpan foregroundColorSpan) {
    mCommentVotingRoot.setVisibility(View.VISIBLE);
    mCommentVotingRoot.setOnClickListener(this);

    mEventDivider.setVisibility(View.VISIBLE);

    mShareCommentRoot.setVisibility(View.VISIBLE);
    mShareCommentRoot.setOnClickListener(this);

    mCommentRoot.setVisibility(View.GONE);

    // The fixed values 10 and 30 are formatted into R.string.favorite_add for the two entries.
    mCommentVoteFavoriteValue.setText(
        String.format(c(R.string.favorite_add), 10));
    mShareCommentFavoriteValue.setText(
        String.format(c(R.string.favorite_add), 30));

    String votingFormat = FileSizeUtils.formatNumber((float) c.getEndTime());
    // 此处写死了5的偏移，不要随意更改
    String voterString = String.format(c(R.string.voting_people_num), votingFormat);
    SpannableString voterSpan = new SpannableString(voterString);
    // Only the number is coloured: a formatted number three characters long covers indices 5 to 7,
    // which is [5, 8).
    voterSpan.setSpan(foregroundColorSpan, 5, votingFormat.length() + 5,
        Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
    mCommenterTxt.setText(voterSpan);

    // The voting layout uses the gray10 background and the comment layout the gray2 one, so each
    // style must set its own.
    mLayoutVotingRoot.setBackgroundResource(R.drawable.bg_txt_border_gray10_solid);
  }

  /**
   * Hides the vote entries and shows the comment block, which is hidden again when
   * c.getDownloadTask() is null; the count line is filled from c.getStartTime() in both cases.
   */
  private void showCommentStyle(ForegroundColorSpan foregroundColorSpan) {
    mCommentVotingRoot.setVisibility(View.GONE);

    mEventDivider.setVisibility(View.GONE);

    mShareCommentRoot.setVisibility(View.GONE);

    mCommentRoot.setVisibility(View.VISIBLE);
    mCommentTxt.setOnExpandListener(new ExpandableTextView.OnExpandListener() {
      @Override
      public void onExpand() {
        DataReport.getInstance().newEvent().report(3107);

        // Records the expansion on c, so the value written into the array below changes on later
        // binds.
        c.setSelected(true);
      }
    });

    if (c.getDownloadTask() != null) {

      SparseBooleanArray sbArray = new SparseBooleanArray(1);
      // Key 0 matches the position 0 passed to bind; the stored value is the negation of
      // c.isSelected().
      sbArray.append(0, !c.isSelected());

      mCommentTxt.bind(c.getDownloadTask().getContent(), sbArray,
          0);

      // Relation 0 shows the user name, or "用户" when it is empty; relation 1 formats the name into
      // the friend string; any other value leaves the name text from an earlier bind.
      if (c.getDownloadTask().getRelation() == 0) {
        mCommentName.setText(TextUtils.isEmpty(c.getDownloadTask().getUserName()) ? "用户"
            : c.getDownloadTask().getUserName());
      } else if (c.getDownloadTask().getRelation() == 1) {
        mCommentName.setText((String.format(b_4.getString(R.string.voting_comment_from_friend),
            c.getDownloadTask().getUserName())));
      }
      // The default user header drawable is passed along with the icon URL.
      mCommentImage.load(c.getDownloadTask().getUserIcon().getUrl(),
          b_4.getResources().getDrawable(R.drawable.icon_default_user_header));

      mLikeButton.setCommentInfo(c.getDownloadTask());

      // The like listener only reports event 3106; the comment itself is handed over through
      // setCommentInfo above.
      mLikeButton.setOnClickListener(new LikeButton.OnLikeClickListener() {
        @Override
        public void onLike() {
          DataReport.getInstance().newEvent().report(3106);
        }
      });

      Logger.log("GameBoardDetailHolder", "like count : " + c.getDownloadTask().getLikeCount());
    } else {
      mCommentRoot.setVisibility(View.GONE);
    }


    // Same pattern as the voting count, but the number starts at offset 4 of
    // R.string.voting_comment_num.
    String commentFormat = FileSizeUtils.formatNumber((float) c.getStartTime());
    // 此处写死了4的偏移，不要随意更改
    String commenterString = String.format(c(R.string.voting_comment_num), commentFormat);
    SpannableString commenterSpan = new SpannableString(commenterString);
    commenterSpan.setSpan(foregroundColorSpan, 4, commentFormat.length() + 4,
        Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
    mCommenterTxt.setText(commenterSpan);

    mLayoutVotingRoot.setBackgroundResource(R.drawable.bg_txt_border_gray2_solid);
  }

  private void bindGameInfo() {
    gameInfo = c.getGameInfo();

    GameItemViewModel model = new GameItemViewModel().bindGameInfo(gameInfo);
    mGameListItemView.setData(model);
    // The callback is set only when one exists, so a recycled row with none keeps the callback
    // from its earlier bind.
    if (c.getProgressListener() != null) {
      mGameListItemView.setDownloadClickCallback(c.getProgressListener());
    }
  }

  @Override
  public void onClick(View v) {
    // Only the two vote panels register this holder as their listener, and only in
    // showVotingStyle.
    switch (v.getId()) {
      case R.id.root_comment_voting:
        onCommentVoteClick();
        break;

      case R.id.root_share_comment:
        onShareCommentClick();
        break;
    }
  }

  private void onCommentVoteClick() {

    // The count link carries the id of the cached gameInfo, while the name and icon come from
    // c.getGameInfo().
    EventBus.getDefault().post(new CommonData.CountLink().setCount(gameInfo.getId())
        .setName(
            c.getGameInfo().getBase().getAppName()).setIcon(c.getGameInfo()
            .getBase().getPackageName()).setUrl(String.valueOf(c.getProgress())));
  }

  private void onShareCommentClick() {

    boolean isLogin = UserInfoManager.getUserInfo().isLogined();

    // A logged-in user posts the board link at once; otherwise the login flow runs first.
    if (isLogin) {
      EventBus.getDefault().post(new CommonData.BoardLink().setBoard(c)
          .setName(
              c.getGameInfo().getBase().getAppName()).setIcon(c.getGameInfo()
              .getBase().getPackageName()).setUrl(String.valueOf(c.getProgress())));
    } else {
      UserCenterEngine.getInstance().login(b_4, new LoginCallback() {
        @Override
        public void onResult(int i) {
          // Only result 0 posts the link, with selected set to true; any other result drops the
          // tap.
          if (i == 0) {
            EventBus.getDefault().post(new CommonData.SelectableLink().setSelected(true)
                .setBoard(c)
                .setName(
                    c.getGameInfo().getBase().getAppName()).setIcon(c.getGameInfo()
                    .getBase().getPackageName()).setUrl(String.valueOf(c.getProgress())));
          }
        }
      });
    }
  }
}
