/*
 * Reports the state of the active network through ConnectivityManager, and wires the Stetho
 * debugging tool into the app and into OkHttp clients only in debuggable builds. Every network
 * query goes through getAvailableNetWorkInfo, so a missing service or no active network reads as
 * not connected.
 */
package com.lanvonix.lib.yx_basic_library.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.facebook.stetho.Stetho;
import com.facebook.stetho.okhttp3.StethoInterceptor;
import com.lanvonix.lib.yx_basic_library.YXApplication;

import okhttp3.OkHttpClient;

public class YXNetWorkUtil {

    /**
     * 判断网络是否可用
     *
     * @return
     */
    public static boolean isNetworkAvailable() {
        NetworkInfo info = getAvailableNetWorkInfo();
        // Only mobile and Wi-Fi count, so a connected network of another type, such as Ethernet,
        // yields false.
        return info != null && info.isConnected() && (info.getType() == ConnectivityManager.TYPE_MOBILE || info.getType() == ConnectivityManager.TYPE_WIFI);
    }

    /**
     * 是否是手机的网络，通常所说的3G or 4G
     *
     * @return
     */
    public static boolean isMobile() {
        NetworkInfo info = getAvailableNetWorkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    /**
     * 是否是WIFI网络
     *
     * @return
     */
    public static boolean isWifi() {
        NetworkInfo info = getAvailableNetWorkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static NetworkInfo getAvailableNetWorkInfo() {
        ConnectivityManager systemService = (ConnectivityManager) YXApplication.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (systemService == null) {
            return null;
        }
        // Null when no network is active, which each caller here tests before use.
        return systemService.getActiveNetworkInfo();
    }


    /**
     * 返回该网络的状态
     *
     * @return
     */
    public static String getNetWorkType() {
        // Codes are "1" for Wi-Fi, "0" for mobile and "2" for any other type or no network; unlike
        // the boolean checks, the type is read without testing isConnected.
        String stateCode;
        NetworkInfo info = getAvailableNetWorkInfo();
        if (info != null) {
            if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                stateCode = "1";
            } else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                stateCode = "0";
            } else {
                stateCode = "2";
            }
        } else {
            stateCode = "2";
        }
        return stateCode;
    }

    /**
     * 在可调试的包中初始化调试工具Stetho
     * @param context
     */
    public static void initStetho(Context context) {
        if (YXSystemUtil.isApkDebuggable(context)) {
            Stetho.initializeWithDefaults(context);
        }
    }

    public static void addStethoInterceptor(OkHttpClient.Builder okHttpClientBuilder) {
        if (!YXSystemUtil.isApkDebuggable(YXApplication.getContext())) return;
        if (okHttpClientBuilder == null) return;
        // Added as a network interceptor so Stetho sees requests as they go over the wire, after
        // redirects and OkHttp's own header changes; non-debuggable builds get no interceptor at
        // all.
        okHttpClientBuilder.addNetworkInterceptor(new StethoInterceptor());

    }
}
