// Part of the stand-in for the NetEase IM (NIM) SDK (no such class in the SDK): runs callbacks on the main thread.
package com.netease.nimlib.local;

import android.os.Handler;
import android.os.Looper;

/** Posts SDK callbacks to the main thread, as the SDK does. */
public final class Local {
    private static Handler handler;

    private Local() {
    }

    /** Runs the task on the main thread, after the current one. */
    public static synchronized void post(Runnable task) {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        handler.post(task);
    }
}
