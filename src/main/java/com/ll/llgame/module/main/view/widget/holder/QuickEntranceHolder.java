/*
 * A plain RecyclerView.ViewHolder that shows one banner image for a GameWrapper. bindData must run
 * first, because it stores the banner item and attaches the click listener. A tap passes the item
 * to BannerClickHandler and reports event 1519 with the item's id, title and type name, plus its
 * URL when that is present.
 */
package com.ll.llgame.module.main.view.widget.holder;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import banner.BannerClickHandler;
import com.veltevio.basic_lib.util.DefaultIcon;
import com.veltevio.basic_lib.widget.CommonImageView;
import com.veltevio.datareport.DataReport;
import com.proto.model.BannerProto;
import com.ll.llgame.R;
import com.ll.llgame.module.main.model.GameWrapper;

public class QuickEntranceHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

  private CommonImageView iconView;
  private BannerProto.BannerItem data;

  public QuickEntranceHolder(View v) {
    super(v);
    iconView = (CommonImageView) v.findViewById(R.id.quick_entrance_item);
  }

  public void bindData(GameWrapper game) {
    // A null game returns early, so a reused holder keeps its previous image, data and listener.
    if (game == null) {
      return;
    }
    data = game.getGame();

    iconView.setOverrideScaleType(false);
    // FIT_XY stretches the image to fill the view in both directions and ignores the aspect ratio.
    iconView.setScaleType(ImageView.ScaleType.FIT_XY);
    iconView.load(game.getGame().getImageUrl(), DefaultIcon.getDefaultIconDrawable());
    iconView.setOnClickListener(this);
  }

  @Override
  public void onClick(View v) {
    // This guard covers a tap while data is still null.
    if (data == null) {
      return;
    }
    BannerClickHandler.handleBannerClick(v.getContext(), data);

    DataReport.EventBuilder builder = DataReport.getInstance().newEvent();
    builder.addParam("adID", String.valueOf(data.getId()))
        .addParam("title", data.getTitle())
        .addParam("type", BannerClickHandler.getBannerTypeName(data.getDataAttr().getDataType()));
    // The url param is added only when the URL is non-empty, so the event omits the key instead of
    // sending an empty value.
    if (!TextUtils.isEmpty(data.getDataAttr().getUrl())) {
      builder.addParam("url", data.getDataAttr().getUrl());
    }
    builder.send(1519);
  }
}
