// Stand-in for the NetEase IM (NIM) SDK real-time session (RTS, whiteboard data) service: a call's result callback.
package com.netease.nimlib.sdk.rts;

/** Told once how an RTS call ended. */
public interface RTSCallback<T> {
    void onSuccess(T t);

    void onFailed(int code);

    void onException(Throwable exception);
}
