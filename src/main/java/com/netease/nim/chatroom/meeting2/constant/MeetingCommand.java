/*
 * Maps the integer codes of meeting-wide control messages to named constants and back.
 */
package com.netease.nim.chatroom.meeting2.constant;

public enum MeetingCommand {

    NONE(-1),
    GET_STATUS(2),
    MEETING_START(3), // 会议开始
    MEETING_END(4),   // 会议结束
    MEETING_FORBID(12),   // 会议禁言
    SPEAKER_LEAVE(14),

    END_LINK(5),   // 结束连麦
    CLOSE_VIDEO(6),
    OPEN_VIDEO(7),
    CLOSE_AUDIO(8),
    OPEN_AUDIO(9),
    SET_SPEAKER(121),
    CANCEL_SPEAKER(122),

    SHARE_OPEN(131),  // 共享屏幕-打开
    SHARE_CLOSE(132), // 共享屏幕-关闭
    ;

    private int value;

    private MeetingCommand(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Linear scan over all constants. Every code here is distinct, so at most one matches, and an
     * unknown code such as 1 or 13 returns NONE rather than null.
     */
    public static MeetingCommand typeOfValue(int value) {
        for (MeetingCommand type : values()) {
            if (type.getValue() == value) return type;
        }
        return MeetingCommand.NONE;
    }
}
