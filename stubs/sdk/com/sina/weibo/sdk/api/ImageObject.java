// Stand-in for the Weibo SDK's image part of a post (com.sina.weibo.sdk.api), which no registry
// here serves.
package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

public class ImageObject {

    public Bitmap image;

    public void setImageObject(Bitmap bitmap) {
        this.image = bitmap;
    }
}
