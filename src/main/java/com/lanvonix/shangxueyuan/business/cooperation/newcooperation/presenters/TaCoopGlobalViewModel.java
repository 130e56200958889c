/*
 * Runs a paged keyword search for TaCoopBean items. onSearchDisposable asks remoteDataSource for
 * one page and publishes that page's data through setDataLive. onJsonTypeToken supplies the
 * generic Gson type of such a page to the base class.
 */
package com.lanvonix.shangxueyuan.business.cooperation.newcooperation.presenters;

import android.app.Application;

import com.google.gson.reflect.TypeToken;
import com.lanvonix.shangxueyuan.business.cooperation.bean.TaCoopBean;
import com.lanvonix.shangxueyuan.business.search.base.BaseGlobalSearchViewModel;
import com.lanvonix.shangxueyuan.common.bean.LoadMoreDataBean;

import io.reactivex.disposables.Disposable;

import java.lang.reflect.Type;

public class TaCoopGlobalViewModel extends BaseGlobalSearchViewModel<TaCoopBean> {
    public TaCoopGlobalViewModel(Application application) {
        super(application);
    }

    @Override
    public Disposable onSearchDisposable(int pageNo, String keyword, String extras) {

       // The returned Disposable is handed to the base class. userHubTaCoopGroup takes the keyword
       // first and pageNo second.
       return remoteDataSource.userHubTaCoopGroup(keyword,pageNo).subscribe(data -> {
            setDataLive(data.getData());
        }, t -> {
            // A failed request publishes null, replacing whatever the live data held before.
            setDataLive(null);
        });
    }

    @Override
    public Type onJsonTypeToken() {
        // The anonymous subclass keeps the generic argument TaCoopBean, which Gson would otherwise
        // lose to type erasure.
        return new TypeToken<LoadMoreDataBean.DataBean<TaCoopBean>>() {
        }.getType();
    }
}
