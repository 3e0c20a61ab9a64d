package com.veltevio.basic_lib.imageloader;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.garrofen.utils.AppContext;
import com.garrofen.utils.log.Logger;

public class GlideImageLoader implements ImageLoader {

    @Override
    public void load(View iv, String url) {
        // A placeholder id of 0 means no placeholder, since loadInto only resolves ids greater
        // than 0.
        load(iv, url, 0);
    }

    @Override
    public void load(View iv, String url, ImageLoadCallback callback) {
        load(iv, url, 0, callback);
    }

    @Override
    public void load(View iv, String url, int placeHolderDrawableId) {
        load(iv, url, placeHolderDrawableId, null);
    }

    @Override
    public void load(View iv, String url, Drawable placeHolder) {
        load(iv, url, placeHolder, null);
    }

    @Override
    public void loadBitmap(String url, final ImageLoadCallback callback) {
        // The request uses the application context and is submitted without a view target. The
        // result reaches the caller only through the listener.
        Glide.with(AppContext.getApplication())
                .asBitmap()
                .load(url)
                .listener(new RequestListener<Bitmap>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                        if (callback != null){
                            callback.onBitmapLoaded(null);
                        }
                        // Returning true when a callback exists tells Glide the event is handled.
                        return callback != null;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                        if (callback != null){
                            callback.onBitmapLoaded(resource);
                        }
                        return callback != null;
                    }
                })
                .submit();
    }

    @Override
    public void load(View iv, String url, Drawable placeHolder, ImageLoadCallback callback) {
        // The id -1 is never resolved, so only the given Drawable (or null) acts as the
        // placeholder.
        loadInto(iv, url, placeHolder, -1, callback);
    }

    @Override
    public void load(View iv, String url, int placeHolderDrawableId, ImageLoadCallback callback) {
        loadInto(iv, url, null, placeHolderDrawableId, callback);
    }

    @SuppressLint("CheckResult")
    private void loadInto(final View iv, String url, Drawable placeHolderDrawable, final int placeHolderDrawableId, final ImageLoadCallback callback) {
        RequestManager glideRequestManager = Glide.with(AppContext.getContext());
        // A given Drawable wins. An id is resolved only when no Drawable is given and the id is
        // above 0. For example, (null, 0) gives no placeholder, and (null, a valid id) gives that
        // drawable.
        final Drawable placeHolder = (placeHolderDrawable == null && placeHolderDrawableId > 0) ? ContextCompat.getDrawable(iv.getContext(), placeHolderDrawableId) : placeHolderDrawable;
        if (iv instanceof ImageView){
            final ImageView imageView = (ImageView) iv;
            RequestOptions glideRequestOpts = new RequestOptions();
            // dontTransform keeps the bitmap from being scaled to the view's bounds. ALL caches
            // the source data and the decoded result on disk.
            glideRequestOpts = glideRequestOpts.dontTransform().diskCacheStrategy(DiskCacheStrategy.ALL);
            if (placeHolder != null){
                // The placeholder doubles as the error image.
                glideRequestOpts = glideRequestOpts.placeholder(placeHolder).error(placeHolder);
            }

            RequestBuilder<Bitmap> glideRequestBuilder = glideRequestManager.asBitmap();
            if (url.startsWith("resource://")){
                final String resourceIdString = url.substring(11, url.length());
                try {
                    final int resourceId = Integer.valueOf(resourceIdString);
                    // Decodes the resource to a Bitmap synchronously on the calling thread and
                    // passes that Bitmap to Glide as the model.
                    glideRequestBuilder.load(BitmapFactory.decodeResource(iv.getResources(), resourceId));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    glideRequestBuilder.load(url);
                }
            } else {
                glideRequestBuilder.load(url);
            }

            glideRequestBuilder
                    .transition(new com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions())
                    .apply(glideRequestOpts)
                    .listener(new RequestListener<Bitmap>() {
                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                                if (callback != null){
                                    callback.onBitmapLoaded(null);
                                }
                                // With no placeholder, returning true marks the failure handled,
                                // so Glide does not call the target's failure path. With a
                                // placeholder, returning false lets the error drawable be shown.
                                return placeHolder == null;
                            }

                            @Override
                            public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                                if (callback != null){
                                    callback.onBitmapLoaded(resource);
                                }
                                // When a callback exists, returning true stops Glide from setting
                                // the bitmap on the ImageView. Only the callback receives it.
                                return callback != null;
                            }
                        }
                    )
                    .into(imageView);
        } else {
            // Unlike the ImageView branch, no dontTransform is applied here.
            RequestOptions glideRequestOpts = new RequestOptions();
            glideRequestOpts = glideRequestOpts.diskCacheStrategy(DiskCacheStrategy.ALL);
            if (placeHolder != null){
                glideRequestOpts = glideRequestOpts.placeholder(placeHolder).error(placeHolder);
            }

            RequestBuilder<Bitmap> glideRequestBuilder = glideRequestManager.asBitmap();
            if (url.startsWith("resource://")){
                final String resourceIdString = url.substring(11, url.length());
                try {
                    final int resourceId = Integer.valueOf(resourceIdString);
                    // The resource is passed to Glide as a Drawable model rather than decoded to a
                    // Bitmap first.
                    glideRequestBuilder.load(ContextCompat.getDrawable(iv.getContext(), resourceId));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    glideRequestBuilder.load(url);
                }
            } else {
                glideRequestBuilder.load(url);
            }

           glideRequestBuilder
                   .transition(new com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions())
                   .apply(glideRequestOpts);

           // The listener returns true in both cases. So when a callback is given, the custom
           // target below is not called and the view's background is left untouched.
           if (callback != null) {
               glideRequestBuilder.listener(new RequestListener<Bitmap>() {
                   @Override
                   public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                       callback.onBitmapLoaded(null);
                       return true;
                   }

                   @Override
                   public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                       callback.onBitmapLoaded(resource);
                       return true;
                   }
               });
           }

           final ImageLoadCallback targetCallback = callback;

            glideRequestBuilder.into(
                    new CustomViewTarget<View, Bitmap>(iv) {
                        // Remembers the drawable this target set, so clearing only undoes its own
                        // background.
                        private BitmapDrawable shownBackground;

                        @Override
                        protected void onResourceCleared(Drawable placeholder) {
                            Logger.debug("GPGlideLoader", "onResourceCleared");
                            // Puts the placeholder back only if the view still shows this target's
                            // drawable. A background set elsewhere is kept.
                            if (shownBackground != null && iv.getBackground() == shownBackground) {
                                // setBackground exists from API 16. Older devices use
                                // setBackgroundDrawable.
                                if (Build.VERSION.SDK_INT >= 16) {
                                    iv.setBackground(placeholder);
                                } else {
                                    iv.setBackgroundDrawable(placeholder);
                                }
                            }
                            shownBackground = null;
                        }

                        @Override
                        public void onLoadFailed(Drawable errorDrawable) {
                            if (targetCallback != null){
                                targetCallback.onBitmapLoaded(null);
                            }
                        }

                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            shownBackground = new BitmapDrawable(resource);
                            if (Build.VERSION.SDK_INT >= 16) {
                                iv.setBackground(shownBackground);
                            } else {
                                iv.setBackgroundDrawable(shownBackground);
                            }
                        }
                    }
            );
        }
    }
}
