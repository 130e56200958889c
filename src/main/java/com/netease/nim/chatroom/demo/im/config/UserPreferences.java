package com.netease.nim.chatroom.demo.im.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.netease.nim.chatroom.demo.DemoCache;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;

/**
 * The user's IM notification settings.
 */
public class UserPreferences {

    private static final String KEY_NOTIFICATION_TOGGLE = "notification_toggle";

    /**
     * Whether IM notifications are on; on unless the user turned them off.
     */
    public static boolean getNotificationToggle() {
        return getSharedPreferences().getBoolean(KEY_NOTIFICATION_TOGGLE, true);
    }

    public static void setNotificationToggle(boolean on) {
        getSharedPreferences().edit().putBoolean(KEY_NOTIFICATION_TOGGLE, on).apply();
    }

    /**
     * The status bar notification settings handed to the SDK.
     */
    public static StatusBarNotificationConfig getStatusConfig() {
        return new StatusBarNotificationConfig();
    }

    private static SharedPreferences getSharedPreferences() {
        return DemoCache.getContext().getSharedPreferences("nim_chatroom_user", Context.MODE_PRIVATE);
    }
}
