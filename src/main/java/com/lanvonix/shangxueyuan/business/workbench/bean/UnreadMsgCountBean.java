package com.lanvonix.shangxueyuan.business.workbench.bean;

import com.lanvonix.shangxueyuan.bean.BaseStatusBean;

/**
 * Answer of /toolkits-center/message/spaceNotReadCount: data is the number of unread school
 * notices.
 */
public class UnreadMsgCountBean extends BaseStatusBean {
    private int data;

    public int getData() {
        return data;
    }

    public void setData(int data) {
        this.data = data;
    }
}
