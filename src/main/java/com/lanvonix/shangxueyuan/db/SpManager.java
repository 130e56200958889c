/*
 * Wraps one private preferences file through static helpers that open it from the application
 * context on each call. String values are never null here: null is written as "", and a missing
 * key reads as "". Writes use apply, so a read right after a write sees the new value in memory
 * while the disk write finishes later. Per-user flags append the user id to a key prefix, so each
 * user keeps separate flags.
 */
package com.lanvonix.shangxueyuan.db;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.lanvonix.shangxueyuan.LanvonixApplication;
import com.lanvonix.shangxueyuan.business.actmanage.actdetail.bean.SchoolListBean;

/**
 * Small settings kept in SharedPreferences: one-time guide and dialog flags, the app version seen
 * last, the chosen school and the debug server addresses read by UrlRepository.
 */
public class SpManager {
    /** Name of the preferences file. */
    public static final String SP_NAME = "lanvonix_sp";

    /**
     * These debug key names are public so code outside this class can refer to them.
     */
    public static final String KEY_DEBUG_ENV = "debug_env";
    public static final String KEY_DEBUG_API_SERVER_URL = "debug_api_server_url";
    public static final String KEY_DEBUG_SERVER_URL = "debug_server_url";
    public static final String KEY_DEBUG_UPLOAD_SERVER_URL = "debug_upload_server_url";
    public static final String KEY_DEBUG_H5SERVER_URL = "debug_h5server_url";
    public static final String KEY_DEBUG_LANVONIX_SERVER_URL = "debug_lanvonix_server_url";
    public static final String KEY_DEBUG_NOTICE_URL = "debug_notice_url";

    private static final String KEY_APP_VERSION_CODE = "app_version_code";
    private static final String KEY_CHOICE_SCHOOL = "choice_school";
    private static final String KEY_MEMBER_TIP_CLOSED = "member_tip_closed";
    private static final String KEY_FIRST_CIRCLE = "first_circle";
    /**
     * Prefix keys: the stored key is prefix plus user id, for example "select_brand_" with "42"
     * gives "select_brand_42".
     */
    private static final String KEY_SELECT_BRAND = "select_brand_";
    private static final String KEY_FIRST_MY_ACTIVE = "first_my_active_";
    private static final String KEY_FIRST_MY_ACTIVE_SQUARE = "first_my_active_square_";
    private static final String KEY_PROBATIONARY_DIALOG_0 = "probationary_dialog_0";
    private static final String KEY_PROBATIONARY_DIALOG_7 = "probationary_dialog_7";

    /**
     * The application context must exist before any method here runs.
     */
    private static SharedPreferences sp() {
        return LanvonixApplication.getContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Missing keys give "" rather than null, so callers test for emptiness.
     */
    private static String getString(String key) {
        return sp().getString(key, "");
    }

    private static void putString(String key, String value) {
        // Storing null as "" keeps every string getter from returning null.
        sp().edit().putString(key, value == null ? "" : value).apply();
    }

    // ---- debug servers (DebugSelectServerActivity) ----

    public static void setDebug_env(String env) {
        putString(KEY_DEBUG_ENV, env);
    }

    public static String getDebug_api_server_url() {
        return getString(KEY_DEBUG_API_SERVER_URL);
    }

    public static void setDebug_api_server_url(String url) {
        putString(KEY_DEBUG_API_SERVER_URL, url);
    }

    public static String getDebug_server_url() {
        return getString(KEY_DEBUG_SERVER_URL);
    }

    public static void setDebug_server_url(String url) {
        putString(KEY_DEBUG_SERVER_URL, url);
    }

    public static String getDebug_upload_server_url() {
        return getString(KEY_DEBUG_UPLOAD_SERVER_URL);
    }

    public static void setDebug_upload_server_url(String url) {
        putString(KEY_DEBUG_UPLOAD_SERVER_URL, url);
    }

    public static String getDebug_h5server_url() {
        return getString(KEY_DEBUG_H5SERVER_URL);
    }

    public static void setDebug_h5server_url(String url) {
        putString(KEY_DEBUG_H5SERVER_URL, url);
    }

    public static String getDebug_lanvonix_server_url() {
        return getString(KEY_DEBUG_LANVONIX_SERVER_URL);
    }

    public static void setDebug_lanvonix_server_url(String url) {
        putString(KEY_DEBUG_LANVONIX_SERVER_URL, url);
    }

    public static String getDebug_notice_url() {
        return getString(KEY_DEBUG_NOTICE_URL);
    }

    public static void setDebug_notice_url(String url) {
        putString(KEY_DEBUG_NOTICE_URL, url);
    }

    // ---- app version ----

    public static int getAppVersionCode() {
        // Returns 0 when no version has been stored yet.
        return sp().getInt(KEY_APP_VERSION_CODE, 0);
    }

    public static void setAppVersionCode(int versionCode) {
        sp().edit().putInt(KEY_APP_VERSION_CODE, versionCode).apply();
    }

    // ---- chosen school ----

    /** The school last chosen in the school lists, or null. */
    public static SchoolListBean getChoiceSchoolListBean() {
        // The chosen school is stored as Gson JSON under one key.
        String json = getString(KEY_CHOICE_SCHOOL);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return new Gson().fromJson(json, SchoolListBean.class);
        } catch (Exception e) {
            return null;
        }
    }

    public static void setChoiceSchoolListBean(SchoolListBean bean) {
        // Passing null stores "", which the getter reads back as null.
        putString(KEY_CHOICE_SCHOOL, bean == null ? "" : new Gson().toJson(bean));
    }

    // ---- one-time flags ----

    public static boolean isMemberTipHaveClose() {
        return sp().getBoolean(KEY_MEMBER_TIP_CLOSED, false);
    }

    public static void setMemberTipHaveClose() {
        sp().edit().putBoolean(KEY_MEMBER_TIP_CLOSED, true).apply();
    }

    public static boolean isFirstCircle() {
        // Defaults to true, so the circle counts as first-time until setFirstCircle(false) is
        // stored.
        return sp().getBoolean(KEY_FIRST_CIRCLE, true);
    }

    public static void setFirstCircle(boolean first) {
        sp().edit().putBoolean(KEY_FIRST_CIRCLE, first).apply();
    }

    /** True until this user has chosen a brand after logging in for the first time. */
    public static boolean isFirstLoginSelectBrand(String userId) {
        // A user with no stored entry counts as not having chosen a brand, so this returns true. A
        // null userId becomes part of the key as the text "null".
        return !sp().getBoolean(KEY_SELECT_BRAND + userId, false);
    }

    /** Records that this user has chosen a brand. */
    public static void setFirstLoginSelectBrand(String userId) {
        sp().edit().putBoolean(KEY_SELECT_BRAND + userId, true).apply();
    }

    /**
     * The flag is stored per user under the "first_my_active_" prefix.
     */
    public static void setFristMyActive(String userId, boolean first) {
        sp().edit().putBoolean(KEY_FIRST_MY_ACTIVE + userId, first).apply();
    }

    /**
     * This one uses its own prefix, so it is kept apart from the flag above for the same user.
     */
    public static void setFristMyActiveSquare(String userId, boolean first) {
        sp().edit().putBoolean(KEY_FIRST_MY_ACTIVE_SQUARE + userId, first).apply();
    }

    /**
     * Both dialog flags default to false. The setters here only ever write true.
     */
    public static boolean isShownProbationaryDialog0() {
        return sp().getBoolean(KEY_PROBATIONARY_DIALOG_0, false);
    }

    public static void setShownProbationaryDialog0() {
        sp().edit().putBoolean(KEY_PROBATIONARY_DIALOG_0, true).apply();
    }

    public static boolean isShownProbationaryDialog7() {
        return sp().getBoolean(KEY_PROBATIONARY_DIALOG_7, false);
    }

    public static void setShownProbationaryDialog7() {
        sp().edit().putBoolean(KEY_PROBATIONARY_DIALOG_7, true).apply();
    }
}
