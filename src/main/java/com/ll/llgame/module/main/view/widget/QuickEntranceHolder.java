/*
 * Shows the bound group's banner items in a horizontal RecyclerView. Each bind wraps every item in
 * a GameWrapper and sets a new QuickEntranceAdapter, while a decoration added once in the
 * constructor spaces the tiles.
 */
package com.ll.llgame.module.main.view.widget;

import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.a.a.d_2;
import com.ll.llgame.R;
import com.ll.llgame.module.main.model.GameGroupItem;
import com.ll.llgame.module.main.model.GameWrapper;
import com.ll.llgame.module.main.view.adapter.QuickEntranceAdapter;
import com.proto.model.BannerProto;
import com.garrofen.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class QuickEntranceHolder extends d_2<GameGroupItem> {

  private RecyclerView recyclerView;

  public QuickEntranceHolder(View view) {
    super(view);

    recyclerView = (RecyclerView) view.findViewById(R.id.quick_entrance_layout);
    recyclerView.setLayoutManager(new LinearLayoutManager(b_4, LinearLayoutManager
    .HORIZONTAL, false));
    // Added here rather than in bind, so decorations do not pile up each time the holder is
    // rebound.
    recyclerView.addItemDecoration(new ItemSpaceDecoration());
  }

  @Override
  public void a(GameGroupItem item) {
    super.a(item);

    List<GameWrapper> wrapperList = new ArrayList<>();
    for (BannerProto.BannerItem gameInfo : item.getGames()) {
      wrapperList.add(new GameWrapper().setGame(gameInfo));
    }

    QuickEntranceAdapter quickEntranceAdapter = new QuickEntranceAdapter(wrapperList);
    recyclerView.setAdapter(quickEntranceAdapter);
  }

  /**
   * Gives the first tile 15 dp on the left and 8 dp on the right, the last tile 15 dp on the
   * right, and every other tile 8 dp on the right. The last position is matched against
   * c.getGames().size() - 1, and with a single tile, position 0 takes the first case.
   */
  private class ItemSpaceDecoration extends  RecyclerView.ItemDecoration {

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
      int pos = parent.getChildAdapterPosition(view);
      // A negative position means the view has no adapter position, so the offsets are left as
      // passed in.
      if (pos < 0) {
        return;
      }

      if (pos == 0) {
        outRect.set(ScreenUtils.dpToPxInt(b_4, 15),
            0, ScreenUtils.dpToPxInt(b_4, 8), 0);
      } else if (pos == c.getGames().size() - 1) {
        outRect.set(0, 0,ScreenUtils.dpToPxInt(b_4, 15), 0);
      } else {
        outRect.set(0, 0,ScreenUtils.dpToPxInt(b_4, 8), 0);
      }
    }
  }
}
