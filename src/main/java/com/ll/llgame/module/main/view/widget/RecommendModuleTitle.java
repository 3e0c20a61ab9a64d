package com.ll.llgame.module.main.view.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ll.llgame.R;
import com.ll.llgame.module.main.model.SectionHeader;

/**
 * Section header: it inflates its own layout, then shows the title, an optional description and a
 * "more" view whose click listener comes from the data.
 */
public class RecommendModuleTitle extends FrameLayout {

  private TextView titleView;
  private TextView moreView;
  private TextView descView;
  private Context context;

  public RecommendModuleTitle(Context context) {
    super(context);
    this.context = context;
    initView();
  }

  public RecommendModuleTitle(Context context,
      AttributeSet attrs) {
    // Passes 0 as the default style attribute, unlike the one-argument constructor, which passes
    // none.
    super(context, attrs, 0);
    this.context = context;
    initView();
  }

  public RecommendModuleTitle(Context context,
      AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    this.context = context;
    initView();
  }


  private void initView() {
    LayoutInflater.from(context).inflate(R.layout.widget_recommend_module_title_view, this);
    titleView = findViewById(R.id.game_module_title);
    moreView = findViewById(R.id.game_module_more);
    descView = findViewById(R.id.game_module_desc);
  }

  public void setData(SectionHeader data) {
    // Null data returns and keeps the previous title, description and listener.
    if (null == data) {
      return;
    }
    titleView.setText(data.getTitle());

    // The description shows the header's getIndex() text and is hidden when that text is empty.
    if (!TextUtils.isEmpty(data.getIndex())) {
      descView.setVisibility(VISIBLE);
      descView.setText(data.getIndex());
    } else {
      descView.setVisibility(GONE);
    }

    // The listener is passed through as-is, so a null one removes any earlier listener.
    moreView.setOnClickListener(data.getClickListener());
  }

}
