/*
 * Declares how a segment's sign-in detail is loaded, with a flag for audited state. The view
 * receives the detail bean on success, or an error code and message.
 */
package com.lanvonix.shangxueyuan.business.active_signin.interfaces;

import com.lanvonix.shangxueyuan.acommon.presenter.IBaseView;
import com.lanvonix.shangxueyuan.business.active_signin.bean.ActiveSignInDetailBean;

public class ActiveSigninDetailContract {
    public interface IPresenter {
        public void requestSignInDetail(long segmentId,boolean hasAudited);
    }

    public interface IView extends IBaseView {
        public void requestDetailSuccess(ActiveSignInDetailBean bean);
        public void requestDetailError(String code,String msg);
    }
}
