/*
 * Pairs the view and presenter interfaces for the meeting-introduction screen with the int codes
 * that say why a detail request was made.
 */
package com.lanvonix.shangxueyuan.business.meeting.interfaces;

import com.lanvonix.shangxueyuan.acommon.presenter.IBaseView;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class MeetingIntroductionContract {

    public interface IView<T, T2> extends IBaseView {
        /**
         * from is the RequestFrom code given to requestData, returned unchanged.
         */
        void requestDataSuccess(T bean, int from);

        void requestDataFail(String msg, int from);

        void getChatRoomDetailSuccess(T2 bean);
    }

    public interface IPresenter {
        void requestData(long segmentId, int from);

        /**
         * 获取聊天室详情
         */
        void getChatRoomDetail(String id);

        /**
         * 加入房间
         */
        void joinRoom(long segmentId);
    }

    /**
     * 数据请求来源
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface RequestFrom {
        /**
         * With SOURCE retention the annotation only guides compile-time checks. At run time from
         * is just an int.
         */
        int INIT_DETAIL = 0;//用于初始化会议详情
        int CREATE_REC = 1;//用于创建课件笔记/发表心得
        int ENTER_MEETING = 2;//用于进入会议
    }
}
