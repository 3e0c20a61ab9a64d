/*
 * Binds an AccountTagItem's image URLs into a flow layout as equal square thumbnails, sized so
 * that four fit across the screen. Tapping a thumbnail opens LargeViewActivity with the full URL
 * list and the index of the tapped image.
 */
package com.ll.llgame.module.exchange.view.widget.account;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.chad.library.a.a.d_2;
import com.veltevio.basic_lib.util.DefaultIcon;
import com.veltevio.basic_lib.widget.CommonImageView;
import com.veltevio.basic_lib.widget.FlowLayout;
import com.ll.llgame.R;
import com.ll.llgame.module.exchange.node.AccountTagItem;
import com.ll.llgame.view.activity.LargeViewActivity;
import com.garrofen.utils.ScreenUtils;

public class ImageListHolder extends d_2<AccountTagItem> {

    /**
     * Read once when the class loads, so later changes in screen width are not picked up.
     */
    private static final int screenWidth = ScreenUtils.getScreenWidth();

    private FlowLayout imageFlow;

    public ImageListHolder(View itemView) {
        super(itemView);

        imageFlow = itemView.findViewById(R.id.account_detail_img_view);
    }

    @Override
    public void a(final AccountTagItem node) {
        super.a(node);

        // Clears the thumbnails from a previous bind, since the holder can be reused.
        imageFlow.removeAllViews();

        // Four images leave three gaps between them. For example, a 1080 px screen with 45 px
        // padding and 15 px gaps gives (1080 - 90 - 45) / 4 = 236 px per side after integer
        // division.
        int between = ScreenUtils.dpToPxInt(b_4, 5);
        // 得到图片的大小
        int w_h =
                (screenWidth - b_4.getResources().getDimensionPixelSize(R.dimen.common_padding) * 2 - between * 3) / 4;
        LinearLayout.LayoutParams
                params =
                new LinearLayout.LayoutParams(w_h, w_h);

        for (int i = 0; i < node.getImageUrls().size(); i++) {
            // Copied into a final local so the click listener keeps this image's index.
            final int position = i;
            String url = node.getImageUrls().get(i);
            CommonImageView iv = new CommonImageView(b_4);
            iv.setAdjustViewBounds(true);
            iv.load(url, DefaultIcon.getDefaultIconId());
            iv.setOval(false);
            iv.setCornerRadius(ScreenUtils.dpToPx(b_4, 2));

            imageFlow.addView(iv, params);
            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(b_4, LargeViewActivity.class);
                    // Starting an activity from a context that is not an Activity requires
                    // FLAG_ACTIVITY_NEW_TASK.
                    if (!(b_4 instanceof Activity)) {
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    intent.putStringArrayListExtra("KEY_PICTURE_URLS", node.getImageUrls());
                    intent.putExtra("KEY_PICTURE_POSITION", position);
                    intent.putExtra("KEY_PICTURE_IS_FIT_CENTER", true);
                    b_4.startActivity(intent);
                }
            });
        }
    }
}
