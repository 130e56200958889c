/*
 * A view model for the workbench that fetches the user's data and reports results through LiveData
 * and EventBus. requestUserInfo waits for both brand info and teacher info, saves them through
 * MainViewModel, and posts whether both were present. requestWenJuan caches the questionnaire data
 * that getWenJuanData returns. requestBrandList loads the switchable brands, marks the current
 * brand and moves it to the front, then posts the list as a BrandListEvent and true. On failure it
 * posts a null event and false.
 */
package com.lanvonix.shangxueyuan.business.workbench;

import android.app.Application;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;

import com.lanvonix.lib.yx_basic_library.util.YXToastUtil;
import com.lanvonix.lib.yx_basic_library.util.logger.YXLogger;
import com.lanvonix.shangxueyuan.base.BaseRxJavaViewModel;
import com.lanvonix.shangxueyuan.bean.BrandInfo;
import com.lanvonix.shangxueyuan.bean.PublishBrandVO;
import com.lanvonix.shangxueyuan.bean.StatusBean;
import com.lanvonix.shangxueyuan.bean.TeacherInfo;
import com.lanvonix.shangxueyuan.business.home.bean.WenJuanBean;
import com.lanvonix.shangxueyuan.business.homepage.bean.BrandListEvent;
import com.lanvonix.shangxueyuan.business.homepage.main.MainViewModel;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public final class WorkbenchPresenter extends BaseRxJavaViewModel {

    /**
     * Holds true only when both brand info and teacher info came back non-null. Any error in
     * either request gives false.
     */
    private MutableLiveData<Boolean> refreshDataLive = new MutableLiveData<>();
    private MutableLiveData<Boolean> brandListDataLive = new MutableLiveData<>();
    /**
     * Kept between calls. A non-200 response or a missing status leaves the previous list, or
     * null, in place.
     */
    private List<PublishBrandVO> brandListData;

    public WorkbenchPresenter(@NonNull Application application) {
        super(application);
    }

    public LiveData<Boolean> getRefreshDataLive() {
        return refreshDataLive;
    }

    public LiveData<Boolean> getBrandListDataLive() {
        return brandListDataLive;
    }

    /**
     * 品牌列表。 可切换品牌部分
     *
     * @return 切换品牌列表
     */
    List<PublishBrandVO> getBrandListData() {
        return brandListData;
    }

    /**
     * 请求个人信息
     */
    void requestUserInfo() {
        // zip combines one response from each source, so the result waits for both. An error in
        // either source goes to the error handler. postValue may be called from any thread.
        addDisposable(Flowable.zip(MainViewModel.getBrandInfoFlowable(remoteDataSource)
                , remoteDataSource.userCenterTeacherInfo()
                , (brandResponse, teacherResponse) -> {
                    BrandInfo brandInfo = brandResponse.getData();
                    TeacherInfo teacherInfo = teacherResponse.getData();

                    MainViewModel.saveBrandInfo(brandInfo);
                    MainViewModel.saveTeacherInfo(teacherInfo);
                    return brandInfo != null && teacherInfo != null;
                })
                .subscribe(aBoolean -> {
                            refreshDataLive.postValue(aBoolean);
                        },
                        throwable -> refreshDataLive.postValue(false)
                )
        );
    }


    private WenJuanBean.DataBean mWenJuanData;

    /**
     * 获取问卷
     *
     * @return 问卷数据
     */
    WenJuanBean.DataBean getWenJuanData() {
        // On the first call this starts a request and returns null. A later call returns the data
        // once the response has arrived.
        if (mWenJuanData == null) {
            requestWenJuan();
        }
        return mWenJuanData;
    }

    /**
     * 请求问卷
     */
    void requestWenJuan() {
        // Errors are only logged. mWenJuanData then stays null, so the next getWenJuanData call
        // tries again.
        addDisposable(remoteDataSource.cmsCenterYanwenjuanUrl()
                .subscribe(
                        bean -> mWenJuanData = bean.getData()
                        , YXLogger::e
                ));
    }

    /**
     * 请求用户的品牌列表
     */
    protected void requestBrandList() {

        // Observing on the main thread keeps the toast and the EventBus post on the UI thread.
        addDisposable(remoteDataSource.userCenterGetUserBrandPermissionList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {


                    StatusBean statusBean = response.getStatus();
                    if (statusBean != null) {
                        // A non-200 code shows the server's description and keeps the old
                        // brandListData.
                        if (statusBean.getCode() != 200) {
                            YXToastUtil.showToast(statusBean.getDesc());
                        } else {
                            brandListData = response.getData();
                        }
                    }

                    if (brandListData != null && !brandListData.isEmpty()) {
                        // 品牌列表不为空时，重新排列
                        String brand = BrandInfo.getInstance().getBrand();
                        // 查找当前所选品牌
                        int currentIndex = -1;
                        // Stops at the first brand equal to the current brand and marks only that
                        // one selected.
                        for (int i = 0, size = brandListData.size(); i < size; i++) {
                            PublishBrandVO brandVO = brandListData.get(i);

                            boolean select = brand.equals(brandVO.getBrand());
                            if (select) {
                                brandVO.setSelect(true);
                                currentIndex = i;
                                break;
                            }
                        }

                        // For example, with [A, B, C, D] and the current brand C at index 2, the
                        // list becomes [C, A, B, D]. An index of 0 or -1 leaves the order
                        // unchanged.
                        if (currentIndex != 0 && currentIndex != -1) {
                            // 当前品牌非头部并且在列表内 -> 移动到头部
                            PublishBrandVO brandVO = brandListData.remove(currentIndex);
                            brandListData.add(0, brandVO);
                        }
                    }

                    // 发送品牌列表
                    EventBus.getDefault().post(new BrandListEvent(brandListData));
                    // True is posted even when the list stayed null or empty, because it reports
                    // that the request completed.
                    brandListDataLive.postValue(true);

                }, (e) -> {
                    BrandInfo.getInstance().getBrand();
                    // Subscribers receive a null list on error, and brandListDataLive gets false.
                    EventBus.getDefault().post(new BrandListEvent(null));

                    YXLogger.e(e);
                    brandListDataLive.postValue(false);
                }), disposed -> {
            // On disposal only the null event is posted, and brandListDataLive is left unchanged.
            EventBus.getDefault().post(new BrandListEvent(null));
        });
    }

}
