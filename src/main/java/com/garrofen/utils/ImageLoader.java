/*
 * A singleton that answers thumbnail requests from a shared LRU cache or by decoding on two worker
 * threads. Keys join the path with "_240", so one file's entry is shared by every caller. A
 * decoded bitmap is cached before the callback is posted to the main looper; a failed decode is
 * not cached and reaches the callback as null.
 */
package com.garrofen.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads local image files as thumbnails off the main thread, keeping them in a memory cache keyed
 * by path plus the cache key suffix; the callback runs on the main thread (null drawable when the
 * file can't be decoded).
 */
public class ImageLoader {

    private static final int THUMB_SIZE = 240;
    private static final ImageLoader INSTANCE = new ImageLoader();
    private static final ImageCache CACHE = new ImageCache();

    /**
     * Two threads, so at most two files decode at once; later requests wait in the queue.
     */
    private final ExecutorService executor = Executors.newFixedThreadPool(2);
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public interface ImageLoadCallback {
        void onImageLoaded(Drawable drawable, ImageView target, String url);
    }

    public static ImageLoader getInstance() {
        return INSTANCE;
    }

    public static ImageCache getCache() {
        return CACHE;
    }

    public String getCacheKeySuffix() {
        return "_" + THUMB_SIZE;
    }

    public void loadImage(final String path, final ImageView target, final ImageLoadCallback callback) {
        final String key = path + getCacheKeySuffix();
        Bitmap cached = CACHE.getBitmap(key);
        // A recycled bitmap can't be drawn, so it is decoded again and its entry replaced.
        if (cached != null && !cached.isRecycled()) {
            // A cache hit calls back at once on the calling thread.
            callback.onImageLoaded(new BitmapDrawable(target.getResources(), cached), target, path);
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // decode returns null for a missing or unreadable file.
                final Bitmap bitmap = decode(path);
                if (bitmap != null) {
                    CACHE.put(key, bitmap);
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onImageLoaded(bitmap == null ? null
                                : new BitmapDrawable(target.getResources(), bitmap), target, path);
                    }
                });
            }
        });
    }

    private static Bitmap decode(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This first pass reads only the size.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // Doubles the sample while both halved sides stay at least 240. Example: 2000x1500 goes to
        // sample 2 (1000x750), then 4 (500x375), and stops before 8 as 1500/8 is 187; the result
        // is about 500x375.
        while (options.outWidth / (sample * 2) >= THUMB_SIZE && options.outHeight / (sample * 2) >= THUMB_SIZE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * The decoded thumbnails, by key, up to an eighth of the heap.
     */
    public static class ImageCache {
        private final LruCache<String, Bitmap> cache =
                new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
                    @Override
                    protected int sizeOf(String key, Bitmap value) {
                        return value.getByteCount();
                    }
                };

        public Bitmap getBitmap(String key) {
            return cache.get(key);
        }

        public void removeBitmap(String key) {
            cache.remove(key);
        }

        /**
         * Package-private so entries come only from the loader.
         */
        void put(String key, Bitmap bitmap) {
            cache.put(key, bitmap);
        }
    }
}
