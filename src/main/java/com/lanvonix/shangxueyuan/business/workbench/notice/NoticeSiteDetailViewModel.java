/*
 * Fetches one notice-site record by id and publishes it through LiveData; setRequestParams must
 * run before requestNoticeSite, because the request reads the stored id.
 */
package com.lanvonix.shangxueyuan.business.workbench.notice;

import android.app.Application;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;

import com.lanvonix.lib.yx_basic_library.util.logger.YXLogger;
import com.lanvonix.shangxueyuan.base.BaseRxJavaViewModel;
import com.lanvonix.shangxueyuan.business.workbench.bean.NoticeSiteBean;

import io.reactivex.disposables.Disposable;

public class NoticeSiteDetailViewModel extends BaseRxJavaViewModel {

    private String id;

    public NoticeSiteDetailViewModel(@NonNull Application application) {
        super(application);
    }

    public void setRequestParams(String id) {
        this.id = id;
    }

    /**
     * Holds the latest fetched record; postValue lets the success callback deliver from whatever
     * thread the source emits on.
     */
    private MutableLiveData<NoticeSiteBean> noticeSiteLive = new MutableLiveData<>();

    LiveData<NoticeSiteBean> getNoticeSiteLive() {
        return noticeSiteLive;
    }

    void requestNoticeSite() {
        // Failures are only logged, so on error observers receive no new value.
        Disposable subscribe = remoteDataSource.siteCenterDynamicDetail(id)
                .subscribe(
                        baseResponse -> {
                            noticeSiteLive.postValue(baseResponse.getData());
                        }, YXLogger::e
                );
        addDisposable(subscribe);
    }
}
