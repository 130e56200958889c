/*
 * Receives a token refresh outcome: an error with status text, or a completion flag.
 */
package com.lanvonix.shangxueyuan.http.callback;

public interface RefreshTokenCallBack<T> {
    void onError(Exception e, String status, String msg);

    void onRefreshFinish(boolean isSuccess);
}
