/*
 * Declares what presenters call on the view: the request ActivityView, the host BaseActivity for
 * dialogs and toasts, and a list refresh.
 */
package com.ll.llgame.module.message.contract;

import com.proto.model.net.ActivityView;
import com.ll.llgame.view.activity.BaseActivity;

public interface MessageContract {
    interface MessageView {
        ActivityView getApi();
        BaseActivity getActivity();
        void refreshList();
    }
}
