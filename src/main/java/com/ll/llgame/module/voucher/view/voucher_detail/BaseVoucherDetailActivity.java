/*
 * Shows the details of one voucher passed in the launching intent and lets the user claim it
 * through a VoucherPresenterImpl. onCreate binds the layout, attaches the presenter and runs
 * initVoucherDetail. That method first gets the card view from the subclass through
 * createVoucherView, then reads the intent data into voucherItem and fills in the amount, dates,
 * game list, description and status button. A click on the status button goes to the presenter,
 * which reports back through updateVoucherItem, showVoucherError or showVoucherResult; the last
 * two set a new voucher state and redraw the button from resolveStatusCode.
 */
package com.ll.llgame.module.voucher.view.voucher_detail;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import config.WebUrls;

import com.proto.model.Cmd1510Proto;
import com.proto.model.VoucherProto;
import com.proto.model.net.ActivityView;
import com.ll.llgame.R;
import com.ll.llgame.data.helper.UserInfoManager;
import com.ll.llgame.data.helper.ViewJumpManager;
import com.ll.llgame.module.common.data.CommonData;
import com.ll.llgame.module.voucher.contract.VoucherContract;
import com.ll.llgame.module.voucher.presenter.VoucherPresenterImpl;
import com.ll.llgame.module.voucher.view.adapter.data.VoucherData;
import com.ll.llgame.utils.DateFormatter;
import com.ll.llgame.view.activity.BaseActivity;
import com.ll.llgame.view.dialog.CommonDialog;
import com.ll.llgame.view.dialog.DialogHelper;
import com.ll.llgame.view.widget.GPGameTitleBar;
import com.garrofen.utils.MoneyUtils;
import com.garrofen.utils.ToastUtil;
import com.garrofen.utils.log.Logger;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * Subclasses must supply createVoucherView. Any override of initVoucherDetail has to call super
 * first and then stop when voucherItem is null, because the base method finishes the activity
 * without setting it when the intent carries no data.
 */
public abstract class BaseVoucherDetailActivity extends BaseActivity implements VoucherContract.VoucherView {

    @BindView(R.id.voucher_detail_title_bar)
    GPGameTitleBar mVoucherDetailTitle;
    @BindView(R.id.voucher_detail_name)
    TextView mVoucherName;
    @BindView(R.id.voucher_detail_money)
    TextView mVoucherMoney;
    @BindView(R.id.voucher_detail_time)
    TextView mVoucherTime;
    @BindView(R.id.voucher_detail_game)
    TextView mVoucherGame;
    @BindView(R.id.voucher_detail_desc)
    TextView mVoucherIntroduce;
    @BindView(R.id.voucher_detail_status)
    TextView mVoucherStatus;
    @BindView(R.id.layout_voucher)
    FrameLayout mVoucherRoot;
    @BindView(R.id.root)
    RelativeLayout mRoot;
    @BindView(R.id.layout_scrollview)
    ScrollView mScrollView;

    /**
     * Created and attached in onCreate and detached in onDestroy; each use checks it for null
     * first.
     */
    protected VoucherContract.VoucherPresenter presenter;

    /**
     * Returned by ButterKnife.bind in onCreate and used in onDestroy to clear every bound view
     * field.
     */
    protected Unbinder unbinder;
    /**
     * Read from the intent in initVoucherDetail and left null if the extra is missing;
     * showVoucherResult replaces its voucher with a copy that carries a new state.
     */
    protected VoucherData voucherItem;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before binding, because the bind looks up every annotated view in
        // it.
        setContentView(R.layout.activity_base_voucher_detail);
        unbinder = ButterKnife.bind(this);
        //creates VoucherPresenterImpl and set views to presenter
        presenter = new VoucherPresenterImpl();
        presenter.attachView(this);

        // Runs only after the views are bound and the presenter is attached, because it reads the
        // bound fields and wires the status button to the presenter.
        initVoucherDetail();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding sets every bound view field to null, so no code may touch those views after
        // this point.
        if (unbinder != null) {
            unbinder.unbind();
        }
        if (presenter != null) {
            presenter.detach();
        }
    }

    /**
     * Order matters here. The subclass card is created and added before the intent is read, so an
     * overridden showVipMoneyHint or showMoneyText can already use its views, and adding it to the
     * FrameLayout gives the card layout params. If the intent lacks the data extra, a toast is
     * shown and the activity finishes with voucherItem still null.
     */
    protected void initVoucherDetail() {
        //add current voucher content view
        mVoucherRoot.addView(createVoucherView());

        // The listener reads voucherItem at click time, so it sees the item read below and any
        // state set later by showVoucherError or showVoucherResult.
        mVoucherStatus.setOnClickListener(v -> {
            if (presenter != null) {
                presenter.onVoucherClick(voucherItem);
            }
        });

        //set title
        mVoucherDetailTitle.setTitle(getString(R.string.voucher_detail,
                getString(R.string.voucher_name)));
        mVoucherDetailTitle.setLeftImgRes(R.drawable.icon_black_back, v -> onBackPressed());
        mVoucherDetailTitle.setRightImgOneRes(R.drawable.icon_question, v ->
                ViewJumpManager.openWebView(this, "常见问题", WebUrls.URL_QUESTION));


        //intent data
        if (!getIntent().hasExtra("INTENT_KEY_OF_VOUCHER_DETAIL_DATA")) {
            ToastUtil.showAppToastShort("数据异常");
            finish();
            return;
        }

        // getExtras() is non-null at this point because hasExtra just returned true.
        voucherItem = getIntent().getExtras().getParcelable("INTENT_KEY_OF_VOUCHER_DETAIL_DATA");


        //voucher status
        if (UserInfoManager.getUserInfo().isLogined()) {
            // For a logged-in user the amount is hidden only when the status code is 1 and the
            // user's VIP level is below the voucher's. For example, level 2 against a voucher
            // needing level 3 hides the amount, while level 3 shows it.
            if (VoucherData.resolveStatusCode(voucherItem) == 1
                    && (UserInfoManager.getUserInfo().getVipLevel() < voucherItem.getVoucher().getVipLevel())) {
                // show vip hint money
                showVipMoneyHint();
            } else {
                // show money
                showMoneyText();
            }
        } else {
            // A user who is not logged in has no VIP level to compare, so status code 1 always
            // hides the amount.
            if (VoucherData.resolveStatusCode(voucherItem) == 1) {
                // show vip hint money
                showVipMoneyHint();
            } else {
                // show money
                showMoneyText();
            }
        }

        //voucher name
        mVoucherName.setText(voucherItem.getVoucher().getName());
        //voucher time
        mVoucherTime.setText(String.format(getString(R.string.try_play_task_list_time_txt),
                DateFormatter.formatDate(voucherItem.getVoucher().getStartTime() * 1000L),
                DateFormatter.formatDate(voucherItem.getVoucher().getEndTime() * 1000L)));

        //game list
        StringBuilder sb = new StringBuilder();
        List<VoucherProto.VoucherGame> gameList = voucherItem.getVoucher().getGamesList();
        // An empty list gets placeholder text. Otherwise the names are joined with "、", so games
        // A, B and C become "A、B、C" with no trailing separator.
        if(gameList.size() <= 0){
            sb.append("暂无适用游戏");
        }
        for (int i = 0; i < gameList.size(); ++i){
            if(!(i == gameList.size() - 1)){
                sb.append(gameList.get(i).getGameName() + "、");
            } else{
                sb.append(gameList.get(i).getGameName());
            }
        }
        final String gameStr = sb.toString();
        mVoucherGame.setText(gameStr);

        //introduce
        mVoucherIntroduce.setText(voucherItem.getVoucher().getDesc());

        // 按钮设置
        resetStatusButton();
        // resetStatusButton first re-enables and hides the button. This is needed because cases 0
        // and 1 below never call setEnabled, while every other case sets the visibility itself.
        updateStatusButton(VoucherData.resolveStatusCode(voucherItem));
    }

    /**
     * Shows a VIP hint string in place of the number; subclasses extend it to hide the amount on
     * their card as well.
     */
    protected void showVipMoneyHint() {
        mVoucherMoney.setText(getString(R.string.voucher_detail_vip_min_order_amount_text));
    }

    /**
     * Needs voucherItem to be set. A minimum order amount of zero or less means there is no
     * threshold, so only the formatted amount is shown. Otherwise the minimum is passed as an int
     * into the second format, so an amount of 10 with a minimum of 100 fills both placeholders of
     * the with-min string.
     */
    protected void showMoneyText() {
        //money without min amount
        if (voucherItem.getVoucher().getMinOrderAmount() <= 0) {
            mVoucherMoney.setText(String.format(getString(R.string.voucher_money_symbol),
                    MoneyUtils.formatMoney(voucherItem.getVoucher().getAmount())));
        } else {
            // money with min amount
            mVoucherMoney.setText(String.format(getString(R.string.voucher_money_symbol_with_min_count),
                    MoneyUtils.formatMoney(voucherItem.getVoucher().getAmount()),
                    (int) voucherItem.getVoucher().getMinOrderAmount()));
        }
    }

    /**
     * 根据 statusCode 更新状态展示
     */
    private void updateStatusButton(int statusCode) {
        // Codes 0 and 1 leave the button clickable: 0 as the normal claim button, and 1 with the
        // gold V-level label from getStatusText. Codes 2, 3 and 4 show a disabled gray label, and
        // 5 to 8 hide the button. Any other value shows a disabled unknown-status label.
        switch (statusCode) {
            case 0:
                mVoucherStatus.setBackgroundResource(R.drawable.common_btn_selector);
                mVoucherStatus.setTextColor(Color.WHITE);
                mVoucherStatus.setText(R.string.voucher_get);
                mVoucherStatus.setVisibility(View.VISIBLE);
                break;

            case 1:
                mVoucherStatus.setBackgroundResource(R.drawable.common_btn_black_selector);
                mVoucherStatus.setTextColor(getResources().getColor(R.color.font_gold_color));
                mVoucherStatus.setText(getStatusText(voucherItem));
                mVoucherStatus.setVisibility(View.VISIBLE);
                break;

            case 2:
                mVoucherStatus.setBackgroundResource(R.drawable.bg_btn_ccc_border_without_radius);
                mVoucherStatus.setEnabled(false);
                mVoucherStatus.setText(R.string.voucher_has_got);
                mVoucherStatus.setTextColor(getResources().getColor(R.color.font_gray_999));
                mVoucherStatus.setVisibility(View.VISIBLE);
                break;

            case 3:
                mVoucherStatus.setBackgroundResource(R.drawable.bg_btn_ccc_border_without_radius);
                mVoucherStatus.setEnabled(false);
                mVoucherStatus.setText(R.string.voucher_no_remain);
                mVoucherStatus.setTextColor(getResources().getColor(R.color.font_gray_999));
                mVoucherStatus.setVisibility(View.VISIBLE);
                break;

            case 4:
                mVoucherStatus.setBackgroundResource(R.drawable.bg_btn_ccc_border_without_radius);
                mVoucherStatus.setEnabled(false);
                mVoucherStatus.setText(R.string.voucher_expiry);
                mVoucherStatus.setTextColor(getResources().getColor(R.color.font_gray_999));
                mVoucherStatus.setVisibility(View.VISIBLE);
                break;

            case 5:
            case 8:
                mVoucherStatus.setVisibility(View.GONE);
                break;

            case 6:
                mVoucherStatus.setVisibility(View.GONE);
                break;

            case 7:
                mVoucherStatus.setVisibility(View.GONE);
                break;

            default:
                // unknown status
                mVoucherStatus.setBackgroundResource(R.drawable.bg_btn_ccc_border_without_radius);
                mVoucherStatus.setEnabled(false);
                mVoucherStatus.setText(R.string.voucher_un_know);
                mVoucherStatus.setVisibility(View.VISIBLE);
                mVoucherStatus.setTextColor(getResources().getColor(R.color.font_gray_999));
        }
    }

    /**
     * Returns the button to enabled, white text and hidden, so updateStatusButton starts from a
     * known look.
     */
    private void resetStatusButton() {
        mVoucherStatus.setEnabled(true);
        mVoucherStatus.setTextColor(Color.WHITE);
        mVoucherStatus.setVisibility(View.GONE);
    }

    /**
     * Builds the VIP-only label from the voucher's level; for example, level 5 gives "V5专属".
     */
    private String getStatusText(VoucherData item) {
        StringBuilder sb = new StringBuilder();
        sb.append("V");
        sb.append(item.getVoucher().getVipLevel());
        sb.append("专属");
        return sb.toString();
    }

    @Override
    public BaseActivity getActivity() {
        return this;
    }

    @Override
    public ActivityView getHttpHelper() {
        // Returning this compiles only because BaseActivity is itself an ActivityView, so the
        // activity serves as the presenter's HTTP helper.
        return this;
    }

    @Override
    public void updateVoucherItem(VoucherData newItem) {
        // Only the VIP level of newItem is used, and it is placed into the prompt text, so level 4
        // reads "VIP4". Neither voucherItem nor the button changes here.
        int vipLevel = newItem.getVoucher().getVipLevel();

        CommonDialog promptDialog = new CommonDialog();
        promptDialog.title = getString(R.string.tips);
        promptDialog.content = "该代金券为VIP" + vipLevel + "及以上用户的专属代金券。您的等级暂不可领取哦";
        promptDialog.negativeText = getString(R.string.confirm);
        promptDialog.positiveText = "提升等级";
        promptDialog.listener = new CommonDialog.DialogButtonListener() {
            @Override
            public void onPositiveClick(Dialog dialog, Context context) {
                dialog.cancel();
                // The positive button closes the dialog and opens the VIP web page; the negative
                // button only closes it.
                ViewJumpManager.openWebView(BaseVoucherDetailActivity.this, "VIP", WebUrls.URL_VIP);
            }

            @Override
            public void onNegativeClick(Dialog dialog, Context context) {
                // cancel
                dialog.cancel();
            }
        };

        DialogHelper.showDialog(this, promptDialog);
    }

    protected abstract View createVoucherView();

    /**
     * Each known result code sets a new state on the passed voucherData: 1011 sets 4, 1010 sets 3,
     * 1012 sets 5 and 1015 sets 2. Other codes keep the state. The state goes in through
     * toBuilder().build(), which makes a new voucher object that setVoucher stores.
     */
    @Override
    public void showVoucherError(VoucherData voucherData,
            Cmd1510Proto.Response voucherResult) {
        Logger.log("VoucherDetailActivity",
                "onFailure error code : " + voucherResult.getResult());
        // 处理错误, 1. 错误文案，2. 错误时状态变化
        boolean hasServerMessage = false;

        //server error
        if (!TextUtils.isEmpty(voucherResult.getErrMsg())) {
            // A non-empty server message is shown as it is and suppresses the local toasts below,
            // but the state changes still happen.
            hasServerMessage = true;
            ToastUtil.showAppToastShort(voucherResult.getErrMsg());
        }

        switch (voucherResult.getResult()) {
            // 没有代金券库存
            case 1011:
                if (!hasServerMessage) {
                    ToastUtil.showAppToastShort(String.format("来晚了，%s被抢光了哦~",
                            getString(R.string.voucher_name)));
                    ToastUtil.showAppToastShort("返回列表手动刷新时移除");
                }
                voucherData.setVoucher(voucherData.getVoucher().toBuilder().setState(
                        4).build()
                );
                break;

            // 已经获取过代金券
            case 1010:
                if (!hasServerMessage) {
                    ToastUtil.showAppToastShort("您已经领取过了哦~");
                }
                voucherData.setVoucher(voucherData.getVoucher().toBuilder().setState(
                        3).build());
                break;

            case 1012:
                if (!hasServerMessage) {
                    ToastUtil.showAppToastShort("您的VIP等级不够哦~");
                }
                voucherData.setVoucher(voucherData.getVoucher().toBuilder().setState(
                        5).build()
                );
                break;

            case 1015:
                if (!hasServerMessage) {
                    ToastUtil.showAppToastShort(String.format("该%s已经过期了~",
                            getString(R.string.voucher_name)));
                    ToastUtil.showAppToastShort("返回列表手动刷新时移除");
                }
                voucherData.setVoucher(voucherData.getVoucher().toBuilder().setState(
                        2).build()
                );
                break;

            default:
                if (!hasServerMessage) {
                    ToastUtil.showAppToastShort("数据请求失败，请检查网络");
                }
        }

        //refresh voucher item
        updateStatusButton(VoucherData.resolveStatusCode(voucherItem));
    }

    //have received voucher
    @Override
    public void showVoucherResult(VoucherProto.VoucherGetResponse result) {
        // The remaining count comes only from the first stats entry and is 0 when the response has
        // none. A positive count sets state 1; otherwise state 3 is set.
        int remainCount = 0;
        if (result.getStatsCount() > 0) {
            remainCount = result.getStats(0).getRemainCount();
        }

        CommonDialog promptDialog = new CommonDialog();
        promptDialog.title = getString(R.string.voucher_get_success);
        // The user cannot dismiss this dialog without pressing a button.
        promptDialog.cancelable = false;

        // Default content with an empty placeholder, kept when no count remains.
        promptDialog.content = getString(R.string.voucher_get_success_content, "",
                getString(R.string.voucher_name));

        if (remainCount > 0) {
            voucherItem.setVoucher(voucherItem.getVoucher().toBuilder().setState(
                    1).build());

            StringBuilder sb = new StringBuilder();
            sb.append("（剩余");
            sb.append(remainCount);
            sb.append("张可领）");

            String getSuccessDes = getString(R.string.voucher_get_success_content,
                    sb.toString(), getString(R.string.voucher_name));

            SpannableString getSuccessContent = new SpannableString(getSuccessDes);

            // Colors the inserted count text on the assumption that it starts at character 7 of
            // the formatted string. For example, a count of 3 makes sb "（剩余3张可领）" 8 characters
            // long, so characters 7 to 15 turn red.
            getSuccessContent.setSpan(new ForegroundColorSpan(getResources().getColor(
                    R.color.common_red)), 7, sb.length() + 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            promptDialog.content = getSuccessContent;

        } else {
            voucherItem.setVoucher(voucherItem.getVoucher().toBuilder().setState(3).build());
        }
        // Posts a CommonData.TagGroup event on the default EventBus after the state update and
        // before the dialog appears.
        EventBus.getDefault().post(new CommonData.TagGroup());
        promptDialog.negativeText = getString(R.string.confirm);
        promptDialog.positiveText = getString(R.string.voucher_view_my_voucher, getString(R.string.voucher_name));
        promptDialog.listener = new CommonDialog.DialogButtonListener() {
            @Override
            public void onPositiveClick(Dialog dialog, Context context) {
                // open my vouchers
                dialog.cancel();
                // Closes the dialog first, then opens the user's own voucher list.
                ViewJumpManager.openMyVoucher();
            }

            @Override
            public void onNegativeClick(Dialog dialog, Context context) {
                dialog.cancel();
            }
        };
        DialogHelper.showDialog(this, promptDialog);
        // Redraws the button from the state set just above.
        updateStatusButton(VoucherData.resolveStatusCode(voucherItem));
    }
}
