/*
 * Pairs the view and presenter contracts for the audio/video room: the presenter enters or leaves
 * by channel id, and the view hears success or a failure message.
 */
package com.netease.nim.chatroom.meeting2.presenter;

import com.lanvonix.shangxueyuan.acommon.presenter.IBaseView;

public class AVChatRoomContract {

    public interface IView extends IBaseView {
        void onEnterAVChatRoomSuccess();

        void onEnterAVChatRoomFail(String msg);
    }

    public interface IPresenter {

        void enterAVChatRoom(String channelId);

        void leaveAVChatRoom(String channelId);
    }
}
