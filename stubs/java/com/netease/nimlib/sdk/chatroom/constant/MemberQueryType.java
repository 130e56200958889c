// Stand-in for the NetEase IM (NIM) SDK: which chat room members a query returns.
package com.netease.nimlib.sdk.chatroom.constant;

/** NORMAL: fixed members (creator, managers, normal members); GUEST: guests online now. */
public enum MemberQueryType {
    NORMAL, GUEST, ONLINE_NORMAL
}
