package com.netease.nim.chatroom.demo.inject;

import com.netease.nim.chatroom.demo.education.module.custom.PermissionAttachment;
import com.netease.nim.chatroom.meeting2.module.MeetingAttachmentFactory;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;

/**
 * What the meeting rooms hand the IM SDK: the parser of their custom message attachments.
 */
public class FlavorDependent {

    private static final FlavorDependent instance = new FlavorDependent();

    public static FlavorDependent getInstance() {
        return instance;
    }

    /**
     * Reads permission commands of the older meeting room, and the meeting2 attachments otherwise.
     */
    public MsgAttachmentParser getMsgAttachmentParser() {
        return new MsgAttachmentParser() {
            @Override
            public MsgAttachment parse(String json) {
                PermissionAttachment attachment = PermissionAttachment.parse(json);
                if (attachment != null) {
                    return attachment;
                }
                return MeetingAttachmentFactory.createAttachment(json);
            }
        };
    }
}
