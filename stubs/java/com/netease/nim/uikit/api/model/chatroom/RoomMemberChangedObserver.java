// Stand-in for the NetEase NIM UIKit (the SDK's UI module): observer of members entering and leaving a chat room.
package com.netease.nim.uikit.api.model.chatroom;

import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;

/** Told when a member comes in or goes out. */
public interface RoomMemberChangedObserver {
    void onRoomMemberIn(ChatRoomMember member);

    void onRoomMemberExit(ChatRoomMember member);
}
