/*
 * Image-cropping container: a ZoomImageView fills the layout, with a ClipFrameView of the same
 * size stacked on top, over a white background. Cropping is delegated to the zoom view's clip(),
 * and adjustPadding clears both children's horizontal padding together.
 */
package com.ll.llgame.view.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.ll.llgame.R;
import com.garrofen.utils.ScreenUtils;

/**
 * 剪辑图片的视图
 */
@SuppressLint("ResourceAsColor")
public class ClipImageLayout extends RelativeLayout {

    private ZoomImageView zoomView; // 可缩放的自定义图片控件
    private ClipFrameView clipView; // 裁剪图片框

    public ClipImageLayout(Context context) {
        super(context);
        zoomView = new ZoomImageView(context);
        clipView = new ClipFrameView(context);
        setBackgroundColor(getResources().getColor(android.R.color.white));
        android.widget.RelativeLayout.LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // Order matters: the frame view, added second, draws over the image.
        this.addView(zoomView, lp);
        this.addView(clipView, lp);
    }

    public ClipImageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        zoomView = new ZoomImageView(context);
        clipView = new ClipFrameView(context);
        setBackgroundColor(getResources().getColor(android.R.color.white));
        android.widget.RelativeLayout.LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // Same child setup as the single-argument constructor, so both entry points build an
        // identical view tree.
        this.addView(zoomView, lp);
        this.addView(clipView, lp);
    }

    /**
     * 裁剪图片
     */
    public Bitmap getClipBitmap() {
        // Returns whatever the zoom view's clip() produces; the launcher-icon bitmap is returned
        // only when zoomView is null.
        if (zoomView != null) {
            return zoomView.clip();
        } else {
            Drawable drawable = getResources().getDrawable(R.drawable.ic_launcher);
            if (drawable != null) {
                return ((BitmapDrawable) drawable).getBitmap();
            }
        }
        return null;
    }

    /**
     * 设置图片资源
     */
    public void setZoomImageViewSrc(Bitmap bitmap) {
        zoomView.setImageBitmap(bitmap);
    }

    /**
     * 调整padding
     * @param originWidth 原图宽度
     * @param originHeight 原图高度
     */
    public void adjustPadding(int originWidth, int originHeight) {
        // Half the spare screen width: a 1080-pixel screen and an original width of 720 give 180,
        // which is below 540, so both children drop their horizontal padding.
        int padding = (ScreenUtils.getScreenWidth() - originWidth) / 2;
        if (padding < ScreenUtils.getScreenWidth() / 2) {
            zoomView.setHorizontalPadding(0);
            clipView.setHorizontalPadding(0);
        }
    }

}
