/*
 * Spaces the items of a RecyclerView vertically: the first adapter item gets 15 dp above and 10 dp
 * below, every other item 10 dp below. getItemOffsets reserves that space, and onDraw fills a
 * strip below each child with transparent paint, so the list background shows through.
 */
package com.ll.llgame.view.widget.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.garrofen.utils.ScreenUtils;

public class SpacingItemDecoration extends RecyclerView.ItemDecoration {

  private Context context;

  public SpacingItemDecoration(Context context) {
    this.context = context;
  }

  @Override
  public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
    super.onDraw(c, parent, state);
    int childCount = parent.getChildCount();
    for (int i = 0; i < childCount; i++) {
      final View child = parent.getChildAt(i);
      final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
      int left = child.getLeft() - params.leftMargin;
      int top = child.getBottom() + params.bottomMargin;
      int right = child.getRight() + params.rightMargin;
      // i is the attached child index, not the adapter position, so the 15 dp height applies to
      // whichever child is first on screen.
      int bottom = ScreenUtils.dpToPxInt(context, i == 0 ? 15.0F : 10.0F) + top;
      Paint paint = new Paint();
      paint.setColor(Color.TRANSPARENT);
      c.drawRect(left, top, right, bottom, paint);
    }
  }

  @Override
  public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
      RecyclerView.State state) {
    int position = parent.getChildAdapterPosition(view);
    // A negative position, such as for a view no longer bound to an adapter item, leaves the
    // offsets untouched.
    if (position  < 0) {
      return;
    }

    if (position == 0) {
      outRect.set(0, ScreenUtils.dpToPxInt(context, 15.0F), 0, ScreenUtils.dpToPxInt(context, 10.0F));
    } else {
      outRect.set(0, 0, 0, ScreenUtils.dpToPxInt(context, 10.0F));
    }
  }
}
