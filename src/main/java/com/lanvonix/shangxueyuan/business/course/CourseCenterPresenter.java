/*
 * Loads paged course lists for the selected time and the stored school, and sends course start and
 * end requests. Refresh and load-more results go out on two separate LiveData streams, where null
 * means no data, the end of the list, or a failure. lastResp keeps the last page that was accepted
 * so load-more can compute the next index. Start and end results go back to the view through
 * onCourseButtonResult with type 1 or 2. Each request's Disposable is handed to addDisposable.
 */
package com.lanvonix.shangxueyuan.business.course;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;

import com.lanvonix.lib.yx_basic_library.util.logger.YXLogger;
import com.lanvonix.shangxueyuan.base.BaseRxJavaPresenter;
import com.lanvonix.shangxueyuan.bean.StatusBean;
import com.lanvonix.shangxueyuan.business.actmanage.actdetail.bean.SchoolListBean;
import com.lanvonix.shangxueyuan.business.course.bean.CourseCenterBean;
import com.lanvonix.shangxueyuan.common.bean.LoadMoreDataBean;
import com.lanvonix.shangxueyuan.db.SpManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.List;

public class CourseCenterPresenter extends BaseRxJavaPresenter<CourseCenterContract.IView> implements CourseCenterContract.IPresenter {
    /** 选择的时间 */
    private String selectTime;

    /** 刷新控制 */
    private MutableLiveData<List<CourseCenterBean>> refreshLive = new MutableLiveData<>();//之后，刷新完数据
    private MutableLiveData<List<CourseCenterBean>> loadMoreLive = new MutableLiveData<>();//之后，加载完更多数据
    /** 上次成功的返回信息 */
    protected LoadMoreDataBean.DataBean<CourseCenterBean> lastResp;

    /**
     * Set this before refreshing or loading more, because the same value is sent as both startTime
     * and endTime; while it is null, both keys hold null.
     */
    void setSelectTime(String selectTime) {
        this.selectTime = selectTime;
    }

    private void setRefreshDataLive(LoadMoreDataBean.DataBean<CourseCenterBean> dataBean) {
        // && binds tighter than ||. So null data or null rows post null, an empty list posts null
        // only on page 1, and an empty later page is kept as lastResp and posted as an empty list.
        if (dataBean == null || dataBean.getRows() == null || dataBean.getRows().isEmpty() && dataBean.getPageIndex() == 1) {
            refreshLive.postValue(null);
        } else {
            lastResp = dataBean;
            refreshLive.postValue(dataBean.getRows());
        }
    }

    LiveData<List<CourseCenterBean>> getRefreshDataLive() {
        return refreshLive;
    }

    void refreshDataList() {
        // Because lastResp is cleared before the reply arrives, a load-more issued in between
        // starts from page 1.
        lastResp = null;
        requestCourseList(1, true);
    }

    private void setLoadMoreDataLive(LoadMoreDataBean.DataBean<CourseCenterBean> dataBean) {
        if (dataBean == null || dataBean.getRows() == null || dataBean.getRows().isEmpty() && dataBean.getPageIndex() == 1) {
            loadMoreLive.postValue(null);
        } else {
            lastResp = dataBean;
            loadMoreLive.postValue(dataBean.getRows());
        }
    }

    LiveData<List<CourseCenterBean>> getLoadMoreDataLive() {
        return loadMoreLive;
    }

    void loadMoreDataList() {
        int pageIndex = 1;
        if (lastResp != null) {
            // Example: after page 2 of 3, page 3 is requested; after page 3 of 3, null is posted
            // and no request is made. Before any page has loaded, page 1 is requested.
            if (lastResp.getPageIndex() >= lastResp.getTotalPage()) {
                YXLogger.d("到底啦。");
                setLoadMoreDataLive(null);
                return;
            }
            pageIndex = 1 + lastResp.getPageIndex();
        }
        requestCourseList(pageIndex, false);
    }

    private void requestCourseList(int pageIndex, boolean isRefresh) {
        HashMap<String, Object> options = new HashMap<>();
        options.put("pageIndex", pageIndex);
        // Fixed page size of 10 rows.
        options.put("pageSize", 10);
        options.put("startTime", selectTime);
        options.put("endTime", selectTime);
        // schoolId is sent only when a chosen school is stored.
        SchoolListBean choiceSchoolListBean = SpManager.getChoiceSchoolListBean();
        if (choiceSchoolListBean != null) {
            options.put("schoolId", choiceSchoolListBean.getId());
        }
        Disposable disposable = remoteDataSource.toolkitsCenterTeacherCourse(options)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(dataBeanBaseBean -> {
                    LoadMoreDataBean.DataBean<CourseCenterBean> dataBean = dataBeanBaseBean.getData();
                    if (isRefresh) {
                        setRefreshDataLive(dataBean);
                    } else {
                        setLoadMoreDataLive(dataBean);
                    }
                }, throwable -> {
                    // A failure posts null to whichever stream made the request, the same as an
                    // empty first page.
                    if (isRefresh) {
                        setRefreshDataLive(null);
                    } else {
                        setLoadMoreDataLive(null);
                    }
                    YXLogger.e(throwable);
                });
        addDisposable(disposable);
    }

    void requestStartCourse(String id, int position) {
        addDisposable(remoteDataSource.toolkitsCenterStartCourse(id)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(statusBeanBaseBean -> {
                    // Only status code 200 counts as success, and the view is called only if one
                    // is set; a failed call reports false for the same id and position.
                    StatusBean status = statusBeanBaseBean.getStatus();
                    if (mView != null) {
                        mView.onCourseButtonResult(1, id, status.getCode() == 200, position);
                    }
                }, throwable -> {
                    if (mView != null) {
                        mView.onCourseButtonResult(1, id, false, position);
                    }
                    YXLogger.e(throwable);
                }));
    }

    /**
     * Same flow as requestStartCourse, but results are reported with type 2.
     */
    void requestEndCourse(String id, int position) {
        addDisposable(remoteDataSource.toolkitsCenterEndCourse(id)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(statusBeanBaseBean -> {
                    StatusBean status = statusBeanBaseBean.getStatus();
                    if (mView != null) {
                        mView.onCourseButtonResult(2, id, status.getCode() == 200, position);
                    }
                }, throwable -> {
                    if (mView != null) {
                        mView.onCourseButtonResult(2, id, false, position);
                    }
                    YXLogger.e(throwable);
                }));
    }
}
