/*
 * Binds a heavy-recommend text entry by running the base binding, then casting the item view
 * itself to a TextView and showing the data's text.
 */
package com.ll.llgame.module.heavy_recommend.holder;

import android.view.View;
import android.widget.TextView;

import com.ll.llgame.module.heavy_recommend.adapter.data.HeavyRecommendTextData;

/**
 * 重磅推荐文本视图
 */
public class HeavyRecommendTextHolder extends com.chad.library.a.a.d_2<HeavyRecommendTextData> {

  public HeavyRecommendTextHolder(View itemView) {
    super(itemView);
  }

  @Override
  public void a(HeavyRecommendTextData data) {
    super.a(data);

    ((TextView) itemView).setText(data.getText());
  }
}
