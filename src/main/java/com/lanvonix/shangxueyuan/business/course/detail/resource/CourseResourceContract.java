/*
 * Pairs the course resource view with its presenter: the presenter loads the resource list and
 * hands it to the view together with a separate total count.
 */
package com.lanvonix.shangxueyuan.business.course.detail.resource;

import com.lanvonix.shangxueyuan.business.course.bean.CourseDetailHomeBean;

import java.util.List;

public interface CourseResourceContract {
    interface IView {
        void setCourseDetailResourceData(List<CourseDetailHomeBean.DataBean.CourseResourceVOListBean> dataList, long totalCount);
    }

    interface IPresenter {
        void requestCourseDetailResourceData();
    }
}
