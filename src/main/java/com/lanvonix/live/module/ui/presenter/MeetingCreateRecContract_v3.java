/*
 * Pairs the view callbacks with the presenter call for the createRec request that
 * MeetingCreateRecPresenter_v3 sends.
 */
package com.lanvonix.live.module.ui.presenter;

import com.lanvonix.shangxueyuan.acommon.presenter.IBaseView;

public class MeetingCreateRecContract_v3 {

    public interface IView extends IBaseView {
        void createRecSuccess();

        void createRecFail(String error);
    }

    public interface IPresenter {
        void creatRec(String meetingId);
    }
}
