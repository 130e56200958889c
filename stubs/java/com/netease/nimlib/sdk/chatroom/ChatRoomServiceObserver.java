// Stand-in for the NetEase IM (NIM) SDK: observers of chat room events.
package com.netease.nimlib.sdk.chatroom;

import com.netease.nimlib.local.ChatRooms;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomKickOutEvent;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomStatusChangeData;

import java.util.List;

/** Obtained with NIMClient.getService(ChatRoomServiceObserver.class). */
public class ChatRoomServiceObserver {

    public void observeReceiveMessage(Observer<List<ChatRoomMessage>> observer, boolean register) {
        ChatRooms.RECEIVE_MESSAGE.register(observer, register);
    }

    public void observeOnlineStatus(Observer<ChatRoomStatusChangeData> observer, boolean register) {
        ChatRooms.ONLINE_STATUS.register(observer, register);
    }

    public void observeKickOutEvent(Observer<ChatRoomKickOutEvent> observer, boolean register) {
        ChatRooms.KICK_OUT.register(observer, register);
    }
}
