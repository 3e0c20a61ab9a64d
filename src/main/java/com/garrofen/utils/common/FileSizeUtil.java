/*
 * Reports a file's size in bytes, throwing when the path is not a regular file.
 */
package com.garrofen.utils.common;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Sizes of files on disk.
 */
public class FileSizeUtil {

    /**
     * The size in bytes of the file at path; a missing file throws.
     */
    public static long getFileSize(String path) throws IOException {
        File file = new File(path);
        // isFile is also false for directories, so a directory path throws FileNotFoundException
        // too.
        if (!file.isFile()) {
            throw new FileNotFoundException(path);
        }
        return file.length();
    }
}
