/*
 * Binds a banner entry to an item view that must itself be a RoundAngleImageView. Each bind loads
 * the entry's image URL with Glide, installs a click listener and sets a 10 dp top margin on the
 * item.
 */
package com.ll.llgame.module.main.view.widget;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import banner.BannerClickHandler;
import com.bumptech.glide.Glide;
import com.chad.library.a.a.d_2;
import com.garrofen.utils.ScreenUtils;
import com.garrofen.widget.RoundAngleImageView;

/**
 * @brief   Banner的ViewHolder
 */

public class BannerHolder extends d_2<MainItemEntity> {
  private RoundAngleImageView bannerImage;

  public BannerHolder(View view) {
    super(view);

    // The cast throws ClassCastException if the inflated item view is not a RoundAngleImageView.
    bannerImage = (RoundAngleImageView)view;
  }

  @Override
  public void a(final MainItemEntity entity) {
    super.a(entity);

    Glide.with(b_4)
        .load(entity.getData().getImageUrl())
        .into(bannerImage);

    bannerImage.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The shared banner handler always runs first, and the entity's own listener, when one is
        // set, runs after it with the clicked view.
        BannerClickHandler.handleBannerClick(b_4, entity.getData());

        if (entity.getClickListener() != null) {
          entity.getClickListener().onClick(v);
        }
      }
    });

    RecyclerView.LayoutParams layoutParams
      = (RecyclerView.LayoutParams)itemView.getLayoutParams();
    // The item's layout params must be RecyclerView.LayoutParams, and the margin is written into
    // them on every bind.
    layoutParams.topMargin = ScreenUtils.dpToPxInt(b_4, 10);
  }
}
