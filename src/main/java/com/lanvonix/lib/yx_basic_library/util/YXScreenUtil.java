/*
 * Converts between dp, px and sp, reads screen, status bar and cutout sizes, and styles an
 * activity's status bar. The size methods read display metrics from the context's resources, or
 * from the system resources when the context is null. The three status bar methods first clear the
 * translucent flag and turn on drawing of the system bar backgrounds, then set the colour and the
 * icon style. getSafeInsetTop prefers the display cutout's inset and falls back to
 * getStatusBarHeight.
 */
package com.lanvonix.lib.yx_basic_library.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.DisplayCutout;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;

/**
 * Screen sizes, dp/px/sp conversion and status bar styling.
 */
public final class YXScreenUtil {

    private YXScreenUtil() {
    }

    private static DisplayMetrics metrics(Context context) {
        // A null context falls back to the system-wide resources, so these methods still answer
        // without an activity.
        Resources res = context == null ? Resources.getSystem() : context.getResources();
        return res.getDisplayMetrics();
    }

    /**
     * dp to px with the system density, rounded.
     */
    public static int dpToPx(float dp) {
        // applyDimension multiplies by the density, e.g. 10 dp at density 2.75 is 27.5 px, which
        // rounds to 28.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().getDisplayMetrics()));
    }

    public static float dpToPx(Context context, float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics(context));
    }

    public static int dpToPxInt(Context context, float dp) {
        return Math.round(dpToPx(context, dp));
    }

    public static float pxToDp(float px) {
        // The inverse of dpToPx, unrounded: 84 px at density 2.75 gives about 30.5 dp.
        return px / Resources.getSystem().getDisplayMetrics().density;
    }

    public static float pxToDp(Context context, float px) {
        return px / metrics(context).density;
    }

    public static int sp2px(Context context, float sp) {
        // Sp is scaled by scaledDensity, so the result follows the user's font size setting as
        // well as the density.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, metrics(context)));
    }

    public static int getScreenWidth(Context context) {
        return metrics(context).widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return metrics(context).heightPixels;
    }

    public static int getStatusBarHeight(Context context) {
        Resources res = context == null ? Resources.getSystem() : context.getResources();
        // getIdentifier returns 0 when the platform has no such dimension, which leads to the
        // fallback below.
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        if (id > 0) {
            return res.getDimensionPixelSize(id);
        }
        // Fallback of 24 dp, e.g. 72 px at density 3.
        return Math.round(24 * res.getDisplayMetrics().density);
    }

    /**
     * Top inset the content must leave free: the display cutout's safe inset where there is one,
     * else the status bar height.
     */
    public static int getSafeInsetTop(Activity activity, Window window) {
        // Cutouts exist only from API 28, and getRootWindowInsets is null until the decor view is
        // attached, so an early call gets the status bar height.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && window != null) {
            View decor = window.getDecorView();
            WindowInsets insets = decor.getRootWindowInsets();
            if (insets != null) {
                DisplayCutout cutout = insets.getDisplayCutout();
                if (cutout != null && cutout.getSafeInsetTop() > 0) {
                    return cutout.getSafeInsetTop();
                }
            }
        }
        // The activity may be null here, in which case the height comes from the system resources.
        return getStatusBarHeight(activity);
    }

    /**
     * Draws the content under a transparent status bar with light (white) icons.
     */
    public static void setStatusBarTransparent(Activity activity) {
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        // The status bar colour only shows once the translucent flag is off and the window draws
        // the system bar backgrounds, so both steps come before the colour is set.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // This sets the whole visibility value, which also drops any LIGHT_STATUS_BAR flag, so the
        // icons turn light.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    /**
     * Draws the content under a transparent status bar with dark icons, for light pages.
     */
    public static void setStatusBarTransparentBlackText(Activity activity) {
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        // Dark status bar icons exist only from API 23; below it the icons stay light.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        window.getDecorView().setSystemUiVisibility(flags);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    /**
     * Colours the status bar with the given colour resource; dark icons on a light colour.
     */
    public static void setStatusBarColor(Activity activity, int colorRes) {
        if (activity == null) {
            return;
        }
        int color = ContextCompat.getColor(activity, colorRes);
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = window.getDecorView();
            // Starts from the current flags so that only the light-bar bit changes and layout
            // flags set elsewhere are kept.
            int flags = decor.getSystemUiVisibility();
            // A mostly transparent colour, or one whose weighted brightness is above 160, gets
            // dark icons. White gives 255, so its icons are dark; pure red gives 255*299/1000 =
            // 76, so its icons are light.
            boolean light = Color.alpha(color) < 128
                    || (Color.red(color) * 299 + Color.green(color) * 587 + Color.blue(color) * 114) / 1000 > 160;
            if (light) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            decor.setSystemUiVisibility(flags);
        }
    }
}
