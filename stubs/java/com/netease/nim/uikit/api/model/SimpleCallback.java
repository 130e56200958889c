// Stand-in for the NetEase NIM UIKit (the SDK's UI module): a one-method result callback.
package com.netease.nim.uikit.api.model;

/** Told whether a request succeeded, with its result and code. */
public interface SimpleCallback<T> {
    void onResult(boolean success, T result, int code);
}
