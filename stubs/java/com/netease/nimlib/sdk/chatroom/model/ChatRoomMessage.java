// Stand-in for the NetEase IM (NIM) SDK: a message of a chat room.
package com.netease.nimlib.sdk.chatroom.model;

import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.BaseMessage;

/** A message whose session is a chat room (session id = room id). */
public class ChatRoomMessage extends BaseMessage {

    public ChatRoomMessage(String roomId, MsgTypeEnum msgType, String fromAccount) {
        super(roomId, SessionTypeEnum.ChatRoom, msgType, fromAccount);
    }
}
