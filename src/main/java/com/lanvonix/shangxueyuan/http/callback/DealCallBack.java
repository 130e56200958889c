package com.lanvonix.shangxueyuan.http.callback;

/**
 * AbCallBack passes failures here as one message string.
 */
public interface DealCallBack<T> {
    /**
     * this method on UI thread
     * @param response
     */
    void onSuccess(T response);

    /**
     * this method on UI thread
     * @param errorMsg
     */
    void onFailure(String errorMsg);
}
