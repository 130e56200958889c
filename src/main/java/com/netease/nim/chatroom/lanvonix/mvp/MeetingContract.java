/*
 * Pairs a presenter that is asked to enter a meeting by room id with a view that receives either
 * the entered room's info or an error text.
 */
package com.netease.nim.chatroom.lanvonix.mvp;

import com.netease.nimlib.sdk.chatroom.model.ChatRoomInfo;
import com.lanvonix.shangxueyuan.acommon.presenter.IBaseView;

public class MeetingContract {
    public interface IView extends IBaseView {
        void onSuccess(ChatRoomInfo roomInfo);

        void onFail(String error);
    }

    public interface IPresenter {
        void enterMeeting(String roomId);
    }
}
