/*
 * Declares the view callbacks and presenter requests for a meeting's detail screen: loading its
 * details, reloading them, and a createRec call, each answered by its own view callback.
 */
package com.lanvonix.shangxueyuan.business.meeting_3.interfaces;

import com.lanvonix.shangxueyuan.acommon.presenter.IBaseView;

public class MeetingIntroductionContract_v3 {
    public interface IView<T,T3> extends IBaseView {
        void requestDataSuccess(T data, boolean isRefresh);

        void requestNewDataSuccess(T data);

        void creatRecSuccess(T3 data);
    }

    public interface IPresenter {
        void requestData(String meetingId, boolean isRefresh);

        void requestNewData(String meetingId);

        void creatRec(String meetingId);

    }
}
