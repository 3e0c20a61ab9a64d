/*
 * Shows a paging banner of images with a row of indicator dots, and loops it endlessly when there
 * is more than one entry. a(data) builds one inflated page and one dot per entry, or keeps the
 * existing pages when every image URL matches the earlier value of c. It then installs the adapter
 * and jumps to a page near the middle of the range. The adapter maps each position back into
 * imageViews by modulo. The page-change listener highlights the matching dot, loads the image
 * waiting in the page's tag and schedules the next automatic step. Automatic paging runs on a
 * main-looper Handler and does not advance while the touch listener has flagged a finger down.
 */
package com.ll.llgame.module.main.view.widget;

import android.os.Handler;
import android.os.Looper;
import android.support.constraint.ConstraintLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chad.library.a.a.d_2;
import com.veltevio.basic_lib.util.DefaultIcon;
import com.veltevio.basic_lib.widget.CommonImageView;
import com.ll.llgame.R;
import com.ll.llgame.module.main.model.GameListItem;
import com.proto.model.BannerProto;
import com.garrofen.utils.ScreenUtils;
import banner.BannerClickHandler;

import java.util.ArrayList;
import java.util.HashMap;

public class BannerViewHolder extends d_2<GameListItem> implements View.OnTouchListener {

  private ConstraintLayout bannerRoot;
  private ViewPager viewPager;
  private LinearLayout dotRoot;
  /**
   * Index into dots of the highlighted dot; -1 means none is highlighted yet, so onPageSelected
   * has nothing to reset. It is set back to -1 whenever the pages are rebuilt.
   */
  private int currentDotIndex = -1;
  /**
   * Set by onTouch on down/move and cleared on up/cancel; autoScrollNext returns without paging
   * while it is true.
   */
  private boolean touching;
  /**
   * Delay in milliseconds, here 5000, between a page being selected or startAutoScroll being
   * called and the next automatic step.
   */
  private long autoScrollDelay = 5 * 1000;
  private Runnable autoScrollRunnable = new Runnable() {
    public void run() {
      autoScrollNext();
    }
  };

  /**
   * Every post goes through this one handler, so removeCallbacksAndMessages(null) cancels any
   * pending step before a new one is posted and at most one stays queued.
   */
  private Handler handler = new Handler(Looper.getMainLooper());
  /**
   * One view per page slot, reused for every pager position that maps to it by modulo.
   */
  private ArrayList<View> imageViews = new ArrayList();
  /**
   * One dot per distinct entry, never per duplicated page, so position % dots.size() names the
   * entry on screen.
   */
  private ArrayList<View> dots = new ArrayList();

  private class BannerPagerAdapter extends PagerAdapter {

    @Override
    public int getCount() {
      // More than one entry gives an effectively endless pager; 0 or 1 entries give that many
      // pages and no looping.
      if (c.getCount() > 1) {
        return Integer.MAX_VALUE;
      }
      return c.getCount();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
      return view == object;
    }

    /**
     * Left empty so page views are never detached here; instantiateItem moves them instead.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
      // The same View serves many positions, so it is detached from its current pager before being
      // added again; a View can have only one parent.
      if (imageViews.get(position % imageViews.size()).getParent() != null) {
        ((ViewPager) imageViews.get(position % imageViews.size()).getParent())
            .removeView((imageViews.get(position % imageViews.size())));
      }
      container.addView(imageViews.get(position % imageViews.size()));
      return imageViews.get(position % imageViews.size());
    }
  }

  private BannerPagerAdapter pagerAdapter = new BannerPagerAdapter();

  @Override
  public void a(GameListItem data) {
    // The value of c is read before super.a replaces it, so the URL comparison below can see the
    // old entries.
    GameListItem previousData = c;
    super.a(data);
    // Null or empty data returns after super.a with the old pages, dots and adapter left as they
    // were.
    if ((data == null) || (data.getCount() == 0)) {
      return;
    }
    bannerRoot
        .setPadding(data.getLeftPadding(), 0, data.getRightPadding(), 0);
    // Reuse is tried only when the old and new entry counts are equal and non-zero; URLs are
    // compared index by index, with null or empty treated as "", so two missing URLs count as
    // equal.
    if ((previousData != null) && (previousData.getCount() == data.getCount()) && (
        previousData.getCount() != 0)) {
      boolean allGamePkgSame = true;
      int index = 0;
      while (index < c.getCount()) {
        String oldGamePkg = previousData.games
            .get(index).getImageUrl();
        String newGamePkg = data.games
            .get(index).getImageUrl();
        if (TextUtils.isEmpty(oldGamePkg)) {
          oldGamePkg = "";
        }
        if (TextUtils.isEmpty(newGamePkg)) {
          newGamePkg = "";
        }
        if (oldGamePkg.equals(newGamePkg)) {
          ++index;
          continue;
        } else {
          allGamePkgSame = false;
          break;
        }
      }
      if (allGamePkgSame) {
        // Setting the adapter again with the unchanged imageViews resets the pager without
        // inflating new pages.
        viewPager.setAdapter(this.pagerAdapter);
        if (c.getCount() <= 1) {
          viewPager.setCurrentItem(0);
          dotRoot.setVisibility(8);
        } else {
          // Jumps to a multiple of the count near half of Integer.MAX_VALUE so the user can swipe
          // a long way in both directions. For count 3: 1073741823 % 3 = 0, the start is
          // 1073741823, and 1073741823 % 3 = 0 shows entry 0. For count 4 the start is 1073741820.
          viewPager
              .setCurrentItem(1073741823 - 1073741823 % c.getCount());
          this.startAutoScroll();
          dotRoot.setVisibility(0);
        }
        return;
      }
    }
    // Full rebuild path: discards the old pages and dots before inflating new ones.
    imageViews.clear();
    dots.clear();
    currentDotIndex = -1;
    dotRoot.removeAllViews();
    // two banners are doubled so the endless pager always has spare pages
    int count = c.getCount();
    if (count == 2) {
      count = 4;
    }
    // For 2 entries the loop builds pages 0,1,0,1 from dotIndex % 2 but adds only two dots,
    // because of the check at the end of the loop.
    for (int dotIndex = 0; dotIndex < count; dotIndex++) {
      final BannerProto.BannerItem bannerItem = ((GameListItem) c).games
          .get(dotIndex % c.getCount());
      View layoutView = LayoutInflater.from(b_4)
          .inflate(R.layout.widget_banner_item, null);
      CommonImageView bannerImage = layoutView
          .findViewById(R.id.banner_image);
      ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(-1, -1);
      layoutView.setLayoutParams(layoutParams);
      // The click listener sits on the image view, not on the page root, so the HashMap tag set
      // here does not overwrite the URL tag that the root carries.
      bannerImage.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          BannerClickHandler.handleBannerClick(b_4, bannerItem);
          if (((GameListItem) c).getClickListener() != null) {
            HashMap map = new HashMap();
            map.put("title", bannerItem.getTitle());
            // indexOf returns the first match, so both copies of a doubled page report the index
            // of the original entry.
            map.put("index", String.valueOf(((GameListItem) c).games
                .indexOf(bannerItem)));
            view.setTag(map);
            ((GameListItem) c).getClickListener()
                .onClick(view);
          }
        }
      });
      // Only the first page loads its image at once; every page, this one included, keeps its URL
      // in its tag so onPageSelected can load it later and then clear the tag.
      if (dotIndex == 0) {
        String gamePkg = bannerItem.getImageUrl();
        bannerImage
            .load(gamePkg, DefaultIcon.getDefaultIconDrawable());
      } else {
        layoutView.setTag(bannerItem.getImageUrl());
      }
      layoutView.setTag(bannerItem.getImageUrl());
      bannerImage.setOverrideScaleType(false);
      bannerImage.setScaleType(ImageView.ScaleType.FIT_XY);
      this.imageViews.add(layoutView);
      if (dotIndex < c.getCount()) {
        this.addDot();
      }
    }

    viewPager.setAdapter(pagerAdapter);
    if (c.getCount() <= 1) {
      viewPager.setCurrentItem(0);
      dotRoot.setVisibility(8);
    } else {
      // With 2 entries and 4 pages the start is 1073741822; that is page 2 (a copy of entry 0) and
      // dot 0.
      viewPager.setCurrentItem(1073741823 - 1073741823 % c.getCount());
      this.startAutoScroll();
      dotRoot.setVisibility(0);
    }
  }

  /**
   * Adds one 4dp square dot with 5dp margins on both sides, in the unselected style.
   */
  private void addDot() {
    LinearLayout.LayoutParams rootParams = new LinearLayout.LayoutParams(
        ScreenUtils.dpToPxInt(b_4, 4.0f), ScreenUtils.dpToPxInt(b_4, 4.0f));
    rootParams.leftMargin = ScreenUtils.dpToPxInt(b_4, 5.0f);
    rootParams.rightMargin = ScreenUtils.dpToPxInt(b_4, 5.0f);
    View dot = new View(b_4);
    dot.setLayoutParams(rootParams);
    dot.setBackgroundResource(R.drawable.view_pager_normal_dot);
    this.dots.add(dot);
    dotRoot.addView(dot, rootParams);
  }

  public BannerViewHolder(View itemView) {
    super(itemView);
    bannerRoot = itemView
        .findViewById(R.id.holder_banner_root);
    dotRoot =  itemView
        .findViewById(R.id.view_pager_dot_root);
    viewPager = itemView.findViewById(R.id.view_pager);
    viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int position, float positionOffset,
          int positionOffsetPixels) {
      }

      @Override
      public void onPageSelected(int position) {
        // With 0 or 1 dots there is nothing to highlight; this early return also means no
        // automatic step is scheduled.
        if (dots.size() <= 1) {
          return;
        }
        if (currentDotIndex >= 0) {
          dots.get(currentDotIndex).setBackgroundResource(
              R.drawable.view_pager_normal_dot);
        }
        int dotPosition = position % dots.size();
        dots.get(dotPosition).setBackgroundResource(
            R.drawable.view_pager_select_dot);
        currentDotIndex = dotPosition;
        // Each selection, whether made by a swipe or by autoScrollNext, restarts the countdown,
        // and this repost is what keeps the automatic paging going.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(autoScrollRunnable, autoScrollDelay);
        // A non-null tag means this page's image has not been loaded from onPageSelected yet; the
        // tag is cleared after loading so later visits skip it.
        View bannerImageView = imageViews.get(position % imageViews.size());
        if (bannerImageView.getTag() != null) {
          String gamePkg = (String) bannerImageView.getTag();
          CommonImageView bannerImage = bannerImageView
              .findViewById(R.id.banner_image);
          bannerImage.load(gamePkg,
              DefaultIcon.getDefaultIconDrawable());
          bannerImageView.setTag(null);
        }
      }

      @Override
      public void onPageScrollStateChanged(int state) {
      }
    });
    // The touch listener only records whether a finger is down; it returns false so the ViewPager
    // still gets every event.
    viewPager.setOnTouchListener(this);
  }

  public void startAutoScroll() {
    // A count of 1 gives no looping pager, so no step is scheduled.
    if ((c == null) || (c.getCount() == 1)) {
      return;
    }
    handler.removeCallbacksAndMessages(null);
    handler.postDelayed(autoScrollRunnable, autoScrollDelay);
  }

  /**
   * Advances one page with animation. It does not repost itself: when touching is set the loop
   * pauses until the next page selection or startAutoScroll call.
   */
  private void autoScrollNext() {
    if ((c == null) || (c.getCount() == 1)) {
      return;
    }
    if (touching) {
      return;
    }
    viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
  }

  @Override
  public boolean onTouch(View v, MotionEvent event) {
    switch (event.getActionMasked()) {
      case MotionEvent.ACTION_DOWN:
      case MotionEvent.ACTION_MOVE: {
        touching = true;
        return false;
      }
      case MotionEvent.ACTION_UP:
      case MotionEvent.ACTION_CANCEL: {
        touching = false;
        return false;
      }
      default: {
        break;
      }
    }
    return false;
  }
}
