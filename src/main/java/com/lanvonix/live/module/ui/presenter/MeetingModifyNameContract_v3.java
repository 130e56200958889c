/*
 * Defines the nickname change call and its two view callbacks. IView here does not extend
 * IBaseView.
 */
package com.lanvonix.live.module.ui.presenter;

public class MeetingModifyNameContract_v3 {

    public interface IView {
        void onModifySuccess(String name);
        void onModifyFail(String error);
    }

    public interface IPresenter {
        void modifyName(String meetingId,String nickname,String newName);
    }
}
