/*
 * Runs two network actions for a game's detail content and reports each back to the attached view
 * or the user. loadContent fetches a page through TopicRequest.fetchTopicComments and hands the
 * view one ReviewItem per GameSoftData, or null when anything fails. updateContent sends a message
 * through OpenGameRequest.requestSendMessage and calls the view's showLoading on success. Send
 * failures are reported with a re-login dialog or a toast rather than through the view.
 */
package com.ll.llgame.module.game_detail.presenter;

import com.proto.model.Cmd1504Proto;
import com.proto.model.Cmd1501Proto;
import android.app.Activity;
import android.text.TextUtils;

import com.proto.model.GameDetailProto;
import com.proto.model.GameProto;
import com.proto.model.net.AsyncResult;
import com.proto.model.net.HttpCallback;
import com.ll.llgame.R;
import com.ll.llgame.data.helper.ActivityTracker;
import com.ll.llgame.module.game_detail.adapter.item.ReviewItem;
import com.ll.llgame.module.game_detail.contract.ContentContract;
import com.ll.llgame.module.open.request.OpenGameRequest;
import com.ll.llgame.repository.TopicRequest;
import com.ll.llgame.view.dialog.DialogHelper;
import com.garrofen.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class GameDetailItemPresenter implements ContentContract.ContentPresenter {

    /**
     * Created by attachView; both requests check it for null before reporting.
     */
    private ViewProxy proxy;

    @Override
    public void attachView(ContentContract.ContentView view) {
        this.proxy = new ViewProxy();
        proxy.setView(view);
    }

    /**
     * The view gets an empty list when the server succeeds with no soft data. It gets null on a
     * null payload, a non-zero result, a network failure or a request that could not be started,
     * so an empty page and a failure stay distinguishable.
     */
    @Override
    public void loadContent(long gameId, int offset, int count) {
        boolean result = TopicRequest.fetchTopicComments(gameId, offset, count, new HttpCallback() {
            @Override
            public void onSuccess(AsyncResult result) {
                if (result == null || result.data == null) {
                    onFailure(result);
                    return;
                }
                Cmd1501Proto.Response response = (Cmd1501Proto.Response) result.data;
                if (response.getResult() == 0) {
                    GameDetailProto.GameSoftDataList list = response.getSoftDataList();
                    List<ReviewItem> items = new ArrayList<>();
                    if (list != null && list.getSoftDataCount() > 0) {
                        for (GameProto.GameSoftData softData : list.getSoftDataList()) {
                            items.add(new ReviewItem().setDetail(softData));
                        }
                    }
                    if (proxy != null) {
                        proxy.showContent(items);
                    }
                } else {
                    onFailure(result);
                }
            }

            @Override
            public void onFailure(AsyncResult result) {
                if (proxy != null) {
                    proxy.showContent(null);
                }
            }

            @Override
            public void onProgress(int current, int total) {

            }
        });

        if (!result) {
            if (proxy != null) {
                proxy.showContent(null);
            }
        }
    }

    /**
     * Success means a zero result code and is reported through showLoading; every other outcome is
     * routed through onFailure.
     */
    @Override
    public void updateContent(long gameId, String content) {
        boolean result = OpenGameRequest.requestSendMessage(gameId, content, new HttpCallback() {
            @Override
            public void onSuccess(AsyncResult result) {
                if (result == null || result.data == null) {
                    onFailure(result);
                    return;
                }
                Cmd1504Proto.Response response = (Cmd1504Proto.Response) result.data;
                if (response.getResult() == 0) {
                    if (proxy != null) {
                        proxy.showLoading();
                    }
                } else {
                    onFailure(result);
                }
            }
            @Override
            public void onFailure(AsyncResult result) {
                // Code 1001 shows the re-login dialog over the activity that ActivityTracker
                // reports as current. Other failures toast the server's errMsg when present, or
                // the load_no_net string otherwise.
                if (result != null && result.code == 1001) {
                    Activity activity = ActivityTracker.getInstance().getCurrentActivity();
                    DialogHelper.showReLoginDialog(activity);
                } else {
                    // result may be null when onSuccess forwards a null result, so it is checked
                    // before its data is read.
                    Cmd1504Proto.Response response = result == null ? null : (Cmd1504Proto.Response) result.data;
                    if (response != null && !TextUtils.isEmpty(response.getErrMsg())) {
						ToastUtil.showAppToastShort(response.getErrMsg());
                    } else {
						ToastUtil.showAppToastResId(R.string.load_no_net);
                    }
                }
            }

            @Override
            public void onProgress(int current, int total) {
            }
        });

        // A request that is not started gets the same no-network toast, without touching the view.
        if (!result) {
			ToastUtil.showAppToastResId(R.string.load_no_net);
        }
    }

    /**
     * Forwards straight to the view set by setView, so attachView must have run before any
     * response arrives.
     */
    class ViewProxy implements ContentContract.ContentView {

        private ContentContract.ContentView view;

        public void setView(ContentContract.ContentView view) {
            this.view = view;
        }

        @Override
        public void showContent(List<ReviewItem> items) {
            view.showContent(items);
        }

        @Override
        public void showLoading() {
            view.showLoading();
        }
    }

}
