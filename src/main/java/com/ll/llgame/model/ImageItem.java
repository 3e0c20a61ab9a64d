/*
 * Holds one image's full path and thumbnail path, plus an id given to the constructor and a
 * position index from setIndex; the no-argument constructor leaves the id 0 and both paths null.
 */
package com.ll.llgame.model;

import java.io.Serializable;

public class ImageItem implements Serializable {
    private int itemId;
    private String imagePath;
    private String thumbnailPath;
    private int index;

    public ImageItem() {
    }

    public ImageItem(int id) {
        this.itemId = id;
    }

    public void setIndex(int i) {
        this.index = i;
    }

    public String getThumbnailPath() {
        return thumbnailPath;
    }

    public void setThumbnailPath(String thumbnailPath) {
        this.thumbnailPath = thumbnailPath;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String path) {
        this.imagePath = path;
    }
}
