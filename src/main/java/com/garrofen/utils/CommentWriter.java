/*
 * Locates the zip end record by scanning the file tail, then reads or rewrites the comment that
 * follows it. Each read method reopens the app's own APK at getPackageCodePath and parses the
 * comment again, falling back to "" or 0 when it is not JSON or lacks the field. getChannelById
 * keeps the first channel it is given in the lib's settings, which DeviceIdResult also opens
 * through SETTINGS.
 */
package com.garrofen.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

/**
 * Reads and writes the comment of an APK's zip end record. The comment is a plain channel id, or
 * JSON with "channel", "comment_pkg", "ext", "ad_platform" and "adinfo". The channel kept for this
 * device lives in the lib's settings (GARROFEN_SP_CHANNEL_ID).
 */
public class CommentWriter {
    public static final String SETTINGS = "xx_lib_sp_settings";
    private static final String KEY_CHANNEL = "GARROFEN_SP_CHANNEL_ID";
    private static final int END_RECORD_SIZE = 22;

    /**
     * The file offset of the zip end record, -1 when there is none.
     */
    private static long findEndRecord(RandomAccessFile file) throws java.io.IOException {
        long length = file.length();
        // The end record is 22 bytes plus a comment of at most 0xFFFF bytes, so it must lie in
        // this tail; shorter files are read whole.
        int size = (int) Math.min(length, END_RECORD_SIZE + 0xFFFF);
        byte[] tail = new byte[size];
        file.seek(length - size);
        file.readFully(tail);
        // Scans backward from the last spot where a full record fits; a file under 22 bytes skips
        // the loop and gives -1.
        for (int i = size - END_RECORD_SIZE; i >= 0; i--) {
            if (tail[i] == 0x50 && tail[i + 1] == 0x4b && tail[i + 2] == 5 && tail[i + 3] == 6) {
                // The comment length is the little-endian 16-bit field at offset 20 of the record.
                int commentLength = (tail[i + 20] & 0xff) | ((tail[i + 21] & 0xff) << 8);
                // A match counts only when its comment runs exactly to the end of file, so
                // signature bytes inside a comment are passed over. Example: a 1000-byte file with
                // no comment has its record at 978, and 978 + 22 + 0 equals 1000.
                if (i + END_RECORD_SIZE + commentLength == size) {
                    return length - size + i;
                }
            }
        }
        return -1;
    }

    /**
     * "" when the file is missing, not a zip or has no comment.
     */
    public static String readComment(String apkPath) {
        try (RandomAccessFile file = new RandomAccessFile(apkPath, "r")) {
            long end = findEndRecord(file);
            if (end < 0) {
                return "";
            }
            file.seek(end + 20);
            // Two little-endian bytes, read the same way as in findEndRecord.
            int commentLength = file.read() | (file.read() << 8);
            byte[] comment = new byte[commentLength];
            file.readFully(comment);
            return new String(comment, StandardCharsets.UTF_8);
        } catch (Exception e) {
            return "";
        }
    }

    public static boolean writeComment(String apkPath, String comment) {
        byte[] bytes = comment.getBytes(StandardCharsets.UTF_8);
        try (RandomAccessFile file = new RandomAccessFile(apkPath, "rw")) {
            long end = findEndRecord(file);
            // The length field holds 16 bits, so longer comments are refused.
            if (end < 0 || bytes.length > 0xFFFF) {
                return false;
            }
            file.seek(end + 20);
            file.write(bytes.length & 0xff);
            file.write((bytes.length >> 8) & 0xff);
            file.write(bytes);
            // Truncating drops any bytes of a longer old comment that the new one did not
            // overwrite.
            file.setLength(end + END_RECORD_SIZE + bytes.length);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static boolean writeComment(String apkPath, int channelId) {
        return writeComment(apkPath, String.valueOf(channelId));
    }

    private static JSONObject readJson(Context context) {
        try {
            // Throws, and so gives null, when the comment is not a JSON object, for example a
            // plain channel id.
            return new JSONObject(readComment(context.getPackageCodePath()));
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The channel written into this app's own APK, "" when none.
     */
    public static String readTailChannel(Context context) {
        JSONObject json = readJson(context);
        // optString answers "" when the JSON has no "channel".
        return json != null ? json.optString("channel") : readComment(context.getPackageCodePath()).trim();
    }

    /**
     * The channel kept for this device; when none is kept yet, the given one becomes it.
     */
    public static String getChannelById(Context context, String channelId) {
        SharedPreferences prefs = context.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE);
        String kept = prefs.getString(KEY_CHANNEL, "");
        // First write wins: later calls return the kept value and ignore their argument; apply
        // saves in the background.
        if (TextUtils.isEmpty(kept)) {
            kept = channelId;
            prefs.edit().putString(KEY_CHANNEL, kept).apply();
        }
        return kept;
    }

    public static String readCommentPackage(Context context) {
        JSONObject json = readJson(context);
        return json == null ? "" : json.optString("comment_pkg");
    }

    public static String readExtField(Context context) {
        JSONObject json = readJson(context);
        return json == null ? "" : json.optString("ext");
    }

    /**
     * The ad platform id, 0 when none.
     */
    public static int readAdPlatform(Context context) {
        JSONObject json = readJson(context);
        // optInt also gives 0 when the value is missing or not a number.
        return json == null ? 0 : json.optInt("ad_platform");
    }
}
