/*
 * Binds one gift to a row showing title, content, remaining count, a progress bar and a claim
 * button. A row click opens the gift detail. Views are looked up once in the constructor. Each
 * bind hands the same gift message to the three custom widgets, which render it themselves.
 */
package com.ll.llgame.module.gift.view.holder;

import android.view.View;
import android.widget.TextView;

import com.proto.model.GiftProto;
import com.chad.library.a.a.d_2;
import com.veltevio.datareport.DataReport;
import com.ll.llgame.R;
import com.ll.llgame.data.helper.ViewJumpManager;
import com.ll.llgame.module.gift.item.GiftItem;
import com.ll.llgame.module.gift.view.widget.GameGiftButton;
import com.ll.llgame.module.gift.view.widget.GiftPercentTextView;
import com.ll.llgame.module.gift.view.widget.GiftRemainProgressBar;

/**
 * 一个礼包
 */
public class OneGameGiftHolder extends d_2<GiftItem> {

    private TextView titleView;
    private TextView contentView;
    private GiftRemainProgressBar progressBar;
    private GiftPercentTextView remainCountView;
    private GameGiftButton giftButton;

    public OneGameGiftHolder(View itemView) {
        super(itemView);
        titleView = itemView.findViewById(R.id.one_game_gift_title);
        contentView = itemView.findViewById(R.id.one_game_gift_content);
        progressBar = itemView.findViewById(R.id.one_game_gift_progressbar);
        remainCountView = itemView.findViewById(R.id.one_game_gift_remain_count);
        giftButton = itemView.findViewById(R.id.one_game_gift_btn);
        // Registered once here rather than on every bind. The report adds name, code and a type
        // label. Gift type 2 is labelled as a recharge gift, and any other type as a normal gift.
        giftButton.setOnClickCallBack(new GameGiftButton.OnGiftClickListener() {
            @Override
            public void onGiftClick(GameGiftButton.GiftInfo giftInfo) {
                //点击事件
                DataReport.getInstance().newEvent()
                        .addParam("appName", c.getName())
                        .addParam("pkgName", c.getCode())
                        .addParam("type", c.getGift().getGiftType()==2?"充值礼包":"普通礼包")
                        .report(1740);
            }
        });
    }

    @Override
    public void a(final GiftItem item) {
        super.a(item);
        // A null item or missing gift returns early, so the row keeps the text and listener from
        // its previous bind.
        if (item == null || item.getGift() == null) {
            return;
        }
        GiftProto.GiftMessage gift = item.getGift();

        titleView.setText(gift.getTitle());
        contentView.setText(gift.getContent());

        // The count text, progress bar and button all read from this same message.
        remainCountView.setGiftInfo(gift);
        progressBar.setGiftInfo(gift);
        giftButton.setGiftInfo(gift);

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the gift id is passed here, unlike the claimed and expired rows, which also
                // pass the code.
                ViewJumpManager.openGiftDetail(b_4, item.getGift().getGiftId());
            }
        });
    }
}
