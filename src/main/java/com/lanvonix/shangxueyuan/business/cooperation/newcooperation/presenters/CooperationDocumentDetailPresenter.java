/*
 * A ViewModel that loads one document record by id and can delete it, with results published
 * through LiveData. setRequestParams should run before requestCoopDoc or requestDelCoopDetail,
 * since both pass the stored id to remoteDataSource. Each subscription goes through addDisposable,
 * and stream errors are logged with Timber. A successful delete also posts a
 * RefreshCooperationHomePage event.
 */
package com.lanvonix.shangxueyuan.business.cooperation.newcooperation.presenters;

import android.app.Application;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;

import com.luck.picture.lib.rxbus2.RxBus;
import com.lanvonix.lib.yx_basic_library.util.YXToastUtil;
import com.lanvonix.shangxueyuan.acommon.bean.ABaseResponse;
import com.lanvonix.shangxueyuan.base.BaseRxJavaViewModel;
import com.lanvonix.shangxueyuan.bean.StatusBean;
import com.lanvonix.shangxueyuan.business.cooperation.newcooperation.bean.CooperationDocumentDetailBean;
import com.lanvonix.shangxueyuan.business.cooperation.refresh.RefreshCooperationHomePage;

import io.reactivex.android.schedulers.AndroidSchedulers;

import timber.log.Timber;

public class CooperationDocumentDetailPresenter extends BaseRxJavaViewModel {
    public CooperationDocumentDetailPresenter(Application application) {
        super(application);
    }

    /**
     * Carries the loaded detail bean to observers.
     */
    private MutableLiveData<CooperationDocumentDetailBean> coopDocLive = new MutableLiveData<>();
    /**
     * Emits true or false after each delete response.
     */
    private MutableLiveData<Boolean> coopDelLive = new MutableLiveData<>();

    private String id;
    public void setRequestParams(String id) {
        this.id = id;
    }
    /**
     * Returns the same id given to setRequestParams.
     */
    public String getGroupId() {
        return id;
    }

    private CooperationDocumentDetailBean detailData;
    public CooperationDocumentDetailBean getDetailData() {
        return detailData;
    }
    /**
     * Returns false until a detail has loaded, then follows the bean's group-manager flag.
     */
    public boolean isHasManagerPermission() {
        if (detailData == null) return false;
        return detailData.isGroupManager();
    }
    public LiveData<CooperationDocumentDetailBean> getCoopDocLive() {
        return coopDocLive;
    }
    public void requestCoopDoc() {
        // This chain sets no main-thread scheduler, so dealDocLive uses postValue, which works
        // from any thread.
        addDisposable(remoteDataSource.siteCenterReportDetail(id)
                .subscribe(this::dealDocLive, Timber::e));
    }
    private void dealDocLive(ABaseResponse<CooperationDocumentDetailBean> bean) {
        // The detail is cached before posting, so getDetailData and isHasManagerPermission see it.
        detailData = bean.getData();
        coopDocLive.postValue(detailData);
    }

    public LiveData<Boolean> getCoopDelLive() {
        return coopDelLive;
    }
    public void requestDelCoopDetail() {
        // Results are observed on the main thread, which lets the callback call setValue and show
        // a toast directly.
        addDisposable(remoteDataSource.siteCenterReportRemove(id)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(cooperationDocumentDetailBean -> {
                    StatusBean status = cooperationDocumentDetailBean.getStatus();
                    // Success requires a non-null status with code 200. A null status, or a code
                    // such as 500, leaves this false; a non-200 code also shows the status
                    // description.
                    boolean isSuccess = false;
                    if (status != null) {
                        int statusCode = status.getCode();
                        String desc = status.getDesc();
                        if (statusCode != 200) {
                            YXToastUtil.showToast(desc);
                        } else {
                            isSuccess = true;
                            RxBus.getDefault().post(new RefreshCooperationHomePage(1048832));
                        }
                    }
                    // Set on every response, so observers see failures as false as well as
                    // successes as true.
                    coopDelLive.setValue(isSuccess);
                }, Timber::e));
    }


}
