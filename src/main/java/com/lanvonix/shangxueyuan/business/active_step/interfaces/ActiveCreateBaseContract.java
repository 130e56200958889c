/*
 * A presenter publishes a task; its view gets the published result and has calls to show and
 * dismiss a loading dialog.
 */
package com.lanvonix.shangxueyuan.business.active_step.interfaces;

public class ActiveCreateBaseContract {
    public interface IPresenter{
        void publishTask();
    }

    public interface IView<T>{
        void publishTaskSuccess(T mActiveStepListBean);
        void showLoadingDialog();
        void dismissDialog();
    }
}
