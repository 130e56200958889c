/*
 * Loads a lesson's header and a paged list of its topics for the lessonId set by initParams.
 * requestHeaderData posts the header to headerLive. requestRefreshData fetches page 1 into
 * refreshListLive, and requestLoadMoreData fetches the next page into loadMoreListLive. Both list
 * paths go through requestData and a setter that records the last usable page in lastResp; load
 * more uses it to pick the next index or to stop at the end. Null on any of the LiveData means
 * failure, no data or no further pages.
 */
package com.lanvonix.shangxueyuan.business.attend_class.presenter;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.text.TextUtils;

import com.lanvonix.lib.yx_basic_library.util.logger.YXLogger;
import com.lanvonix.shangxueyuan.base.BaseCallPresenter;
import com.lanvonix.shangxueyuan.business.attend_class.bean.AttendClassReviewLessonBean;
import com.lanvonix.shangxueyuan.business.attend_class.bean.AttendClassReviewLessonPageBean;
import com.lanvonix.shangxueyuan.business.attend_class.interfaces.AttendClassReviewLessonContract;
import com.lanvonix.shangxueyuan.common.bean.LoadMoreDataBean;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AttendClassReviewLessonPresenter extends BaseCallPresenter<AttendClassReviewLessonContract.IView> implements AttendClassReviewLessonContract.IPresenter {

    /**
     * Both the header and the list requests send this id, but only requestHeaderData skips the
     * call when it is empty.
     */
    private String lessonId;

    @Override
    public void initParams(String lessonId) {
        this.lessonId = lessonId;
    }

    private MutableLiveData<AttendClassReviewLessonBean.DataBean> headerLive = new MutableLiveData<>();

    @Override
    public LiveData<AttendClassReviewLessonBean.DataBean> getHeaderLive() {
        return headerLive;
    }

    @Override
    public void requestHeaderData() {
        if (TextUtils.isEmpty(lessonId)) {
            return;
        }
        Call<AttendClassReviewLessonBean> call = remoteDataSource.lessonCenterTopicGet(lessonId);
        addCall(call);
        call.enqueue(new Callback<AttendClassReviewLessonBean>() {
            @Override
            public void onResponse(Call<AttendClassReviewLessonBean> call, Response<AttendClassReviewLessonBean> response) {
                AttendClassReviewLessonBean body = response.body();
                // The view gets the response's data, or null on failure or a missing body.
                if (body == null) {
                    headerLive.postValue(null);
                    return;
                }
                headerLive.postValue(body.getData());
            }

            @Override
            public void onFailure(Call<AttendClassReviewLessonBean> call, Throwable t) {
                headerLive.postValue(null);
                YXLogger.e(t);
            }
        });
    }


    private                 MutableLiveData<List<AttendClassReviewLessonPageBean>>   refreshListLive  = new MutableLiveData<>();
    /**
     * Holds the last page handed to either setter with usable rows. requestLoadMoreData reads its
     * pageIndex and totalPage to choose the next page, and null results never overwrite it.
     */
    protected               LoadMoreDataBean.DataBean<AttendClassReviewLessonPageBean> lastResp         = null;

    @Override
    public LiveData<List<AttendClassReviewLessonPageBean>> getRefreshListLive() {
        return refreshListLive;
    }

    private void setRefreshLive(LoadMoreDataBean.DataBean<AttendClassReviewLessonPageBean> data) {
        // Null is posted for a failed request, null rows, or an empty first page. An empty later
        // page is still posted as an empty list and stored.
        if (data == null || data.getRows() == null || (data.getRows().isEmpty() && data.getPageIndex() == 1)) {
            refreshListLive.postValue(null);
            return;
        }
        lastResp = data;
        refreshListLive.postValue(data.getRows());
    }

    @Override
    public void requestRefreshData() {
        // A refresh always asks for page 1 and replaces lastResp only if that page has rows. After
        // a failed refresh, load more continues from the previous position.
        requestData(1, true);
    }

    private MutableLiveData<List<AttendClassReviewLessonPageBean>>   loadMoreListLive = new MutableLiveData<>();

    @Override
    public LiveData<List<AttendClassReviewLessonPageBean>> getLoadMoreListLive() {
        return loadMoreListLive;
    }

    private void setLoadMoreLive(LoadMoreDataBean.DataBean<AttendClassReviewLessonPageBean> data) {
        // Same rules as setRefreshLive, applied to the load-more stream; both setters share
        // lastResp.
        if (data == null || data.getRows() == null || (data.getRows().isEmpty() && data.getPageIndex() == 1)) {
            loadMoreListLive.postValue(null);
            return;
        }
        lastResp = data;
        loadMoreListLive.postValue(data.getRows());
    }

    @Override
    public void requestLoadMoreData() {
        // Without a prior page, load more starts at page 1.
        int pageIndex = 1;
        if (lastResp != null) {
            // With pageIndex 2 and totalPage 5, the next request is page 3. With pageIndex 5 and
            // totalPage 5, null is posted and no request is made.
            if (lastResp.getPageIndex() >= lastResp.getTotalPage()) {
                setLoadMoreLive(null);
                YXLogger.d("到底啦。");
                return;
            } else {
                pageIndex = lastResp.getPageIndex() + 1;
            }
        }
        requestData(pageIndex, false);
    }

    private void requestData(int pageIndex, final boolean isRefresh) {
        // isRefresh picks which LiveData receives the result. Every failure path posts null to
        // that same stream, so each request produces exactly one post.
        Call<LoadMoreDataBean<AttendClassReviewLessonPageBean>> call = remoteDataSource.lessonCenterTopicList(pageIndex, lessonId);
        addCall(call);
        call.enqueue(new Callback<LoadMoreDataBean<AttendClassReviewLessonPageBean>>() {
            @Override
            public void onResponse(Call<LoadMoreDataBean<AttendClassReviewLessonPageBean>> call, Response<LoadMoreDataBean<AttendClassReviewLessonPageBean>> response) {
                LoadMoreDataBean<AttendClassReviewLessonPageBean> body = response.body();
                if (body == null) {
                    if (isRefresh) {
                        setRefreshLive(null);
                    } else {
                        setLoadMoreLive(null);
                    }
                    return;
                }
                LoadMoreDataBean.DataBean<AttendClassReviewLessonPageBean> data = body.getData();
                if (data == null) {
                    if (isRefresh) {
                        setRefreshLive(null);
                    } else {
                        setLoadMoreLive(null);
                    }
                    return;
                }
                if (isRefresh) {
                    setRefreshLive(data);
                } else {
                    setLoadMoreLive(data);
                }
            }


            @Override
            public void onFailure(Call<LoadMoreDataBean<AttendClassReviewLessonPageBean>> call, Throwable t) {
                if (isRefresh) {
                    setRefreshLive(null);
                } else {
                    setLoadMoreLive(null);
                }
                YXLogger.e(t);
            }
        });
    }
}
