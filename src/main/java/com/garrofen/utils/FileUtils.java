/*
 * File helpers that share one copy loop, which closes both streams it is given, so callers hand it
 * freshly opened streams and never reuse them. moveFile, readFile, readAsset and downloadFile
 * report failure as false or null instead of throwing; the write paths first make any missing
 * parent folders.
 */
package com.garrofen.utils;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * File helpers: move, delete, read, write bitmaps, read assets, download to a file.
 */
public class FileUtils {

    public static boolean deleteFile(String path) {
        // delete also gives false for a missing file or a folder that is not empty.
        return path != null && new File(path).delete();
    }

    /**
     * Renames, or copies when a rename is not possible; the target is replaced.
     */
    public static boolean moveFile(String from, String to) {
        File src = new File(from);
        File dst = new File(to);
        if (!src.exists()) {
            return false;
        }
        ensureParentDir(to);
        // Removing the target first lets the rename succeed where an existing target would block
        // it.
        dst.delete();
        if (src.renameTo(dst)) {
            return true;
        }
        try {
            // The copy branch leaves the source file in place.
            copy(new FileInputStream(src), new FileOutputStream(dst));
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public static void ensureParentDir(String path) {
        File parent = new File(path).getParentFile();
        if (parent != null && !parent.exists()) {
            // mkdirs' result is not checked; a later open of the file reports the failure.
            parent.mkdirs();
        }
    }

    /**
     * Makes the file's folders and the empty file when it is missing.
     */
    public static void prepareFile(File file) throws IOException {
        ensureParentDir(file.getAbsolutePath());
        if (!file.exists()) {
            file.createNewFile();
        }
    }

    public static boolean saveBitmap(Bitmap bitmap, File file) {
        if (bitmap == null || file == null) {
            return false;
        }
        ensureParentDir(file.getAbsolutePath());
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Returns compress' own result, false when encoding fails.
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * The file's text, or null when it can't be read.
     */
    public static StringBuilder readFile(String path, String charset) {
        File file = new File(path);
        if (!file.isFile()) {
            return null;
        }
        try {
            // An unknown charset name throws UnsupportedEncodingException, an IOException, and so
            // gives null.
            return new StringBuilder(new String(readAll(new FileInputStream(file)), charset));
        } catch (IOException e) {
            return null;
        }
    }

    public static String readAsset(String name) {
        try {
            // A missing asset throws FileNotFoundException, also giving null.
            return new String(readAll(AppContext.getContext().getAssets().open(name)), "UTF-8");
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Downloads the address to the path on the calling thread; true when the whole body was saved.
     */
    public static boolean downloadFile(String url, String savePath) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            // 15 seconds each for connecting and for every read.
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            // Any status other than 200, including 206 or a redirect that is not followed, gives
            // false and writes no file.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return false;
            }
            ensureParentDir(savePath);
            // When a read fails midway the bytes written so far stay at savePath.
            copy(conn.getInputStream(), new FileOutputStream(savePath));
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        copy(in, out);
        return out.toByteArray();
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        try {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
        } finally {
            in.close();
            out.close();
        }
    }
}
