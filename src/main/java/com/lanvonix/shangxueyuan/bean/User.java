/*
 * Login session data: the login type, stage, subjects and ids kept as fields, while the token
 * lives in MMKV storage instead of the object. Subject ids are kept both as a list and as a string
 * form. The getter joins the list with "|", and the setter fills the list from a comma-separated
 * string only when the list is still empty.
 */
package com.lanvonix.shangxueyuan.bean;

import android.text.TextUtils;

import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.List;

public class User {
    public static final String LOGIN_ACCOUNT = "account";
    public static final String LOGIN_QQ = "qq";
    public static final String LOGIN_WX = "wx";

    /**
     * MMKV key for the token. Every User instance reads and writes the same entry.
     */
    private static final String TOKEN = "User-token";

    private String loginType;
    private String stageId;
    private String favSubjectId;
    private int tid = 0;
    private String subjectIds_string;
    private List<String> subjectIds;
    private String yxyltoken;

    /**
     * Rebuilds the string from the list on each call and overwrites the stored string with it.
     * Example: ["1", "2"] gives "1|2". A null list gives "".
     */
    public String getSubjectIds_string() {
        String result = "";
        if (subjectIds != null) {
            for (String subject : subjectIds) {
                if (TextUtils.isEmpty(result)){
                    result += subject;
                } else {
                    result += "|" + subject;
                }
            }
        }
        subjectIds_string = result;
        return result;
    }

    /**
     * Always stores the string. It splits on "," into the list only when the list is null or
     * empty, so an existing list is never replaced. Example: "3,5" gives ["3", "5"].
     */
    public void setSubjectIds_string(String subjectIds_string) {
        this.subjectIds_string = subjectIds_string;
        if ((subjectIds == null || subjectIds.isEmpty())
                &&  !TextUtils.isEmpty(subjectIds_string)) {
            String[] strings = subjectIds_string.split(",");
            subjectIds = new ArrayList<>();
            for (String subject:strings) {
                subjectIds.add(subject);
            }
        }
    }

    public List<String> getSubjectIds() {
        return subjectIds;
    }

    public void setSubjectIds(List<String> subjectIds) {
        this.subjectIds = subjectIds;
    }

    public String getLoginType() {
        return loginType;
    }

    public void setLoginType(String loginType) {
        this.loginType = loginType;
    }

    public int getTid() {
        return tid;
    }

    public void setTid(int tid) {
        this.tid = tid;
    }

    public String getFavSubjectId() {
        return favSubjectId;
    }

    public void setFavSubjectId(String favSubjectId) {
        this.favSubjectId = favSubjectId;
    }

    public String getStageId() {
        return stageId;
    }

    public void setStageId(String stageId) {
        this.stageId = stageId;
    }

    /**
     * Reads from the default MMKV instance, so the value survives app restarts and does not depend
     * on this object.
     */
    public String getToken() {
        return MMKV.defaultMMKV().decodeString(TOKEN);
    }

    public void setToken(String token) {
        MMKV.defaultMMKV().encode(TOKEN, token);
    }

    public String getYxyltoken() {
        return yxyltoken;
    }

    public void setYxyltoken(String yxyltoken) {
        this.yxyltoken = yxyltoken;
    }
}
