package com.lanvonix.shangxueyuan.business.me.bean;

import com.lanvonix.shangxueyuan.bean.BaseStatusBean;

/**
 * Answer of /message-center/notify/unread/v2: data is the number of unread messages.
 */
public class UnreadMessageBean extends BaseStatusBean {
    private int data;

    public int getData() {
        return data;
    }

    public void setData(int data) {
        this.data = data;
    }
}
