// Stand-in for the NetEase IM (NIM) SDK: session kinds.
package com.netease.nimlib.sdk.msg.constant;

/** Whom a message or notification goes to. */
public enum SessionTypeEnum {
    None, P2P, Team, System, ChatRoom
}
