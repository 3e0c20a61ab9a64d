/*
 * Renders the quick-entrance row as a horizontal strip of rounded image banners, one per
 * BannerItem in the bound data. A tap runs the banner's click handling, posts a NoticeItem that
 * closes the category screen, and reports the banner id and data type, plus the title and url when
 * those are non-empty. Each item uses the same column width as the category tags, so up to four
 * banners fill one line.
 */
package com.ll.llgame.module.category.view.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.chad.library.a.a.d_2;
import com.veltevio.basic_lib.util.DefaultIcon;
import com.veltevio.basic_lib.widget.CommonImageView;
import com.veltevio.datareport.DataReport;
import com.proto.model.BannerProto;
import com.ll.llgame.R;
import com.ll.llgame.module.category.model.QuickEntranceData;
import com.ll.llgame.module.common.data.CommonData;
import com.garrofen.utils.ScreenUtils;
import banner.BannerClickHandler;

import org.greenrobot.eventbus.EventBus;

public class QuickEntranceHolder extends d_2<QuickEntranceData> {
    private LinearLayout container;
    private int itemWidth;
    private int itemHeight;

    /**
     * Read once when the class loads and shared by every holder.
     */
    private static final int screenWidth = ScreenUtils.getScreenWidth();

    public QuickEntranceHolder(View itemView) {
        super(itemView);

        container = (LinearLayout) itemView.findViewById(R.id.holder_category_quick_entrance_layout);
        itemWidth = (screenWidth - b_4.getResources().getDimensionPixelSize(R.dimen.common_padding) * 2
                - ScreenUtils.dpToPxInt(b_4, 10.0F) * 3) / 4;
        // The height is 73% of the width, truncated: a 225px width gives (int) 164.25 = 164px.
        itemHeight = (int)(itemWidth * 0.73);
    }

    @Override
    public void a(QuickEntranceData data) {
        super.a(data);
        // Cleared before adding, so a reused holder shows only the new banners.
        container.removeAllViews();

        for (int i = 0; i < data.getData().size(); i++) {
            final BannerProto.BannerItem item = (BannerProto.BannerItem) data.getData().get(i);
            CommonImageView imageView = new CommonImageView(b_4);
            // The default icon is set as the background behind the image set on the next line.
            imageView.setBackgroundResource(DefaultIcon.getDefaultIconId());
            imageView.setImage(item.getImageUrl());
            imageView.setCornerRadius(b_4.getResources().getDimension(R.dimen.common_corner_radius));

            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BannerClickHandler.handleBannerClick(b_4, item);
                    EventBus.getDefault().post(new CommonData.NoticeItem());

                    DataReport.EventBuilder eventBuilder = DataReport.getInstance().newEvent().addParam("adID", "" + item.getId())
                            .addParam("type", "" + item.getDataAttr().getDataType());
                    if (!TextUtils.isEmpty(item.getTitle())) {
                        eventBuilder.addParam("title", item.getTitle());
                    }
                    if (!TextUtils.isEmpty(item.getDataAttr().getUrl())) {
                        eventBuilder.addParam("url", item.getDataAttr().getUrl());
                    }
                    eventBuilder.send(1544);
                }
            });

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(itemWidth, itemHeight);
            // Only the gaps between banners get a 10dp margin. Four banners therefore take 4
            // widths plus 3 gaps, which is exactly the width the item size was derived from.
            if (i == 0) {
                params.leftMargin = 0;
            } else {
                params.leftMargin = ScreenUtils.dpToPxInt(b_4, 10.0F);
            }
            container.addView(imageView, params);
        }
    }
}
