/*
 * A full-screen dimmed layer, hidden at first, that opens when an EventBus TimedToggle whose
 * timestamp equals this game's id arrives. It then says whether the game is already protected and
 * offers a join button. setSoftData must come before the event, or the event is ignored, and
 * EventBus registration follows attach and detach. Joining goes through PriceProtectionManager,
 * whose callback hides the layer, shows a toast and posts an OffsetInfo carrying the game id.
 */
package com.ll.llgame.module.game_detail.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.proto.model.GameProto;
import com.ll.llgame.account.login.LoginCallback;
import com.ll.llgame.account.login.UserCenterEngine;
import com.ll.llgame.data.helper.UserInfoManager;
import com.ll.llgame.module.common.data.CommonData;
import com.ll.llgame.module.game_detail.contract.TabSelectListener;
import com.ll.llgame.module.game_detail.manager.PriceProtectionManager;
import com.garrofen.utils.ScreenUtils;
import com.garrofen.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 价格保护弹层: covers the detail page when the price-protection icon of this game is clicked and
 * lets the user join the game's price protection.
 */
public class PriceProtectedView extends FrameLayout implements DetailWidgets.ClosableWidget {

    /**
     * Stays null until setSoftData. join reads it without a check, which holds because the join
     * button is reachable only after the event handler has shown the layer, and that handler
     * requires softData.
     */
    private GameProto.GameSoftData softData;
    private TextView contentView;
    private TextView joinButton;

    public PriceProtectedView(Context context) {
        super(context);
        // ARGB black with alpha 0x99 (153 of 255, about 60%) dims the page behind the card.
        setBackgroundColor(0x99000000);
        // Being clickable makes the layer consume touches on the dim area, so they never reach the
        // page underneath, and tapping outside the card does not close it.
        setClickable(true);
        setVisibility(GONE);

        LinearLayout card = new LinearLayout(context);
        card.setOrientation(LinearLayout.VERTICAL);
        card.setBackgroundColor(Color.WHITE);
        int padding = ScreenUtils.dpToPxInt(context, 20);
        card.setPadding(padding, padding, padding, padding);
        contentView = new TextView(context);
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        contentView.setTextColor(Color.parseColor("#333333"));
        card.addView(contentView);
        // createButton appends to the card in call order, so join sits under the content and the
        // close button under join.
        joinButton = createButton(context, card, "加入价格保护");
        joinButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                join();
            }
        });
        createButton(context, card, "关闭").setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close button only hides the layer; unlike close(), it posts no BannerItem.
                setVisibility(GONE);
            }
        });
        LayoutParams cardParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
                Gravity.CENTER);
        // With MATCH_PARENT width, the 40dp side margins set the card's width.
        cardParams.leftMargin = cardParams.rightMargin = ScreenUtils.dpToPxInt(context, 40);
        addView(card, cardParams);
    }

    private TextView createButton(Context context, LinearLayout parent, String text) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        button.setTextColor(Color.parseColor("#FF8A00"));
        button.setGravity(Gravity.CENTER);
        int padding = ScreenUtils.dpToPxInt(context, 10);
        button.setPadding(0, padding, 0, 0);
        parent.addView(button, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        return button;
    }

    private void join() {
        // When the user is not logged in, login starts with no callback and the method returns, so
        // the user must tap join again after logging in.
        if (!UserInfoManager.getUserInfo().isLogined()) {
            UserCenterEngine.getInstance().login(getContext(), (LoginCallback) null);
            return;
        }
        final long gameId = softData.getId();
        // The listener type is reused as a completion callback; the tabIndex argument is ignored.
        PriceProtectionManager.getInstance().addProtectedGame(gameId, new TabSelectListener() {
            @Override
            public void onTabSelected(int tabIndex) {
                setVisibility(GONE);
                ToastUtil.showToast(getContext(), "已加入价格保护");
                // The game id travels as the offset of an OffsetInfo so that other subscribers
                // learn which game was added.
                EventBus.getDefault().post(new CommonData.OffsetInfo().setOffset(gameId));
            }
        });
    }

    /**
     * Shown for the click on this game's price-protection icon only.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowPriceProtectionDialogEvent(CommonData.TimedToggle toggle) {
        // The toggle's timestamp field carries a game id here: with id 123, a timestamp of 123
        // opens the layer and 124 is ignored, as are null or disabled toggles and toggles that
        // arrive before setSoftData.
        if (toggle == null || !toggle.isEnabled() || softData == null || toggle.getTimestamp() != softData.getId()) {
            return;
        }
        // The status is read each time the layer opens, so a join made since the last showing is
        // reflected and the join button is hidden.
        boolean joined = PriceProtectionManager.getInstance().isProtected(softData.getId());
        contentView.setText(joined ? "《" + softData.getBase().getAppName() + "》已在价格保护中，降价时将补偿差价。"
                : "加入《" + softData.getBase().getAppName() + "》的价格保护，游戏降价时将补偿差价。");
        joinButton.setVisibility(joined ? GONE : VISIBLE);
        setVisibility(VISIBLE);
    }

    /**
     * Hides the layer and points the user at the price-protection icon (its animation).
     */
    @Override
    public void close() {
        setVisibility(GONE);
        // BannerItem is posted on every close, even when the layer was already hidden.
        EventBus.getDefault().post(new CommonData.BannerItem());
    }

    @Override
    public void setSoftData(GameProto.GameSoftData softData) {
        this.softData = softData;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public ViewGroup.LayoutParams getViewLayoutParams() {
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registering on attach and unregistering on detach means events arrive only while the
        // view is in a window, and the two calls stay paired.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }
}
