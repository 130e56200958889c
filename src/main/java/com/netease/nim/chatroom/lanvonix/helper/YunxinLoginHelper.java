/*
 * Logs the current user into the IM SDK and reports the result through a LoginCallBack. When no
 * account is cached locally, the IM account id and token are first fetched from the server's live
 * user info endpoint; otherwise the saved account and token are reused. A login is only sent when
 * the SDK is not already logged in, and a successful one saves the credentials and applies the
 * user's notification settings. cancelLogin stops both the HTTP request and a pending SDK login.
 */
package com.netease.nim.chatroom.lanvonix.helper;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.lzy.okgo.callback.StringCallback;
import com.netease.nim.chatroom.demo.DemoCache;
import com.netease.nim.chatroom.demo.im.config.AuthPreferences;
import com.netease.nim.chatroom.demo.im.config.UserPreferences;
import com.netease.nim.chatroom.demo.roomlist.bean.LiveUserInfo;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.lanvonix.shangxueyuan.http.UrlConstant;
import com.lanvonix.shangxueyuan.util.HttpUtils;

import java.util.UUID;

public class YunxinLoginHelper {
    /**
     * Random per-process tag on the user info request, so cancelLogin can cancel it with
     * HttpUtils.cancelTag.
     */
    protected static final UUID TAG = UUID.randomUUID();

    public interface LoginCallBack {
        void onSuccess();

        void onError(String msg);
    }

    public static void loginYunxin(LoginCallBack callBack) {
        initYunxinAccount(callBack);
    }

    private static void initYunxinAccount(LoginCallBack callBack) {
        // An empty cached account means credentials must come from the server; a non-empty one
        // means the credentials saved by an earlier successful login are used.
        if (TextUtils.isEmpty(DemoCache.getAccount())) {
            HttpUtils
                    .post(UrlConstant.getUrl("/im-center/live/user/info"))
                    .tag(TAG)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(String s) {
                            LiveUserInfo liveUserInfo = null;
                            // Parse errors are swallowed and leave liveUserInfo null, which is
                            // reported as onError(null).
                            try {
                                liveUserInfo = new Gson().fromJson(s, LiveUserInfo.class);
                            } catch (Exception e) {

                            }
                            if (liveUserInfo == null) {
                                callBack.onError(null);
                            } else if (liveUserInfo.getStatus().getCode() != 200) {
                                callBack.onError(liveUserInfo.getStatus().getDesc());
                            } else {
                                loginYunxin(liveUserInfo.data.getAccId(), liveUserInfo.data.getToken(), callBack);
                            }
                        }

                        @Override
                        public void onError(Exception e, String s, String msg) {
                            super.onError(e, s, msg);
                            callBack.onError(msg);
                        }
                    });
        } else {
            loginYunxin(AuthPreferences.getUserAccount(), AuthPreferences.getUserToken(), callBack);
        }
    }

    private static void loginYunxin(final String account, final String token, LoginCallBack callBack) {
        // Skips a second login when the SDK already reports LOGINED and treats it as success.
        if (NIMClient.getStatus() != StatusCode.LOGINED) {
            // The future is kept so cancelLogin can abort it; it is cleared on success.
            loginRequest = NimUIKit.login(new LoginInfo(account, token), new RequestCallback<LoginInfo>() {
                @Override
                public void onSuccess(LoginInfo param) {
                    loginRequest = null;

                    // Saving account and token here lets the next call skip the server request and
                    // log in from preferences.
                    DemoCache.setAccount(account);
                    AuthPreferences.saveUserAccount(account);
                    AuthPreferences.saveUserToken(token);

                    // 初始化消息提醒
                    NIMClient.toggleNotification(UserPreferences.getNotificationToggle());

                    // 初始化通知栏显示通知栏消息
                    NIMClient.updateStatusBarNotificationConfig(UserPreferences.getStatusConfig());

                    if (callBack != null) {
                        callBack.onSuccess();
                    }
                }

                @Override
                public void onFailed(int code) {
                    if (callBack != null) {
                        // Failure code and exception are not passed on; the caller gets
                        // onError(null).
                        callBack.onError(null);
                    }
                }

                @Override
                public void onException(Throwable exception) {
                    if (callBack != null) {
                        callBack.onError(null);
                    }
                }
            });
        } else {
            // 已经登录过了，避免重复登录
            NimUIKit.loginSuccess(account);
            // Unlike the other paths, this one calls callBack without a null check.
            callBack.onSuccess();
        }
    }

    /**
     * Pending SDK login, or null when none is running; shared across all calls.
     */
    private static AbortableFuture<LoginInfo> loginRequest;

    public static void cancelLogin() {
        // The HTTP request is cancelled first, then any pending SDK login is aborted and cleared.
        HttpUtils.cancelTag(TAG);
        if (loginRequest != null) {
            loginRequest.abort();
            loginRequest = null;
        }
    }
}
