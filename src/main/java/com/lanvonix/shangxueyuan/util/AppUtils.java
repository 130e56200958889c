/*
 * Static helpers shared across the app: input validation by regular expressions, SharedPreferences
 * storage, network and keyboard checks, URL and date formatting, number parsing with fallbacks,
 * screen-size scaling, and analytics event reporting through SensorsDataAPI. Most checks return
 * false or a default value instead of throwing when given null or unparseable text. The only
 * shared mutable state is the three static screen metrics, read lazily on first use and then
 * reused. reLogin ties several subsystems together in a fixed order: push cleanup, resetting
 * analytics properties, user logout, HTTP headers, NimHelper, then a relaunch of the login screen.
 * The analytics methods build a JSONObject whose keys and event names are the strings the SDK
 * records, so renaming any of them changes the collected data.
 */
package com.lanvonix.shangxueyuan.util;

import android.app.Activity;
import android.app.Fragment;
import android.app.NotificationManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.google.gson.Gson;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;
import com.igexin.sdk.PushManager;
import com.netease.nim.chatroom.demo.NimHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.customerviews.RoundCornerDialog;
import com.lanvonix.lib.yx_basic_library.util.YXActivityMangerUtil;
import com.lanvonix.shangxueyuan.LanvonixApplication;
import com.lanvonix.shangxueyuan.bean.BrandInfo;
import com.lanvonix.shangxueyuan.bean.SubjectBean;
import com.lanvonix.shangxueyuan.bean.TeacherInfo;
import com.lanvonix.shangxueyuan.business.active.bean.ActiveCreateParamsBean;
import com.lanvonix.shangxueyuan.business.classmanage.dialog.InviteCodeClassDialog;
import com.lanvonix.shangxueyuan.business.course.bean.CourseDetailHomeBean;
import com.lanvonix.shangxueyuan.business.live.bean.LiveResqBean;
import com.lanvonix.shangxueyuan.business.login.activity.LoginActivity;
import com.lanvonix.shangxueyuan.business.schooldresource.bean.DetailsBean;
import com.lanvonix.shangxueyuan.business.schooldresource.bean.ResourceNewBean;
import com.lanvonix.shangxueyuan.customerviews.webview.WebViewActivity;
import com.lanvonix.shangxueyuan.db.UserInfoManager;
import com.lanvonix.shangxueyuan.util.toast.ToastManager;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.URLEncoder;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

/**
 * Every member is static and the class holds no instance state, so methods are called directly on
 * the class.
 */
public class AppUtils {

    /**
     * Area code with hyphen, then a local number of 7 or 8 digits whose first digit is 2-9, then
     * an optional hyphen and 1-5 digit extension; for example "0571-2345678-123" matches, while
     * "0571 2345678" fails because the hyphen is required.
     */
    public static final String REG_TELEPHONE = "^(0[0-9]{2,4}-)([2-9][0-9]{6,7})+(-[0-9]{1,5})?$";// 座机
    /**
     * The three patterns below split REG_TELEPHONE into its parts: a leading 0 plus 2-4 digits
     * ("010", "0571"), the local number, and the extension, so each input field can be checked on
     * its own.
     */
    public static final String REG_TELEPHONE_AREA = "^0[0-9]{2,4}$";// 区号(010)
    public static final String REG_TELEPHONE_NUMBER = "^[2-9][0-9]{6,7}$";// 座机号码
    public static final String REG_TELEPHONE_ENSION = "^[0-9]{1,5}$";// 分机号码
    public static final String REG_MAIL = "^([\\.a-zA-Z0-9_-])+@([a-zA-Z0-9_-])+((\\.[a-zA-Z0-9_-]{2,10}){1,5})$";// 邮箱
    /**
     * Eleven characters in all: a 1, one character from the bracket class, then nine digits;
     * "13812345678" matches while "12812345678" fails on the second digit.
     */
    public static final String REG_CELLPHONE = "^1[3,4,5,7,8]\\d{9}$";// 手机号
    /**
     * Same as REG_CELLPHONE but requires a "+86" prefix, so "+8613812345678" matches and the bare
     * 11 digits do not.
     */
    public static final String REG_CELLPHONE2 = "^\\+861[3,4,5,7,8]\\d{9}$";// +86手机号
    public static final String REG_CELLPHONE3 = "^861[3,4,5,7,8]\\d{9}$";// 86手机号
    /**
     * "147" plus eight digits, with "+86" optional, so both "14712345678" and "+8614712345678"
     * match.
     */
    public static final String REG_CELLPHONE_147 = "^(\\+86)?147\\d{8}$";// 147
    /**
     * Either 18 digits, or 17 digits followed by X or x.
     */
    public static final String REG_IDENTITY = "(^\\d{18}$)|(^\\d{17}(\\d|X|x)$)";// 身份证
    /**
     * One or more characters from the CJK range U+4E00 to U+9FA5 and nothing else; an empty
     * string, spaces or Latin letters fail.
     */
    public static final String REG_NAME = "^[\u4e00-\u9fa5]+$";// 中文汉字
    public static final String REG_ALL_LETTER = "^[a-zA-Z]+$";// 纯字母
    public static final String REG_ALL_NUMBER = "^[0-9]+$";// 纯数字
    /**
     * One word character followed by the same character 5 to 11 more times, so "aaaaaa" (6)
     * matches, "aaaaab" fails, and 13 identical characters fail.
     */
    public static final String REG_ALL_SAME_CHAR = "^(\\w)\\1{5,11}$";// 6-12位相同字符
    /**
     * Unanchored, but it is only used with matches(), which requires the whole input to be exactly
     * one such character.
     */
    public static final String REG_CHINESE_CHAR = "[\u4e00-\u9fa5]";// 单个汉字
    /**
     * Six to twelve characters, each a letter, digit or one of the listed symbols; a space or any
     * other symbol makes the whole input fail.
     */
    public static final String REG_PASS = "^[a-zA-Z0-9!@#$%^&*_-]{6,12}$";// 密码

    /**
     * Cached display metrics; 0 means not yet read. getScreenSize fills all three at once and the
     * getters only call it while the value they need is still 0.
     */
    private static int screenWidth = 0;
    private static int screenHeight = 0;
    private static int densityDpi = 0;

    /**
     * Treats the literal text "null" as empty along with null and "", which catches values that
     * were turned into text from a null; a string of spaces counts as non-empty.
     */
    public static boolean isEmpty(String str) {
        if (str == null || str.length() == 0 || str.equals("null")) {
            return true;
        }
        return false;
    }


    //重新登录
    public static void reLogin() {
        // Runs first because it reads getLoginInfo().userId to unbind the push alias, so it is
        // placed ahead of the UserInfoManager logout call.
        clearGTPushSettings();
        // Passing null re-registers the analytics super properties with blank school, subject and
        // stage values for the logged-out state.
        getPublicButtonClick(null);
        UserInfoManager.getManager().logout();
        HttpUtils.refreshHttpHeaders();
        NimHelper.logout();
        SensorsDataAPI.sharedInstance().logout();
        // All activities are finished before the login screen starts, so the login screen is left
        // as the new task content.
        YXActivityMangerUtil.destoryAll();
        LoginActivity.LaunchActivity(LanvonixApplication.getContext());
        Timber.d("重新登录 reLogin");
    }

    //维护
    public static void showServerMaintenance(String url) {
        WebViewActivity.invoke(LanvonixApplication.getContext(), url);
    }

    /**
     * desc:清楚个推设置
     */
    private static void clearGTPushSettings() {
        // Removes every notification this app has posted before the push alias of the current user
        // is unbound.
        NotificationManager notificationManager = (NotificationManager) LanvonixApplication.getInstance().getSystemService(Context
                .NOTIFICATION_SERVICE);
        notificationManager.cancelAll();
        PushManager.getInstance().unBindAlias(LanvonixApplication.getContext(),
                UserInfoManager.getManager().getLoginInfo().userId, true);
    }


    /**
     * 存储用户信息
     *
     * @param ctx
     * @param key
     * @param value
     */
    public static void storeUserSession(final Context ctx, final String key, final Object value) {
        // The ctx argument is not used; all reads and writes go to the default SharedPreferences
        // of the application context, so callers may pass any context, including null.
        Context context = LanvonixApplication.getContext();
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = settings.edit();
        // Only String, Integer, Long, Boolean and Float are written; any other type (a Double, for
        // instance) writes nothing, yet commit still runs.
        if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        }
        // commit writes synchronously on the calling thread and its boolean result is ignored.
        editor.commit();
    }

    /**
     * 获取用户信息
     *
     * @param ctx
     * @param key
     * @param defValue
     * @return
     */
    public static Object getUserSession(final Context ctx, final String key, Object defValue) {
        // The type of defValue selects the getter: passing 0 reads with getInt, 0L with getLong,
        // "" with getString; if the stored value has another type, SharedPreferences throws
        // ClassCastException.
        Context context = LanvonixApplication.getContext();
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        if (defValue instanceof String) {
            return settings.getString(key, (String) defValue);
        } else if (defValue instanceof Integer) {
            return settings.getInt(key, (Integer) defValue);
        } else if (defValue instanceof Long) {
            return settings.getLong(key, (Long) defValue);
        } else if (defValue instanceof Boolean) {
            return settings.getBoolean(key, (Boolean) defValue);
        } else if (defValue instanceof Float) {
            return settings.getFloat(key, (Float) defValue);
        }
        // A defValue of null or of an unsupported type skips the store and returns defValue
        // unchanged, so getUserSession(ctx, key, null) returns null whatever is stored.
        return defValue;
    }

    /**
     * 清理用户session
     *
     * @param ctx
     * @param key
     */
    public static void clearUserSession(final Context ctx,
                                        final String key) {
        // A null key is ignored; removing a key that is not present is harmless.
        if (key != null) {
            Context context = LanvonixApplication.getContext();
            SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
            SharedPreferences.Editor editor = settings.edit();
            editor.remove(key);
            editor.commit();
        }
    }

    /**
     * 格式化输入字符
     *
     * @param str "\\uFFFC|\\s*|\t|\r|\n";//去除回编辑时多余插入的一些字符
     * @return
     */
    public static String replaceBlank(String str) {
        String dest = "";
        if (str != null) {
            // Removes U+FFFC and every whitespace character; the "\\s*" branch can match empty
            // text, which replaceAll replaces with nothing, so "a b\n" becomes "ab". A null input
            // gives "".
            Pattern p = Pattern.compile("\\uFFFC|\\s*|\t|\r|\n");
            Matcher m = p.matcher(str);
            dest = m.replaceAll("");
        }
        return dest;
    }

    /**
     * 是否是邮箱
     *
     * @param mail
     * @return
     */
    public static boolean isEmail(String mail) {
        if (mail == null) {
            return false;
        }
        // Pattern.matches compiles REG_MAIL on each call and requires the whole string to match.
        Boolean isEmail = Pattern.matches(REG_MAIL, mail);
        if (!isEmail) {
            return false;
        }
        return true;
    }

    /**
     * 检查是不是是147手机号
     *
     * @param phoneNo
     * @return
     */
    public static boolean is147(String phoneNo) {
        if (phoneNo == null) {
            return false;
        }
        // Unlike isMobilePhone, this accepts an optional "+86" prefix.
        Boolean isMobilePhone = Pattern.matches(REG_CELLPHONE_147, phoneNo);
        if (!isMobilePhone) {
            return false;
        }
        return true;
    }

    /**
     * 是否是手机号
     *
     * @param phoneNo
     * @return
     */
    public static boolean isMobilePhone(String phoneNo) {
        if (phoneNo == null) {
            return false;
        }
        // Accepts only the bare 11-digit form; "+86" or "86" prefixed numbers are handled by
        // isChinaMobilePhone instead.
        Boolean isMobilePhone = Pattern.matches(REG_CELLPHONE, phoneNo);
        if (!isMobilePhone) {
            return false;
        }
        return true;
    }

    /**
     * 是中国的手机号
     *
     * @param phoneNo
     * @return
     */
    public static boolean isChinaMobilePhone(String phoneNo) {
        if (phoneNo == null) {
            return false;
        }
        // Only prefixed forms count here: "+8613812345678" and "8613812345678" return true, the
        // bare "13812345678" returns false.
        Boolean isMobilePhone2 = Pattern.matches(REG_CELLPHONE2, phoneNo);
        if (isMobilePhone2) {
            return true;
        }
        Boolean isMobilePhone3 = Pattern.matches(REG_CELLPHONE3, phoneNo);
        if (isMobilePhone3) {
            return true;
        }
        return false;
    }

    /**
     * 是否是座机
     *
     * @param phoneNo
     * @return
     */
    public static boolean isTelephone(String phoneNo) {
        if (phoneNo == null) {
            return false;
        }
        // A number without an area code, such as "2345678", fails because the area part of
        // REG_TELEPHONE is required.
        Boolean isTelephone = Pattern.matches(REG_TELEPHONE, phoneNo);
        if (!isTelephone) {
            return false;
        }
        return true;

    }


    /**
     * 座机输入限制
     *
     * @param telephone
     * @return
     */
    public static String splitPhone(String telephone) {
        if (telephone != null) {
            // Spaces already in the text are stripped first, so reformatting text that was already
            // formatted gives the same grouping.
            telephone = telephone.replace(" ", "");
            // Groups as 3, 4, then the rest: "12345" gives "123 45", and "13812345678" gives "138
            // 1234 5678".
            if (telephone.length() <= 3) {
                return telephone;
            } else if (telephone.length() <= 7) {
                return telephone.substring(0, 3) + " " + telephone.substring(3, telephone.length());
            } else {
                return telephone.substring(0, 3) + " " + telephone.substring(3, 7) + " "
                        + telephone.substring(7, telephone.length());
            }
        } else {
            return "";
        }

    }

    /**
     * 是否身份证
     *
     * @param pid
     * @return
     */
    public static boolean isID(String pid) {
        if (pid == null) {
            return false;
        }
        // Checks the format only; the check digit and the date fields inside the number are not
        // verified.
        Boolean isID = Pattern.matches(REG_IDENTITY, pid);
        if (!isID) {
            return false;
        }
        return true;
    }

    /**
     * 是否是名字
     *
     * @param name
     * @return
     */
    public static boolean isName(String name) {
        if (name == null) {
            return false;
        }
        // Any non-CJK character, including a middle dot or space, makes the name fail.
        Boolean isName = Pattern.matches(REG_NAME, name);
        if (!isName) {
            return false;
        }
        return true;
    }

    /**
     * 是否为英文字符, 包括大小写
     *
     * @param input
     * @return
     */
    public static boolean isEnChar(String input) {
        // The input must not be null; an empty string returns true because the loop never runs.
        for (int i = 0; i < input.length(); i++) {
            if ((input.charAt(i) < 'A' || input.charAt(i) > 'Z') &&
                    (input.charAt(i) < 'a' || input.charAt(i) > 'z')) {
                return false;
            }
        }
        return true;
    }


    /**
     * 网络是否可用
     *
     * @return true 为可用，否则不可用
     */
    public static boolean isNetworkEnable(Context context) {
        boolean result = false;
        // The context argument is not used; the application context supplies the
        // ConnectivityManager.
        ConnectivityManager cm = (ConnectivityManager) LanvonixApplication.getContext().getSystemService(
                Context.CONNECTIVITY_SERVICE);

        if (cm == null) {
            return false;
        }
        NetworkInfo info = null;
        try {
            info = cm.getActiveNetworkInfo();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // No active network gives false; otherwise the result follows isAvailable, so a network
        // that exists but is not available also gives false.
        if (info == null) {
            result = false;
        } else if (info.isAvailable()) {
            result = true;
        }

        return result;
    }

    /**
     * 判断是否是数值
     */
    public static boolean isNumeric(String value) {
        // Null, "" and "null" are rejected up front through isEmpty.
        if (AppUtils.isEmpty(value)) {
            return false;
        }

        // Optional sign, digits, then an optional dot with at least one digit: "-3.5" and "+12"
        // pass, ".5", "5." and "1e3" fail.
        Boolean isNum = Pattern.matches("^[-+]?\\d+(\\.\\d+)?$", value);

        if (isNum) {
            return true;
        }
        return false;
    }

    /**
     * 密码是否6-12位, 长度
     */
    public static boolean is6To12Format(String password) {
        if (password == null) {
            return false;
        }
        // Counts characters only; which characters they are is checked by isPass.
        int len = password.length();

        if (len >= 6 && len <= 12) {
            return true;
        }
        return false;
    }

    public static boolean checkTelephone(Context cx) {
        // 检查是否有可拨号的应用
        PackageManager packageManager = LanvonixApplication.getContext().getPackageManager();
        // MATCH_DEFAULT_ONLY limits the query to activities that accept the default category, the
        // same set an implicit startActivity could reach.
        List<ResolveInfo> resolveInfos = packageManager.queryIntentActivities(new Intent(
                "android.intent.action.DIAL"), PackageManager.MATCH_DEFAULT_ONLY);

        if (resolveInfos.size() > 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 拔打电话
     *
     * @param cx
     * @param phone
     */
    public static void startDialIntent(Context cx, String phone) {

        // With no dialer installed nothing happens and the caller gets no signal.
        if (checkTelephone(cx)) {
            Intent callIntent = new Intent("android.intent.action.DIAL",
                    Uri.parse("tel:" + phone));
            cx.startActivity(callIntent);
        } else {
            return;
        }

    }

    //拨号
    public static void dialPhoneNumber(Context context, String phoneNumber) {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:" + phoneNumber));
        // resolveActivity returns null when no app handles ACTION_DIAL, which avoids
        // ActivityNotFoundException.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        }
    }

    /**
     * 判断当前网络状态是否为WiFi
     *
     * @param context
     * @return
     */
    public static boolean isWiFi(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) LanvonixApplication
                .getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean isWiFi = false;
        try {
            // getNetworkInfo can return null when there is no Wi-Fi network; the resulting
            // exception is caught and the method returns false.
            isWiFi = connectivityManager.getNetworkInfo(
                    ConnectivityManager.TYPE_WIFI).getState() == NetworkInfo.State.CONNECTED;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isWiFi;
    }

    /**
     * 如果软键盘展开则收起软键盘
     */
    public static void hideSoftKb(Context context, View view) {
        if (context == null) {
            return;
        }
        try {
            InputMethodManager im = (InputMethodManager) context
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            if (im != null) {
                // A null view throws inside the try and is only logged, so the call quietly does
                // nothing.
                im.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.RESULT_UNCHANGED_SHOWN);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 如果软键盘没有展开则显示软键盘
     */
    public static void showSoftKb(Context context) {
        try {
            InputMethodManager im = (InputMethodManager) context
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            // toggleSoftInput changes the keyboard state, so calling it while the keyboard is
            // visible can hide it.
            im.toggleSoftInput(InputMethodManager.SHOW_FORCED,
                    InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 判断是否为纯数字
     *
     * @param str
     * @return
     */
    public static boolean isAllNumber(String str) {
        if (TextUtils.isEmpty(str))
            return false;
        // TextUtils.isEmpty turns null and "" into false before the pattern is applied.
        Pattern pattern = Pattern.compile(REG_ALL_NUMBER);
        Matcher matcher = pattern.matcher(str);
        return matcher.matches();
    }

    /**
     * 判断是否为纯字母
     *
     * @param str
     * @return
     */
    public static boolean isAllLetter(String str) {

        if (str == null) {
            return false;
        }

        // An empty string returns false because REG_ALL_LETTER needs at least one letter.
        Pattern pattern = Pattern.compile(REG_ALL_LETTER);
        Matcher matcher = pattern.matcher(str);
        return matcher.matches();
    }

    /**
     * 判断是否为非中文的一个字符
     *
     * @param str
     * @return
     */
    public static boolean isNotChineseOneChar(String str) {
        if (str == null) {
            return false;
        }

        // Strings longer than one character are rejected here, so only "" and single characters
        // reach the pattern.
        if (str.length() > 1) {
            return false;
        }

        Pattern p = Pattern.compile(REG_CHINESE_CHAR);

        Matcher m = p.matcher(str);
        // "a" returns true and a single CJK character returns false; an empty string also returns
        // true because the pattern needs exactly one character.
        return !m.matches();
    }


    /**
     * 判断是否为相同字符
     */
    public static boolean isSameChar(String str) {
        if (str == null) {
            return false;
        }
        // Matches 6 to 12 repeats of one character, so passwords such as "111111" can be rejected.
        Pattern pattern = Pattern.compile(REG_ALL_SAME_CHAR);
        Matcher matcher = pattern.matcher(str);
        return matcher.matches();
    }

    /**
     * 密码格式
     */
    public static boolean isPass(String str) {
        if (str == null) {
            return false;
        }
        // Compiles REG_PASS on each call; a length outside 6-12 fails here, as does an unlisted
        // symbol.
        Pattern pattern = Pattern.compile(REG_PASS);
        Matcher matcher = pattern.matcher(str);
        return matcher.matches();
    }

    /**
     * 往URL添加键值对参数。
     *
     * @param url
     * @param key
     * @param value
     * @return
     */
    public static String appendUrlWithParam(String url, String key,
                                            String value) {
        // Wraps the single pair in a new map so the shared implementation can change it freely.
        Map<String, String> params = new HashMap<String, String>();
        params.put(key, value);
        return appendUrlWithParams(url, params);
    }

    /**
     * 往URL添加键值对参数。
     *
     * @param url
     * @param params
     * @return
     */
    public static String appendUrlWithParams(String url,
                                             Map<String, String> params) {
        if (url == null) {
            return null;
        }
        if (params == null) {
            return url;
        }
        try {
            // The "scene" key is removed from the caller's own map and never appended; the catch
            // lets maps that do not support removal pass through without failing.
            params.remove("scene");
        } catch (Throwable e) {
        }

        try {
            StringBuilder sb = new StringBuilder();
            sb.append(url);
            // Chooses "&" when the URL already has a "?" or "&" after its first character,
            // otherwise starts a query string with "?".
            if ((url.indexOf('&') > 0) || (url.indexOf('?') > 0)) {
                sb.append("&");
            } else {
                sb.append("?");
            }

            for (Map.Entry<String, String> entry : params.entrySet()) {
                String value = entry.getValue();
                if (value == null) {
                    value = "";
                }
                // A key is skipped when the URL already contains "&key" or "?key"; this is a
                // substring test, so an existing name that merely starts with the key also causes
                // a skip.
                if (url.contains("&" + entry.getKey())
                        || url.contains("?" + entry.getKey())) {
                    continue;
                }
                // Values are encoded as UTF-8 form data, so "x y" becomes "x+y"; null values are
                // sent as an empty value.
                value = URLEncoder.encode(value, "UTF-8");
                sb.append(entry.getKey()).append("=").append(value).append("&");
            }
            // Drops the trailing "&" after the last pair; when nothing was appended it drops the
            // lone "?" or "&" instead, returning the URL unchanged. For example, a URL ending in
            // "?a=1" with {b="x y"} becomes "...?a=1&b=x+y".
            sb.deleteCharAt(sb.length() - 1);
            return sb.toString();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return url;
    }

    /**
     * 得到域名后缀,如:.com
     */
    public static String getDomain(String url) {
        String domain = "";
        // Inputs that do not start with "http" give "", which includes URLs written with other
        // schemes or in upper case.
        if (TextUtils.isEmpty(url) || !url.startsWith("http")) {
            return domain;
        }
        try {
            Uri uri = Uri.parse(url);
            String host = uri.getHost();
            if (!TextUtils.isEmpty(host) && host.contains(".")) {
                // Keeps everything from the first dot of the host, so host "x.y.z" gives ".y.z"
                // rather than only the last label; a host without a dot gives "".
                domain = host.substring(host.indexOf("."), host.length());
            }
        } catch (Exception e) {
        }
        return domain;
    }

    /**
     * 获取格式化的时间
     *
     * @param millis Date的毫秒数
     * @return String
     */
    public static String getDay(long millis) {
        try {
            // A new SimpleDateFormat per call avoids sharing an instance between threads;
            // formatting uses the device's default time zone and locale.
            SimpleDateFormat dataFormat = new SimpleDateFormat(
                    "yyyy-MM-dd HH:mm:ss");
            return dataFormat.format(new Date(millis));
        } catch (Exception e) {
            // If formatting fails, the current time is returned instead, so callers always receive
            // a formatted string.
            return getCurDay();
        }
    }

    /**
     * 获取格式化的日期
     *
     * @param millis Date的毫秒数
     * @return String
     */
    public static String getDate(long millis) {
        try {
            SimpleDateFormat dataFormat = new SimpleDateFormat("yyyy-MM-dd");
            return dataFormat.format(new Date(millis));
        } catch (Exception e) {
            return getCurDate();
        }

    }

    /**
     * 获取格式化的日期
     *
     * @param millisStr Date的毫秒数
     * @return String
     */
    public static String getDate(String millisStr) {
        try {
            // Non-numeric text such as "abc", or null, fails to parse and the catch returns the
            // current date instead.
            long millis = Long.parseLong(millisStr);
            SimpleDateFormat dataFormat = new SimpleDateFormat("yyyy-MM-dd");
            return dataFormat.format(new Date(millis));
        } catch (Exception e) {
            return getCurDate();
        }

    }

    /**
     * 获取当前时间
     *
     * @return String
     */
    public static String getCurDay() {
        String time = "";
        try {
            Date curDate = new Date();
            DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // The result stays "" only if formatting throws.
            time = df.format(curDate);
        } catch (Exception e) {

        }
        return time;
    }

    /**
     * 获取当前日期
     *
     * @return String
     */
    public static String getCurDate() {
        String date = "";
        try {
            Date curDate = new Date();
            DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
            date = df.format(curDate);
        } catch (Exception e) {

        }
        return date;
    }

    public static long getCurTimeLong() {
        return System.currentTimeMillis();
    }

    public static String getCurDate(String dateFormat) {
        // The pattern is not guarded: an invalid pattern throws IllegalArgumentException to the
        // caller.
        DateFormat df = new SimpleDateFormat(dateFormat);
        return df.format(new Date());
    }

    public static String getDateToString(long time, String dateFormat) {
        Date d = new Date(time);
        DateFormat df = new SimpleDateFormat(dateFormat);
        return df.format(d);
    }


    public static long getStringToDateLong(String dateStr, String formatStr) {
        //例如：formatStr="yyyy-MM-dd HH:mm:ss"
        //或： formatStr="yyyy-MM-dd"
        DateFormat sdf = new SimpleDateFormat(formatStr);
        Date date = new Date();
        try {
            // When parsing fails the catch leaves date as the new Date created above, so the
            // method returns the current time in milliseconds rather than an error value.
            date = sdf.parse(dateStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return date.getTime();
    }

    /**
     * 转换为int
     *
     * @param value
     * @return
     */
    public static int getInt(String value) {

        int result = 0;
        try {
            // Unparseable text, null, or a number beyond the int range such as "3000000000" throws
            // NumberFormatException and the result stays 0.
            result = Integer.parseInt(value);
        } catch (NumberFormatException e) {
        }

        return result;
    }

    /**
     * 转换为int
     *
     * @param value
     * @param defalutValue
     * @return
     */
    public static int getInt(String value, int defalutValue) {

        int result = defalutValue;
        try {
            // Same as getInt(String) but falls back to the supplied value, so getInt("12a", -1)
            // returns -1.
            result = Integer.parseInt(value);
        } catch (NumberFormatException e) {
        }

        return result;
    }

    /**
     * 转换为double
     *
     * @param value
     * @return
     */
    public static double getDouble(String value) {
        double result = 0;
        try {
            // Text that does not parse as a double returns 0.
            result = Double.parseDouble(value);
        } catch (NumberFormatException e) {
        }

        return result;
    }

    /**
     * 转换为double
     *
     * @param value
     * @param defalutValue
     * @return
     */
    public static double getDouble(String value, double defalutValue) {
        double result = defalutValue;
        try {
            result = Double.parseDouble(value);
        } catch (NumberFormatException e) {
        }

        return result;
    }

    //四舍五入，保留两位小数。 不足两位补0
    public static String delete4Add5(double data) {
        // Rounds half up to two decimals and then formats with a fixed "0.00" pattern: 3 gives
        // "3.00", 1.5 gives "1.50", and 2.125 (exactly representable) gives "2.13".
        BigDecimal v = new BigDecimal(data);
        double result = v.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();//保留两位小数,四舍五入
        DecimalFormat decimalFormat = new DecimalFormat("0.00");//构造方法的字符格式这里如果小数不足2位,会以0补足.
        return decimalFormat.format(result);//format 返回的是字符串
    }

    /**
     * 获取屏幕长宽
     */
    private static void getScreenSize() {
        WindowManager wm = (WindowManager) LanvonixApplication.getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        // Metrics of the default display; all three cached fields are set together from this one
        // reading.
        wm.getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        densityDpi = dm.densityDpi;
    }

    /**
     * 获取屏幕宽度
     */
    public static int getScreenWidth() {
        // The value is read once and then reused, so later display changes are not seen while the
        // field is non-zero.
        if (screenWidth == 0) {
            getScreenSize();
        }
        return screenWidth;
    }

    /**
     * 获取屏幕高度
     */
    public static int getScreenHeight() {
        if (screenHeight == 0) {
            getScreenSize();
        }
        return screenHeight;
    }

    /**
     * 按屏幕宽度计算控件宽高
     *
     * @param w 宽度占屏幕宽度的比例
     * @param h 高度与宽度的比例
     * @return
     */
    public static int[] getScale(double w, double h) {
        if (screenWidth == 0) {
            getScreenSize();
        }
        // Width is the given fraction of screen width and height is that width times h: with a
        // 1080-pixel screen, w = 0.5 and h = 0.75 give {540, 405}.
        int width = (int) (screenWidth * w);
        return new int[]{width, (int) (width * h)};
    }

    /**
     * 设置控件按比例
     *
     * @param v
     * @param w
     * @param h
     */
    public static void setViewLayoutParams(View v, double w, double h) {
        int[] size = getScale(w, h);
        // Changes the existing LayoutParams in place, so the view must already have LayoutParams,
        // which it does once inflated or added to a parent.
        v.getLayoutParams().width = size[0];
        v.getLayoutParams().height = size[1];
    }

    /**
     * 是中国的手机号
     *
     * @return
     */
    public static boolean isMobilePhones(String phone) {
        // Rejects anything that is not exactly 11 digits after trimming, which also keeps the
        // Long.parseLong call below from failing.
        if (TextUtils.isEmpty(phone) || !TextUtils.isDigitsOnly(phone.trim()) || phone.trim().length() != 11) {
            return false;
        }
        long phoneNumber = Long.parseLong(phone.trim());
        Phonenumber.PhoneNumber number = new Phonenumber.PhoneNumber();
        // Validity is checked against country code 86 by the phone-number library's metadata
        // rather than by the REG_CELLPHONE patterns.
        number.setCountryCode(86);
        number.setNationalNumber(phoneNumber);
        return PhoneNumberUtil.getInstance().isValidNumber(number);
    }

    /**
     * Copies by Java serialization, so the list and every element must be Serializable; a null
     * list comes back as null. On any failure an empty ArrayList is returned, which callers cannot
     * tell apart from copying an empty list.
     */
    @SuppressWarnings("unchecked")
    public static <E> List<E> deepCopy(List<E> src) {
        try {
            ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(byteOut);
            out.writeObject(src);
            ByteArrayInputStream byteIn = new ByteArrayInputStream(byteOut.toByteArray());
            ObjectInputStream in = new ObjectInputStream(byteIn);
            return (List<E>) in.readObject();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ArrayList<E>();
    }


    /**
     * Sends a "buttonClick" event with the button and screen names; the screen key is written as
     * "screenName" with an upper-case N.
     */
    public static void getButtonClick(String buttonname, String screenname) {
        try {
            JSONObject properties = new JSONObject();
            properties.put("buttonname", buttonname);
            properties.put("screenName", screenname);
            SensorsDataAPI.sharedInstance().track("buttonClick", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void getButtonClickIsLogin(Boolean isLogin) {
    }

    /**
     * Sends a "screenView" event carrying only the screen name.
     */
    public static void getBrowsePage(String screenname) {
        try {
            JSONObject properties = new JSONObject();
            properties.put("screenName", screenname);
            SensorsDataAPI.sharedInstance().track("screenView", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void getStartCorrectTest(String testID, String testName) {
        try {
            JSONObject properties = new JSONObject();
            properties.put("testID", testID);
            properties.put("testName", testName);
            SensorsDataAPI.sharedInstance().track("startCorrectTest", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The caller-built JSON is sent as-is under "endCorrectTest".
     */
    public static void getEndCorrectTest(JSONObject json) {
        try {
            SensorsDataAPI.sharedInstance().track("endCorrectTest", json);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends "clickShare" with an empty property object.
     */
    public static void getButtonClickclickShare() {
        try {
            JSONObject properties = new JSONObject();
            SensorsDataAPI.sharedInstance().track("clickShare", properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * startShare and invitationShareSucceed below share the same two properties, so an invitation
     * can be followed from start to success.
     */
    public static void getButtonClickclickstartShare(String invitationType, String shareTo) {
        try {
            JSONObject properties = new JSONObject();
            properties.put("invitationType", invitationType);
            properties.put("shareTo", shareTo);
            SensorsDataAPI.sharedInstance().track("startShare", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void getButtonClickInvitationShareSucceed(String invitationType, String shareTo) {
        try {
            JSONObject properties = new JSONObject();
            properties.put("invitationType", invitationType);
            properties.put("shareTo", shareTo);
            SensorsDataAPI.sharedInstance().track("invitationShareSucceed", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Registers super properties, which the analytics SDK attaches to every later event, rather
     * than tracking an event itself; reLogin calls it with null to reset them.
     */
    public static void getPublicButtonClick(TeacherInfo info) {
        try {
            JSONObject properties = new JSONObject();
            properties.put("project", "tech");
            properties.put("platform", "android");

            // With no teacher the school, subject and stage keys are sent as blank strings and no
            // userrole key is set.
            if (info == null) {
                properties.put("schoolID", "");
                properties.put("schoolName", "");
                properties.put("subject", "");
                properties.put("stage", "");
            } else {
                //学段
                int stageCode = info.getStageCode();
                // A stage or school code of 0 is not written, so that property is left out of this
                // registration.
                if (stageCode != 0) {
                    properties.put("stage", String.valueOf(stageCode));
                }
                //schoolID
                int schoolCode = info.getSchoolCode();
                if (schoolCode != 0) {
                    properties.put("schoolID", String.valueOf(schoolCode));
                }

                //schoolName
                String schoolName = info.getSchoolName();
                if (schoolName != null) {
                    properties.put("schoolName", schoolName);
                }

                //userrole 写死3  老师端就是老师
                properties.put("userrole", "3");

                //学科
                if (!info.getSubjects().isEmpty()) {
                    // Subject codes are joined with commas: codes 2 and 5 give "2,5", since the
                    // deleteCharAt below drops the trailing comma; getSubjects() must not return
                    // null.
                    StringBuilder stringBuilder = new StringBuilder();
                    for (SubjectBean bean : info.getSubjects()) {
                        stringBuilder.append(bean.code);
                        stringBuilder.append(",");
                    }
                    stringBuilder.deleteCharAt(stringBuilder.length() - 1);
                    properties.put("subject", stringBuilder.toString());
                } else {
                    properties.put("subject", "");
                }
            }

            //tenant
            String tenantName = BrandInfo.getInstance().getTenantName();
            // A null tenant name is sent as "" so the property is always present.
            if (tenantName != null) {
                properties.put("tenant", tenantName);
            } else {
                properties.put("tenant", "");
            }

            //brand
            String current_brand_name = BrandUtils.getCurrentBrandName();
            properties.put("brand", current_brand_name);

            // A new track_id is made on each call, so each registration carries a different value.
            String trackId = getTrackId();
            properties.put("track_id", trackId);

            SensorsDataAPI.sharedInstance().registerSuperProperties(properties);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    public static void getbrowseTeachingResourceByRoom(String resourceName) {
        try {
            JSONObject properties = new JSONObject();
            // The resource source is a fixed label for this entry point, and an empty or null name
            // is sent as "".
            properties.put("resourceSource", "上海教研室");
            properties.put("resourceName", TextUtils.isEmpty(resourceName) ? "" : resourceName);
            SensorsDataAPI.sharedInstance().track("browseTeachingResource", properties);
        } catch (JSONException e) {
            Timber.e(e);
        }
    }

    public static void getbrowseTeachingResourceByExpert(ResourceNewBean.DataBean bean) {
        // A null bean sends nothing.
        if (null == bean) return;

        try {
            JSONObject properties = new JSONObject();

            properties.put("resourceSource", "专家资源");

            properties.put("resSubjectId", String.valueOf(bean.getSubjectId()));//学科

            String resourceType = "未知";
            // Type IDs 1 to 13 map to fixed column labels; any other ID keeps the default label
            // set just above.
            switch (bean.getTypeId()) {
                case 1: {
                    resourceType = "专家说教材";
                    break;
                }
                case 2: {
                    resourceType = "名师讲微课";
                    break;
                }
                case 3: {
                    resourceType = "教学设计";
                    break;
                }
                case 4: {
                    resourceType = "课件";
                    break;
                }
                case 5: {
                    resourceType = "同步微课";
                    break;
                }
                case 6: {
                    resourceType = "专题微课";
                    break;
                }
                case 7: {
                    resourceType = "其他资源";
                    break;
                }
                case 8: {
                    resourceType = "教材复习";
                    break;
                }
                case 9: {
                    resourceType = "专项复习";
                    break;
                }
                case 10: {
                    resourceType = "话题场景";
                    break;
                }
                case 11: {
                    resourceType = "内容解读";
                    break;
                }
                case 12: {
                    resourceType = "备课资源";
                    break;
                }
                case 13: {
                    resourceType = "同步检测";
                    break;
                }
            }
            properties.put("resourceType", resourceType);//资源栏目

            properties.put("textbookVersion", bean.getTextbookVersion());//教材版本
            properties.put("textbookGrade", bean.getTextbookGrade());//年级
            properties.put("textbookUnit", bean.getTextbookUnit());//单元
            // Counts are passed through from the bean as returned by its getters, with no
            // conversion.
            properties.put("viewCount", bean.getViewnum());//浏览次数

            properties.put("resourceID", bean.getId());
            properties.put("resourceName", bean.getTitle());

            SensorsDataAPI.sharedInstance().track("browseTeachingResource", properties);
        } catch (JSONException e) {
            Timber.e(e);
        }
    }

    public static void getbrowseTeachingResourceBySchool(DetailsBean.DataBean bean) {
        // A null bean sends nothing; the fields below are copied directly from the bean.
        if (null == bean) return;

        try {
            JSONObject properties = new JSONObject();

            properties.put("resourceSource", "校本资源");

            properties.put("resSubjectId", String.valueOf(bean.getSubjectId()));//学科

            properties.put("textbookVersion", bean.getBookVersionName());//教材版本
            properties.put("textbookGrade", bean.getGradeName());//年级
            properties.put("textbookUnit", bean.getChapterName());//单元

            properties.put("resourceID", bean.getAssetId());//资源ID
            properties.put("resourceName", bean.getTitle());//资源名称

            properties.put("resourceCategory", bean.getParentAssetTypeName());//资源大类
            properties.put("resourceType", bean.getAssetTypeName());//资源栏目

            properties.put("resStageId", bean.getStageId());//学段id

            properties.put("resource_heat", bean.getHotNum());//热度

            properties.put("viewCount", bean.getViewCount());//浏览次数
            properties.put("likeCount", bean.getLikeCount());//点赞次数

            properties.put("commentCount", bean.getCommentCount());//评论次数
            properties.put("store_number", bean.getFavoriteCount());//收藏次数
            properties.put("share_number", bean.getShareCount());//分享次数

            SensorsDataAPI.sharedInstance().track("browseTeachingResource", properties);
        } catch (JSONException e) {
            Timber.e(e);
        }
    }


    public static void getSuccessfulCreateActivity(
            ActiveCreateParamsBean bean, String activityID) {
        try {
            JSONObject properties = new JSONObject();

            properties.put("activity_id", activityID);//活动ID
            properties.put("activity_name", bean.getTitle());//活动名称
            properties.put("activity_start_time", bean.getStartTime());//开始时间
            properties.put("activity_end_time", bean.getEndTime());//结束时间

            properties.put("activity_xbproject", bean.getSchoolResearchProjectName());//校本项目


            String authorType = bean.getAuthorType();
            // Only the exact author type "group" is reported with the collaboration-group label;
            // any other value, including null, is reported as personal.
            if ("group".equals(authorType)) {
                properties.put("activity_organiser", "协作组");
            } else {
                properties.put("activity_organiser", "个人");
            }

            SensorsDataAPI.sharedInstance().track("SuccessfulCreateActivity", properties);
        } catch (JSONException e) {
            Timber.e(e);
        }
    }

    public static void getViewActivityDetail(
            String activityID, String activityName, int activityNumber, String activityCategory) {
        try {
            JSONObject properties = new JSONObject();
            properties.put("activity_id", activityID);//活动ID
            properties.put("activity_name", activityName);//活动名称

            properties.put("activity_number", activityNumber);//活动次数

            properties.put("activity_category", activityCategory);//活动分类

            SensorsDataAPI.sharedInstance().track("ViewActivityDetail", properties);
        } catch (JSONException e) {
            Timber.e(e);
        }
    }

    public static void getViewActivityLinkDetail(
            String activityID, String activityName, String activitylinkid, String activitylinkname, String activitylinktype) {
        try {
            JSONObject properties = new JSONObject();
            properties.put("activity_id", activityID);//活动ID
            properties.put("activity_name", activityName);//活动名称

            properties.put("activitylink_id", activitylinkid);//环节ID
            properties.put("activitylink_name", activitylinkname);//环节名称
            properties.put("activitylink_type", activitylinktype);//环节类型

            SensorsDataAPI.sharedInstance().track("ViewActivityLinkDetail", properties);
        } catch (JSONException e) {
            Timber.e(e);
        }
    }

    /**
     * The bean must not be null: only JSONException is caught, so a null bean fails before the
     * share state below is cleared.
     */
    public static void getSuccessfulShareResourceToWechat(DetailsBean.DataBean bean, String shareTo) {
        try {
            JSONObject properties = new JSONObject();
            properties.put("resourceSource", "校本资源");
            properties.put("resSubjectId", String.valueOf(bean.getSubjectId()));//学科
            properties.put("resourceType", bean.assetTypeName);//资源栏目
            properties.put("textbookVersion", bean.getBookVersionName());//教材版本
            properties.put("textbookGrade", bean.getGradeName());//年级
            properties.put("textbookUnit", bean.getChapterName());//单元

            properties.put("resourceID", bean.getAssetId());
            properties.put("resourceName", bean.getTitle());

            properties.put("shareTo", shareTo);
            SensorsDataAPI.sharedInstance().track("successfulShareResourceToWechat", properties);
        } catch (JSONException e) {
            Timber.e(e);
        }

        // The static share state in ShareUtil is cleared after the event, whether or not building
        // the properties succeeded.
        ShareUtil.details = null;
        ShareUtil.wechat = null;
    }

    public static void getSuccessfulShareActivityToWechat(
            String activityID, String activityName, String shareTo) {
        try {
            JSONObject properties = new JSONObject();

            properties.put("activity_id", activityID);//活动ID
            properties.put("activity_name", activityName);//活动名称

            properties.put("shareTo", shareTo);

            SensorsDataAPI.sharedInstance().track("SuccessfulShareActivityToWechat", properties);
        } catch (JSONException e) {
            Timber.e(e);
        }
    }

    public static void getSearchResult(String searchkeyword, String resourceID, String resourceName) {
        try {
            JSONObject properties = new JSONObject();

            properties.put("searchkeyword", searchkeyword);//搜索关键字
            properties.put("resourceID", resourceID);//资源ID
            properties.put("resourceName", resourceName);//资源名称

            SensorsDataAPI.sharedInstance().track("searchResult", properties);
        } catch (JSONException e) {
            Timber.e(e);
        }
    }

    /**
     * The three boolean flags are stored as JSON booleans, not strings.
     */
    public static void getSearch(String searchCategary, boolean isHistoryWordUsed, boolean isRecommendWordUsed
            , String searchkeyword, boolean hasResult) {
        try {
            JSONObject properties = new JSONObject();

            properties.put("searchCategary", searchCategary);//搜索分类
            properties.put("isHistoryWordUsed", isHistoryWordUsed);//是否使用历史搜索词
            properties.put("isRecommendWordUsed", isRecommendWordUsed);//是否使用推荐搜索词

            properties.put("searchkeyword", searchkeyword);//搜索关键字
            properties.put("hasResult", hasResult);//是否有搜索结果

            SensorsDataAPI.sharedInstance().track("search", properties);
        } catch (JSONException e) {
            Timber.e(e);
        }
    }

    public static void getClickSearchTextbox(String searchCategary) {
        try {
            JSONObject properties = new JSONObject();

            properties.put("searchCategary", searchCategary);//搜索分类

            SensorsDataAPI.sharedInstance().track("clickSearchTextbox", properties);
        } catch (JSONException e) {
            Timber.e(e);
        }
    }

    public static void getMicrocourse(
            String subject, String microcourseSource, String textbookVersion, String textbookGrade
            , String textbookUnit, String microcourseType, String point, String resourceID, String resourceName
            , long microcourseTotalDuration, long watchDuration, double durationRatio) {
        try {
            JSONObject properties = new JSONObject();

            properties.put("subject", subject);//学科
            properties.put("microcourseSource", microcourseSource);//来源
            properties.put("textbookVersion", textbookVersion);//教材
            properties.put("textbookGrade", textbookGrade);//年级

            properties.put("textbookUnit ", textbookUnit);//单元
            properties.put("microcourseType", microcourseType);//类型
            properties.put("point", point);//知识点
            properties.put("resourceID", resourceID);//资源ID

            properties.put("resourceName", resourceName);//资源名称
            // Durations and the ratio are passed through as given; the ratio is not computed here.
            properties.put("microcourseTotalDuration", microcourseTotalDuration);//资源总时长
            properties.put("watchDuration", watchDuration);//观看时长
            properties.put("durationRatio", durationRatio);//观看时间占比


            SensorsDataAPI.sharedInstance().track("microcourse", properties);
        } catch (JSONException e) {
            Timber.e(e);
        }
    }


    public static void startCourseLive(LiveResqBean bean) {

        JSONObject jsonObject = null;
        try {
            Map<String, Object> map = new HashMap<>();
            map.put("courseId", bean.getCourseId());
            map.put("sid", bean.getSid());

            // The map goes through Gson into JSON; Gson leaves out null values by default, so a
            // null sid drops that key. If anything fails, jsonObject stays null and the event is
            // still tracked without properties.
            jsonObject = new JSONObject(new Gson().toJson(map));
        } catch (Exception e) {
        }

        SensorsDataAPI.sharedInstance().track("StartCourseLive", jsonObject);
    }

    public static void endCourseLive(LiveResqBean bean) {

        JSONObject jsonObject = null;
        try {
            Map<String, Object> map = new HashMap<>();
            map.put("courseId", bean.getCourseId());
            map.put("sid", bean.getSid());

            jsonObject = new JSONObject(new Gson().toJson(map));
        } catch (Exception e) {
        }

        // Same property building as startCourseLive; only the event name differs.
        SensorsDataAPI.sharedInstance().track("EndCourseLive", jsonObject);
    }

    public static void teacherSubmitQuestion(String courseId, String parentId, String questionId) {

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("content", courseId);
            jsonObject.put("courseId", parentId);
            jsonObject.put("parentId", questionId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The event is sent even when building the properties failed, with whatever keys were
        // added before the failure.
        SensorsDataAPI.sharedInstance().track("TeacherSubmitQuestion", jsonObject);
    }

    public static void teacherAnswerQuestion(String courseId, String parentId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("courseId", courseId);
            jsonObject.put("parentId", parentId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        SensorsDataAPI.sharedInstance().track("TeacherAnswerQuestion", jsonObject);
    }

    public static void teacherAnswerQuestionAffix(String courseId, String parentId) {

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("courseId", courseId);
            jsonObject.put("parentId", parentId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        SensorsDataAPI.sharedInstance().track("TeacherAnswerQuestionAffix", jsonObject);
    }

    public static void teacherViewCourseDetail(String courseId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("courseId", courseId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SensorsDataAPI.sharedInstance().track("TeacherViewCourseDetail", jsonObject);
    }

    public static void teacherViewCourseComment(String courseId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("courseId", courseId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SensorsDataAPI.sharedInstance().track("TeacherViewCourseComment", jsonObject);
    }

    /**
     * Sends the event with an empty property object.
     */
    public static void teacherViewCourseResource() {
        JSONObject jsonObject = new JSONObject();
        SensorsDataAPI.sharedInstance().track("TeacherViewCourseResource", jsonObject);
    }

    public static void teacherViewCourseResourceDetail(CourseDetailHomeBean.DataBean.CourseResourceVOListBean bean) {
        JSONObject jsonObject = null;
        try {
            // Every field Gson serializes from the bean becomes a property named after the field,
            // so renaming bean fields changes the reported keys.
            jsonObject = new JSONObject(new Gson().toJson(bean));
        } catch (Exception e) {
        }
        SensorsDataAPI.sharedInstance().track("TeacherViewCourseResourceDetail", jsonObject);
    }

    //TeacherViewTeaQuestion
    public static void teacherViewTeaQuestion(JSONObject jsonObject) {
        // These four methods forward caller-built JSON unchanged; the caller owns the property
        // keys.
        SensorsDataAPI.sharedInstance().track("TeacherViewTeaQuestion", jsonObject);
    }

    //TeacherViewStuQuestion
    public static void teacherViewStuQuestion(JSONObject jsonObject) {
        SensorsDataAPI.sharedInstance().track("TeacherViewStuQuestion", jsonObject);
    }

    //TeacherAnswerConsult
    public static void teacherAnswerConsult(JSONObject jsonObject) {
        SensorsDataAPI.sharedInstance().track("TeacherAnswerConsult", jsonObject);
    }

    //TeacherAnswerConsultAffix
    public static void teacherAnswerConsultAffix(JSONObject jsonObject) {
        SensorsDataAPI.sharedInstance().track("TeacherAnswerConsultAffix", jsonObject);
    }

    /**
     * 控制键盘隐藏或者显示
     */

    public static void showKeyboard(EditText editText) {
        // A failure to get the input method service is only logged, so the keyboard simply does
        // not appear.
        try {
            InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(editText, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * desc:关闭输入法
     */
    public static void closeKeyboard(Activity activity) {
        // peekDecorView returns null before the window's decor view exists, in which case there is
        // no window token to hide from and nothing is done.
        View view = activity.getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity
                    .getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * 设置剪切板数据
     *
     * @param activity
     * @param content
     */
    public static void setClipBoard(Activity activity, String content, String showcontent) {
        // Devices on API 11 and above use ClipData with the plain label "label" and show
        // showcontent as a toast; older devices use the legacy text clipboard and show no toast.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clipData = ClipData.newPlainText("label", content);
            cm.setPrimaryClip(clipData);
            Timber.e("label------------------");
            ToastManager.showMsgSystem(showcontent);
        } else {
            android.text.ClipboardManager cm = (android.text.ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            cm.setText(content);
            Timber.e("setText----------------");
        }

    }

    public static Activity scanForActivity(Context context) {
        // Walks the ContextWrapper chain until an Activity is found; an application context ends
        // at a base context that is neither and gives null.
        if (context == null) return null;
        if (context instanceof Activity) {
            return (Activity) context;
        } else if (context instanceof ContextWrapper) {
            return scanForActivity(((ContextWrapper) context).getBaseContext());
        }

        return null;
    }

    public static void ShowContentDialog(android.app.Fragment fragment, String content) {
        // The dialog has an empty title, the given content and one confirm button, and cannot be
        // cancelled by back or outside taps.
        InviteCodeClassDialog startUpDialog = InviteCodeClassDialog.newInstance("", content, "知道了");
        startUpDialog.setCancelable(false);
        // Uses the fragment's FragmentManager, which for an attached fragment is its host
        // activity's manager, under the same tag as the Activity overload.
        startUpDialog.show(fragment.getFragmentManager(), "startUpDialog");
    }

    public static void ShowContentDialog(Activity activity, String content) {
        InviteCodeClassDialog startUpDialog = InviteCodeClassDialog.newInstance("", content, "知道了");
        startUpDialog.setCancelable(false);
        startUpDialog.show(activity.getFragmentManager(), "startUpDialog");
    }

    public static long getMicTime() {
        // Wall-clock milliseconds times 1000 plus the sub-millisecond digits of System.nanoTime:
        // if currentTimeMillis is 1000 and nanoTime ends in 456789, the result is 1000000 + 456 =
        // 1000456.
        long microTime = System.currentTimeMillis() * 1000;
        long nanoTime = System.nanoTime();
        microTime += (nanoTime - (nanoTime / 1000000 * 1000000)) / 1000;
        return microTime;
    }

    public static String getTrackId() {
        String trackId = "";
        String time = String.valueOf(getMicTime());

        if (!TextUtils.isEmpty(time)) {
            if (time.length() > 3) {
                // Dropping the last three digits removes the microsecond part added by getMicTime,
                // so 1000456 becomes "1000".
                trackId = time.substring(0, time.length() - 3);
            } else {
                trackId = time;
            }
        }

        Random rand = new Random();
        // A random number from 100 to 999 always adds exactly three digits, so "1000" plus 357
        // gives "1000357", the same length as the microsecond value.
        int anInt = rand.nextInt(900) + 100;
        return trackId + String.valueOf(anInt);
    }


    /**
     * Bottom dialog offering the two image sources of a note section: local photos
     * (R.id.tv_local_photo) and the material library (R.id.tv_material_photo). The caller shows it
     * and wires both choices.
     */
    public static RoundCornerDialog getSelectMaterialOrLocalPhotoView(Context context) {
        // Inflating with a null parent means the root's layout attributes are not applied until
        // RoundCornerDialog places the view in its window.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_select_material_or_local_photo, null);
        return new RoundCornerDialog(context, view, "选择图片");
    }

}
