/*
 * Defines a paged activity-list contract: one request call, and a view that extends the
 * data-fetcher callback. The view receives the first page and later pages through separate calls
 * and has two separate pairs of empty-state toggles.
 */
package com.lanvonix.shangxueyuan.business.active.interfaces;

import com.lanvonix.lib.yx_basic_library.base.interfaces.IYXDataFetcherCallback;
import com.lanvonix.shangxueyuan.common.bean.LoadMoreDataBean;

public class MyActiveContract {
    public interface IPresenter {
        void requestData();
    }
    public interface IView extends IYXDataFetcherCallback {
        void showEmptyView();
        void hideEmptyView();
        void showEmptyView2();
        void hideEmptyView2();
        void onFirstPageSuccess(LoadMoreDataBean.DataBean dataBeen);
        void onNextPageSuccess(LoadMoreDataBean.DataBean dataBeen);
    }
}
