/*
 * Fills a recommend card with voucher tiles and a one-tap receive button. On each bind, a() clears
 * the content area and reorders the vouchers so that an unexpired type-1 voucher comes first. It
 * then sets the title from that result and builds one large tile, followed by a row of small
 * tiles: up to four when logged in, or up to two plus a login prompt when logged out. The receive
 * button is created once per holder and is shown only while the receivable count is positive.
 * Tapping it either starts login or sends a receive request behind a loading dialog, ending in a
 * success dialog or a toast.
 */
package com.ll.llgame.module.heavy_recommend.holder;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.proto.model.net.AsyncResult;
import com.proto.model.net.HttpCallback;
import com.proto.model.VoucherProto;
import com.proto.model.Cmd1510Proto;
import com.veltevio.datareport.DataReport;
import com.ll.llgame.R;
import com.ll.llgame.account.login.LoginCallback;
import com.ll.llgame.account.login.UserCenterEngine;
import com.ll.llgame.data.helper.UserInfoManager;
import com.ll.llgame.data.helper.ViewJumpManager;
import com.ll.llgame.repository.VoteRequest;
import com.ll.llgame.module.heavy_recommend.adapter.item.TypeTwo;
import com.ll.llgame.utils.BoldText;
import com.ll.llgame.utils.DateFormatter;
import com.ll.llgame.view.activity.BaseActivity;
import com.ll.llgame.view.dialog.CommonDialog;
import com.ll.llgame.view.dialog.DialogHelper;
import com.ll.llgame.view.widget.PriceTextView;
import com.ll.llgame.view.widget.VoucherLayout;
import com.garrofen.utils.ScreenUtils;
import com.garrofen.utils.ToastUtil;
import com.garrofen.utils.TimeUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 重磅推荐-代金券视图
 */
public class HeavyRecommendVoucherHolder extends com.chad.library.a.a.d_2<TypeTwo> {

  /**
   * Read once when the class loads and shared by every holder; it is used only to size the small
   * tiles.
   */
  private static final int screenWidth = ScreenUtils.getScreenWidth();

  private TextView titleView;
  private FrameLayout rootLayout;
  private FrameLayout contentLayout;
  private TextView receiveButton;

  /**
   * Written by collectVouchers() and read by updateTitle(); it is reset on every bind so a
   * recycled holder never keeps the previous item's title.
   */
  private boolean newUserMode = false;
  /**
   * The reordered list for the current bind; index 0 becomes the large tile and later indices
   * become small tiles.
   */
  private List<VoucherProto.Voucher> vouchers;

  public HeavyRecommendVoucherHolder(View itemView) {
    super(itemView);

    titleView = itemView.findViewById(R.id.tv_heavy_recommend_title);
    rootLayout = itemView.findViewById(R.id.layout_root);
    contentLayout = itemView.findViewById(R.id.layout_heavy_recommend_content);
    // Added to rootLayout rather than contentLayout, so the removeAllViews() call in each bind
    // never drops it.
    addReceiveButton();
  }

  @Override
  public void a(TypeTwo data) {
    super.a(data);

    // The holder is reused across items, so old tiles must be removed or they would pile up under
    // the new ones.
    contentLayout.removeAllViews();
    newUserMode = false;

    // Must run before updateTitle(), because it is what may set newUserMode to true.
    vouchers = collectVouchers();
    updateTitle();
    if (UserInfoManager.getUserInfo().isLogined()) {
      buildLoggedInLayout();
    } else {
      buildLoggedOutLayout();
    }

    if (data.getVoucherData().getReceivableCount() <= 0) {
      receiveButton.setVisibility(View.GONE);
    } else {
      receiveButton.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Builds a vertical column with the first voucher as a 100dp-high large tile, then a horizontal
   * row of fixed-width small tiles for the vouchers at indices 1 to 4.
   */
  private void buildLoggedInLayout() {
    LinearLayout parent = new LinearLayout(b_4);
    parent.setOrientation(LinearLayout.VERTICAL);
    FrameLayout.LayoutParams parentParam = new FrameLayout.LayoutParams(
        FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
    contentLayout.addView(parent, parentParam);

    if (vouchers.size() > 0) {
      LinearLayout.LayoutParams bigVoucherParam = new LinearLayout.LayoutParams(
          FrameLayout.LayoutParams.MATCH_PARENT,
          ScreenUtils.dpToPxInt(b_4, 100f));
      parent.addView(createVoucherView(vouchers.get(0)), bigVoucherParam);
    }

    LinearLayout todoButtonContainer = new LinearLayout(b_4);
    todoButtonContainer.setOrientation(LinearLayout.HORIZONTAL);
    LinearLayout.LayoutParams todoLayoutParam = new LinearLayout.LayoutParams(
        FrameLayout.LayoutParams.MATCH_PARENT,
        FrameLayout.LayoutParams.WRAP_CONTENT);
    todoLayoutParam.topMargin = ScreenUtils.dpToPxInt(b_4, 2f);
    parent.addView(todoButtonContainer, todoLayoutParam);

    // Splits the screen into four equal tiles after taking off four 12dp and four 5dp gaps; for
    // example, a 1080px screen at density 3 gives (1080 - 144 - 60) / 4 = 219px.
    int itemMaxWidth = (screenWidth - ScreenUtils
        .dpToPxInt(b_4, 12f) * 4 - ScreenUtils.dpToPxInt(b_4, 5f) * 4) / 4;
    // Starts at 1 because index 0 is already the large tile; the i < 5 bound caps the row at four
    // small tiles.
    for (int i = 1; i < vouchers.size() && i < 5; i++) {
      LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(itemMaxWidth,
          ScreenUtils.dpToPxInt(b_4, 52f));
      // Only the tile for the list's final voucher drops its right margin; with six or more
      // vouchers, the fourth small tile keeps its margin.
      if (i != vouchers.size() - 1) {
        layoutParam.rightMargin = ScreenUtils.dpToPxInt(b_4, 5f);
      }
      todoButtonContainer.addView(createSmallVoucherView(vouchers.get(i)), layoutParam);
    }
  }

  /**
   * Same large tile as the logged-in layout, but the row holds at most two small tiles (indices 1
   * and 2), followed by a login prompt.
   */
  private void buildLoggedOutLayout() {
    LinearLayout parent = new LinearLayout(b_4);
    parent.setOrientation(LinearLayout.VERTICAL);
    FrameLayout.LayoutParams parentParam = new FrameLayout.LayoutParams(
        FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
    contentLayout.addView(parent, parentParam);

    if (vouchers.size() > 0) {
      LinearLayout.LayoutParams bigVoucherParam = new LinearLayout.LayoutParams(
          FrameLayout.LayoutParams.MATCH_PARENT,
          ScreenUtils.dpToPxInt(b_4, 100f));
      parent.addView(createVoucherView(vouchers.get(0)), bigVoucherParam);
    }

    LinearLayout todoButtonContainer = new LinearLayout(b_4);
    todoButtonContainer.setOrientation(LinearLayout.HORIZONTAL);
    LinearLayout.LayoutParams todoLayoutParam = new LinearLayout.LayoutParams(
        FrameLayout.LayoutParams.MATCH_PARENT,
        FrameLayout.LayoutParams.WRAP_CONTENT);
    todoLayoutParam.topMargin = ScreenUtils.dpToPxInt(b_4, 2f);
    parent.addView(todoButtonContainer, todoLayoutParam);

    int itemMaxWidth =
        (screenWidth - ScreenUtils.dpToPxInt(b_4, 12f)
            * 4 - ScreenUtils.dpToPxInt(b_4, 5f) * 4) / 4;
    for (int i = 1; i < vouchers.size() && i < 3; i++) {
      LinearLayout.LayoutParams layoutParam =
          new LinearLayout.LayoutParams(itemMaxWidth, ScreenUtils.dpToPxInt(b_4, 52f));
      // Every small tile keeps its right margin here, because the login prompt always follows it
      // in the row.
      layoutParam.rightMargin = ScreenUtils.dpToPxInt(b_4, 5f);
      todoButtonContainer.addView(createSmallVoucherView(vouchers.get(i)), layoutParam);
    }
    // A width of 0 with weight 1 lets the prompt take whatever row width the fixed-width tiles
    // leave over.
    LinearLayout.LayoutParams loginButtonLayoutParam = new LinearLayout.LayoutParams(0,
        ScreenUtils.dpToPxInt(b_4, 52f));
    loginButtonLayoutParam.weight = 1.0f;
    todoButtonContainer.addView(createLoginPromptView(), loginButtonLayoutParam);
  }

  private List<VoucherProto.Voucher> collectVouchers() {
    List<VoucherProto.Voucher> result = new ArrayList<>();
    // Returns an empty list when the voucher list is null, so both layouts then show only the
    // bottom row.
    List<VoucherProto.Voucher> voucherList = c.getVoucherData().getVoucherList();

    if (voucherList == null) {
      return result;
    }

    // 类型为1的代金券中，未过期的那张放在首位，其余按原顺序排列
    VoucherProto.Voucher newUserVoucher = null;
    // Scans only type-1 vouchers; the first unexpired one is put at the front, turns on
    // newUserMode and ends the scan.
    for (VoucherProto.Voucher voucher : voucherList) {

      if (voucher.getType() != 1) {
        continue;
      }

      // If no type-1 voucher is unexpired, this ends on the last type-1 voucher, and the second
      // loop then leaves that one out of the result.
      newUserVoucher = voucher;

      // End time is in seconds, so it is scaled to milliseconds before comparing with the clock;
      // the long literal keeps the product in long arithmetic.
      if (voucher.getEndTime() * 1000L > TimeUtil.getCurrentTimeMillis()) {
        newUserMode = true;
        result.add(voucher);
        break;
      }
    }

    // Appends every other voucher in its original order; the identity check keeps the chosen
    // voucher from appearing twice.
    for (VoucherProto.Voucher voucher : voucherList) {
      if (voucher == newUserVoucher) {
        continue;
      }
      result.add(voucher);
    }

    return result;
  }

  private void updateTitle() {
    String title;
    if (newUserMode) {
      title = "送首充";
    } else {
      title = String.format("%s福利", c(R.string.voucher_name));
    }
    titleView.setText(title);
  }

  /**
   * Placed at the top-right of rootLayout, 27dp from the right and 15dp from the top, above the
   * content area.
   */
  private void addReceiveButton() {
    receiveButton = new TextView(b_4);
    receiveButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
    receiveButton.setTextColor(Color.WHITE);
    receiveButton.setPadding(ScreenUtils.dpToPxInt(b_4, 9),
        ScreenUtils.dpToPxInt(b_4, 3),
        ScreenUtils.dpToPxInt(b_4, 9),
        ScreenUtils.dpToPxInt(b_4, 3));

    FrameLayout.LayoutParams buttonLayoutParam = new FrameLayout.LayoutParams(
        FrameLayout.LayoutParams.WRAP_CONTENT,
        FrameLayout.LayoutParams.WRAP_CONTENT);
    buttonLayoutParam.gravity = Gravity.RIGHT;
    buttonLayoutParam.rightMargin = ScreenUtils.dpToPxInt(b_4, 27f);
    buttonLayoutParam.topMargin = ScreenUtils.dpToPxInt(b_4, 15f);

    receiveButton.setBackgroundResource(R.drawable.bg_heavy_recommend_blue_round);
    receiveButton.setText("一键领取");
    receiveButton.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        // Event 1529 is reported with the game's app and package names whether or not the user is
        // logged in.
        receiveVoucher();

        DataReport.getInstance().newEvent()
            .addParam("appName", ((TypeTwo) c).getVoucherData().getGame().getBase().getAppName())
            .addParam("pkgName", ((TypeTwo) c).getVoucherData().getGame().getBase().getPackageName())
            .report(1529);
      }
    });

    rootLayout.addView(receiveButton, buttonLayoutParam);
  }

  private void receiveVoucher() {
    if (!UserInfoManager.getUserInfo().isLogined()) {
      // When logged out, this only starts login with no callback; no request is sent, so the user
      // must tap again afterwards.
      UserCenterEngine.getInstance().login(b_4, (LoginCallback) null);
      return;
    }

    // The cast throws ClassCastException unless b_4 is a BaseActivity instance.
    final BaseActivity activity = (BaseActivity) b_4;
    activity.showLoadingDialog(false, "领取中", null);
    // A false return means the request was not sent; the block after the call then hides the
    // loading dialog and shows a no-network toast.
    boolean ret = VoteRequest
        .sendDetailRequest(c.getVoucherData().getGame().getId(), new HttpCallback() {
          @Override
          public void onSuccess(AsyncResult result) {
            activity.hideLoadingDialog();

            Cmd1510Proto.Response voucherResult = (Cmd1510Proto.Response) result.data;
            // A missing body or a non-zero result code is routed to onFailure(), which hides the
            // loading dialog again and shows a toast.
            if (voucherResult == null || voucherResult.getResult() != 0) {
              onFailure(result);
              return;
            }

            CommonDialog dialog = new CommonDialog();
            dialog.title = activity.getString(R.string.voucher_get_success);
            dialog.cancelable = false;
            // A non-empty server message replaces the default success text.
            dialog.content = TextUtils.isEmpty(voucherResult.getErrMsg()) ?
                String.format("领取成功，可在我的-%s查看", c(R.string.voucher_name)) : voucherResult.getErrMsg();
            dialog.negativeText = activity.getString(R.string.confirm);
            dialog.positiveText = activity
                .getString(R.string.voucher_view_my_voucher, c(R.string.voucher_name));
            // The positive button opens the user's voucher list; both buttons cancel the dialog,
            // which cannot be dismissed any other way since cancelable is false.
            dialog.listener = new CommonDialog.DialogButtonListener() {
              @Override
              public void onPositiveClick(Dialog dialog, Context context) {
                dialog.cancel();
                ViewJumpManager.openMyVoucher();
              }

              @Override
              public void onNegativeClick(Dialog dialog, Context context) {
                dialog.cancel();
              }
            };
            DialogHelper.showDialog(activity, dialog);
          }

          @Override
          public void onProgress(int curSize, int totalSize) {

          }

          @Override
          public void onFailure(AsyncResult result) {
            activity.hideLoadingDialog();

            // Code 1001 shows a re-login dialog; any other failure shows the server's message if
            // present, or else a generic network error.
            if (result.getCode() == 1001) {
              DialogHelper.showReLoginDialog(activity);
            } else {
              Cmd1510Proto.Response voucherResult = (Cmd1510Proto.Response) result.data;
              if (voucherResult != null && !TextUtils.isEmpty(voucherResult.getErrMsg())) {
                ToastUtil.showAppToastShort(voucherResult.getErrMsg());
              } else {
                ToastUtil.showAppToastShort("数据请求失败，请检查网络");
              }
            }
          }
        });
    if (!ret) {
      activity.hideLoadingDialog();
      ToastUtil.showAppToastShort(b_4.getResources().getText(R.string.load_no_net));
    }
  }

  /**
   * Inflates the large tile on a red background and fills in its name, price, threshold, validity
   * period and list of applicable games.
   */
  private View createVoucherView(VoucherProto.Voucher voucher) {
    View root = LayoutInflater.from(b_4).inflate(R.layout.holder_heavy_recommend_voucher, null, false);

    VoucherLayout voucherLayout = root.findViewById(R.id.root_voucher_layout);
    PriceTextView priceTextView = root.findViewById(R.id.recommend_voucher_price);

    TextView voucherAmount = root.findViewById(R.id.tv_holder_voucher_amount_tips);

    TextView voucherName = root.findViewById(R.id.tv_holder_voucher_title);
    TextView voucherTime = root.findViewById(R.id.tv_holder_voucher_time);
    TextView voucherGame = root.findViewById(R.id.tv_holder_voucher_description);

    voucherLayout.setBgColor(Color.parseColor("#F1605E"));

    priceTextView.setTextColor(Color.WHITE);
    voucherAmount.setTextColor(Color.WHITE);
    voucherName.setTextColor(Color.WHITE);
    voucherTime.setTextColor(Color.WHITE);
    // This overrides the white set on the line above, so the time text ends up translucent white,
    // like the game text.
    voucherTime.setTextColor(Color.parseColor("#B3FFFFFF"));
    voucherGame.setTextColor(Color.parseColor("#B3FFFFFF"));

    String name = voucher.getName();
    // The amount is truncated, not rounded: 9.9 becomes "9".
    String price = ((int) voucher.getAmount()) + "";
    // A threshold of 0 or below shows a no-threshold label; otherwise 30.5 becomes "满30元使用".
    String amount = voucher.getMinOrderAmount() <= 0f ? "无门槛" : "满" + ((int) voucher.getMinOrderAmount()) + "元使用";
    String time = DateFormatter.formatDate(voucher.getStartTime() * 1000L) + "至" + DateFormatter
        .formatDate(voucher.getEndTime() * 1000L) + " 有效";

    StringBuilder desc = new StringBuilder();
    List<VoucherProto.VoucherGame> gameList = voucher.getGamesList();
    // With no games, only the placeholder is shown; otherwise each name is followed by a space, so
    // games A and B give "适用于A B ".
    if (gameList.size() <= 0) {
      desc.append("暂无适用游戏");
    } else {
      desc.append("适用于");
    }

    for (int i = 0; i < gameList.size(); ++i) {
      desc.append(gameList.get(i).getGameName());
      desc.append(" ");
    }

    String gameDesc = desc.toString();
    voucherName.setText(name);

    // Prices of four or more digits (1000 and up) drop from size 29 to 22 so they fit the tile.
    if (price.length() >= 4) {
      priceTextView.setTextSize(22);
    } else {
      priceTextView.setTextSize(29);
    }
    priceTextView
        .setRMBSymbolSize((int) ScreenUtils.spToPx(b_4.getResources(), 10f));
    priceTextView
        .setText(b_4.getString(R.string.price_with_rmb_symbol, price));

    voucherAmount.setText(amount);
    voucherTime.setText(time);
    voucherGame.setText(gameDesc);
    return root;
  }

  /**
   * Shows the truncated amount and its threshold; for a minimum of 50 and an amount of 5, the text
   * reads "满50减5".
   */
  private View createSmallVoucherView(VoucherProto.Voucher voucher) {
    View root = LayoutInflater.from(b_4).inflate(R.layout.view_small_voucher, null, false);
    TextView price = root.findViewById(R.id.tv_holder_voucher_amount);
    TextView voucherDesc = root.findViewById(R.id.tv_voucher_desc);
    price.setText(String.format("%s", (int) voucher.getAmount()));
    if (voucher.getMinOrderAmount() <= 0f) {
      voucherDesc.setText("无门槛");
    } else {
      voucherDesc.setText(String
          .format("满%s减%s", (int) voucher.getMinOrderAmount(), (int) voucher.getAmount()));
    }
    return root;
  }

  /**
   * A centered gray prompt in bold; tapping it starts login and reports event 1532 with the game's
   * app and package names.
   */
  private View createLoginPromptView() {
    TextView loginPrompt = new TextView(b_4);
    loginPrompt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
    loginPrompt.setTextColor(b_4.getResources().getColor(R.color.heavy_recommend_login_text));
    loginPrompt.setGravity(Gravity.CENTER);
    loginPrompt.setText(BoldText.makeBold(String.format("登录后领取更多%s", c(R.string.voucher_name))));
    loginPrompt.setBackgroundResource(R.drawable.bg_common_gray_round);

    loginPrompt.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        UserCenterEngine.getInstance().login(b_4, (LoginCallback) null);

        DataReport.getInstance().newEvent()
            .addParam("appName", ((TypeTwo) c).getVoucherData().getGame().getBase().getAppName())
            .addParam("pkgName", ((TypeTwo) c).getVoucherData().getGame().getBase().getPackageName())
            .report(1532);
      }
    });
    return loginPrompt;
  }
}
