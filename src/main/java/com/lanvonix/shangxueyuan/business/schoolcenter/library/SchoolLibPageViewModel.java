/*
 * Pages through asset search results and publishes each page's rows through a LiveData that the
 * library list observes. requestLibraryList picks the next page number from the last stored
 * response and hands off to requestCommonSearch, which copies the request and runs the remote
 * search. The result comes back through setLibraryList, which stores it as lastResp and clears the
 * in-flight flag. reloadData clears that state so the next request starts again at page 1. A
 * separate refresh/load-more flag records which kind of load the caller started.
 */
package com.lanvonix.shangxueyuan.business.schoolcenter.library;

import android.app.Application;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;

import com.lanvonix.lib.yx_basic_library.util.logger.YXLogger;
import com.lanvonix.shangxueyuan.base.BaseRxJavaViewModel;
import com.lanvonix.shangxueyuan.business.schoolcenter.bean.AssetPageRequest;
import com.lanvonix.shangxueyuan.business.schoolcenter.bean.AssetSearchBean;
import com.lanvonix.shangxueyuan.common.bean.LoadMoreDataBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class SchoolLibPageViewModel extends BaseRxJavaViewModel {

    /**
     * Observers see null when there is no data or the request failed, and an empty list when
     * paging has run past the last page.
     */
    private MutableLiveData<List<AssetSearchBean>> search = new MutableLiveData<>();
    /**
     * True means refresh mode and false means load-more mode. It starts in refresh mode.
     */
    private boolean isRefreshOrLoadMore = true;

    public SchoolLibPageViewModel(Application application) {
        super(application);
    }

    @Override
    public void addDisposable(Disposable disposable) {
        super.addDisposable(disposable);
    }

    /**
     * The most recent page response. Null means nothing has loaded yet since construction or since
     * reloadData, so the next request asks for page 1.
     */
    protected LoadMoreDataBean.DataBean<AssetSearchBean> lastResp;

    /**
     * Set while a search is in flight so that overlapping requestLibraryList calls are dropped.
     * Every completion path clears it.
     */
    private boolean dataLoading;

    protected void setLibraryList(LoadMoreDataBean.DataBean<AssetSearchBean> dataBean) {
        this.dataLoading = false;
        this.lastResp = dataBean;
        // An empty first page is reported as null, meaning no results. An empty later page passes
        // through as an empty list.
        if (dataBean == null || dataBean.getRows() == null || (dataBean.getRows().isEmpty() && dataBean.getPageIndex() == 1)) {
            search.setValue(null);
        } else {
            search.setValue(dataBean.getRows());
        }
    }

    public LiveData<List<AssetSearchBean>> getLibraryList() {
        return search;
    }

    boolean isFirstLoad() {
        // True only when no request is in flight and no page has been stored.
        return !dataLoading && lastResp == null;
    }

    /**
     * Does not cancel a search that is already running. If one is running, its result will be
     * stored as lastResp when it arrives.
     */
    public void reloadData() {
        this.dataLoading = false;
        this.lastResp = null;
    }

    public void requestLibraryList(AssetPageRequest request) {
        // A null request publishes null through setLibraryList, which also clears the loading
        // flag.
        if (request == null) {
            setLibraryList(null);
        } else {
            if (this.dataLoading) {
                return;
            }
            this.dataLoading = true;
            int pageIndex = 1;
            if (lastResp != null) {
                // Example: if the last page was 5 of 5, an empty list is published and no request
                // is sent. If it was 2 of 5, page 3 is requested.
                if (lastResp.getPageIndex() >= lastResp.getTotalPage()) {
                    YXLogger.d("到底啦。");
                    search.setValue(new ArrayList<>());
                    dataLoading = false;
                    return;
                }
                pageIndex = lastResp.getPageIndex() + 1;
            }
            // This writes the page index into the caller's request object, so the caller sees it
            // changed.
            request.setPageIndex(pageIndex);
            requestCommonSearch(request);
        }
    }

    /**
     * Sends a fresh copy of the request rather than the caller's object, so the changes made below
     * do not reach the caller.
     */
    protected void requestCommonSearch(AssetPageRequest request) {
        AssetPageRequest assetPageRequest = new AssetPageRequest();
        assetPageRequest.setPageIndex(request.getPageIndex());
        assetPageRequest.setPageSize(request.getPageSize());
        assetPageRequest.setKeyWord(request.getKeyWord());
        assetPageRequest.setUuid(request.getUuid());
        assetPageRequest.setParentAssetType(request.getParentAssetType());
        assetPageRequest.setAssetType(request.getAssetType());
        assetPageRequest.setSourceType(request.getSourceType());
        assetPageRequest.setSearchSource(request.getSearchSource());
        assetPageRequest.setScope(request.getScope());
        assetPageRequest.setPurviewGroups(request.getPurviewGroups());
        assetPageRequest.setCreatorId(request.getCreatorId());
        Integer turn = request.getTurn();
        // When a turn is set, the stage ID is left out of the copy, so the search filters by turn
        // instead of stage.
        if (turn != null) {
            assetPageRequest.setTurn(turn);
        } else {
            assetPageRequest.setStageId(request.getStageId());
        }
        // The stage name is always cleared. The point filter takes its value from the request's
        // subpoint ID.
        assetPageRequest.setStageName(null);
        assetPageRequest.setSubjectId(request.getSubjectId());
        assetPageRequest.setBookVersionId(request.getBookVersionId());
        assetPageRequest.setGradeId(request.getGradeId());
        assetPageRequest.setChapterId(request.getChapterId());
        assetPageRequest.setSubchapterId(request.getSubchapterId());
        assetPageRequest.setPointId(request.getSubpointId());
        assetPageRequest.setOrderByList(request.getOrderByList());
        // Results are observed on the main thread because setLibraryList uses setValue, which
        // LiveData only accepts on the main thread.
        addDisposable(remoteDataSource.assetCenterSearch(assetPageRequest)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(commonSearchResponse -> setLibraryList(commonSearchResponse.getData()), err -> {
                    // An error is treated like an empty result: null is published, the loading
                    // flag is cleared, and the error is logged.
                    setLibraryList(null);
                    YXLogger.e(err);
                }), throwable -> setLibraryList(null));
    }

    public boolean isRequestMode() {
        return isRefreshOrLoadMore;
    }

    public void setRefreshMode() {
        isRefreshOrLoadMore = true;
    }

    public void setLoadMoreMode() {
        isRefreshOrLoadMore = false;
    }

    List<AssetSearchBean> getReadySearchData() {
        // Returns rows only when the stored response is a non-empty page 1. Any later page, or an
        // empty or missing response, gives null.
        if (lastResp == null || lastResp.getPageIndex() != 1 || lastResp.getRows() == null || lastResp.getRows().isEmpty()) {
            return null;
        }
        return lastResp.getRows();
    }
}
