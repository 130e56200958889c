package com.lanvonix.shangxueyuan.base;

import com.lanvonix.shangxueyuan.abeijing.basemvp.YXBasePresenter;
import com.lanvonix.shangxueyuan.data.source.remote.RemoteDataSource;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Presenter whose requests are RxJava streams of the remote data source. Each subscription is
 * added with addDisposable and disposed when the presenter is cleared (view detached).
 */
public abstract class BaseRxJavaPresenter<V> extends YXBasePresenter<V> {

    protected final RemoteDataSource remoteDataSource = RemoteDataSource.getInstance();
    private final CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    protected void addDisposable(Disposable disposable) {
        if (disposable != null) {
            mCompositeDisposable.add(disposable);
        }
    }

    /**
     * Disposes the running subscriptions; the presenter can start new ones afterwards.
     */
    @Override
    public void clear() {
        mCompositeDisposable.clear();
    }
}
