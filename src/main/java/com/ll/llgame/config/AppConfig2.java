/*
 * Works out the app's storage paths and keeps them, with its SDK keys, in static fields that stay
 * null until init runs. init picks the root folder, creates each subfolder with ensureDir, and
 * builds the two file paths from dataPath.
 */
package com.ll.llgame.config;

import android.content.Context;

import java.io.File;

/**
 * Where the app keeps its files, and its keys for the SDKs. The folders lie under the app's
 * external files folder (internal when there is none); init fills them in and creates them.
 */
public class AppConfig2 {
    public static String rootDir;
    /** Folders end with a slash, so a file name can be appended. */
    public static String dataPath;
    public static String downloadDir;
    public static String configDir;
    public static String imageDir;
    /** No slash at the end. */
    public static String IMAGE_CACHE_PATH;
    public static String userInfoPath;
    /** File that keeps the device identifiers the OAID SDK answered. */
    public static String oaidKey;
    /** A device id given from outside; when empty the id is made and kept on the device. */
    public static String deviceToken = "";
    public static String flamingoAppSecret = "YOUR_FLAMINGO_APP_SECRET";

    public static void init(Context context) {
        // getExternalFilesDir returns null when shared storage is unavailable, hence the fallback
        // to internal storage.
        File root = context.getExternalFilesDir(null);
        if (root == null) {
            root = context.getFilesDir();
        }
        rootDir = root.getAbsolutePath() + File.separator;
        // With a root of /x/files/ this gives /x/files/data/, and userInfoPath becomes
        // /x/files/data/user.info.
        dataPath = ensureDir(rootDir + "data" + File.separator);
        downloadDir = ensureDir(rootDir + "download" + File.separator);
        configDir = ensureDir(rootDir + "config" + File.separator);
        imageDir = ensureDir(rootDir + "image" + File.separator);
        IMAGE_CACHE_PATH = ensureDir(rootDir + "image_cache");
        userInfoPath = dataPath + "user.info";
        oaidKey = dataPath + "oaid.cfg";
    }

    /**
     * Creates the folder when missing and returns its path.
     */
    public static String ensureDir(String dir) {
        File file = new File(dir);
        if (!file.exists()) {
            // mkdirs also creates missing parent folders; the given string is returned as it is.
            file.mkdirs();
        }
        return dir;
    }
}
