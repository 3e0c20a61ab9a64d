/*
 * Shows one privilege gift as a card with its title, date range and content, next to a
 * GiftStatusButton pinned to the top right of rootLayout. The title and the button are set up once
 * in the constructor. Each call to a hands the current gift to the button and rebuilds the content
 * card, so the button is reused across rebinds while the card is replaced.
 */
package com.ll.llgame.module.heavy_recommend.holder;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.chad.library.a.a.d_2;
import com.veltevio.datareport.DataReport;
import com.ll.llgame.R;
import com.ll.llgame.module.gift.view.widget.GameGiftButton;
import com.ll.llgame.module.heavy_recommend.adapter.item.TypeFive;
import com.ll.llgame.module.heavy_recommend.view.GiftStatusButton;
import com.ll.llgame.utils.DateFormatter;
import com.garrofen.utils.ScreenUtils;

public class PrivilegeGiftHolder extends d_2<TypeFive> {
    private TextView titleView;
    private FrameLayout contentLayout;
    private FrameLayout rootLayout;
    private GiftStatusButton giftView;

    public PrivilegeGiftHolder(View itemView) {
        super(itemView);
        titleView = itemView.findViewById(R.id.tv_heavy_recommend_title);
        contentLayout = itemView.findViewById(R.id.layout_heavy_recommend_content);
        rootLayout = itemView.findViewById(R.id.layout_root);

        titleView.setText("特权礼包");

        initGiftButton();
    }

    /**
     * Runs only from the constructor, so rootLayout holds a single button for the life of the
     * holder. The button is 73dp by 27dp, placed 27dp from the right and 15dp from the top. Its
     * click reports a DataReport event with the game's name and package.
     */
    private void initGiftButton() {
        giftView = new GiftStatusButton(b_4);

        giftView.setOnClickCallBack(new GameGiftButton.OnGiftClickListener() {
            @Override
            public void onGiftClick(GameGiftButton.GiftInfo giftInfo) {
                DataReport.getInstance().newEvent()
                        .addParam("appName", PrivilegeGiftHolder.this.c.getSoftData().getBase().getAppName())
                        .addParam("pkgName", PrivilegeGiftHolder.this.c.getSoftData().getBase().getPackageName()).report(1533);
            }
        });
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                ScreenUtils.dpToPxInt(b_4, 73), ScreenUtils.dpToPxInt(b_4, 27));
        layoutParams.gravity = Gravity.RIGHT;
        layoutParams.rightMargin = ScreenUtils.dpToPxInt(b_4, 27);
        layoutParams.topMargin = ScreenUtils.dpToPxInt(b_4, 15);
        rootLayout.addView(giftView, layoutParams);
    }

    /**
     * Reads the gift through c rather than through the item passed to a. Dates are multiplied by
     * 1000L as longs before formatting.
     */
    private View createGiftView() {
        View view = LayoutInflater.from(b_4).inflate(R.layout.view_heavy_recommend_priviege_gift, null, false);
        TextView titleView = view.findViewById(R.id.tv_title);
        TextView timeView = view.findViewById(R.id.tv_time);
        TextView contentView = view.findViewById(R.id.tv_gift_content);

        titleView.setText(c.getSoftData().getPrivilegeGift().getTitle());
        timeView.setText(String.format("%s至%s",
                DateFormatter.formatDate(c.getSoftData().getPrivilegeGift().getStartTime() * 1000L),
                DateFormatter.formatDate(c.getSoftData().getPrivilegeGift().getEndTime() * 1000L)));
        contentView.setText(c.getSoftData().getPrivilegeGift().getContent());

        return view;
    }

    @Override
    public void a(TypeFive item) {
        super.a(item);
        giftView.setGiftInfo(item.getSoftData().getPrivilegeGift());

        // Old content is removed first, so repeated calls do not stack cards.
        contentLayout.removeAllViews();
        View contentView = createGiftView();
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        contentLayout.addView(contentView, layoutParams);
    }
}
