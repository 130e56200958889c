// Stand-in for the NetEase IM (NIM) SDK: message settings and custom notifications. Without an IM server, a
// custom notification reaches the observers of this process when it is addressed to the account logged in here.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.local.NimState;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessageFilter;

/** Obtained with NIMClient.getService(MsgService.class). */
public class MsgService {
    private static MsgAttachmentParser parser;
    private static IMMessageFilter filter;

    public void registerCustomAttachmentParser(MsgAttachmentParser customParser) {
        parser = customParser;
    }

    /** A null filter removes the one set before. */
    public void registerIMMessageFilter(IMMessageFilter messageFilter) {
        filter = messageFilter;
    }

    /** Sends the notification; see the file comment for where it goes. */
    public void sendCustomNotification(CustomNotification notification) {
        CustomNotification received = new CustomNotification();
        received.setSessionId(notification.getSessionId());
        received.setSessionType(notification.getSessionType());
        received.setFromAccount(NimState.account);
        received.setContent(notification.getContent());
        received.setConfig(notification.getConfig());
        received.setSendToOnlineUserOnly(notification.isSendToOnlineUserOnly());
        received.setTime(System.currentTimeMillis());
        if (notification.getSessionType() == SessionTypeEnum.P2P && notification.getSessionId() != null
                && notification.getSessionId().equals(NimState.account)) {
            MsgServiceObserve.CUSTOM_NOTIFICATION.notify(received);
        }
    }

    /** The attachment as a receiver gets it: sent as JSON and parsed by the registered parser. */
    public static MsgAttachment asReceived(MsgAttachment attachment) {
        if (attachment == null || parser == null) {
            return attachment;
        }
        MsgAttachment parsed = parser.parse(attachment.toJson(true));
        return parsed != null ? parsed : attachment;
    }

    /** The filter set by the app, or null. */
    public static IMMessageFilter getFilter() {
        return filter;
    }
}
