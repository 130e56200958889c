// Stand-in for the NetEase IM (NIM) SDK: the account and token an IM login uses.
package com.netease.nimlib.sdk.auth;

import java.io.Serializable;

/** IM login credentials. */
public class LoginInfo implements Serializable {
    private final String account;
    private final String token;

    public LoginInfo(String account, String token) {
        this.account = account;
        this.token = token;
    }

    public String getAccount() {
        return account;
    }

    public String getToken() {
        return token;
    }
}
