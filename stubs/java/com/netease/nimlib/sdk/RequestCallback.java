// Stand-in for the NetEase IM (NIM) SDK: the result callback of an asynchronous call.
package com.netease.nimlib.sdk;

/** Told once how an asynchronous call ended. */
public interface RequestCallback<T> {
    void onSuccess(T param);

    void onFailed(int code);

    void onException(Throwable exception);
}
