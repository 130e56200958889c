/*
 * Pairs a task-detail view, which receives one data bean or null, with a presenter that stores a
 * task id and requests the data.
 */
package com.lanvonix.shangxueyuan.business.releasetasknew.interfaces;

import com.lanvonix.shangxueyuan.business.releasenotice.bean.TaskInfo;

public interface ReleaseTaskDetailContract {

    interface IView {
        void showData(TaskInfo.DataBean data);
    }

    interface IPresenter {
        void requestData();

        void initParams(String taskId);

        String getTaskId();
    }
}
