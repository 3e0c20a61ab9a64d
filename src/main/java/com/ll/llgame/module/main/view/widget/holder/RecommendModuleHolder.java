/*
 * Binds a SectionItem to a fixed layout: a title header, one banner game taken from the first
 * section entry, and up to four normal-game slots filled from the footers. Slots without data are
 * hidden. Each visible slot gets a fresh view model, the footer's click listener and its download
 * callback.
 */
package com.ll.llgame.module.main.view.widget.holder;

import android.view.View;

import com.chad.library.a.a.d_2;
import com.ll.llgame.R;
import com.ll.llgame.module.main.model.GameItemData;
import com.ll.llgame.module.main.model.GameListItem2;
import com.ll.llgame.module.main.model.GameItemViewModel;
import com.ll.llgame.module.main.model.SectionItem;
import com.ll.llgame.module.main.view.widget.RecommendModuleBannerGame;
import com.ll.llgame.module.main.view.widget.RecommendModuleNormalGame;
import com.ll.llgame.module.main.view.widget.RecommendModuleTitle;

import java.util.List;

public class RecommendModuleHolder extends d_2<SectionItem> {

  private RecommendModuleTitle titleView;

  private RecommendModuleBannerGame bannerGameView;
  private RecommendModuleNormalGame normalGame1View;
  private RecommendModuleNormalGame normalGame2View;
  private RecommendModuleNormalGame normalGame3View;
  private RecommendModuleNormalGame normalGame4View;

  public RecommendModuleHolder(View view) {
    super(view);

    titleView = (RecommendModuleTitle) view.findViewById(R.id.holder_recommend_module_banner_title);

    bannerGameView = (RecommendModuleBannerGame) view.findViewById(R.id.holder_recommend_module_banner_game);

    normalGame1View = (RecommendModuleNormalGame) view.findViewById(R.id.holder_recommend_module_normal_game1);
    normalGame2View = (RecommendModuleNormalGame) view.findViewById(R.id.holder_recommend_module_normal_game2);
    normalGame3View = (RecommendModuleNormalGame) view.findViewById(R.id.holder_recommend_module_normal_game3);
    normalGame4View = (RecommendModuleNormalGame) view.findViewById(R.id.holder_recommend_module_normal_game4);
  }

  @Override
  public void a(SectionItem section) {
    super.a(section);

    // A null header leaves the title view as it was, so a reused holder shows the previous header.
    if (section.getHeader() != null) {
      titleView.setData(section.getHeader());
    }

    // Only the first section entry is used, and it is cast to GameItemData. Any later entries are
    // ignored.
    if (section.getSections().size() > 0) {
      bannerGameView.setData((GameItemData) section.getSections().get(0));
      bannerGameView.setOnClickListener(((GameItemData) section.getSections().get(0)).getClickListener());
      bannerGameView.setVisibility(View.VISIBLE);
    } else {
      bannerGameView.setVisibility(View.GONE);
    }

    bindNormalGames(section.getFooters());
  }

  /**
   * Slots are filled in order and the rest are hidden. For example, 3 items fill slots 1 to 3 and
   * hide slot 4. Any size of 4 or more fills all four slots and drops the items after the fourth.
   * A null or empty list hides all four.
   */
  private void bindNormalGames(List<GameListItem2> data) {
    if (data != null && data.size() > 0) {
      if (data.size() == 1) {
        bindNormalGame(normalGame1View, data.get(0));
        normalGame2View.setVisibility(View.GONE);
        normalGame3View.setVisibility(View.GONE);
        normalGame4View.setVisibility(View.GONE);
      } else if (data.size() == 2) {
        bindNormalGame(normalGame1View, data.get(0));
        bindNormalGame(normalGame2View, data.get(1));

        normalGame3View.setVisibility(View.GONE);
        normalGame4View.setVisibility(View.GONE);
      } else if (data.size() == 3) {
        bindNormalGame(normalGame1View, data.get(0));
        bindNormalGame(normalGame2View, data.get(1));
        bindNormalGame(normalGame3View, data.get(2));

        normalGame4View.setVisibility(View.GONE);
      } else {
        bindNormalGame(normalGame1View, data.get(0));
        bindNormalGame(normalGame2View, data.get(1));
        bindNormalGame(normalGame3View, data.get(2));
        bindNormalGame(normalGame4View, data.get(3));
      }
    } else {
      normalGame1View.setVisibility(View.GONE);
      normalGame2View.setVisibility(View.GONE);
      normalGame3View.setVisibility(View.GONE);
      normalGame4View.setVisibility(View.GONE);
    }
  }

  /**
   * The slot is made visible here, so a slot hidden by an earlier bind comes back when it gets
   * data again.
   */
  private void bindNormalGame(RecommendModuleNormalGame normalGameView, GameListItem2 data) {
    // A null entry returns without changing visibility, so that slot keeps whatever state and data
    // it had before.
    if (normalGameView == null || data == null) {
      return;
    }
    normalGameView.setVisibility(View.VISIBLE);
    normalGameView.setData(new GameItemViewModel().bindGameInfo(data.getGameInfo()));
    normalGameView.setOnClickListener(data.getClickListener());
    // The download callback is set apart from the row click listener, so the two actions can be
    // handled separately.
    normalGameView.setDownloadClickCallback(data.getDownloadListener());
  }
}
