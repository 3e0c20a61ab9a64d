/*
 * Shows a reservation hint on the game detail page. The layout is inflated in the constructor, and
 * setSoftData picks one of two text resources by reservation status.
 */
package com.ll.llgame.module.game_detail.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.proto.model.GameProto;
import com.ll.llgame.R;
import com.garrofen.utils.ScreenUtils;

/**
 * 游戏详情页预约提示
 */
public class WishTipsView extends FrameLayout implements DetailWidgets.SoftDataWidget {

  private Context context;
  private TextView tipsText;

  public WishTipsView(Context context) {
    super(context);
    this.context = context;
    initView();
  }

  private void initView() {
    LayoutInflater.from(context).inflate(R.layout.game_detail_wish_tips, this);
    tipsText = (TextView) findViewById(R.id.game_detail_wish_tips);
  }

  @Override
  public void setSoftData(GameProto.GameSoftData softData) {
    // Status 2 and status 3 each select their own text; any other status leaves the text
    // unchanged. softData is dereferenced here, so it must not be null.
    if (softData.getReservation().getStatus() == 2) {
      tipsText.setText(R.string.game_detail_wish_tips1);
    } else if (softData.getReservation().getStatus() == 3){
      tipsText.setText(R.string.game_detail_wish_tips2);
    }
  }

  @Override
  public View getView() {
    return this;
  }

  @Override
  public ViewGroup.LayoutParams getViewLayoutParams() {
    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
        LinearLayout.LayoutParams.WRAP_CONTENT);
    // Leaves a 10dp gap below the hint.
    params.bottomMargin = ScreenUtils.dpToPxInt(getContext(), 10);
    return params;
  }
}
