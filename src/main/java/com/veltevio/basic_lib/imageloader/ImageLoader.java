/*
 * Loads images from a URL string into any View or as a bare Bitmap. The options are an optional
 * placeholder, given as a resource id or a Drawable, and an optional callback that is given the
 * result.
 */
package com.veltevio.basic_lib.imageloader;

import android.graphics.drawable.Drawable;
import android.view.View;

public interface ImageLoader {
    void load(View iv, String url);
    void load(View iv, String url, ImageLoadCallback callback);
    void load(View iv, String url, int placeHolderDrawableId);
    void load(View iv, String url, Drawable placeHolder);
    /**
     * 加载bitmap并通过回调返回
     * @param url
     * @param callback
     */
    void loadBitmap(String url, ImageLoadCallback callback);
    void load(View iv, String url, int placeHolderDrawableId, ImageLoadCallback callback);
    void load(View iv, String url, Drawable placeHolder, ImageLoadCallback callback);
}
