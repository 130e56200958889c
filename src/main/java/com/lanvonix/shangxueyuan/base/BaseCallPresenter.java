package com.lanvonix.shangxueyuan.base;

import com.lanvonix.shangxueyuan.abeijing.basemvp.YXBasePresenter;
import com.lanvonix.shangxueyuan.data.source.remote.RemoteDataSource;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * Presenter whose requests are Retrofit calls of the remote data source. Each call is added with
 * addCall and cancelled when the presenter is cleared (view detached).
 */
public abstract class BaseCallPresenter<V> extends YXBasePresenter<V> {

    protected final RemoteDataSource remoteDataSource = RemoteDataSource.getInstance();
    private final List<Call<?>> mCalls = new ArrayList<>();

    protected void addCall(Call<?> call) {
        if (call == null) {
            return;
        }
        synchronized (mCalls) {
            mCalls.add(call);
        }
    }

    /**
     * Cancels the calls still pending; the presenter can start new ones afterwards.
     */
    @Override
    public void clear() {
        synchronized (mCalls) {
            for (Call<?> call : mCalls) {
                if (!call.isCanceled()) {
                    call.cancel();
                }
            }
            mCalls.clear();
        }
    }
}
