/*
 * Declares how a task list screen and its presenter talk: the view exposes its activity, items,
 * request context and empty/content switching, and the presenter attaches, detaches and loads task
 * pages.
 */
package com.ll.llgame.module.task;

import com.proto.model.net.ActivityView;
import com.chad.library.a.a.c.c_2;
import com.chad.library.a.a.e;
import com.ll.llgame.view.activity.BaseActivity;

import java.util.List;

public interface TaskContract {
    interface TaskView {
        BaseActivity getActivity();
        List getData();
        ActivityView getRequest();
        void showEmpty();
        void showContent();
    }

    interface TaskPresenter {
        void attachView(TaskView view);
        void detachView();
        void loadTasks(int pageType, int pageSize, long lastTaskId, e<c_2> callback);
    }
}
