/*
 * Builds the list of the user's games for the base presenter's page fetches, using the favorites
 * request first and, when it returns no game accounts, a second ranged request for downloadable
 * games. The page at offset 0 always starts with a header item and a state item that records
 * whether any accounts came back. mHasMore is set only on that first page and decides, on later
 * empty pages, whether to return what was collected or to fall through to the second request.
 */
package com.ll.llgame.module.my_game.presenter;

import com.proto.model.Cmd1501Proto;
import android.text.TextUtils;

import com.chad.library.a.a.c.c_2;
import com.veltevio.datareport.DataReport;
import com.ll.llgame.R;
import com.ll.llgame.module.main.model.DownloadProgressItem;
import com.ll.llgame.module.my_game.adapter.item.MyGameHeaderItem;
import com.ll.llgame.module.my_game.adapter.item.MyGameStateItem;
import com.ll.llgame.module.my_game.adapter.item.MyRightsGameItem;
import com.ll.llgame.repository.TopicRequest;
import com.ll.llgame.view.activity.BaseActivity;
import com.ll.llgame.view.dialog.DialogHelper;
import com.proto.model.GameProto;
import com.proto.model.net.AsyncResult;
import com.proto.model.net.HttpCallback;
import com.garrofen.utils.ToastUtil;
import com.garrofen.utils.log.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的游戏
 */
public class MyGameListPresenter extends BaseMyGameListPresenter {

  private final String TAG = "MyGamePresenter";

  private boolean mHasMore = true;
  private BaseActivity mActivity;

  public MyGameListPresenter(BaseActivity activity) {
    mActivity = activity;
  }

  @Override
  protected void fetchPage(int page, DataCallback callback) {
    // The page number goes into the size slot with offset 0, because requestData takes (offset,
    // size).
    requestData(0, page, callback);
  }

  @Override
  protected void fetchPageRange(int size, int offset, DataCallback callback) {
    // Swaps the arguments into requestData's (offset, size) order.
    requestData(offset, size, callback);
  }

  private void requestData(final int offset, final int size,
      final DataCallback<c_2> callback) {
    boolean isSuccess = TopicRequest.fetchTopicFavorites(offset, size, new HttpCallback() {

      @Override
      public void onSuccess(AsyncResult result) {

        final Cmd1501Proto.Response res = (Cmd1501Proto.Response) result.data;
        if (res.getResult() == 0) {
          final List<GameProto.RecycleAccountData> gameAccountList = res.getMyGameAccounts().getGamesList();
          final List items = new ArrayList<>();

          // Example: offset 0 with three accounts yields five items: the header, a state item with
          // hasGame true, then three game items.
          if (offset == 0) {
            MyGameHeaderItem myGameRecomItem = new MyGameHeaderItem();
            items.add(myGameRecomItem);
          }

          if (gameAccountList.size() != 0) {
            //有游戏账号
            if (offset == 0) {
              //添加状态标题
              MyGameStateItem myGameStateItem = new MyGameStateItem().setHasGame(true);
              items.add(myGameStateItem);
              mHasMore = true;
            }
            DataReport.getInstance().newEvent().report(3000);
            for (int i = 0; i < gameAccountList.size(); i++) {
              //添加游戏
              items.add(new MyRightsGameItem().setGameData(gameAccountList.get(i)));
            }
            callback.onSuccess(items);
          } else {
            //无游戏账号
            if (offset == 0) {
              //添加状态标题
              MyGameStateItem myGameStateItem = new MyGameStateItem().setHasGame(false);
              items.add(myGameStateItem);
              mHasMore = false;
            }
            // At offset 0 mHasMore was just set to false, so this branch runs only on later pages
            // after a first page that had accounts, and items is then empty.
            if (mHasMore) {
              callback.onSuccess(items);
            } else {
              DataReport.getInstance().newEvent().report(3001);
              // Passes items on so the second request appends to the header and state item already
              // collected, e.g. header, state, then one DownloadProgressItem per returned game.
              requestGameList(offset, size, callback, items);
            }
          }
        } else {
          // A nonzero result code reuses the failure path with the same result.
          onFailure(result);
        }
      }

      @Override
      public void onFailure(AsyncResult result) {
        // Code 1001 opens the re-login dialog and never calls onError; other codes show the server
        // message, or the no-network string when that message is empty or the response is null,
        // then call onError.
        if (result.getCode() != 1001) {
          final Cmd1501Proto.Response res = (Cmd1501Proto.Response) result.data;
          if (null != res) {
            if (!TextUtils.isEmpty(res.getErrMsg())) {
              Logger.log(TAG, "errorMsg : " + res.getErrMsg());
              ToastUtil.showAppToastShort(res.getErrMsg());
            } else {
              ToastUtil.showAppToastResId(R.string.load_no_net);
            }
          } else {
            ToastUtil.showAppToastResId(R.string.load_no_net);
          }
          callback.onError();
        } else {
          DialogHelper.showReLoginDialog(mActivity);
        }
      }

      @Override
      public void onProgress(int offset, int size) {
      }
    });

    // A false return from the request call reports onError straight away.
    if (!isSuccess) {
      callback.onError();
    }
  }

  private void requestGameList(final int offset, final int size,
      final DataCallback<c_2> callback, final List<c_2> items) {

    boolean isSuccess = TopicRequest.fetchTopicByRange(offset, size, new HttpCallback() {

      @Override
      public void onSuccess(AsyncResult result) {
        final Cmd1501Proto.Response response = (Cmd1501Proto.Response) result.data;
        if (response.getResult() == 0) {
          List<GameProto.RecycleAccountData> gameTimeLine = response.getGameList().getGamesList();
          for (int i = 0; i < gameTimeLine.size(); i++) {
            items.add(new DownloadProgressItem(gameTimeLine.get(i).getGame()).setStyle(104));
          }

          callback.onSuccess(items);
        } else {
          // Same failure handling as in requestData, including the 1001 dialog case.
          onFailure(result);
        }
      }

      @Override
      public void onFailure(AsyncResult result) {
        if (result.getCode() != 1001) {
          final Cmd1501Proto.Response res = (Cmd1501Proto.Response) result.data;
          if (null != res) {
            if (!TextUtils.isEmpty(res.getErrMsg())) {
              Logger.log(TAG, "errorMsg : " + res.getErrMsg());
              ToastUtil.showAppToastShort(res.getErrMsg());
            } else {
              ToastUtil.showAppToastResId(R.string.load_no_net);
            }
          } else {
            ToastUtil.showAppToastResId(R.string.load_no_net);
          }
          callback.onError();
        } else {
          DialogHelper.showReLoginDialog(mActivity);
        }
      }

      @Override
      public void onProgress(int offset, int size) {

      }
    });

    if (!isSuccess) {
      callback.onError();
    }
  }

  /**
   * Both parameters are unused; the adapter of the inherited view is refreshed whole when both
   * view and adapter are non-null.
   */
  public void notifyAdapterChanged(String packageName, int videoPidWhenRemove) {
    if (view != null) {
      if (view.getAdapter() != null) {
        view.getAdapter().notifyDataSetChanged();
      }
    }
  }
}
