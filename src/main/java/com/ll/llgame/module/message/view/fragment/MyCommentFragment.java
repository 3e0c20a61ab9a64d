/*
 * Runs the shared comment list with a CommentPresenter as its data source; everything else comes
 * from BaseCommentFragment.
 */
package com.ll.llgame.module.message.view.fragment;

import com.ll.llgame.module.message.presenter.CommentPresenter;
import com.ll.llgame.module.message.presenter.MessagePresenter;

/**
 * 我的评论
 */

public class MyCommentFragment extends BaseCommentFragment {

    @Override
    protected MessagePresenter createPresenter() {
        return new CommentPresenter();
    }
}
