/*
 * Receives the loaded bitmap, or null when the load fails.
 */
package com.veltevio.basic_lib.imageloader;

import android.graphics.Bitmap;

/**
 * 图片加载结果回调，加载失败时回调null
 */
public interface ImageLoadCallback {
    void onBitmapLoaded(Bitmap resource);
}
