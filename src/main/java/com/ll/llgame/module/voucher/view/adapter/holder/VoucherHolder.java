/*
 * Renders one coupon row: the price with an RMB symbol, a minimum-order hint, the title, the
 * validity range, the applicable games and, for some rows, a hint showing how many days remain.
 * Both the look and the action button depend on a status code from VoucherData.resolveStatusCode.
 * ButterKnife fills the annotated fields in the constructor, and a(VoucherData) hands off to
 * bindVoucher. bindVoucher resets every styled view, applies the status styling and then writes
 * the texts. Tapping the root layout reports event 1724 through DataReport and then opens the
 * voucher detail page.
 */
package com.ll.llgame.module.voucher.view.adapter.holder;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.proto.model.VoucherProto;
import com.chad.library.a.a.d_2;
import com.veltevio.datareport.DataReport;
import com.ll.llgame.R;
import com.ll.llgame.data.helper.ViewJumpManager;
import com.ll.llgame.module.voucher.view.adapter.data.VoucherData;
import com.ll.llgame.utils.DateFormatter;
import com.ll.llgame.view.widget.PriceTextView;
import com.ll.llgame.view.widget.VoucherLayout;
import com.garrofen.utils.ScreenUtils;
import com.garrofen.utils.TimeUtil;
import com.garrofen.utils.log.Logger;

import java.util.List;

/**
 * <P>文件描述：代金券item</P>
 */

public class VoucherHolder extends d_2<VoucherData> implements View.OnClickListener {

    @BindView(R.id.tv_holder_voucher_amount_tips)
    protected TextView mTvAmountTips;
    @BindView(R.id.tv_holder_voucher_title)
    protected TextView mTvTitle;
    @BindView(R.id.tv_holder_voucher_time)
    protected TextView mTvTime;
    @BindView(R.id.tv_holder_voucher_remain_day)
    protected TextView mTvRemainTime;
    @BindView(R.id.tv_holder_voucher_description)
    protected TextView mTvDescription;
    /**
     * Action button whose text, background, colour, enabled state and visibility all change per
     * status code; resetViews hides it and re-enables it before each bind.
     */
    @BindView(R.id.tv_holder_voucher_btn_type)
    protected TextView mTvBtnType;
    @BindView(R.id.iv_holder_voucher_status)
    protected ImageView mIvVoucherStatus;
    /**
     * The text size of this view switches between 22 and 29 depending on how many characters the
     * price has.
     */
    @BindView(R.id.holder_voucher_price)
    protected PriceTextView mVoucherPrice;
    @BindView(R.id.root_voucher_layout)
    protected VoucherLayout mVoucherRoot;


    public VoucherHolder(View itemView) {
        super(itemView);
        // Every annotated field is null until this call, so it must come before mVoucherRoot is
        // used just below.
        ButterKnife.bind(this, itemView);

        a(R.id.tv_holder_voucher_btn_type);
        mVoucherRoot.setOnClickListener(this);
        mVoucherRoot.setShowDivider(true);
    }

    @Override
    public void a(VoucherData data) {
        bindVoucher(data);
    }

    public void bindVoucher(VoucherData data) {
        super.a(data);

        // resetViews must come before updateStatusView. Cases 5 and 8 never touch the button's
        // enabled state or text size, and case 1 shrinks the text to 12. Without the reset, a
        // second bind would carry over whatever the previous status left behind.
        resetViews();
        updateStatusView(VoucherData.resolveStatusCode(data));
        String title = data.getVoucher().getName();
        String money, amoutText;
        //VIP专享可领取时不显示面额
        if (VoucherData.resolveStatusCode(data) == 1){
            amoutText = c(R.string.voucher_vip_min_order_amount_text);
            money = "?";
        }else {
            // The (int) cast truncates, so an amount of 10.5 becomes 10.
            money = "" + (int) data.getVoucher().getAmount();
            // A minimum of 0 or less reads 无门槛; a minimum of 100.0 reads 满100元使用.
            if (data.getVoucher().getMinOrderAmount() <= 0) {
                amoutText = "无门槛";
            } else {
                amoutText = "满" + (int) data.getVoucher().getMinOrderAmount() + "元使用";
            }
        }

        String startTime = DateFormatter.formatDate(data.getVoucher().getStartTime() * 1000L);
        String startTmp = startTime;
        String expireTime = DateFormatter.formatDate(data.getVoucher().getEndTime() * 1000L);
        String expireTmp = expireTime;
        // The result has the form start-date 至 end-date 有效, with both dates produced by
        // DateFormatter.formatDate.
        String effectTime = startTmp + "至" + expireTmp + " 有效";
        //剩余时间

        String remainTime = getRemainTimeText(data);

        //适用游戏
        StringBuilder stringBuilder = new StringBuilder();
        List<VoucherProto.VoucherGame> voucherGames = data.getVoucher().getGamesList();
        // Game names are joined as in the card holder: 暂无适用游戏 for an empty list, otherwise 适用于
        // followed by each name and a space.
        if (voucherGames.size() <= 0) {
            stringBuilder.append("暂无适用游戏");
        } else {
            stringBuilder.append("适用于");
        }
        for (int i = 0; i < voucherGames.size(); i++) {
            VoucherProto.VoucherGame cur = voucherGames.get(i);
            String name = cur.getGameName();
            stringBuilder.append(name);
            stringBuilder.append(" ");
        }
        String supportGameDesc = stringBuilder.toString();

        Logger.d("VoucherHolder", "title : " + title);
        Logger.d("VoucherHolder", "money : " + money);
        Logger.d("VoucherHolder", "minOrderAmount : " + amoutText);
        Logger.d("VoucherHolder", "effectTime : " + effectTime);
        Logger.d("VoucherHolder", "supportGameDesc : " + supportGameDesc);
        Logger.d("VoucherHolder", "remainTime : " + remainTime);

        mTvTitle.setText(title);
        // The text shrinks at four or more characters. 1000 gives 22, while 999 and the status-1 ?
        // both give 29.
        if (money.length() >= 4){
            mVoucherPrice.setTextSize(22);
        }else {
            mVoucherPrice.setTextSize(29);
        }
        // The RMB symbol size is 10sp converted to pixels with the current resources' display
        // metrics.
        mVoucherPrice.setRMBSymbolSize((int) ScreenUtils.spToPx(
                b_4.getResources(), 10));
        mVoucherPrice.setText(b_4.getString(
                R.string.price_with_rmb_symbol, money));
        mTvAmountTips.setText(amoutText);
        mTvTime.setText(effectTime);
        mTvDescription.setText(supportGameDesc);

        //剩余天数只在列表类型2的状态5下显示
        if (data.getListType() == 2
                && VoucherData.resolveStatusCode(data) == 5) {

            if (TextUtils.isEmpty(remainTime)) {
                mTvRemainTime.setVisibility(View.GONE);
            } else {
                mTvRemainTime.setVisibility(View.VISIBLE);
                mTvRemainTime.setText(remainTime);
            }
        } else {
            mTvRemainTime.setVisibility(View.GONE);
        }
    }

    /**
     * Returns the time left until the end time as a bracketed hint. The current milliseconds are
     * divided by 1000 and subtracted from the end time, and the result is divided by 60 twice, in
     * double, to get hours. For example, 100800 seconds left gives 28.0 hours, which returns
     * (仅剩1天).
     */
    private String getRemainTimeText(VoucherData data) {
        double expirTime = data.getVoucher().getEndTime() - TimeUtil.getCurrentTimeMillis() / 1000;
        expirTime = expirTime / 60 / 60;
        Logger.d("VoucherHolder", "expirTime : " + expirTime);
        // Because this early return removes values of 96 or more and values of 0 or less, one of
        // the branches below always matches. Exactly 24.0 hours falls in the 1-day branch, and
        // 95.9 hours falls in the 3-day branch.
        if (expirTime >= 96 || expirTime <= 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        builder.append("(");
        if (expirTime > 0 && expirTime < 24) {
            builder.append("即将过期");
        } else if (expirTime >= 24 && expirTime < 48) {
            builder.append("仅剩1天");
        } else if (expirTime >= 48 && expirTime < 72) {
            builder.append("仅剩2天");
        } else if (expirTime >= 72 && expirTime < 96) {
            builder.append("仅剩3天");
        }
        builder.append(")");
        return builder.toString();
    }

    /**
     * Codes 5 and 8 keep the normal colours with no button and no stamp. Code 7 shows the used
     * stamp and code 6 the expired stamp. Codes 3, 4 and 2 show a disabled grey button with their
     * own label. Code 0 shows the get button, code 1 shows a black button labelled with the VIP
     * level, and any other code shows a disabled unknown-status button.
     */
    private void updateStatusView(int statusCode) {
        switch (statusCode) {
            case 5:
            case 8: {
                mVoucherPrice.setTextColor(d(R.color.exchange_color));
                mTvAmountTips.setTextColor(d(R.color.exchange_color));
                mTvTitle.setTextColor(b_4.getResources().getColor(R.color.font_gray_333));
                mTvBtnType.setVisibility(View.GONE);
                mIvVoucherStatus.setVisibility(View.GONE);
                break;
            }
            case 7: {
                //已使用
                mVoucherPrice.setTextColor(d(R.color.font_gray_999));
                mTvAmountTips.setTextColor(d(R.color.font_gray_999));
                mTvTitle.setTextColor(d(R.color.font_gray_999));
                mIvVoucherStatus.setImageResource(R.drawable.icon_voucher_has_used);
                mTvBtnType.setVisibility(View.GONE);
                mIvVoucherStatus.setVisibility(View.VISIBLE);
                break;
            }
            case 6: {

                //已过期
                mVoucherPrice.setTextColor(d(R.color.font_gray_999));
                mTvAmountTips.setTextColor(d(R.color.font_gray_999));
                mTvTitle.setTextColor(d(R.color.font_gray_999));
                mIvVoucherStatus.setImageResource(R.drawable.icon_voucher_has_expiry);
                mTvBtnType.setVisibility(View.GONE);
                mIvVoucherStatus.setVisibility(View.VISIBLE);

                break;
            }
            case 3: {
                //无可用
                mVoucherPrice.setTextColor(d(R.color.font_gray_999));
                mTvAmountTips.setTextColor(d(R.color.font_gray_999));
                mTvTitle.setTextColor(d(R.color.font_gray_999));
                mTvBtnType.setBackgroundResource(R.drawable.bg_btn_ccc_border_without_radius);
                // The button stays disabled until the next bind, when resetViews enables it again.
                mTvBtnType.setEnabled(false);
                mTvBtnType.setText(R.string.voucher_no_remain);
                mTvBtnType.setVisibility(View.VISIBLE);
                mTvBtnType.setTextColor(d(R.color.font_gray_999));
                mIvVoucherStatus.setVisibility(View.GONE);
                break;
            }
            case 4: {
                //过期，按钮显示失效
                mVoucherPrice.setTextColor(d(R.color.font_gray_999));
                mTvAmountTips.setTextColor(d(R.color.font_gray_999));
                mTvTitle.setTextColor(d(R.color.font_gray_999));
                mTvBtnType.setBackgroundResource(R.drawable.bg_btn_ccc_border_without_radius);
                mTvBtnType.setEnabled(false);
                mTvBtnType.setText(R.string.voucher_expiry);
                mTvBtnType.setTextColor(d(R.color.font_gray_999));
                mTvBtnType.setVisibility(View.VISIBLE);
                mIvVoucherStatus.setVisibility(View.GONE);
                break;
            }
            case 0: {

                //去获取
                mVoucherPrice.setTextColor(d(R.color.exchange_color));
                mTvAmountTips.setTextColor(d(R.color.exchange_color));
                mTvTitle.setTextColor(d(R.color.font_gray_333));
                // Case 0 does not call setEnabled itself; it relies on resetViews having enabled
                // the button.
                mTvBtnType.setBackgroundResource(R.drawable.common_btn_selector);
                mTvBtnType.setTextColor(Color.WHITE);
                mTvBtnType.setText(R.string.voucher_get);
                mTvBtnType.setVisibility(View.VISIBLE);
                mIvVoucherStatus.setVisibility(View.GONE);
                break;
            }
            case 2: {

                //已获取
                mVoucherPrice.setTextColor(d(R.color.exchange_color));
                mTvAmountTips.setTextColor(d(R.color.exchange_color));
                mTvTitle.setTextColor(d(R.color.font_gray_333));
                mTvBtnType.setBackgroundResource(R.drawable.bg_btn_ccc_border_without_radius);
                mTvBtnType.setEnabled(false);
                mTvBtnType.setText(R.string.voucher_has_got);
                mTvBtnType.setTextColor(d(R.color.font_gray_999));
                mTvBtnType.setVisibility(View.VISIBLE);
                mIvVoucherStatus.setVisibility(View.GONE);
                break;
            }
            case 1: {
                //获取VIP专享
                mTvBtnType.setTextSize(12);
                mVoucherPrice.setTextColor(d(R.color.exchange_color));
                mTvAmountTips.setTextColor(d(R.color.exchange_color));
                mTvTitle.setTextColor(d(R.color.font_gray_333));
                mTvBtnType.setBackgroundResource(R.drawable.common_btn_black_selector);
                mTvBtnType.setTextColor(Color.parseColor("#ffc563"));
                // With a VIP level of 3 the button reads V3专属.
                mTvBtnType.setText(getVoucherTypeText(c));
                mTvBtnType.setVisibility(View.VISIBLE);
                mIvVoucherStatus.setVisibility(View.GONE);
                break;
            }
            default: {
                mVoucherPrice.setTextColor(d(R.color.font_gray_999));
                mTvAmountTips.setTextColor(d(R.color.font_gray_999));
                mTvTitle.setTextColor(d(R.color.font_gray_999));
                mTvBtnType.setBackgroundResource(R.drawable.bg_btn_ccc_border_without_radius);
                mTvBtnType.setEnabled(false);
                mTvBtnType.setText(R.string.voucher_un_know);
                mTvBtnType.setVisibility(View.VISIBLE);
                mTvBtnType.setTextColor(d(R.color.font_gray_999));
                mIvVoucherStatus.setVisibility(View.GONE);
                break;
            }
        }
    }

    /**
     * Sets the baseline before each status is applied: button text size 14, white button text,
     * button enabled but hidden, price and hint in the exchange colour, title gray-333, and the
     * stamp and remaining-time hint hidden. The button's background and label are not reset,
     * because every case that shows the button sets both.
     */
    private void resetViews() {
        mTvBtnType.setTextSize(14);
        mVoucherPrice.setTextColor(d(R.color.exchange_color));
        mTvAmountTips.setTextColor(d(R.color.exchange_color));
        mTvTitle.setTextColor(b_4.getResources().getColor(R.color.font_gray_333));
        mTvBtnType.setEnabled(true);
        mTvBtnType.setTextColor(b_4.getResources().getColor(android.R.color.white));
        mTvBtnType.setVisibility(View.GONE);
        mIvVoucherStatus.setVisibility(View.GONE);
        mTvRemainTime.setVisibility(View.GONE);
    }

    private String getVoucherTypeText(VoucherData data) {
        return "V" + data.getVoucher().getVipLevel() + "专属";
    }

    /**
     * Event 1724 always carries voucherName and voucherID. The appName and pkgName are added
     * unless both are empty; when only one is empty, both keys are still sent. After reporting,
     * the detail page is opened.
     */
    private void reportAndUseVoucher(){
        if (TextUtils.isEmpty(c.getAppName())
                && TextUtils.isEmpty(c.getPkgName())){
            DataReport.getInstance().newEvent().add("voucherName",
                    c.getVoucher().getName()).add("voucherID",
                    String.valueOf(c.getVoucher().getVoucherId())).report(1724);
        }else {
            DataReport.getInstance().newEvent().add("voucherName",
                    c.getVoucher().getName()).add("appName",
                    c.getAppName()).add("pkgName",
                    c.getPkgName()).add("voucherID",
                    String.valueOf(c.getVoucher().getVoucherId())).report(1724);
        }

        ViewJumpManager.openVoucherDetail(c);
    }

    @Override
    public void onClick(View v) {
        // Only a click on the root layout does anything; any other view id falls through to the
        // empty default.
        switch (v.getId()) {
            case R.id.root_voucher_layout: {
                reportAndUseVoucher();
                break;
            }
            default: {
                break;
            }
        }
    }
}
