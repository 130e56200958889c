/*
 * Declares the create-check-in flow: the view shows and closes a loading dialog and receives the
 * published result typed as T.
 */
package com.lanvonix.shangxueyuan.business.active_signin.interfaces;

public class ActiveCreateCheckinContract {
    public interface IView<T> {
        void showLoadingDialog();
        void dismissDialog();
        void publishCheckInSuccess(T t);
    }

    public interface IPresenter {
        void publishCheckIn();
    }
}
