// Stand-in for the NetEase IM (NIM) SDK: a pending result that can be called off.
package com.netease.nimlib.sdk;

/** A pending result whose delivery can be stopped. */
public interface AbortableFuture<T> extends InvocationFuture<T> {
    boolean abort();
}
