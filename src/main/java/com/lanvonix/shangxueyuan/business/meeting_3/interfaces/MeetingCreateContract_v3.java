/*
 * Pairs the view callback and the presenter actions for saving a meeting, where create and update
 * both end in saveOrUpdateSuccess.
 */
package com.lanvonix.shangxueyuan.business.meeting_3.interfaces;

import com.lanvonix.shangxueyuan.acommon.presenter.IBaseView;

public class MeetingCreateContract_v3 {
    public interface IView<T> extends IBaseView {
        void saveOrUpdateSuccess(T data);
    }

    public interface IPresenter {
        void createMeeting();
        void updateMeeting(String parameterJson);
    }
}
