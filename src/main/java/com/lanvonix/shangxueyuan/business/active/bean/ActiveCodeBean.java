package com.lanvonix.shangxueyuan.business.active.bean;

import com.lanvonix.shangxueyuan.bean.BaseStatusBean;

/**
 * Answer of /course-center/activity/join: data is the id (courseId) of the activity the access
 * code opened.
 */
public class ActiveCodeBean extends BaseStatusBean {
    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
