package com.lanvonix.shangxueyuan.business.workbench.schoolnotice;

import android.arch.lifecycle.LiveData;

import com.lanvonix.shangxueyuan.business.classmanage.notice.bean.ClassNoticeBean;

import java.util.List;

/**
 * Connects the notice list screen with its presenter: refresh and load-more results arrive as
 * LiveData, while the read-all result reports back through showReadAll on the view.
 */
public interface SchoolNoticeListContract {
    interface IView {
        void showReadAll(boolean result);
    }

    interface IPresenter {
        LiveData<List<ClassNoticeBean>> getRefreshDataLive();

        LiveData<List<ClassNoticeBean>> getLoadMoreDataLive();

        void refreshDataList();
        void loadMoreDataList();

        void requestReadAll();
    }

}
