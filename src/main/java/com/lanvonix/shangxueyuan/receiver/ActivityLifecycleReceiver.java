package com.lanvonix.shangxueyuan.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Notes that the app went to the background (Home key, recent apps, screen off), so a screen
 * coming back can tell it was interrupted; the screen clears the flag once it has handled it.
 */
public class ActivityLifecycleReceiver extends BroadcastReceiver {

    /** Set when the app was sent to the background; cleared by the screen that handles it. */
    public static boolean frontOrBack;

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(action) || Intent.ACTION_SCREEN_OFF.equals(action)) {
            frontOrBack = true;
        }
    }
}
