// Part of the stand-in for the NetEase IM (NIM) SDK (no such class in the SDK): the login state of this process.
package com.netease.nimlib.local;

import com.netease.nimlib.sdk.StatusCode;

/** Who is logged in to the IM service and how. */
public final class NimState {
    public static volatile StatusCode status = StatusCode.UNLOGIN;
    public static volatile String account;
    public static final ObserverList<StatusCode> ONLINE_STATUS = new ObserverList<>();

    private NimState() {
    }

    /** Sets the state and tells the online-status observers. */
    public static void setStatus(StatusCode code) {
        status = code;
        ONLINE_STATUS.notify(code);
    }
}
