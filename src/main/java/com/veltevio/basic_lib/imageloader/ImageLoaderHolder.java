/*
 * Gives out one shared ImageLoader. The first getInstance call creates the holder and a
 * GlideImageLoader, and later calls return the same loader.
 */
package com.veltevio.basic_lib.imageloader;

/**
 * 依赖持有者
 */
public class ImageLoaderHolder {

    private static ImageLoaderHolder instance;
    private static ImageLoader imageLoader;

    /**
     * synchronized, so concurrent first calls cannot create two holders.
     */
    public static synchronized ImageLoader getInstance() {
        if (instance == null) {
            instance = new ImageLoaderHolder();
        }
        return instance.getImageLoader();
    }

    private synchronized ImageLoader getImageLoader(){
        if (imageLoader == null) imageLoader = new GlideImageLoader();
        return imageLoader;
    }
}
