/*
 * Defines the start-record call and its view callbacks. IBaseView supplies the dialog methods the
 * presenter calls.
 */
package com.lanvonix.live.module.ui.presenter;

import com.lanvonix.shangxueyuan.acommon.presenter.IBaseView;

public class MeetingStartRecordContract_v3 {

    public interface IView extends IBaseView {
        void onStartRecordSuccess();
        void onStartRecordFail(String msg);
    }

    public interface IPresenter {
        void startRecord(String meetingId);
    }
}
