/*
 * Binds one expired gift to a list row: icon, title and date range. A row click opens the gift
 * detail with its id and code. Unlike the claimed-gift row, no code text or copy button is bound
 * here. ButterKnife fills the three view fields in the constructor before any bind.
 */
package com.ll.llgame.module.gift.view.holder;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.proto.model.GiftProto;
import com.chad.library.a.a.d_2;
import com.veltevio.basic_lib.util.DefaultIcon;
import com.veltevio.basic_lib.imageloader.ImageLoadCallback;
import com.veltevio.basic_lib.widget.CommonImageView;
import com.ll.llgame.R;
import com.ll.llgame.data.helper.ViewJumpManager;
import com.ll.llgame.module.gift.item.OutOfDateGiftItem;
import com.ll.llgame.utils.BitmapProcessor;
import com.ll.llgame.utils.DateRangeFormatter;

/**
 * 我的礼包 - 已过期
 */
public class MyGiftOutOfDateHolder extends d_2<OutOfDateGiftItem> {

  @BindView(R.id.iv_gift_icon)
  CommonImageView mGiftIcon;

  @BindView(R.id.tv_gift_title)
  TextView mGiftTitle;

  @BindView(R.id.tv_gift_date_value)
  TextView mGiftDate;

  public MyGiftOutOfDateHolder(View view) {
    super(view);
    ButterKnife.bind(this, view);
  }


  @Override
  public void a(OutOfDateGiftItem item) {
    super.a(item);

    bindGift(item.getGift(), getAdapterPosition());
  }

  private void bindGift(final GiftProto.GiftMessage gift, final int positon) {
    // The default drawable stays when the bitmap is null. Otherwise the bitmap is processed by the
    // gift's icon type and then displayed.
    mGiftIcon.load(gift.getIcon().getUrl(), DefaultIcon.getDefaultIconDrawable(),
        new ImageLoadCallback() {
          @Override
          public void onBitmapLoaded(Bitmap bitmap) {
            if (bitmap == null) {
              return;
            }

            Bitmap processedBitmap = BitmapProcessor
                .processBitmap(gift.getIconType(), bitmap);
            mGiftIcon.setImageBitmap(processedBitmap);
          }
        });
    mGiftTitle.setText(gift.getTitle());
    mGiftDate.setText(DateRangeFormatter.formatDateRange(b_4, gift.getStartTime(), gift.getEndTime()));

    // Replaced on every bind so that a recycled row opens the gift it currently shows.
    itemView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        ViewJumpManager.openGiftDetailWithCode(v.getContext(), gift.getGiftId(), gift.getCode());
      }
    });
  }
}
