/*
 * Pairs a presenter that removes a member from a course with a view whose success callback hands
 * back the removed member's id.
 */
package com.lanvonix.shangxueyuan.business.actmanage.actdetail.interfaces;

import com.lanvonix.shangxueyuan.acommon.presenter.IBaseView;

public class ActMemberRemoveContract {

    public interface IPresenter {
        void memberRemove(long courseId, long memberId);
    }

    public interface IView extends IBaseView {
        void onSuccess(long memberId);
        void onFail(String code, String message);
    }
}
