/*
 * Displays an endlessly looping image carousel with indicator dots and timed auto-advance. setData
 * builds one page view per banner item (four when there are exactly two) and one dot per real
 * item. BannerPagerAdapter reports Integer.MAX_VALUE pages and maps each position onto those views
 * by modulo. Auto-advance is a chain on the main-thread handler: the runnable moves to the next
 * page, and onPageSelected reposts it after intervalMillis. Touch state pauses the chain, and
 * attach/detach restart or cancel it.
 */
package com.ll.llgame.module.main.view.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.constraint.ConstraintLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import banner.BannerClickHandler;

import com.proto.model.BannerProto.BannerItem;
import com.veltevio.basic_lib.util.DefaultIcon;
import com.veltevio.basic_lib.widget.CommonImageView;
import com.ll.llgame.R;
import com.ll.llgame.module.main.model.GameListItem;
import com.garrofen.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class CommonBanner extends FrameLayout implements View.OnTouchListener {

    private ConstraintLayout rootLayout;
    private ViewPager viewPager;
    private Context context;
    private ArrayList<View> pageViews;
    private LinearLayout dotContainer;
    private ArrayList<View> dotViews;

    /**
     * Index into dotViews of the highlighted dot; it is -1 until the first page selection, so
     * there is no previous dot to clear.
     */
    private int currentDot = -1;
    private Handler handler;
    private long intervalMillis = 5 * 1000;
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            scrollToNext();
        }
    };

    private GameListItem bannerData;
    private BannerPagerAdapter pagerAdapter;
    /**
     * True from a finger going down or moving until it lifts or is cancelled; scrollToNext does
     * nothing while it is set.
     */
    private boolean touching;

    public CommonBanner(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public CommonBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public CommonBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    private void initView() {
        LayoutInflater.from(context).inflate(R.layout.widget_common_banner, this);
        handler = new Handler(Looper.getMainLooper());

        pageViews = new ArrayList<>();
        dotViews = new ArrayList<>();
        pagerAdapter = new BannerPagerAdapter();
        rootLayout = findViewById(R.id.common_banner_root);
        dotContainer = findViewById(R.id.common_banner_view_pager_dot_root);
        viewPager = findViewById(R.id.common_banner_view_pager);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // With zero or one dot there is nothing to highlight, and auto-advance is not
                // rescheduled.
                if (dotViews.size() <= 1) {
                    return;
                }
                if (currentDot >= 0) {
                    dotViews.get(currentDot).setBackgroundResource(R.drawable.view_pager_normal_dot);
                }

                // Pages outnumber dots, so the position is folded onto a real item: with 3 items,
                // position 1073741824 maps to dot 1.
                position = position % dotViews.size();
                dotViews.get(position).setBackgroundResource(R.drawable.view_pager_select_dot);
                currentDot = position;
                // Clearing and reposting means each selection, automatic or swiped, restarts the
                // full interval and keeps the auto-advance chain going.
                handler.removeCallbacksAndMessages(null);
                handler.postDelayed(runnable, intervalMillis);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        viewPager.setOnTouchListener(this);
    }

    public void setData(GameListItem data) {
        // Null or empty data is ignored, and the previous pages stay on screen.
        if (data == null || data.getCount() == 0) {
            return;
        }
        bannerData = data;

        rootLayout.setPadding(data.getLeftPadding(), 0, data.getRightPadding(), 0);
        pageViews.clear();
        dotViews.clear();
        dotContainer.removeAllViews();

        int count = bannerData.getCount();
        // With only two views, the pages left and right of the current one would map to the same
        // view, which the ViewPager cannot attach twice; four views keep the neighbours distinct.
        if (count == 2) { //如果有2张图，就变成四张
            count = 4;
        }

        for (int i = 0; i < count; i++) {
            // Maps the duplicated pages back onto the data: with 2 items, i = 0..3 gives 0, 1, 0,
            // 1.
            final int index = i % bannerData.getCount();
            final BannerItem item = bannerData.games.get(index);

            View itemView = LayoutInflater.from(context).inflate(R.layout.widget_banner_item, null);
            CommonImageView bannerView = itemView.findViewById(R.id.banner_image);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            itemView.setLayoutParams(layoutParams);
            bannerView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    BannerClickHandler.handleBannerClick(context, item);
                    if (bannerData.getClickListener() != null) {
                        HashMap<String, String> tagData = new HashMap<>();
                        tagData.put("title", item.getTitle());
                        // The reported index is the item's position in the data list, not the
                        // pager position, so duplicated pages report the same index.
                        tagData.put("index", String.valueOf(bannerData.games.indexOf(item)));
                        v.setTag(tagData);
                        bannerData.getClickListener().onClick(v);
                    }
                }
            });
            bannerView.setImage(item.getImageUrl());
            bannerView.setBackground(DefaultIcon.getDefaultIconDrawable());
            View pageView = itemView;
            pageViews.add(pageView);

            // Dots are added only for real items, so two items still get two dots.
            if (i < bannerData.getCount()) {
                addDot();
            }
        }

        viewPager.setAdapter(pagerAdapter);

        // 开始自动滚动
        if (bannerData.getCount() <= 1) {
            viewPager.setCurrentItem(0);
            // 只有一张图时隐藏小圆点
            dotContainer.setVisibility(GONE);
        } else {
            // Starts near the middle of the range at a multiple of the item count, so both
            // directions are open and the first item and first dot show: with 2 items this is
            // 1073741822, view 2 (item 0), dot 0.
            viewPager.setCurrentItem(1073741823 - 1073741823 % bannerData.getCount());
            startAutoScroll();
            dotContainer.setVisibility(VISIBLE);
        }
    }

    private void addDot() {
        LinearLayout.LayoutParams dotLayoutParams = new LinearLayout.LayoutParams(ScreenUtils.dpToPxInt(context,
                4.f), ScreenUtils.dpToPxInt(context, 4.f));
        dotLayoutParams.leftMargin = ScreenUtils.dpToPxInt(context, 5f);
        dotLayoutParams.rightMargin = ScreenUtils.dpToPxInt(context, 5f);
        View dotView = new View(context);
        dotView.setLayoutParams(dotLayoutParams);
        dotView.setBackgroundResource(R.drawable.view_pager_normal_dot);
        dotViews.add(dotView);
        dotContainer.addView(dotView, dotLayoutParams);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startAutoScroll();
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacksAndMessages(null);
        super.onDetachedFromWindow();
    }

    private void setInterval(long interval) {
        this.intervalMillis = interval;
    }

    public void startAutoScroll() {
        // There is nothing to cycle with no data or a single item; a zero count never reaches
        // here, because setData rejects it.
        if (bannerData == null || bannerData.getCount() == 1) {
            return;
        }
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(runnable, intervalMillis);
    }

    private void scrollToNext() {
        // While touched, this returns without reposting, so auto-advance resumes only on the next
        // page selection, attach or startAutoScroll call.
        if (bannerData == null || bannerData.getCount() == 1 || touching) {
            return;
        }

        int nextIndex = viewPager.getCurrentItem() + 1;
        viewPager.setCurrentItem(nextIndex, true);
    }

    private class BannerPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // 一张图时禁止滚动
            if (bannerData.getCount() <= 1) {
                return bannerData.getCount();
            }

            // Any other count exposes a practically endless page range, mapped back onto pageViews
            // with modulo in instantiateItem.
            return Integer.MAX_VALUE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Because destroyItem leaves views attached, a reused view may still sit in the pager;
            // it is detached first, since a view that has a parent cannot be added again.
            if (pageViews.get(position % pageViews.size()).getParent() != null) {
                ((ViewPager) pageViews.get(position % pageViews.size()).getParent()).removeView
                        (pageViews.get(position % pageViews.size()));
            }
            container.addView(pageViews.get(position % pageViews.size()));
            return pageViews.get(position % pageViews.size());
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // 页面视图循环复用，这里不移除
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        int action = event.getActionMasked();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                touching = true;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touching = false;
                break;
        }

        // Returning false lets the ViewPager still handle the event and swipe; the listener only
        // records touch state.
        return false;
    }
}
