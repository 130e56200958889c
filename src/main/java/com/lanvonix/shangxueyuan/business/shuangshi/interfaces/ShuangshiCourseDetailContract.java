/*
 * Contract between the course-detail screen and its presenter: two course-id requests, each
 * answered by a matching view callback carrying payload T1 or T2.
 */
package com.lanvonix.shangxueyuan.business.shuangshi.interfaces;

import com.lanvonix.shangxueyuan.acommon.presenter.IBaseView;

public interface ShuangshiCourseDetailContract {

    interface IView<T1, T2> extends IBaseView {
        void requestCourseDetailSuccess(T1 bean);

        void requestShuangshiCourseDetailSuccess(T2 bean);
    }

    interface IPresenter {
        void requestCourseDetailData(String courseId);

        /**
         * Despite its name, this issues a request for the given course id.
         */
        void requestShuangshiCourseDetailSuccess(String courseId);
    }

}
