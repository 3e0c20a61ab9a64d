/*
 * Fills a game detail module card from a TitleItem: the title and subtitle text, a "new" marker, a
 * pair of trailing images whose visibility follows two item flags, and a per-type icon, background
 * and arrow image. setData reads mContext from the title view before anything else, because the
 * pre-draw pass needs it for dp conversions. The text widths are capped in that pass, once the
 * card and its content image have been measured.
 */
package com.ll.llgame.module.game_detail.adapter.holder;

import android.content.Context;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ll.llgame.R;
import com.ll.llgame.module.game_detail.adapter.item.TitleItem;
import com.garrofen.utils.ScreenUtils;
import com.garrofen.utils.log.Logger;

public class GameDetailModuleHolder extends FrameLayout {
  protected GameDetailModuleHolder() {
    super(null);
  }

  @BindView(R.id.tv_holder_game_detail_module_title)
  TextView mTvTitle;
  @BindView(R.id.tv_holder_game_detail_module_desc)
  TextView mTvDesc;
  @BindView(R.id.iv_holder_game_detail_new)
  ImageView mIvNew;
  @BindView(R.id.iv_holder_game_detail_module)
  ImageView mIvContent;
  @BindView(R.id.root_holder_game_detail_module)
  RelativeLayout mRootLayout;
  @BindView(R.id.holder_game_detail_module_lines)
  ImageView mModuleLines;
  @BindView(R.id.holder_game_detail_module_next)
  ImageView mModuleNext;

  private Context mContext;

  public void setData(final TitleItem item) {
    mContext = mTvTitle.getContext();
    final String title = item.getTitle();
    final String desc = item.getSubtitle();
    // The new marker follows isShowArrow, and the lines and next images follow isEnabled; each is
    // set in both branches, so a view bound again drops its old state.
    final boolean isShowNew = item.isShowArrow();
    final boolean isShowSmall = item.isEnabled();

    Logger.d("GameDetailModuleHolder", "title : " + title);
    Logger.d("GameDetailModuleHolder", "desc : " + desc);
    Logger.d("GameDetailModuleHolder", "isShowNew : " + isShowNew);
    Logger.d("GameDetailModuleHolder", "isShowSmall : " + isShowSmall);

    if (isShowNew) {
      mIvNew.setVisibility(VISIBLE);
    } else {
      mIvNew.setVisibility(GONE);
    }
    if (isShowSmall) {
      mModuleLines.setVisibility(VISIBLE);
      mModuleNext.setVisibility(VISIBLE);
    } else {
      mModuleLines.setVisibility(GONE);
      mModuleNext.setVisibility(GONE);
    }

    // Only types 2, 4, 8 and 16 change the images; any other type leaves whatever icon, background
    // and arrow the views already hold.
    setModuleStyle(item.getType());

    mTvTitle.setText(title);
    mTvDesc.setText(desc);

    // limit the text widths once the layout is measured
    mTvTitle.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
      @Override
      public boolean onPreDraw() {
        // The title gives up 30dp more than the description when the new marker is shown. At
        // density 2, with a 400px card and a 100px content image, the title gets 400 - 100 - 60 -
        // 40 = 200px and the description 400 - 100 - 40 = 260px.
        int itemMaxW = getWidth();
        int contentW = mIvContent.getWidth();

        int newMarginW = 0;
        if (item.isShowArrow()) {
          newMarginW = ScreenUtils.dpToPxInt(mContext, 30);
        }

        int titleMaxW = itemMaxW - contentW - newMarginW - ScreenUtils.dpToPxInt(mContext, 20);
        int descMaxW = itemMaxW - contentW - ScreenUtils.dpToPxInt(mContext, 20);

        mTvTitle.setMaxWidth(titleMaxW);
        mTvDesc.setMaxWidth(descMaxW);

        // The listener is removed after its first pass, so the widths are computed once per
        // setData; returning true lets drawing continue.
        mTvTitle.getViewTreeObserver().removeOnPreDrawListener(this);
        return true;
      }
    });
  }

  /**
   * Each supported type sets three matched resources together: the content icon, the root
   * background and the next arrow image.
   */
  private void setModuleStyle(int type) {
    switch (type) {
      case 2:
        mIvContent.setImageResource(R.drawable.icon_game_detail_voucher);
        mRootLayout.setBackgroundResource(R.drawable.bg_game_detail_module_voucher);
        mModuleNext.setImageResource(R.drawable.icon_next_game_detail_voucher);
        break;
      case 4:
        mIvContent.setImageResource(R.drawable.icon_game_detail_gift);
        mRootLayout.setBackgroundResource(R.drawable.bg_game_detail_module_gift);
        mModuleNext.setImageResource(R.drawable.icon_next_game_detail_gift);
        break;
      case 8:
        mIvContent.setImageResource(R.drawable.icon_game_detail_activity_and_notice);
        mRootLayout.setBackgroundResource(R.drawable.bg_game_detail_module_activity);
        mModuleNext.setImageResource(R.drawable.icon_next_game_detail_activity);
        break;
      case 16:
        mIvContent.setImageResource(R.drawable.icon_game_detail_open_server);
        mRootLayout.setBackgroundResource(R.drawable.bg_game_detail_module_open);
        mModuleNext.setImageResource(R.drawable.icon_next_game_detail_open);
        break;
      default:
        break;
    }
  }

}
