/*
 * Creates a cooperation group through the remote data source and publishes the server's response
 * to observers as LiveData.
 */
package com.lanvonix.shangxueyuan.business.cooperation.create;

import android.app.Application;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;

import com.lanvonix.shangxueyuan.acommon.bean.ABaseResponse;
import com.lanvonix.shangxueyuan.base.BaseRxJavaViewModel;
import com.lanvonix.shangxueyuan.business.cooperation.bean.CoopGroupCreateBean;

import io.reactivex.android.schedulers.AndroidSchedulers;

import timber.log.Timber;

public class CooperationCreateViewModel extends BaseRxJavaViewModel {
    private MutableLiveData<ABaseResponse<CoopGroupCreateBean>> coopCreate = new MutableLiveData<>();

    public CooperationCreateViewModel(Application application) {
        super(application);
    }

    private void setCooperationCreate(ABaseResponse<CoopGroupCreateBean> created) {
        coopCreate.setValue(created);
    }

    LiveData<ABaseResponse<CoopGroupCreateBean>> getCooperationCreate() {
        return coopCreate;
    }

    void requestCoopCreate(String groupName, int groupRange, int groupType) {
        // The result is moved to the main thread because setValue may only be called there, and
        // the subscription goes to addDisposable. Errors are only logged with Timber, so observers
        // receive nothing when the request fails.
        addDisposable(remoteDataSource.userHubCreate(groupName, groupRange, groupType)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::setCooperationCreate, Timber::e));
    }
}
