package io.agora.base;

/**
 * Result of an asynchronous RTC/RTM call: onSuccess with the result, or onFailure with the cause.
 */
public interface Callback<T> {

    void onSuccess(T res);

    void onFailure(Throwable throwable);
}
