// Stand-in for the NetEase IM (NIM) SDK: the pending result of a service call.
package com.netease.nimlib.sdk;

/** The result of a call, delivered to the callback set here. */
public interface InvocationFuture<T> {
    void setCallback(RequestCallback<T> callback);
}
