/*
 * Holds the signed-in user's state for the app: a lazily created singleton caches the LoginInfo
 * loaded from UserDao and exposes token, user id and app-mode checks over it, while teacher
 * details are read from and written to LocalDataSource. saveLoginInfo replaces the cache and
 * persists it. logout wipes the cache, the stored users, local data, WebView cookies and the cache
 * directory, so the next read goes back to the database.
 */
package com.lanvonix.shangxueyuan.db;

import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.lanvonix.lib.yx_basic_library.util.YXStringUtil;
import com.lanvonix.shangxueyuan.LanvonixApplication;
import com.lanvonix.shangxueyuan.bean.LoginInfo;
import com.lanvonix.shangxueyuan.bean.TeacherInfo;
import com.lanvonix.shangxueyuan.data.source.local.LocalDataSource;

public class UserInfoManager {
    /**
     * Created on the first getManager call; the synchronized getter keeps two threads from making
     * two instances.
     */
    private static UserInfoManager manager;
    /**
     * Cache of the persisted login; null means it is not yet loaded or was cleared by logout.
     */
    private LoginInfo mLoginInfo;
    
    private UserInfoManager(){
    }

    public static synchronized UserInfoManager getManager() {
        if (null == manager) {
            manager = new UserInfoManager();
        }
        return manager;
    }

    /**
     * 获取登录信息
     */
    public LoginInfo getLoginInfo() {
        if (null == mLoginInfo) {
            mLoginInfo = new UserDao().getLoginInfo();
        }
        // If the DAO finds nothing, a fresh empty LoginInfo is returned but not cached, so callers
        // never get null and the next call queries the database again.
        return null == mLoginInfo ? new LoginInfo() : mLoginInfo;
    }

    /**
     * 保存登录信息
     */
    public void saveLoginInfo(LoginInfo loginInfo) {
        mLoginInfo = loginInfo;
        UserDao dao = new UserDao();
        dao.saveLoginInfo(mLoginInfo);
    }

    public boolean isLogin() {
        return !TextUtils.isEmpty(getLoginInfo().userId);
    }

    public void logout() {
        mLoginInfo = null;
        UserDao dao = new UserDao();
        dao.delAllUser();
        LocalDataSource.getInstance().clearAllData();
        CookieSyncManager.createInstance(LanvonixApplication.getInstance());  
        CookieManager.getInstance().removeAllCookie();
        CacheUtil.clearCache(LanvonixApplication.getInstance());
    }

    public String getUserId() {
        // Returns "" instead of null when no user is stored, so callers can append or compare
        // without null checks; the two token getters below follow the same rule.
        return TextUtils.isEmpty(getManager().getLoginInfo().userId) ? "" : getManager().getLoginInfo().userId;
    }

    public String getRefreshToken() {
        return TextUtils.isEmpty(getManager().getLoginInfo().refresh_token) ? "" : getManager().getLoginInfo().refresh_token;
    }

    public String getToken() {
        return TextUtils.isEmpty(getManager().getLoginInfo().access_token) ? "" : getManager().getLoginInfo().access_token;
    }

    //是否是全局师训模式
    public boolean isGlobalMode(){
        LoginInfo loginInfo = getLoginInfo();
        // With no mode stored, global is the default: this returns true while isLocalMode and
        // isMixMode return false and getAppMode returns "".
        if (loginInfo == null||YXStringUtil.isEmpty(loginInfo.appMode)){
            return true;
        }

        return "global".equals(loginInfo.appMode);
    }

    //是否是盟校模式
    public boolean isLocalMode() {
        LoginInfo loginInfo = getLoginInfo();
        if (loginInfo == null||YXStringUtil.isEmpty(loginInfo.appMode)){
            return false;
        }

        return "local".equals(loginInfo.appMode);
    }

    //是否混合模式
    public boolean isMixMode() {
        LoginInfo loginInfo = getLoginInfo();
        if (loginInfo == null||YXStringUtil.isEmpty(loginInfo.appMode)){
            return false;
        }

        return "mixed".equals(loginInfo.appMode);
    }

    //获取当前模式，未设置时返回空串
    public String getAppMode() {
        LoginInfo loginInfo = getLoginInfo();
        if (loginInfo == null||YXStringUtil.isEmpty(loginInfo.appMode)){
            return "";
        }
        return loginInfo.appMode;

    }


    public TeacherInfo getTeacherInfo(){
        return LocalDataSource.getInstance().getTeacherInfo();
    }

    public void setTeacherInfo(TeacherInfo teacherInfo){
        LocalDataSource.getInstance().setTeacherInfo(teacherInfo);
    }

    //是否通过批准认证（个人或者集体）
    public boolean isAcceptedAccount(){
       TeacherInfo teacherInfo =  getTeacherInfo();
       // Missing teacher data or publish status counts as not accepted; in the same case
       // getAccountType falls back to 1 and isSubjectInRange to false.
       if(teacherInfo == null || teacherInfo.getPublishStatus() == null){
           return false;
       }

       return teacherInfo.getPublishStatus().ynAcceptedAccount;
    }

    //账号类型，无信息时默认为1
    public int getAccountType(){
        TeacherInfo teacherInfo =  getTeacherInfo();
        if(teacherInfo == null || teacherInfo.getPublishStatus() == null){
            return 1;
        }

        return teacherInfo.getPublishStatus().accountType;
    }

    /**
     * 本学科内模式是否可见直播
     * @return true 显示直播   false 不显示直播
     */
    public boolean isSubjectInRange(){
        TeacherInfo teacherInfo = getTeacherInfo();
        if(teacherInfo == null || teacherInfo.getPublishStatus() == null){
            return false;
        }
        return teacherInfo.getPublishStatus().ynSubjectInRange;
    }
}
