/*
 * Draws solid dividers between the rows or columns of a list laid out by a LinearLayoutManager,
 * and reserves space for them. A Builder creates the instance, converts the dp size to pixels
 * against the application context and sets color and placement, and build hands back that same
 * object. During layout getItemOffsets fits the placement to the list orientation and sizes each
 * item's gap, then onDraw paints a bar of dividerSize pixels after each attached child. Any other
 * layout manager makes both callbacks throw IllegalArgumentException.
 */
package com.ll.llgame.view.widget.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

public class DividerDecoration extends RecyclerView.ItemDecoration {

  /**
   * Fill color of every bar, replaced by Builder.setColor.
   */
  private int dividerColor = Color.parseColor("#f8f8f8");
  /**
   * Gap and bar thickness in pixels; the Builder replaces this 0 with 5 dp converted for the
   * screen density before build.
   */
  private int dividerSize = 0;
  /**
   * getItemOffsets may overwrite this to fit the orientation, and the rewritten value stays for
   * all later calls.
   */
  private DividerPlacement placement = DividerPlacement.BOTTOM;

  public enum DividerPlacement {
    TOP, BOTTOM, ALL, LEFT, RIGHT, CENTER
  }

  /**
   * Private, so instances come only from Builder.
   */
  private DividerDecoration() {
  }

  @Override
  public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
    super.onDraw(c, parent, state);
    // Orientation picks the bar direction: a horizontal list gets upright bars right of each
    // child, a vertical list flat bars below each child.
    if (parent.getLayoutManager() instanceof LinearLayoutManager) {
      LinearLayoutManager layoutManager = (LinearLayoutManager) parent.getLayoutManager();
      if (layoutManager.getOrientation() == LinearLayoutManager.HORIZONTAL) {
        drawVerticalDividers(c, parent, state);
      } else {
        drawHorizontalDividers(c, parent, state);
      }
    } else {
      throw new IllegalArgumentException("layoutManager must be LinearLayoutManager");
    }

  }

  @Override
  public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
      RecyclerView.State state) {

    int orientation = LinearLayoutManager.VERTICAL;

    if (parent.getLayoutManager() instanceof LinearLayoutManager) {
      orientation =
          ((LinearLayoutManager) parent.getLayoutManager()).getOrientation();
    } else {
      throw new IllegalArgumentException("layoutManager must be LinearLayoutManager");
    }
    // Adjust the placement so it matches the list orientation.
    if (orientation == LinearLayoutManager.HORIZONTAL) {
      // In a horizontal list both TOP and BOTTOM become RIGHT; the field itself is overwritten,
      // not a local copy.
      if (placement == DividerPlacement.BOTTOM || placement == DividerPlacement.TOP) {
        placement = DividerPlacement.RIGHT;
      }
    } else {
      // In a vertical list both LEFT and RIGHT become BOTTOM.
      if (placement == DividerPlacement.LEFT || placement == DividerPlacement.RIGHT) {
        placement = DividerPlacement.BOTTOM;
      }
    }
    // TOP and LEFT put the gap on the item's leading edge; BOTTOM, RIGHT, CENTER and ALL put it on
    // the trailing edge.
    if (orientation == LinearLayoutManager.VERTICAL) {
      if (placement == DividerPlacement.TOP) {
        outRect.set(0, dividerSize, 0, 0);
      } else if (placement
          == DividerPlacement.BOTTOM
          || placement == DividerPlacement.CENTER
          || placement == DividerPlacement.ALL) {
        outRect.set(0, 0, 0, dividerSize);
      }
    } else {
      if (placement == DividerPlacement.LEFT) {
        outRect.set(dividerSize, 0, 0, 0);
      } else if (placement
          == DividerPlacement.RIGHT
          || placement == DividerPlacement.CENTER
          || placement == DividerPlacement.ALL) {
        outRect.set(0, 0, dividerSize, 0);
      }
    }

    // ALL also gives the first adapter item a leading gap, so with 10 px dividers item 0 gets 10
    // px before and after it and every other item 10 px after.
    if (placement == DividerPlacement.ALL) {
      if (parent.getChildAdapterPosition(view) == 0) {
        if (orientation == LinearLayoutManager.VERTICAL) {
          outRect.set(0, dividerSize, 0, dividerSize);
        } else {
          outRect.set(dividerSize, 0, dividerSize, 0);
        }
      }
    }

    // CENTER drops the outer gaps: the first item's leading side is cleared and the last item's
    // trailing gap is removed, so three items keep only the two gaps between them.
    if (placement == DividerPlacement.CENTER) {
      if (parent.getChildAdapterPosition(view) == 0) {
        if (orientation == LinearLayoutManager.HORIZONTAL) {
          outRect.left = 0;
        } else {
          outRect.top = 0;
        }
      }
      // The adapter is dereferenced here, so CENTER needs one attached to the list.
      if (parent.getChildAdapterPosition(view) == parent.getAdapter().getItemCount() - 1) {
        if (orientation == LinearLayoutManager.HORIZONTAL) {
          outRect.right = 0;
        } else {
          outRect.bottom = 0;
        }
      }
    }
  }

  /**
   * Paints a bar dividerSize wide just past each child's right margin, spanning its height plus
   * vertical margins; only attached children are visited, whatever the placement.
   */
  private void drawVerticalDividers(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
    final int childCount = parent.getChildCount();
    for (int i = 0; i < childCount; i++) {
      final View child = parent.getChildAt(i);
      final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
      final int left = child.getRight() + params.rightMargin;
      final int right = left + dividerSize;
      final int top = child.getTop() - params.topMargin;
      final int bottom = child.getBottom() + params.bottomMargin;

      Paint paint = new Paint();
      paint.setColor(dividerColor);
      canvas.drawRect(left, top, right, bottom, paint);
    }
  }

  /**
   * Mirror of the vertical case: a bar dividerSize tall just below each child's bottom margin,
   * spanning its width plus horizontal margins.
   */
  private void drawHorizontalDividers(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
    final int childCount = parent.getChildCount();
    for (int i = 0; i < childCount; i++) {
      final View child = parent.getChildAt(i);
      final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
      final int left = child.getLeft() - params.leftMargin;
      final int right = child.getRight() + params.rightMargin;
      final int top = child.getBottom() + params.bottomMargin;
      final int bottom = top + dividerSize;

      Paint paint = new Paint();
      paint.setColor(dividerColor);
      canvas.drawRect(left, top, right, bottom, paint);
    }
  }

  public static class Builder {

    public DividerDecoration decoration;
    private Context context;

    public Builder(Context context) {
      // Only the application context is kept, so the builder holds no reference to an activity.
      this.context = context.getApplicationContext();
      this.decoration = new DividerDecoration();
      this.decoration.dividerSize = dpToPx(this.context, 5.0F);
    }

    public Builder setSize(float padding) {
      this.decoration.dividerSize = dpToPx(this.context, padding);
      return this;
    }

    public Builder setColor(int color) {
      this.decoration.dividerColor = color;
      return this;
    }

    public Builder setPlacement(DividerPlacement placement) {
      this.decoration.placement = placement;
      return this;
    }

    public DividerDecoration build() {
      return decoration;
    }

    /**
     * Converts dp to whole pixels by truncation, e.g. 5 dp at density 2.0 gives 10 px; a null
     * context yields -1.
     */
    private int dpToPx(Context context, float dp) {
      if (context == null) {
        return -1;
      }
      return (int)
          TypedValue.applyDimension(
              TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }
  }
}
