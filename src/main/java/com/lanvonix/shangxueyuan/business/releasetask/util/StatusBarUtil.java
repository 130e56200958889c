package com.lanvonix.shangxueyuan.business.releasetask.util;

import android.content.Context;

/**
 * Status bar helpers.
 */
public class StatusBarUtil {

    /** Height of the status bar in pixels, from the system dimension "status_bar_height". */
    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
