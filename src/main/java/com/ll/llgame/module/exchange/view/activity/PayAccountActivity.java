/*
 * Lets the user choose payment options for a bought account and pay for it. initData parses the
 * buy item from the intent, attaches an ExchangePayPresenter and gives the list a refresh callback
 * that asks the presenter for that item's options. Without the extra none of this is set up, and
 * the pay button does nothing. A click gathers the selection from the shared ExchangeRefreshState,
 * shows a loading dialog and calls presenter.filter. The presenter answers through showOption,
 * which either starts a payment on a worker thread or opens the result screen via showLoading.
 * EventBus events enable or disable the pay button, and ExchangeRefreshState is reset on leaving.
 */
package com.ll.llgame.module.exchange.view.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.proto.model.PayProto;
import com.proto.model.SaleItemProto;
import com.proto.model.ExchangeProto.PayOption;
import com.proto.model.net.ActivityView;
import com.google.protobuf.InvalidProtocolBufferException;
import com.chad.library.a.a.e;
import com.chad.library.a.a.f;
import com.veltevio.datareport.DataReport;
import com.ll.llgame.R;
import com.ll.llgame.account.login.UserCenterEngine;
import com.ll.llgame.data.helper.InstallCheckManager;
import com.ll.llgame.data.helper.ViewJumpManager;
import com.ll.llgame.module.common.data.CommonData;
import com.ll.llgame.module.exchange.adapter.PayMethodAdapter;
import com.ll.llgame.module.exchange.contract.ExchangeListContract;
import com.ll.llgame.module.exchange.node.ExchangeRefreshState;
import com.ll.llgame.module.exchange.presenter.ExchangePayPresenter;
import com.ll.llgame.module.pay.api.GPSDKGamePayment;
import com.ll.llgame.module.pay.model.PayRequest;
import com.ll.llgame.module.pay.channel.alipay.AliPayChannel;
import com.ll.llgame.module.pay.channel.cmbc.CmbcPayChannel;
import com.ll.llgame.module.pay.channel.heepay.HeePayChannel;
import com.ll.llgame.module.pay.channel.ipaynow.IPayNowChannel;
import com.ll.llgame.module.pay.gpswiftpass.SwiftpassPayChannel;
import com.ll.llgame.module.pay.center.PayCenter;
import com.ll.llgame.module.pay.center.PayChannelFactory;
import com.ll.llgame.view.activity.LifeCycleCallbackActivity;
import com.ll.llgame.view.dialog.CommonDialog;
import com.ll.llgame.view.dialog.DialogHelper;
import com.ll.llgame.view.widget.GPGameTitleBar;
import com.garrofen.utils.ToastUtil;
import com.garrofen.utils.log.Logger;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PayAccountActivity extends LifeCycleCallbackActivity implements
        ExchangeListContract.View2 {

    @BindView(R.id.account_pay_title_bar)
    GPGameTitleBar mTitleBar;
    @BindView(R.id.account_pay_rcy_view)
    RecyclerView mRcyView;
    @BindView(R.id.account_pay_button)
    TextView mPayButton;

    /**
     * Null when the intent has no buy item.
     */
    private PayMethodAdapter adapter;
    /**
     * Null when the intent has no buy item; the pay click checks for that.
     */
    private ExchangeListContract.Presenter presenter;
    private SaleItemProto.BuyItemData buyItem;
    /**
     * Overwritten from every PayOption received, including failed ones, and passed to the result
     * screen.
     */
    private String orderNum;
    /**
     * Once a countdown event sets this, IndexHolder events can no longer re-enable the pay button.
     */
    private boolean countDownFinished = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_account);
        ButterKnife.bind(this);
        // Paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);

        initViews();

        initData();

        // Bound even when initData returned early; the click handler then exits at its null check.
        bindPayButton();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Clears the shared selection so it does not carry over to the next pay screen.
        ExchangeRefreshState.getInstance().reset();
        // adapter is only created when the intent carries a buy item. Without one this line and
        // the pay click are skipped.
        if (adapter != null) {
            adapter.clearPayMethod();
        }
    }

    private void initViews() {
        mTitleBar.setTitle(R.string.account_pay_title);
        mTitleBar.setLeftImgRes(R.drawable.icon_black_back, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        mRcyView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
    }

    private void initData() {
        Intent intent = getIntent();
        // Early return leaves adapter, presenter and buyItem null.
        if (!intent.hasExtra("INTENT_KEY_BUY_ITEM")) {
            return;
        }

        try {
            buyItem = SaleItemProto.BuyItemData
                    .parseFrom(intent.getByteArrayExtra("INTENT_KEY_BUY_ITEM"));
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }

        presenter = new ExchangePayPresenter();
        presenter.attachView(this);

        adapter = new PayMethodAdapter();
        com.chad.library.a.a.d.b_2 viewConfig = new com.chad.library.a.a.d.b_2();
        viewConfig.a(this);
        adapter.a(viewConfig);
        adapter.c(false);
        adapter.b(false);
        // The callback reads buyItem at refresh time.
        adapter.a(new f<com.chad.library.a.a.c.c_2>() {
            @Override
            public void a(int pageType, int pageIndex,
                                                  e<com.chad.library.a.a.c.c_2> callback) {
                // do refresh
                presenter.bindList(callback, buyItem);
            }
        });

        mRcyView.setAdapter(adapter);
    }

    private void bindPayButton() {
        mPayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (presenter == null || buyItem == null) {
                    return;
                }
                // Index 0 marks the sell option; the buy option adds its stored position. For
                // example, both checked at position 3 gives [0, 3]; buy checked with position -1
                // gives [0]; nothing checked sends an empty list.
                List<Integer> check = new ArrayList<>();
                if (ExchangeRefreshState.getInstance().isSellChecked()) {
                    check.add(0);
                }
                if (ExchangeRefreshState.getInstance().isBuyChecked()
                        && ExchangeRefreshState.getInstance().getPosition() != -1) {
                    check.add(ExchangeRefreshState.getInstance().getPosition());
                }
                // The dialog is closed later by showMessage, showOption or the payment thread.
                showLoadingDialog();
                Logger.d("PayAccountActivity", check.toString());
                presenter.filter(check, buyItem.getOrderId());

                DataReport.getInstance().newEvent().report(2915);
            }
        });
    }

    @Override
    public void showMessage(String message) {
        // The dialog is always hidden; a toast appears only for a non-null, non-empty message.
        hideLoadingDialog();
        if (message != null && !message.equals("")) {
            ToastUtil.showAppToastShort(message);
        }
    }

    @Override
    public void showOption(PayOption option) {
        if (option != null) {
            // Taken before the success check, so showLoading also gets the number after a failed
            // option.
            orderNum = option.getOrderNum();
            // Both the success flag and pay info are required; otherwise the code goes straight to
            // the result screen through showLoading.
            if (option.getSuccess() && option.hasPayInfo()) {
                hideLoadingDialog();
                PayProto.PayInfo payOption = option.getPayInfo();

                Logger.d("PayAccountActivity", payOption.getPayUrl());
                Logger.d("PayAccountActivity", payOption.getChannel() + "");

                // Stored first because both the check below and startPayment read the channel back
                // from PayCenter.
                PayCenter.getInstance().setChannel(payOption.getChannel());
                // these channels need WeChat installed
                if ((PayCenter.getInstance().getChannel() == 512
                        || PayCenter.getInstance().getChannel() == 131072
                        || PayCenter.getInstance().getChannel() == 262146)
                        && !InstallCheckManager.isInstalled(this, "com.tencent.mm")) {
                    ToastUtil.showAppToastResId(R.string.recharge_error_no_install_wechat);
                    // Returns with the dialog hidden, no payment started and the activity still
                    // open.
                    return;
                }
                startPayment(payOption.getPayUrl());
            } else {
                hideLoadingDialog();
                showLoading();
            }
        }
    }

    @Override
    public void showLoading() {
        // Opens the result screen with the order id and the latest orderNum, resets the shared
        // selection, refreshes user info and closes this screen.
        ViewJumpManager.openPayResult(buyItem.getOrderId(), orderNum);
        ExchangeRefreshState.getInstance().reset();
        UserCenterEngine.getInstance().fetchUserInfo();
        finish();
        DataReport.getInstance().newEvent().report(2916);
    }

    @Override
    public void hideLoading() {
        // Shows a payment-error dialog. Both buttons dismiss it and make the same
        // notifyPayFinish(1000) call.
        CommonDialog dialog = new CommonDialog();
        dialog.setTitle(getString(R.string.tips));
        dialog.setCancelable(true);
        dialog.setContent(getString(R.string.pay_err_content));
        dialog.setPositiveText("重新支付");
        dialog.setNegativeText("我知道了");

        dialog.listener = new CommonDialog.DialogButtonListener() {
            @Override
            public void onPositiveClick(Dialog dialog, Context context) {
                dialog.dismiss();
                PayCenter.getInstance().notifyPayFinish(1000);
            }

            @Override
            public void onNegativeClick(Dialog dialog, Context context) {
                dialog.dismiss();
                PayCenter.getInstance().notifyPayFinish(1000);
            }
        };

        DialogHelper.showDialog(this, dialog);
    }

    @Override
    public void showCount(int type) {
        // Only GONE and VISIBLE are applied; other values are ignored.
        if (type == View.GONE || type == View.VISIBLE) {
            mPayButton.setVisibility(type);
        }
    }

    @Override
    public ActivityView getRequestHelper() {
        return this;
    }

    private void startPayment(final String payUrl) {
        // paySync runs on this worker thread. presenter.search is called only after it returns, so
        // the order is checked once the pay call comes back.
        new Thread(new Runnable() {
            @Override
            public void run() {
                int channel = PayCenter.getInstance().getChannel();
                PayRequest payRequest = null;

                GPSDKGamePayment mPayment = new GPSDKGamePayment();
                // The payment object is given this activity to work with.
                mPayment.mCurrentActivity = PayAccountActivity.this;

                // Each known channel number builds its request. Any other value leaves payRequest
                // null, so neither payment nor search happens.
                switch (channel) {
                    case 262146:
                        payRequest = new CmbcPayChannel(mPayment, payUrl, 1);
                        break;
                    case 1:
                        payRequest = new AliPayChannel(mPayment, payUrl);
                        break;
                    case 512:
                        payRequest = new IPayNowChannel(mPayment, payUrl);
                        break;
                    case 8192:
                        payRequest = new HeePayChannel(mPayment, "22", payUrl, null);
                        break;
                    case 1024:
                        payRequest = new HeePayChannel(mPayment, "30", payUrl, null);
                        break;
                    case 131072:
                        payRequest = new SwiftpassPayChannel(mPayment, payUrl, 1);
                        break;
                    default:
                        break;
                }
                // Hidden before payment for every channel, including unmatched ones.
                hideLoadingDialog();
                if (payRequest != null) {
                    // The factory gets the same channel number that selected the request above.
                    PayChannelFactory.create(channel).paySync(payRequest);
                    presenter.search(buyItem.getOrderId());
                }
            }
        }).start();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAccountPaymentCheckMethodEvent(CommonData.IndexHolder event) {
        // 支付界面，禁止点击
        if (countDownFinished) {
            return;
        }

        // Index 1 enables the button and 2 disables it; other indexes are ignored.
        switch (event.getIndex()) {
            case 1:
                mPayButton.setEnabled(true);
                mPayButton.setClickable(true);
                break;
            case 2:
                mPayButton.setEnabled(false);
                mPayButton.setClickable(false);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCountDownTimeEvent(CommonData.ProductItem event) {
        // Disables the button and sets the flag, so later IndexHolder events cannot undo it.
        mPayButton.setEnabled(false);
        mPayButton.setClickable(false);
        countDownFinished = true;
    }
}
