/*
 * Declares the view callback reporting course start or end results.
 */
package com.lanvonix.shangxueyuan.business.course;

public interface CourseCenterContract {
    interface IView {
        void onCourseButtonResult(int type, String id, boolean success, int position);
    }

    interface IPresenter {

    }
}
