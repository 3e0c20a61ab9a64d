/*
 * Loads the openings of one game for the pager and sends add or cancel reminder requests for
 * single openings. Both page hooks go through loadServers, which asks OpenGameRequest for the
 * list, turns the response into OpenServerItems and hands them to the DataCallback, or reports
 * onError. When the server accepts a reminder change, the presenter updates OpenGameManager and
 * refreshes the inherited view's adapter so the rows redraw their buttons. setActivityProvider
 * must be called before any callback runs, since dialogs, login and navigation all take the
 * activity from it.
 */
package com.ll.llgame.module.open_server;

import com.proto.model.Cmd1504Proto;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;

import com.chad.library.a.a.c.c_2;
import com.ll.llgame.R;
import com.ll.llgame.data.helper.UserInfoManager;
import com.ll.llgame.data.helper.ViewJumpManager;
import com.ll.llgame.account.login.UserCenterEngine;
import com.ll.llgame.module.open.manager.OpenGameManager;
import com.ll.llgame.module.open.request.OpenGameRequest;
import com.ll.llgame.view.dialog.CommonDialog;
import com.ll.llgame.view.dialog.DialogHelper;
import com.ll.llgame.view.widget.pager.BasePagerPresenter;
import com.proto.model.GameProto;
import com.proto.model.OpenServerProto;
import com.proto.model.ServerListProto;
import com.proto.model.net.AsyncResult;
import com.proto.model.net.HttpCallback;
import com.garrofen.utils.TimeUtil;
import com.garrofen.utils.ToastUtil;
import com.garrofen.utils.log.Logger;

import java.util.ArrayList;
import java.util.List;

public class OpenServerPresenter extends BasePagerPresenter {

  private final String tag = "GameOpenServerPresenter";

  private final int normalMode = 0;
  private final int fullMode = 1;

  private GameProto.GameSoftData softData;
  private OpenServerView.ActivityProvider activityProvider;
  /**
   * Set to 1 here and never reassigned in this class; it is sent along with the pageIndex argument
   * of each load.
   */
  private int pageIndex;

  public OpenServerPresenter(GameProto.GameSoftData softData) {
    super();
    this.softData = softData;
    pageIndex = 1;
  }

  @Override
  protected void fetchPage(int pageIndex, DataCallback dataCallback) {
    loadServers(normalMode, pageIndex, dataCallback);
  }

  @Override
  protected void fetchPageRange(int pageIndex, int mode, DataCallback dataCallback) {
    loadServers(mode, pageIndex, dataCallback);
  }

  private void loadServers(int mode, int pageIndex, final DataCallback dataCallback) {
    // Config status 1 answers at once with an empty list and sends no request, matching the hint
    // the activity shows for that status.
    if (softData.getOpenServerConfig().getStatus() == 1) {
      dataCallback.onSuccess(new ArrayList<c_2>());
      return;
    }

    boolean success = OpenGameRequest.requestServerList(
        mode, pageIndex, this.pageIndex, softData.getId(),
        new HttpCallback() {
          @Override
          public void onProgress(int cur, int total) {

          }

          @Override
          public void onSuccess(AsyncResult result) {
            final Cmd1504Proto.Response response = (Cmd1504Proto.Response) result.data;
            // A null response or a nonzero result is routed through onFailure, so every failed
            // load ends in onError.
            if (response == null || response.getResult() != 0) {
              onFailure(result);
              return;
            }
            ServerListProto.ServerList serversWrapper = response.getServerList();
            final List<c_2> items = buildItems(serversWrapper);
            dataCallback.onSuccess(items);
          }

          @Override
          public void onFailure(AsyncResult result) {
            final Cmd1504Proto.Response response = (Cmd1504Proto.Response) result.data;
            // Code 1001 shows the network-error dialog and then calls onError, so the pager's
            // loading state is ended by this callback as well.
            if (result.getCode() == 1001) {
              DialogHelper.showReLoginDialog(activityProvider.getActivity());
              dataCallback.onError();
            } else {
              // Other failure codes log the server's message when there is one; both branches call
              // onError once.
              if (response != null && !TextUtils.isEmpty(response.getErrMsg())) {
                Logger.info(tag, "errMsg : " + response.getErrMsg());
              }
              dataCallback.onError();
            }
          }
        }
    );
    // A false return is treated as a failed load and reported through onError.
    if (!success) {
      dataCallback.onError();
    }
  }

  /**
   * Keeps the server's order, and an empty list gives an empty result. Server type 1 uses the
   * server name as content and any other type uses the alias. Open time is scaled from seconds to
   * milliseconds, e.g. 1,800 s becomes 1,800,000 ms.
   */
  private List<c_2> buildItems(ServerListProto.ServerList serversWrapper) {
    List<c_2> items = new ArrayList<>();
    List<OpenServerProto.OpenServerInfo> serverList = serversWrapper.getItemList();
    for (int i = 0; i < serverList.size(); i++) {
      boolean isTradeServer = serverList.get(i).getServerType() == 1;
      String content = isTradeServer ? serverList.get(i).getServerName()
          : serverList.get(i).getServerAlias();
      items.add(
          new OpenServerItem.OpenServerItemBuilder()
              .setServerInfo(serverList.get(i))
              .setContent(content)
              .setOpenTime(serverList.get(i).getOpenTime() * 1000L)
              .setServerId(serverList.get(i).getServerId())
              .build());
    }
    return items;
  }

  public void setActivityProvider(
      OpenServerView.ActivityProvider activityProvider) {
    this.activityProvider = activityProvider;
  }


  /**
   * Sends no login or time check first, unlike addRemind. The local reminder is removed only after
   * the server confirms.
   */
  public void cancelRemind(final OpenServerItem item) {
    boolean success = OpenGameRequest.requestDeleteNotification(item.getServerId(),
        new HttpCallback() {
          @Override
          public void onProgress(int cur, int total) {

          }

          @Override
          public void onSuccess(AsyncResult result) {
            final Cmd1504Proto.Response response = (Cmd1504Proto.Response) result.data;
            if (response == null || response.getResult() != 0) {
              onFailure(result);
              return;
            }

            view.getAdapter().notifyDataSetChanged();
            OpenGameManager.getInstance().removeOpenGame(item.getServerId());
            ToastUtil.showAppToastShort("已取消提醒");
          }

          @Override
          public void onFailure(AsyncResult result) {
            final Cmd1504Proto.Response response = (Cmd1504Proto.Response) result.data;
            // Code 1001 shows the re-login dialog. Other failures toast the server's message, or a
            // fixed fallback text when there is none.
            if (result.getCode() == 1001) {
              DialogHelper.showReLoginDialog(activityProvider.getActivity());
            } else {
              if (response == null || TextUtils.isEmpty(response.getErrMsg())) {
                ToastUtil.showAppToastShort("取消提醒失败");
              } else {
                Logger.info(tag, "errMsg : " + response.getErrMsg());
                ToastUtil.showAppToastShort(response.getErrMsg());
              }
            }
          }
        });
    // A false return shows the no-network toast.
    if (!success) {
      ToastUtil.showAppToastResId(R.string.load_no_net);
    }
  }

  /**
   * 提醒
   */
  public void addRemind(final OpenServerItem item) {
    // canRemind may already have shown a dialog or started login before returning false, and then
    // nothing is sent.
    if (!canRemind(item.getOpenTime())) {
      return;
    }

    boolean success = OpenGameRequest.requestAddNotification(item.getServerId(),
        new HttpCallback() {
          @Override
          public void onProgress(int i, int i1) {
          }

          @Override
          public void onSuccess(AsyncResult asyncResult) {
            Cmd1504Proto.Response response = (Cmd1504Proto.Response) asyncResult.data;
            if (response == null || response.getResult() != 0) {
              onFailure(asyncResult);
              return;
            }

            // The server id goes into the local set before the refresh, so rebound rows show the
            // cancel button. The success dialog's text includes the user's phone number, and its
            // positive button opens the reminder list with 0.
            OpenGameManager.getInstance().addOpenGame(item.getServerId());
            view.getAdapter().notifyDataSetChanged();
            DialogHelper.showDialog(
                activityProvider.getActivity().getString(R.string.open_game_remind_success_title),
                activityProvider.getActivity()
                    .getString(R.string.open_remind_success_content,
                        UserInfoManager.getUserInfo().getPhoneNum()),
                activityProvider.getActivity().getString(R.string.check_my_remind),
                activityProvider.getActivity().getString(R.string.close),
                new CommonDialog.DialogButtonListener() {
                  @Override
                  public void onPositiveClick(Dialog dialog, Context context) {
                    ViewJumpManager
                        .openGameNotification(0, activityProvider.getActivity());
                    dialog.dismiss();
                  }

                  @Override
                  public void onNegativeClick(Dialog dialog, Context context) {
                    dialog.dismiss();
                  }
                });
          }

          @Override
          public void onFailure(AsyncResult asyncResult) {
            Cmd1504Proto.Response response = (Cmd1504Proto.Response) asyncResult.data;
            // Same split as in cancelRemind with the condition inverted: code 1001 leads to the
            // re-login dialog.
            if (asyncResult.getCode() != 1001) {
              if (response == null || TextUtils.isEmpty(response.getErrMsg())) {
                ToastUtil.showAppToastShort("添加提醒失败");
              } else {
                Logger.info(tag, "errMsg : " + response.getErrMsg());
                ToastUtil.showAppToastShort(response.getErrMsg());
              }
            } else {
              DialogHelper.showReLoginDialog(activityProvider.getActivity());
            }
          }
        });

    if (!success) {
      ToastUtil.showAppToastResId(R.string.load_no_net);
    }
  }

  /**
   * Checks run in a fixed order and stop at the first failure. Not being logged in starts the
   * login flow, and having no bound phone offers phone binding. An opening that is too close is
   * refused with a notice. True is returned only when all three checks pass.
   */
  private boolean canRemind(long openTime) {
    if (!UserInfoManager.getUserInfo().isLogined()) {
      UserCenterEngine.getInstance().login(activityProvider.getActivity(), null);
      return false;
    }

    if (TextUtils.isEmpty(UserInfoManager.getUserInfo().getPhoneNum())) {
      DialogHelper.showDialog(
          activityProvider.getActivity().getString(R.string.open_game_remind_fail_title),
          activityProvider.getActivity().getString(R.string.open_game_remind_fail_content),
          activityProvider.getActivity().getString(R.string.account_my_info_bind_phone),
          activityProvider.getActivity().getString(R.string.close),
          new CommonDialog.DialogButtonListener() {
            @Override
            public void onPositiveClick(Dialog dialog, Context context) {
              UserCenterEngine.getInstance()
                  .startPhoneBind(activityProvider.getActivity(), null);
              dialog.dismiss();
            }

            @Override
            public void onNegativeClick(Dialog dialog, Context context) {
              dialog.dismiss();
            }
          }
      );
      return false;
    } else {
      // reminders must be set more than 30 minutes before the server opens
      if (openTime - TimeUtil.getCurrentTime() <= 30 * 60 * 1000) {
        // An opening exactly 30 minutes ahead gives 1,800,000 ms and lands here. One 31 minutes
        // ahead gives 1,860,000 ms and passes.
        DialogHelper.showDialog(activityProvider.getActivity().getString(R.string.remind_fail_title),
            activityProvider.getActivity().getString(R.string.remind_failt_content),
            activityProvider.getActivity().getString(R.string.i_got_it), null,
            new CommonDialog.DialogButtonListener() {
              @Override
              public void onPositiveClick(Dialog dialog, Context context) {
                dialog.dismiss();
              }

              @Override
              public void onNegativeClick(Dialog dialog, Context context) {
              }
            });
        return false;
      }
      return true;
    }
  }

}
