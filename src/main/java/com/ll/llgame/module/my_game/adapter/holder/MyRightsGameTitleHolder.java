/*
 * Fills the platform two-line list row as the "my game" heading. text1 always gets the title with
 * a fixed style, size and colour. text2 shows a no-game notice only when the item reports that no
 * games exist.
 */
package com.ll.llgame.module.my_game.adapter.holder;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.a.a.d_2;
import com.ll.llgame.R;
import com.ll.llgame.module.my_game.adapter.item.MyGameStateItem;
import com.garrofen.utils.ScreenUtils;

/**
 * Description : 我的权益游戏 标题栏
 */
public class MyRightsGameTitleHolder extends d_2<MyGameStateItem> {

  private final String tag = "MyRightsGameTitleHolder";


  public MyRightsGameTitleHolder(View itemView) {
    super(itemView);
  }

  @Override
  public void a(MyGameStateItem item) {
    super.a(item);

    itemView.setMinimumHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

    TextView text1 = (TextView) itemView.findViewById(android.R.id.text1);
    text1.setText(R.string.my_game);
    // The style is applied before the explicit size and colour, so those two calls take precedence
    // over it.
    text1.setTextAppearance(b_4, R.style.MyGameTitleStyle);
    text1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
    text1.setTextColor(b_4.getResources().getColor(R.color.common_black));

    final TextView text2 = (TextView) itemView.findViewById(android.R.id.text2);

    // Each branch sets both text1's padding and text2's visibility. A later call with the other
    // state therefore overwrites everything the earlier call set.
    itemView.setPadding(0, 0, 0, 0);
    // When there are games, text1 carries 5 dp of bottom padding. When there are none, text2
    // carries that 5 dp below the notice.
    if (item.hasGame()) {
      text2.setVisibility(View.GONE);

      text1.setPadding(
          ScreenUtils.dpToPxInt(b_4, 15),
          ScreenUtils.dpToPxInt(b_4, 10),
          0,
          ScreenUtils.dpToPxInt(b_4, 5));
    } else {
      text1.setPadding(
          ScreenUtils.dpToPxInt(b_4, 15),
          ScreenUtils.dpToPxInt(b_4, 10),
          0,
          0);

      text2.setText(R.string.my_rights_game_no_game);
      text2.setPadding(
          ScreenUtils.dpToPxInt(b_4, 15),
          ScreenUtils.dpToPxInt(b_4, 5),
          0,
          ScreenUtils.dpToPxInt(b_4, 5));

      text2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
      text2.setTextColor(b_4.getResources().getColor(R.color.font_gray_999));
      text2.setVisibility(View.VISIBLE);
    }
  }
}
