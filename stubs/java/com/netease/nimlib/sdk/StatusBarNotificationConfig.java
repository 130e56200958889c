// Stand-in for the NetEase IM (NIM) SDK: how new-message notifications show in the status bar.
package com.netease.nimlib.sdk;

/** Notification settings; kept by {@link NIMClient#updateStatusBarNotificationConfig}. */
public class StatusBarNotificationConfig {
    public boolean ring = true;
    public boolean vibrate = true;
    public Class<?> notificationEntrance;
}
