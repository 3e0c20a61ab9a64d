/*
 * Shows a black ViewPager whose adapter creates one image view per URL when a page is needed and
 * removes it when the pager drops that page. Each page's view is also its key object, so
 * isViewFromObject compares by identity.
 */
package com.ll.llgame.view.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.veltevio.basic_lib.util.DefaultIcon;
import com.veltevio.basic_lib.widget.CommonImageView;

import java.util.ArrayList;

/**
 * Full-screen pictures ("KEY_PICTURE_URLS"), swiped through from "KEY_PICTURE_POSITION"; whole
 * pictures when "KEY_PICTURE_IS_FIT_CENTER" is set, else cropped to fill. A tap closes.
 */
public class LargeViewActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final ArrayList<String> urls = getIntent().getStringArrayListExtra("KEY_PICTURE_URLS");
        // With nothing to show, the screen closes at once instead of showing an empty pager.
        if (urls == null || urls.isEmpty()) {
            finish();
            return;
        }
        final boolean fitCenter = getIntent().getBooleanExtra("KEY_PICTURE_IS_FIT_CENTER", false);
        ViewPager pager = new ViewPager(this);
        pager.setBackgroundColor(Color.BLACK);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return urls.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                CommonImageView image = new CommonImageView(LargeViewActivity.this);
                // Read once in onCreate, so every page uses the same scale type.
                image.setScaleType(fitCenter ? ImageView.ScaleType.FIT_CENTER : ImageView.ScaleType.CENTER_CROP);
                image.load(urls.get(position), DefaultIcon.getDefaultIconId());
                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                // The view must be added to the container here, because the pager only keeps the
                // returned object.
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // Set after the adapter, since ViewPager ignores the position when it has no adapter. An
        // index past the end, such as 5 with three URLs, is clamped to the last page.
        pager.setCurrentItem(getIntent().getIntExtra("KEY_PICTURE_POSITION", 0));
        setContentView(pager);
    }
}
