package com.lanvonix.shangxueyuan.util;

/**
 * Guards against double taps: a click within the interval after the last accepted one is
 * reported as too fast.
 */
public final class NoFastClickUtils {

    private static final int DEFAULT_INTERVAL = 1000;
    private static long sLastClickTime;

    private NoFastClickUtils() {
    }

    public static boolean isFastDoubleClick() {
        return isFastDoubleClick(DEFAULT_INTERVAL);
    }

    /**
     * True when less than intervalMs has passed since the last accepted click; otherwise the
     * click is accepted and false is returned.
     */
    public static synchronized boolean isFastDoubleClick(int intervalMs) {
        long now = System.currentTimeMillis();
        if (now - sLastClickTime < intervalMs && now >= sLastClickTime) {
            return true;
        }
        sLastClickTime = now;
        return false;
    }
}
