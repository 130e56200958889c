/*
 * Wraps the room HTTP calls for live meetings and gets the IM client logged in before a room is
 * created or joined. createRoom and enterRoom first run initYunxinAccount, which either fetches an
 * IM account from the server or reuses the stored one. loginYunxin then logs in unless the client
 * already reports LOGINED, and only after that success does the create or get request run. Both
 * room responses go through dealResponse, which turns them into one RequestCallBack result.
 * closeRoom and bindChannel post directly, and every request carries the caller's requestTag.
 */
package com.netease.nim.chatroom.demo.roomlist;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;
import com.netease.nim.chatroom.demo.DemoCache;
import com.netease.nim.chatroom.demo.im.config.AuthPreferences;
import com.netease.nim.chatroom.demo.im.config.UserPreferences;
import com.netease.nim.chatroom.demo.roomlist.bean.LiveRoomInfo;
import com.netease.nim.chatroom.demo.roomlist.bean.LiveUserInfo;
import com.netease.nim.chatroom.demo.roomlist.bean.RoomBean;
import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.lanvonix.shangxueyuan.http.UrlConstant;
import com.lanvonix.shangxueyuan.util.HttpUtils;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class RoomRequestManager {

    /**
     * Login comes first and the room request is sent only from its success branch, so a login
     * failure means no create request is ever made.
     */
    public static void createRoom(String requestTag, String roomName, long meetingStartTime, long meetingEndTime, int meetingType, final RequestCallBack<RoomBean> callback) {
        //初次进入频道，登录云信
        initYunxinAccount(requestTag, new RoomRequestManager.RequestCallBack<String>() {
            @Override
            public void onSuccess(String o) {
                realCreateRoom(requestTag, roomName, meetingStartTime, meetingEndTime, meetingType, callback);
            }

            @Override
            public void onError(String errorMsg) {
                // The login steps report parse and SDK failures as null, so a null message is
                // replaced with the create-failure text here.
                if (errorMsg != null) {
                    callback.onError(errorMsg);
                } else {
                    callback.onError("创建会议失败，请重试");
                }
            }
        });
    }

    private static void realCreateRoom(String requestTag, String roomName, long meetingStartTime, long meetingEndTime, int meetingType, final RequestCallBack<RoomBean> callback) {
        JSONObject jsonObject = new JSONObject();
        try {
            // A non-positive time is left out rather than sent. For example, meetingStartTime 0
            // with a positive end time yields a body with only meetingEndTime, meetingType and
            // roomName. Times are sent as strings, while meetingType stays numeric.
            if (meetingStartTime > 0) {
                jsonObject.put("meetingStartTime", String.valueOf(meetingStartTime));
            }
            if (meetingEndTime > 0) {
                jsonObject.put("meetingEndTime", String.valueOf(meetingEndTime));
            }
            jsonObject.put("meetingType", meetingType);
            // JSONObject.put with a null value removes the key, so a null roomName is simply
            // absent from the body.
            jsonObject.put("roomName", roomName);
        } catch (JSONException e) {
            Timber.e(e);
        }
        PostRequest<String> post = HttpUtils.post(UrlConstant.getUrl("/im-center/live/chat/room/create"))
                .upJson(jsonObject)
                .tag(requestTag);
        post.execute(new StringCallback() {
            @Override
            public void onSuccess(String s) {
                // true selects the create-failure wording for errors found in the response body.
                dealResponse(true, s, callback);
            }

            @Override
            public void onError(Exception e, String code, String message) {
                super.onError(e, code, message);
                // Transport failures pass the library's message straight through instead of the
                // fallback texts that dealResponse uses.
                callback.onError(message);
            }
        });
    }


    /**
     * id is sent to the get endpoint as a string. A null error from the login step becomes the
     * join-failure text.
     */
    public static void enterRoom(String requestTag, String id, RequestCallBack<RoomBean> callback) {
        initYunxinAccount(requestTag, new RoomRequestManager.RequestCallBack<String>() {
            @Override
            public void onSuccess(String o) {
                searchRoom(requestTag, id, callback);
            }

            @Override
            public void onError(String errorMsg) {
                if (errorMsg != null) {
                    callback.onError(errorMsg);
                } else {
                    callback.onError("加入会议失败，请重试");
                }
            }
        });
    }

    /**
     * The caller gets no success or error notice. id is sent as a JSON number, while searchRoom
     * sends its id as a string.
     */
    public static void closeRoom(String requestTag, long id) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", id);
        } catch (JSONException e) {
            Timber.e(e);
        }
        PostRequest<String> post = HttpUtils.post(UrlConstant.getUrl("/im-center/live/chat/room/close"))
                .upJson(jsonObject)
                .tag(requestTag);
        post.execute(new StringCallback() {
            @Override
            public void onSuccess(String s) {

            }
        });
    }

    /**
     * Reached only after a successful login. It looks up the room by id and hands the body to
     * dealResponse with the join wording.
     */
    private static void searchRoom(String requestTag, String id, final RequestCallBack<RoomBean> callback) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", id);
        } catch (JSONException e) {
            Timber.e(e);
        }
        PostRequest<String> post = HttpUtils.post(UrlConstant.getUrl("/im-center/live/chat/room/get"))
                .upJson(jsonObject)
                .tag(requestTag);
        post.execute(new StringCallback() {
            @Override
            public void onSuccess(String s) {
                dealResponse(false, s, callback);
            }

            @Override
            public void onError(Exception e, String code, String message) {
                super.onError(e, code, message);
                callback.onError(message);
            }
        });
    }

    /**
     * Checks run in a fixed order and the first match wins: unparsable or empty body, non-200
     * status code (the server's desc is reported), missing data, then roomStatus 2, which is
     * reported as the meeting having ended. For example, status code 200 with data.roomStatus 2
     * fails with the ended message. Any other roomStatus succeeds with bean.getData().
     */
    private static void dealResponse(boolean isCreate, String s, RequestCallBack<RoomBean> callback) {
        LiveRoomInfo bean = null;
        try {
            Gson gson = new Gson();
            // Gson returns null for an empty body and parse exceptions are swallowed, so both
            // cases end up in the bean == null branch.
            bean = gson.fromJson(s, LiveRoomInfo.class);
        } catch (Exception e) {

        }
        String failMsg = isCreate ? "创建会议失败，请重试" : "加入会议失败，请重试";
        if (bean == null) {
            callback.onError(failMsg);
        } else if (bean.getStatus().getCode() != 200) {
            callback.onError(bean.getStatus().getDesc());
        } else if (bean.getData() == null) {
            callback.onError(failMsg);
        } else if (bean.getData().getRoomStatus() == 2) {
            callback.onError("会议已结束");
        } else {
            callback.onSuccess(bean.getData());
        }
    }

    /**
     * If DemoCache holds no account, the user info endpoint supplies accId and token. Otherwise
     * the account and token saved in AuthPreferences are used. The callback is raw-typed and gets
     * null on success.
     */
    private static void initYunxinAccount(String requestTag, final RequestCallBack callBack) {
        if (TextUtils.isEmpty(DemoCache.getAccount())) {
            PostRequest<String> post = HttpUtils.post(UrlConstant.getUrl("/im-center/live/user/info"))
                    .tag(requestTag);
            post.execute(new StringCallback() {
                @Override
                public void onSuccess(String s) {
                    LiveUserInfo bean = null;
                    try {
                        Gson gson = new Gson();
                        bean = gson.fromJson(s, LiveUserInfo.class);
                    } catch (Exception e) {

                    }
                    if (bean == null) {
                        // Passes null rather than a message so that createRoom or enterRoom
                        // supplies its own default text.
                        callBack.onError(null);
                    } else if (bean.getStatus().getCode() != 200) {
                        callBack.onError(bean.getStatus().getDesc());
                    } else {
                        // The fetched credentials are not saved yet; loginYunxin stores them only
                        // after the SDK confirms the login.
                        loginYunxin(bean.data.getAccId(), bean.data.getToken(), callBack);
                    }
                }

                @Override
                public void onError(Exception e, String code, String message) {
                    super.onError(e, code, message);
                    callBack.onError(message);
                }
            });
        } else {
            loginYunxin(AuthPreferences.getUserAccount(), AuthPreferences.getUserToken(), callBack);
        }
    }

    /**
     * If the client already reports LOGINED, this succeeds at once without a new login. Otherwise
     * it logs in, and on success it caches the account so the next initYunxinAccount call takes
     * the stored-credentials branch.
     */
    private static void loginYunxin(final String account, String token, final RequestCallBack callBack) {
        if (NIMClient.getStatus() != StatusCode.LOGINED) {
            AbortableFuture<LoginInfo> loginRequest = NIMClient.getService(AuthService.class).login(new LoginInfo(account, token));
            loginRequest.setCallback(new RequestCallback<LoginInfo>() {
                @Override
                public void onSuccess(LoginInfo param) {
                    // The account and token are saved only here, after a confirmed login, so
                    // credentials that failed to log in are not stored.
                    DemoCache.setAccount(account);
                    AuthPreferences.saveUserAccount(account);
                    AuthPreferences.saveUserToken(token);
                    //登录成功，设置notification toggle
                    NIMClient.toggleNotification(UserPreferences.getNotificationToggle());
                    //更新整个状态栏通知
                    NIMClient.updateStatusBarNotificationConfig(UserPreferences.getStatusConfig());
                    callBack.onSuccess(null);
                }

                @Override
                public void onFailed(int code) {
                    // Both SDK failure paths report null so that callers fall back to their own
                    // message.
                    callBack.onError(null);
                }

                @Override
                public void onException(Throwable exception) {
                    callBack.onError(null);
                }
            });
        } else {
            callBack.onSuccess(null);
        }

    }


    /**
     * One result channel is shared by all room calls. createRoom and enterRoom replace a null
     * login error with their default text before passing it on.
     */
    public interface RequestCallBack<T> {
        void onSuccess(T t);

        void onError(String errorMsg);
    }

    /**
     * roomId arrives as a string but is sent as a number. Long.parseLong throws
     * NumberFormatException for a non-numeric roomId, and the JSONException catch does not handle
     * it, so it reaches the caller. The handlers below only delegate to the base class or do
     * nothing, so no result comes back.
     */
    public static void bindChannel(String requestTag, String roomId, long channelId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("channelId", channelId);
            jsonObject.put("roomId", Long.parseLong(roomId));
        } catch (JSONException e) {
            Timber.e(e);
        }

        PostRequest<String> post = HttpUtils.post(UrlConstant.getUrl("/im-center/live/chat/room/bind/channel"))
                .tag(requestTag)
                .upJson(jsonObject);
        post.execute(new StringCallback() {

            @Override
            public void onAfter(String s, Exception e) {
                super.onAfter(s, e);
            }

            @Override
            public void onError(Exception e, String code, String message) {
                super.onError(e, code, message);
            }

            @Override
            public void onSuccess(String s) {
            }
        });
    }
}
