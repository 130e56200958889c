/*
 * Named codes for the hand-raise and link exchange between members and the admin, with reverse
 * lookup from an int.
 */
package com.netease.nim.chatroom.meeting2.constant;

public enum MeetingLinkCommand {

    NONE(-1),
    HANDS_UP(10), // 举手
    ADMIN_ACCEPT(11), // 管理员接受
    MEMBER_ACCEPT(12), // 成员接受
    MEMBER_REJECT(13), // 成员拒绝
    HANDS_DOWN(14); // 放下手

    private int value;

    private MeetingLinkCommand(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * This valueOf takes an int, so it sits beside the enum's built-in valueOf(String). Unknown
     * codes such as 15 give NONE.
     */
    public static MeetingLinkCommand valueOf(int value) {
        for (MeetingLinkCommand type : values()) {
            if (type.getValue() == value) return type;
        }
        return MeetingLinkCommand.NONE;
    }
}
