package com.lanvonix.lib.yx_basic_library;

import android.os.Environment;

/**
 * Directories of the app's files on external storage. DIR_ROOT and DIR_IMAGE are absolute paths;
 * DIR_PDF is relative to the external storage directory (callers prefix it).
 */
public final class YXConstants {

    /** Folder of the app under the external storage directory. */
    public static final String APP_DIR = "/lanvonix/";

    public static final String DIR_ROOT = Environment.getExternalStorageDirectory().getAbsolutePath() + APP_DIR;

    public static final String DIR_IMAGE = DIR_ROOT + "image";

    public static final String DIR_PDF = APP_DIR + "pdf/";

    private YXConstants() {
    }
}
