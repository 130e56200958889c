/*
 * Sets up the meeting chat: it resets MeetingCache, starts that cache's SDK listeners, and
 * installs a chat-room session customization in NimUIKit. The customization has image and camera
 * actions, plus a message filter that matches permission custom messages, member enter and exit
 * notifications, and any CustomAttachment subtype. logout only clears MeetingCache.
 */
package com.netease.nim.chatroom.lanvonix.helper;

import com.netease.nim.chatroom.demo.education.module.custom.PermissionAttachment;
import com.netease.nim.chatroom.meeting2.module.CustomAttachment;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.model.chatroom.ChatRoomSessionCustomization;
import com.netease.nim.uikit.business.chatroom.module.ChatRoomMsgListPanel;
import com.netease.nim.uikit.business.session.actions.BaseAction;
import com.netease.nim.uikit.business.session.actions.CameraAction;
import com.netease.nim.uikit.business.session.actions.ImageAction_new;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomNotificationAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.NotificationType;

import java.util.ArrayList;

/**
 * <b>会议聊天室Helper</b>
 */
public class MeetingHelper {

    public static void init() {
        // Clearing comes before registering, so observers and room state from an earlier session
        // are gone before new messages arrive.
        MeetingCache.getInstance().clear();
        MeetingCache.getInstance().registerObservers(true);
        initMsgHelper();
    }

    /**
     * 注销时调用该方法
     */
    public static void logout() {
        // 清理会议缓存
        MeetingCache.getInstance().clear();
    }

    // 消息界面帮助类初始化
    private static void initMsgHelper() {
        registerViewHolders();
        NimUIKit.setCommonChatRoomSessionCustomization(getChatRoomSessionCustomization());
    }

    private static ChatRoomSessionCustomization getChatRoomSessionCustomization() {
        ChatRoomSessionCustomization customization = new ChatRoomSessionCustomization();
        // The actions are added image first, then camera, and that order is the order of the list
        // handed to the customization.
        ArrayList<BaseAction> actions = new ArrayList<>();
        actions.add(new ImageAction_new());
        actions.add(new CameraAction());
        customization.actions = actions;

        ArrayList<ChatRoomMsgListPanel.MsgFliter> msgFliters = new ArrayList<>();
        // This returns true for three kinds of message and false for all others. A custom message
        // whose attachment is a PermissionAttachment counts, as does a room notification of type
        // member-in or member-exit. Any attachment whose class is CustomAttachment or a subclass
        // of it also counts.
        msgFliters.add(message -> {
            if (message.getMsgType() == MsgTypeEnum.custom && message.getAttachment() != null && message.getAttachment() instanceof PermissionAttachment) {
                return true;
            } else if (message.getAttachment() != null && message.getAttachment() instanceof ChatRoomNotificationAttachment && (((ChatRoomNotificationAttachment) message.getAttachment()).getType() == NotificationType.ChatRoomMemberIn || ((ChatRoomNotificationAttachment) message.getAttachment()).getType() == NotificationType.ChatRoomMemberExit)) {
                return true;
            } else if (message.getAttachment() != null && CustomAttachment.class.isAssignableFrom(message.getAttachment().getClass())) {
                return true;
            }
            return false;
        });
        customization.msgFliters = msgFliters;
        return customization;
    }

    private static void registerViewHolders() {
    }
}
