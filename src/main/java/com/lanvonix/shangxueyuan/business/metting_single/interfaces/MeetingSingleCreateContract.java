/*
 * Declares the contract between the meeting create/edit screen and its presenter: the presenter
 * saves the meeting, and the view receives the saved result.
 */
package com.lanvonix.shangxueyuan.business.metting_single.interfaces;

import com.lanvonix.shangxueyuan.acommon.presenter.IBaseView;

@SuppressWarnings(value = {"all"})
public class MeetingSingleCreateContract {

    // The view gets one callback for both create and update. MeetingSingleCreatePresenter passes
    // the parsed DiscussRespone after a create and null after an update.
    public interface IView<T> extends IBaseView {

        void saveOrUpdateSuccess(T bean);
    }

    public interface IPresenter {

        void createMeeting();

        void updateMeeting(String paramter);
    }
}
