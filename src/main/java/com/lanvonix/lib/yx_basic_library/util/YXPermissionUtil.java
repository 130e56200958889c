/*
 * Answers whether the app holds the external storage read or write permission. Both checks go
 * through one helper, which asks ContextCompat with the application context from YXApplication.
 */
package com.lanvonix.lib.yx_basic_library.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import com.lanvonix.lib.yx_basic_library.YXApplication;

/**
 * Whether the app holds the storage permissions.
 */
public final class YXPermissionUtil {

    private YXPermissionUtil() {
    }

    private static boolean granted(String permission) {
        Context context = YXApplication.getContext();
        // A null application context counts as not granted, so callers get false instead of an
        // exception.
        return context != null
                && ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean checkReadPermission() {
        return granted(Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    public static boolean checkWritePermission() {
        return granted(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }
}
