/*
 * Loads a paged list of cooperation groups for one filter (all, joined or managed) and publishes
 * each page on one of two LiveData streams: one for a first-page refresh and one for later pages.
 * Both request paths go through requestCoopsList. Its Retrofit callback uses the isRefresh flag to
 * pass the result to setRefreshLive or setLoadMoreLive. Those setters store each accepted page in
 * lastResp, and loadMoreCoopList reads lastResp to choose the next page number or to stop. The
 * filter is read each time a call is built, so initParams should run before the first request.
 */
package com.lanvonix.shangxueyuan.business.cooperation.list;

import android.app.Application;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;

import com.lanvonix.lib.yx_basic_library.util.logger.YXLogger;
import com.lanvonix.shangxueyuan.base.BaseCallViewModel;
import com.lanvonix.shangxueyuan.business.cooperation.bean.CooperationListBean;
import com.lanvonix.shangxueyuan.business.cooperation.bean.MyCoopType;
import com.lanvonix.shangxueyuan.common.bean.LoadMoreDataBean;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CooperationPageViewModel extends BaseCallViewModel {
    /**
     * 当前页面类型
     */
    private MyCoopType type = MyCoopType.ALL;

    void initParams(MyCoopType type) {
        this.type = type;
    }
    MyCoopType getMyCoopType() {
        return type;
    }

    /**
     * Carries only the rows of page 1, as delivered, or null when there is nothing to show.
     */
    private MutableLiveData<List<CooperationListBean>> refreshLive = new MutableLiveData<>();

    /**
     * Holds the last page that was delivered with rows. Only the two setters write it, and a null
     * or rejected body leaves it as it was, so the next load-more still counts from the last good
     * page.
     */
    protected LoadMoreDataBean.DataBean<CooperationListBean> lastResp;

    private void setRefreshLive(LoadMoreDataBean.DataBean<CooperationListBean> body) {
        // Null is posted for a missing or failed response and also for an empty first page, so
        // observers read null as nothing to show. An empty later page still passes as an empty
        // list and becomes lastResp.
        if (body != null && body.getRows() != null && !(body.getRows().isEmpty() && body.getPageIndex() == 1)) {
            lastResp = body;
            refreshLive.postValue(body.getRows());
        } else {
            refreshLive.postValue(null);
        }
    }

    LiveData<List<CooperationListBean>> getMembersListRefreshLive() {
        return refreshLive;
    }

    /**
     * Always restarts at page 1; lastResp changes only when that page arrives with rows.
     */
    void refreshCoopList() {
        requestCoopsList(1, true);
    }

    /**
     * Carries only the rows of the newest page, not a running list, so appending is left to the
     * observer.
     */
    private MutableLiveData<List<CooperationListBean>> loadMoreLive = new MutableLiveData<>();

    /**
     * Uses the same acceptance rule as setRefreshLive, so null marks both a failure and the end of
     * the list.
     */
    private void setLoadMoreLive(LoadMoreDataBean.DataBean<CooperationListBean> body) {
        if (body != null && body.getRows() != null && !(body.getRows().isEmpty() && body.getPageIndex() == 1)) {
            lastResp = body;
            loadMoreLive.postValue(body.getRows());
        } else {
            loadMoreLive.postValue(null);
        }
    }

    LiveData<List<CooperationListBean>> getMembersListLoadMoreLive() {
        return loadMoreLive;
    }

    void loadMoreCoopList() {
        int pager;
        // With no earlier page, loading starts from page 1.
        if (lastResp == null) {
            pager = 1;
        } else {
            // Example: with lastResp at page 3 of 3, null is posted on the load-more stream and no
            // request is made; at page 2 of 3, page 3 is requested.
            if (lastResp.getPageIndex() >= lastResp.getTotalPage()) {
                YXLogger.d("到底啦。");
                setLoadMoreLive(null);
                return;
            }
            pager = lastResp.getPageIndex() + 1;
        }
        requestCoopsList(pager, false);
    }

    private void requestCoopsList(int pager, final boolean isRefresh) {
        String searchType = "";
        // Maps the enum to the search string the endpoint takes; a value outside these three cases
        // leaves searchType empty.
        switch (type) {
            case ALL: {
                searchType = "all";
            }
            break;
            case JOIN: {
                searchType = "join";
            }
            break;
            case MANAGE: {
                searchType = "manage";
            }
            break;
        }

        Call<LoadMoreDataBean<CooperationListBean>> call = remoteDataSource.userHubJoinedCoopGroupInfo(pager, searchType);

        addCall(call);

        call.enqueue(new Callback<LoadMoreDataBean<CooperationListBean>>() {
            @Override
            public void onResponse(Call<LoadMoreDataBean<CooperationListBean>> call, Response<LoadMoreDataBean<CooperationListBean>> response) {
                LoadMoreDataBean<CooperationListBean> body = response.body();
                // A missing body, a missing data block and a network failure all end the same way:
                // null on the stream chosen by isRefresh.
                if (body == null) {
                    if (isRefresh) {
                        setRefreshLive(null);
                    } else {
                        setLoadMoreLive(null);
                    }
                    return;
                }
                LoadMoreDataBean.DataBean<CooperationListBean> data = body.getData();
                if(data == null){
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
            public void onFailure(Call<LoadMoreDataBean<CooperationListBean>> call, Throwable t) {
                if (isRefresh) {
                    setRefreshLive(null);
                } else {
                    setLoadMoreLive(null);
                }
                YXLogger.e(t);
            }
        });
    }

    public CooperationPageViewModel(Application application) {
        super(application);
    }
}
