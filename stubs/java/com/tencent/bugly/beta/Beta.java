// Stand-in for the Bugly upgrade SDK: asks the Bugly service whether a newer version of the app is out. There is
// no such service here, so a check never finds one, and a silent check (all the app makes) then shows nothing.
package com.tencent.bugly.beta;

/** App upgrade checks. */
public class Beta {
    private static long lastCheck;

    /** Checks for an upgrade; isManual: asked by the user; isSilence: tell nothing when there is none. */
    public static synchronized void checkUpgrade(boolean isManual, boolean isSilence) {
        lastCheck = System.currentTimeMillis();
    }
}
