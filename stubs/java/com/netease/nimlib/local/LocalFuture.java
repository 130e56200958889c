// Part of the stand-in for the NetEase IM (NIM) SDK (no such class in the SDK): a future settled in this process.
package com.netease.nimlib.local;

import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.RequestCallback;

/** A result that is settled once and handed to the callback on the main thread. */
public class LocalFuture<T> implements AbortableFuture<T> {
    private RequestCallback<T> callback;
    private boolean done;
    private boolean aborted;
    private T result;
    private int code;
    private Throwable exception;

    /** A future already settled with success. */
    public static <T> LocalFuture<T> success(T result) {
        LocalFuture<T> f = new LocalFuture<>();
        f.succeed(result);
        return f;
    }

    /** A future already settled with a failure code. */
    public static <T> LocalFuture<T> failure(int code) {
        LocalFuture<T> f = new LocalFuture<>();
        f.fail(code);
        return f;
    }

    public synchronized void succeed(T result) {
        settle(result, 0, null);
    }

    public synchronized void fail(int code) {
        settle(null, code, null);
    }

    public synchronized void error(Throwable exception) {
        settle(null, 0, exception);
    }

    private void settle(T result, int code, Throwable exception) {
        if (done) {
            return;
        }
        this.done = true;
        this.result = result;
        this.code = code;
        this.exception = exception;
        deliver();
    }

    @Override
    public synchronized void setCallback(RequestCallback<T> callback) {
        this.callback = callback;
        deliver();
    }

    @Override
    public synchronized boolean abort() {
        aborted = true;
        return !done;
    }

    private void deliver() {
        final RequestCallback<T> cb = callback;
        if (!done || cb == null) {
            return;
        }
        callback = null;
        Local.post(() -> {
            if (aborted) {
                return;
            }
            if (exception != null) {
                cb.onException(exception);
            } else if (code != 0) {
                cb.onFailed(code);
            } else {
                cb.onSuccess(result);
            }
        });
    }
}
