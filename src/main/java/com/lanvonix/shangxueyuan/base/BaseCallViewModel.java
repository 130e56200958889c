/*
 * Keeps the Retrofit calls a ViewModel starts, so that the ones still pending are cancelled when
 * the ViewModel is cleared. addCall and onCleared use the same list under one lock, so a call
 * added from another thread cannot race the cancel loop. Null calls are ignored.
 */
package com.lanvonix.shangxueyuan.base;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;

import com.lanvonix.shangxueyuan.data.source.remote.RemoteDataSource;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * ViewModel whose requests are Retrofit calls of the remote data source. Each call is added with
 * addCall and cancelled in onCleared.
 */
public abstract class BaseCallViewModel extends AndroidViewModel {

    protected final RemoteDataSource remoteDataSource = RemoteDataSource.getInstance();
    private final List<Call<?>> mCalls = new ArrayList<>();

    public BaseCallViewModel(Application application) {
        super(application);
    }

    protected void addCall(Call<?> call) {
        if (call == null) {
            return;
        }
        synchronized (mCalls) {
            mCalls.add(call);
        }
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        synchronized (mCalls) {
            for (Call<?> call : mCalls) {
                if (!call.isCanceled()) {
                    call.cancel();
                }
            }
            // Emptying the list keeps cancelled calls from being held by the ViewModel.
            mCalls.clear();
        }
    }
}
