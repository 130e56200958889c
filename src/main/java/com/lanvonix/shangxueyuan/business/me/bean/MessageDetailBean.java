package com.lanvonix.shangxueyuan.business.me.bean;

import com.lanvonix.shangxueyuan.bean.BaseStatusBean;

/**
 * Answer of /message-center/notify/detail: one message, shaped as in the message list.
 */
public class MessageDetailBean extends BaseStatusBean {
    private MyMesssageBean data;

    public MyMesssageBean getData() {
        return data;
    }

    public void setData(MyMesssageBean data) {
        this.data = data;
    }
}
