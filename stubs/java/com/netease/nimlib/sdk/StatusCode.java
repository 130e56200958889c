// Stand-in for the NetEase IM (NIM) SDK: the login state of the IM connection.
package com.netease.nimlib.sdk;

/** Online state of the client. */
public enum StatusCode {
    INVALID, UNLOGIN, NET_BROKEN, CONNECTING, LOGINING, SYNCING, LOGINED, KICKOUT, KICK_BY_OTHER_CLIENT, FORBIDDEN,
    VER_ERROR, PWD_ERROR;

    /** True when the client will not log in again by itself (kicked, forbidden, bad password...). */
    public boolean wontAutoLogin() {
        return this == KICKOUT || this == KICK_BY_OTHER_CLIENT || this == FORBIDDEN || this == PWD_ERROR
                || this == VER_ERROR;
    }
}
