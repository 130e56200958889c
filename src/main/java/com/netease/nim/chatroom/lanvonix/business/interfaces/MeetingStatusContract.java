/*
 * Pairs a presenter that starts or ends a meeting with a view notified per outcome; onEndSuccess
 * receives the flag passed to endMeeting as isCreator.
 */
package com.netease.nim.chatroom.lanvonix.business.interfaces;

import com.lanvonix.shangxueyuan.acommon.presenter.IBaseView;

public class MeetingStatusContract {

    public interface IPresenter {

        void startMeeting(String roomId ,boolean isStart);

        void endMeeting(String roomId,boolean isCreator);
    }

    public interface IView extends IBaseView {

        /**
         * 开始成功
         */
        void onStartSuccess();

        /**
         * 结束成功
         */
        void onEndSuccess(boolean isBack);

        /**
         * 更改状态失败
         *
         * @param msg
         */
        void onFail(String msg);
    }

}
