/*
 * Share-screen open and close codes, the same 131 and 132 that MeetingCommand uses, with reverse
 * lookup.
 */
package com.netease.nim.chatroom.meeting2.constant;

public enum MeetingShareScreenCommand {

    NONE(-1),
    SHARE_OPEN(131),  // 共享屏幕-打开
    SHARE_CLOSE(132), // 共享屏幕-关闭
    ;

    private int value;

    private MeetingShareScreenCommand(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Any other code returns NONE here, including codes that MeetingCommand knows, such as 3.
     */
    public static MeetingShareScreenCommand typeOfValue(int value) {
        for (MeetingShareScreenCommand type : values()) {
            if (type.getValue() == value) return type;
        }
        return NONE;
    }
}
