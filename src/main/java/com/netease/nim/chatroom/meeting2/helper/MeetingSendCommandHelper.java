/*
 * Static helpers that send a CustomAttachment either as a point-to-point custom notification to
 * one account or as a custom message to a chat room; neither sets a result callback.
 */
package com.netease.nim.chatroom.meeting2.helper;

import com.netease.nim.chatroom.meeting2.module.CustomAttachment;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.CustomNotificationConfig;

public class MeetingSendCommandHelper {
    /**
     * 发送点对点自定义通知消息
     */
    public static void sendP2PCustomNotification(String account, CustomAttachment attachment) {
        CustomNotification notification = new CustomNotification();
        notification.setSessionId(account);
        notification.setSessionType(SessionTypeEnum.P2P);

        CustomNotificationConfig config = new CustomNotificationConfig();
        // With push off and delivery limited to online users, a recipient who is offline never
        // gets this notification.
        config.enablePush = false;
        notification.setConfig(config);
        notification.setSendToOnlineUserOnly(true);

        // The attachment's JSON is the whole payload; on receipt it is parsed back with
        // MeetingP2PAttachmentFactory.
        notification.setContent(attachment.toJson(false));

        NIMClient.getService(MsgService.class).sendCustomNotification(notification);
    }

    /**
     * 发送聊天室自定义消息
     */
    public static void sendCustomMsg(String roomId, CustomAttachment attachment) {
        // The builder wraps the attachment as a custom message for the given room.
        ChatRoomMessage message = ChatRoomMessageBuilder.createChatRoomCustomMessage(
                roomId, attachment);
        NIMClient.getService(ChatRoomService.class)
                .sendMessage(message, false);
    }
}
