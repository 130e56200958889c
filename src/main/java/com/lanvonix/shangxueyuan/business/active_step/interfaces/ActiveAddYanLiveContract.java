/*
 * Pairs a presenter with one save-or-update call with a view that receives the typed result on
 * success.
 */
package com.lanvonix.shangxueyuan.business.active_step.interfaces;

import com.lanvonix.shangxueyuan.acommon.presenter.IBaseView;

public class ActiveAddYanLiveContract {
    public interface IPresenter{
        void saveOrUpdateMeeting();
    }

    public interface IView<T> extends IBaseView{
        void saveOrUpdateSuccess(T data);
    }
}
