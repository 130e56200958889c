// Stand-in for the NetEase IM (NIM) SDK: observers of the IM login state.
package com.netease.nimlib.sdk.auth;

import com.netease.nimlib.local.NimState;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;

/** Registers observers of the online state; obtained with NIMClient.getService(AuthServiceObserver.class). */
public class AuthServiceObserver {

    public void observeOnlineStatus(Observer<StatusCode> observer, boolean register) {
        NimState.ONLINE_STATUS.register(observer, register);
    }
}
