/*
 * Performs the activity search for global search. It forwards the type, keyword and category to
 * the remote activity search and posts the paged result through the base class's setDataLive. It
 * also gives the base class the generic type of that paged result.
 */
package com.lanvonix.shangxueyuan.business.search.active;

import android.app.Application;

import com.google.gson.reflect.TypeToken;
import com.lanvonix.shangxueyuan.acommon.bean.ABaseResponse;
import com.lanvonix.shangxueyuan.business.active.bean.ActiveBean;
import com.lanvonix.shangxueyuan.business.search.base.BaseGlobalSearchViewModel;
import com.lanvonix.shangxueyuan.common.bean.LoadMoreDataBean;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.lang.reflect.Type;

/**
 * 搜索活动
 */
public class ActiveGlobalSearchViewModel extends BaseGlobalSearchViewModel<ActiveBean> {

    public ActiveGlobalSearchViewModel(Application application) {
        super(application);
    }

    @Override
    public Disposable onSearchDisposable(int type, String keyword, String searchCategory) {
        return remoteDataSource.courseCenterActivitySearch(type, keyword, searchCategory)
                .subscribe(new Consumer<ABaseResponse<LoadMoreDataBean.DataBean<ActiveBean>>>() {
                    @Override
                    public void accept(ABaseResponse<LoadMoreDataBean.DataBean<ActiveBean>> listABaseResponse) throws Exception {
                        setDataLive(listABaseResponse.getData());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        setDataLive(null);
                    }
                });
    }

    @Override
    public Type onJsonTypeToken() {
        // The anonymous TypeToken subclass keeps the full generic type, which a plain class
        // literal loses to erasure.
        return new TypeToken<LoadMoreDataBean.DataBean<ActiveBean>>() {
        }.getType();
    }
}
