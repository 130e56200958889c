/*
 * Presenter tied to CourseResourceFragment by annotation; the fragment calls its data request once
 * its view exists.
 */
package com.lanvonix.shangxueyuan.business.course.detail.resource;

import com.lanvonix.shangxueyuan.base.BaseRxJavaPresenter;

public class CourseResourcePresenter extends BaseRxJavaPresenter<CourseResourceContract.IView> implements CourseResourceContract.IPresenter {

    @Override
    public void requestCourseDetailResourceData() {
    }
}
