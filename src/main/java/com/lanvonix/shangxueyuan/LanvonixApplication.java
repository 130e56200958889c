package com.lanvonix.shangxueyuan;

import android.annotation.SuppressLint;
import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import com.lanvonix.lib.yx_basic_library.YXApplication;
import com.lanvonix.shangxueyuan.data.source.local.LocalDataSource;
import com.lanvonix.shangxueyuan.util.HttpUtils;
import com.lzy.okgo.OkGo;
import com.netease.nim.chatroom.lanvonix.helper.MeetingHelper;

import timber.log.Timber;

/**
 * The application class named in the manifest. It keeps the process-wide context, sets up local
 * storage and the HTTP client, and tracks whether the app is in the foreground.
 */
public class LanvonixApplication extends YXApplication {

    private static LanvonixApplication instance;

    /** Whether the app currently has a visible screen; set by the base activity and MainActivity. */
    private static boolean foreground;

    /** Set once an update check has run in this process, so it is offered only once. */
    public boolean isUpdate = false;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        if (Timber.treeCount() == 0) {
            Timber.plant(new Timber.DebugTree());
        }
        initDeviceId();
        // MMKV must be ready before any LocalDataSource or UserInfoManager read.
        LocalDataSource.initialize(this);
        OkGo.init(this);
        // Puts the stored access token into the common headers of every request.
        HttpUtils.refreshHttpHeaders();
        // The meeting rooms' chat settings (command filter, image and camera actions) and command observers.
        MeetingHelper.init();
    }

    @SuppressLint("HardwareIds")
    private void initDeviceId() {
        String id = null;
        try {
            id = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            Timber.e(e);
        }
        Constants.deviceId = TextUtils.isEmpty(id) ? "" : id;
    }

    public static LanvonixApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    public static boolean isForeground() {
        return foreground;
    }

    public static void setForeground(boolean isForeground) {
        foreground = isForeground;
    }
}
