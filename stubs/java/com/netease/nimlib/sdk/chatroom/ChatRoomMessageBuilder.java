// Stand-in for the NetEase IM (NIM) SDK: builds chat room messages.
package com.netease.nimlib.sdk.chatroom;

import com.netease.nimlib.local.NimState;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;

import java.io.File;

/** Factory of chat room messages sent by the account logged in. */
public class ChatRoomMessageBuilder {

    public static ChatRoomMessage createChatRoomTextMessage(String roomId, String text) {
        ChatRoomMessage message = new ChatRoomMessage(roomId, MsgTypeEnum.text, NimState.account);
        message.setContent(text);
        return message;
    }

    public static ChatRoomMessage createChatRoomImageMessage(String roomId, File file, String displayName) {
        ChatRoomMessage message = new ChatRoomMessage(roomId, MsgTypeEnum.image, NimState.account);
        message.setAttachment(new ImageAttachment(file.getAbsolutePath(), displayName));
        return message;
    }

    public static ChatRoomMessage createChatRoomCustomMessage(String roomId, MsgAttachment attachment) {
        ChatRoomMessage message = new ChatRoomMessage(roomId, MsgTypeEnum.custom, NimState.account);
        message.setAttachment(attachment);
        return message;
    }
}
