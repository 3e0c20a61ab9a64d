/*
 * Reads and writes whole files, deletes files and directory trees, and turns a picked file or
 * content uri into a file path.
 */
package com.garrofen.utils.io;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Image and file storage on disk: read, write and delete files and folders.
 */
public class BitmapSaver {

    public static byte[] readBytes(String path) throws IOException {
        File file = new File(path);
        // The array is sized from File.length(); a missing file gives length 0 and then
        // FileInputStream throws FileNotFoundException.
        byte[] data = new byte[(int) file.length()];
        try (FileInputStream in = new FileInputStream(file)) {
            int off = 0;
            int n;
            // read may return fewer bytes than asked, so it loops until the array is full or the
            // stream ends; a file that shrank leaves zeros at the end.
            while (off < data.length && (n = in.read(data, off, data.length - off)) != -1) {
                off += n;
            }
        }
        return data;
    }

    public static void saveToFile(byte[] data, String path) throws IOException {
        File file = new File(path);
        if (file.getParentFile() != null) {
            // The result of mkdirs is not checked; if the folders cannot be made, the
            // FileOutputStream below throws.
            file.getParentFile().mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            // An existing file is overwritten.
            out.write(data);
        }
    }

    public static boolean deleteBitmap(String path) {
        // False for a null path, a missing file or a failed delete.
        return path != null && new File(path).delete();
    }

    public static boolean deleteCachedImage(String path) {
        return deleteBitmap(path);
    }

    public static void deleteDirectory(String path) {
        delete(new File(path));
    }

    private static void delete(File file) {
        // listFiles returns null for a plain file or an unreadable directory, which ends the
        // recursion there.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        // Children are deleted first because a directory can only be deleted once empty; failures
        // are ignored.
        file.delete();
    }

    /**
     * The file path behind a picked content or file uri, or null when it has none.
     */
    public static String getFilePath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        String[] projection = {MediaStore.MediaColumns.DATA};
        // The DATA column is asked for; a provider that lacks it may return no cursor or throw,
        // and both give null.
        try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                // The column itself can be null.
                return cursor.getString(0);
            }
        } catch (RuntimeException ignored) {
        }
        return null;
    }
}
