/*
 * Defines the edit screen's single modify request and its outcome callbacks. The view also extends
 * IBaseView, and the presenter calls its loading-dialog methods around the request.
 */
package com.lanvonix.shangxueyuan.business.active.interfaces;

import com.lanvonix.shangxueyuan.acommon.presenter.IBaseView;
import com.lanvonix.shangxueyuan.business.active.bean.ActiveCreateParamsBean;

public class ActiveEditContract {
    public interface IPresenter {
        void doModifyActive(ActiveCreateParamsBean params);
    }
    public interface IView extends IBaseView {
        void onModifySuccess();
        void onModifyFail(String error);
    }
}
