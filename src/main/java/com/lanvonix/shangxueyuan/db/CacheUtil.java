/*
 * Empties the internal and external cache folders but keeps the folders themselves, removing the
 * contents of each subfolder before the subfolder.
 */
package com.lanvonix.shangxueyuan.db;

import android.content.Context;

import java.io.File;

/**
 * Clears the app's cache folders (at logout).
 */
public class CacheUtil {

    public static void clearCache(Context context) {
        if (context == null) {
            return;
        }
        deleteChildren(context.getCacheDir());
        deleteChildren(context.getExternalCacheDir());
    }

    /**
     * A null, missing or non-directory path is ignored, and so is a folder whose listing fails.
     */
    private static void deleteChildren(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        // A subfolder is emptied first because File.delete only removes empty directories.
        for (File file : files) {
            if (file.isDirectory()) {
                deleteChildren(file);
            }
            file.delete();
        }
    }
}
