/*
 * Binds one claimed gift to a list row: icon, title, code and date range. The row has a button
 * that copies the code, and a row click opens the gift detail. ButterKnife fills the view fields
 * in the constructor. a(...) then passes the gift to bindGift, which sets both click listeners
 * anew each time, so a recycled row acts on its current gift.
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
import com.veltevio.datareport.DataReport;
import com.ll.llgame.R;
import com.ll.llgame.data.helper.ViewJumpManager;
import com.ll.llgame.module.gift.item.GotGiftItem;
import com.ll.llgame.utils.BitmapProcessor;
import com.ll.llgame.utils.DateRangeFormatter;
import com.garrofen.utils.GiftRouter;

/**
 * 我的礼包 - 已领取
 */
public class MyGiftGotHolder extends d_2<GotGiftItem> {

  @BindView(R.id.iv_gift_icon)
  CommonImageView mGiftIcon;

  @BindView(R.id.tv_gift_title)
  TextView mGiftTitle;

  @BindView(R.id.tv_gift_date_key)
  TextView mGiftDateKey;

  @BindView(R.id.tv_gift_date_value)
  TextView mGiftDate;

  @BindView(R.id.tv_gift_code_value)
  TextView mGiftCode;

  @BindView(R.id.gift_btn)
  TextView mGiftBtn;

  public MyGiftGotHolder(View view) {
    super(view);
    // Must run before any bind, since bindGift relies on the annotated fields being non-null.
    ButterKnife.bind(this, view);
  }


  @Override
  public void a(GotGiftItem item) {
    super.a(item);
    bindGift(item.getGift());
  }

  private void bindGift(final GiftProto.GiftMessage gift) {
    // The default drawable shows until loading finishes. A null bitmap returns early, leaving the
    // default in place. Otherwise the bitmap is processed by the gift's icon type before display.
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
    mGiftCode.setText(gift.getCode());
    mGiftDate.setText(DateRangeFormatter.formatDateRange(b_4, gift.getStartTime(), gift.getEndTime()));

    mGiftBtn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The event is reported before the copy call.
        DataReport.getInstance().newEvent().report(2135);
        // The copy passes the gift's code and a prompt string from resources to GiftRouter.
        GiftRouter
            .copyCode(v.getContext(), gift.getCode(),
                v.getContext().getString(R.string.gp_game_copy_code_to_clipboard), false);
      }
    });

    itemView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Passes both the gift id and the claimed code, so the detail screen receives the code as
        // well as the id.
        ViewJumpManager.openGiftDetailWithCode(v.getContext(), gift.getGiftId(), gift.getCode());
      }
    });
  }
}
