package com.netease.nim.chatroom.demo;

import android.content.Context;

import com.lanvonix.shangxueyuan.LanvonixApplication;

/**
 * Process-wide cache of the NetEase IM session: the account logged in to the IM server.
 */
public class DemoCache {

    private static String account;

    public static Context getContext() {
        return LanvonixApplication.getContext();
    }

    public static String getAccount() {
        return account;
    }

    public static void setAccount(String account) {
        DemoCache.account = account;
    }
}
