/*
 * Pairs a presenter that edits one lecturer of a course, addressed by course and lecturer id, with
 * a view told of success, or of failure with a code and message.
 */
package com.lanvonix.shangxueyuan.business.actmanage.actdetail.interfaces;

import com.lanvonix.shangxueyuan.acommon.presenter.IBaseView;

public class ActLecturerEditContract {

    public interface IPresenter {
        void editLecturer(long courseId, long lecturerId, String name, String companyOrSchool,String type);
    }

    public interface IView extends IBaseView {
        void onEditSuccess();
        void onEditFail(String code, String message);
    }
}
