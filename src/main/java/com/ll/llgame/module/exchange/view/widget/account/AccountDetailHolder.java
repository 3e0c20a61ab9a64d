/*
 * Binds an OrderNode to an account-detail row: game icon and name from the product data, title,
 * two formatted amounts, a day count since creation, an optional secondary-password row, a
 * sub-account line and a price. When the node is enabled, a counter-offer button leads the user
 * through login, then phone binding, then a price dialog. A valid price is turned into an integer
 * number of hundredths and posted on the default EventBus inside a TimeRange, together with
 * c.getOrderId(). A one-shot global layout listener caps the widths of the game-name and
 * account-name texts once the row has been measured.
 */
package com.ll.llgame.module.exchange.view.widget.account;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.proto.model.GameProto.GameSoftData;
import com.chad.library.a.a.d_2;
import com.veltevio.basic_lib.imageloader.ImageLoadCallback;
import com.veltevio.basic_lib.widget.CommonImageView;
import com.ll.llgame.R;
import com.ll.llgame.data.helper.UserInfoManager;
import com.ll.llgame.account.login.UserCenterEngine;
import com.ll.llgame.module.common.data.CommonData.TimeRange;
import com.ll.llgame.module.exchange.node.OrderNode;
import com.ll.llgame.utils.BitmapProcessor;
import com.ll.llgame.utils.NumberFormatter;
import com.ll.llgame.view.dialog.CommonDialog;
import com.ll.llgame.view.dialog.DialogHelper;
import com.ll.llgame.view.widget.PriceTextView;
import com.garrofen.utils.ArithUtil;
import com.garrofen.utils.DateUtil;
import com.garrofen.utils.ScreenUtils;
import com.garrofen.utils.TextHelper;
import com.garrofen.utils.TimeUtil;
import com.garrofen.utils.ToastUtil;
import com.garrofen.utils.InputFilterUtils;

import org.greenrobot.eventbus.EventBus;

public class AccountDetailHolder extends d_2<OrderNode> {

  private CommonImageView topDescImage;
  private TextView gameNameText;
  private TextView accountNameText;
  private PriceTextView priceText;
  private TextView secondaryPasswordText;
  private LinearLayout secondaryPasswordView;
  private TextView consumeAmountText;
  private TextView serviceNameText;
  private TextView counterOfferText;
  private TextView createTimeText;
  private RelativeLayout topView;
  private ImageView iconImage;

  public AccountDetailHolder(View itemView) {
    super(itemView);
    serviceNameText = (TextView) itemView.findViewById(R.id.account_detail_information_service_name);
    consumeAmountText = (TextView) itemView.findViewById(R.id.account_detail_information_consume_amount);
    createTimeText = (TextView) itemView.findViewById(R.id.account_detail_information_create_time);
    secondaryPasswordText = (TextView) itemView.findViewById(R.id.account_detail_information_secondary_password);
    topDescImage = (CommonImageView) itemView.findViewById(R.id.account_detail_information_top_desc);

    gameNameText = (TextView) itemView.findViewById(R.id.account_detail_information_game_name);
    accountNameText = (TextView) itemView.findViewById(R.id.account_detail_information_account_name);
    priceText = (PriceTextView) itemView.findViewById(R.id.account_detail_information_price);

    topView = (RelativeLayout) itemView.findViewById(R.id.account_detail_top_view);
    secondaryPasswordView = (LinearLayout) itemView
        .findViewById(R.id.account_detail_information_secondary_password_view);

    counterOfferText = (TextView) itemView.findViewById(R.id.account_detail_counter_offer);

    iconImage = (ImageView) itemView.findViewById(R.id.account_detail_information_img);
  }

  /**
   * Recycled rows are rebound through this method, so each visibility branch below sets both the
   * shown and the hidden state; otherwise a row would keep the state left by the previous node.
   */
  @Override
  public void a(OrderNode node) {
    super.a(node);
    bindGoodsInfo(node.getProduct());

    serviceNameText.setText(node.getTitle());
    // node.getTime() is formatted to two decimals and placed into the account_price_unit string.
    consumeAmountText.setText(b_4.getString(R.string.account_price_unit, NumberFormatter.formatPrice(node.getTime(), 2)));

    boolean enabled = node.isEnabled();
    if (!enabled) {
      counterOfferText.setVisibility(View.GONE);
    } else {
      counterOfferText.setVisibility(View.VISIBLE);
      counterOfferText.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // The checks run in order: a logged-out user is sent to login, and a user with no phone
          // number gets the bind dialog. Each check returns on failure, so one click triggers only
          // one of the three actions.
          if (!UserInfoManager.getUserInfo().isLogined()) {
            UserCenterEngine.getInstance()
                .login(b_4, null);
            return;
          }
          if (TextUtils.isEmpty(UserInfoManager.getUserInfo().getPhoneNum())) {
            // 显示绑定手机弹窗
            showBindPhoneDialog();
            return;
          }
          showCounterOfferDialog();
        }
      });
    }

    // The creation time is in seconds; multiplying by 1000L as a long avoids int overflow and
    // matches the millisecond current time.
    int dayCount = DateUtil
        .daysBetween(node.getTradeType().getCreateTime() * 1000L, TimeUtil.getCurrentTime());
    // A result of 0 days is shown as 1, so a fresh listing never reads as zero days.
    dayCount = dayCount == 0 ? 1 : dayCount;
    createTimeText.setText(TextHelper.format(c(R.string.account_day_unit), dayCount));

    // The secondary-password row appears only when the node is checked and the subtitle is
    // non-null and non-empty; every other case hides it.
    if (node.isChecked()) {
      if (node.getSubtitle() != null && !node.getSubtitle().equals("")) {
        secondaryPasswordView.setVisibility(View.VISIBLE);
        secondaryPasswordText.setText(node.getSubtitle());
      } else {
        secondaryPasswordView.setVisibility(View.GONE);
      }
    } else {
      secondaryPasswordView.setVisibility(View.GONE);
    }

    if (!TextUtils.isEmpty(node.getTradeType().getSubAccountName())) {
      accountNameText.setVisibility(View.VISIBLE);
      accountNameText.setText(TextHelper.format("小号：" + node.getTradeType().getSubAccountName()));
    } else {
      // INVISIBLE rather than GONE keeps the line's space in the layout, so the rows around it do
      // not shift.
      accountNameText.setVisibility(View.INVISIBLE);
    }

    // The 12sp symbol size is converted to pixels for the current display.
    priceText
        .setRMBSymbolSize((int) ScreenUtils.spToPx(b_4.getResources(), 12));
    priceText.setText(b_4.getString(R.string.price_with_rmb_symbol, NumberFormatter.formatPrice(node.getPrice(), 2)));
    priceText.setTextColor(d(R.color.exchange_color));

    // A listener is added on every bind and then removes itself after the first layout pass, so
    // the widths it reads are measured values. Example: a 1080 px row, a 150 px icon, a 200 px
    // price and 63dp = 189 px at 3x density give a cap of 541 px.
    itemView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
      @Override
      public void onGlobalLayout() {

        int totalWidth = itemView.getWidth();
        int iconWidth = topDescImage.getWidth();
        int priceWidth = priceText.getWidth();

        int margin = ScreenUtils.dpToPxInt(itemView.getContext(), 63);

        gameNameText.setMaxWidth(totalWidth - iconWidth - priceWidth - margin);
        accountNameText.setMaxWidth(totalWidth - iconWidth - priceWidth - margin);

        // Without this removal the listener would run on every later layout pass, and listeners
        // from repeated binds would pile up.
        itemView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
      }
    });

    iconImage.setVisibility(node.isVisible() ? View.VISIBLE : View.GONE);
    a(topView.getId());
  }

  /**
   * A null softData leaves the previous icon and game name in place. A null bitmap from the loader
   * is ignored; any other bitmap is reshaped by the product's icon style before it is shown.
   */
  private void bindGoodsInfo(final GameSoftData softData) {

    if (softData != null) {
      topDescImage.load(softData.getBase().getIcon().getUrl(),
          new ImageLoadCallback() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap) {

              if (bitmap == null) {
                return;
              }

              topDescImage.setImageBitmap(BitmapProcessor.processBitmap(softData.getIconStyle(), bitmap));
            }
          });

      gameNameText.setText(softData.getBase().getAppName());
    }
  }

  /**
   * The input filters limit entry to at most 6 integer digits and 2 decimal digits, so "123456.78"
   * is accepted but a third decimal is not.
   */
  private void showCounterOfferDialog() {
    View view = LayoutInflater.from(b_4)
        .inflate(R.layout.counter_offer_edittext, null);
    final EditText editText = (EditText) view.findViewById(R.id.counter_offer_edit);
    editText.setFilters(
        new InputFilter[]{new InputFilterUtils.IntegerFilter().setIntegerDigits(6), new InputFilterUtils.DecimalFilter().setDecimalDigits(2)});
    CommonDialog dialog = new CommonDialog();
    dialog.setCancelable(true);
    dialog.setTitle("还价");
    dialog.setContent("卖家降价后将会通过消息中心通知您");
    dialog.setCustomView(view);
    dialog.setShowSoftInput(true);
    dialog.setPositiveText("还价");
    dialog.setNegativeText(b_4.getString(R.string.cancel));
    dialog.setButtonListener(new CommonDialog.DialogButtonListener() {
      @Override
      public void onPositiveClick(Dialog dialog_, Context context) {
        // Empty or blank input only shows a toast and keeps the dialog open. The dialog closes
        // only after the price passes checkCounterOfferPrice. Text that cannot be parsed lands in
        // the catch and shows an error toast.
        try {
          if (TextUtils.isEmpty(editText.getText()
              .toString().trim())) {
            ToastUtil.showAppToastShort("请输入要还价的金额");
            return;
          }
          // 转为分
          long price = (long) Double.parseDouble(
              ArithUtil
                  .multiply(editText.getText().toString().trim(), "100"));

          if (!checkCounterOfferPrice(price)) {
            return;
          }
          dialog_.dismiss();

          // The TimeRange carries the offer to EventBus subscribers: its start time holds
          // c.getOrderId() and its end time holds the price in hundredths.
          TimeRange timeRange = new TimeRange();
          timeRange.setStartTime(c.getOrderId()).setEndTime(price);
          EventBus.getDefault().post(timeRange);

        } catch (java.lang.NumberFormatException e) {
          e.printStackTrace();
          ToastUtil.showAppToastShort("价格填写有误");
        }
      }

      @Override
      public void onNegativeClick(Dialog dialog_, Context context) {
        dialog_.dismiss();
      }
    });
    DialogHelper.showDialog(b_4, dialog);
  }

  /**
   * The positive button first dismisses the dialog and then starts the phone-binding flow; the
   * negative button only dismisses it.
   */
  private void showBindPhoneDialog() {
    CommonDialog dialog = new CommonDialog();
    dialog.setCancelable(true);
    dialog.setTitle(c(R.string.tips));
    dialog.setContent((CharSequence) "还价前请先绑定手机号");
    dialog.setPositiveText(c(R.string.bind_phone));
    dialog.setNegativeText(c(R.string.cancel));
    dialog.setButtonListener(new CommonDialog.DialogButtonListener() {
      @Override
      public void onPositiveClick(Dialog dialog_, Context context) {
        dialog_.dismiss();
        UserCenterEngine.getInstance()
            .startPhoneBind(b_4, null);
      }

      @Override
      public void onNegativeClick(Dialog dialog_, Context context) {
        dialog_.dismiss();
      }
    });
    DialogHelper.showDialog(b_4, dialog);
  }

  /**
   * The price, in hundredths, must be at least 600 and strictly below c.getPrice(). For example,
   * with c.getPrice() equal to 5000, 5000 is rejected and 4999 passes. Each failure shows its own
   * toast and returns false.
   */
  private boolean checkCounterOfferPrice(final long price) {
    if (price < 600) {
      ToastUtil.showAppToastShort("还价金额不得低于6元");
      return false;
    }

    if (price >= c.getPrice()) {
      ToastUtil.showAppToastShort("还价金额必须小于当前售价");
      return false;
    }
    return true;
  }
}
