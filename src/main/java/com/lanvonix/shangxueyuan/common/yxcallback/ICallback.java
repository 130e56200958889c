package com.lanvonix.shangxueyuan.common.yxcallback;

/**
 * Optional listener. The two callbacks call onStart before and onFinish after each request when
 * one is supplied.
 */
public interface ICallback<T> {
    /**
     * 请求网络开始前
     */
    void onStart();

    /**
     * 请求网络结束后
     */
    void onFinish();

    /**
     * 网络加载进度
     *
     * @param currentSize   当前大小
     * @param totalSize     总大小
     * @param progress      当前进度
     * @param networkSpeed  网络速度
     */
    void onProgressUpdate(long currentSize, long totalSize, float progress, long networkSpeed);

    void onSuccess(T t);

    void onError(String code, String message);
}
