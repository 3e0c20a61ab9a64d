/*
 * Shows every upcoming server opening for one game and lets the user add or cancel an opening
 * reminder. initData decodes the game from the intent and creates the presenter, and
 * createMainView then builds the pager around that presenter, so it relies on initData having run
 * first. A click on a row's button asks the presenter to add a reminder. When OpenGameManager
 * already holds the server id, the click instead asks for confirmation before asking the presenter
 * to cancel. Pausing marks the list stale, and the next resume refreshes it when an adapter
 * exists.
 */
package com.ll.llgame.module.open_server;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.chad.library.a.a.c_2;
import com.chad.library.a.a.d.b_2;
import com.veltevio.datareport.DataReport;
import com.ll.llgame.R;
import com.ll.llgame.data.helper.ViewJumpManager;
import com.ll.llgame.module.my_game.adapter.MyGameAdapter;
import com.ll.llgame.module.open.manager.OpenGameManager;
import com.ll.llgame.view.activity.SingleRecyclerViewActivity;
import com.ll.llgame.view.dialog.CommonDialog;
import com.ll.llgame.view.dialog.DialogHelper;
import com.ll.llgame.view.widget.decoration.SpacingItemDecoration;
import com.ll.llgame.view.widget.pager.CommonPagerView;
import com.proto.model.GameProto;
import com.garrofen.utils.ToastUtil;

/**
 * @descripition 全部开服
 */
public class GameOpenServerActivity extends SingleRecyclerViewActivity implements
    OpenServerView.ActivityProvider {

  private OpenServerPresenter presenter;
  private GameProto.GameSoftData softData;
  /**
   * Set on every pause and cleared on the resume that refreshes, so the first resume after
   * creation does no extra refresh.
   */
  private boolean needsRefresh = false;

  @Override
  public CommonPagerView createMainView() {
    final b_2 emptyViewConfig = new b_2();
    emptyViewConfig.a(this);
    String emptyText;
    // Config status 1 uses the config's hint text and a dedicated drawable. The presenter also
    // returns an empty list for that status without sending any request, so this hint is what the
    // user sees.
    if (softData.getOpenServerConfig().getStatus() == 1) {
      emptyText = softData.getOpenServerConfig().getHintText();
      emptyViewConfig.f(R.drawable.icon_try_play_task_no_item);
    } else {
      emptyText = "暂无开服信息";
    }
    emptyViewConfig.a(emptyText);

    return new CommonPagerView.Builder(this, presenter, MyGameAdapter.class)
        .setLoadMoreListener(new c_2.a_2() {
          @Override
          public void a(c_2 adapter, View view, int position) {
            // Only the reminder button reacts; clicks on other child views of a row are ignored.
            if (view.getId() == R.id.tv_game_open_server_button) {
              // The cast assumes every list entry is an OpenServerItem, as the presenter's
              // buildItems produces.
              final OpenServerItem item = (OpenServerItem) adapter.j()
                  .get(position);
              // The local reminder set decides the action: a cancel goes through a confirmation
              // dialog, and cancelRemind runs only on the positive button.
              if (OpenGameManager.getInstance().isOpenGame(item.getServerId())) {
                DialogHelper.showDialog(getString(R.string.tips),
                    getString(R.string.open_game_cancel_content),
                    getString(R.string.confirm),
                    getString(R.string.cancel),
                    new CommonDialog.DialogButtonListener() {
                      @Override
                      public void onPositiveClick(Dialog dialog, Context context) {
                        presenter.cancelRemind(item);
                        dialog.dismiss();
                      }

                      @Override
                      public void onNegativeClick(Dialog dialog, Context context) {
                        dialog.dismiss();
                      }
                    });

                // The event id is set as soon as the dialog is shown, before the user chooses.
                // Likewise, 1013 below is set even when the presenter's checks stop the add.
                DataReport.getInstance().newEvent()
                    .setEventId(1014);
              } else {
                presenter.addRemind(item);
                DataReport.getInstance().newEvent()
                    .setEventId(1013);
              }
            }
          }
        })
        .setLayoutManager(new LinearLayoutManager(this))
        .setBackgroundColor(getResources().getColor(R.color.dark_bg))
        .setLoadMoreView(emptyViewConfig)
        .setItemDecoration(new SpacingItemDecoration(this))
        .build();
  }

  @Override
  protected void onResume() {
    super.onResume();
    // needsRefresh is cleared before the adapter's i() and q() run, so one pause leads to at most
    // one refresh. A missing adapter keeps the flag set for a later resume.
    if (needsRefresh && mainView.getAdapter() != null) {
      needsRefresh = false;
      mainView.getAdapter().i();
      mainView.getAdapter().q();
    }
  }

  @Override
  protected void onPause() {
    super.onPause();
    needsRefresh = true;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    titleBar.setRightTextStr("我的提醒", new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Opens the reminder list with 0 as its first argument.
        ViewJumpManager.openGameNotification(0, GameOpenServerActivity.this);
      }
    });

    titleBar.setRightImgOneRes(R.drawable.icon_feedback, new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        ViewJumpManager.openFeedback((Context) GameOpenServerActivity.this);
      }
    });
  }

  @Override
  protected void initData() {
    super.initData();
    final Intent intent = getIntent();

    // A missing or unparsable extra shows a short toast and finishes the activity.
    try {
      softData = GameProto.GameSoftData
          .parseFrom(intent.getByteArrayExtra("INTENT_KEY_SOFT_DATA"));
    } catch (Exception e) {
      e.printStackTrace();
      ToastUtil.showAppToastShort("softData err");
      finish();
    }
    presenter = new OpenServerPresenter(softData);
    presenter.setActivityProvider(this);
  }

  @Override
  public String getTitleText() {
    return "全部开服";
  }

  @Override
  public Activity getActivity() {
    return this;
  }
}
