/*
 * Decides where a freshly logged-in user goes by checking steps in a fixed order: phone binding,
 * weak password, first brand selection, filled-in profile, then the main page. The first step that
 * applies wins.
 */
package com.lanvonix.shangxueyuan.business.login.activity.util;

import android.app.Activity;

import com.lanvonix.shangxueyuan.bean.LoginInfo;
import com.lanvonix.shangxueyuan.business.homepage.MainActivity;
import com.lanvonix.shangxueyuan.business.login.activity.BindPhoneActivity;
import com.lanvonix.shangxueyuan.business.login.activity.CheckInfoActivity;
import com.lanvonix.shangxueyuan.business.login.activity.SelectBrandActivity;
import com.lanvonix.shangxueyuan.business.login.activity.UpdatePassWordActivity;
import com.lanvonix.shangxueyuan.db.SpManager;
import com.lanvonix.shangxueyuan.db.UserInfoManager;

public class LoginUtil {

    /**
     * 登录成功 跳转页面
     *
     * @param loginInfo
     */
    public static void loginSuccessLogic(Activity context, LoginInfo loginInfo) {
        // This is the only branch that does not finish the calling activity.
        if (!loginInfo.steps.isBindPhone) {
//          未绑定手机，
            BindPhoneActivity.invoke(context, null);
        } else if (loginInfo.weekPwd) {
            //密码为弱密码，跳转至更改密码页面
            UpdatePassWordActivity.invoke(context, loginInfo.mobile);
            context.finish();
        } else if (SpManager.isFirstLoginSelectBrand(UserInfoManager.getManager().getUserId())) {
//            判断是否品牌第一次登陆
            SelectBrandActivity.invoke(context);
            context.finish();
        } else if (!loginInfo.steps.isProfile) {
//            判断是否填写资料
            CheckInfoActivity.invoke(context);
            context.finish();
        } else {
            MainActivity.invoke(context);
            context.finish();
        }
    }
}
