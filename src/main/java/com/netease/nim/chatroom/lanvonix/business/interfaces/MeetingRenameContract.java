/*
 * Pairs a presenter that sends a nickname change with a view told the outcome, either onSuccess or
 * onFail carrying the error message.
 */
package com.netease.nim.chatroom.lanvonix.business.interfaces;

import com.lanvonix.shangxueyuan.acommon.presenter.IBaseView;

public class MeetingRenameContract {

    public interface IPresenter {

        /**
         * 修改昵称
         * @param nickName
         * @param roomId
         */
        void changeNickname(String accId ,String nickName ,String roomId);
    }

    public interface IView extends IBaseView {

        /**
         * 重命名成功
         */
        void onSuccess();

        /**
         * 重命名失败
         *
         * @param msg
         */
        void onFail(String msg);
    }

}
