/*
 * Callback for one request: the loaded resource on success, with no error details on failure.
 */
package com.lanvonix.glide.util;

public interface YXGlideRequestListener<T> {
    void onSuccess(T resource);
    void onFail();
}
