/*
 * Cancels one Retrofit call, given at construction, when the observed lifecycle reaches
 * ON_DESTROY; it acts only after it has been added to a Lifecycle as an observer.
 */
package com.lanvonix.shangxueyuan.logic.observer;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.OnLifecycleEvent;

import retrofit2.Call;

public class ActivityLifecycleObserver implements LifecycleObserver {
    private Call call;

    public ActivityLifecycleObserver(Call call) {
        this.call = call;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void destroy() {
        call.cancel();
    }
}
