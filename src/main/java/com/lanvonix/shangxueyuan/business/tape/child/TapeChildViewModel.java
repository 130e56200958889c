/*
 * Pages through a remote list of TapeBean records and publishes each page, not a running total,
 * through tapeLive. The last page response is kept in lastResp, and each request works out the
 * next page number from it. resetTapeList clears lastResp so the next request starts again at page
 * 1. The refresh or load-more flag only decides what a failed request posts: null in refresh mode,
 * an empty list in load-more mode. An empty list is also posted when the last page has already
 * been reached.
 */
package com.lanvonix.shangxueyuan.business.tape.child;

import android.app.Application;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;

import com.lanvonix.shangxueyuan.base.BaseRxJavaViewModel;
import com.lanvonix.shangxueyuan.business.tape.bean.TapeBean;
import com.lanvonix.shangxueyuan.common.bean.LoadMoreDataBean;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class TapeChildViewModel extends BaseRxJavaViewModel {
    private MutableLiveData<List<TapeBean>> tapeLive = new MutableLiveData<>();

    /**
     * The last page response. While it is null the next request asks for page 1. setTapeLive
     * stores even a null response here, so a response with no data also restarts paging from page
     * 1.
     */
    private LoadMoreDataBean.DataBean<TapeBean> lastResp;

    private boolean isRefreshOrLoadMore = true;//true 下拉刷新，false 加载更多

    private int commentType;

    public TapeChildViewModel(Application application) {
        super(application);
    }

    /**
     * Posts null when the response or its rows are missing, or when page 1 comes back empty.
     * Otherwise it posts that page's rows, so an empty page 2 posts an empty list.
     */
    private void setTapeLive(LoadMoreDataBean.DataBean<TapeBean> dataBean) {
        lastResp = dataBean;
        if (dataBean == null ||
            dataBean.getRows() == null ||
            (dataBean.getRows().isEmpty() && dataBean.getPageIndex() == 1)) {
            tapeLive.postValue(null);
        } else {
            tapeLive.postValue(dataBean.getRows());
        }
    }

    LiveData<List<TapeBean>> getTapeLive() {
        return tapeLive;
    }

    public void setCommentType(int commentType) {
        this.commentType = commentType;
    }

    void resetTapeList() {
        lastResp = null;
    }

    void requestNoticeTapeList() {
        int pageIndex = 1;
        // If pageIndex is 3 and totalPage is 3, the method posts an empty list and skips the
        // network call. If pageIndex is 2, it asks for page 3. setValue is used here, so this
        // branch must run on the main thread.
        if (null != lastResp) {
            if (lastResp.getPageIndex() >= lastResp.getTotalPage()) {
                Timber.d("到底啦。");
                tapeLive.setValue(new ArrayList<>());
                return;
            }
            pageIndex = 1 + lastResp.getPageIndex();
        }

        addDisposable(remoteDataSource.interationCenterNoticeList(pageIndex)
                              .subscribe(noticeWrapper -> setTapeLive(noticeWrapper.getData())
                                      , throwable -> {
                                          // Failure handling: refresh mode posts null, and
                                          // load-more mode posts an empty list so the UI still
                                          // gets an update.
                                          tapeLive.postValue(isRefreshOrLoadMore ? null : new ArrayList<TapeBean>());
                                          Timber.e(throwable);
                                      }), throwable -> {
            if (throwable) {
                return;
            }

            tapeLive.postValue(null);
        });
    }

    /**
     * Uses the same paging rules as requestNoticeTapeList, and also sends the commentType last
     * given to setCommentType (0 if it was never set).
     */
    void requestTaskTapeList() {
        int pageIndex = 1;
        if (null != lastResp) {
            if (lastResp.getPageIndex() >= lastResp.getTotalPage()) {
                Timber.d("到底啦。");
                tapeLive.setValue(new ArrayList<>());
                return;
            }
            pageIndex = 1 + lastResp.getPageIndex();
        }

        addDisposable(remoteDataSource.interationCenterTaskList(commentType, pageIndex)
                .subscribe(noticeWrapper -> setTapeLive(noticeWrapper.getData())
                        , throwable -> {
                            tapeLive.postValue(isRefreshOrLoadMore ? null : new ArrayList<TapeBean>());
                            Timber.e(throwable);
                        }), throwable -> {
            if (throwable) {
                return;
            }
            tapeLive.postValue(null);
        });
    }

    /**
     * Returns true in refresh mode and false in load-more mode.
     */
    boolean isRequestMode() {
        return isRefreshOrLoadMore;
    }

    void setRefreshMode() {
        isRefreshOrLoadMore = true;
    }

    void setLoadMoreMode() {
        isRefreshOrLoadMore = false;
    }
}
