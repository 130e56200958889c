/*
 * Registers two SDK observers at construction and removes them in release(): one for incoming chat
 * room messages and one for custom point-to-point notifications. Room notification messages become
 * per-account member changes for the member helper, and custom room messages are sent by
 * attachment type to the command helper. After this dispatch, the whole batch is passed on to
 * observers registered through observeReceiveMessage. Custom notifications are parsed into
 * attachments, and the two point-to-point kinds go to the command helper.
 */
package com.netease.nim.chatroom.meeting2.helper;

import com.netease.nim.chatroom.meeting2.module.CustomAttachment;
import com.netease.nim.chatroom.meeting2.module.LinkCommandAttachment;
import com.netease.nim.chatroom.meeting2.module.MeetingCommandAttachment;
import com.netease.nim.chatroom.meeting2.module.MeetingForbidAttachment;
import com.netease.nim.chatroom.meeting2.module.MeetingP2PAttachment;
import com.netease.nim.chatroom.meeting2.module.MeetingP2PAttachmentFactory;
import com.netease.nim.chatroom.meeting2.module.MeetingP2PShareScreenAttachment;
import com.netease.nim.chatroom.meeting2.module.ShareScreenAttachment;
import com.netease.nim.chatroom.meeting2.module.ShareVideoAttachment;
import com.netease.nim.chatroom.meeting2.module.SpeakerAttachment;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.chatroom.ChatRoomServiceObserver;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomNotificationAttachment;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.NotificationType;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.List;

public class MeetingMessageHelper {

    private List<Observer<List<ChatRoomMessage>>> incomingObservers;

    /**
     * Every message is handled before forwarding, so helper state is already updated when outside
     * observers see the batch. Null messages are skipped here, but the forwarded batch is the
     * original list.
     */
    private Observer<List<ChatRoomMessage>> incomingChatRoomMsg =
            messages -> {
                if (messages == null || messages.isEmpty()) {
                    return;
                }
                for (IMMessage message : messages) {
                    if (message == null) {
                        continue;
                    }

                    if (message.getMsgType() == MsgTypeEnum.notification) {
                        handleNotification(message);
                    } else if (message.getMsgType() == MsgTypeEnum.custom) {
                        handleCustomMessage(message);
                    }
                }
                for (Observer<List<ChatRoomMessage>> observer : incomingObservers) {
                    observer.onEvent(messages);
                }
            };

    /**
     * Content the factory cannot turn into an attachment yields null and is dropped.
     */
    private Observer<CustomNotification> customNotification = notification -> {
        CustomAttachment attachment = MeetingP2PAttachmentFactory
                .createAttachment(notification.getContent());
        if (attachment == null) {
            return;
        }
        if (attachment instanceof MeetingP2PAttachment) {
            Meeting2Helper.getInstance().getMeetingCommandHelper().handleP2PCommand(notification,
                    (MeetingP2PAttachment) attachment);
        } else if (attachment instanceof MeetingP2PShareScreenAttachment) {
            Meeting2Helper.getInstance().getMeetingCommandHelper().handleP2PShareScreenCommand(notification,
                    (MeetingP2PShareScreenAttachment) attachment);
        }
    };

    /**
     * The observer list is created before registering, so a message that arrives right away has a
     * list to iterate.
     */
    protected MeetingMessageHelper() {
        incomingObservers = new ArrayList<>();
        registerObservers(true);
    }

    protected void release() {
        registerObservers(false);
        incomingObservers.clear();
        incomingObservers = null;
    }

    private void registerObservers(boolean register) {
        NIMClient.getService(ChatRoomServiceObserver.class).observeReceiveMessage(incomingChatRoomMsg,
                register);
        // 接收自定义通知
        NIMClient.getService(MsgServiceObserve.class).observeCustomNotification(customNotification, register);
    }

    // 处理聊天室通知消息
    private void handleNotification(IMMessage message) {
        if (message.getAttachment() == null) {
            return;
        }
        // The cast relies on every notification-type chat room message carrying a room
        // notification attachment.
        ChatRoomNotificationAttachment attachment = (ChatRoomNotificationAttachment) message
                .getAttachment();

        if (attachment.getType() == NotificationType.ChatRoomInfoUpdated) {
            if (attachment.getExtension() != null) {
                attachment.getExtension();
            }
        } else {
            // Each target account is handled separately, in list order.
            List<String> members = attachment.getTargets();
            if (members != null) {
                for (String account : members) {
                    Meeting2Helper.getInstance().getMeetingMemberHelper().handleMemberChanged(attachment.getType(), account);
                }
            }
        }
    }

    // 处理聊天室自定义消息
    private void handleCustomMessage(IMMessage msg) {
        if (msg.getAttachment() == null) {
            return;
        }
        MsgAttachment attachment = msg.getAttachment();

        if (attachment instanceof MeetingCommandAttachment) {
            // Forbid attachments are tested inside the command branch, so they go to
            // handleForbidCommand instead of the general handleMeetingCommand.
            if (attachment instanceof MeetingForbidAttachment) {
                Meeting2Helper.getInstance().getMeetingCommandHelper().handleForbidCommand((MeetingForbidAttachment) attachment);
            } else {
                Meeting2Helper.getInstance().getMeetingCommandHelper().handleMeetingCommand(msg,
                        (MeetingCommandAttachment) attachment);
            }
        } else if (attachment instanceof LinkCommandAttachment) {
            Meeting2Helper.getInstance().getMeetingCommandHelper().handleLinkCommand(msg, (LinkCommandAttachment) attachment);
        } else if (attachment instanceof SpeakerAttachment) {
            // 发言人消息不在此处理
        } else if (attachment instanceof ShareScreenAttachment) {
            Meeting2Helper.getInstance().getMeetingCommandHelper().handleShareScreenCommand(msg, (ShareScreenAttachment) attachment);
        } else if (attachment instanceof ShareVideoAttachment) {
            Meeting2Helper.getInstance().getMeetingCommandHelper().handleShareVideoCommand((ShareVideoAttachment) attachment);
        }
    }

    /**
     * Duplicates are not checked, so registering one observer twice delivers each batch twice;
     * remove drops one occurrence.
     */
    public void observeReceiveMessage(Observer<List<ChatRoomMessage>> observer,
            boolean register) {
        if (register) {
            incomingObservers.add(observer);
        } else {
            incomingObservers.remove(observer);
        }
    }
}
