package com.lanvonix.shangxueyuan.util;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.lanvonix.shangxueyuan.bean.CheckServerStatusBean;
import com.lanvonix.shangxueyuan.bean.LoginInfo;
import com.lanvonix.shangxueyuan.bean.response.LoginResponse;
import com.lanvonix.shangxueyuan.db.UrlRepository;
import com.lanvonix.shangxueyuan.db.UserInfoManager;
import com.lanvonix.shangxueyuan.http.UrlConstant;
import com.lanvonix.shangxueyuan.http.callback.RefreshTokenCallBack;
import com.lanvonix.shangxueyuan.http.callback.RefreshTokenCallBack2;
import com.lanvonix.shangxueyuan.http.callback.ServerStatusCallBack;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.request.BaseRequest;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;

/**
 * Entry to the HTTP client: builds OkGo requests (which carry the token header set by
 * refreshHttpHeaders), cancels them by tag, refreshes the login token and checks the maintenance
 * notice at start-up.
 */
public class HttpUtils {
    /** Header that carries the access token of the logged-in user. */
    public static final String HEADER_TOKEN = "X-DT-accessToken";

    /** Shared Gson for parsing the answers. */
    public static final Gson gson = new Gson();

    public static PostRequest post(String url) {
        return OkGo.post(url);
    }

    /** POST with the given form fields. */
    public static PostRequest post(String url, HashMap<String, String> params) {
        return OkGo.post(url).params(params);
    }

    public static GetRequest get(String url) {
        return OkGo.get(url);
    }

    /** Cancels the requests made with this tag. */
    public static void cancelTag(Object tag) {
        OkGo.getInstance().cancelTag(tag);
    }

    /**
     * Rebuilds the common headers from the stored login: the access token, or an empty one when
     * logged out. Called after login, logout and server changes.
     */
    public static void refreshHttpHeaders() {
        HttpHeaders headers = new HttpHeaders();
        headers.put(HEADER_TOKEN, UserInfoManager.getManager().getToken());
        OkGo.getInstance().addCommonHeaders(headers);
    }

    /** Refreshes the token without telling anyone of the result. */
    public static void refreshToken(String tag) {
        refreshToken(tag, null);
    }

    /**
     * Trades the stored refresh token for a new login. On success the new LoginInfo is saved and
     * the headers rebuilt, then onRefreshFinish(true). A refusal by the server gives
     * onRefreshFinish(false) (the login is no longer valid); a network failure gives onError.
     */
    public static void refreshToken(String tag, final RefreshTokenCallBack callBack) {
        String refreshToken = UserInfoManager.getManager().getRefreshToken();
        if (TextUtils.isEmpty(refreshToken)) {
            if (callBack != null) {
                finish(callBack, false, null);
            }
            return;
        }
        JSONObject body = new JSONObject();
        try {
            body.put("refresh_token", refreshToken);
        } catch (JSONException e) {
            // put with a String key and value does not throw
        }
        post(UrlConstant.getUrl(UrlConstant.refreshTokenUrl))
                .tag(tag)
                .upString(body.toString(), HttpParams.MEDIA_TYPE_JSON)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s) {
                        LoginResponse response = null;
                        try {
                            response = gson.fromJson(s, LoginResponse.class);
                        } catch (Exception e) {
                            // handled below as a refused refresh
                        }
                        if (response == null || response.data == null
                                || TextUtils.isEmpty(response.data.access_token)) {
                            if (callBack != null) {
                                finish(callBack, false, response);
                            }
                            return;
                        }
                        LoginInfo old = UserInfoManager.getManager().getLoginInfo();
                        LoginInfo info = response.data;
                        if (TextUtils.isEmpty(info.userId)) {
                            info.userId = old.userId;
                        }
                        if (TextUtils.isEmpty(info.refresh_token)) {
                            info.refresh_token = old.refresh_token;
                        }
                        if (info.steps == null) {
                            info.steps = old.steps;
                        }
                        UserInfoManager.getManager().saveLoginInfo(info);
                        refreshHttpHeaders();
                        if (callBack != null) {
                            finish(callBack, true, response);
                        }
                    }

                    @Override
                    public void onError(Exception e, String code, String msg) {
                        if (callBack == null) {
                            return;
                        }
                        if (BaseRequest.CODE_NETWORK.equals(code)) {
                            callBack.onError(e, code, msg);
                        } else {
                            finish(callBack, false, null);
                        }
                    }
                });
    }

    private static void finish(RefreshTokenCallBack callBack, boolean success, LoginResponse response) {
        if (callBack instanceof RefreshTokenCallBack2) {
            ((RefreshTokenCallBack2) callBack).onRefreshFinish(success, response);
        } else {
            callBack.onRefreshFinish(success);
        }
    }

    /**
     * Asks the notice service whether a maintenance page is to be shown. Any failure counts as
     * "no notice" (onNormal(null)), so the app still starts.
     */
    public static void checkServerStatus(String tag, final ServerStatusCallBack callBack) {
        get(UrlRepository.getServerStatusUrl())
                .tag(tag)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s) {
                        CheckServerStatusBean bean = null;
                        try {
                            bean = gson.fromJson(s, CheckServerStatusBean.class);
                        } catch (Exception e) {
                            // an unreadable answer is no notice
                        }
                        callBack.onNormal(bean);
                    }

                    @Override
                    public void onError(Exception e, String code, String msg) {
                        callBack.onNormal(null);
                    }
                });
    }
}
