package com.netease.nim.chatroom.demo;

import com.netease.nim.chatroom.demo.im.config.AuthPreferences;
import com.netease.nim.chatroom.lanvonix.helper.MeetingHelper;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;

/**
 * The app's side of the NetEase IM session.
 */
public class NimHelper {

    /**
     * Logs out of the IM server and forgets the cached account, token and meeting state, so the next
     * user logs in afresh.
     */
    public static void logout() {
        NIMClient.getService(AuthService.class).logout();
        DemoCache.setAccount(null);
        AuthPreferences.saveUserAccount(null);
        AuthPreferences.saveUserToken(null);
        MeetingHelper.logout();
    }
}
