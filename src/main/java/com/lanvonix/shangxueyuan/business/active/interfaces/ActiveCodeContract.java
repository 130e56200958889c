/*
 * Pairs the presenter call that submits an access code with the view callbacks that receive its
 * parsed result or its failure.
 */
package com.lanvonix.shangxueyuan.business.active.interfaces;

import com.lanvonix.shangxueyuan.business.active.bean.ActiveCodeBean;

public class ActiveCodeContract {
    public interface IPresenter {
        void requestData(String code);
    }
    public interface IView {
        void requestCodeSuccess(ActiveCodeBean bean);
        void requestCodeError(String code,String error);
    }
}
