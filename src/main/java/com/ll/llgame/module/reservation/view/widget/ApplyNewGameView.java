/*
 * Shows a form for asking for a game that is not in the list. The constructor inflates the layout
 * and binds its views, and initView wires two buttons. The close button clears both inputs. Submit
 * trims and checks both inputs, hands them to ReservationManager and reports event 1213. Both
 * paths then post a CommonData.HeaderItem on the default EventBus. setGameName and setContact
 * prefill the inputs and return the view, so calls can be chained.
 */
package com.ll.llgame.module.reservation.view.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.veltevio.datareport.DataReport;
import com.ll.llgame.R;
import com.ll.llgame.module.common.data.CommonData;
import com.ll.llgame.module.reservation.manager.ReservationManager;
import com.garrofen.utils.ToastUtil;
import com.garrofen.utils.input.KeyboardUtils;
import com.garrofen.utils.log.Logger;

import org.greenrobot.eventbus.EventBus;

public class ApplyNewGameView extends FrameLayout {

  private Context context;

  @BindView(R.id.apply_new_game_title)
  TextView mTitle;
  @BindView(R.id.apply_new_game_input_game_name)
  EditText mEtGameName;
  @BindView(R.id.apply_new_game_input_contact_way)
  EditText mEtContact;
  @BindView(R.id.apply_new_game_popup_close_view)
  ImageView mClose;
  @BindView(R.id.apply_new_game_submit)
  TextView mSubmitBtn;

  private String gameName;
  private String contact;

  public ApplyNewGameView(Context context) {
    super(context);
    this.context = context;
    initView();
  }

  private void initView() {
    LayoutInflater.from(context).inflate(R.layout.apply_new_game_layout, this);
    // Binding must follow inflation, since the bound fields are looked up among the children the
    // inflate call just added.
    ButterKnife.bind(this);

    mTitle.setText("没找到想要的游戏？输入你心仪的游戏及联系方式，我们会尽快处理的");
    mSubmitBtn.setText("提交");
    mClose.setVisibility(View.VISIBLE);
    mClose.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        mEtGameName.setText("");
        mEtContact.setText("");
        EventBus.getDefault().post(new CommonData.HeaderItem());
      }
    });

    mSubmitBtn.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        // Trimming means input made only of spaces, such as "   ", counts as empty and is rejected
        // below.
        gameName = mEtGameName.getText().toString().trim();
        contact = mEtContact.getText().toString().trim();

        Logger.log("SubmitMessage", "mGameName : " + gameName);
        Logger.log("SubmitMessage", "mContact : " + contact);

        if (TextUtils.isEmpty(gameName)) {
          ToastUtil.showAppToastShort("游戏名不能为空");
          return;
        }

        if (TextUtils.isEmpty(contact)) {
          ToastUtil.showAppToastShort("联系方式不能为空");
          return;
        }

        // This runs only when both values are non-empty. The game name is checked first, so when
        // both are empty only its toast shows.
        ReservationManager.getInstance().applyNewGame(gameName, contact);
        EventBus.getDefault().post(new CommonData.HeaderItem());

        DataReport.getInstance().newEvent()
            .add("appName", gameName)
            .report(1213);
      }
    });
  }

  public EditText getEtGameName() {
    return mEtGameName;
  }

  /**
   * name must not be null, since its length places the cursor at the end of the text. For "abc"
   * the cursor goes to index 3, and the keyboard opens on this field.
   */
  public ApplyNewGameView setGameName(String name) {
    mEtGameName.requestFocus();
    mEtGameName.setText(name);
    mEtGameName.setSelection(name.length());
    KeyboardUtils.showKeyboard(getContext(), mEtGameName);
    return this;
  }

  public EditText getEtContact() {
    return mEtContact;
  }

  public ApplyNewGameView setContact(String contact) {
    mEtContact.setText(contact);
    return this;
  }
}
