package com.netease.nim.chatroom.demo.im.business;

import android.app.Activity;

import com.lanvonix.shangxueyuan.util.AppUtils;
import com.netease.nim.chatroom.demo.NimHelper;

/**
 * Ends the IM session when the server will not log this device in again.
 */
public class LogoutHelper {

    /**
     * Logs out of IM; when isKickOut (the account logged in elsewhere or was banned) the whole app
     * returns to its login screen, else only the calling screen closes.
     */
    public static void logout(Activity activity, boolean isKickOut) {
        if (isKickOut) {
            AppUtils.reLogin();
        } else {
            NimHelper.logout();
            activity.finish();
        }
    }
}
