/*
 * Loads the user's games page by page and turns each one into a UserGameItem whose click reports
 * an event with the app name. The attached view is wrapped in a ViewDelegate whose host is passed
 * to each request, so attachView must run before loadMore, and detachView leaves the delegate
 * without a target. Each path here ends in dataCallback.a: with the items on success, and with no
 * arguments on failure or when the request is not sent.
 */
package com.ll.llgame.module.my_game.presenter;

import android.view.View;

import com.chad.library.a.a.e;
import com.veltevio.datareport.DataReport;
import com.ll.llgame.data.helper.ActivityTracker;
import com.ll.llgame.module.my_game.adapter.item.UserGameItem;
import com.ll.llgame.module.my_game.request.MyGameRequest;
import com.ll.llgame.view.dialog.DialogHelper;
import com.proto.model.GameProto;
import com.proto.model.Cmd1501Proto;
import com.proto.model.net.ActivityView;
import com.proto.model.net.AsyncResult;
import com.proto.model.net.CancelableRequest;
import com.proto.model.net.HttpCallback;

import java.util.ArrayList;
import java.util.List;

public class MyGamePresenter implements MyGameContract.Presenter {

  private ViewDelegate mView;

  @Override
  public void attachView(final MyGameContract.View2 view) {
    // A new delegate is made on each attach, so a later detach clears only the most recently
    // attached view.
    mView = new ViewDelegate();
    mView.setTarget(view);
  }

  @Override
  public void detachView() {
    if (mView != null) {
      mView.clearTarget();
    }
  }

  @Override
  public void loadMore(final int idx, final int num, final e dataCallback) {
    // mView.getListHost() is evaluated when the request is built, so loadMore needs an earlier
    // attachView; without one mView is null and this throws.
    boolean success = MyGameRequest
        .requestUserGames(idx, num, new CancelableRequest(new HttpCallback() {
          @Override
          public void onSuccess(final AsyncResult result) {
            // A missing result or missing data goes down the failure path, which also handles a
            // null result.
            if (result == null || result.data == null) {
              onFailure(result);
              return;
            }
            final Cmd1501Proto.Response resp = (Cmd1501Proto.Response) result.data;
            if (resp.getResult() == 0) {
              final GameProto.UserGameList reply = resp.getUserGames();
              if (reply == null) {
                onFailure(result);
                return;
              }
              final List items = new ArrayList<>();
              for (final GameProto.UserGame game : reply.getGamesList()) {
                // The listener captures game, so each item reports its own app name with event
                // 2159.
                items.add(new UserGameItem().setGameInfo(game)
                    .setClickListener(new View.OnClickListener() {
                      @Override
                      public void onClick(View v) {
                        DataReport.getInstance().newEvent()
                            .put("appName", game.getGame().getBase().getAppName())
                            .report(2159);
                      }
                    }));
              }
              dataCallback.a(items);
            } else {
              onFailure(result);
            }
          }

          @Override
          public void onFailure(final AsyncResult result) {
            // Code 1001 shows the error dialog on the current activity, and dataCallback is told
            // as well.
            if (result != null && result.getCode() == 1001) {
              DialogHelper.showReLoginDialog(ActivityTracker.getInstance().getCurrentActivity());
              dataCallback.a();
            } else {
              dataCallback.a();
            }
          }

          @Override
          public void onProgress(final int progress, final int total) {
          }
        }, mView.getListHost()));
    if (!success) {
      dataCallback.a();
    }
  }

  class ViewDelegate implements MyGameContract.View2 {

    private MyGameContract.View2 mTarget;

    public void setTarget(final MyGameContract.View2 view) {
      this.mTarget = view;
    }

    public void clearTarget() {
      mTarget = null;
    }

    @Override
    public ActivityView getListHost() {
      // Forwards to the current target with no null check; before setTarget or after clearTarget
      // this throws NullPointerException.
      return mTarget.getListHost();
    }
  }
}
