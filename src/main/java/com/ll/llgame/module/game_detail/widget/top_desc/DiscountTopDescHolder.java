/*
 * Supplies the discount label for the detail header and binds it from the game's discount data. A
 * first-recharge discount of 1.0 or more gets a price protection icon; a lower one gets discount
 * text, split when first and later recharge differ. While attached to a window, the view is
 * registered on the default EventBus. Offset events refresh the protection icon, and banner events
 * play a short slide-in animation on the price protection view.
 */
package com.ll.llgame.module.game_detail.widget.top_desc;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.proto.model.GameProto;
import com.veltevio.datareport.DataReport;
import com.ll.llgame.R;
import com.ll.llgame.data.helper.CloudSwitchManager;
import appconfig.ChannelInfo;
import com.ll.llgame.module.common.data.CommonData;
import com.ll.llgame.module.common.util.PriceFormatter;
import com.ll.llgame.module.game_detail.manager.PriceProtectionManager;
import com.garrofen.utils.ViewUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DiscountTopDescHolder extends BaseTopDescHolder {

    protected ImageView priceProtectionIcon;
    protected TextView priceProtectionAnimationView;

    public DiscountTopDescHolder(Context context) {
        super(context);
    }

    @Override
    protected void initView() {
        super.initView();
        // discountView is non-null here because getRightLabelLayoutId returns an inflatable layout
        // resource, whose id is positive.
        priceProtectionIcon = (ImageView) discountView.findViewById(R.id.iv_discount_10);
        priceProtectionAnimationView = (TextView) findViewById(R.id.price_protection_animation_view);
    }

    @Override
    public void bindDiscount(GameProto.GameSoftData softData) {
        // When ChannelInfo.channelId is 53188 and CloudSwitchManager.isCloseDownload is set, the
        // label is hidden and nothing else is bound.
        if (ChannelInfo.channelId == 53188 && CloudSwitchManager.isCloseDownload) {
            discountView.setVisibility(GONE);
            return;
        }
        // Reads the field; the base class assigns it before calling, so it is the same object as
        // the parameter.
        if (this.softData.hasDiscount()) {
            discountView.setVisibility(VISIBLE);
            float firstPrice = this.softData.getDiscount().getFirstRechargeDiscount();
            float otherPrice = this.softData.getDiscount().getOtherRechargeDiscount();
            // At 1.0 or above, the icon replaces any discount text, and its image depends on
            // PriceProtectionManager for the game id.
            if (firstPrice >= 1.0f) {
                priceProtectionIcon.setVisibility(VISIBLE);
                setPriceProtectionIcon(this.softData.getId());
                priceProtectionIcon.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DataReport.getInstance().newEvent()
                                .put("appName", DiscountTopDescHolder.this.softData.getBase().getAppName())
                                .put("pkgName", DiscountTopDescHolder.this.softData.getBase().getPackageName())
                                .report(1720);

                        // Posts a TimedToggle that is enabled and carries the game id as its
                        // timestamp.
                        EventBus.getDefault().post(new CommonData.TimedToggle().setEnabled(true).setTimestamp(DiscountTopDescHolder.this.softData.getId()));
                    }
                });
            } else {
                // For example, 0.5 and 0.7 show both values, the second prefixed with "续充"; 0.6
                // and 0.6 show a single value.
                if (firstPrice != otherPrice) {
                    LinearLayout layoutDiscountFirstRechargeAndOtherRecharge = (LinearLayout) discountView.findViewById(R.id.layout_discount_first_recharge_diffent_from_other_recharge);
                    layoutDiscountFirstRechargeAndOtherRecharge.setVisibility(VISIBLE);
                    TextView tvFirstRecharge = (TextView) layoutDiscountFirstRechargeAndOtherRecharge.findViewById(R.id.tv_discount_first_recharge);
                    TextView tvOtherRecharge = (TextView) layoutDiscountFirstRechargeAndOtherRecharge.findViewById(R.id.tv_discount_other_recharge);
                    tvFirstRecharge.setText(PriceFormatter.formatDiscount(firstPrice));
                    tvOtherRecharge.setText("续充" + PriceFormatter.formatDiscount(otherPrice));
                } else {
                    LinearLayout layoutDiscountFirstRecharge = (LinearLayout) discountView.findViewById(R.id.layout_discount_first_recharge_same_as_other_recharge);
                    layoutDiscountFirstRecharge.setVisibility(VISIBLE);
                    TextView tvFirstRecharge = (TextView) layoutDiscountFirstRecharge.findViewById(R.id.tv_discount_first_recharge_and_other_recharge);
                    tvFirstRecharge.setText(PriceFormatter.formatDiscount(firstPrice));
                }
            }
        } else {
            discountView.setVisibility(GONE);
        }
    }

    /**
     * Picks the done image when PriceProtectionManager reports the given value as protected,
     * otherwise the default image.
     */
    private void setPriceProtectionIcon(long lastPrice) {
        if (PriceProtectionManager.getInstance().isProtected(lastPrice)) {
            priceProtectionIcon.setImageResource(R.drawable.icon_price_protection_done);
        } else {
            priceProtectionIcon.setImageResource(R.drawable.pic_detail_price);
        }
    }

    /**
     * Returns early under the same channel switch as bindDiscount, when no protection icon applies
     * (first discount below 1.0), or when the view is already visible, so a shown hint does not
     * replay.
     */
    private void showPriceAnimation() {
        if (ChannelInfo.channelId == 53188 && CloudSwitchManager.isCloseDownload) {
            return;
        }
        if (softData.getDiscount().getFirstRechargeDiscount() < 1.0f) {
            return;
        }
        if (priceProtectionAnimationView.getVisibility() == VISIBLE) {
            return;
        }
        priceProtectionAnimationView.postDelayed(new Runnable() {
            @Override
            public void run() {
                priceProtectionAnimationView.setVisibility(VISIBLE);
                final int width = ViewUtils.measureWidth(priceProtectionAnimationView);
                // With the pivot at the right edge, the horizontal scale grows leftward from the
                // right side.
                priceProtectionAnimationView.setPivotX(width);
                AnimatorSet animatorSet = new AnimatorSet();
                ObjectAnimator valueAnimator1 = ObjectAnimator.ofFloat(priceProtectionAnimationView, "scaleX", 0, 1.0f);
                valueAnimator1.setDuration(200);
                ObjectAnimator valueAnimator2 = ObjectAnimator.ofFloat(priceProtectionAnimationView, "translationX", -15, 0);
                valueAnimator2.setDuration(200);
                // Scale runs 200 ms; then after 300 ms the -15 to 0 shift runs four times (one
                // plus three repeats) at 200 ms each, or 1300 ms after the 300 ms post delay.
                valueAnimator2.setRepeatCount(3);
                valueAnimator2.setStartDelay(300);
                animatorSet.playSequentially(valueAnimator1, valueAnimator2);
                animatorSet.start();
            }
        }, 300);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHasJoinPriceProtectionEvent(CommonData.OffsetInfo value) {
        // Null events and negative offsets are ignored; the offset value itself is passed to the
        // protection check.
        if (value != null && value.getOffset() >= 0) {
            setPriceProtectionIcon(value.getOffset());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowPriceAnimationViewEvent(CommonData.BannerItem value) {
        showPriceAnimation();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registering only while attached stops a detached header from receiving events; the
        // matching unregister is in onDetachedFromWindow.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public int getRightLabelLayoutId() {
        return R.layout.holder_game_detail_top_desc_discount_item;
    }
}
