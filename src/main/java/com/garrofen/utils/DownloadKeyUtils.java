/*
 * Hashes text or file contents with MD5 and writes the 16-byte digest as 32 lower-case hex digits,
 * so a key has a fixed length whatever the url.
 */
package com.garrofen.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Download keys (the MD5 hex of a url or text) and MD5 checks of downloaded files.
 */
public class DownloadKeyUtils {

    public static String getKey(String text) {
        return toHex(md5().digest(text.getBytes(StandardCharsets.UTF_8)));
    }

    /**
     * Returns "" when the file cannot be read.
     */
    public static String getFileMd5(File file) {
        MessageDigest digest = md5();
        // The stream is read in 8 KB chunks, so large files are never held whole in memory.
        try (InputStream in = new FileInputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                digest.update(buffer, 0, n);
            }
        } catch (IOException e) {
            // A missing file also lands here, as FileNotFoundException is an IOException.
            return "";
        }
        return toHex(digest.digest());
    }

    private static MessageDigest md5() {
        try {
            return MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this is not expected to happen.
            throw new IllegalStateException(e);
        }
    }

    private static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            // & 0xff turns negative bytes into 0..255, e.g. -1 into ff.
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
