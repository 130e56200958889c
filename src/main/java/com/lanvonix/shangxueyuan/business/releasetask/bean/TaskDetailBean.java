/*
 * Status response whose payload is a single student submission row from TaskListInfo. The field is
 * private and is reached only through its getter and setter, and it stays null until it is set.
 */
package com.lanvonix.shangxueyuan.business.releasetask.bean;

import com.lanvonix.shangxueyuan.bean.BaseStatusBean;

public class TaskDetailBean extends BaseStatusBean {
    private TaskListInfo.DataBean.StudentSubmitTaskInfoBean.RowsBean data;

    public TaskListInfo.DataBean.StudentSubmitTaskInfoBean.RowsBean getData() {
        return data;
    }

    public void setData(TaskListInfo.DataBean.StudentSubmitTaskInfoBean.RowsBean data) {
        this.data = data;
    }
}
