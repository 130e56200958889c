package com.netease.nim.chatroom.demo.education.module;

/**
 * Value of the chat room's "fullScreenType" extension: whether the desktop share is shown.
 */
public enum FullScreenType {
    CLOSE(0),
    OPEN(1);

    private int value;

    FullScreenType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static FullScreenType statusOfValue(int value) {
        for (FullScreenType type : values()) {
            if (type.getValue() == value) {
                return type;
            }
        }
        return CLOSE;
    }
}
