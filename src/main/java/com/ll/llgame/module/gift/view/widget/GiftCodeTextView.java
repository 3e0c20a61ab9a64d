/*
 * Shows a gift-code label followed by either the code or a prompt, and rewrites that text when a
 * GiftButtonState with the same gift id is broadcast. setGiftInfo and the event handler follow one
 * rule. With no code, status 1 gets the please-get prompt and any other status gets the don't-get
 * text. With a code, status 4 still shows don't-get and every other status shows the code.
 */
package com.ll.llgame.module.gift.view.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.proto.model.GiftProto;
import com.ll.llgame.R;
import com.ll.llgame.module.common.data.CommonData;
import com.garrofen.utils.TextHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @描述 礼包码显示
 */
public class GiftCodeTextView extends AppCompatTextView {

    /**
     * Zero until setGiftInfo runs, so before that only broadcasts with gift id 0 change the text.
     */
    private long giftId;

    public GiftCodeTextView(Context context) {
        super(context);
    }

    public GiftCodeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GiftCodeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Reads the raw server status, while the event path reads GiftInfo.getStatus, which has
     * already mapped unknown values to 6 and turned 1 with a code into 2. Both paths land on the
     * same text for these cases.
     */
    public void setGiftInfo(GiftProto.GiftMessage message) {
        giftId = message.getGiftId();

        if (message.getCode() == null || message.getCode().isEmpty()) {
            if (message.getStatus() == 1) {
                setText(TextHelper.format("%s%s",
                        getContext().getString(R.string.gp_game_gift_code),
                        getContext().getString(R.string.gp_game_please_get)));
            } else {
                setText(TextHelper.format("%s%s",
                        getContext().getString(R.string.gp_game_gift_code),
                        getContext().getString(R.string.gp_game_dont_get)));
            }

        } else {
            if (message.getStatus()==4){
                setText(TextHelper.format("%s%s",
                        getContext().getString(R.string.gp_game_gift_code),
                        getContext().getString(R.string.gp_game_dont_get)));
            }else {
                setText(TextHelper.format("%s%s",
                        getContext().getString(R.string.gp_game_gift_code),
                        message.getCode()));
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registered only while attached, so a detached view keeps its old text until setGiftInfo
        // is called again.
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

        // Events for other gifts are ignored, and the branches below mirror those in setGiftInfo.
        if (giftInfo.getGiftId() == giftId) {
            if (giftInfo == null || TextUtils.isEmpty(giftInfo.getCode())) {
                if (giftInfo.getStatus() == 1) {
                    setText(TextHelper.format("%s%s",
                            getContext().getString(R.string.gp_game_gift_code),
                            getContext().getString(R.string.gp_game_please_get)));
                } else {
                    setText(TextHelper.format("%s%s",
                            getContext().getString(R.string.gp_game_gift_code),
                            getContext().getString(R.string.gp_game_dont_get)));
                }
            } else {
                if (giftInfo.getStatus()==4){
                    setText(TextHelper.format("%s%s",
                            getContext().getString(R.string.gp_game_gift_code),
                            getContext().getString(R.string.gp_game_dont_get)));
                }else {
                    setText(TextHelper.format("%s%s",
                            getContext().getString(R.string.gp_game_gift_code),
                            giftInfo.getCode()));
                }
            }
        }
    }
}
