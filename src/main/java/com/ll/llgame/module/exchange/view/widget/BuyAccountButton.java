/*
 * Wraps an inflated button layout that shows one of three states (buy, got or expired) and, in the
 * buy state, a countdown toward expireTime that updates once a second. Callers call setExpireTime
 * before setBtnState, because entering the buy state reads expireTime to start the timer. In the
 * buy and expired states, clicks on the buy view go to the ClickCallback. When the countdown ends,
 * or the time has already passed, a CommonData.ProductItem is posted on the default EventBus. The
 * timer is a static field, so every instance shares one countdown.
 */
package com.ll.llgame.module.exchange.view.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ll.llgame.R;
import com.ll.llgame.module.common.data.CommonData;
import com.garrofen.utils.DateUtil;
import com.garrofen.utils.TextHelper;
import com.garrofen.utils.TimeUtil;

import org.greenrobot.eventbus.EventBus;

public class BuyAccountButton extends FrameLayout implements View.OnClickListener{

    private Context context;
    private TextView btnView;
    private TextView countDownText;
    private View buyView;

    /**
     * State codes accepted by setBtnState; any other value is stored as given but displayed as the
     * buy state.
     */
    private static final int BTN_BUY = 1;
    private static final int BTN_GOT = 2;
    private static final int BTN_EXPIRED = 4;
    private int btnState = BTN_BUY;
    /**
     * Expiry moment compared with TimeUtil.getCurrentTime(); 0 means no countdown is started.
     */
    private long expireTime = 0;
    /**
     * Because this is static, a countdown started by one instance cancels the one another instance
     * started, and cancelCountDown on any instance stops it.
     */
    private static CountDownTimer countDownTimer;

    private ClickCallback clickCallback;

    public BuyAccountButton(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public BuyAccountButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public BuyAccountButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    public BuyAccountButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    private void initView() {
        // The layout is inflated without a parent and then added, so it gets FrameLayout's default
        // layout params instead of those on the layout's root.
        View view = LayoutInflater.from(context).inflate(R.layout.buy_account_button, null);
        addView(view);

        btnView = findViewById(R.id.buy_account_btn);
        countDownText = findViewById(R.id.buy_account_count_down_text);
        buyView = findViewById(R.id.buy_account_view);
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    /**
     * Stores the raw value, then sets the text, the enabled and clickable flags and the listener;
     * for BTN_BUY this also restarts the countdown.
     */
    public void setBtnState(int btnState) {
        this.btnState = btnState;
        switch (btnState) {
            case BTN_BUY:
                showBuyState();
                break;

            case BTN_GOT:
                showGotState();
                break;

            case BTN_EXPIRED:
                showExpiredState();
                break;

            default:
                showBuyState();
                break;
        }
    }

    public int getBtnState() {
        return btnState;
    }

    private void showBuyState() {
        btnView.setText(context.getString(R.string.order_detail_btn_buy));
        buyView.setEnabled(true);
        buyView.setClickable(true);
        buyView.setOnClickListener(this);
        // Restarting here means each setBtnState(BTN_BUY) drops any earlier timer and counts again
        // from the current time.
        startCountDown();
    }

    private void showGotState() {
        btnView.setText(context.getString(R.string.order_detail_btn_got));
        countDownText.setVisibility(GONE);
        // The view is disabled and not clickable, but a listener set by an earlier state stays
        // attached.
        buyView.setEnabled(false);
        buyView.setClickable(false);
    }

    private void showExpiredState() {
        countDownText.setVisibility(GONE);
        btnView.setText(context.getString(R.string.order_detail_btn_expired));
        buyView.setEnabled(true);
        buyView.setClickable(true);
        // The expired state stays clickable, so onClick still reaches onBuyClick; callers can tell
        // the states apart with getBtnState.
        buyView.setOnClickListener(this);
    }

    public void cancelCountDown() {
        if (null != countDownTimer) {
            countDownTimer.cancel();
        }
    }

    private void startCountDown() {
        // Cancels first so that only one timer runs at a time.
        cancelCountDown();
        // With expireTime 0, countDownText's visibility is left as it was.
        if (0 != expireTime) {
            countDownText.setVisibility(VISIBLE);
            // The difference is passed to CountDownTimer as milliseconds. For example, an expiry
            // 90000 ahead of now ticks about once a second for 90 seconds before onFinish.
            long leftTime = expireTime - TimeUtil.getCurrentTime();
            if (leftTime > 0) {
                countDownTimer = new CountDownTimer(leftTime, 1000) {

                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (null != countDownText) {
                            countDownText.setText(
                                    TextHelper.format(context.getString(R.string.order_detail_time_format),
                                            DateUtil.formatDuration(millisUntilFinished)));
                        }
                    }

                    @Override
                    public void onFinish() {
                        // isShown is false when this view or any ancestor is not visible, or when
                        // the view is detached, so a hidden button neither updates its text nor
                        // posts the event.
                        if (null != countDownText && countDownText.isShown()) {
                            countDownText.setText(
                                    TextHelper.format(context.getString(R.string.order_detail_time_format),
                                            context.getString(R.string.account_pay_failed)));
                            EventBus.getDefault().post(new CommonData.ProductItem());
                        }
                    }
                };

                countDownTimer.start();
            } else {
                // Already expired: no timer is made, and the event is posted at once while the
                // countdown text stays visible with whatever it held.
                EventBus.getDefault().post(new CommonData.ProductItem());
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The id check limits the callback to clicks on the buy view, the only view this listener
        // is attached to.
        if (v.getId() == R.id.buy_account_view
                && null != clickCallback) {
            clickCallback.onBuyClick();
        }
    }

    public void setClickCallback(ClickCallback callback) {
        clickCallback = callback;
    }

    /**
     * After this, clicks are ignored until a new callback is set.
     */
    public void clearCallback() {
        if (null != clickCallback) {
            clickCallback = null;
        }
    }

    public interface ClickCallback {

        void onBuyClick();
    }
}
