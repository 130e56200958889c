// Stand-in for PictureSelector 2.x (com.luck.picture.lib.tools): double-tap guard.
package com.luck.picture.lib.tools;

/** Tells a second tap within TIME ms from the first. */
public class DoubleUtils {
    private static final long TIME = 800;
    private static long lastClickTime;

    public static synchronized boolean isFastDoubleClick() {
        long now = System.currentTimeMillis();
        if (now - lastClickTime < TIME) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
