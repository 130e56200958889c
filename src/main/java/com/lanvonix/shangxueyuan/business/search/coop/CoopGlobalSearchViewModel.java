/*
 * Runs the cooperation group search by name or invite code for one page and feeds each result into
 * the shared paging logic. It also supplies the Gson type for a cached JSON page.
 */
package com.lanvonix.shangxueyuan.business.search.coop;

import android.app.Application;

import com.google.gson.reflect.TypeToken;
import com.lanvonix.shangxueyuan.business.search.base.BaseGlobalSearchViewModel;
import com.lanvonix.shangxueyuan.business.search.bean.CoopBean;
import com.lanvonix.shangxueyuan.common.bean.LoadMoreDataBean;

import io.reactivex.disposables.Disposable;

import java.lang.reflect.Type;

public class CoopGlobalSearchViewModel extends BaseGlobalSearchViewModel<CoopBean> {

    public CoopGlobalSearchViewModel(Application application) {
        super(application);
    }

    @Override
    public Disposable onSearchDisposable(int pageIndex, String keyword, String uuid) {
        return remoteDataSource.userHubSearchCoopGroupByNameOrInviteCode(keyword, pageIndex, uuid)
                .subscribe(
                        response -> {
                            LoadMoreDataBean.DataBean<CoopBean> data = response.getData();
                            // The response data goes in as-is; null data takes the same path as a
                            // failure.
                            setDataLive(data);
                        },
                        error -> {
                            // Any error posts null, which the fragment treats like an empty first
                            // page or a failed load more.
                            setDataLive(null);
                        });
    }

    @Override
    public Type onJsonTypeToken() {
        // The anonymous TypeToken subclass keeps the generic type, so Gson builds CoopBean rows
        // rather than generic maps.
        return new TypeToken<LoadMoreDataBean.DataBean<CoopBean>>() {
        }.getType();
    }


}
