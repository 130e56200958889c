/*
 * Pairs the view and presenter contracts for the text chat room: the presenter enters or exits by
 * room id, and a successful entry gives the view the room's ChatRoomInfo.
 */
package com.netease.nim.chatroom.meeting2.presenter;

import com.netease.nimlib.sdk.chatroom.model.ChatRoomInfo;
import com.lanvonix.shangxueyuan.acommon.presenter.IBaseView;

public class IMChatRoomContract {

    public interface IView extends IBaseView {
        void onEnterIMChatRoomSuccess(ChatRoomInfo chatRoomInfo);

        void onEnterIMChatRoomFail(String msg);
    }

    public interface IPresenter {

        void enterIMChatRoom(String roomId);

        void exitIMChatRoom(String roomId);
    }
}
