package com.lanvonix.shangxueyuan.business.releasetask.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

/**
 * Screen size helpers.
 */
public class ScreenUtil {

    /** Full height of the display in pixels, including the system bars. */
    public static int getScreenHeightPx(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        if (wm != null) {
            wm.getDefaultDisplay().getRealMetrics(dm);
            return dm.heightPixels;
        }
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
