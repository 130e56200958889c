/*
 * Wraps the chat room member that the event concerns. The member is set in the constructor and can
 * later be replaced through the setter.
 */
package com.netease.nim.chatroom.lanvonix.business.event;

import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;

public class MeetingKickMemberEvent {

    private ChatRoomMember chatRoomMember;

    public MeetingKickMemberEvent(ChatRoomMember chatRoomMember) {
        this.chatRoomMember = chatRoomMember;
    }

    public ChatRoomMember getChatRoomMember() {
        return chatRoomMember;
    }

    public void setChatRoomMember(ChatRoomMember chatRoomMember) {
        this.chatRoomMember = chatRoomMember;
    }
}
