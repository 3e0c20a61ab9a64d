/*
 * Renders one past board in the history list: its title, its date range, favorite and comment
 * counts with red numbers, and a row of overlapping game icons. Each bind clears the icon
 * container and rebuilds it. The first icon uses full-size params, and each later icon uses a
 * negative left margin so it overlaps the one before; an empty list shows a single placeholder
 * image instead. The click listener is set once in the constructor, and onClick reads
 * c.getHistoryData() at tap time to open the history detail by id.
 */
package com.ll.llgame.module.game_board.view.holder;

import android.graphics.Bitmap;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.a.a.d_2;
import com.proto.model.BoardProto;
import com.veltevio.basic_lib.util.DefaultIcon;
import com.veltevio.basic_lib.imageloader.ImageLoadCallback;
import com.veltevio.basic_lib.widget.CommonImageView;
import com.ll.llgame.R;
import com.ll.llgame.data.helper.ViewJumpManager;
import com.ll.llgame.module.game_board.node.GameBoardHistoryItem;
import com.ll.llgame.utils.BitmapProcessor;
import com.ll.llgame.utils.DateFormatter;
import com.garrofen.utils.FileSizeUtils;
import com.garrofen.utils.ScreenUtils;

public class GameBoardHistoryListHolder extends
    d_2<GameBoardHistoryItem> implements
    View.OnClickListener {

  @BindView(R.id.title_game_board_history)
  TextView mTitle;
  @BindView(R.id.date_game_board_history)
  TextView mDate;
  @BindView(R.id.root_image_game_board_history)
  LinearLayout mImageRoot;
  @BindView(R.id.comment_detail_game_board_history)
  TextView mCommentDetail;

  public GameBoardHistoryListHolder(View itemView) {
    super(itemView);
    ButterKnife.bind(this, itemView);
    // Registered once here rather than in a( ), since onClick reads the current data at tap time.
    itemView.setOnClickListener(this);
  }

  @Override
  public void a(GameBoardHistoryItem item) {
    super.a(item);
    if (item == null) {
      return;
    }

    // Rows are recycled, so without this the icons from earlier binds would pile up in the
    // container.
    mImageRoot.removeAllViews();

    mTitle.setText(item.getHistoryData().getTitle());
    // The times are multiplied by 1000L, so the product is computed as a long before it is
    // formatted.
    mDate.setText(String.format(c(R.string.start_date_to_end_date),
        DateFormatter.formatDate(item.getHistoryData().getStartTime() * 1000L),
        DateFormatter.formatDate(
            item.getHistoryData().getEndTime() * 1000L)));

    String favoriteNumFormat = FileSizeUtils.formatNumber((float) item.getHistoryData().getFavoriteCount());
    String commentNumFormat = FileSizeUtils.formatNumber((float) item.getHistoryData().getCommentCount());

    String commentDetailText = String
        .format(c(R.string.game_board_comment_detail), favoriteNumFormat, commentNumFormat);

    SpannableString commentDetailSpan = new SpannableString(commentDetailText);
    // 此处写死了偏移量 别随便改
    ForegroundColorSpan favoriteForegroundColorSpan = new ForegroundColorSpan(
        d(R.color.common_red));
    ForegroundColorSpan commentForegroundColorSpan = new ForegroundColorSpan(d(R.color.common_red));

    // The favorite number is coloured from index 0, so the comment-detail format must begin with
    // that number.
    commentDetailSpan
        .setSpan(favoriteForegroundColorSpan, 0, favoriteNumFormat.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

    // The comment number is taken to start 9 characters after the favorite number: favorite "128"
    // and comment "45" give the span [12, 14).
    int commentStart = 9 + favoriteNumFormat.length();
    int commentEnd = commentStart + commentNumFormat.length();
    commentDetailSpan
        .setSpan(commentForegroundColorSpan, commentStart, commentEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

    mCommentDetail.setText(commentDetailSpan);

    LinearLayout.LayoutParams mainParam = new LinearLayout.LayoutParams(ScreenUtils.dpToPxInt(b_4, 42F),
        ScreenUtils.dpToPxInt(b_4, 42F));

    LinearLayout.LayoutParams minParam = new LinearLayout.LayoutParams(ScreenUtils.dpToPxInt(b_4, 42F),
        ScreenUtils.dpToPxInt(b_4, 42F));
    // Both param sets are 42dp square; this one adds a -15dp left margin, so each later icon
    // overlaps its left neighbour by 15dp.
    minParam.leftMargin = (-ScreenUtils.dpToPxInt(b_4, 15F));

    // An empty list gets one rounded placeholder at full size, and the method returns before the
    // icon loop.
    if (item.getHistoryList().size() == 0) {
      CommonImageView commonImageView = new CommonImageView(b_4);
      commonImageView
          .setAdjustViewBounds(true);
      commonImageView.setCornerRadius(ScreenUtils.dpToPx(b_4, 10F));
      commonImageView
          .setImageResource(R.drawable.holder_game_board_history_list_no_game_pic);
      commonImageView
          .setLayoutParams(mainParam);
      mImageRoot.addView(commonImageView);
      return;
    }

    for (int i = 0; i < item.getHistoryList().size(); i++) {
      // A final copy of the loop index for use inside the load callback.
      final int index = i;
      final CommonImageView image = new CommonImageView(b_4);
      image.setAdjustViewBounds(true);
      image.setBorderWidth(ScreenUtils.dpToPx(b_4, 1F));
      image.setBorderColor(-1);
      image.setCornerRadius(ScreenUtils.dpToPx(b_4, 10F));

      // Each entry is cast to BoardProto.BoardGameData. The default icon id is passed to load, and
      // the callback then swaps in the bitmap processed for the game's icon style.
      image.load(((BoardProto.BoardGameData) item.getHistoryList().get(index)).getGameInfo().getBase().getIcon()
          .getUrl(), DefaultIcon.getDefaultIconId(), new ImageLoadCallback() {
        @Override
        public void onBitmapLoaded(Bitmap bitmap) {
          // A null bitmap skips the swap and leaves the image as load set it.
          if (bitmap == null) {
            return;
          }

          image.setImageBitmap(BitmapProcessor
              .processBitmap(((BoardProto.BoardGameData) item.getHistoryList().get(index)).getGameInfo().getIconStyle(),
                  bitmap));
        }
      });
      // Only the first icon has no negative margin, so the row begins flush and the rest stack to
      // its right.
      if (index == 0) {
        image.setLayoutParams(mainParam);
      } else {
        image.setLayoutParams(minParam);
      }


      mImageRoot.addView(image);
    }
  }

  @Override
  public void onClick(View v) {

    ViewJumpManager.openGameBoardHistoryDetail(c.getHistoryData().getId());
  }
}
