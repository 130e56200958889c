package com.lanvonix.shangxueyuan.business.homepage.main;

import android.app.Application;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.lanvonix.lib.yx_basic_library.util.logger.YXLogger;
import com.lanvonix.shangxueyuan.acommon.bean.ABaseResponse;
import com.lanvonix.shangxueyuan.base.BaseRxJavaViewModel;
import com.lanvonix.shangxueyuan.bean.BrandInfo;
import com.lanvonix.shangxueyuan.bean.PublishBrandVO;
import com.lanvonix.shangxueyuan.bean.TeacherInfo;
import com.lanvonix.shangxueyuan.business.homepage.bean.BrandListEvent;
import com.lanvonix.shangxueyuan.business.workbench.bean.UnreadNoticeEvent;
import com.lanvonix.shangxueyuan.data.source.local.LocalDataSource;
import com.lanvonix.shangxueyuan.data.source.remote.RemoteDataSource;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

import io.reactivex.Flowable;
import io.reactivex.disposables.Disposable;

/**
 * Data of the main tab host: the current brand (which decides the tabs), the teacher's info, the
 * stage/subject list, the brand list and the unread message and school-notice counts.
 */
public class MainViewModel extends BaseRxJavaViewModel {

    private final MutableLiveData<Boolean> brandLive = new MutableLiveData<>();
    private final MutableLiveData<Integer> unreadMessageLive = new MutableLiveData<>();
    private List<PublishBrandVO> brandListData;
    private Disposable unreadMessageDisposable;
    private Disposable unreadNoticeDisposable;

    public MainViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * The latest settings of the current brand.
     */
    public static Flowable<ABaseResponse<BrandInfo>> getBrandInfoFlowable(RemoteDataSource remoteDataSource) {
        return remoteDataSource.tenantCenterGetLatestBrand();
    }

    /**
     * Stores the brand; a null brand leaves the stored one.
     */
    public static void saveBrandInfo(BrandInfo brandInfo) {
        if (brandInfo == null) {
            return;
        }
        // An answer without the brand code keeps the code the request was made for.
        if (TextUtils.isEmpty(brandInfo.getBrand())) {
            brandInfo.setBrand(BrandInfo.getInstance().getBrand());
        }
        LocalDataSource.getInstance().setBrandInfo(brandInfo);
    }

    /**
     * Stores the teacher's info; null is ignored.
     */
    public static void saveTeacherInfo(TeacherInfo teacherInfo) {
        LocalDataSource.getInstance().setTeacherInfo(teacherInfo);
    }

    /**
     * true once the brand is known (from the server, or the stored one when the request fails).
     */
    public LiveData<Boolean> getBrandLive() {
        return brandLive;
    }

    /**
     * Number of unread messages.
     */
    public LiveData<Integer> getUnreadMessageLive() {
        return unreadMessageLive;
    }

    public List<PublishBrandVO> getBrandListData() {
        return brandListData;
    }

    public void setBrandListData(List<PublishBrandVO> brandListData) {
        this.brandListData = brandListData;
    }

    /**
     * Loads the current brand, then the list of brands the user may switch to.
     */
    public void requestBrandData() {
        addDisposable(getBrandInfoFlowable(remoteDataSource)
                .subscribe(response -> {
                            saveBrandInfo(response.getData());
                            brandLive.postValue(true);
                        },
                        throwable -> {
                            YXLogger.e(throwable);
                            brandLive.postValue(!TextUtils.isEmpty(BrandInfo.getInstance().getBrand()));
                        }));
        addDisposable(remoteDataSource.userCenterGetUserBrandPermissionList()
                .subscribe(response -> {
                    brandListData = response.getData();
                    // the Home title offers the switch once the list is in, when it came after Home opened
                    EventBus.getDefault().post(new BrandListEvent(brandListData));
                }, YXLogger::e));
    }

    public void requestTeacherInfo() {
        addDisposable(remoteDataSource.userCenterTeacherInfo()
                .subscribe(response -> saveTeacherInfo(response.getData()), YXLogger::e));
    }

    /**
     * Loads all stages with their subjects and stores them for the filters.
     */
    public void requestStageSubjectList() {
        addDisposable(remoteDataSource.orgCenterListStageRefSubject()
                .subscribe(response -> LocalDataSource.getInstance().setStageRefSubjects(response.getData()),
                        YXLogger::e));
    }

    public void requestUnreadMessage() {
        removeUnreadMessage();
        unreadMessageDisposable = remoteDataSource.messageCenterNotifyUnread()
                .subscribe(bean -> unreadMessageLive.postValue(bean.getData()), YXLogger::e);
        addDisposable(unreadMessageDisposable);
    }

    /**
     * Drops the unread-message request in flight.
     */
    public void removeUnreadMessage() {
        if (unreadMessageDisposable != null) {
            unreadMessageDisposable.dispose();
            unreadMessageDisposable = null;
        }
    }

    /**
     * Counts the unread notices of the teacher's school and posts an UnreadNoticeEvent.
     */
    public void requestUnreadNotice() {
        removeUnreadNotice();
        TeacherInfo teacherInfo = LocalDataSource.getInstance().getTeacherInfo();
        if (teacherInfo == null || teacherInfo.getSchool() == null) {
            return;
        }
        unreadNoticeDisposable = remoteDataSource.toolkitsCenterMessageSpaceNotReadCount(teacherInfo.getSchool().getId())
                .subscribe(bean -> EventBus.getDefault().post(new UnreadNoticeEvent(bean.getData())), YXLogger::e);
        addDisposable(unreadNoticeDisposable);
    }

    /**
     * Drops the unread-notice request in flight.
     */
    public void removeUnreadNotice() {
        if (unreadNoticeDisposable != null) {
            unreadNoticeDisposable.dispose();
            unreadNoticeDisposable = null;
        }
    }
}
