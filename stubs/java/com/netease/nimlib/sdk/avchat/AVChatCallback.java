// Stand-in for the NetEase IM (NIM) SDK audio/video chat (AVChat): a call's result callback.
package com.netease.nimlib.sdk.avchat;

/** Told once how an AVChat call ended. */
public interface AVChatCallback<T> {
    void onSuccess(T t);

    void onFailed(int code);

    void onException(Throwable exception);
}
