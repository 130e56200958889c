package com.lanvonix.shangxueyuan.business.active_step.bean;

import com.lanvonix.shangxueyuan.bean.BaseStatusBean;

/**
 * Answer of the segment save and reply calls: data is the id of the segment (or reply) that was
 * saved.
 */
public class DiscussRespone extends BaseStatusBean {
    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
