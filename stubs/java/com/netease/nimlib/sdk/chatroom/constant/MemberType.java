// Stand-in for the NetEase IM (NIM) SDK: roles of chat room members.
package com.netease.nimlib.sdk.chatroom.constant;

/** A member's role in a chat room. */
public enum MemberType {
    UNKNOWN, GUEST, LIMITED, NORMAL, CREATOR, ADMIN, ANONYMOUS
}
