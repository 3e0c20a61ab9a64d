/*
 * Static launchers that build an Intent for one of the app's screens, attach arguments as
 * string-keyed extras and start it. Many routes go through openActivityWithExtras, which demands a
 * logged-in user first: it calls UserCenterEngine.login and starts the screen only when the
 * callback reports errCode 0. Each method picks its own Context: the caller's,
 * AppContext.getCurrentContext(), AppContext.getAppContext() or ActivityTracker's current
 * activity. FLAG_ACTIVITY_NEW_TASK is added where that context may not be an Activity. Protobuf
 * messages travel as byte arrays, and the recharge flow registers a PayCenter observer before
 * RechargeActivity is started.
 */
package com.ll.llgame.data.helper;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.util.Pair;
import android.text.TextUtils;
import android.view.View;

import config.WebUrls;

import com.proto.model.AccountGameProto;
import com.proto.model.GameProto;
import com.proto.model.SaleItemProto;
import com.veltevio.basic_lib.util.QQUtils;
import com.veltevio.datareport.DataReport;
import com.ll.llgame.R;
import com.ll.llgame.account.login.LoginCallback;
import com.ll.llgame.account.login.UserCenterEngine;
import com.ll.llgame.account.login.VerifyCallback;
import com.ll.llgame.model.GameNodeItem;
import com.ll.llgame.module.account.view.activity.ForgetPasswordActivity;
import com.ll.llgame.module.account.view.activity.GuopanNameRegisterActivity;
import com.ll.llgame.module.account.view.activity.MyInfoActivity;
import com.ll.llgame.module.account.view.activity.PhoneNumRegisterActivity;
import com.ll.llgame.module.account.view.activity.ResetPassWordActivity;
import com.ll.llgame.module.bill.view.activity.BillActivity;
import com.ll.llgame.module.category.view.activity.CategoryActivity;
import com.ll.llgame.module.comment.CommentActivity;
import com.ll.llgame.module.common.view.activity.CommonCategoryGameListActivity;
import com.ll.llgame.module.exchange.view.activity.AccountCommitSuccessActivity;
import com.ll.llgame.module.exchange.view.activity.AccountDetailActivity;
import com.ll.llgame.module.exchange.view.activity.AccountExchangeVerifyCodeActivity;
import com.ll.llgame.module.exchange.view.activity.AccountForRecycleActivity;
import com.ll.llgame.module.exchange.view.activity.AccountForSaleActivity;
import com.ll.llgame.module.exchange.view.activity.AccountInfoActivity;
import com.ll.llgame.module.exchange.view.activity.AccountRecommendActivity;
import com.ll.llgame.module.exchange.view.activity.ExchangeIncomeActivity;
import com.ll.llgame.module.exchange.view.activity.ExchangeRecordActivity;
import com.ll.llgame.module.exchange.view.activity.OrderFormDetailActivity;
import com.ll.llgame.module.exchange.view.activity.PayAccountActivity;
import com.ll.llgame.module.exchange.view.activity.PayResultActivity;
import com.ll.llgame.module.game_board.view.activity.GameBoardHistoryDetailActivity;
import com.ll.llgame.module.game_board.view.activity.GameBoardHistoryListActivity;
import com.ll.llgame.module.game_board.view.activity.GameBoardVotingDetailActivity;
import com.ll.llgame.module.gift.view.activity.GiftDetailActivity;
import com.ll.llgame.module.gift.view.activity.MyGiftActivity;
import com.ll.llgame.module.heavy_recommend.HeavyRecommendActivity;
import com.ll.llgame.module.main.model.state.MainTabManager;
import com.ll.llgame.module.main.model.state.MainTabState;
import com.ll.llgame.module.main.view.activity.ImportantVideoActivity;
import com.ll.llgame.module.main.view.activity.LLMainActivity;
import com.ll.llgame.module.message.view.activity.MyCommentActivity;
import com.ll.llgame.module.message.view.activity.MyMessageActivity;
import com.ll.llgame.module.message.view.activity.TextAndPictureActivity;
import com.ll.llgame.module.my_game.view.MyGameActivity;
import com.ll.llgame.module.my_game.view.UserGameListActivity;
import com.ll.llgame.module.open.view.activity.OpenGameNotificationActivity;
import com.ll.llgame.module.open_server.GameOpenServerActivity;
import com.ll.llgame.module.pay.api.GPPayResult;
import com.ll.llgame.module.pay.api.IGPPayObsv;
import com.ll.llgame.module.pay.model.PayRequest;
import com.ll.llgame.module.pay.center.PayCenter;
import com.ll.llgame.module.pay.view.activity.PayWebViewActivity;
import com.ll.llgame.module.recharge_welfare.view.RechargeWlefareActivity;
import com.ll.llgame.module.report.view.activity.MyReportActivity;
import com.ll.llgame.module.report.view.activity.MyReportDetailActivity;
import com.ll.llgame.module.report.view.activity.ReportDiscountActivity;
import com.ll.llgame.module.reservation.view.activity.AllReservationGameList;
import com.ll.llgame.module.reservation.view.activity.MyReservationGameList;
import com.ll.llgame.module.search.view.activity.SearchMainActivity;
import com.ll.llgame.module.settings.view.SettingActivity;
import com.ll.llgame.module.task.view.activity.TryPlayTaskActivity;
import com.ll.llgame.module.voucher.view.GameVoucherActivity;
import com.ll.llgame.module.voucher.view.VoucherRecordActivity;
import com.ll.llgame.module.voucher.view.adapter.data.VoucherData;
import com.ll.llgame.module.voucher.view.voucher_detail.GuobiCardDetailActivity;
import com.ll.llgame.module.voucher.view.voucher_detail.VoucherDetailActivity;
import com.ll.llgame.view.activity.DialogActivity;
import com.ll.llgame.view.activity.DownloadMainActivity;
import com.ll.llgame.view.activity.FeedbackSuggestActivity;
import com.ll.llgame.view.activity.GPH5GameActivity;
import com.ll.llgame.view.activity.SimpleWebViewActivity;
import com.ll.llgame.view.dialog.CommonDialog;
import com.ll.llgame.view.dialog.DialogHelper;
import com.garrofen.utils.AppContext;
import com.garrofen.utils.ShareHelper;
import com.garrofen.utils.log.Logger;

import module.game_detail.GameDetailActivity;
import module.pay.RechargeActivity;
import module.user_info.MyVoucherActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Helper class to control view jump.
 */

public class ViewJumpManager {

  /**
   * Passes -1 as the tab, which openGameDetailWithTab treats as "no tab", so no INTENT_KEY_TAB
   * extra is written and the detail screen picks its own default tab.
   */
  public static void openGameDetail(Context context, String gameName, String pkg,
      long softId) {
    openGameDetailWithTab(context, gameName, pkg, softId, -1);
  }

  /**
   * Sets START_WHEN_REQUEST_SUCCESS to false, so the detail screen only shows the game, unlike
   * openGameDetailAndStart which sets it true.
   */
  public static void openGameDetailWithTab(Context context, String gameName, String pkg,
      long softId, int tab) {
    Intent intent = new Intent(context, GameDetailActivity.class);
    // Android requires FLAG_ACTIVITY_NEW_TASK when startActivity is called from a non-Activity
    // context such as the application context; an Activity context starts the screen in the
    // caller's own task.
    if (!(context instanceof Activity)) {
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }
    intent.putExtra("INTENT_KEY_PKG_NAME", pkg);
    intent.putExtra("INTENT_KEY_ID", softId);
    intent.putExtra("INTENT_KEY_APP_NAME", gameName);
    intent.putExtra("INTENT_KEY_START_WHEN_REQUEST_SUCCESS", false);

    // -1 is the only value treated as absent; 0 and every other value are written. For example,
    // tab 2 puts INTENT_KEY_TAB=2, and tab -1 leaves the key out.
    if (tab != -1) {
      intent.putExtra("INTENT_KEY_TAB", tab);
    }

    context.startActivity(intent);
  }

  /**
   * Writes the same extras as openGameDetailWithTab, but also animates the given view into the
   * detail screen as a shared element.
   */
  public static void openGameDetailWithTransition(Context context, View view, String gameName,
      String pkg,
      long softId, int tab) {
    Intent intent = new Intent(context, GameDetailActivity.class);
    if (!(context instanceof Activity)) {
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }
    intent.putExtra("INTENT_KEY_PKG_NAME", pkg);
    intent.putExtra("INTENT_KEY_ID", softId);
    intent.putExtra("INTENT_KEY_APP_NAME", gameName);
    intent.putExtra("INTENT_KEY_START_WHEN_REQUEST_SUCCESS", false);

    if (tab != -1) {
      intent.putExtra("INTENT_KEY_TAB", tab);
    }

    // The transition options are built from ActivityTracker's current activity rather than the
    // passed context. The shared element is paired by the name "view_transition_icon", so the
    // target screen's view must carry that same transition name for the icon to animate.
    ActivityOptionsCompat compat = ActivityOptionsCompat
        .makeSceneTransitionAnimation(ActivityTracker.getInstance().getCurrentActivity(),
            Pair.create(view, "view_transition_icon"));

    // ActivityCompat.startActivity passes the options bundle to the platform and handles versions
    // that lack scene transitions.
    ActivityCompat.startActivity(context, intent, compat.toBundle());
  }

  /**
   * Identifies the game by package only: the id extra is 0 and START_WHEN_REQUEST_SUCCESS is true,
   * so the detail screen is asked to start the game once its request succeeds.
   */
  public static void openGameDetailAndStart(Context context, String gameName, String pkg) {
    Intent intent = new Intent(context, GameDetailActivity.class);
    if (!(context instanceof Activity)) {
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }
    intent.putExtra("INTENT_KEY_PKG_NAME", pkg);
    intent.putExtra("INTENT_KEY_ID", 0);
    intent.putExtra("INTENT_KEY_APP_NAME", gameName);
    intent.putExtra("INTENT_KEY_START_WHEN_REQUEST_SUCCESS", true);

    context.startActivity(intent);
  }

  /**
   * Same behaviour as openGameDetailAndStart, under another name.
   */
  public static void openGameDetailAutoStart(Context context, String gameName, String pkg) {
    openGameDetailAndStart(context, gameName, pkg);
  }

  /**
   * Passes an empty string as the gift code, and the key is still written with that empty value.
   */
  public static void openGiftDetail(Context context, long giftId) {
    openGiftDetailWithCode(context, giftId, "");
  }

  /**
   * Both the id and the code extras are written on every call; there is no login check on this
   * route.
   */
  public static void openGiftDetailWithCode(Context context, long giftId, String giftCode) {
    Intent intent = new Intent(context, GiftDetailActivity.class);
    if (!(context instanceof Activity)) {
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }
    intent.putExtra("INTENT_KEY_OF_GIFT_DETAIL_DATA_GIFT_ID", giftId);
    intent.putExtra("INTENT_KEY_OF_GIFT_DETAIL_DATA_GIFT_CODE", giftCode);

    context.startActivity(intent);
  }

  /**
   * Goes through the login gate in openActivityWithExtras, so a logged-out user is asked to log in
   * first.
   */
  public static void openMyGift(Context context) {
    openActivity(context, MyGiftActivity.class);
  }

  /**
   * Starts from the current context behind the login gate; the game name travels under the key
   * string exactly as written, which the report screen has to read.
   */
  public static void openReportDiscount(String gameName) {
    Bundle bundle = new Bundle();
    bundle.putString("GMAE_NAME", gameName);
    openActivityWithExtras(AppContext.getCurrentContext(), ReportDiscountActivity.class, bundle);
  }

  public static void openMyReport() {
    openActivity(AppContext.getCurrentContext(), MyReportActivity.class);
  }

  /**
   * Serializes the protobuf game info of the given item into bytes; data and its game info must be
   * non-null, or toByteArray throws before anything starts.
   */
  public static void openMyReportDetail(GameNodeItem data) {
    Bundle bundle = new Bundle();
    bundle.putByteArray("INTENT_KEY_REPORT",
        data.getGameInfo().toByteArray());
    openActivityWithExtras(AppContext.getCurrentContext(), MyReportDetailActivity.class, bundle);
  }

  /**
   * If the user is logged out, login runs first and recharge continues only on errCode 0. With any
   * other code nothing starts, and payObserver is never called.
   */
  public static void openRecharge(final Context context, final IGPPayObsv payObserver) {
    if (!UserInfoManager.getUserInfo().isLogined()) {
      UserCenterEngine.getInstance().login(context, new LoginCallback() {
        @Override
        public void onResult(int errCode) {
          if (errCode == 0) {
            startRecharge(context, payObserver);
          }
        }
      });
    } else {
      startRecharge(context, payObserver);
    }
  }

  /**
   * The PayCenter observer is set before RechargeActivity starts, so a payment that finishes in
   * that screen reaches this wrapper. The wrapper shows the success dialog and then forwards the
   * result to the caller.
   */
  private static void startRecharge(final Context context, final IGPPayObsv payObserver) {
    PayCenter.getInstance().setObserver(new IGPPayObsv() {
      @Override
      public void onPayFinish(GPPayResult result) {
        // Error codes 0 and 7 both count as success for the dialog. Every other code skips the
        // dialog but is still forwarded below.
        if (result.mErrCode == 7 || result.mErrCode == 0) {
          showRechargeSuccessDialog(context);
        }

        // payObserver may be null; then only the dialog reacts to the result.
        if (payObserver != null) {
          payObserver.onPayFinish(result);
        }
      }
    });
    Intent intent = new Intent(context, RechargeActivity.class);
    if (!(context instanceof Activity)) {
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }
    context.startActivity(intent);
  }

  /**
   * Reports event 2304 when the dialog is built, and 2306 or 2305 when its negative or positive
   * button is pressed.
   */
  private static void showRechargeSuccessDialog(final Context context) {
    DataReport.getInstance().newEvent().report(2304);

    CommonDialog dialog = new CommonDialog();

    dialog.setCancelable(true);

    dialog.setTitle(context.getString(R.string.tips));

    dialog.setCloseVisible(false);
    dialog.setNegativeText(context.getString(R.string.close));

    dialog.setContent(context.getString(R.string.recharge_success_and_check_recharge_record));

    dialog.setTitle((CharSequence) context.getString(R.string.recharge_success));

    // Each callback receives the dialog and a context from the dialog itself; these parameters
    // shadow the outer ones, so the code inside uses the dialog-supplied context.
    dialog.setButtonListener(new CommonDialog.DialogButtonListener() {
      @Override
      public void onNegativeClick(Dialog dialog, Context context) {
        DataReport.getInstance().newEvent().report(2306);

        dialog.dismiss();

        // When the dialog is hosted by a DialogActivity, that host is finished so it does not stay
        // behind the screens opened next.
        if (context instanceof DialogActivity) {
          ((DialogActivity) context).finish();
        }
        // The main screen is opened before the bill, so the bill ends up on top and Back from it
        // returns to main. openBill also goes through the login gate.
        openMainActivity(context);
        openBill(context);
      }

      // The positive button only dismisses the dialog and returns to the main screen; it does not
      // open the bill.
      @Override
      public void onPositiveClick(Dialog dialog, Context context) {
        DataReport.getInstance().newEvent().report(2305);
        dialog.dismiss();

        if (context instanceof DialogActivity) {
          ((DialogActivity) context).finish();
        }

        openMainActivity(context);
      }
    });

    DialogHelper.showDialog(dialog);
  }

  /**
   * When logged out, login is called with a null callback, so the info screen does not open after
   * a successful login and the user has to ask again. NEW_TASK is set in both cases because the
   * current context may not be an Activity.
   */
  public static void openMyInfo() {
    Context context = AppContext.getCurrentContext();

    if (!UserInfoManager.getUserInfo().isLogined()) {
      UserCenterEngine.getInstance().login(context, null);
    } else {
      Intent intent = new Intent(context, MyInfoActivity.class);
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      context.startActivity(intent);
    }
  }

  /**
   * Behind the login gate with no extras; the same as openActivityWithExtras with a null bundle.
   */
  private static void openActivity(final Context context, final Class<?> cls) {
    openActivityWithExtras(context, cls, null);
  }

  /**
   * Central login gate; a null context returns at once and starts nothing.
   */
  private static void openActivityWithExtras(final Context context, final Class<?> cls,
      final Bundle extras) {
    if (context == null) {
      return;
    }

    final String tag = "ViewJumpManager";

    // Logged-out path: the screen starts only from the login callback and only on errCode 0. It
    // uses the caller's context and adds NEW_TASK only if that context is not an Activity.
    if (!UserInfoManager.getUserInfo().isLogined()) {
      UserCenterEngine.getInstance().login(context, new LoginCallback() {
        @Override
        public void onResult(int errCode) {
          // Logs every login result code, including failures that lead to no screen being opened.
          Logger.debug(tag, "errCode===>" + errCode);
          if (errCode == 0) {
            Intent intent = new Intent(context, cls);
            if (extras != null) {
              intent.putExtras(extras);
            }

            if (!(context instanceof Activity)) {
              intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }

            context.startActivity(intent);
          }
        }
      });
    } else {
      // Logged-in path: starts from the application context whatever context was passed, which is
      // why NEW_TASK is added unconditionally here. A null extras bundle is skipped.
      Intent intent = new Intent(context, cls);
      if (extras != null) {
        intent.putExtras(extras);
      }
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      AppContext.getAppContext().startActivity(intent);
    }
  }

  /**
   * A null context falls back to the application context with NEW_TASK plus CLEAR_TOP. With a
   * given context only CLEAR_TOP is set, which finishes the activities above an existing main
   * screen in that task.
   */
  public static void openMainActivity(Context context) {
    if (context == null) {
      context = AppContext.getAppContext();
      Intent intent = new Intent(context, LLMainActivity.class);
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
      context.startActivity(intent);
    } else {
      Intent intent = new Intent(context, LLMainActivity.class);
      intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
      context.startActivity(intent);
    }
  }

  /**
   * Shows the register protocol page without a package extra (the empty string is still written)
   * and with the share action turned off.
   */
  public static void openRegisterProtocol(Context context) {
    openWebViewFull(context, context.getString(R.string.register_agree_protocol_title),
        WebUrls.REGISTER_PROTOCOL_URL, false, "", false);
  }

  /**
   * The server type is carried as an int, and the screen is opened behind the login gate.
   */
  public static void openGameNotification(int serverType, Context context) {
    Bundle bundle = new Bundle();
    bundle.putInt("INTENT_SERVER_TYPE", serverType);
    openActivityWithExtras(context, OpenGameNotificationActivity.class, bundle);
  }

  /**
   * No pre-title, an empty package and sharing turned on, through openWebViewWithOptions; no login
   * is needed.
   */
  public static void openWebView(final Context context, final String title, final String url) {
    openWebViewWithOptions(context, title, url, false, "");
  }

  /**
   * Same page as openWebView, but a logged-out user must log in first, and the page opens only on
   * errCode 0.
   */
  public static void openWebViewAfterLogin(final Context context, final String title,
      final String url) {
    if (!UserInfoManager.getUserInfo().isLogined()) {
      UserCenterEngine.getInstance().login(context, new LoginCallback() {
        @Override
        public void onResult(int errCode) {
          if (errCode == 0) {
            openWebViewWithOptions(context, title, url, false, "");
          }
        }
      });
    } else {
      openWebViewWithOptions(context, title, url, false, "");
    }
  }

  /**
   * Fixes needShowShare to true and passes everything else through to openWebViewFull.
   */
  public static void openWebViewWithOptions(Context context, String title, String url,
      boolean usePreTitle, String gamePkg) {
    openWebViewFull(context, title, url, usePreTitle, gamePkg, true);
  }

  /**
   * Builds every SimpleWebViewActivity launch in this class. A null gamePkg leaves the package key
   * out, while an empty string is still written.
   */
  public static void openWebViewFull(Context context, String title, String url,
      boolean usePreTitle, String gamePkg, boolean needShowShare) {
    Intent intent = new Intent(context, SimpleWebViewActivity.class);
    intent.putExtra("webview_url", url);
    intent.putExtra("webview_title", title);
    intent.putExtra("webview_use_pre_title", usePreTitle);
    if (gamePkg != null) {
      intent.putExtra("webview_game_pkg", gamePkg);
    }
    intent.putExtra("WEBVIEW_NEED_SHOW_SHARE", needShowShare);

    if (!(context instanceof Activity)) {
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    context.startActivity(intent);
  }

  /**
   * Reuses the web view keys with an empty title, no pre-title and no share, and adds the
   * PayRequest and a flag that asks the pay page to use the system browser.
   */
  public static void openPayWebView(Context context, String url, PayRequest payRequest,
      boolean isJumpToSystem) {
    Intent intent = new Intent(context, PayWebViewActivity.class);
    intent.putExtra("webview_url", url);
    intent.putExtra("webview_title", "");
    intent.putExtra("webview_use_pre_title", false);
    intent.putExtra("WEBVIEW_NEED_SHOW_SHARE", false);
    intent.putExtra("pay_channel_base_param", payRequest);
    intent.putExtra("IS_JUMP_TO_SYSTEM_BROWSER", isJumpToSystem);

    if (!(context instanceof Activity)) {
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    context.startActivity(intent);
  }


  /**
   * A null context is ignored; otherwise search opens without a login check.
   */
  public static void openSearch(Context context) {
    if (context == null) {
      return;
    }

    Intent intent = new Intent(context, SearchMainActivity.class);
    if (!(context instanceof Activity)) {
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }
    context.startActivity(intent);
  }

  /**
   * Behind the login gate, so the bill opens only for a logged-in user; the recharge dialog relies
   * on this.
   */
  public static void openBill(Context context) {
    openActivity(context, BillActivity.class);
  }

  /**
   * A null context does nothing. The slide animation applies only to an Activity, since
   * overridePendingTransition belongs to Activity and must come right after startActivity to
   * affect this transition.
   */
  public static void openDownloadMain(Context context, int tab) {
    if (context != null) {
      Intent intent = new Intent(context, DownloadMainActivity.class);
      intent.putExtra("DOWNLOAD_MAIN_TAB", tab);
      context.startActivity(intent);

      if (context instanceof Activity) {
        ((Activity) context).overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
      }
    }
  }

  /**
   * No game name, no default content and no return to main; the empty name and content are left
   * out by openFeedbackSuggest.
   */
  public static void openFeedback(Context context) {
    openFeedbackSuggest(context, null, false, "");
  }

  /**
   * Null or empty gameName and defaultContent are left out, while backToMain is written on every
   * call.
   */
  public static void openFeedbackSuggest(Context context, String gameName, boolean backToMain,
      String defaultContent) {
    Intent intent = new Intent(context, FeedbackSuggestActivity.class);
    if (!(context instanceof Activity)) {
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }
    if (!TextUtils.isEmpty(gameName)) {
      intent.putExtra("INTENT_KEY_FEEDBACK_GAME_NAME", gameName);
    }
    if (!TextUtils.isEmpty(defaultContent)) {
      intent.putExtra("INTENT_KEY_FEEDBACK_DEFAULT_CONTENT", defaultContent);
    }
    intent.putExtra("INTENT_KEY_FEEDBACK_BACK_TO_MAIN", backToMain);
    context.startActivity(intent);
  }

  /**
   * A null context falls back to the application context. NEW_TASK plus CLEAR_TOP brings an
   * existing main screen forward and clears what sits above it, and tab_pos selects the tab.
   */
  public static void openMainTab(Context context, int tab) {
    if (context == null) {
      context = AppContext.getAppContext();
    }
    Intent intent = new Intent(context, LLMainActivity.class);
    intent.putExtra("tab_pos", tab);
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    context.startActivity(intent);
  }

  /**
   * Converts the home tab id into its current position through MainTabManager before passing it as
   * tab_pos.
   */
  public static void openHomeTabFromActivity(Activity activity) {
    int tab = MainTabManager.getInstance().indexOfTab(MainTabManager.TAB_HOME);
    openMainTab(activity, tab);
  }

  /**
   * A null or empty number only logs a warning. Otherwise the action depends on type and on
   * whether the QQ package is installed; any type other than 1, 2 or 3 does nothing.
   */
  public static void contactQq(String qqNum, int type) {
    if (!TextUtils.isEmpty(qqNum)) {

      // The tracked current activity is the host for every QQ action and dialog below.
      Activity activity = ActivityTracker.getInstance().getCurrentActivity();

      //应用是否存在
      if (InstalledAppCache.getInstance(AppContext.getAppContext())
          .hasPackage("com.tencent.mobileqq")) {
        //应用以安装，跳到应用
        switch (type) {
          // Installed case: type 1 opens a chat and type 2 opens a profile card with the number.
          case 1:
            QQUtils.openQQChat(activity, qqNum);
            break;
          case 2:
            QQUtils.openQQCard(activity, qqNum);
            break;
          // Type 3 shares through ShareHelper whether or not QQ is installed.
          case 3:
            ShareHelper.shareToQq(activity, qqNum);
            break;
        }
      } else {
        //应用未安装，弹出提示
        switch (type) {
          // Not installed: types 1 and 2 show a contact dialog and pass the same type on, so the
          // dialog can tell chat from card.
          case 1:
            DialogHelper.showContactDialog(activity, qqNum, 1);
            break;
          case 2:
            DialogHelper.showContactDialog(activity, qqNum, 2);
            break;
          case 3:
            ShareHelper.shareToQq(activity, qqNum);
            break;
        }
      }
    } else {
      Logger.warn("ViewJumpManager", "qqNum IS EMPTY");
    }
  }

  public static void openForgetPassword(Activity activity) {
    Intent intent = new Intent(activity, ForgetPasswordActivity.class);
    activity.startActivity(intent);
  }

  public static void openPhoneRegister(Activity activity) {
    Intent intent = new Intent(activity, PhoneNumRegisterActivity.class);
    activity.startActivity(intent);
  }

  /**
   * Tells the register screen whether to offer phone registration only. NEW_TASK is added because
   * the current context may not be an Activity.
   */
  public static void openPhoneRegisterOnly(boolean onlyPhoneReg) {
    Intent intent = new Intent(AppContext.getCurrentContext(), PhoneNumRegisterActivity.class);
    intent.putExtra("INTENT_KEY_OF_ONLY_PHONE_REGISTER", onlyPhoneReg);
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    AppContext.getCurrentContext().startActivity(intent);
  }

  public static void openGuopanNameRegister(Activity activity) {
    Intent intent = new Intent(activity, GuopanNameRegisterActivity.class);
    activity.startActivity(intent);
  }

  public static void openResetPassword(Activity activity) {
    Intent intent = new Intent(activity, ResetPassWordActivity.class);
    activity.startActivity(intent);
  }

  /**
   * Settings opens without a login check.
   */
  public static void openSettings() {
    Intent intent = new Intent(AppContext.getCurrentContext(), SettingActivity.class);
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    AppContext.getCurrentContext().startActivity(intent);
  }

  /**
   * The full reservation list opens without login, while openMyReservations below goes through the
   * login gate.
   */
  public static void openAllReservations() {
    Intent intent = new Intent(AppContext.getAppContext(), AllReservationGameList.class);
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    AppContext.getAppContext().startActivity(intent);
  }

  public static void openMyReservations() {
    openActivity(AppContext.getAppContext(), MyReservationGameList.class);
  }

  /**
   * Opens vouchers for a game from the tracked current activity; the argument order given to
   * GameVoucherActivity.start differs from this method's own order.
   */
  public static void openGameVoucher(String gameName, String gamePackageName,
      long gameAppId) {
    Activity activity = ActivityTracker.getInstance().getCurrentActivity();
    GameVoucherActivity.start(activity, gamePackageName, gameName, gameAppId);
  }

  public static void openMyVoucher() {
    openMyVoucherTab(-1);
  }

  /**
   * -1 means no tab, and the bundle stays null, so no extras are added. For example, tab 1 writes
   * KEY_INTENT_TAB=1.
   */
  public static void openMyVoucherTab(int tab) {
    Bundle bundle = null;
    if (tab != -1) {
      bundle = new Bundle();
      bundle.putInt("KEY_INTENT_TAB", tab);
    }
    openActivityWithExtras(AppContext.getAppContext(), MyVoucherActivity.class, bundle);
  }

  public static void openMyMessages() {
    openActivity(AppContext.getAppContext(), MyMessageActivity.class);
  }

  /**
   * Starts no Intent itself; it hands the order uin to CategoryCache.retryFetchCategory.
   */
  public static void openAccountOrder(long orderUin) {
    CategoryCache.getInstance().retryFetchCategory(orderUin);
  }

  /**
   * Hands the app id and package to CategoryCache.openCategory instead of building an Intent here.
   */
  public static void openAccountOrderForGame(long appId, String pkgName) {
    CategoryCache.getInstance().openCategory(appId, pkgName);
  }

  /**
   * Runs login on the current context; callers pass null when they do not need the result.
   */
  public static void loginThen(LoginCallback callback) {
    UserCenterEngine.getInstance().login(AppContext.getCurrentContext(), callback);
  }

  /**
   * When logged out this only starts login with no callback, so the user page is not opened
   * afterwards.
   */
  public static void openUserWebPage() {
    if (UserInfoManager.getUserInfo().isLogined()) {
      openWebView(AppContext.getCurrentContext(), "", WebUrls.USER_PAGE_URL);
    } else {
      loginThen(null);
    }
  }

  /**
   * Forwards the callback to UserCenterEngine.startVerified.
   */
  public static void addLoginListener(VerifyCallback callback) {
    UserCenterEngine.getInstance().startVerified(callback);
  }

  /**
   * Serializes the recycle data protobuf, then opens the recycle screen behind the login gate.
   */
  public static void openAccountRecycle(GameProto.RecycleAccountData data) {
    Bundle bundle = new Bundle();
    bundle.putByteArray("INTENT_KEY_OF_RECYCLE_ACCOUNT",
        data.toByteArray());
    openActivityWithExtras(AppContext.getCurrentContext(), AccountForRecycleActivity.class, bundle);
  }

  /**
   * Sends only the account uin; the sale item is null, so its extra is left out.
   */
  public static void openAccountVerifyCode(AccountGameProto.AccountGameUin uinData, int codeType) {
    startVerifyCode(null, uinData, codeType);
  }

  /**
   * Both protobufs are serialized into bytes, so neither may be null. There is no login check.
   */
  public static void openAccountInfo(GameProto.GameSoftData gameInfo,
      AccountGameProto.AccountGameUin uinData) {
    Intent intent = new Intent(AppContext.getCurrentContext(), AccountInfoActivity.class);
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    intent.putExtra("INTENT_KEY_OF_GAME_SOFT_DATA", gameInfo.toByteArray());
    intent.putExtra("INTENT_KEY_OF_ACCOUNT_GAME_UIN", uinData.toByteArray());
    AppContext.getCurrentContext().startActivity(intent);
  }

  /**
   * Opens the exchange record screen at the given tab position, behind the login gate.
   */
  public static void openExchangeRecord(int tabIndex) {
    Bundle bundle = new Bundle();
    bundle.putInt("TAB_POSITION", tabIndex);
    openActivityWithExtras(AppContext.getCurrentContext(), ExchangeRecordActivity.class, bundle);
  }

  /**
   * Starts from the current context with NEW_TASK and no login check, passing the order number,
   * origin and two display switches.
   */
  public static void openAccountDetailWithOptions(long buyItem, int jumpFrom, boolean showCounter,
      boolean showShare) {
    Intent intent = new Intent(AppContext.getCurrentContext(), AccountDetailActivity.class);
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    intent.putExtra("INTENT_KEY_ORDER_NUMBER", buyItem);
    intent.putExtra("INTENT_KEY_JUMP_FROM", jumpFrom);
    intent.putExtra("INTENT_KEY_SHOW_COUNTER_OFFER", showCounter);
    intent.putExtra("INTENT_KEY_SHOW_SHARE", showShare);
    AppContext.getCurrentContext().startActivity(intent);
  }

  /**
   * Defaults: origin code 1, with counter-offer and share both shown.
   */
  public static void openAccountDetail(long buyItem) {
    openAccountDetailWithOptions(buyItem, 1, true,
        true);
  }

  /**
   * Sends the buy item bytes along with the order number; buyItemData must be non-null.
   */
  public static void openOrderFormDetail(String orderId, SaleItemProto.BuyItemData buyItemData) {
    Intent intent = new Intent(AppContext.getCurrentContext(), OrderFormDetailActivity.class);
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    intent.putExtra("INTENT_KEY_BUY_ITEM", buyItemData.toByteArray());
    intent.putExtra("INTENT_KEY_ORDER_NUM", orderId);
    AppContext.getCurrentContext().startActivity(intent);
  }

  /**
   * Only the order number extra is set here; no buy item bytes are sent.
   */
  public static void openOrderFormDetailById(String orderId) {
    Intent intent = new Intent(AppContext.getCurrentContext(), OrderFormDetailActivity.class);
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    intent.putExtra("INTENT_KEY_ORDER_NUM", orderId);
    AppContext.getCurrentContext().startActivity(intent);
  }

  /**
   * The buy item is serialized into bytes; there is no login check.
   */
  public static void openPayAccount(SaleItemProto.BuyItemData itemData) {
    Intent intent = new Intent(AppContext.getCurrentContext(), PayAccountActivity.class);
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    intent.putExtra("INTENT_KEY_BUY_ITEM", itemData.toByteArray());
    AppContext.getCurrentContext().startActivity(intent);
  }

  /**
   * CLEAR_TOP together with NEW_TASK clears activities above an existing pay result screen in its
   * task.
   */
  public static void openPayResult(String orderNum, String tip) {
    Intent intent = new Intent(AppContext.getCurrentContext(), PayResultActivity.class);
    intent.setFlags(
        Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
    intent.putExtra("INTENT_KEY_ORDER_NUMBER", orderNum);
    intent.putExtra("INTENT_KEY_ORDER_REWARD", tip);
    AppContext.getCurrentContext().startActivity(intent);
  }

  /**
   * -1 means no id, so the screen opens without INTENT_KEY_OF_SALE_ACCOUNT_ID.
   */
  public static void openAccountForSale() {
    openAccountSaleWithId(-1);
  }

  public static void openAccountSale(long id) {
    openAccountSaleWithId(id);
  }

  /**
   * Only -1 omits the id. For example, id 42 writes INTENT_KEY_OF_SALE_ACCOUNT_ID=42. Both
   * branches go through the login gate.
   */
  public static void openAccountSaleWithId(long id) {
    if (-1 != id) {
      Bundle bundle = new Bundle();
      bundle.putLong("INTENT_KEY_OF_SALE_ACCOUNT_ID", id);
      openActivityWithExtras(AppContext.getCurrentContext(), AccountForSaleActivity.class, bundle);
    } else {
      openActivity(AppContext.getCurrentContext(), AccountForSaleActivity.class);
    }
  }

  /**
   * Opens the same recycle screen as openAccountRecycle but with a game id instead of recycle data
   * bytes.
   */
  public static void openAccountRecycleByGame(long gameId) {
    Bundle bundle = new Bundle();
    bundle.putLong("INTENT_KEY_OF_GAME_ID", gameId);
    openActivityWithExtras(AppContext.getCurrentContext(), AccountForRecycleActivity.class, bundle);
  }

  public static void openExchangeIncome() {
    Intent intent = new Intent(AppContext.getCurrentContext(), ExchangeIncomeActivity.class);
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    AppContext.getCurrentContext().startActivity(intent);
  }

  /**
   * Opens the exchange record screen fixed at tab position 1, with the counter offer id, behind
   * the login gate.
   */
  public static void openCounterOfferList(long counterId) {
    Bundle bundle = new Bundle();
    bundle.putInt("TAB_POSITION", 1);
    bundle.putLong("COUNTER_OFFER_LIST_ID", counterId);
    openActivityWithExtras(AppContext.getCurrentContext(), ExchangeRecordActivity.class, bundle);
  }

  /**
   * Sends only the sale item; the uin is null, so its extra is left out.
   */
  public static void openSaleVerifyCode(SaleItemProto.ExchangeGoodsInfo info, int codeType) {
    startVerifyCode(info, null, codeType);
  }

  /**
   * Shared by both verify-code routes. The sale item and uin extras are added only when non-null,
   * while the code type is written on every call; there is no login check.
   */
  private static void startVerifyCode(SaleItemProto.ExchangeGoodsInfo info,
      AccountGameProto.AccountGameUin uinData, int codeType) {
    Intent intent = new Intent(AppContext.getCurrentContext(),
        AccountExchangeVerifyCodeActivity.class);
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    if (info != null) {
      intent.putExtra("INTENT_KEY_OF_SALE_ITEM",
          info.toByteArray());
    }
    if (uinData != null) {
      intent.putExtra("INTENT_KEY_OF_ACCOUNT_GAME_UIN",
          uinData.toByteArray());
    }

    intent.putExtra("INTENT_KEY_OF_CODE_TYPE", codeType);
    AppContext.getCurrentContext().startActivity(intent);
  }

  public static void openAccountCommitSuccess() {
    Intent intent = new Intent(AppContext.getCurrentContext(), AccountCommitSuccessActivity.class);
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    AppContext.getCurrentContext().startActivity(intent);
  }

  /**
   * The tab title is stored in the shared MainTabState and listeners are notified before the main
   * screen starts. tab_pos comes from indexOfTab(3), and no CLEAR_TOP is set.
   */
  public static void openMainWithTab(String tabTitle) {
    MainTabState.getInstance().setTabTitle(tabTitle);
    MainTabState.getInstance().notifyChanged();
    Intent intent = new Intent(AppContext.getAppContext(), LLMainActivity.class);
    intent.putExtra("tab_pos", MainTabManager.getInstance().indexOfTab(3));
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    AppContext.getAppContext().startActivity(intent);
  }

  /**
   * belongType 2 picks GuobiCardDetailActivity and every other value picks VoucherDetailActivity;
   * both receive the same Parcelable under one key.
   */
  public static void openVoucherDetail(VoucherData voucherData) {
    Intent intent;
    if (voucherData.getVoucher().getBelongType() == 2) {
      intent = new Intent(AppContext.getCurrentContext(), GuobiCardDetailActivity.class);
    } else {
      intent = new Intent(AppContext.getCurrentContext(), VoucherDetailActivity.class);
    }

    Bundle bundle = new Bundle();
    bundle.putParcelable("INTENT_KEY_OF_VOUCHER_DETAIL_DATA", voucherData);

    intent.putExtras(bundle);
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

    AppContext.getCurrentContext().startActivity(intent);
  }

  /**
   * The task info id is carried as a long, behind the login gate.
   */
  public static void openTryPlayTask(long taskInfoId) {
    Bundle bundle = new Bundle();
    bundle.putLong("INTENT_KEY_OF_TRY_PLAY_TASK_INFO_ID", taskInfoId);

    openActivityWithExtras(AppContext.getCurrentContext(), TryPlayTaskActivity.class, bundle);
  }

  /**
   * Opens from the current context with NEW_TASK and no login check, like the two game board
   * screens that follow.
   */
  public static void openGameBoardVoting() {
    Intent intent = new Intent(AppContext.getCurrentContext(), GameBoardVotingDetailActivity.class);
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    AppContext.getCurrentContext().startActivity(intent);
  }

  public static void openGameBoardHistory() {
    Intent intent = new Intent(AppContext.getCurrentContext(), GameBoardHistoryListActivity.class);
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    AppContext.getCurrentContext().startActivity(intent);
  }

  /**
   * Carries the history id as a long extra.
   */
  public static void openGameBoardHistoryDetail(long id) {
    Intent intent = new Intent(AppContext.getCurrentContext(),
        GameBoardHistoryDetailActivity.class);
    intent.putExtra("INTENT_KEY_OF_GAME_BOARD_HISTORY_DETAIL_ID", id);
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    AppContext.getCurrentContext().startActivity(intent);
  }

  /**
   * The soft id is always written. boardId is written only when above 0, and each string only when
   * non-empty. For example, boardId 0 with an empty title sends just the game id and any name or
   * icon. The screen opens behind the login gate.
   */
  public static void openComment(long softId, long boardId, String topicTitle, String gameName,
      String gameIcon) {
    Bundle bundle = new Bundle();
    bundle.putLong("INTENT_KEY_OF_GAME_ID", softId);
    if (boardId > 0) {
      bundle.putLong("INTENT_KEY_OF_BOARD_ID", boardId);
    }
    if (!TextUtils.isEmpty(topicTitle)) {
      bundle.putString("INTENT_KEY_OF_BOARD_TITLE", topicTitle);
    }
    if (!TextUtils.isEmpty(gameName)) {
      bundle.putString("INTENT_KEY_OF_GAME_NAME", gameName);
    }
    if (!TextUtils.isEmpty(gameIcon)) {
      bundle.putString("INTENT_KEY_OF_GAME_ICON", gameIcon);
    }
    openActivityWithExtras(AppContext.getCurrentContext(), CommentActivity.class, bundle);
  }

  /**
   * Behind the login gate with no extras.
   */
  public static void openMyComments() {
    openActivity(AppContext.getCurrentContext(), MyCommentActivity.class);
  }

  public static void openAccountRecommend() {
    Intent intent = new Intent(AppContext.getCurrentContext(), AccountRecommendActivity.class);
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    AppContext.getCurrentContext().startActivity(intent);
  }

  /**
   * The bottom slide animation is applied right after startActivity so it affects this transition.
   */
  public static void openCategory(Activity activity) {
    activity.startActivity(new Intent(activity, CategoryActivity.class));
    activity.overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_bottom);
  }

  /**
   * The zoom animation is applied right after startActivity; the three strings are passed as
   * given, nulls included.
   */
  public static void openImportantVideo(Activity activity, String videoUrl, String thumbUrl,
      String title) {
    Intent intent = new Intent(activity, ImportantVideoActivity.class);
    intent.putExtra("INTENT_KEY_OF_VIDEO_URL", videoUrl);
    intent.putExtra("INTENT_KEY_OF_THUMB_URL", thumbUrl);
    intent.putExtra("INTENT_KEY_OF_VIDEO_TITLE", title);
    activity.startActivity(intent);
    activity.overridePendingTransition(R.anim.zoom_in, R.anim.zoom_out);
  }

  /**
   * Delegates to HeavyRecommendActivity.startActivity with the caller's context.
   */
  public static void openHeavyRecommend(Context context, GameProto.GameSoftData gameSoftData) {
    HeavyRecommendActivity.startActivity(context, gameSoftData);
  }

  /**
   * Login runs on the current context, not the passed one, but the welfare screen is launched with
   * the passed context, and only on errCode 0.
   */
  public static void openRechargeWelfare(final Context context,
      final GameProto.GameSoftData gameSoftData) {
    if (!UserInfoManager.getUserInfo().isLogined()) {
      UserCenterEngine.getInstance().login(AppContext.getCurrentContext(), new LoginCallback() {
        @Override
        public void onResult(int errCode) {
          if (errCode == 0) {
            RechargeWlefareActivity.launch(context, gameSoftData);
          }
        }
      });
    } else {
      RechargeWlefareActivity.launch(context, gameSoftData);
    }
  }

  /**
   * Starts from the current context with NEW_TASK, carrying the title, text and image URL as
   * given.
   */
  public static void openTextAndPicture(String title, String textContent, String bigImageUrl) {
    Context context = AppContext.getCurrentContext();

    Intent videoIntent = new Intent(context, TextAndPictureActivity.class);
    videoIntent.putExtra("INTENT_KEY_OF_TITLE", title);
    videoIntent.putExtra("INTENT_KEY_OF_CONTENT", textContent);
    videoIntent.putExtra("INTENT_KEY_OF_IMAGE_URL", bigImageUrl);

    videoIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    context.startActivity(videoIntent);
  }

  /**
   * Delegates to VoucherRecordActivity.start.
   */
  public static void openVoucherRecord(Activity activity, VoucherData data) {
    VoucherRecordActivity.start(activity, data);
  }

  /**
   * A null or empty JSON string returns at once. The defaults are a null url, not full screen and
   * orientations true.
   */
  public static void openH5Game(Context context, String jsonInfo) {
    if (TextUtils.isEmpty(jsonInfo)) {
      return;
    }

    String h5GameUrl = null;

    boolean isFullScreen = false;
    boolean orientations = true;

    try {
      JSONObject jsonObject = new JSONObject(jsonInfo);
      if (jsonObject.has("url")) {
        h5GameUrl = jsonObject.getString("url");
      }

      if (jsonObject.has("isFullScreen")) {
        // getString coerces the value to text. Only the exact text YES gives true, so "yes" or a
        // JSON true leaves full screen off.
        isFullScreen = jsonObject.getString("isFullScreen").equals("YES");
      }

      if (jsonObject.has("orientations")) {
        // true only for the exact text vertical. For example, "horizontal" gives false.
        orientations = jsonObject.getString("orientations").equals("vertical");
      }
    } catch (JSONException e1) {
      // On a parse error, fields read before the failure keep their values and the rest keep their
      // defaults. The screen still starts, with a null url if url was never read.
      e1.printStackTrace();
    }

    Intent intent = new Intent(context, GPH5GameActivity.class);
    if (!(context instanceof Activity)) {
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }
    intent.putExtra("webview_url", h5GameUrl);
    intent.putExtra("INTENT_KEY_H5_GAME_IS_FULL_SCREEN", isFullScreen);
    intent.putExtra("INTENT_KEY_H5_GAME_ORIENTATION", orientations);

    context.startActivity(intent);
  }

  /**
   * Starts from ActivityTracker's current activity, so no NEW_TASK flag is needed.
   */
  public static void openUserGameList() {
    Activity activity = ActivityTracker.getInstance().getCurrentActivity();
    activity.startActivity(new Intent(activity, UserGameListActivity.class));
  }

  /**
   * Starts from the application context, which is why NEW_TASK is added.
   */
  public static void openCommonCategoryGameList(long categoryId, String title) {
    Context context = AppContext.getAppContext();

    Intent intent = new Intent(context, CommonCategoryGameListActivity.class);
    intent.putExtra("INTENT_KEY_OF_CATEGORY_ID", categoryId);
    intent.putExtra("INTENT_KEY_OF_TITLE", title);

    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    context.startActivity(intent);
  }

  /**
   * The game data is serialized into bytes and the caller's context is used as given, with no
   * flags added.
   */
  public static void openGameOpenServer(Context context, GameProto.GameSoftData gameSoftData) {
    Intent intent = new Intent(context, GameOpenServerActivity.class);
    intent.putExtra("INTENT_KEY_SOFT_DATA", gameSoftData.toByteArray());
    context.startActivity(intent);
  }

  /**
   * Goes through the login gate, so a logged-out user must log in before the game list opens.
   */
  public static void openMyGames(Context context) {
    openActivity(context, MyGameActivity.class);
  }
}
