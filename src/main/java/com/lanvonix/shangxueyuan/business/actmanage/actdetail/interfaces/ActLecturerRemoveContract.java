/*
 * Pairs a presenter that removes a lecturer from a course by course and lecturer id with a view
 * told of success or failure.
 */
package com.lanvonix.shangxueyuan.business.actmanage.actdetail.interfaces;

import com.lanvonix.shangxueyuan.acommon.presenter.IBaseView;

public class ActLecturerRemoveContract {

    public interface IPresenter {
        void removeLecturer(long courseId, long lecturerId);
    }

    public interface IView extends IBaseView {
        void onRemoveSuccess();

        void onRemoveFail(String code, String message);
    }
}
