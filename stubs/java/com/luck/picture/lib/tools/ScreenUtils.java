// Stand-in for PictureSelector 2.x (com.luck.picture.lib.tools): screen size helpers.
package com.luck.picture.lib.tools;

import android.content.Context;

/** dp to px and screen sizes. */
public class ScreenUtils {

    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
