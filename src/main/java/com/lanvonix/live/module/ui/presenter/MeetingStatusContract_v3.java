/*
 * Defines the start and end meeting calls and the view callbacks for each. onStartSuccess receives
 * the same isRecord flag that startMeeting was given.
 */
package com.lanvonix.live.module.ui.presenter;

import com.lanvonix.shangxueyuan.acommon.presenter.IBaseView;

public class MeetingStatusContract_v3 {

    public interface IView extends IBaseView {
        void onStartSuccess(boolean isRecord);
        void onStartFail(String msg);
        void onEndSuccess();
        void onEndFail(String msg);
    }

    public interface IPresenter {
        void startMeeting(String meetingId, boolean isRecord);

        void endMeeting(String meetingId);
    }
}
