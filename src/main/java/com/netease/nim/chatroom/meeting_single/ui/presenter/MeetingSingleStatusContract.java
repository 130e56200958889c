/*
 * Declares the contract between a single-meeting status screen and its presenter: the presenter
 * starts or ends a room's meeting and reports each outcome through the matching view callback.
 */
package com.netease.nim.chatroom.meeting_single.ui.presenter;

import com.lanvonix.shangxueyuan.acommon.presenter.IBaseView;

public class MeetingSingleStatusContract {

    public interface IView extends IBaseView {

        void onStartSuccess();
        void onStartFail(String msg);

        void onEndSuccess();
        void onEndFail(String msg);
    }

    public interface IPresenter {

        void startMeeting(String roomId, boolean recordSwitch);

        void endMeeting(String roomId);
    }
}
