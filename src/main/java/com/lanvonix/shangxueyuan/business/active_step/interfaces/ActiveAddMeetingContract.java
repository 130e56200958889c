/*
 * Pairs a presenter that saves or updates a meeting with a view that receives the typed result on
 * success.
 */
package com.lanvonix.shangxueyuan.business.active_step.interfaces;

import com.lanvonix.shangxueyuan.acommon.presenter.IBaseView;

public class ActiveAddMeetingContract {
    public interface IPresenter{
        void saveOrUpdateMeeting();
    }

    public interface IView<T> extends IBaseView{
        void saveOrUpdateSuccess(T data);
    }
}
