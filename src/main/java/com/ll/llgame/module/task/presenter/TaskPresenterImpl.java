/*
 * Loads pages of tasks from the server, converts each into a TryPlayTaskItem and passes the list
 * to the caller's callback, while switching the view between its empty and content states. The
 * view is reached only through ViewProxy, which attachView creates and detachView empties. Any
 * view call made after detach therefore does nothing or returns null. attachView must run before
 * loadTasks, because loadTasks reads viewProxy to build its request.
 */
package com.ll.llgame.module.task.presenter;

import com.proto.model.Cmd1513Proto;
import com.proto.model.TaskProto;
import com.proto.model.net.ActivityView;
import com.proto.model.net.AsyncResult;
import com.proto.model.net.CancelableRequest;
import com.proto.model.net.HttpCallback;
import com.chad.library.a.a.c.c_2;
import com.chad.library.a.a.e;
import com.ll.llgame.module.task.TaskContract;
import com.ll.llgame.module.task.adapter.tryplay.TryPlayTaskItem;
import com.ll.llgame.repository.FollowRequest;
import com.ll.llgame.view.activity.BaseActivity;
import com.ll.llgame.view.dialog.DialogHelper;
import com.garrofen.utils.log.Logger;

import java.util.ArrayList;
import java.util.List;

public class TaskPresenterImpl implements TaskContract.TaskPresenter {

    /**
     * Null until the first attachView; each later attach replaces it with a fresh proxy.
     */
    private ViewProxy viewProxy;

    @Override
    public void attachView(TaskContract.TaskView view) {
        viewProxy = new ViewProxy();
        viewProxy.setView(view);
    }

    @Override
    public void detachView() {
        if (viewProxy != null) {
            viewProxy.clearView();
        }
    }

    @Override
    public void loadTasks(final int pageType, int pageSize, long lastTaskId, final e<c_2> callback) {
        CancelableRequest requestProxy = new CancelableRequest(new HttpCallback() {
            @Override
            public void onSuccess(AsyncResult result) {
                Cmd1513Proto.Response retPb = (Cmd1513Proto.Response) result.getData();

                // A missing response or a nonzero result code is handed to onFailure and handled
                // exactly like a transport failure.
                if (retPb != null && retPb.getResult() == 0) {
                    TaskProto.TaskListResponse taskListResp = retPb.getTaskListResponse();

                    List<c_2> dstList = new ArrayList<>();

                    // 转换数据
                    for (int index = 0; index < taskListResp.getTaskList().size(); ++index) {
                        TaskProto.TaskInfo taskInfo = taskListResp.getTaskList().get(index);
                        TryPlayTaskItem item = new TryPlayTaskItem();
                        // id
                        item.setTaskId(taskInfo.getTaskId());
                        item.setTag(taskInfo.getTitle());
                        // coin
                        item.setCoinBase(taskInfo.getCoin());
                        item.setGameInfo(taskInfo.getGame());
                        // 剩余数量
                        item.setRemainNum(taskInfo.getRemainCount());
                        item.setTotalCount(taskInfo.getTotalCount());
                        item.setAcceptTimes(taskInfo.getAcceptTimes());
                        item.setUserStatus(taskInfo.getStatus());
                        item.setExpireTime(taskInfo.getExpireTime());
                        item.setIcon(taskInfo.getIcon());
                        // 总的任务数量
                        item.setMaxValue(taskInfo.getTotalNum());

                        Logger.log("TryPlayTaskPresenter",
                                "id : " + taskInfo.getTaskId() + ", name : " + taskInfo.getGame().getBase().getAppName() +
                                ", coin : " + taskInfo.getCoin() + ", remain num : " + taskInfo.getRemainCount() +
                                ", total num : " + taskInfo.getTotalNum() + ", user status : " + taskInfo.getStatus());

                        dstList.add(item);
                    }

                    // An empty list switches to the empty state only when pageType is 0. For any
                    // other pageType, even zero items leave the content visible.
                    if (dstList.size() == 0 && pageType == 0) {
                        viewProxy.showEmpty();
                    } else {
                        viewProxy.showContent();
                    }

                    callback.a(dstList);
                } else {
                    onFailure(result);
                }
            }

            @Override
            public void onFailure(AsyncResult result) {
                // Code 1001 opens the token expired dialog and calls callback.a(), without
                // updating the empty state.
                if (result != null && result.getCode() == 1001) {
                    DialogHelper.showReLoginDialog(viewProxy.getActivity());
                    callback.a();
                } else {
                    // Other failures notify the callback first, then re-evaluate the empty state
                    // from the data the view already holds.
                    callback.a();
                    updateEmptyState(pageType);
                }
            }

            @Override
            public void onProgress(int cur, int total) {

            }
        }, viewProxy.getRequest());

        // A false return from sendFollowPage is handled like a failure: the callback still gets
        // a(), and the empty state is re-evaluated.
        if (!FollowRequest.sendFollowPage(pageType, pageSize, lastTaskId, requestProxy)) {
            callback.a();
            updateEmptyState(pageType);
        }
    }

    /**
     * Decides from the data the view already holds, not from the failed reply. With pageType 0 and
     * a null or empty list, the empty view shows; otherwise content shows. For example, pageType 0
     * with 3 items already loaded keeps content visible after a failed load.
     */
    private void updateEmptyState(int pageType) {
        if (pageType == 0 && (viewProxy.getData() == null || viewProxy.getData().size() == 0)) {
            viewProxy.showEmpty();
        } else {
            viewProxy.showContent();
        }
    }

    /**
     * Null-checking wrapper around the real view: each method forwards while a view is set, and
     * otherwise does nothing or returns null. This lets network callbacks outlive detachView
     * without reaching a cleared view.
     */
    private class ViewProxy implements TaskContract.TaskView {

        private TaskContract.TaskView view;

        public void setView(TaskContract.TaskView view) {
            this.view = view;
        }

        public void clearView() {
            if (view != null) {
                view = null;
            }
        }

        @Override
        public BaseActivity getActivity() {
            return view != null ? view.getActivity() : null;
        }

        @Override
        public void showContent() {
            if (view != null) {
                view.showContent();
            }
        }

        @Override
        public void showEmpty() {
            if (view != null) {
                view.showEmpty();
            }
        }

        @Override
        public List getData() {
            return view != null ? view.getData() : null;
        }

        @Override
        public ActivityView getRequest() {
            // Like the other methods, this checks for a null view.
            return view != null ? view.getRequest() : null;
        }
    }
}
