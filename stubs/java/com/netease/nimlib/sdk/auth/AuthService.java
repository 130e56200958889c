// Stand-in for the NetEase IM (NIM) SDK: IM login and logout. There is no IM server here: a login with an
// account and a token succeeds in this process; one without fails with the SDK's bad-credentials code.
package com.netease.nimlib.sdk.auth;

import android.text.TextUtils;

import com.netease.nimlib.local.LocalFuture;
import com.netease.nimlib.local.NimState;
import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.StatusCode;

/** Logs the client in and out; obtained with NIMClient.getService(AuthService.class). */
public class AuthService {

    /** Logs in; the result reaches the callback set on the returned future. */
    public AbortableFuture<LoginInfo> login(LoginInfo info) {
        if (info == null || TextUtils.isEmpty(info.getAccount()) || TextUtils.isEmpty(info.getToken())) {
            NimState.setStatus(StatusCode.PWD_ERROR);
            return LocalFuture.failure(ResponseCode.RES_EUIDPASS);
        }
        NimState.setStatus(StatusCode.LOGINING);
        NimState.account = info.getAccount();
        NimState.application = NimState.runningApplication();
        NimState.setStatus(StatusCode.LOGINED);
        return LocalFuture.success(info);
    }

    /** Logs out of the IM service. */
    public void logout() {
        NimState.account = null;
        NimState.setStatus(StatusCode.UNLOGIN);
    }
}
