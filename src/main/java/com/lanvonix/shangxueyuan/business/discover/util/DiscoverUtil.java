/*
 * Groups static helpers for the discover screens: a permission check on the current teacher that
 * warns the user itself when it fails, an info dialog, and two formatters for numbers and play
 * time.
 */
package com.lanvonix.shangxueyuan.business.discover.util;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.lanvonix.shangxueyuan.business.classmanage.dialog.InviteCodeClassDialog;
import com.lanvonix.shangxueyuan.db.UserInfoManager;
import com.lanvonix.shangxueyuan.util.DialogUtils;
import com.lanvonix.shangxueyuan.util.toast.ToastManager;

/**
 * Discover 工具类
 */
public class DiscoverUtil {

    public static final int PULL_REFRESH = 1000;
    public static final int LOAD_MORE = 2000;
    /**
     * Colour string in #AARRGGBB form, as accepted by Color.parseColor.
     */
    public static final String color_fff8f8f8 = "#fff8f8f8";

    /**
     * 判断当前老师是否允许添加应用
     */
    public static boolean allowApplication(Activity activity) {
        // An unverified teacher gets the profile dialog and false. A verified teacher with job
        // code 1 or 4 gets a toast and false. Every other verified teacher gets true with no
        // message, so callers need show nothing further on false.
        if (!UserInfoManager.getManager().getTeacherInfo().isProfile()) {
            //未认证
            DialogUtils.showNeedProfileDialog(activity, DialogUtils.ProfileType.TYPE_HOME_PAGE_TIP);
            return false;
        } else {
            if (UserInfoManager.getManager().getTeacherInfo().getJob().getCode() == 1
                    || UserInfoManager.getManager().getTeacherInfo().getJob().getCode()
                    == 4) {
                //职位类型 01、04 不支持订阅
                ToastManager.showMsg("当前职位类型不支持订阅");
                return false;
            } else {
                return true;
            }
        }
    }

    public static void showNoAllowDialog(Context context) {
        InviteCodeClassDialog inviteCodeClassDialog = InviteCodeClassDialog.newInstance("", "仅当前学科的任课老师 \n可查看本内容", "知道了");
        inviteCodeClassDialog.setCancelable(false);
        // The context is cast to Activity, so passing any other kind of context throws
        // ClassCastException here.
        inviteCodeClassDialog.show(((Activity) context).getFragmentManager(), "inviteCodeDialog");
    }

    public static String deleteZeroToInt(String number) {
        if (!TextUtils.isEmpty(number) && number.indexOf(".") != -1) {
            String[] split = number.split("\\.");
            String intNum = split[0];
            String dotNum = split[1];
            // Only a lone "0" after the point is dropped: "12.0" becomes "12", while "12.00" and
            // "12.5" come back unchanged. Null, empty or point-free input is returned as is.
            if (dotNum.length() == 1 && dotNum.equals("0")) {
                dotNum = "";
            }
            if (TextUtils.isEmpty(dotNum)) {
                number = intNum;
            } else {
                number = intNum + "." + dotNum;
            }
        }
        return number;
    }

    public static String getTimeBySecond(int playProess) {
        int m = 0;
        int s = 0;
        // Worked example: 125 gives m = 2, s = 5 and "02:05". 59 stays in seconds as "00:59".
        // Minutes past 99 print with more digits, so 6000 gives "100:00".
        if (playProess > 59) {
            m = playProess / 60;
            s = playProess % 60;
        } else {
            s = playProess;
        }
        return String.format("%02d:%02d", m, s);
    }

}
