/*
 * Defines a presenter for one lesson's review screen: after initParams with a lesson id it loads
 * header data and a paged list, with the header, refresh and load-more results each published
 * through a separate LiveData. IView has no methods, so callers read results only from these
 * getters.
 */
package com.lanvonix.shangxueyuan.business.attend_class.interfaces;

import android.arch.lifecycle.LiveData;

import com.lanvonix.shangxueyuan.business.attend_class.bean.AttendClassReviewLessonBean;
import com.lanvonix.shangxueyuan.business.attend_class.bean.AttendClassReviewLessonPageBean;

import java.util.List;

public interface AttendClassReviewLessonContract {

    interface IView {

    }

    interface IPresenter {

        void initParams(String lessonId);

        LiveData<AttendClassReviewLessonBean.DataBean> getHeaderLive();

        void requestHeaderData();

        LiveData<List<AttendClassReviewLessonPageBean>> getRefreshListLive();

        void requestRefreshData();

        LiveData<List<AttendClassReviewLessonPageBean>> getLoadMoreListLive();

        void requestLoadMoreData();
    }
}
