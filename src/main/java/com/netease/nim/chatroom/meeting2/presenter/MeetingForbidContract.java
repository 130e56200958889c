/*
 * Contract for switching all-member mute in a room: the presenter takes the mute flag and room id,
 * and the view hears success or a failure message.
 */
package com.netease.nim.chatroom.meeting2.presenter;

import com.lanvonix.shangxueyuan.acommon.presenter.IBaseView;

public class MeetingForbidContract {
    public interface IView extends IBaseView {
        void onForbidSuccess();

        void onForbidFail(String msg);
    }

    public interface IPresenter {

        void meetingForbid(boolean mute, String roomId);
    }
}
