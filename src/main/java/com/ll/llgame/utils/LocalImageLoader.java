/*
 * Reads the device's images from the media store into a cached flat list and a cached map of
 * albums keyed by bucket id, and attaches thumbnail paths looked up by image id. getImageList and
 * getAlbums query again only when asked to reload or when their cache is empty. getAlbums adds an
 * "all images" entry built from the flat list alongside the real albums and sorts them by image
 * count, largest first. One shared instance keeps the content resolver of the first context passed
 * in.
 */
package com.ll.llgame.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.ll.llgame.model.ImageBucket;
import com.ll.llgame.model.ImageItem;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 图片加载工具类
 */
public class LocalImageLoader {
    /**
     * Maps original image id to thumbnail file path, and is rebuilt by every image or album load
     * before rows are read.
     */
    private Map<Integer, String> thumbnailPaths = new HashMap<>();
    /**
     * Bucket id to album; cleared and refilled by loadAlbums.
     */
    private Map<Integer, ImageBucket> albumMap = new HashMap<>();
    private List<ImageItem> imageList = new ArrayList<>();
    private ContentResolver contentResolver;

    private LocalImageLoader(Context context) {
        this.contentResolver = context.getContentResolver();
    }

    /**
     * Created on first use from the first caller's context; later contexts are ignored.
     */
    public static LocalImageLoader instance;

    public static LocalImageLoader getInstance(Context context) {
        if (instance == null) {
            instance = new LocalImageLoader(context);
        }

        return instance;
    }

    public List<ImageItem> getImageList(boolean reload) {
        // With no mounted external storage the cached list is returned as it is, possibly empty,
        // and nothing is queried.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // An empty cache counts as not loaded, so on a device with no images every call
            // queries again.
            if (reload || imageList.size() <= 0) {
                loadImages();
            }
        }

        return imageList;
    }

    public List<ImageBucket> getAlbums(boolean reload) {
        // Albums load without the storage check, then the same reload flag goes to getImageList,
        // so reload=true queries the media store for both.
        if (reload || albumMap.size() <= 0) {
            loadAlbums();
        }

        List<ImageItem> allPhotos = getImageList(reload);

        List<ImageBucket> photos = new ArrayList<>(allPhotos.size() + 1);
        // The "all images" entry uses bucket id 0, which is also the key that 0 would have in
        // albumMap.
        ImageBucket photo = new ImageBucket(0);
        photo.setBucketName("所有图片");
        photo.setImages(allPhotos);

        photos.add(photo);
        photos.addAll(albumMap.values());

        // Largest album first; the "all images" entry ends up first whenever no album holds more
        // images, because Collections.sort is stable and that entry was added first.
        Collections.sort(photos, new AlbumComparator());

        return photos;
    }

    /**
     * Raw Comparator that casts to ImageBucket and orders by descending image count; a null bucket
     * compares equal to anything.
     */
    private class AlbumComparator implements Comparator {

        @Override
        public int compare(Object lhs, Object rhs) {
            return compareByImageCount((ImageBucket) lhs, (ImageBucket) rhs);
        }

        public int compareByImageCount(ImageBucket lhs, ImageBucket rhs) {
            if (lhs != null && rhs != null) {
                if (lhs.getImages().size() > rhs.getImages().size()) {
                    return -1;
                } else if (lhs.getImages().size() < rhs.getImages().size()) {
                    return 1;
                }
            }

            return 0;
        }

    }

    private void loadImages() {
        // Clearing first means a reload never duplicates items; thumbnails load before the image
        // rows because each item looks up its thumbnail by id.
        imageList.clear();
        loadThumbnails();

        String[] projection = {
                MediaStore.Images.Media._ID,
                MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.SIZE,
                MediaStore.Images.Media.BUCKET_ID,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME};

        // Rows come newest-modified first, so imageList keeps that order.
        Cursor cursor = contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection, null, null, MediaStore.Images.Media.DATE_MODIFIED + " DESC");

        if (cursor != null && cursor.moveToFirst()) {
            int photoIdIndex = cursor.getColumnIndex(MediaStore.Images.Media._ID);
            int photoPathIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            int photoSizeIndex = cursor.getColumnIndex(MediaStore.Images.Media.SIZE);
            int photoNameIndex = cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);

            do {
                int id = cursor.getInt(photoIdIndex);
                String path = cursor.getString(photoPathIndex);
                int size = cursor.getInt(photoSizeIndex);
                String name = cursor.getString(photoNameIndex);

                // Rows whose path is empty or whose file no longer exists on disk are skipped.
                if (!TextUtils.isEmpty(path) && new File(path).exists()) {
                    ImageItem photo = new ImageItem(id);
                    photo.setImagePath(path);
                    // The item's index is set to the file size from the SIZE column.
                    photo.setIndex(size);
                    // Null when the thumbnail table has no entry for this image id.
                    photo.setThumbnailPath(thumbnailPaths.get(id));

                    imageList.add(photo);
                }
            } while (cursor.moveToNext());

            cursor.close();
        }
    }

    private void loadAlbums() {
        albumMap.clear();
        loadThumbnails();

        String[] projection = {
                MediaStore.Images.Media._ID,
                MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.SIZE,
                MediaStore.Images.Media.BUCKET_ID,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME};

        Cursor cursor = contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection, null, null, MediaStore.Images.Media.DATE_MODIFIED + " DESC");

        if (cursor != null && cursor.moveToFirst()) {
            int photoIdIndex = cursor.getColumnIndex(MediaStore.Images.Media._ID);
            int photoPathIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            int photoSizeIndex = cursor.getColumnIndex(MediaStore.Images.Media.SIZE);
            int photoAlbumIndex = cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_ID);
            int photoNameIndex = cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);

            do {
                int id = cursor.getInt(photoIdIndex);
                String path = cursor.getString(photoPathIndex);
                int size = cursor.getInt(photoSizeIndex);
                int albumId = cursor.getInt(photoAlbumIndex);
                String albumName = cursor.getString(photoNameIndex);

                if (!TextUtils.isEmpty(path) && new File(path).exists()) {
                    // The first row of a bucket creates its album and later rows append to it; the
                    // album name is reassigned on every row.
                    if (!albumMap.containsKey(albumId)) {
                        albumMap.put(albumId, new ImageBucket(albumId));
                    }

                    ImageBucket album = albumMap.get(albumId);
                    if (album != null) {
                        album.setBucketName(albumName);

                        ImageItem image = new ImageItem(id);
                        image.setImagePath(path);
                        image.setIndex(size);
                        image.setThumbnailPath(thumbnailPaths.get(id));

                        album.getImages().add(image);
                    }
                }
            } while (cursor.moveToNext());

            cursor.close();
        }
    }

    private void loadThumbnails() {
        thumbnailPaths.clear();

        String[] projection = {
                MediaStore.Images.Thumbnails._ID,
                MediaStore.Images.Thumbnails.IMAGE_ID,
                MediaStore.Images.Thumbnails.DATA};

        // A failed thumbnail query is only printed and leaves the map empty or partly filled, so
        // affected images get null thumbnail paths.
        try {
            Cursor cursor = contentResolver.query(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI, projection, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                int thumbIdIndex = cursor.getColumnIndex(MediaStore.Images.Thumbnails._ID);
                int originIdIndex = cursor.getColumnIndex(MediaStore.Images.Thumbnails.IMAGE_ID);
                int thumbPathIndex = cursor.getColumnIndex(MediaStore.Images.Thumbnails.DATA);

                do {
                    int thumbId = cursor.getInt(thumbIdIndex);
                    int originId = cursor.getInt(originIdIndex);
                    String thumbPath = cursor.getString(thumbPathIndex);

                    // When several thumbnails belong to one image, the last row read wins.
                    thumbnailPaths.put(originId, thumbPath);
                } while (cursor.moveToNext());

                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
