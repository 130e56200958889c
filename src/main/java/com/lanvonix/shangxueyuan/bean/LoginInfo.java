package com.lanvonix.shangxueyuan.bean;

import java.io.Serializable;

/**
 * The "data" of a login or token refresh answer; stored by UserInfoManager.
 */
public class LoginInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    /** Logged in when not empty. */
    public String userId;
    public String access_token;
    public String refresh_token;
    /** "global" (also when empty), "local" or "mixed". */
    public String appMode;
    public String mobile;
    /** The password is weak and has to be changed. */
    public boolean weekPwd;
    /** What the user still has to do: bind a phone, complete the profile, pass the audit. */
    public Steps steps = new Steps();
}
