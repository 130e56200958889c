/*
 * Declares the audit flow for sign-in applications: the presenter audits one applicant record with
 * a status string, or sends one all-pass request for a course. The view gets a success callback
 * for each action or an error code and message.
 */
package com.lanvonix.shangxueyuan.business.active_signin.interfaces;

import com.lanvonix.shangxueyuan.acommon.presenter.IBaseView;

public class ActiveSignInApplyAuditContract {
    public interface IView extends IBaseView {
        public void requestSignInApplyAllPassSuccess();
        public void requestSignInApplyAuditSuccess();
        public void requestSignInApplyAuditError(String code, String msg);
    }
    public interface IPresenter {
        public void requestSignInApplyAllPass(long courseId);
        public void requestSignInApplyAudit(long segmentSignInUserId,String auditStatus);
    }
}
