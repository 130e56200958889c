/*
 * Adds a completion variant that also passes the LoginResponse.
 */
package com.lanvonix.shangxueyuan.http.callback;

import com.lanvonix.shangxueyuan.bean.response.LoginResponse;

public interface RefreshTokenCallBack2<T> extends RefreshTokenCallBack<T>{
    void onRefreshFinish(boolean isSuccess, LoginResponse response);
}
