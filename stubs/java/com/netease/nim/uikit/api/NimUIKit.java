// Stand-in for the NetEase NIM UIKit (the SDK's UI module): its entry point (login, account, chat room state, screen customization).
package com.netease.nim.uikit.api;

import com.netease.nim.uikit.api.model.chatroom.ChatRoomMemberChangedObservable;
import com.netease.nim.uikit.api.model.chatroom.ChatRoomSessionCustomization;
import com.netease.nim.uikit.impl.cache.ChatRoomMemberCache;
import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData;

/** UI kit state shared by its screens. */
public final class NimUIKit {
    private static String account;
    private static ChatRoomSessionCustomization commonChatRoomSessionCustomization;
    private static final ChatRoomMemberChangedObservable MEMBER_CHANGED = new ChatRoomMemberChangedObservable();

    private NimUIKit() {
    }

    /** Logs in to IM; on success the account becomes the UI kit's. */
    public static AbortableFuture<LoginInfo> login(final LoginInfo loginInfo, final RequestCallback<LoginInfo> callback) {
        AbortableFuture<LoginInfo> future = NIMClient.getService(AuthService.class).login(loginInfo);
        future.setCallback(new RequestCallback<LoginInfo>() {
            @Override
            public void onSuccess(LoginInfo param) {
                loginSuccess(loginInfo.getAccount());
                callback.onSuccess(param);
            }

            @Override
            public void onFailed(int code) {
                callback.onFailed(code);
            }

            @Override
            public void onException(Throwable exception) {
                callback.onException(exception);
            }
        });
        return future;
    }

    /** Records the account after a login done elsewhere. */
    public static void loginSuccess(String account) {
        setAccount(account);
    }

    public static void setAccount(String account) {
        NimUIKit.account = account;
    }

    public static String getAccount() {
        return account;
    }

    /** Called after entering a chat room: the member cache starts following the room. */
    public static void enterChatRoomSuccess(EnterChatRoomResultData data, boolean independent) {
        ChatRoomMemberCache.getInstance().saveMember(data.getMember());
        ChatRoomMemberCache.getInstance().registerObservers(true);
    }

    /** Called after leaving a chat room. */
    public static void exitedChatRoom(String roomId) {
        ChatRoomMemberCache.getInstance().clearRoomCache(roomId);
        ChatRoomMemberCache.getInstance().registerObservers(false);
    }

    public static void setCommonChatRoomSessionCustomization(ChatRoomSessionCustomization customization) {
        commonChatRoomSessionCustomization = customization;
    }

    public static ChatRoomSessionCustomization getCommonChatRoomSessionCustomization() {
        return commonChatRoomSessionCustomization;
    }

    public static ChatRoomMemberChangedObservable getChatRoomMemberChangedObservable() {
        return MEMBER_CHANGED;
    }
}
