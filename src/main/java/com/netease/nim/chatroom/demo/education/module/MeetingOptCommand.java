package com.netease.nim.chatroom.demo.education.module;

/**
 * Commands of the older meeting room, sent as PermissionAttachment in chat-room messages and in
 * point-to-point custom notifications. Each constant carries the integer code it travels as.
 */
public enum MeetingOptCommand {
    NONE(-1),
    ALL_STATUS(1),           // 房间内所有成员的权限
    GET_STATUS(2),           // 请求成员回报自己的权限
    STATUS_RESPONSE(3),      // 成员回报自己的权限
    SPEAK_REQUEST(10),       // 举手申请发言
    SPEAK_ACCEPT(11),        // 主持人同意发言
    SPEAK_REJECT(12),        // 主持人拒绝发言
    SPEAK_REQUEST_CANCEL(13),// 取消举手
    MEETING_START(20),       // 会议开始
    MEETING_END(21),         // 会议结束
    SET_MAIM_SPEAKER(30),    // 设为主讲人
    CANCEL_MAIN_SPEAKER(31), // 取消主讲人
    VALinkAccept(40),        // 主持人邀请连麦(音/视频)
    VALinkResponse(41);      // 成员回复连麦邀请

    private int value;

    MeetingOptCommand(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Unknown codes yield NONE, never null.
     */
    public static MeetingOptCommand statusOfValue(int value) {
        for (MeetingOptCommand command : values()) {
            if (command.getValue() == value) {
                return command;
            }
        }
        return NONE;
    }
}
