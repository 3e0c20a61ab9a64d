/*
 * Draws the remaining share of one gift as progress, using TextHelper.percent of the remaining and
 * total counts. It redraws when a GiftButtonState with the same gift id is broadcast while the bar
 * is attached.
 */
package com.ll.llgame.module.gift.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.proto.model.GiftProto;
import com.ll.llgame.module.common.data.CommonData;
import com.garrofen.utils.TextHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @描述 礼包剩余进度条
 */
public class GiftRemainProgressBar extends ProgressBar {

    /**
     * Zero until setGiftInfo runs, so earlier broadcasts only match a gift id of 0.
     */
    private long giftId;

    public GiftRemainProgressBar(Context context) {
        super(context);
    }

    public GiftRemainProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GiftRemainProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setGiftInfo(GiftProto.GiftMessage message) {
        giftId = message.getGiftId();
        // ProgressBar clamps the value to its range, whose max is 100 unless the layout or code
        // sets another.
        setProgress(TextHelper.percent(message.getRemainCount(), message.getTotalCount()));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 按钮状态更改，刷新按钮
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onButtonStatusChange(CommonData.GiftButtonState giftButtonState) {
        GameGiftButton.GiftInfo info = giftButtonState.getGiftState();
        // A null state is skipped. The counts come from the broadcast GiftInfo, which
        // GameGiftButton updates in fillGiftInfo and handleRequestError.
        if (info != null) {
            GameGiftButton.GiftInfo giftInfo = info;
            if (giftInfo.getGiftId() == giftId) {
                setProgress(TextHelper.percent(giftInfo.getRemainCount(), giftInfo.getTotalCount()));
            }
        }
    }
}
