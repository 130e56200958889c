/*
 * Pairs a presenter that adds a lecturer to a course with a view told of success, or of failure
 * with a code and message.
 */
package com.lanvonix.shangxueyuan.business.actmanage.actdetail.interfaces;

import com.lanvonix.shangxueyuan.acommon.presenter.IBaseView;

public class ActLecturerAddContract {

    public interface IPresenter {
        void addLecturer(long courseId, String name, String companyOrSchool,String type);
    }

    public interface IView extends IBaseView {
        void onAddSuccess();

        void onAddFail(String code, String message);
    }
}
