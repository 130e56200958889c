/*
 * Pairs a presenter request that fetches share data for one meeting id with the view callback that
 * receives it as a MeetingShareBean.
 */
package com.lanvonix.shangxueyuan.business.meeting_3.interfaces;

import com.lanvonix.shangxueyuan.acommon.presenter.IBaseView;
import com.lanvonix.shangxueyuan.business.meeting_3.bean.MeetingShareBean;

public class MeetingShareContract_v3 {
    public interface IView extends IBaseView {
        void getShareInfoSuccess(MeetingShareBean data);
    }

    public interface IPresenter {
        void getShareInfo(String meetingId);
    }
}
