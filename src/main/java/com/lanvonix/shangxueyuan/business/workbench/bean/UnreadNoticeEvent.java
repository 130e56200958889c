/*
 * Holds one unread count, fixed in the constructor and never changed.
 */
package com.lanvonix.shangxueyuan.business.workbench.bean;

public class UnreadNoticeEvent {

    private int count;

    public UnreadNoticeEvent(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }

}
