/*
 * Pairs a presenter that changes a member's type within a course with a view told which member
 * changed successfully, or told of failure.
 */
package com.lanvonix.shangxueyuan.business.actmanage.actdetail.interfaces;

import com.lanvonix.shangxueyuan.acommon.presenter.IBaseView;

public class ActMemberTypeChangeContract {

    public interface IPresenter {
        void memberTypeChange(long courseId, long memberId,String type);
    }

    public interface IView extends IBaseView {
        void onChangeSuccess(long memberId);

        void onChangeFail(String code, String message);
    }
}
