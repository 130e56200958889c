/*
 * View model for one paged search: it holds the keyword, uuid, last page response and a
 * refresh/load-more flag. It picks the next page index from the last response, and the subclass
 * runs the network call and hands the result to setDataLive. setDataLive posts null for a failure
 * or an empty first page and the rows otherwise, while requestDataSearch posts an empty list when
 * the last page has been passed. A cached JSON response given to setRequestParams is replayed
 * instead of the first request.
 */
package com.lanvonix.shangxueyuan.business.search.base;

import android.app.Application;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.lanvonix.lib.yx_basic_library.util.logger.YXLogger;
import com.lanvonix.shangxueyuan.base.BaseRxJavaViewModel;
import com.lanvonix.shangxueyuan.common.bean.LoadMoreDataBean;

import io.reactivex.disposables.Disposable;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public abstract class BaseGlobalSearchViewModel<T> extends BaseRxJavaViewModel {
    private String keyword;
    private String uuid;
    /**
     * Last page received, or parsed from the cached JSON; its pageIndex and totalPage decide the
     * next request.
     */
    private LoadMoreDataBean.DataBean<T> lastResp;
    private boolean isRefreshOrLoadMore = true;// true-refresh false-load_more
    private MutableLiveData<List<T>> dataLive = new MutableLiveData<>();


    public BaseGlobalSearchViewModel(Application application) {
        super(application);
    }

    /**
     * @param content 首次跳转的时候，列表页的结果，如果没有就去请求网络
     */
    public void setRequestParams(String keyword, String uuid, String content) {
        this.keyword = keyword;
        this.uuid = uuid;
        if (TextUtils.isEmpty(content)) {
            return;
        }
        // A parse failure is only logged and lastResp keeps its earlier value, which on first use
        // is null, so the first page is then fetched from the network.
        try {
            Gson gson = new Gson();
            lastResp = gson.fromJson(content, onJsonTypeToken());
        } catch (Exception e) {
            YXLogger.e(e);
        }
    }

    String getKeyword() {
        return keyword;
    }

    LiveData<List<T>> getDataLive() {
        return dataLive;
    }

    protected void setDataLive(LoadMoreDataBean.DataBean<T> data) {
        lastResp = data;

        // && binds tighter than ||, so null is posted when the response or its rows are null, or
        // when rows are empty on page 1; empty rows on page 2 or later post the empty list, which
        // the fragment reads as the end.
        if (lastResp == null || lastResp.getRows() == null || lastResp.getRows().isEmpty() && lastResp.getPageIndex() == 1) {
            dataLive.postValue(null);
        } else {
            dataLive.postValue(data.getRows());
        }
    }


    public void requestDataSearch() {
        // With no keyword nothing is requested and nothing is posted.
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        int nextPageIndex = 1;
        // In refresh mode the request is always for page 1. In load more with pageIndex 2 of
        // totalPage 5 it asks for page 3, while 5 of 5 posts an empty list and makes no call.
        if (lastResp != null && !isRefreshOrLoadMore) {
            if (lastResp.getPageIndex() >= lastResp.getTotalPage()) {
                YXLogger.d("到底啦。");
                dataLive.postValue(new ArrayList<>());
                return;
            }
            nextPageIndex = lastResp.getPageIndex() + 1;
        }

        addDisposable(onSearchDisposable(nextPageIndex, keyword, uuid));
    }

    /**
     * 调接口的时候，一般是有两种情况：
     * 1、refresh，需要从第一页进行刷新，其实指的时列表的主动刷新。
     * 2、load more
     */
    public boolean isRequestMode() {
        return isRefreshOrLoadMore;
    }

    void setLoadMoreMode() {
        isRefreshOrLoadMore = false;
    }

    public void setRefreshMode() {
        isRefreshOrLoadMore = true;
    }

    /**
     * 刚跳转到搜索页面的时候，看看来自列表页的数据是什么样的。
     */
    void setReadySearchData() {
        // With no cached response this goes to the network; otherwise the cached page is posted as
        // if it had just arrived.
        if (lastResp == null) {
            requestDataSearch();
        } else {
            setDataLive(lastResp);
        }
    }

    public abstract Type onJsonTypeToken();

    public abstract Disposable onSearchDisposable(int pageIndex, String keyword,String uuid);
}
