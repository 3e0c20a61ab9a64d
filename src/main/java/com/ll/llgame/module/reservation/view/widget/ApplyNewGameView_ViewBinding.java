/*
 * Connects an ApplyNewGameView's fields to views under a source view, and later releases them. The
 * constructor fills all five fields by id, and unbind sets the same fields to null. unbind may run
 * only once per binding.
 */
package com.ll.llgame.module.reservation.view.widget;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ll.llgame.R;

public class ApplyNewGameView_ViewBinding implements Unbinder {

  private ApplyNewGameView target;

  public ApplyNewGameView_ViewBinding(ApplyNewGameView target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the id is missing or the view has
    // another type.
    target.mClose = Utils.findRequiredViewAsType(source, R.id.apply_new_game_popup_close_view, "field 'mClose'",
        ImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.apply_new_game_title, "field 'mTitle'", TextView.class);
    target.mEtGameName = Utils.findRequiredViewAsType(source, R.id.apply_new_game_input_game_name, "field 'mEtGameName'",
        EditText.class);
    target.mEtContact = Utils.findRequiredViewAsType(source, R.id.apply_new_game_input_contact_way, "field 'mEtContact'",
        EditText.class);
    target.mSubmitBtn = Utils.findRequiredViewAsType(source, R.id.apply_new_game_submit, "field 'mSubmitBtn'",
        TextView.class);
  }


  @Override
  public void unbind() {
    ApplyNewGameView target = this.target;
    if (target == null) {
      // A second unbind call lands here, because target was cleared the first time.
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mClose = null;
    target.mTitle = null;
    target.mEtGameName = null;
    target.mEtContact = null;
    target.mSubmitBtn = null;
  }
}
