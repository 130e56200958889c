package com.lanvonix.lib.yx_basic_library.util;

import java.text.DecimalFormat;

/**
 * Number texts.
 */
public final class YXDigitUtil {

    private YXDigitUtil() {
    }

    /**
     * A size in bytes as "x B", "x.xx KB", "x.xx MB" or "x.xx GB".
     */
    public static String getNetFileSizeDescription(long size) {
        DecimalFormat format = new DecimalFormat("###.00");
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024L * 1024) {
            return format.format(size / 1024.0) + "KB";
        } else if (size < 1024L * 1024 * 1024) {
            return format.format(size / (1024.0 * 1024)) + "MB";
        }
        return format.format(size / (1024.0 * 1024 * 1024)) + "GB";
    }
}
