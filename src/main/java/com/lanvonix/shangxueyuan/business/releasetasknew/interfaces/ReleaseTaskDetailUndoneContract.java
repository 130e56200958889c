/*
 * The presenter takes a task id and a receiver id, then sends its request, while the view declares
 * nothing.
 */
package com.lanvonix.shangxueyuan.business.releasetasknew.interfaces;

public interface ReleaseTaskDetailUndoneContract {

    interface IView {

    }

    interface IPresenter {
        void initParams(String taskId,long receiverId);

        void requestData();
    }
}
