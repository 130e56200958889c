/*
 * Holds paged asset search results for a view model: each page passed to setLibraryList is added
 * to one growing list, which observers receive through getLibraryList. An empty first page or a
 * missing response publishes null instead, so observers can tell there are no results apart from
 * an empty later page.
 */
package com.lanvonix.shangxueyuan.business.schoolcenter;

import android.app.Application;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;

import com.lanvonix.shangxueyuan.base.BaseRxJavaViewModel;
import com.lanvonix.shangxueyuan.business.schoolcenter.bean.AssetSearchBean;
import com.lanvonix.shangxueyuan.common.bean.LoadMoreDataBean;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public abstract class SchoolViewModelBase extends BaseRxJavaViewModel {

    protected List<AssetSearchBean> lastRows = new ArrayList<>();
    protected MutableLiveData<List<AssetSearchBean>> search = new MutableLiveData<>();
    protected LoadMoreDataBean.DataBean<AssetSearchBean> lastResp;

    public SchoolViewModelBase(Application application) {
        super(application);
    }

    @Override
    public void addDisposable(Disposable disposable) {
        super.addDisposable(disposable);
    }

    /***
     * 资源库最新数据和状态
     */
    protected void setLibraryList(LoadMoreDataBean.DataBean<AssetSearchBean> data) {
        // Null data, null rows, or zero rows on page 1 publish null and leave lastRows and
        // lastResp untouched. setValue must be called on the main thread.
        if (data == null || data.getRows() == null || (data.getRows().isEmpty() && data.getPageIndex() == 1)) {
            search.setValue(null);
        } else {
            lastResp = data;
            if (!data.getRows().isEmpty()) {
                // Rows are only appended here. For example, page 1 with 10 rows then page 2 with 5
                // publishes the same list object holding 15; an empty page 2 republishes it
                // unchanged.
                lastRows.addAll(data.getRows());
            }
            search.setValue(lastRows);
        }
    }

    /***
     * 监听数据
     */
    public LiveData<List<AssetSearchBean>> getLibraryList() {
        return search;
    }
}
