/*
 * Binds the course detail screen to its presenter. The presenter fetches detail by course id and
 * delivers it, or null, to the view, which also receives a numeric value through
 * clickCourseResource.
 */
package com.lanvonix.shangxueyuan.business.course.detail;

import com.lanvonix.shangxueyuan.business.course.bean.CourseDetailHomeBean;

public interface CourseDetailContract {
    interface IView {

        void setCourseDetailData(CourseDetailHomeBean.DataBean detailData);

        void clickCourseResource(long courseDuration);
    }

    interface IPresenter {

        void requestCourseDetailData(String courseId);
    }

}
