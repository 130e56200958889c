// Stand-in for the Aliyun OSS Android SDK: its log switch.
package com.alibaba.sdk.android.oss.common;

import android.util.Log;

/** Logs the client's work when enabled. */
public class OSSLog {
    private static boolean enabled;

    public static void enableLog() {
        enabled = true;
    }

    public static void logDebug(String msg) {
        if (enabled) {
            Log.d("OSS", msg);
        }
    }
}
