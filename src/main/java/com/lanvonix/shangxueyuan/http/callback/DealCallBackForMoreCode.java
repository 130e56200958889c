package com.lanvonix.shangxueyuan.http.callback;

/**
 * AbCallBack calls the two-argument onFailure for non-200 body codes on HTTP-successful responses.
 */
public interface DealCallBackForMoreCode<T> extends DealCallBack<T> {
    /**
     * 出错时，会有特殊code值的返回
     * @param statusCode
     * @param errorMsg
     */
    void onFailure(int statusCode, String errorMsg);
}
