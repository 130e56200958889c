/*
 * Measures and empties the app's internal cache folder and, when external storage is mounted, its
 * external cache folder. Both public methods walk the folders recursively. getTotalCacheSize adds
 * up the file lengths and turns the byte count into text through getFormatSize.
 */
package com.lanvonix.shangxueyuan.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;

/**
 * Size and clearing of the app's caches (internal and external cache folders).
 */
public final class DataCleanManager {

    private DataCleanManager() {
    }

    /**
     * Total size of the caches as text, e.g. "1.25MB".
     */
    public static String getTotalCacheSize(Context context) {
        long size = getFolderSize(context.getCacheDir());
        // The external cache is only counted while storage is mounted; getExternalCacheDir may
        // also return null, which getFolderSize reads as 0.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            size += getFolderSize(context.getExternalCacheDir());
        }
        return getFormatSize(size);
    }

    /**
     * Deletes everything in the caches.
     */
    public static void clearAllCache(Context context) {
        deleteDir(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            deleteDir(context.getExternalCacheDir());
        }
    }

    /**
     * Returns false on the first file or folder that can't be deleted; null counts as done.
     */
    private static boolean deleteDir(File dir) {
        if (dir == null) {
            return true;
        }
        if (dir.isDirectory()) {
            String[] children = dir.list();
            if (children != null) {
                for (String child : children) {
                    File f = new File(dir, child);
                    // The recursive call first empties a child folder, and only then can the
                    // folder itself be deleted. Files are deleted inside that call.
                    if (!deleteDir(f) || (f.isDirectory() && !f.delete())) {
                        return false;
                    }
                }
            }
            // The cache folders themselves stay; only their contents go.
            return true;
        }
        // Reached for plain files, and for a path that isn't a directory.
        return dir.delete();
    }

    /**
     * Sums file lengths over the whole tree. A missing path, or a folder that can't be listed,
     * counts as 0.
     */
    private static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        File[] files = file.listFiles();
        if (files != null) {
            for (File f : files) {
                size += getFolderSize(f);
            }
        }
        return size;
    }

    /**
     * Bytes as "0K", "x.xxKB", "x.xxMB", "x.xxGB" or "x.xxTB".
     */
    public static String getFormatSize(double size) {
        // Divides by 1024 at each step; e.g. 1310720 bytes gives 1280 KB, then 1.25 MB, so
        // "1.25MB". Anything under 1024 bytes is "0K".
        double kiloByte = size / 1024;
        if (kiloByte < 1) {
            return "0K";
        }
        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            // Going through Double.toString makes HALF_UP round the short decimal form of the
            // value.
            return new BigDecimal(Double.toString(kiloByte)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "KB";
        }
        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            return new BigDecimal(Double.toString(megaByte)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "MB";
        }
        double teraBytes = gigaByte / 1024;
        if (teraBytes < 1) {
            return new BigDecimal(Double.toString(gigaByte)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB";
        }
        return new BigDecimal(teraBytes).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "TB";
    }
}
