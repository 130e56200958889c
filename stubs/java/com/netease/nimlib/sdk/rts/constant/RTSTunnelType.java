// Stand-in for the NetEase IM (NIM) SDK real-time session (RTS) service: the tunnels of a session.
package com.netease.nimlib.sdk.rts.constant;

/** Tunnel kinds of an RTS session. */
public enum RTSTunnelType {
    AUDIO, DATA
}
