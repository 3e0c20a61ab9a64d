/*
 * Looks up each of TryPlayTaskHolder's nine view fields by resource id and clears them again on
 * unbind. The constructor fills every field with findRequiredViewAsType, which takes the field's
 * name for its error message. unbind nulls those fields along with the stored target.
 */
package com.ll.llgame.module.task.adapter.holder;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltevio.basic_lib.widget.CommonImageView;
import com.ll.llgame.R;
import com.ll.llgame.view.widget.CircleProgress;

public class TryPlayTaskHolder_ViewBinding implements Unbinder {
    /**
     * Held only until unbind; null here marks the bindings as already cleared.
     */
    private TryPlayTaskHolder target;

    public TryPlayTaskHolder_ViewBinding(TryPlayTaskHolder target, View source) {
        this.target = target;

        target.mTryPlayTaskTag = Utils.findRequiredViewAsType(source, R.id.item_try_play_task_tag, "field 'mTryPlayTaskTag'", TextView.class);
        target.mTryPlayTaskLayout = Utils.findRequiredViewAsType(source, R.id.item_try_play_task, "field 'mTryPlayTaskLayout'", RelativeLayout.class);
        target.mTryPlayTaskStatusIcon = Utils.findRequiredViewAsType(source, R.id.item_try_play_task_status_icon, "field 'mTryPlayTaskStatusIcon'", CircleProgress.class);
        target.mTryPlayTaskIcon = Utils.findRequiredViewAsType(source, R.id.item_try_play_task_icon, "field 'mTryPlayTaskIcon'", CommonImageView.class);
        target.mTryPlayTaskTitle = Utils.findRequiredViewAsType(source, R.id.item_try_play_task_title, "field 'mTryPlayTaskTitle'", TextView.class);
        target.mTryPlayTaskAwardCoin = Utils.findRequiredViewAsType(source, R.id.item_try_play_task_award_coin, "field 'mTryPlayTaskAwardCoin'", TextView.class);
        target.mTryPlayTaskExpireTime = Utils.findRequiredViewAsType(source, R.id.item_try_play_task_expire, "field 'mTryPlayTaskExpireTime'", TextView.class);
        target.mTryPlayTaskUserStatus = Utils.findRequiredViewAsType(source, R.id.item_try_play_task_status, "field 'mTryPlayTaskUserStatus'", TextView.class);
        target.mTryPlayTaskAwardIncrease = Utils.findRequiredViewAsType(source, R.id.item_try_play_task_award_increase, "field 'mTryPlayTaskAwardIncrease'", TextView.class);
    }

    @Override
    public void unbind() {
        TryPlayTaskHolder _target = target;
        // A second unbind finds target already null and throws, so the fields are cleared at most
        // once per binding.
        if (_target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is dropped before the fields are nulled, so a repeated call is caught by the
        // check above.
        target = null;

        _target.mTryPlayTaskTag = null;
        _target.mTryPlayTaskLayout = null;
        _target.mTryPlayTaskStatusIcon = null;
        _target.mTryPlayTaskIcon = null;
        _target.mTryPlayTaskTitle = null;
        _target.mTryPlayTaskAwardCoin = null;
        _target.mTryPlayTaskExpireTime = null;
        _target.mTryPlayTaskUserStatus = null;
        _target.mTryPlayTaskAwardIncrease = null;
    }
}
