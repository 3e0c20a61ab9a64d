/*
 * Recharge screen for the platform currency. The user picks a preset amount or types one and then
 * chooses a pay channel; the activity validates the amount, builds a payment on a worker thread,
 * requests a recharge order, runs the channel payment and reacts to its result code. On create it
 * binds views, selects the 50 preset and loads channels through queryOrder, and the status
 * manager's listener reloads them when handed status 3 or 4. PayCenter is the shared singleton
 * that carries channels, rate, selected channel and current payment between these steps. The
 * volatile mPaying flag stops a second payment until a result path clears it.
 */
package module.pay;

import com.proto.model.Cmd1056Proto;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.proto.model.PayProto;
import com.proto.model.net.AsyncResult;
import com.proto.model.net.CancelableRequest;
import com.proto.model.net.HttpCallback;
import com.veltevio.datareport.DataReport;
import com.ll.llgame.R;
import com.ll.llgame.account.login.UserCenterEngine;
import com.ll.llgame.account.login.UserStateListener;
import com.ll.llgame.data.helper.InstallCheckManager;
import com.ll.llgame.data.helper.UserInfoManager;
import com.ll.llgame.data.helper.ViewJumpManager;
import com.ll.llgame.module.common.data.CommonData;
import com.ll.llgame.module.pay.api.GPSDKGamePayment;
import com.ll.llgame.module.pay.api.IActivityLifeCycleCallback;
import com.ll.llgame.module.pay.center.PayCenter;
import com.ll.llgame.module.pay.model.ChannelPayResult;
import com.ll.llgame.module.pay.model.PayChannelResult;
import com.ll.llgame.module.pay.model.PayRequest;
import com.ll.llgame.module.pay.request.PayCenterRequest;
import com.ll.llgame.module.pay.view.adapter.RechargeChannelAdapter;
import com.ll.llgame.view.activity.BaseActivity;
import com.ll.llgame.view.dialog.CommonDialog;
import com.ll.llgame.view.dialog.DialogHelper;
import com.ll.llgame.view.widget.EditTextWithClear;
import com.ll.llgame.view.widget.GPGameTitleBar;
import com.ll.llgame.view.widget.decoration.DividerDecoration;
import com.garrofen.utils.ArithUtil;
import com.garrofen.utils.MoneyUtils;
import com.garrofen.utils.ToastUtil;
import com.garrofen.utils.log.Logger;
import com.garrofen.utils.input.KeyboardUtils;

import org.greenrobot.eventbus.EventBus;

import java.math.BigDecimal;

public class RechargeActivity extends BaseActivity implements View.OnClickListener, UserStateListener {

    @BindView(R.id.activity_recharge_title_bar)
    GPGameTitleBar mTitleBar;

    @BindView(R.id.activity_recharge_money_item_50)
    TextView mMoneyItem50;

    @BindView(R.id.activity_recharge_money_item_80)
    TextView mMoneyItem80;

    @BindView(R.id.activity_recharge_money_item_100)
    TextView mMoneyItem100;

    @BindView(R.id.activity_recharge_money_item_500)
    TextView mMoneyItem500;

    @BindView(R.id.activity_recharge_money_item_1000)
    TextView mMoneyItem1000;

    @BindView(R.id.activity_recharge_money_item_2000)
    TextView mMoneyItem2000;

    @BindView(R.id.activity_recharge_channel_recycler_view)
    RecyclerView mChannelRecyclerView;

    @BindView(R.id.layout_recharge_root)
    LinearLayout mRoot;

    @BindView(R.id.et_with_clear_recharge_input_amount)
    EditTextWithClear mEtInputAmount;

    @BindView(R.id.activity_recharge_my_money_info)
    TextView mRechargeMyMoneyInfo;

    @BindView(R.id.tv_recharge_my_balance_tips)
    TextView mBalanceTips;

    @BindView(R.id.tv_recharge_tips)
    TextView mRechargeTips;

    @BindView(R.id.activity_recharge_content)
    View mContentView;

    /**
     * The preset currently highlighted. It becomes null once the typed text no longer matches its
     * tag, so at most one preset stays selected.
     */
    private TextView mSelectedMoneyItem;

    /**
     * Set up in initStatusLayout with the root and the content id; loadChannels passes it 1, 4 or
     * the no-argument call.
     */
    private com.chad.library.a.a.d.a_2 mStatusManager;

    private RechargeChannelAdapter mChannelAdapter;

    private Unbinder mUnbinder;

    /**
     * Written from both the worker thread and the UI thread, hence volatile. It is true from the
     * start of a payment until a result branch clears it.
     */
    private volatile boolean mPaying;

    /**
     * Optional hook that receives onResume and onActivityResult; it stays null unless
     * setLifeCycleCallback was called.
     */
    private IActivityLifeCycleCallback mLifeCycleCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge);
        mUnbinder = ButterKnife.bind(this);
        // Removed again in onDestroy, so balance updates stop once the activity is gone.
        UserCenterEngine.getInstance().addUserStateListener(this);
        mEtInputAmount.getEditText().setLongClickable(false);
        initStatusLayout();
        initBalanceTexts();
        // initViews must run before bindListeners, because it creates mChannelAdapter, which
        // bindListeners attaches a listener to.
        initViews();
        bindListeners();

        // Runs after bindListeners so the click reaches onClick, which selects 50 and fills the
        // input with its formatted value.
        mMoneyItem50.performClick();
        mStatusManager.a(1);
        loadChannels();
    }

    private void initBalanceTexts() {
        // Both labels are built from one currency name so that they always show the same wording.
        String balanceName = "平台币";
        mBalanceTips.setText("我的" + balanceName);
        mRechargeTips.setText(getString(R.string.recharge_sweet_tips, balanceName));
    }

    private void bindListeners() {
        mMoneyItem50.setOnClickListener(this);
        mMoneyItem80.setOnClickListener(this);
        mMoneyItem100.setOnClickListener(this);
        mMoneyItem500.setOnClickListener(this);
        mMoneyItem1000.setOnClickListener(this);
        mMoneyItem2000.setOnClickListener(this);
        mEtInputAmount.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // With no preset highlighted there is nothing to deselect, and the text is not
                // parsed.
                if (mSelectedMoneyItem == null) {
                    return;
                }
                // The text counts as changed when it is empty or its float differs from the
                // preset's Float tag. For example, picking 80 fills "80", which parses to 80.0 and
                // matches, so the preset stays selected; typing "800" then differs and deselects
                // it.
                final boolean contentChanged = TextUtils.isEmpty(s) ||
                        Float.parseFloat(s.toString()) != (float) mSelectedMoneyItem.getTag();
                if (contentChanged) {
                    // 输入框没有初始金额的样式了，需直接改变样式
                    mSelectedMoneyItem.setSelected(false);
                    mSelectedMoneyItem = null;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Deletes the character before the cursor one at a time until isValidAmount
                // accepts the text or the cursor reaches the start. For example, typing a third
                // decimal at the end of "12.34" gives "12.345", which fails, so the 5 is deleted
                // and "12.34" remains.
                int start = mEtInputAmount.getEditText().getSelectionStart();
                int end = mEtInputAmount.getEditText().getSelectionEnd();
                // The watcher detaches itself while it deletes, so its own edits do not re-enter
                // these callbacks, and it reattaches once the text is valid.
                mEtInputAmount.getEditText().removeTextChangedListener(this);
                while (s != null && !isValidAmount(s.toString()) && start != 0) {
                    s.delete(start - 1, end);
                    start--;
                    end--;
                    mEtInputAmount.getEditText().setSelection(start);
                }
                mEtInputAmount.getEditText().addTextChangedListener(this);
            }
        });
        // Choosing a channel stores it in PayCenter and then calls dismissLoadingDialog, which
        // validates the amount and starts the payment.
        mChannelAdapter.setOnChannelClickListener(new RechargeChannelAdapter.OnChannelClickListener() {
            @Override
            public void onChannelSelected(int channelId) {
                PayCenter.getInstance().setChannel(channelId);
                dismissLoadingDialog();
            }
        });
    }

    /**
     * Rejects more than 7 characters, more than two digits after the first dot, or a leading dot.
     * For example, "1234.56" has 7 characters and passes, while "12.345" gives 6 - 2 - 1 = 3
     * decimals and fails. An empty string passes, so the field can be cleared.
     */
    private boolean isValidAmount(String input) {
        if (input.length() > 7) {
            // max length must be 7
            return false;
        } else if (input.contains(".") && (input.length() - input.indexOf(".") - 1 > 2)) {
            // at most 2 decimal places
            return false;
        } else if (input.startsWith(".")) {
            // start with dot is forbidden
            return false;
        } else {
            return true;
        }
    }

    private void initStatusLayout() {
        mStatusManager = new com.chad.library.a.a.d.a_2();
        mStatusManager.a(mRoot, R.id.activity_recharge_content);
        // Status 3 or 4 from the status manager triggers a new channel load; any other status is
        // ignored.
        mStatusManager.a(new com.chad.library.a.a.d.b_2.a_2() {
            @Override
            public void a(int status) {
                if (status == 3 || status == 4) {
                    loadChannels();
                }
            }
        });
    }

    private void initViews() {
        mTitleBar.setTitle(R.string.recharge_title);
        mTitleBar.setRightTextRes(R.string.bill_title, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports event 2300 before opening the bill page.
                DataReport.getInstance().newEvent().report(2300);
                ViewJumpManager.openBill((Context) RechargeActivity.this);
            }
        });
        mTitleBar.setLeftImgRes(R.drawable.icon_black_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Each preset carries its amount as a Float tag. onTextChanged compares against it, and
        // selectMoneyItem formats it into the input.
        mMoneyItem50.setTag((float) 50);
        mMoneyItem80.setTag((float) 80);
        mMoneyItem100.setTag((float) 100);
        mMoneyItem500.setTag((float) 500);
        mMoneyItem1000.setTag((float) 1000);
        mMoneyItem2000.setTag((float) 2000);
        // Digits plus a decimal point only; isValidAmount then limits the length and the number of
        // decimals.
        mEtInputAmount.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        mChannelAdapter = new RechargeChannelAdapter(this);
        mChannelRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mChannelRecyclerView.addItemDecoration(new DividerDecoration.Builder(this).
                setColor(getResources().getColor(R.color.divider_light)).setSize(0.5f).build());
        mChannelRecyclerView.setAdapter(mChannelAdapter);
        // Shows the balances from the current user info; onStateChanged refreshes them later.
        updateBalanceInfo();
    }

    /**
     * Loads the pay init info. On success it stores channels and rate in PayCenter and gives the
     * adapter only the available channels; on every failure path the content stays hidden and the
     * status manager gets 4.
     */
    private void loadChannels() {
        mStatusManager.a(1);
        mContentView.setVisibility(View.GONE);
        // When queryOrder returns false, no callback follows, so the block at the end does the
        // failure handling itself.
        if (!PayCenterRequest.queryOrder("", new CancelableRequest(new HttpCallback() {
            @Override
            public void onSuccess(AsyncResult asyncResult) {
                Cmd1056Proto.Response r =
                        (Cmd1056Proto.Response) asyncResult.data;
                PayProto.PayInitInfo info = r.getInitInfo();
                PayCenter payCenter = PayCenter.getInstance();
                payCenter.setChannels(info.getChannelList());
                payCenter.setRate(info.getRate());
                // An empty or null channel list counts as a failure even though the request
                // succeeded.
                if (payCenter.getChannels() == null || payCenter.getChannels().isEmpty()) {
                    mContentView.setVisibility(View.GONE);
                    mStatusManager.a(4);
                    showToast("请求失败，请重试！");
                } else {
                    mChannelAdapter.setChannels(payCenter.getAvailableChannels());
                    mStatusManager.a();
                    mContentView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(AsyncResult asyncResult) {
                mStatusManager.a();
                // Code 1001 opens the re-login dialog; 1007 and other codes differ only in the
                // toast text.
                if (asyncResult.code == 1001) {
                    mContentView.setVisibility(View.GONE);
                    mStatusManager.a(4);
                    DialogHelper.showReLoginDialog(RechargeActivity.this);
                } else if (asyncResult.code == 1007) {
                    mContentView.setVisibility(View.GONE);
                    mStatusManager.a(4);
                    showToast("请求失败，请重试！");
                } else {
                    mContentView.setVisibility(View.GONE);
                    mStatusManager.a(4);
                    showToast(R.string.recharge_init_failed_toast);
                }
            }

            @Override
            public void onProgress(int curr, int total) {

            }
        }, this))) {
            mStatusManager.a();
            mContentView.setVisibility(View.GONE);
            mStatusManager.a(4);
            showToast("请求失败，请重试！");
        }
    }

    private void updateBalanceInfo() {
        // Both balances go through ArithUtil.divide by "1" with 2, so the real and reward amounts
        // are rendered the same way.
        String realBalance = ArithUtil.divide(String.valueOf(UserInfoManager.getUserInfo().getBalance()), "1", 2);
        String rewardBalance = UserInfoManager.getUserInfo().getRewardAmount() + "";
        rewardBalance = ArithUtil.divide(rewardBalance, "1", 2);
        String textContent =
                getString(R.string.recharge_my_money_info, realBalance, rewardBalance);
        SpannableString style = new SpannableString(textContent);
        // The span covers characters 0 to realBalance.length(), so it enlarges the real balance
        // only while the recharge_my_money_info format puts that value first.
        style.setSpan(new RelativeSizeSpan(1.5F), 0, realBalance.length(),
                Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        mRechargeMyMoneyInfo.setText(style);
    }

    private void selectMoneyItem(TextView item) {
        KeyboardUtils.hideKeyboard(this);
        // Highlighting changes only when the item was not already selected, but the input is
        // always rewritten from the tag.
        if (!item.isSelected()) {
            item.setSelected(true);
            if (mSelectedMoneyItem != null) {
                mSelectedMoneyItem.setSelected(false);
            }
            // Recorded before setText, so the watcher compares the new text against this item's
            // tag and keeps it selected when the formatted value parses back to the same float.
            mSelectedMoneyItem = item;
        }
        if (item.getTag() != null && item.getTag() instanceof Float) {
            String value = MoneyUtils.format((Float) item.getTag());
            mEtInputAmount.setText(value);
            // Moves the cursor to the end, so further typing appends and the watcher trims from
            // the end.
            mEtInputAmount.getEditText().setSelection(value.length());
        }
    }

    public void dismissLoadingDialog() {
        KeyboardUtils.hideKeyboard(this);
        final String text = mEtInputAmount.getEditText().getText().toString();
        if (TextUtils.isEmpty(text)) {
            showToast(R.string.recharge_error_input_money_empty);
            return;
        }

        float amount;
        try {
            // Rounds half-up to two decimals. Text that fails to parse falls back to 0, which the
            // check below reports as empty input.
            amount = new BigDecimal(text).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
        } catch (Exception e) {
            Logger.error("RechargeActivity", e.toString());
            amount = 0;
        }

        if (text.length() == 0) {
            showToast(R.string.recharge_error_input_money_empty);
            return;
        } else if (amount <= 0) {
            showToast(R.string.recharge_error_input_money_empty);
            return;
        } else if (amount > 50000) {
            showToast(R.string.recharge_error_input_money_too_large);
            return;
        }

        // 微信支付检测是否安装微信
        if (PayCenter.getInstance().getChannel() == 512 ||
                PayCenter.getInstance().getChannel() == 131072
                || PayCenter.getInstance().getChannel() == 262146) {
            if (!InstallCheckManager.isInstalled(this, "com.tencent.mm")) {
                ToastUtil.showAppToastResId(R.string.recharge_error_no_install_wechat);
                return;
            }
        }

        // Checked after validation, so invalid input still gets its toast while a payment is
        // already running.
        if (mPaying) {
            return;
        }

        // Set on the UI thread before the worker starts, so a second tap during the request
        // returns above.
        mPaying = true;
        showLoadingDialog();

        final float amountTmp = amount;
        // The order request and channel payment run on a new thread, so handleChannelResult,
        // startPayment and handlePayResult all execute off the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                PayCenter payCenter = PayCenter.getInstance();
                GPSDKGamePayment payment = new GPSDKGamePayment();
                payment.mCurrentActivity = RechargeActivity.this;
                payment.mItemCount = 1;
                // Item id and reserved string are built from the current time in milliseconds.
                payment.mItemId = "" + System.currentTimeMillis();
                payment.mItemName = text + "平台币";
                // Price and original price use the rounded amount, while the names use the raw
                // text; for example, text "12.5" gives amount 12.5 and the name "12.5平台币".
                payment.mItemPrice = amountTmp;
                payment.mItemOrigPrice = amountTmp;
                payment.mPaymentDes = "充值 " + text + "平台币";
                payment.mReserved = "reserved string-" + System.currentTimeMillis();
                payment.mSerialNumber = "0";
                payCenter.setPayment(payment);

                PayRequest payRequest = new PayRequest(payCenter.getPayment());
                payRequest.channel = PayCenter.getInstance().getChannel();
                payRequest.amount = amountTmp;
                payRequest.rate = PayCenter.getInstance().getRate();

                // Returns the order result on this worker thread, and the loading dialog is hidden
                // before that result is handled.
                PayChannelResult result = payCenter.requestRecharge(payRequest, true,
                        null);
                hideLoadingDialog();
                handleChannelResult(result, amountTmp);
            }
        }).start();
    }

    /**
     * Only error code 0 continues to the channel payment. Code 1001 shows the login-expired toast,
     * and every other code shows a network-error toast.
     */
    private void handleChannelResult(PayChannelResult result, float amount) {
        // mPaying is cleared in the default and 1001 branches here and in startPayment.
        switch (result.errorCode) {
            case 0:
                startPayment(result, amount);
                break;
            default:
                ToastUtil.showAppToastResId(R.string.common_net_error);
                // The default branch clears the flag through the UI thread, while 1001 clears it
                // directly on this worker thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mPaying = false;
                    }
                });
                break;
            case 1001:
                ToastUtil.showAppToastResId(R.string.gp_user_login_expired_msg);
                mPaying = false;
                break;
        }
    }

    /**
     * Builds the channel request from the stored channel, the payment and the order result, then
     * copies payData, sign and amount into it. It clears mPaying before handlePayResult, so the
     * flag is already clear when a dialog or toast appears.
     */
    private void startPayment(PayChannelResult result, float amount) {
        PayCenter payCenter = PayCenter.getInstance();
        PayRequest payRequest = PayCenter.getInstance()
                .createChannelPay(PayCenter.getInstance().getChannel(), payCenter.getPayment(), 1, result, this);
        // When createChannelPay returns null, only the paying flag is cleared here.
        if (payRequest != null) {
            payRequest.channel = PayCenter.getInstance().getChannel();
            payRequest.payData = result.payData;
            payRequest.sign = result.sign;
            payRequest.amount = amount;
            ChannelPayResult payResult = payCenter.payByChannel(payRequest);
            mPaying = false;
            handlePayResult(payResult, amount);
        } else {
            mPaying = false;
        }
    }

    /**
     * 处理支付结果
     */
    protected void handlePayResult(ChannelPayResult result, float amount) {
        CommonDialog dialog;
        // Codes 4000, 1001 and 1002 show a failure dialog whose button notifies 1000 and finishes
        // the activity. 6001 toasts and notifies 4, and 9000 notifies 0 and posts
        // RechargeSuccessEvent. 1003 shows a dialog that notifies 1000 but keeps the activity
        // open, and any other code only notifies 1000.
        switch (result.resultCode) {
            case 4000:
            case 1001:
            case 1002:
                // 支付失败
                dialog = new CommonDialog();
                dialog.singleButton = true;
                dialog.cancelable = true;
                dialog.title = getString(R.string.tips);
                dialog.positiveText = getString(R.string.i_got_it);
                dialog.content = "抱歉，充值失败！";
                dialog.listener = new CommonDialog.DialogButtonListener() {
                    @Override
                    public void onPositiveClick(Dialog dialog, Context context) {
                        dialog.dismiss();
                        PayCenter.getInstance().notifyPayFinish(1000);
                        finish();
                    }

                    @Override
                    public void onNegativeClick(Dialog dialog, Context context) {

                    }
                };
                DialogHelper.showDialog(RechargeActivity.this, dialog);

                break;
            case 6001:
                ToastUtil.showAppToastResId(R.string.recharge_failed);
                PayCenter.getInstance().notifyPayFinish(4);
                break;
            case 9000:
                PayCenter.getInstance().notifyPayFinish(0);
                EventBus.getDefault().post(new CommonData.RechargeSuccessEvent());
                break;
            case 1003:
                dialog = new CommonDialog();
                dialog.singleButton = true;
                dialog.cancelable = true;
                dialog.title = getString(R.string.tips);
                dialog.positiveText = getString(R.string.i_got_it);
                dialog.content = "交易失败，请检查您是否安装微信客户端";
                dialog.listener = new CommonDialog.DialogButtonListener() {
                    @Override
                    public void onPositiveClick(Dialog dialog, Context context) {
                        dialog.dismiss();
                        PayCenter.getInstance().notifyPayFinish(1000);
                    }

                    @Override
                    public void onNegativeClick(Dialog dialog, Context context) {

                    }
                };
                DialogHelper.showDialog(RechargeActivity.this, dialog);
                break;
            default:
                PayCenter.getInstance().notifyPayFinish(1000);
                break;
        }
    }

    /**
     * The callback is only read later in onResume and onActivityResult, so setting it after those
     * events misses them.
     */
    public void setLifeCycleCallback(IActivityLifeCycleCallback callback) {
        mLifeCycleCallback = callback;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mLifeCycleCallback != null) {
            mLifeCycleCallback.onActivityResume();
        }
    }

    @Override
    protected void onDestroy() {
        // Removes the listener added in onCreate and releases the view bindings. The null check
        // skips unbind when bind never ran.
        super.onDestroy();
        UserCenterEngine.getInstance().removeUserStateListener(this);
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mLifeCycleCallback != null) {
            mLifeCycleCallback.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onStateChanged(int event) {
        // Every user state event refreshes the balance text, whatever its value.
        updateBalanceInfo();
    }

    @Override
    public void onClick(View v) {
        // Only the six preset ids are handled; any other view routed here is ignored.
        switch (v.getId()) {
            case R.id.activity_recharge_money_item_50:
            case R.id.activity_recharge_money_item_80:
            case R.id.activity_recharge_money_item_100:
            case R.id.activity_recharge_money_item_500:
            case R.id.activity_recharge_money_item_1000:
            case R.id.activity_recharge_money_item_2000:
                selectMoneyItem((TextView) v);
                break;
            default:
                break;
        }
    }
}
