/*
 * Declares the sign-in application flow for a segment: the presenter submits a reason, and the
 * view hears of success or gets an error code and message.
 */
package com.lanvonix.shangxueyuan.business.active_signin.interfaces;

import com.lanvonix.shangxueyuan.acommon.presenter.IBaseView;

public class ActiveApplySignInContract {
    public interface IPresenter{
        void requestSignInApply(long segmentId,String signApplyReason);
    }
    public interface IView extends IBaseView{
        void onSignInApplySuccess();
        void onSignInApplyError(String code,String msg);
    }
}
