package com.lanvonix.shangxueyuan.base;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;

import com.lanvonix.lib.yx_basic_library.util.logger.YXLogger;
import com.lanvonix.shangxueyuan.data.source.remote.RemoteDataSource;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * ViewModel whose requests are RxJava streams of the remote data source. Subscriptions are added
 * with addDisposable and disposed in onCleared, which screens also call to drop the requests in
 * flight before starting new ones; the ViewModel stays usable after it.
 */
public abstract class BaseRxJavaViewModel extends AndroidViewModel {

    protected final RemoteDataSource remoteDataSource = RemoteDataSource.getInstance();
    private final CompositeDisposable mCompositeDisposable = new CompositeDisposable();
    /**
     * Callbacks of subscriptions added with addDisposable(Disposable, Consumer), told when their
     * request is dropped before it finished.
     */
    private final Map<Disposable, Consumer<Boolean>> mDropCallbacks = new LinkedHashMap<>();

    public BaseRxJavaViewModel(Application application) {
        super(application);
    }

    public void addDisposable(Disposable disposable) {
        if (disposable != null) {
            mCompositeDisposable.add(disposable);
        }
    }

    /**
     * Like addDisposable(Disposable), and onDropped gets false when the request is dropped before
     * it finished (cleared while in flight, or refused because the ViewModel is gone), so the
     * caller can reset the state it set for the request.
     */
    public void addDisposable(Disposable disposable, Consumer<Boolean> onDropped) {
        if (disposable == null) {
            return;
        }
        if (!mCompositeDisposable.add(disposable)) {
            notifyDropped(onDropped);
            return;
        }
        if (onDropped != null) {
            synchronized (mDropCallbacks) {
                // Finished subscriptions are forgotten so the map does not grow.
                List<Disposable> done = new ArrayList<>();
                for (Disposable d : mDropCallbacks.keySet()) {
                    if (d.isDisposed()) {
                        done.add(d);
                    }
                }
                for (Disposable d : done) {
                    mDropCallbacks.remove(d);
                }
                mDropCallbacks.put(disposable, onDropped);
            }
        }
    }

    private static void notifyDropped(Consumer<Boolean> onDropped) {
        if (onDropped == null) {
            return;
        }
        try {
            onDropped.accept(false);
        } catch (Exception e) {
            YXLogger.e(e);
        }
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        List<Consumer<Boolean>> dropped = new ArrayList<>();
        synchronized (mDropCallbacks) {
            for (Map.Entry<Disposable, Consumer<Boolean>> entry : mDropCallbacks.entrySet()) {
                // A subscription that already ended is disposed; only the ones in flight count.
                if (!entry.getKey().isDisposed()) {
                    dropped.add(entry.getValue());
                }
            }
            mDropCallbacks.clear();
        }
        mCompositeDisposable.clear();
        for (Consumer<Boolean> callback : dropped) {
            notifyDropped(callback);
        }
    }
}
