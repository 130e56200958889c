/*
 * Declares the single presenter call that asks the server to start recording a meeting.
 */
package com.netease.nim.chatroom.lanvonix.business.interfaces;

public class MeetingRecordContract {

    public interface IPresenter {

        /**
         * 开始录制
         * @param roomId 会议id
         */
        void startRecord(String roomId);
    }

}
