/*
 * Defines the presenter call that requests meeting info by id, and the view callbacks that receive
 * either a MeetingItemBean_v3 or an error message.
 */
package com.lanvonix.live.module.ui.presenter;

import com.lanvonix.shangxueyuan.acommon.presenter.IBaseView;
import com.lanvonix.shangxueyuan.business.meeting_3.bean.MeetingItemBean_v3;

public class MeetingGetInfoContract_v3 {

    public interface IView extends IBaseView {
        void getMeetingInfoSuccess(MeetingItemBean_v3 meetingItemBean);

        void getMeetingInfoFial(String error);
    }

    public interface IPresenter {
        void getMeetingInfo(String meetingId);
    }
}
