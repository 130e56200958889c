/*
 * Forwards each message to android.util.Log at info, debug or error level, after String.valueOf
 * turns a null message into "null".
 */
package com.netease.nim.chatroom.demo.base.util.log;

import android.util.Log;

/**
 * Thin wrapper over android.util.Log for the chat-room screens.
 */
public class LogUtil {

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
