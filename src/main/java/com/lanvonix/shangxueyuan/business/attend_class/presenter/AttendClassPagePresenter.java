/*
 * Drives a paged lesson list that is refreshed from page one or extended one page at a time,
 * filtered by type, group and keyword. initParams may seed the list with an earlier page given as
 * JSON, and the first refresh then publishes that page without a network call. Refresh results go
 * to refreshListLive and load-more results to loadMoreListLive, with null meaning failure, no data
 * or no further pages. lastResp remembers the latest page with rows, so load-more knows which page
 * to ask for next.
 */
package com.lanvonix.shangxueyuan.business.attend_class.presenter;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanvonix.lib.yx_basic_library.util.logger.YXLogger;
import com.lanvonix.shangxueyuan.base.BaseRxJavaPresenter;
import com.lanvonix.shangxueyuan.business.attend_class.bean.AttendClassPageBean;
import com.lanvonix.shangxueyuan.business.attend_class.bean.AttendClassType;
import com.lanvonix.shangxueyuan.business.attend_class.interfaces.AttendClassPageContract;
import com.lanvonix.shangxueyuan.common.bean.LoadMoreDataBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.List;

public class AttendClassPagePresenter extends BaseRxJavaPresenter<AttendClassPageContract.IView> implements AttendClassPageContract.IPresenter {

    private AttendClassType selectType;
    private String groupId;
    private String keyword;
    private MutableLiveData<List<AttendClassPageBean>> refreshListLive = new MutableLiveData<>();
    private MutableLiveData<List<AttendClassPageBean>> loadMoreListLive = new MutableLiveData<>();
    /**
     * Latest page that produced rows; its pageIndex and totalPage decide whether and which next
     * page requestLoadMoreData asks for.
     */
    protected LoadMoreDataBean.DataBean<AttendClassPageBean> lastResp;// 返回的数据
    private String uuid;

    /**
     * Seeded page waiting to be shown once by the next refresh; cleared after use so later
     * refreshes go to the network.
     */
    private LoadMoreDataBean.DataBean<AttendClassPageBean> outLastResp;

    @Override
    public void initParams(AttendClassType selectType, String groupId, String keyword, String uuid, String lastRespJson) {
        this.selectType = selectType;
        this.groupId = groupId;
        this.keyword = keyword;
        this.uuid = uuid;
        // Both fields get the same parsed object, so load-more continues after the seeded page;
        // unparsable JSON is only logged and leaves both fields as they were.
        if (!TextUtils.isEmpty(lastRespJson)) {
            try {
                Gson gson = new Gson();
                lastResp = outLastResp = gson.fromJson(lastRespJson, new TypeToken<LoadMoreDataBean.DataBean<AttendClassPageBean>>() {
                }.getType());
            } catch (Exception e) {
                YXLogger.e(e);
            }
        }
    }

    @Override
    public LiveData<List<AttendClassPageBean>> getRefreshListLive() {
        return refreshListLive;
    }

    private void setRefreshLive(LoadMoreDataBean.DataBean<AttendClassPageBean> lastResp) {
        // Posts null for a null page, null rows or an empty first page without touching lastResp;
        // an empty later page still posts its empty list and becomes lastResp. postValue lets this
        // run from any thread.
        if (lastResp == null || lastResp.getRows() == null || (lastResp.getRows().isEmpty() && lastResp.getPageIndex() == 1)) {
            refreshListLive.postValue(null);
            return;
        }
        this.lastResp = lastResp;
        refreshListLive.postValue(lastResp.getRows());
    }

    @Override
    public void requestRefreshData() {
        if (hasReadyUserData()) {
            setReadyUserData();
            return;
        }
        requestData(1, true);
    }

    @Override
    public LiveData<List<AttendClassPageBean>> getLoadMoreListLive() {
        return loadMoreListLive;
    }

    private void setLoadMoreLive(LoadMoreDataBean.DataBean<AttendClassPageBean> lastResp) {
        if (lastResp == null || lastResp.getRows() == null || (lastResp.getRows().isEmpty() && lastResp.getPageIndex() == 1)) {
            loadMoreListLive.postValue(null);
            return;
        }
        this.lastResp = lastResp;
        loadMoreListLive.postValue(lastResp.getRows());
    }

    @Override
    public void requestLoadMoreData() {
        // With no earlier page, load-more asks for page 1.
        int currentPage = 1;
        if (lastResp != null) {
            // Stops at the last page: with pageIndex 3 and totalPage 3 it posts null and sends
            // nothing, while pageIndex 2 asks for page 3.
            if (lastResp.getPageIndex() >= lastResp.getTotalPage()) {
                setLoadMoreLive(null);
                YXLogger.d("到底啦。");
                return;
            }
            currentPage = lastResp.getPageIndex() + 1;
        }
        requestData(currentPage, false);
    }

    private void requestData(int currentPage, boolean isRefresh) {
        String searchType;
        // A non-empty keyword overrides the chosen type and switches to fuzzySearch; otherwise the
        // type's key is sent, or null when no type is selected.
        if (TextUtils.isEmpty(keyword)) {
            if (selectType != null) {
                searchType = selectType.getKey();
            } else {
                searchType = null;
            }
        } else {
            searchType = "fuzzySearch";
        }
        // Results are handled on the main thread; the last argument is always null.
        addDisposable(remoteDataSource.lessonCenterSelecteviewlessonlist(currentPage, searchType, groupId, keyword, null)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<LoadMoreDataBean<AttendClassPageBean>>() {
                    @Override
                    public void accept(LoadMoreDataBean<AttendClassPageBean> bean) throws Exception {
                        // A null wrapper and a null data field both go through the setter with
                        // null, so the requested LiveData still receives a value.
                        if (bean == null) {
                            if (isRefresh) {
                                setRefreshLive(null);
                            } else {
                                setLoadMoreLive(null);
                            }
                            return;
                        }
                        LoadMoreDataBean.DataBean<AttendClassPageBean> data = bean.getData();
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
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable t) throws Exception {
                        // Errors are reported like empty results, by posting null to the list that
                        // was requested.
                        if (isRefresh) {
                            setRefreshLive(null);
                        } else {
                            setLoadMoreLive(null);
                        }
                        YXLogger.e(t);
                    }
                }));
    }

    /**
     * True while a page seeded by initParams has not yet been shown.
     */
    private boolean hasReadyUserData() {
        if (outLastResp != null) {
            return true;
        }
        return false;
    }

    private void setReadyUserData() {
        setRefreshLive(outLastResp);
        outLastResp = null;
    }

}
