// Stand-in for the NetEase IM (NIM) SDK: observers of incoming custom notifications.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.local.ObserverList;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.model.CustomNotification;

/** Obtained with NIMClient.getService(MsgServiceObserve.class). */
public class MsgServiceObserve {
    static final ObserverList<CustomNotification> CUSTOM_NOTIFICATION = new ObserverList<>();

    public void observeCustomNotification(Observer<CustomNotification> observer, boolean register) {
        CUSTOM_NOTIFICATION.register(observer, register);
    }
}
