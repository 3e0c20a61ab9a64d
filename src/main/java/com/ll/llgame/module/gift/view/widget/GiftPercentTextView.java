/*
 * Shows the remaining share of one gift as a percentage, computed by TextHelper.percent from the
 * remaining and total counts. It is set first from a protobuf message and then from each
 * GiftButtonState broadcast with the same gift id that arrives while the view is attached.
 */
package com.ll.llgame.module.gift.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.proto.model.GiftProto;
import com.ll.llgame.module.common.data.CommonData;
import com.garrofen.utils.TextHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @描述 百分比显示
 */
public class GiftPercentTextView extends TextView {

    /**
     * Zero until setGiftInfo runs; broadcasts are matched against this id alone.
     */
    private long giftId;

    public GiftPercentTextView(Context context) {
        super(context);
    }

    public GiftPercentTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GiftPercentTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setGiftInfo(GiftProto.GiftMessage message) {
        giftId = message.getGiftId();
        // Shows the result of TextHelper.percent for remaining and total, plus a literal "%" from
        // the escaped "%%".
        setText(TextHelper.format("%d%%", TextHelper.percent(message.getRemainCount(), message.getTotalCount())));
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
        if (info == null) {
            return;
        }

        GameGiftButton.GiftInfo giftInfo = info;

        if (giftInfo.getGiftId() == giftId) {
            // Uses the broadcast counts. GameGiftButton.handleRequestError zeroes the total for
            // results 1012 and 1017 but leaves the remaining count, so the text is whatever
            // TextHelper.percent returns for that pair.
            setText(TextHelper.format("%d%%", TextHelper.percent(giftInfo.getRemainCount(), giftInfo.getTotalCount())));
        }
    }

}
