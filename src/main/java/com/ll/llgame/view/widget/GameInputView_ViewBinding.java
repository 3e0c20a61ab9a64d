/*
 * Looks up each bound child of a GameInputView by id in the given source view and stores it in the
 * matching field. unbind clears those fields and drops the target.
 */
package com.ll.llgame.view.widget;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ll.llgame.R;

public class GameInputView_ViewBinding implements Unbinder {

    private GameInputView target;

    public GameInputView_ViewBinding(GameInputView target,
            View source) {
        this.target = target;

        // Each lookup throws with the field's name if the id is absent or the view has the wrong
        // type, so the layout must contain all five views.
        target.mBtnClearText = Utils.findRequiredViewAsType(source, R.id.widget_game_input_btn_clear_text, "field 'mBtnClearText'", ImageView.class);
        target.mRightText = Utils.findRequiredViewAsType(source, R.id.widget_game_input_right_text, "field 'mRightText'", TextView.class);
        target.mEditText = Utils.findRequiredViewAsType(source, R.id.widget_game_input_edit, "field 'mEditText'", EditText.class);
        target.mBottomDivider = Utils.findRequiredView(source, R.id.bottom_divider, "field 'mBottomDivider'");
        target.mWidgetGameInputLayout = Utils.findRequiredViewAsType(source, R.id.widget_game_input_layout, "field 'mWidgetGameInputLayout'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        GameInputView target = this.target;
        // A second unbind call fails here, because the first call already cleared the target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mBtnClearText = null;
        target.mRightText = null;
        target.mEditText = null;
        target.mBottomDivider = null;
        target.mWidgetGameInputLayout = null;
    }
}
