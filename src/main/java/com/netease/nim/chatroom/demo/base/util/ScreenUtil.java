package com.netease.nim.chatroom.demo.base.util;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

import com.lanvonix.shangxueyuan.LanvonixApplication;

/**
 * Screen sizes and dp conversion, read from the application's display metrics.
 */
public class ScreenUtil {

    private static DisplayMetrics metrics() {
        return LanvonixApplication.getContext().getResources().getDisplayMetrics();
    }

    /**
     * Height of the display in pixels.
     */
    public static int getDisplayHeight() {
        return metrics().heightPixels;
    }

    /**
     * Width of the display in pixels.
     */
    public static int getDisplayWidth() {
        return metrics().widthPixels;
    }

    public static int dip2px(float dipValue) {
        return (int) (dipValue * metrics().density + 0.5f);
    }

    /**
     * Height of the status bar in pixels, from the system dimension; 25dp when the system has none.
     */
    public static int getStatusBarHeight(Activity activity) {
        Context context = activity != null ? activity : LanvonixApplication.getContext();
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (id > 0) {
            return context.getResources().getDimensionPixelSize(id);
        }
        return dip2px(25);
    }
}
