/*
 * Callbacks for chat room members joining, leaving or having their member data updated, each given
 * the SDK's ChatRoomMember.
 */
package com.netease.nim.chatroom.meeting2.observers;

import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;

//有人出入会议，从这里感受
public interface MeetingMemberChangedObserver {
    void onMemberIn(ChatRoomMember member);

    void onMemberExit(ChatRoomMember member);

    void onMemberUpdate(ChatRoomMember member);
}
