/*
 * Attaches MyInfoActivity's title bar and five TextIndicateView rows to views found under the
 * given root, and detaches them again in unbind. Each lookup uses findRequiredViewAsType, so a
 * missing view or one of the wrong type raises an exception naming the field. The password and
 * logout rows are not bound here; MyInfoActivity finds those by id itself.
 */
package com.ll.llgame.module.account.view.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ll.llgame.R;
import com.ll.llgame.view.widget.GPGameTitleBar;
import com.ll.llgame.view.widget.TextIndicateView;

public class MyInfoActivity_ViewBinding implements Unbinder {
    private MyInfoActivity target;

    public MyInfoActivity_ViewBinding(MyInfoActivity target, View source) {
        this.target = target;

        target.mTitleBar = Utils
                .findRequiredViewAsType(source, R.id.activity_my_info_title_bar, "field 'mTitleBar'",
                        GPGameTitleBar.class);
        target.mNickname = Utils
                .findRequiredViewAsType(source, R.id.activity_my_info_nickname, "field 'mNickname'",
                        TextIndicateView.class);
        target.mLLId = Utils
                .findRequiredViewAsType(source, R.id.activity_my_info_ll_id, "field 'mLLId'", TextIndicateView.class);
        target.mBindPhone = Utils
                .findRequiredViewAsType(source, R.id.activity_my_info_bind_phone, "field 'mBindPhone'",
                        TextIndicateView.class);
        target.mCertifyName = Utils
                .findRequiredViewAsType(source, R.id.activity_my_info_certify_name, "field 'mCertifyName'",
                        TextIndicateView.class);
        // The header row is bound as a TextIndicateView like the other rows, which is why
        // setupViews can call setViewHeight on it.
        target.mMyInfoHead = Utils
                .findRequiredViewAsType(source, R.id.activity_my_info_head, "field 'mMyInfoHead'",
                        TextIndicateView.class);
    }

    @Override
    public void unbind() {
        MyInfoActivity target = this.target;
        if (target == null) {
            // unbind works only once: the target is cleared first, so a repeat call throws.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mTitleBar = null;
        target.mNickname = null;
        target.mLLId = null;
        target.mBindPhone = null;
        target.mCertifyName = null;
        target.mMyInfoHead = null;
    }
}
