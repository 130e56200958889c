/*
 * Empty view and presenter contracts that type the comment screen's MVP pair.
 */
package com.lanvonix.shangxueyuan.business.course.detail.comment;

public interface CourseCommentContract {
    interface IView {
    }

    interface IPresenter {
    }
}
