// Stand-in for the NetEase IM (NIM) SDK: the attachment of a chat room notification (member in/out, role change...).
package com.netease.nimlib.sdk.chatroom.model;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.NotificationType;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** What happened in a room, to whom and by whom. */
public class ChatRoomNotificationAttachment implements MsgAttachment {
    private final NotificationType type;
    private final String operator;
    private final List<String> targets;
    private final List<String> targetNicks;
    private final Map<String, Object> extension;

    public ChatRoomNotificationAttachment(NotificationType type, String operator, List<String> targets,
            List<String> targetNicks, Map<String, Object> extension) {
        this.type = type;
        this.operator = operator;
        this.targets = targets != null ? targets : new ArrayList<>();
        this.targetNicks = targetNicks != null ? targetNicks : new ArrayList<>();
        this.extension = extension;
    }

    public NotificationType getType() {
        return type;
    }

    public String getOperator() {
        return operator;
    }

    public List<String> getTargets() {
        return targets;
    }

    public List<String> getTargetNicks() {
        return targetNicks;
    }

    public Map<String, Object> getExtension() {
        return extension;
    }

    @Override
    public String toJson(boolean send) {
        return "{\"type\":\"" + type + "\",\"operator\":\"" + operator + "\",\"targets\":\"" + targets + "\"}";
    }
}
