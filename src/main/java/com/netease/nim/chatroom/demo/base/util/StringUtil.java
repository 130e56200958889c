package com.netease.nim.chatroom.demo.base.util;

/**
 * String helpers.
 */
public class StringUtil {

    /**
     * True for null, empty or blank text.
     */
    public static boolean isEmpty(String input) {
        return input == null || input.trim().length() == 0;
    }
}
