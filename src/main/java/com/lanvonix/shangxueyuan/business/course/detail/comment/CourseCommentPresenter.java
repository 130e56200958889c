/*
 * Pages through a course's comment replies for the comment fragment. A refresh clears lastResp and
 * asks for page 1. A load-more asks for the page after lastResp, or page 1 when there is none, and
 * stops once lastResp.pageIndex reaches totalPage. Each response is published to the refresh or
 * load-more LiveData according to the request's kind. An empty id, a failure, missing rows or an
 * empty first page all publish null. setCourseId must be called before any request, otherwise
 * every request publishes null.
 */
package com.lanvonix.shangxueyuan.business.course.detail.comment;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.text.TextUtils;

import com.lanvonix.lib.yx_basic_library.util.logger.YXLogger;
import com.lanvonix.shangxueyuan.base.BaseRxJavaPresenter;
import com.lanvonix.shangxueyuan.business.course.bean.CourseCommentBean;
import com.lanvonix.shangxueyuan.common.bean.LoadMoreDataBean;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

public class CourseCommentPresenter extends BaseRxJavaPresenter<CourseCommentContract.IView> implements CourseCommentContract.IPresenter {

    private String courseId;
    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    /**
     * Last non-null page shared by both paths, and the only source for the next page number.
     */
    protected LoadMoreDataBean.DataBean<CourseCommentBean> lastResp;

    private MutableLiveData<List<CourseCommentBean>> refreshLive = new MutableLiveData<>();
    private void setRefreshDataLive(LoadMoreDataBean.DataBean<CourseCommentBean> dataBean) {
        // Only an empty first page counts as no data; an empty later page is still published and
        // recorded in lastResp.
        if (dataBean == null
                || dataBean.getRows() == null
                || (dataBean.getRows().isEmpty() && dataBean.getPageIndex() == 1)) {
            // lastResp is left untouched here, so the next load-more resumes from the last good
            // page.
            refreshLive.postValue(null);
        } else {
            lastResp = dataBean;
            refreshLive.postValue(dataBean.getRows());
        }
    }
    LiveData<List<CourseCommentBean>> getRefreshDataLive() {
        return refreshLive;
    }
    void refreshDataList() {
        // Cleared first, so if this refresh fails the next load-more starts again at page 1.
        lastResp = null;
        requestCourseList(1, true);
    }

    private MutableLiveData<List<CourseCommentBean>> loadMoreLive = new MutableLiveData<>();
    private void setLoadMoreDataLive(LoadMoreDataBean.DataBean<CourseCommentBean> dataBean) {
        if (dataBean == null
                || dataBean.getRows() == null
                || (dataBean.getRows().isEmpty() && dataBean.getPageIndex() == 1)) {
            loadMoreLive.postValue(null);
        } else {
            lastResp = dataBean;
            loadMoreLive.postValue(dataBean.getRows());
        }
    }
    LiveData<List<CourseCommentBean>> getLoadMoreDataLive() {
        return loadMoreLive;
    }
    void loadMoreDataList() {
        int pageIndex = 1;
        if (lastResp != null) {
            // For example, pageIndex 2 with totalPage 3 requests page 3, while pageIndex 3 with
            // totalPage 3 publishes null and sends nothing.
            if (lastResp.getPageIndex() >= lastResp.getTotalPage()) {
                YXLogger.d("到底啦。");
                setLoadMoreDataLive(null);
                return ;
            }
            pageIndex = lastResp.getPageIndex() + 1;
        }

        requestCourseList(pageIndex, false);
    }



    private void requestCourseList(int pageIndex, boolean isRefresh) {

        // Answers on the LiveData matching the request kind without touching the network, so the
        // fragment's list still leaves its loading state.
        if (TextUtils.isEmpty(courseId)) {
            if (isRefresh) {
                setRefreshDataLive(null);
            } else {
                setLoadMoreDataLive(null);
            }
            return;
        }
        // addDisposable ties the request to the presenter's lifetime, and the captured isRefresh
        // decides which LiveData receives the outcome.
        addDisposable(remoteDataSource.toolkitsCenterCourseReplys(pageIndex, courseId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    LoadMoreDataBean.DataBean<CourseCommentBean> dataBean = response.getData();
                    if (isRefresh) {
                        setRefreshDataLive(dataBean);
                    } else {
                        setLoadMoreDataLive(dataBean);
                    }
                }, throwable -> {
                    // On failure the matching LiveData receives null and lastResp stays unchanged.
                    if (isRefresh) {
                        setRefreshDataLive(null);
                    } else {
                        setLoadMoreDataLive(null);
                    }
                    YXLogger.e(throwable);
                }));
    }

}
