// Stand-in for the NetEase IM (NIM) SDK: delivery options of a custom notification.
package com.netease.nimlib.sdk.msg.model;

import java.io.Serializable;

/** Push and badge options of a custom notification. */
public class CustomNotificationConfig implements Serializable {
    public boolean enablePush = true;
    public boolean enablePushNick = false;
    public boolean enableUnreadCount = true;
}
