/*
 * Keeps the IM account and token as strings in one private SharedPreferences file. Each save
 * writes in the background through apply(). Each read returns null for a key that was never saved.
 */
package com.netease.nim.chatroom.demo.im.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.netease.nim.chatroom.demo.DemoCache;

/**
 * The IM account and token kept between runs.
 */
public class AuthPreferences {

    private static final String KEY_USER_ACCOUNT = "account";
    private static final String KEY_USER_TOKEN = "token";

    public static void saveUserAccount(String account) {
        saveString(KEY_USER_ACCOUNT, account);
    }

    public static String getUserAccount() {
        return getString(KEY_USER_ACCOUNT);
    }

    public static void saveUserToken(String token) {
        saveString(KEY_USER_TOKEN, token);
    }

    public static String getUserToken() {
        return getString(KEY_USER_TOKEN);
    }

    private static void saveString(String key, String value) {
        getSharedPreferences().edit().putString(key, value).apply();
    }

    private static String getString(String key) {
        return getSharedPreferences().getString(key, null);
    }

    /**
     * Package-private, so other classes in this package can reach the same file. DemoCache must
     * already hold a context when this runs.
     */
    static SharedPreferences getSharedPreferences() {
        return DemoCache.getContext().getSharedPreferences("nim_chatroom_auth", Context.MODE_PRIVATE);
    }
}
