package com.netease.nim.chatroom.demo.education.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.netease.nim.chatroom.demo.DemoCache;

/**
 * Settings of the meeting room kept between runs.
 */
public class Preferences {

    private static final String KEY_RTS_RECORD = "rts_record";

    /**
     * Whether whiteboard (RTS) sessions are recorded on the server; off unless set.
     */
    public static boolean getRTSRecord() {
        return getSharedPreferences().getBoolean(KEY_RTS_RECORD, false);
    }

    public static void setRTSRecord(boolean record) {
        getSharedPreferences().edit().putBoolean(KEY_RTS_RECORD, record).apply();
    }

    private static SharedPreferences getSharedPreferences() {
        return DemoCache.getContext().getSharedPreferences("nim_chatroom_education", Context.MODE_PRIVATE);
    }
}
