/*
 * Pairs a presenter that requests data for a code with a view that receives an
 * ActiveLinkParticipationBean or an error; unlike the neighbouring contracts, this view does not
 * extend IBaseView.
 */
package com.lanvonix.shangxueyuan.business.actmanage.actdetail.interfaces;

import com.lanvonix.shangxueyuan.business.active_signin.bean.ActiveLinkParticipationBean;

public class ActLinkParticipationCodeContract {

    public interface IView {
        void onCodeSuccess(ActiveLinkParticipationBean bean);

        void onCodeError(String code, String message);
    }

    public interface IPresenter {
        void requestData(String code);
    }
}
