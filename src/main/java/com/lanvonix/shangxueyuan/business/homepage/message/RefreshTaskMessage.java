package com.lanvonix.shangxueyuan.business.homepage.message;

/**
 * EventBus event from a task list: status 0 when the current tab is empty, 1 otherwise; the
 * detail screen lets the outer view scroll only for 0.
 */
public class RefreshTaskMessage {
    public int status;

    public RefreshTaskMessage(int status) {
        this.status = status;
    }
}
