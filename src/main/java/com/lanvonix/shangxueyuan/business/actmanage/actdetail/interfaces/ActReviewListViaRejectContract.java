/*
 * Pairs a presenter that sends an audit status for one course member with a view told only of
 * success or failure, with no member id.
 */
package com.lanvonix.shangxueyuan.business.actmanage.actdetail.interfaces;

import com.lanvonix.shangxueyuan.acommon.presenter.IBaseView;

public class ActReviewListViaRejectContract {
    public interface IView extends IBaseView {
        void onSuccess();

        void onFail(String code, String message);
    }

    public interface IPresenter {

        void memberAudit(long courseId, long memberId, String status);

    }
}
