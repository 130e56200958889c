/*
 * Loads pages of notices for the school currently chosen in SpManager and publishes them through
 * two LiveData streams: one for a refresh, which always asks for page 1, and one for load-more.
 * lastResp holds the last accepted page, so loadMoreDataList can work out the next page index and
 * stop once pageIndex reaches totalPage. Both paths go through requestData, which posts null on
 * the matching stream when no school is chosen, the request fails, or page 1 comes back with no
 * rows. requestReadAll marks every notice of that school read and tells the view true only on
 * status code 200.
 */
package com.lanvonix.shangxueyuan.business.workbench.schoolnotice;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;

import com.lanvonix.lib.yx_basic_library.util.logger.YXLogger;
import com.lanvonix.shangxueyuan.base.BaseRxJavaPresenter;
import com.lanvonix.shangxueyuan.business.actmanage.actdetail.bean.SchoolListBean;
import com.lanvonix.shangxueyuan.business.classmanage.notice.bean.ClassNoticeBean;
import com.lanvonix.shangxueyuan.common.bean.LoadMoreDataBean;
import com.lanvonix.shangxueyuan.db.SpManager;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

public class SchoolNoticeListPresenter extends BaseRxJavaPresenter<SchoolNoticeListContract.IView> implements SchoolNoticeListContract.IPresenter {

    /**
     * Set only when a response is accepted by one of the two setters. While it is null, the next
     * load-more asks for page 1.
     */
    protected LoadMoreDataBean.DataBean<ClassNoticeBean> lastResp;
    private MutableLiveData<List<ClassNoticeBean>> refreshLive = new MutableLiveData<>();

    private void setRefreshDataLive(LoadMoreDataBean.DataBean<ClassNoticeBean> response) {
        if (response != null && response.getRows() != null) {
            // Example: page 1 with zero rows posts null, so the view can show an empty list, and
            // lastResp is left alone. Page 3 with zero rows is still accepted, and its empty list
            // is posted. A null response or null rows also posts null.
            if (!response.getRows().isEmpty() || response.getPageIndex() != 1) {
                lastResp = response;
                refreshLive.postValue(response.getRows());
                return;
            }
        }
        refreshLive.postValue(null);
    }

    @Override
    public LiveData<List<ClassNoticeBean>> getRefreshDataLive() {
        return refreshLive;
    }

    @Override
    public void refreshDataList() {
        // Cleared before the request, so a load-more started before this refresh returns begins
        // again at page 1.
        lastResp = null;
        requestData(1, true);
    }

    private MutableLiveData<List<ClassNoticeBean>> loadMoreLive = new MutableLiveData<>();

    private void setLoadMoreDataLive(LoadMoreDataBean.DataBean<ClassNoticeBean> response) {
        if (response != null && response.getRows() != null) {
            if (!response.getRows().isEmpty() || response.getPageIndex() != 1) {
                lastResp = response;
                loadMoreLive.postValue(response.getRows());
                return;
            }
        }
        loadMoreLive.postValue(null);
    }

    @Override
    public LiveData<List<ClassNoticeBean>> getLoadMoreDataLive() {
        return loadMoreLive;
    }

    @Override
    public void loadMoreDataList() {
        int pageIndex = 1;
        if (lastResp != null) {
            // Example: lastResp at page 3 of totalPage 3 posts null with no request. At page 2 of
            // 3 it asks for page 3.
            if (lastResp.getPageIndex() >= lastResp.getTotalPage()) {
                YXLogger.d("到底啦。");
                setLoadMoreDataLive(null);
                return;
            }
            pageIndex = lastResp.getPageIndex() + 1;
        }
        requestData(pageIndex, false);
    }

    private void requestData(int pageIndex, boolean isRefresh) {
        SchoolListBean school = SpManager.getChoiceSchoolListBean();
        if (school == null) {
            if (isRefresh) {
                setRefreshDataLive(null);
            } else {
                setLoadMoreDataLive(null);
            }
            return;
        }
        // The chosen school's id must be a decimal string; parseInt throws here, outside the
        // subscription, so that error reaches the caller rather than the error callback.
        int schoolId = Integer.parseInt(school.getId());
        addDisposable(remoteDataSource.toolkitsCenterPageSpaceList(pageIndex, schoolId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(responseBody -> {
                    LoadMoreDataBean.DataBean<ClassNoticeBean> dataBean = responseBody.getData();
                    // isRefresh, captured by the lambda, decides which stream receives this
                    // response.
                    if (isRefresh) {
                        setRefreshDataLive(dataBean);
                    } else {
                        setLoadMoreDataLive(dataBean);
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

    @Override
    public void requestReadAll() {
        SchoolListBean school = SpManager.getChoiceSchoolListBean();
        if (school == null) {
            if (mView != null) {
                mView.showReadAll(false);
            }
            return;
        }
        int schoolId = Integer.parseInt(school.getId());
        addDisposable(remoteDataSource.toolkitsCenterSpaceReadAll(schoolId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(baseStatusBean -> {
                    // Only code 200 counts as success; any other code, or a request error, shows
                    // false.
                    if (baseStatusBean.getStatus().getCode() == 200) {
                        if (mView != null) {
                            mView.showReadAll(true);
                        }
                    } else {
                        if (mView != null) {
                            mView.showReadAll(false);
                        }
                    }
                }, throwable -> {
                    if (mView != null) {
                        mView.showReadAll(false);
                    }
                    YXLogger.e(throwable);
                }));
    }
}
