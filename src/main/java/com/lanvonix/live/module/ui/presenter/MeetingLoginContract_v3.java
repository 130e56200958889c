/*
 * Defines the login presenter call, which takes a meeting id, a pass and a user name, and the view
 * callbacks that receive either a LoginMeetingBean_v3 or an error message.
 */
package com.lanvonix.live.module.ui.presenter;

import com.lanvonix.shangxueyuan.acommon.presenter.IBaseView;
import com.lanvonix.shangxueyuan.business.meeting_3.bean.LoginMeetingBean_v3;

public class MeetingLoginContract_v3 {

    public interface IView extends IBaseView {
        void meetingLoginSuccess(LoginMeetingBean_v3 loginMeetingBean);

        void meetingLoginFail(String error);
    }

    public interface IPresenter {
        void meetingLogin(String meetingId, String pass, String userName);
    }
}
