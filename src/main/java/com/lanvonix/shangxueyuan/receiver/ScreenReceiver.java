package com.lanvonix.shangxueyuan.receiver;

import android.content.Context;
import android.content.Intent;

import com.lanvonix.shangxueyuan.LanvonixApplication;

/**
 * Registered by the base activity for the Home key (close-system-dialogs) and screen on/off: when
 * the app leaves the screen it is marked as in the background, so the next resume refreshes the
 * login, and interrupted work is flagged (see {@link ActivityLifecycleReceiver}).
 */
public class ScreenReceiver extends ActivityLifecycleReceiver {

    private static final String SYSTEM_DIALOG_REASON_KEY = "reason";
    private static final String REASON_HOME_KEY = "homekey";
    private static final String REASON_RECENT_APPS = "recentapps";

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(action)) {
            String reason = intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY);
            if (REASON_HOME_KEY.equals(reason) || REASON_RECENT_APPS.equals(reason)) {
                toBackground();
            }
        } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
            toBackground();
        }
    }

    private static void toBackground() {
        frontOrBack = true;
        LanvonixApplication.setForeground(false);
    }
}
