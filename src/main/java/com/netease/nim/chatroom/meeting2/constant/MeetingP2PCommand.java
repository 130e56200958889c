/*
 * Codes for point-to-point replies to the admin about link, hand or share-screen state, with
 * reverse lookup.
 */
package com.netease.nim.chatroom.meeting2.constant;

public enum MeetingP2PCommand {

    NONE(-1),
    RESPONSE_LINK_STATE(3), // 响应管理员（连麦状态）
    RESPONSE_HANDS_STATE(4), // 响应管理员（举手、禁言状态）
    RESPONSE_SHARE_SCREEN_STATE(5), // 响应管理员（是否开始共享屏幕）

    ;
    private int value;

    private MeetingP2PCommand(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Unknown codes, including 0 to 2, map to NONE.
     */
    public static MeetingP2PCommand typeOfValue(int value) {
        for (MeetingP2PCommand type : values()) {
            if (type.getValue() == value) return type;
        }
        return NONE;
    }
}
