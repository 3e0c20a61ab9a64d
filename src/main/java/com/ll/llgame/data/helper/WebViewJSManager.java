/*
 * Bridges a web page's JavaScript calls to native app actions. The base class gets the callable
 * method names from getJsMethodNames and a page-trust check from isTrustedPage, and each
 * overridden handler parses the page's JSON argument. Each handler then starts a dialog, download,
 * login, share, payment or screen jump through the app's managers. Results are returned by passing
 * a small JSON string, usually {"result":n}, to callJs or runJavascript with the callback name the
 * page supplied. All handlers share the host activity, package name and listener given to the
 * constructor; asynchronous handlers report back only once their dialog, request or callback
 * completes.
 */
package com.ll.llgame.data.helper;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.webkit.WebView;

import com.proto.model.GameProto;
import com.proto.model.Cmd2001Proto;
import com.proto.model.GameDetailProto;
import com.proto.model.ProductInfo;
import com.proto.model.net.AsyncResult;
import com.proto.model.net.HttpCallback;
import com.ll.llgame.R;
import com.ll.llgame.config.AppConfig2;
import com.ll.llgame.data.download.task.DownloadManager;
import com.ll.llgame.account.login.LoginCallback;
import com.ll.llgame.account.login.PhoneBindCallback;
import com.ll.llgame.account.login.UserCenterEngine;
import com.ll.llgame.account.login.VerifyCallback;
import com.ll.llgame.deviceinfo.DeviceInfoHelper;
import com.ll.llgame.model.UserInfo;
import com.ll.llgame.module.common.data.CommonData;
import com.ll.llgame.module.game_detail.request.GameDetailRequests;
import com.ll.llgame.module.pay.api.GPPayResult;
import com.ll.llgame.module.pay.api.IGPPayObsv;
import com.ll.llgame.module.reservation.manager.ReservationManager;
import com.ll.llgame.utils.DownloadHelper;
import com.ll.llgame.utils.share.ShareDialogFactory;
import com.ll.llgame.utils.share.ShareInfo;
import com.ll.llgame.utils.share.ShareListener;
import com.ll.llgame.utils.share.ShareResult;
import com.ll.llgame.view.activity.BaseActivity;
import com.ll.llgame.view.activity.ConnectActivity;
import com.ll.llgame.view.activity.GPH5GameActivity;
import com.ll.llgame.view.activity.SimpleWebViewActivity;
import com.ll.llgame.view.dialog.CommonDialog;
import com.ll.llgame.view.dialog.DialogHelper;
import com.garrofen.event.EventInfo;
import com.garrofen.report.event.EventReporter;
import com.garrofen.utils.AppContext;
import com.garrofen.utils.DownloadKeyUtils;
import com.garrofen.utils.FileUtils;
import com.garrofen.utils.NetUtil2;
import com.garrofen.utils.ShareHelper;
import com.garrofen.utils.ToastUtil;
import com.garrofen.utils.log.Logger;
import com.garrofen.widget.BaseJsManager;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import config.WebUrls;

/**
 * JavaScript bridge for one WebView screen; one instance is bound to one host activity, so dialogs
 * and jumps open from that activity.
 */
public class WebViewJSManager extends BaseJsManager {

  /**
   * Host activity used as the Context for every dialog, toast and screen jump, and cast to
   * BaseActivity or SimpleWebViewActivity by some handlers.
   */
  private Activity activity;
  /**
   * Package name passed to authorize pages and reported to the page as "packageName"; null is sent
   * as an empty string.
   */
  private String packageName;
  /**
   * Receives title, page-info and close events; setViewTitle and onPageInfo skip the call when it
   * is null.
   */
  private JsActionListener listener;

  public WebViewJSManager(JsActionListener listener, Activity activity, String packageName) {
    this.listener = listener;
    this.activity = activity;
    this.packageName = packageName;
  }

  /**
   * The names returned here are the JavaScript method names this manager declares to its base
   * class; a name missing from this array gives the page no way to reach the matching handler.
   */
  @Override
  protected String[] getJsMethodNames() {
    return new String[]{"query", "jumpToZone", "jumpToLogin", "jumpToBindPhone", "showToast",
        "getAuthentication", "setWebViewTitle", "openWebView", "showConfirm",
        "saveImageToLocal", "authorize", "download_pkg", "openCharge",
        "jumpToPage", "logout", "openApplication", "closeQrCodeWebView", "share",
        "makeReservationSucc", "openBindPhoneView", "jumpToTaskList", "jumpToMyAppPage",
        "openRealPersonView", "jumpToAppDetailPage", "openBrowser", "jumpToHomePage",
        "jumpToChoosePic", "refreshUserData"};
  }

  /**
   * The app server's pages, and the floating entry's page, whose address that server hands out.
   */
  @Override
  protected boolean isTrustedPage(String url) {
    // A URL passes when it has the same origin as the app's activity URL, or as the floating
    // entry's URL once InitManager has set a floating entry.
    return sameOrigin(url, WebUrls.ACTIVITY_URL)
        || (InitManager.floatingEntry != null && sameOrigin(url, InitManager.floatingEntry.getUrl()));
  }

  /**
   * Wraps an integer in {"result":n} and hands it to the page callback; any exception, including
   * one from callJs, is only printed, so the page then gets nothing.
   */
  protected void sendResultCallback(Activity activity, WebView view, String callback,
      int result) {
    try {
      JSONObject jsonObject = new JSONObject();
      jsonObject.put("result", result);
      callJs(view, callback, jsonObject.toString());
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  protected boolean isWifiConnected() {
    return NetUtil2.isWifi(AppContext.getContext());
  }

  /**
   * The dialog cannot be dismissed by touching outside it, so the user has to pick continue or
   * cancel, and the caller's listener decides what each button does.
   */
  protected void showNoWifiDownloadConfirm(Context context, final CommonDialog.DialogButtonListener
      dialogButtonListener) {
    CommonDialog dialog = new CommonDialog();
    dialog.touchOutsideCancelable = false;
    dialog.content = context.getString(R.string.gp_game_download_download_no_wifi_confirm);
    dialog.positiveText = context.getString(R.string.continuation);
    dialog.negativeText = context.getString(R.string.cancel);
    dialog.listener = dialogButtonListener;
    DialogHelper.showDialog(context, dialog);
  }

  /**
   * Off Wi-Fi the download waits for the user's confirmation; cancelling only closes the dialog
   * and sends no result to the page.
   */
  @Override
  protected void downloadPackage(final String params, final String callback, final WebView
      webView) {
    if (!isWifiConnected()) {
      showNoWifiDownloadConfirm(activity, new CommonDialog.DialogButtonListener() {
        @Override
        public void onPositiveClick(Dialog dialog, Context context) {
          dialog.dismiss();
          requestDownload(activity, params, callback, webView);
        }

        @Override
        public void onNegativeClick(Dialog dialog, Context context) {
          dialog.dismiss();
        }
      });
      return;
    }
    requestDownload(activity, params, callback, webView);
  }

  /**
   * The page receives 0 for failure, 1 when a new download starts, and 2 when a download task for
   * the same URL key already exists. For example, a package whose file URL is already in
   * DownloadManager gets 2.
   */
  protected void requestDownload(final Activity activity, String params, final String callback,
      final WebView webView) {
    String pkg = "";
    // Both "pkg" and "appName" are read, but pkg is assigned first. With {"pkg":"x"} the missing
    // appName throws after pkg is already "x", so the request still goes ahead.
    try {
      JSONObject jsonObject = new JSONObject(params);
      pkg = jsonObject.getString("pkg");
      jsonObject.getString("appName");
    } catch (JSONException e) {
      e.printStackTrace();
    }
    // An empty or unparsable pkg is answered with 0 at once, without a network request.
    if (TextUtils.isEmpty(pkg)) {
      sendResultCallback(activity, webView, callback, 0);
      return;
    }

    // The loading dialog is shown only after the request call returns true, and both callbacks
    // hide it. When the call returns false the page gets 0 and no dialog appears.
    boolean success = GameDetailRequests.requestGameInfo(pkg, 0L, new HttpCallback() {
      @Override
      public void onSuccess(AsyncResult result) {
        Logger.log("WebViewJSManager", "DetailRequest.requestDetail onSuccess");
        ((BaseActivity) activity).hideLoadingDialog();
        Cmd2001Proto.Response detailResponse = (Cmd2001Proto.Response) result.data;
        // Only the first soft-data entry of a zero-result response is used; it needs a base object
        // before its package file URL is read.
        if (detailResponse.getResult() == 0) {
          GameDetailProto.GameSoftDataList responseData = detailResponse.getSoftDataList();
          if (responseData != null && responseData.getSoftDataCount() > 0) {
            GameProto.GameSoftData gameSoftData = responseData.getSoftData(0);
            if (gameSoftData == null || !gameSoftData.hasBase() || gameSoftData
                .getBase() == null) {
              sendResultCallback(activity, webView, callback, 0);
              return;
            }
            String url = "";

            try {
              url = gameSoftData.getBase().getPackageFile().getUrl();

              // The task key is derived from the file URL, so two pages asking for the same
              // package map to the same download task.
              String taskId = DownloadKeyUtils.getKey(url);
              Logger.log("WebViewJSManager", "urls " + url);
              Logger.log("WebViewJSManager", "taskId " + taskId);
              if (!TextUtils.isEmpty(url)) {
                // Both branches start the download; they differ only in the code sent back, 2 for
                // an existing task and 1 for a new one.
                if (DownloadManager.getInstance().getTask(taskId) != null) {
                  Logger.log("WebViewJSManager", "taskId has download ing");
                  DownloadHelper.startDownload(gameSoftData);
                  sendResultCallback(activity, webView, callback, 2);
                } else {
                  DownloadHelper.startDownload(gameSoftData);
                  sendResultCallback(activity, webView, callback, 1);
                }
              }
            } catch (Exception e) {
              sendResultCallback(activity, webView, callback, 0);
            }
          } else {
            sendResultCallback(activity, webView, callback, 0);
          }
        }
      }

      @Override
      public void onFailure(AsyncResult result) {
        Logger.log("WebViewJSManager", "DetailRequest.requestDetail onFailure");
        ((BaseActivity) activity).hideLoadingDialog();
        sendResultCallback(activity, webView, callback, 0);
      }

      @Override
      public void onProgress(int progress, int total) {

      }
    });
    if (success) {
      ((BaseActivity) activity).showLoadingDialog();
    } else {
      sendResultCallback(activity, webView, callback, 0);
    }

  }

  /**
   * Asks the user first; the file is downloaded only after the positive button.
   */
  @Override
  protected void saveImage(final String url) {
    CommonDialog dialog = new CommonDialog();
    dialog.setCancelable(true);
    dialog.setTitle(activity.getString(R.string.tips));
    dialog.setCanceledOnTouchOutside(false);
    dialog.setPositiveText(activity.getString(R.string.gp_game_sdk_fv_text_btn_save_image));
    dialog.setNegativeText(activity.getString(R.string.cancel));
    dialog.setContent(activity.getString(R.string.gp_game_sdk_fv_text_save_image));
    dialog.setButtonListener(new CommonDialog.DialogButtonListener() {
      @Override
      public void onPositiveClick(Dialog dialog, final Context context) {
        // The download runs on a new thread so the network read stays off the thread handling the
        // click. The dialog is dismissed right after the thread starts, without waiting for the
        // result.
        new Thread(new Runnable() {
          @Override
          public void run() {
            // The extension is everything from the last dot of the URL. For example, ".../pic.png"
            // saved at 1700000000000 ms becomes imageDir + "1700000000000.png".
            String fileTail = url.substring(url.lastIndexOf("."));
            String savePath = AppConfig2.imageDir + System.currentTimeMillis() + fileTail;

            Logger.log("WebViewJSManager", "url " + url);
            Logger.log("WebViewJSManager", "savePath " + savePath);
            boolean result = FileUtils.downloadFile(url, savePath);
            // On success the saved path is shown through setWebViewTitle, which needs the activity
            // to be a SimpleWebViewActivity.
            if (result) {
              setWebViewTitle(context.getString(R.string.gp_game_sdk_fv_text_save_image_success) +
                  "\n" + savePath);
            }
          }
        }).start();
        dialog.dismiss();
      }

      @Override
      public void onNegativeClick(Dialog dialog, Context context) {
        dialog.dismiss();
      }
    });
    DialogHelper.showDialog(activity, dialog);
  }

  @Override
  protected void openAuthorizePage(String url) {
    // The authorize URL opens in a new web view with an empty title and the third option false,
    // carrying this screen's package name.
    ViewJumpManager.openWebViewWithOptions(activity, "", url, false, packageName);
  }

  /**
   * Expects {"title":..., "content":...}; if either key is missing the exception is logged and no
   * dialog is shown. OK returns "1" to the page and cancel returns "0".
   */
  @Override
  protected void showConfirm(String data, final String callbackId, final WebView view) {
    try {
      JSONObject jsonObject = new JSONObject(data);
      final String title = jsonObject.getString("title");
      final String content = jsonObject.getString("content");
      CommonDialog dialog = new CommonDialog();
      dialog.setCancelable(true);
      dialog.setTitle(title);
      dialog.setCanceledOnTouchOutside(false);
      dialog.setPositiveText(activity.getString(R.string.ok));
      dialog.setNegativeText(activity.getString(R.string.cancel));
      dialog.setContent(content);
      dialog.setButtonListener(new CommonDialog.DialogButtonListener() {
        @Override
        public void onPositiveClick(Dialog dialog, Context context) {
          sendDialogResult(activity, callbackId, "1", true, view);
          dialog.dismiss();
        }

        @Override
        public void onNegativeClick(Dialog dialog, Context context) {
          sendDialogResult(activity, callbackId, "0", true, view);
          dialog.dismiss();
        }
      });
      DialogHelper.showDialog(activity, dialog);
    } catch (Exception e) {
      Logger.log("WebViewJSManager", e);
    }
  }

  /**
   * Empty titles are ignored; otherwise the host activity is cast to SimpleWebViewActivity to set
   * its title.
   */
  @Override
  protected void setWebViewTitle(String title) {
    if (!TextUtils.isEmpty(title)) {
      ((SimpleWebViewActivity) activity).setViewTitle(title);
    }
  }

  @Override
  protected void setViewTitle(String title) {
    Logger.log("WebViewJSManager_SimpleWebViewActivity",
        "setViewTitleFromWebview" + "  " + System
            .currentTimeMillis());
    if (listener != null) {
      listener.onTitleChanged(title);
    }
  }

  /**
   * The title argument is not used; the page always receives the encrypted session parameters.
   */
  @Override
  protected void callbackWithParams(WebView view, String jsCallback, String title) {
    callJs(view, jsCallback, buildEncryptedParams());
  }

  /**
   * Builds a javascript: URL that calls the page's callback with 200 and the user JSON. For
   * callback "cb" it yields javascript:void((function(){cb(200,{...})})()).
   */
  @Override
  protected void callbackUserInfo(WebView view, String jsCallback) {
    UserInfo userInfo = UserInfoManager.getUserInfo();
    ProductInfo.DeviceInfo request = DeviceInfoHelper.buildRequest();
    String js = "javascript:void((function(){%s(%s,%s)})())";
    runJavascript(String.format(js, jsCallback, "200", buildUserInfoJson(userInfo, request)),
        view);
  }

  /**
   * Every value is stored as a string. Null user fields pass through String.valueOf and become
   * "null"; only packageName falls back to "".
   */
  private String buildUserInfoJson(UserInfo userInfo, ProductInfo.DeviceInfo request) {
    JSONObject jsonObject = new JSONObject();
    try {
      jsonObject.put("login_Key", String.valueOf(userInfo.getLoginKey()));
      jsonObject.put("uuid", String.valueOf(request.getDeviceId()));
      jsonObject.put("uin", userInfo.getUin() + "");
      jsonObject.put("productID", request.getProductId() + "");
      jsonObject.put("version", String.valueOf(request.getVersionName()));
      jsonObject.put("platformType", request.getPlatformType().getNumber() + "");
      jsonObject.put("packageName", packageName != null ? packageName : "");
      jsonObject.put("channelID", AppGlobals.Config.channelId + "");
      jsonObject.put("nick_name", String.valueOf(userInfo.getNickName()));
      jsonObject.put("vip_level", userInfo.getVipLevel() + "");
      JSONObject headIcon = new JSONObject();
      headIcon.put("thumbnail_url", String.valueOf(userInfo.getSmallHeadImgUrl()));
      jsonObject.put("small_head_icon", headIcon);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    return jsonObject.toString();
  }

  /**
   * Encrypts the current user's uin and login key with the device and app identifiers, and returns
   * them as {"params": ...}.
   */
  protected String buildEncryptedParams() {
    String params = ShareHelper.encryptParams(UserInfoManager.getUserInfo().getUin() + "",
        UserInfoManager.getUserInfo().getLoginKey(), DeviceInfoHelper.imei,
        AppGlobals.Config.app.getId(),
        DeviceInfoHelper.secondaryId, false);
    JSONObject jsonObject = new JSONObject();
    try {
      jsonObject.put("params", params);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return jsonObject.toString();
  }

  /**
   * The page is called back only when login finishes with errCode 0; a failed or cancelled login
   * leaves it without a reply.
   */
  @Override
  protected void loginAndCallback(String args, final String jsCallback, final WebView view) {
    UserCenterEngine.getInstance().login(activity, new LoginCallback() {
      @Override
      public void onResult(int errCode) {
        Logger.log("WebViewJSManager", "jsCallback_jumpToLoginByWebview onLoginFinish errCode:" +
            "" + errCode);
        if (errCode == 0) {
          callJs(view, jsCallback, buildEncryptedParams());
        }
      }
    });
  }

  /**
   * Unlike login, the callback runs for every bind result, so the page must inspect the returned
   * parameters itself.
   */
  @Override
  protected void bindPhoneAndCallback(String args, final String jsCallback, final WebView view) {
    UserCenterEngine.getInstance().startPhoneBind(activity, new PhoneBindCallback() {
      @Override
      public void onResult(int errCode) {
        Logger.log("WebViewJSManager", "onBindFinish errCode:" +
            "" + errCode);
        callJs(view, jsCallback, buildEncryptedParams());
      }
    });
  }

  /**
   * Needs both "package" and "gameName"; if either is missing the user sees a failure toast and no
   * screen opens.
   */
  @Override
  protected void openGameDetail(String json, String jsCallback) {
    String pkg;
    String title;
    try {
      JSONObject jsonObject = new JSONObject(json);
      pkg = jsonObject.getString("package");

      title = jsonObject.getString("gameName");
    } catch (JSONException e) {
      e.printStackTrace();
      Logger.log("WebViewJSManager", "json 解析出错...");
      ToastUtil.showToastAsync(activity, activity.getString(R.string.detail_open_fail));
      return;
    }
    Logger.log("WebViewJSManager", "param:" + pkg);
    ViewJumpManager.openGameDetail(activity, title, pkg, 0L);
  }

  /**
   * The pay result is moved onto the WebView's thread with post before touching the view. errCode
   * 0 or 7 sends "1" and reloads the page; any other code sends "0".
   */
  @Override
  protected void requestPay(String data, final String jsCallback, final
  WebView view) {
    ViewJumpManager.openRecharge(activity, new IGPPayObsv() {
      @Override
      public void onPayFinish(final GPPayResult result) {
        view.post(new Runnable() {
          @Override
          public void run() {
            if (result.mErrCode == 0 || result.mErrCode == 7) {
              sendDialogResult(null, jsCallback, "1", true, view);
              view.reload();
            } else {
              sendDialogResult(null, jsCallback, "0", true, view);
            }
          }
        });
      }
    });
  }

  /**
   * Codes here are the reverse of the download ones: 0 means the page opened, 1 means no intent
   * could be built or parsing failed. An empty page_name returns without any callback.
   */
  @Override
  protected void openPage(final String data, final String jsCallback, final WebView view) {
    String pageName = "";
    String pageParams = "";
    try {
      JSONObject jsonObject = new JSONObject(data);
      pageName = jsonObject.getString("page_name");
      if (TextUtils.isEmpty(pageName)) {
        return;
      }
      // page_params is optional; when present it is forwarded as a JSON string to
      // ConnectActivity.buildIntent.
      if (jsonObject.has("page_params")) {
        pageParams = jsonObject.getJSONObject("page_params").toString();
      }
      Intent intent = ConnectActivity.buildIntent(activity, pageName, pageParams);
      if (intent == null) {
        callJs(view, jsCallback, buildResultJson(1));
      } else {
        activity.startActivity(intent);
        callJs(view, jsCallback, buildResultJson(0));
      }
    } catch (Exception e) {
      Logger.log("WebViewJSManager", "jsCallback_jumpToPage ex, " + e.toString());
      callJs(view, jsCallback, buildResultJson(1));
    }
  }

  @Override
  protected void logout(String data, String jsCallback, WebView view) {
    // The user is logged out before the callback, and the page's own data string is echoed back
    // unchanged.
    UserInfoManager.logout();
    callJs(view, jsCallback, data);
  }

  /**
   * Type 1 reports a banner event; any other type opens the home tab and reports nothing.
   */
  @Override
  protected void openBanner(String data, String jsCallback, WebView view) {
    int bannerId = 0;
    int type = 0;
    try {
      JSONObject jsonObject = new JSONObject(data);
      int type2 = Integer.parseInt(jsonObject.getString("type"));
      type = type2;
      // For {"type":"1","bannerId":"12"} the event has type 1 and count 12. If bannerId is
      // missing, the exception is caught after type was set, so type 1 with count 0 is still
      // reported.
      if (type2 == 1) {
        bannerId = Integer.parseInt(jsonObject.getString("bannerId"));
      } else {
        ViewJumpManager.openHomeTabFromActivity(activity);
        return;
      }
    } catch (JSONException | NumberFormatException e2) {
      e2.printStackTrace();
    }
    EventInfo eventInfo = new EventInfo();
    eventInfo.setTag(AppGlobals.Config.app.getId());
    eventInfo.setCount(bannerId);
    eventInfo.setType(type);
    EventReporter eventReporter = new EventReporter();
    eventReporter.report(eventInfo, null);
  }

  @Override
  protected void notifyPageTitle(String title) {
    // The title is forwarded to the listener's onClose.
    listener.onClose(title);
  }

  /**
   * Builds {"result":n}; put with an int key-value pair does not fail in practice, so the catch
   * only guards the checked exception.
   */
  private String buildResultJson(int result) {
    JSONObject jsonObject = new JSONObject();
    try {
      jsonObject.put("result", result);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    return jsonObject.toString();
  }

  /**
   * All four share keys must be present or nothing is shown. Empty values fall back: icon to null,
   * title and url to the WebView's own title and URL when a view exists, and content to a default
   * string.
   */
  @Override
  protected void share(String data, final String jsCallback, final WebView view) {
    try {
      JSONObject jsonObject = new JSONObject(data);
      String iconUrl = jsonObject.getString("shareIcon");
      String title = jsonObject.getString("shareTitle");
      String content = jsonObject.getString("shareContent");
      String url = jsonObject.getString("shareUrl");
      iconUrl = TextUtils.isEmpty(iconUrl) ? null : iconUrl;
      title = TextUtils.isEmpty(title) && view != null ? view.getTitle() : title;
      content = TextUtils.isEmpty(content) ? activity.getString(R.string.web_share_content)
          : content;
      url = TextUtils.isEmpty(url) && view != null ? view.getUrl() : url;
      Logger.log("WebViewJSManager", "ShareIconUrl:" + iconUrl);
      Logger.log("WebViewJSManager", "shareTitle:" + title);
      Logger.log("WebViewJSManager", "shareContent:" + content);
      Logger.log("WebViewJSManager", "shareUrl:" + url);

      ShareInfo info = new ShareInfo(title, url, iconUrl, content, null);
      info.setListener(new ShareListener() {
        @Override
        public void onShareResult(ShareResult ret) {
          // The raw share result is shown as a toast before the mapped code and the share type of
          // the chosen channel are sent to the page.
          ToastUtil.showAppToastShort(ret.toString());
          final int result = ret.getState();
          // share result 2 is reported to js as 1, result 1 as 2, anything else as 0
          int code = 0;
          if (result == 2) {
            code = 1;
          } else if (result == 1) {
            code = 2;
          }
          int channel = ShareDialogFactory.toShareType(ret.getChannel());
          try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("result", code);
            jsonObject.put("channel", channel);
            callJs(view, jsCallback, jsonObject.toString());
            Logger.log("WebViewJSManager", "share-json:" + jsonObject.toString());
          } catch (JSONException e) {
            e.printStackTrace();
          }
        }
      });
      ShareDialogFactory.showShareDialog(activity, info).show();
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  /**
   * Expects {"id":"<number>"}; an empty id returns early and a non-numeric one is caught and
   * ignored.
   */
  @Override
  protected void makeReservation(String data) {
    try {
      JSONObject jsonObject = new JSONObject(data);
      String idStr = jsonObject.getString("id");
      if (TextUtils.isEmpty(idStr)) {
        return;
      }
      long id = Long.valueOf(idStr);
      // After marking the id as reserved, the id is posted on the EventBus inside a
      // PositionSnapshot's offsetMs field for subscribers of that type.
      ReservationManager.getInstance().addReserved(id);
      CommonData.PositionSnapshot positionSnapshot = new CommonData.PositionSnapshot();
      positionSnapshot.offsetMs = id;
      EventBus.getDefault().post(positionSnapshot);
    } catch (JSONException | NumberFormatException e) {
      e.printStackTrace();
    }
  }

  /**
   * Registers a callback with ViewJumpManager.addLoginListener; errCode 0 is sent to the page as
   * result 1, anything else as 0.
   */
  @Override
  protected void openRealPersonView(String data, final String jsCallback, final WebView view) {
    ViewJumpManager.addLoginListener(new VerifyCallback() {
      @Override
      public void onResult(int errCode) {
        int ret = (errCode == 0) ? 1 : 0;
        try {
          JSONObject jsonObject = new JSONObject();
          jsonObject.put("result", ret);
          Logger.log("WebViewJSManager", "openRealPersonView--result:" + jsonObject.toString());
          callJs(view, jsCallback, jsonObject.toString());
        } catch (JSONException e) {
          e.printStackTrace();
        }
      }
    });
  }

  /**
   * Same result mapping as openRealPersonView, errCode 0 to 1 and otherwise 0, but this starts
   * phone binding directly.
   */
  @Override
  protected void openBindPhoneView(String data, final String jsCallback, final WebView view) {
    UserCenterEngine.getInstance().startPhoneBind(activity, new PhoneBindCallback() {
      @Override
      public void onResult(int errCode) {
        int ret = (errCode == 0) ? 1 : 0;
        try {
          JSONObject jsonObject = new JSONObject();
          jsonObject.put("result", ret);
          Logger.log("WebViewJSManager", "openBindPhoneView--result:" + jsonObject.toString());
          callJs(view, jsCallback, jsonObject.toString());
        } catch (JSONException e) {
          e.printStackTrace();
        }
      }
    });
  }

  /**
   * Opens the URL in an external browser with the application context; an empty URL does nothing
   * and no callback is sent.
   */
  @Override
  protected void openBrowser(String data, String jsCallback, final WebView view) {
    try {
      JSONObject jsonObject = new JSONObject(data);
      String url = jsonObject.getString("url");
      if (!TextUtils.isEmpty(url)) {
        ShareHelper.openBrowser(AppContext.getApplication(), url);
      }

    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  /**
   * Only positive softDataId values open the game detail, with empty title and package; a missing
   * key is caught and ignored.
   */
  @Override
  protected void openSoftDetail(String data, String jsCallback, WebView view) {
    try {
      JSONObject jsonObject = new JSONObject(data);
      long softId = jsonObject.getLong("softDataId");
      if (softId > 0) {
        ViewJumpManager.openGameDetail(activity, "", "", softId);
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  /**
   * taskType is a numeric string; only 3 opens a screen, and every other value is accepted
   * silently.
   */
  @Override
  protected void openTaskList(String data) {
    try {
      JSONObject jsonObject = new JSONObject(data);
      String taskType = jsonObject.getString("taskType");
      int pageType = Integer.parseInt(taskType);
      if (pageType == 3) {
        //免费试玩任务列表
        ViewJumpManager.openTryPlayTask(0L);
      }
    } catch (JSONException | NumberFormatException e) {
      e.printStackTrace();
    }
  }

  @Override
  protected void openMyAppPage(String data, String jsCallback, WebView view) {
    ViewJumpManager.openMyGames(activity);
  }

  /**
   * The raw data string is handed to openH5Game unparsed.
   */
  @Override
  protected void openAppDetail(String data, String jsCallback, WebView view) {
    ViewJumpManager.openH5Game(activity, data);
  }

  /**
   * Finishes the host only when it is a GPH5GameActivity; closeActivity below finishes any host.
   */
  @Override
  protected void closeGameActivity() {
    if (activity != null && activity instanceof GPH5GameActivity) {
      activity.finish();
    }
  }

  @Override
  protected void openHomePage() {
    ViewJumpManager.openHomeTabFromActivity(activity);
  }

  @Override
  protected void onPageInfo(String url, String title, WebView view) {
    if (listener != null) {
      listener.onShareInfo(url, title);
    }
  }

  /**
   * Public entry for code outside the bridge to answer a page callback with arbitrary data.
   */
  public void sendCallback(WebView view, String data, String jsCallback) {
    callJs(view, jsCallback, data);
  }

  @Override
  protected void closeActivity() {
    if (activity != null) {
      activity.finish();
    }
  }

  /**
   * Named refreshUserData, but the only action is opening the voucher screen.
   */
  @Override
  protected void refreshUserData() {
    ViewJumpManager.openMyVoucher();
  }

  /**
   * Sends the same user JSON as callbackUserInfo, then posts a GameTag event on the EventBus so
   * subscribers can refresh.
   */
  @Override
  protected void callbackUserInfoAndRefresh(WebView view, String jsCallback) {
    UserInfo userInfo = UserInfoManager.getUserInfo();
    ProductInfo.DeviceInfo request = DeviceInfoHelper.buildRequest();
    String js = "javascript:void((function(){%s(%s,%s)})())";
    runJavascript(String.format(js, jsCallback, "200", buildUserInfoJson(userInfo, request)),
        view);
    EventBus.getDefault().post(new CommonData.GameTag());
  }

  /**
   * Implemented by the hosting screen to react to page events; the manager calls it from
   * setViewTitle, onPageInfo and notifyPageTitle.
   */
  public interface JsActionListener {
    void onTitleChanged(String title);

    void onShareInfo(String url, String title);

    void onClose(String title);
  }

}
