// Stand-in for the NetEase IM (NIM) SDK: kinds of chat room notification messages.
package com.netease.nimlib.sdk.msg.constant;

/** What a chat room notification tells. */
public enum NotificationType {
    undefined, ChatRoomMemberIn, ChatRoomMemberExit, ChatRoomMemberKicked, ChatRoomManagerAdd, ChatRoomManagerRemove,
    ChatRoomCommonAdd, ChatRoomCommonRemove, ChatRoomInfoUpdated, ChatRoomRoomMuted, ChatRoomRoomDeMuted,
    ChatRoomMemberBlackAdd, ChatRoomMemberBlackRemove, ChatRoomMemberMuteAdd, ChatRoomMemberMuteRemove,
    ChatRoomMyRoomRoleUpdated
}
