package com.w411287291.txga.common;

import java.io.File;
import java.util.Locale;

/**
 * Sizes of the cache folders, as the settings show them.
 */
public class CacheKeyUtil {

    /**
     * The bytes of all files under a folder; 0 when there is none.
     */
    public static long getFolderSize(File folder) {
        long size = 0;
        File[] files = folder == null ? null : folder.listFiles();
        if (files != null) {
            for (File file : files) {
                size += file.isDirectory() ? getFolderSize(file) : file.length();
            }
        }
        return size;
    }

    /**
     * 512 shows as "512B", 2048 as "2.00KB", 3145728 as "3.00MB".
     */
    public static String formatSize(long size) {
        if (size < 1024) {
            return size + "B";
        }
        if (size < 1024 * 1024) {
            return String.format(Locale.US, "%.2fKB", size / 1024.0);
        }
        return String.format(Locale.US, "%.2fMB", size / (1024.0 * 1024));
    }
}
