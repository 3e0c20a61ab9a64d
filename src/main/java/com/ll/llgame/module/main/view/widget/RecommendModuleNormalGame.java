package com.ll.llgame.module.main.view.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.ll.llgame.R;
import com.ll.llgame.module.common.view.widget.CommonGameListItemView;

/**
 * Uses the shared game list item view unchanged except that the background of its root is removed.
 */
public class RecommendModuleNormalGame extends CommonGameListItemView {

  public RecommendModuleNormalGame(Context context) {
    // Both shorter constructors chain into the three-argument one, so the background is cleared
    // whichever is used.
    this(context, null);
  }

  public RecommendModuleNormalGame(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public RecommendModuleNormalGame(Context context, AttributeSet attrs,
      int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    // Runs after super so the root view already exists when it is looked up.
    findViewById(R.id.common_widget_game_list_root).setBackground(null);
  }
}
