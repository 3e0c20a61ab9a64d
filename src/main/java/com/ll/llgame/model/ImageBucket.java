/*
 * Groups ImageItem entries under a numeric id and a name, with a selection flag, and can print
 * itself as text listing every image's paths.
 */
package com.ll.llgame.model;

import java.util.ArrayList;
import java.util.List;

public class ImageBucket {

    /**
     * Set only by the constructor and read only by toString.
     */
    private int bucketId;
    private List<ImageItem> images;
    private String bucketName;
    private boolean selected;

    public ImageBucket(int bucketId) {
        super();
        // Starts as an empty list so toString and getImages work before setImages is called.
        images = new ArrayList<ImageItem>();
        this.bucketId = bucketId;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getBucketName() {
        return bucketName;
    }

    public void setBucketName(String bucketName) {
        this.bucketName = bucketName;
    }

    /**
     * Returns the held list itself, so changes made through it alter this bucket.
     */
    public List<ImageItem> getImages() {
        return images;
    }

    public void setImages(List<ImageItem> images) {
        this.images = images;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("~~~~~~~id:" + bucketId + "~~~~~~\n");
        sb.append("bucket_name:" + bucketName + "\n");
        sb.append("images_count:" + images.size() + "\n");
        sb.append("       imageList:\n");
        for (ImageItem item : images) {
            sb.append("       image_path:" + item.getImagePath() + "\n");
            sb.append("       thumbnail_path" + item.getThumbnailPath() + "\n");
        }
        sb.append("\n");
        return sb.toString();
    }
}
