/*
 * Numeric link states with a lookup from code that falls back to NONE.
 */
package com.netease.nim.chatroom.meeting2.constant;

public enum MeetingLinkState {

    NONE(0),
    LINK_A(1),
    LINK_V(2),
    LINK_VA(3),
    LINK_NO(4); // 不接受连麦

    private int value;

    private MeetingLinkState(int value) {
        this.value = value;
    }

    /**
     * NONE is 0 here, so code 0 and any unknown code such as 5 both return NONE, and callers
     * cannot tell them apart.
     */
    public static MeetingLinkState typeOfValue(int value) {
        for (MeetingLinkState type : values()) {
            if (type.getValue() == value) return type;
        }
        return NONE;
    }

    public int getValue() {
        return value;
    }
}
