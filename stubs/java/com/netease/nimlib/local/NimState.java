// Part of the stand-in for the NetEase IM (NIM) SDK (no such class in the SDK): the login state of this process.
package com.netease.nimlib.local;

import com.netease.nimlib.sdk.StatusCode;

/** Who is logged in to the IM service and how. */
public final class NimState {
    public static volatile StatusCode status = StatusCode.UNLOGIN;
    public static volatile String account;
    /** The application that logged in: a new start of the program (a new process on a device) is logged out. */
    public static volatile Object application;
    public static final ObserverList<StatusCode> ONLINE_STATUS = new ObserverList<>();

    private NimState() {
    }

    /** The account logged in by the application running now, or null. */
    public static String currentAccount() {
        return runningApplication() == application ? account : null;
    }

    /** The application of this process now (null when none runs). */
    public static Object runningApplication() {
        try {
            return Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException | RuntimeException noApplication) {
            return null;
        }
    }

    /** Sets the state and tells the online-status observers. */
    public static void setStatus(StatusCode code) {
        status = code;
        ONLINE_STATUS.notify(code);
    }
}
