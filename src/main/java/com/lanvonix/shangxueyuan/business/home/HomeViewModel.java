/*
 * Holds the home screen's state: a status bar colour resource and a LiveData carrying the combined
 * home page data. requestHomeData subscribes to a zip of five remote requests. One of those
 * requests first reads the homepage template to decide which notice list to fetch. The zip posts
 * one merged HomeResponse, or posts null on failure. A dataLoading flag stops a second request
 * from starting while one is running. Subscriptions are registered through addDisposable so the
 * base class can manage them.
 */
package com.lanvonix.shangxueyuan.business.home;

import android.app.Application;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.ColorRes;
import android.support.annotation.NonNull;

import com.lanvonix.lib.yx_basic_library.util.logger.YXLogger;
import com.lanvonix.shangxueyuan.base.BaseRxJavaViewModel;
import com.lanvonix.shangxueyuan.business.home.bean.HomeResponse;
import com.lanvonix.shangxueyuan.business.me.bean.HomePageTempletBean;
import com.lanvonix.shangxueyuan.business.workbench.bean.NoticeSiteBean;
import com.lanvonix.shangxueyuan.common.bean.LoadMoreDataBean;
import com.lanvonix.shangxueyuan.util.BrandUtils;

import io.reactivex.Flowable;

import java.util.List;

public class HomeViewModel extends BaseRxJavaViewModel {


    /**
     * A colour resource id, not a resolved colour value; it starts as transparent.
     */
    @ColorRes
    private int statusBarColor = android.R.color.transparent;


    public HomeViewModel(@NonNull Application application) {
        super(application);
    }


    //<editor-fold desc="数据">

    int getStatusBarColor() {
        return statusBarColor;
    }

    void setStatusBarColor(@ColorRes int statusBarColor) {
        this.statusBarColor = statusBarColor;
    }


    //<editor-fold desc="首页数据">

    private MutableLiveData<HomeResponse> homeLive = new MutableLiveData<>();

    /**
     * Exposed as read-only LiveData. null is posted when loading fails, so observers must handle
     * null.
     */
    LiveData<HomeResponse> getHomeLive() {
        return homeLive;
    }

    /**
     * Set when a request starts; the error and completion callbacks both clear it.
     */
    private boolean dataLoading;

    void requestHomeData() {
        YXLogger.d("请求首页数据。");
        // A call made while a load is still running is ignored, not queued.
        if (dataLoading) {
            return;
        }
        dataLoading = true;
        // Success posts the merged response, and completion clears the flag. The second lambda
        // handed to addDisposable also posts null and clears dataLoading.
        addDisposable(fusionHomeCenterData()
                        .subscribe(response -> homeLive.postValue(response),
                                throwable -> {
                                    // null marks the failure for observers, and clearing the flag
                                    // lets a later call retry.
                                    homeLive.postValue(null);
                                    dataLoading = false;
                                    YXLogger.e(throwable);
                                },
                                () -> dataLoading = false),
                throwable -> {
                    homeLive.postValue(null);
                    dataLoading = false;
                });

    }


    /**
     * zip waits for one item from every source before calling the combiner. If any source fails,
     * the whole result fails, so one bad request blanks the screen's data.
     */
    private Flowable<HomeResponse> fusionHomeCenterData() {
        return Flowable.zip(
                getNoticeSiteFlowable(),
                remoteDataSource.cmsCenterGetWebBanner(),
                remoteDataSource.courseCenterActivityList(),
                remoteDataSource.assetCenterSearch(),
                remoteDataSource.cmsCenterGetCourseSuggestByBrand(),
                (noticeSiteList, bannersBean, activityListBean, assetSearchBean, courseDetailDTO) -> {
                    HomeResponse homeResponse = new HomeResponse();
                    LoadMoreDataBean.DataBean noticeSiteData = noticeSiteList.getData();
                    // A null data section is skipped, which leaves the matching HomeResponse list
                    // null.
                    if (null != noticeSiteData) {
                        homeResponse.setNoticeSiteList(noticeSiteData.getRows());
                    }
                    // Banners and, when enabled, course suggestions are copied as-is, so their
                    // lists may also be null.
                    homeResponse.setBannersData(bannersBean.getData());
                    // Activity, course and resource sections are filled only when BrandUtils
                    // reports the module. Their requests still run inside the zip either way; the
                    // results are simply dropped when the module is absent.
                    if (BrandUtils.isExistsModule("ACTIVITY_MODULE")) {
                        LoadMoreDataBean.DataBean activityListData = activityListBean.getData();
                        if (null != activityListData) {
                            homeResponse.setActivityListData(activityListData.getRows());
                        }
                    }
                    if (BrandUtils.isExistsModule("COURSE_MODULE")) {
                        homeResponse.setCourseDetailData(courseDetailDTO.getData());
                    }
                    if (BrandUtils.isExistsModule("RESOURCE_MODULE")) {
                        LoadMoreDataBean.DataBean assetSearchData = assetSearchBean.getData();
                        if (null != assetSearchData) {
                            homeResponse.setAssetSearchData(assetSearchData.getRows());
                        }
                    }
                    return homeResponse;
                }
        );
    }

    /**
     * Reads the homepage template, maps its component keys to a notice type, then fetches the
     * notice list for that type.
     */
    private Flowable<LoadMoreDataBean<NoticeSiteBean>> getNoticeSiteFlowable() {
        return remoteDataSource.cmsCenterGetHomepageTemplet().flatMap(homePageTempletBean -> {
            // -1 means no notice component. It stays -1 when the template data or its components
            // are null or empty.
            int type = -1;
            HomePageTempletBean.DataBean data = homePageTempletBean.getData();
            if (null != data) {
                List<HomePageTempletBean.DataBean.ComponentsBean> components = data.getComponents();
                if (null != components && !components.isEmpty()) {
                    boolean hasStationMessage = false;
                    boolean hasAnnouncement = false;
                    // The scan stops as soon as both keys have been seen; a component with a null
                    // key matches neither check.
                    for (HomePageTempletBean.DataBean.ComponentsBean item : components) {
                        String key = item.getKey();
                        if ("Announcement".equals(key)) {
                            hasAnnouncement = true;
                            if (hasStationMessage) {
                                break;
                            }
                        }
                        if ("StationMessage".equals(key)) {
                            hasStationMessage = true;
                            if (hasAnnouncement) {
                                break;
                            }
                        }
                    }
                    // Example: keys Announcement and StationMessage give type 2, only Announcement
                    // gives 0, only StationMessage gives 1.
                    if (hasStationMessage && hasAnnouncement) {
                        type = 2;
                    } else {
                        if (hasAnnouncement) {
                            type = 0;
                        } else if (hasStationMessage) {
                            type = 1;
                        } else {
                            type = -1;
                        }
                    }
                }
            }
            if (type == -1) {
                // An empty bean is emitted instead of a request, so zip still receives one item
                // from this source.
                return Flowable.just(new LoadMoreDataBean<>());
            }
            return remoteDataSource.siteCenterDynamicList(type);
        });
    }

    //</editor-fold>

    //</editor-fold>


}
