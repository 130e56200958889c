/*
 * Carries a new nickname together with the chat room member it applies to. Both values are set in
 * the constructor and can later be replaced through the setters.
 */
package com.netease.nim.chatroom.lanvonix.business.event;

import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;

public class MeetingChangeNicknameEvent {
    private String nickname;
    private ChatRoomMember chatRoomMember;

    public MeetingChangeNicknameEvent(String nickname, ChatRoomMember chatRoomMember) {
        this.nickname = nickname;
        this.chatRoomMember = chatRoomMember;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public ChatRoomMember getChatRoomMember() {
        return chatRoomMember;
    }

    public void setChatRoomMember(ChatRoomMember chatRoomMember) {
        this.chatRoomMember = chatRoomMember;
    }
}
