/*
 * Image view that delegates every load to the shared ImageLoaderHolder instance and remembers the
 * URL it last requested, so getUrl can tell which image a reused view was asked for.
 */
package com.veltevio.basic_lib.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.veltevio.basic_lib.imageloader.ImageLoadCallback;
import com.veltevio.basic_lib.imageloader.ImageLoaderHolder;
import com.garrofen.widget.RoundAngleImageView;

public class CommonImageView extends RoundAngleImageView {
    private String url;

    public CommonImageView(Context context) {
        super(context);
    }

    public CommonImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CommonImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public String getUrl() {
        return url;
    }

    public void load(String url, ImageLoadCallback callback) {
        ImageLoaderHolder.getInstance().load(this, url, callback);
        // The URL is stored after the loader call returns, so getUrl still reports the previous
        // URL while that call runs.
        this.url = url;
    }

    /**
     * The placeholder drawable is set directly before the loader is asked, so defRes shows at once
     * even before the loader acts.
     */
    public void load(String url, int defRes) {
        this.setImageDrawable(getResources().getDrawable(defRes));
        ImageLoaderHolder.getInstance().load(this, url, defRes);
        this.url = url;
    }

    /**
     * Same as the load overloads but with no placeholder or callback passed to the loader.
     */
    public void setImage(String url) {
        ImageLoaderHolder.getInstance().load(this, url);
        this.url = url;
    }

    public void load(String url, int defRes, ImageLoadCallback callback) {
        ImageLoaderHolder.getInstance().load(this, url, defRes, callback);
        this.url = url;
    }

    public void load(String url, Drawable defDrawable, ImageLoadCallback callback) {
        ImageLoaderHolder.getInstance().load(this, url, defDrawable, callback);
        this.url = url;
    }

    public void load(String url, Drawable defDrawable) {
        ImageLoaderHolder.getInstance().load(this, url, defDrawable);
        this.url = url;
    }
}
