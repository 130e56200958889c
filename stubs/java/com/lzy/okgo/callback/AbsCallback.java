// Stand-in for OkGo 2.x (com.lzy.okgo), the changed copy this app was built with: the request
// callback (onError takes the error code and message as strings).
package com.lzy.okgo.callback;

import com.lzy.okgo.request.BaseRequest;

import okhttp3.Response;

/**
 * Hears of one request. convertSuccess runs on OkHttp's thread and turns the response into T;
 * the other methods run on the main thread: onBefore, then onSuccess or onError, then onAfter.
 */
public abstract class AbsCallback<T> {

    /** Before the request is sent. */
    public void onBefore(BaseRequest request) {
    }

    /** Turns a successful HTTP response into the result; runs off the main thread. */
    public abstract T convertSuccess(Response response) throws Exception;

    public abstract void onSuccess(T t);

    /**
     * The request failed: code is the server's status code (or the HTTP code, or "-1" when the
     * server could not be reached) and message its text.
     */
    public void onError(Exception e, String code, String message) {
    }

    /** After onSuccess (t set, e null) or onError (t null). */
    public void onAfter(T t, Exception e) {
    }

    /** Download progress, for callbacks that report it from convertSuccess. */
    public void downloadProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
    }

    /** Upload progress. */
    public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
    }
}
