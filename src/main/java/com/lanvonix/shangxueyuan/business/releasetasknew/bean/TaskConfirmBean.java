/*
 * Holds a task id, fixed at construction, and a long time value that can be read and replaced
 * later.
 */
package com.lanvonix.shangxueyuan.business.releasetasknew.bean;

public class TaskConfirmBean {
    private String taskId;
    private long time;

    public TaskConfirmBean(String taskId, long time) {
        this.taskId = taskId;
        this.time = time;
    }

    public String getTaskId() {
        return taskId;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
