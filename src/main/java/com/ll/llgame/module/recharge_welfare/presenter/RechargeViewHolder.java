/*
 * Binds one discount entry to its row: the overridden a fills in the icon, name, texts and
 * discount label, then hands the item to a RechargePresenter that the holder creates for itself.
 * Taps on the recharge button, upload link and question icon go to the presenter or to a notice
 * dialog, and each is followed by a report event. A text watcher keeps the button caption in step
 * with the discounted price of the typed amount. The presenter calls back clearInput and getItem
 * through the RechargeView interface.
 */
package com.ll.llgame.module.recharge_welfare.presenter;

import android.graphics.Bitmap;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.a.a.c_2;
import com.chad.library.a.a.d_2;
import com.veltevio.basic_lib.imageloader.ImageLoadCallback;
import com.veltevio.basic_lib.widget.CommonImageView;
import com.veltevio.datareport.DataReport;
import com.ll.llgame.R;
import com.ll.llgame.module.recharge_welfare.item.DiscountInfoItem;
import com.ll.llgame.utils.ActivityStack;
import com.ll.llgame.utils.BitmapProcessor;
import com.ll.llgame.view.widget.NoPasteEditText;
import com.ll.llgame.view.widget.NoticeDialog;
import com.garrofen.utils.ScreenUtils;

import java.text.DecimalFormat;

public class RechargeViewHolder extends d_2<DiscountInfoItem> implements
        com.ll.llgame.module.recharge_welfare.presenter.RechargeContract.RechargeView {
    private CommonImageView gameIcon;
    private TextView gameNameText;
    /**
     * Amount field; its watcher sets the recharge button caption, and clearInput empties it.
     */
    private NoPasteEditText discountMoneyInput;
    private TextView discountNumberText;
    private TextView rechargeButton;
    private TextView rechargeDescText;
    private TextView largeDiscountText;
    private TextView uploadText;
    private FrameLayout largeDiscountLayout;
    private ImageView questionImage;

    /**
     * One presenter per holder, given this holder as its view, and fed each newly bound item
     * through setItem.
     */
    private RechargeContract.Presenter presenter;

    public RechargeViewHolder(View itemView) {
        super(itemView);
        gameIcon = itemView.findViewById(R.id.image_game);
        gameNameText = itemView.findViewById(R.id.text_game_name);
        discountMoneyInput = itemView.findViewById(R.id.input_discount_money);
        discountNumberText = itemView.findViewById(R.id.text_discount_number);
        rechargeButton = itemView.findViewById(R.id.button_recharge);
        rechargeDescText = itemView.findViewById(R.id.text_recharge_desc);
        largeDiscountText = itemView.findViewById(R.id.text_large_discount_number);
        uploadText = itemView.findViewById(R.id.tv_upload);
        largeDiscountLayout = itemView.findViewById(R.id.layout_large_discount);
        questionImage = itemView.findViewById(R.id.iv_question_discount);

        // The click listeners read this field when tapped, so it has to be set before any tap can
        // happen.
        presenter = new com.ll.llgame.module.recharge_welfare.presenter.RechargePresenter(this);

        // Listeners are attached once per holder, not on every bind, so they read the bound data
        // at click time instead of capturing an item.
        setListeners();
    }

    private void setListeners() {
        discountMoneyInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // For example, "100" at discount rate 0.8 gives 80.0 and the caption 支付80.00元. "0"
                // or "-5" parse but are not positive, so the caption goes back to the default.
                String numStr = s.toString();
                int inputNum = 0;
                try {
                    inputNum = Integer.parseInt(numStr);
                } catch (NumberFormatException e) {
                    // an empty field, a decimal or a value beyond int range gets no hint
                }
                if (inputNum > 0) {
                    String hintMoney = formatDecimal(inputNum * c.getDiscount().getDiscountRate(), 2);
                    rechargeButton.setText(String.format("支付%s元", hintMoney));
                } else {
                    rechargeButton.setText("充 值");
                }
            }
        });

        uploadText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The presenter checks for a missing item itself; the click event is reported
                // whatever happens there.
                presenter.showUploadDialog();

                DataReport.getInstance().newEvent()
                        .addParam("appName", c.getRechargeInfo().getBase().getAppName())
                        .addParam("pkgName", c.getRechargeInfo().getBase().getPackageName())
                        .report(1762);
            }
        });

        rechargeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String inputMoney = discountMoneyInput.getText().toString();
                // The raw text is passed through unchanged; recharge does all the checks and shows
                // all the toasts.
                presenter.recharge(inputMoney);

                DataReport.getInstance().newEvent()
                        .addParam("appName", c.getRechargeInfo().getBase().getAppName())
                        .addParam("pkgName", c.getRechargeInfo().getBase().getPackageName())
                        .report(1758);
            }
        });

        questionImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The description is shown as it is, even when empty.
                final String content = c.getDiscount().getDescription();
                new NoticeDialog.Builder(ActivityStack.getTopActivity())
                        .setTitle("充值购买说明")
                        .setRemindText("我知道了")
                        .setContent(content)
                        .build()
                        .show();

                DataReport.getInstance().newEvent()
                        .addParam("appName", c.getRechargeInfo().getBase().getAppName())
                        .addParam("pkgName", c.getRechargeInfo().getBase().getPackageName())
                        .report(1759);
            }
        });
    }

    @Override
    public void a(final DiscountInfoItem item) {
        // The base bind runs first, then the presenter gets the item so any later tap acts on this
        // row's data.
        super.a(item);
        presenter.setItem(item);

        // 图片
        gameIcon.load(item.getRechargeInfo().getBase().getIcon().getUrl(), new ImageLoadCallback() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap) {
                // A null bitmap is skipped; otherwise the icon is reshaped using the item's icon
                // style before it is shown.
                if (bitmap == null)
                    return;

                Bitmap target = BitmapProcessor.processBitmap(item.getRechargeInfo().getIconStyle(), bitmap);
                gameIcon.setImageBitmap(target);
            }
        });

        // 游戏名称
        gameNameText.setText(item.getRechargeInfo().getBase().getAppName());

        // 折扣优惠
        String discountNumber = TextUtils.isEmpty(item.getDiscount().getDiscountText()) ?
                "暂无折扣优惠" : item.getDiscount().getDiscountText();
        discountNumberText.setText(discountNumber);

        // 充值说明
        String rechargeDesc = TextUtils.isEmpty(item.getDiscount().getRechargeDesc()) ?
                "仅限当前游戏使用，在游戏内消费时抵扣订单金额" : item.getDiscount().getRechargeDesc();
        rechargeDescText.setText(rechargeDesc);

        // 大额折扣标签
        String largeDiscount = formatDecimal(c.getDiscount().getDiscountRate() * 10, 1);
        // The label shows the rate times ten with one decimal: 0.85 gives 8.5折, and 1.0 would give
        // 10.0折, but the branch below hides the label in that case.
        largeDiscountText.setText(String.format("%s折", largeDiscount));

        // At a rate of 1.0 or more, the price-drop upload link shows instead of the discount
        // label, and the game name's right margin becomes 78dp instead of 60dp.
        if (c.getDiscount().getDiscountRate() >= 1.0f) {
            uploadText.setVisibility(View.VISIBLE);
            largeDiscountLayout.setVisibility(View.GONE);

            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) gameNameText.getLayoutParams();
            params.rightMargin = ScreenUtils.dpToPxInt(b_4, 78.0f);
        } else {
            uploadText.setVisibility(View.GONE);
            largeDiscountLayout.setVisibility(View.VISIBLE);

            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) gameNameText.getLayoutParams();
            params.rightMargin = ScreenUtils.dpToPxInt(b_4, 60.0f);
        }
    }

    /**
     * Builds a DecimalFormat pattern of "0." followed by decimalCount zeros, so 2 gives "0.00" and
     * 80.0f prints as 80.00. The default locale's symbols apply, as does DecimalFormat's default
     * half-even rounding.
     */
    private String formatDecimal(float num, int decimalCount) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("0.");
        for (int i = 0; i < decimalCount; i++) {
            stringBuilder.append("0");
        }
        DecimalFormat decimalFormat = new DecimalFormat(stringBuilder.toString());
        return decimalFormat.format(num);
    }

    @Override
    public void clearInput() {
        // Emptying the text also fires the watcher, which puts the button caption back to its
        // default.
        discountMoneyInput.setText("");
    }

    @Override
    public c_2 getItem() {
        return a;
    }
}
