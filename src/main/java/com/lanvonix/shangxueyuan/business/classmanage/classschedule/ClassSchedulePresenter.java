/*
 * Fetches one class's course schedule page by page and publishes each page on one of two LiveData
 * streams: one for a fresh first page and one for appended pages. Callers set the class id and the
 * selected time first, because requestCourseList reads both fields on every request.
 * refreshDataList clears lastResp and asks for page 1. loadMoreDataList works out the next page
 * from lastResp, which either publish method updates when a response carries rows. A null value on
 * either stream stands for no data, a failed request or no further pages, so observers must handle
 * null.
 */
package com.lanvonix.shangxueyuan.business.classmanage.classschedule;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;

import com.lanvonix.lib.yx_basic_library.util.logger.YXLogger;
import com.lanvonix.shangxueyuan.base.BaseRxJavaPresenter;
import com.lanvonix.shangxueyuan.business.course.bean.CourseCenterBean;
import com.lanvonix.shangxueyuan.common.bean.LoadMoreDataBean;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

public class ClassSchedulePresenter extends BaseRxJavaPresenter<ClassScheduleContract.IView>
        implements ClassScheduleContract.IPresenter {

    //数据
    private MutableLiveData<List<CourseCenterBean>> refreshLive = new MutableLiveData<>();
    private MutableLiveData<List<CourseCenterBean>> loadMoreLive = new MutableLiveData<>();

    /**
     * The last page accepted by either publish method. It is null before the first success and
     * after refreshDataList, and while it is null loadMoreDataList starts again at page 1.
     */
    protected LoadMoreDataBean.DataBean<CourseCenterBean> lastResp;

    private String selectTime;
    private long clazzId;

    void setSelectTime(String month){
        this.selectTime = month;
    }

    void setClazzId(long classId){
        this.clazzId = classId;
    }


    private void setRefreshDataLive(LoadMoreDataBean.DataBean<CourseCenterBean> bean) {
        // Because && binds tighter than ||, null is posted only for a null bean, null rows, or
        // empty rows on page 1. Empty rows on a later page are still posted and stored in
        // lastResp.
        if (bean == null || bean.getRows() == null || bean.getRows().isEmpty() && bean.getPageIndex() == 1) {
            refreshLive.postValue(null);
        } else {
            this.lastResp = bean;
            refreshLive.postValue(bean.getRows());
        }
    }

    LiveData<List<CourseCenterBean>> getRefreshDataLive() {
        return refreshLive;
    }

    //联网刷新数据
    void refreshDataList() {
        lastResp = null;
        requestCourseList(1, true);
    }


    private void setLoadMoreDataLive(LoadMoreDataBean.DataBean<CourseCenterBean> bean) {
        if (bean == null || bean.getRows() == null || bean.getRows().isEmpty() && bean.getPageIndex() == 1) {
            loadMoreLive.postValue(null);
        } else {
            this.lastResp = bean;
            loadMoreLive.postValue(bean.getRows());
        }
    }

    LiveData<List<CourseCenterBean>> getLoadMoreDataLive() {
        return loadMoreLive;
    }

    void loadMoreDataList() {
        int nextIndex = 1;
        if (lastResp != null) {
            // Example: with pageIndex 2 and totalPage 5 the next request is page 3. With pageIndex
            // 5 of 5 it posts null to the load-more stream, sends no request and leaves lastResp
            // unchanged.
            if (lastResp.getPageIndex() >= lastResp.getTotalPage()) {
                YXLogger.d("到底啦。");
                setLoadMoreDataLive(null);
                return;
            } else {
                nextIndex = lastResp.getPageIndex() + 1;
            }
        }
        requestCourseList(nextIndex, false);
    }

    private void requestCourseList(int page, boolean isRefresh) {
        // The base presenter supplies remoteDataSource and addDisposable. Results arrive on the
        // main thread, and isRefresh picks the stream for both success and failure. On error, null
        // is posted before the throwable is logged.
        addDisposable(remoteDataSource.toolkitsCenterCourseClazz(page, clazzId, selectTime)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    LoadMoreDataBean.DataBean<CourseCenterBean> bean = response.getData();
                    if (isRefresh) {
                        setRefreshDataLive(bean);
                    } else {
                        setLoadMoreDataLive(bean);
                    }
                }, throwable -> {
                    if (isRefresh) {
                        setRefreshDataLive(null);
                    } else {
                        setLoadMoreDataLive(null);
                    }
                    YXLogger.e(throwable);
                }));
    }
}
