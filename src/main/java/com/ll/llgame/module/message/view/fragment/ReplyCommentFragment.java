/*
 * Runs the shared comment list with a NotificationPresenter as its data source; everything else
 * comes from BaseCommentFragment.
 */
package com.ll.llgame.module.message.view.fragment;

import com.ll.llgame.module.message.presenter.MessagePresenter;
import com.ll.llgame.module.message.presenter.NotificationPresenter;

/**
 * 评论回复
 */

public class ReplyCommentFragment extends BaseCommentFragment {

    @Override
    protected MessagePresenter createPresenter() {
        return new NotificationPresenter();
    }

}
