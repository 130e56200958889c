package com.lanvonix.shangxueyuan.db;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.lanvonix.shangxueyuan.LanvonixApplication;
import com.lanvonix.shangxueyuan.bean.LoginInfo;
import com.lanvonix.shangxueyuan.data.source.local.LocalDataSource;

/**
 * Stores the login of the current user on the device.
 */
public class UserDao {
    private static final String SP_NAME = "lanvonix_user";
    private static final String KEY_LOGIN_INFO = "login_info";

    private SharedPreferences sp() {
        return LanvonixApplication.getContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    /** The stored login, or null when nobody is logged in. */
    public LoginInfo getLoginInfo() {
        String json = sp().getString(KEY_LOGIN_INFO, "");
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return new Gson().fromJson(json, LoginInfo.class);
        } catch (Exception e) {
            return null;
        }
    }

    /** Saves the login and makes its user the owner of the per-user local data. */
    public void saveLoginInfo(LoginInfo loginInfo) {
        if (loginInfo == null) {
            return;
        }
        sp().edit().putString(KEY_LOGIN_INFO, new Gson().toJson(loginInfo)).apply();
        LocalDataSource.getInstance().setUserId(loginInfo.userId);
    }

    /** Forgets the stored login. */
    public void delAllUser() {
        sp().edit().remove(KEY_LOGIN_INFO).apply();
    }
}
